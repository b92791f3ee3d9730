/*
 * Maps three negative error codes to named singleton instances. The private constructor files each
 * instance in a static table, and the convert methods search that table by code or by name.
 */
package LorlaRa;

public final class ErrCode {
    public static final int _ERR_EMPTYINSERT = -98;
    public static final int _ERR_SDKERR = -99;
    public static final int _ERR_VKEY = -92;
    private String __T = new String();
    private int __value;
    private static ErrCode[] __values = new ErrCode[3];
    /**
     * The first constructor argument is the table slot, not the code: slot 0 holds -98, slot 1
     * holds -99 and slot 2 holds -92, so table order differs from numeric order.
     */
    public static final ErrCode ERR_EMPTYINSERT = new ErrCode( 0,_ERR_EMPTYINSERT, "ERR_EMPTYINSERT");
    public static final ErrCode ERR_SDKERR = new ErrCode( 1,_ERR_SDKERR, "ERR_SDKERR");
    public static final ErrCode ERR_VKEY = new ErrCode( 2,_ERR_VKEY, "ERR_VKEY");

    public String toString() {
        return this.__T;
    }

    private ErrCode(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    public static ErrCode convert(int value) {
        for(int i = 0; i < __values.length; ++i) {
            if(__values[i].value() == value) {
                return __values[i];
            }
        }

        assert false;

        return null;
    }

    public static ErrCode convert(String T) {
        for(int i = 0; i < __values.length; ++i) {
            if(__values[i].toString().equals(T)) {
                return __values[i];
            }
        }

        assert false;

        return null;
    }
}
