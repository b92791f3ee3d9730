/*
 * Two named instances carrying codes 20 and 21, with lookup by code or by name through a static
 * table that the private constructor fills in slot order.
 */
package LorlaRa;

public final class GetList {
    public static final int _GETLIST_NOTHING = 20;
    public static final int _GETLIST_THUMB = 21;
    private String __T = new String();
    private int __value;
    private static GetList[] __values = new GetList[2];
    public static final GetList GETLIST_NOTHING = new GetList( 0,_GETLIST_NOTHING, "GETLIST_NOTHING");
    public static final GetList GETLIST_THUMB = new GetList( 1,_GETLIST_THUMB, "GETLIST_THUMB");

    public String toString() {
        return this.__T;
    }

    private GetList(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    public static GetList convert(int value) {
        for(int i = 0; i < __values.length; ++i) {
            if(__values[i].value() == value) {
                return __values[i];
            }
        }

        assert false;

        return null;
    }

    /**
     * Compares against the exact, case-sensitive name: convert("GETLIST_THUMB") returns the
     * instance with code 21. A null or unknown name finds no match and returns null unless
     * assertions are on.
     */
    public static GetList convert(String T) {
        for(int i = 0; i < __values.length; ++i) {
            if(__values[i].toString().equals(T)) {
                return __values[i];
            }
        }

        assert false;

        return null;
    }
}
