/*
 * Enum-like set of verification result codes made of thirteen fixed instances, each with a slot
 * index, an integer code and a name. The private constructor registers each instance in the static
 * table at its index. The two convert methods search that table to map a code or a name back to
 * its instance.
 */
package LorlaRa;

public final class VkeyVerify
{

    /**
     * Raw integer codes, each equal to value() of the instance whose name lacks the leading
     * underscore.
     */
    public static final int _VKEY_SUCC = 0;
    public static final int _VKEY_BUSY = 9108;
    public static final int _VKEY_TIMEOUT = -905;
    public static final int _VKEY_FREQ = 253;
    public static final int _VKEY_MAINTAIN = 254;
    public static final int _VKEY_SYSERROR = 255;
    public static final int _VKEY_FAIL = 9101;
    public static final int _VKEY_SIGFAIL = 9102;
    public static final int _VKEY_UINFAIL = 9105;
    public static final int _VKEY_INVALID = 9106;
    public static final int _VKEY_DECODEFAIL = 9107;
    public static final int _VKEY_FORMERR = 9110;
    public static final int _VKEY_OUTDATE = 202;
    /**
     * Must be declared before the instances below: static initializers run in textual order, so
     * the array exists when each constructor stores itself. Its length of 13 must equal the number
     * of instances, and indexes 0 to 12 must not repeat.
     */
    private static VkeyVerify __values[] = new VkeyVerify[13];
    public static final VkeyVerify VKEY_SUCC = new VkeyVerify(0, 0, "VKEY_SUCC");
    public static final VkeyVerify VKEY_BUSY = new VkeyVerify(1, 9108, "VKEY_BUSY");
    public static final VkeyVerify VKEY_TIMEOUT = new VkeyVerify(2, -905, "VKEY_TIMEOUT");
    public static final VkeyVerify VKEY_FREQ = new VkeyVerify(3, 253, "VKEY_FREQ");
    public static final VkeyVerify VKEY_MAINTAIN = new VkeyVerify(4, 254, "VKEY_MAINTAIN");
    public static final VkeyVerify VKEY_SYSERROR = new VkeyVerify(5, 255, "VKEY_SYSERROR");
    public static final VkeyVerify VKEY_FAIL = new VkeyVerify(6, 9101, "VKEY_FAIL");
    public static final VkeyVerify VKEY_SIGFAIL = new VkeyVerify(7, 9102, "VKEY_SIGFAIL");
    public static final VkeyVerify VKEY_UINFAIL = new VkeyVerify(8, 9105, "VKEY_UINFAIL");
    public static final VkeyVerify VKEY_INVALID = new VkeyVerify(9, 9106, "VKEY_INVALID");
    public static final VkeyVerify VKEY_DECODEFAIL = new VkeyVerify(10, 9107, "VKEY_DECODEFAIL");
    public static final VkeyVerify VKEY_FORMERR = new VkeyVerify(11, 9110, "VKEY_FORMERR");
    public static final VkeyVerify VKEY_OUTDATE = new VkeyVerify(12, 202, "VKEY_OUTDATE");
    private String __T;
    private int __value;

    private VkeyVerify(int index, int value, String s)
    {
        __T = new String();
        __T = s;
        __value = value;
        __values[index] = this;
    }

    /**
     * Scans the table linearly by code. For example, convert(9106) stops at index 9 and returns
     * VKEY_INVALID. An unknown code fails the assertion when assertions are enabled and otherwise
     * returns null.
     */
    public static VkeyVerify convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].value() == value)
                return __values[i];

        assert false;
        return null;
    }

    /**
     * Matches on the name returned by toString. For example, convert("VKEY_BUSY") returns the
     * instance at index 1. Unknown names behave as in convert(int).
     */
    public static VkeyVerify convert(String s)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].toString().equals(s))
                return __values[i];

        assert false;
        return null;
    }

    public String toString()
    {
        return __T;
    }

    public int value()
    {
        return __value;
    }

}
