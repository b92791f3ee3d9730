/*
 * Three named instances with codes 0, 1 and 2. The private constructor stores each one at its slot
 * in a static table, and both convert methods walk that table.
 */
package LorlaRa;

public final class GetThumb {
    public static final int _GETTHUMB_FOLDER = 1;
    public static final int _GETTHUMB_IMGNAME = 0;
    public static final int _GETTHUMB_PREVIEW = 2;
    private String __T = new String();
    private int __value;
    /**
     * Sized to the number of constants below and declared ahead of them, because static
     * initializers run top to bottom and each constructor writes its own slot.
     */
    private static GetThumb[] __values = new GetThumb[3];
    public static final GetThumb GETTHUMB_IMGNAME = new GetThumb( 0,_GETTHUMB_IMGNAME, "GETTHUMB_IMGNAME");
    public static final GetThumb GETTHUMB_FOLDER = new GetThumb( 1,_GETTHUMB_FOLDER, "GETTHUMB_FOLDER");
    public static final GetThumb GETTHUMB_PREVIEW = new GetThumb( 2,_GETTHUMB_PREVIEW, "GETTHUMB_PREVIEW");

    public String toString() {
        return this.__T;
    }

    private GetThumb(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    /**
     * For example, convert(1) returns GETTHUMB_FOLDER, and an unmatched code returns null.
     */
    public static GetThumb convert(int value) {
        for(int i = 0; i < __values.length; ++i) {
            if(__values[i].value() == value) {
                return __values[i];
            }
        }

        assert false;

        return null;
    }

    public static GetThumb convert(String T) {
        for(int i = 0; i < __values.length; ++i) {
            if(__values[i].toString().equals(T)) {
                return __values[i];
            }
        }

        assert false;

        return null;
    }
}
