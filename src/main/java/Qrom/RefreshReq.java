/*
 * Holds the request sent by the refreshPic call: sQuin, sSessionKey and the image type and format
 * codes, under Jce tags 0 to 3. writeTo and readFrom use the same tags, with the two strings
 * required on read and the two codes optional. VkeyLoginPrxHelper writes it as tag 1 of the call,
 * and the reply comes back as a LoginRsp.
 */
package Qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RefreshReq extends JceStruct implements Cloneable
{
    public RefreshReq()
    {
        // Defaults give empty strings and code 0 for both ePicType (PicType.URL) and ePicFormat
        // (PicFormat.JPG).
        this.sQuin = "";
        this.sSessionKey = "";
        this.ePicType = PicType.URL.value();
        this.ePicFormat = PicFormat.JPG.value();
        
        setSQuin( this.sQuin );
        setSSessionKey( this.sSessionKey );
        setEPicType( this.ePicType );
        setEPicFormat( this.ePicFormat );
    }
    
    public RefreshReq( String sQuin, String sSessionKey, int ePicType, int ePicFormat )
    {
        // No validation: the codes are stored as given, so e.g. 2 selects PicType.URLHTTPS and
        // PicFormat.GIF.
        this.sQuin = sQuin;
        this.sSessionKey = sSessionKey;
        this.ePicType = ePicType;
        this.ePicFormat = ePicFormat;
        
        setSQuin( this.sQuin );
        setSSessionKey( this.sSessionKey );
        setEPicType( this.ePicType );
        setEPicFormat( this.ePicFormat );
    }
    
    @Override
    public void writeTo( JceOutputStream _os )
    {
        // These tags must mirror readFrom; they differ from LoginReq, where the codes sit at tags
        // 3 and 4 rather than 2 and 3.
        _os.write( this.sQuin, 0 );
        _os.write( this.sSessionKey, 1 );
        _os.write( this.ePicType, 2 );
        _os.write( this.ePicFormat, 3 );
    }
    
    @Override
    public void readFrom( JceInputStream _is )
    {
        // A missing tag 0 or 1 makes the decode throw; an absent tag 2 or 3 keeps the current
        // code, 0 on a fresh object.
        this.setSQuin( _is.readString( 0, true ) );
        this.setSSessionKey( _is.readString( 1, true ) );
        this.setEPicType( _is.read( this.ePicType, 2, false ) );
        this.setEPicFormat( _is.read( this.ePicFormat, 3, false ) );
    }
    
    @Override
    public void display( StringBuilder _os, int _level )
    {
        // Appends the four fields with their names to _os at depth _level.
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        
        _ds.display( this.sQuin, "sQuin" );
        _ds.display( this.sSessionKey, "sSessionKey" );
        _ds.display( this.ePicType, "ePicType" );
        _ds.display( this.ePicFormat, "ePicFormat" );
    }
    
    @Override
    public boolean equals( Object _o )
    {
        // Rejects null and other types; all four fields must match under JceUtil.equals.
        if ( !(_o instanceof RefreshReq) )
            return false;
            
        RefreshReq _tmp = (RefreshReq) _o;
        return (   JceUtil.equals( this.sQuin, _tmp.sQuin ) )
                && (   JceUtil.equals( this.sSessionKey, _tmp.sSessionKey ) )
                && (   JceUtil.equals( this.ePicType, _tmp.ePicType ) )
                && (   JceUtil.equals( this.ePicFormat, _tmp.ePicFormat ) );
    }
    
    @Override
    public int hashCode()
    {
        try
        {
        throw new Exception( "Need define key first!" );
        }
        catch ( Exception e )
        {
        e.printStackTrace();
        }
        return 0;
    }
    
    @Override
    public Object clone()
    {
        // Returns null only if super.clone throws, and the assertion fails on that path when
        // assertions are on.
        Object _o = null;
        try
        {
        _o = super.clone();
        }
        catch ( CloneNotSupportedException ex )
        {
        assert false;
        // impossible
        }
        return _o;
    }
    
    /**
     * Both name methods return the package-qualified name and must change together with the class.
     */
    public String className()
    {
        return "Qrom.RefreshReq";
    }
    
    /**
     * The full class name of this class, a unique name.
     */
    
    public String fullClassName()
    {
        return "Qrom.RefreshReq";
    }
    
    /**
     * Get the value of sQuin.
     *
     * @return String
     */
    public String getSQuin()
    {
        return this.sQuin;
    }
    
    /**
     * Set the value of sQuin.
     *
     * @param sQuin
     */
    public void setSQuin( String sQuin )
    {
        this.sQuin = sQuin;
    }
    
    /**
     * Get the value of sSessionKey.
     *
     * @return String
     */
    public String getSSessionKey()
    {
        return this.sSessionKey;
    }
    
    /**
     * Set the value of sSessionKey.
     *
     * @param sSessionKey
     */
    public void setSSessionKey( String sSessionKey )
    {
        this.sSessionKey = sSessionKey;
    }
    
    /**
     * Get the value of ePicType.
     *
     * @return int
     */
    public int getEPicType()
    {
        return this.ePicType;
    }
    
    /**
     * Set the value of ePicType.
     *
     * @param ePicType
     */
    public void setEPicType( int ePicType )
    {
        this.ePicType = ePicType;
    }
    
    /**
     * Get the value of ePicFormat.
     *
     * @return int
     */
    public int getEPicFormat()
    {
        return this.ePicFormat;
    }
    
    /**
     * Set the value of ePicFormat.
     *
     * @param ePicFormat
     */
    public void setEPicFormat( int ePicFormat )
    {
        this.ePicFormat = ePicFormat;
    }
    
    /**
     * Public fields let callers skip the setters; writeTo encodes whatever they hold, and nothing
     * checks the two codes against PicType or PicFormat.
     */
    public String sQuin;
    public String sSessionKey;
    public int ePicType;
    public int ePicFormat;
    static int cache_ePicType;
    
    static int cache_ePicFormat;
}
