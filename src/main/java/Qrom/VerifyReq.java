/*
 * Holds the request sent by the verifyPic call: sQuin, sVerifyCode, sSessionKey and the image type
 * and format codes, under Jce tags 0 to 4. writeTo and readFrom use the same tags. The three
 * strings are required on read and the two codes are optional. VkeyLoginPrxHelper writes it as tag
 * 1 of the call, and the reply is decoded as a LoginRsp.
 */
package Qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VerifyReq extends JceStruct implements Cloneable
{
    public VerifyReq()
    {
        // Defaults give three empty strings and code 0 for both ePicType (PicType.URL) and
        // ePicFormat (PicFormat.JPG).
        this.sQuin = "";
        this.sVerifyCode = "";
        this.sSessionKey = "";
        this.ePicType = PicType.URL.value();
        this.ePicFormat = PicFormat.JPG.value();
        
        setSQuin( this.sQuin );
        setSVerifyCode( this.sVerifyCode );
        setSSessionKey( this.sSessionKey );
        setEPicType( this.ePicType );
        setEPicFormat( this.ePicFormat );
    }
    
    public VerifyReq( String sQuin, String sVerifyCode, String sSessionKey, int ePicType, int ePicFormat )
    {
        // Stores the arguments unchecked; e.g. passing 1 and 1 asks for PicType.BIN and
        // PicFormat.PNG.
        this.sQuin = sQuin;
        this.sVerifyCode = sVerifyCode;
        this.sSessionKey = sSessionKey;
        this.ePicType = ePicType;
        this.ePicFormat = ePicFormat;
        
        setSQuin( this.sQuin );
        setSVerifyCode( this.sVerifyCode );
        setSSessionKey( this.sSessionKey );
        setEPicType( this.ePicType );
        setEPicFormat( this.ePicFormat );
    }
    
    @Override
    public void writeTo( JceOutputStream _os )
    {
        // The tag layout matches LoginReq, with the verification code at tag 1 where LoginReq has
        // sPsw; any change must be mirrored in readFrom and on the peer.
        _os.write( this.sQuin, 0 );
        _os.write( this.sVerifyCode, 1 );
        _os.write( this.sSessionKey, 2 );
        _os.write( this.ePicType, 3 );
        _os.write( this.ePicFormat, 4 );
    }
    
    @Override
    public void readFrom( JceInputStream _is )
    {
        // A missing tag 0, 1 or 2 makes the decode throw.
        this.setSQuin( _is.readString( 0, true ) );
        this.setSVerifyCode( _is.readString( 1, true ) );
        this.setSSessionKey( _is.readString( 2, true ) );
        // The current code is passed with required false, so an absent tag 3 or 4 leaves it
        // unchanged, 0 on a fresh object.
        this.setEPicType( _is.read( this.ePicType, 3, false ) );
        this.setEPicFormat( _is.read( this.ePicFormat, 4, false ) );
    }
    
    @Override
    public void display( StringBuilder _os, int _level )
    {
        // Appends the five fields with their names to _os at depth _level.
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        
        _ds.display( this.sQuin, "sQuin" );
        _ds.display( this.sVerifyCode, "sVerifyCode" );
        _ds.display( this.sSessionKey, "sSessionKey" );
        _ds.display( this.ePicType, "ePicType" );
        _ds.display( this.ePicFormat, "ePicFormat" );
    }
    
    @Override
    public boolean equals( Object _o )
    {
        // Rejects null and other types; the request is equal only if all five fields match under
        // JceUtil.equals.
        if ( !(_o instanceof VerifyReq) )
            return false;
            
        VerifyReq _tmp = (VerifyReq) _o;
        return (   JceUtil.equals( this.sQuin, _tmp.sQuin ) )
                && (   JceUtil.equals( this.sVerifyCode, _tmp.sVerifyCode ) )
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
        // Returns null only if super.clone throws, with an assertion failure on that path when
        // assertions are enabled.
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
     * Both name methods return the package-qualified name; keep them in step if the class is moved
     * or renamed.
     */
    public String className()
    {
        return "Qrom.VerifyReq";
    }
    
    /**
     * The full class name of this class, a unique name.
     */
    
    public String fullClassName()
    {
        return "Qrom.VerifyReq";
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
     * Get the value of sVerifyCode.
     *
     * @return String
     */
    public String getSVerifyCode()
    {
        return this.sVerifyCode;
    }
    
    /**
     * Set the value of sVerifyCode.
     *
     * @param sVerifyCode
     */
    public void setSVerifyCode( String sVerifyCode )
    {
        this.sVerifyCode = sVerifyCode;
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
     * The fields are public, so code can set them without the setters; writeTo and display read
     * them directly.
     */
    public String sQuin;
    public String sVerifyCode;
    public String sSessionKey;
    /**
     * Any int is accepted and encoded as is; the expected values are the codes 0 to 2 of PicType
     * and PicFormat.
     */
    public int ePicType;
    public int ePicFormat;
    static int cache_ePicType;
    
    static int cache_ePicFormat;
}
