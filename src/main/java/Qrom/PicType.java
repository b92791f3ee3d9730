/*
 * Defines three constants for the kind of image returned: URL, BIN and URLHTTPS, with codes 0, 1
 * and 2. Each constructor places its instance in __values at its index, and convert turns a code
 * or a name back into the constant.
 */
package Qrom;

/**
 * <p>返回图片的类型</p>
 */
public final class PicType
{
    public static final int _URL = 0;
    public static final int _BIN = 1;
    public static final int _URLHTTPS = 2;
    // Must be initialized before the constants below, whose constructors register into it
    private static PicType[] __values = new PicType[3];
    public static final PicType URL = new PicType(_URL,_URL,"URL");
    public static final PicType BIN = new PicType(_BIN,_BIN,"BIN");
    public static final PicType URLHTTPS = new PicType(_URLHTTPS,_URLHTTPS,"URLHTTPS");
    
    /**
     * Linear scan; convert(1) gives BIN, and a code outside 0 to 2 gives null, after an assertion
     * failure if assertions are on.
     */
    public static PicType convert( int value )
    {
        for ( int i = 0; i < __values.length; ++i )
        {
            if ( __values[i].value() == value )
            {
                return __values[i];
            }
        }
        assert false;
        return null;
    }
    
    public static PicType convert( String name )
    {
        for ( int i = 0; i < __values.length; ++i )
        {
            if ( __values[i].toString().equals( name ) )
            {
                return __values[i];
            }
        }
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
    
    /**
     * index and value are passed separately but are equal for every constant here; a new constant
     * needs a free index below the array length of 3, or the store throws.
     */
    private PicType( int index, int value, String T )
    {
        __T = T;
        __value = value;
        __values[index] = this;
    }
    
    private String __T = new String();
    private int __value;
}
