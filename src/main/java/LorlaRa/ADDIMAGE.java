/*
 * Holds three fixed instances that each pair an int code with a name. A private constructor
 * registers each instance in a static table, and both convert methods scan that table linearly.
 */
package LorlaRa;

public final class ADDIMAGE {
    public static final int _ADDIMAGE_INSERT = 0;
    public static final int _ADDIMAGE_TRY = 1;
    public static final int _ADDIMAGE_UPDATE = 2;
    private String __T = new String();
    private int __value;
    /**
     * Must be declared before the constants below, because static fields initialize in text order
     * and each constructor writes into this array.
     */
    private static ADDIMAGE[] __values = new ADDIMAGE[3];
    public static final ADDIMAGE ADDIMAGE_INSERT = new ADDIMAGE( 0,_ADDIMAGE_INSERT, "ADDIMAGE_INSERT");
    public static final ADDIMAGE ADDIMAGE_TRY = new ADDIMAGE( 1,_ADDIMAGE_TRY, "ADDIMAGE_TRY");
    public static final ADDIMAGE ADDIMAGE_UPDATE = new ADDIMAGE( 2,_ADDIMAGE_UPDATE, "ADDIMAGE_UPDATE");

    public String toString() {
        return this.__T;
    }

    private ADDIMAGE(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    /**
     * Returns the instance whose code matches; for example convert(2) gives ADDIMAGE_UPDATE. An
     * unknown code fails the assert only when assertions are enabled, and otherwise null is
     * returned.
     */
    public static ADDIMAGE convert(int value) {
        for(int i = 0; i < __values.length; ++i) {
            if(__values[i].value() == value) {
                return __values[i];
            }
        }

        assert false;

        return null;
    }

    public static ADDIMAGE convert(String T) {
        for(int i = 0; i < __values.length; ++i) {
            if(__values[i].toString().equals(T)) {
                return __values[i];
            }
        }

        assert false;

        return null;
    }
}
