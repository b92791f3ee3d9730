/*
 * Defines three image format constants: JPG, PNG and GIF, with codes 0, 1 and 2. Each constructor
 * registers its instance into __values at its index, and convert maps a code or a name back to the
 * constant.
 */
package Qrom;

/**
 * <p>图片的格式</p>
 */
public final class PicFormat
{
    public static final int _JPG = 0;
    public static final int _PNG = 1;
    public static final int _GIF = 2;
    // Must be initialized before the constants below, whose constructors register into it
    private static PicFormat[] __values = new PicFormat[3];
    public static final PicFormat JPG = new PicFormat(_JPG,_JPG,"JPG");
    public static final PicFormat PNG = new PicFormat(_PNG,_PNG,"PNG");
    public static final PicFormat GIF = new PicFormat(_GIF,_GIF,"GIF");
    
    /**
     * Scans linearly. convert(2) returns GIF. An unknown code such as 5 returns null, failing the
     * assertion first when assertions are on.
     */
    public static PicFormat convert( int value )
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
    
    /**
     * Matching is exact and case-sensitive, so "png" or a null name returns null.
     */
    public static PicFormat convert( String name )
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
    
    private PicFormat( int index, int value, String T )
    {
        __T = T;
        __value = value;
        __values[index] = this;
    }
    
    private String __T = new String();
    private int __value;
}
