/*
 * Carries the server's reply to the login, refreshPic and verifyPic calls: a URL string, a byte
 * array, a session key string and vkey, under Jce tags 0 to 3. Unlike the request types, every
 * field is optional on the wire. writeTo leaves out any null field, and readFrom reads each tag as
 * not required. The proxy helper and the callback decode it from tag 2 of a response.
 */
package Qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LoginRsp extends JceStruct implements Cloneable
{
    public LoginRsp()
    {
        // sData alone starts as null, so a default reply omits tag 1 when written; the three
        // strings start empty and are written.
        this.sUrl = "";
        this.sData = null;
        this.sSessionKey = "";
        this.vkey = "";
        
        setSUrl( this.sUrl );
        setSData( this.sData );
        setSSessionKey( this.sSessionKey );
        setVkey( this.vkey );
    }
    
    /**
     * Keeps the array reference the caller passes, so later changes to that array show up in
     * sData.
     */
    public LoginRsp( String sUrl, byte[] sData, String sSessionKey, String vkey )
    {
        this.sUrl = sUrl;
        this.sData = sData;
        this.sSessionKey = sSessionKey;
        this.vkey = vkey;
        
        setSUrl( this.sUrl );
        setSData( this.sData );
        setSSessionKey( this.sSessionKey );
        setVkey( this.vkey );
    }
    
    @Override
    public void writeTo( JceOutputStream _os )
    {
        // Each null check lets a partial reply encode: a null field drops its tag entirely, which
        // readFrom accepts because it reads every tag as optional.
        if ( null != this.sUrl )
        {
            _os.write( this.sUrl, 0 );
        }
        if ( null != this.sData )
        {
            _os.write( this.sData, 1 );
        }
        if ( null != this.sSessionKey )
        {
            _os.write( this.sSessionKey, 2 );
        }
        if ( null != this.vkey )
        {
            _os.write( this.vkey, 3 );
        }
    }
    
    @Override
    public void readFrom( JceInputStream _is )
    {
        // Tags are read in ascending order 0 to 3, matching writeTo.
        this.setSUrl( _is.readString( 0, false ) );
        
        // The static one-byte array is built on first use and then shared by every instance. It is
        // the byte-array argument that selects read's byte-array overload for tag 1. The decoded
        // value comes from read's return.
        if ( cache_sData == null )
        {
            cache_sData = new byte[1];
            cache_sData[0] = 0;
        }
        this.setSData( _is.read( cache_sData, 1, false ) );
        
        this.setSSessionKey( _is.readString( 2, false ) );
        this.setVkey( _is.readString( 3, false ) );
    }
    
    @Override
    public void display( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        
        // Appends the four fields with their names to _os at depth _level.
        _ds.display( this.sUrl, "sUrl" );
        _ds.display( this.sData, "sData" );
        _ds.display( this.sSessionKey, "sSessionKey" );
        _ds.display( this.vkey, "vkey" );
    }
    
    @Override
    public boolean equals( Object _o )
    {
        // Rejects null and other types; two replies are equal only when all four fields match
        // under JceUtil.equals.
        if ( !(_o instanceof LoginRsp) )
            return false;
            
        LoginRsp _tmp = (LoginRsp) _o;
        return (   JceUtil.equals( this.sUrl, _tmp.sUrl ) )
                && (   JceUtil.equals( this.sData, _tmp.sData ) )
                && (   JceUtil.equals( this.sSessionKey, _tmp.sSessionKey ) )
                && (   JceUtil.equals( this.vkey, _tmp.vkey ) );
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
     * Both name methods return the package-qualified name and must change together with the class
     * name.
     */
    public String className()
    {
        return "Qrom.LoginRsp";
    }
    
    /**
     * The full class name of this class, a unique name.
     */
    
    public String fullClassName()
    {
        return "Qrom.LoginRsp";
    }
    
    /**
     * Get the value of sUrl.
     *
     * @return String
     */
    public String getSUrl()
    {
        return this.sUrl;
    }
    
    /**
     * Set the value of sUrl.
     *
     * @param sUrl
     */
    public void setSUrl( String sUrl )
    {
        this.sUrl = sUrl;
    }
    
    /**
     * Get the value of sData.
     *
     * @return byte[]
     */
    public byte[] getSData()
    {
        return this.sData;
    }
    
    /**
     * Set the value of sData.
     *
     * @param sData
     */
    public void setSData( byte[] sData )
    {
        this.sData = sData;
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
     * Get the value of vkey.
     *
     * @return String
     */
    public String getVkey()
    {
        return this.vkey;
    }
    
    /**
     * Set the value of vkey.
     *
     * @param vkey
     */
    public void setVkey( String vkey )
    {
        this.vkey = vkey;
    }
    
    /**
     * The fields are public and may be set to null directly; writeTo then skips the matching tag.
     */
    public String sUrl;
    public byte[] sData;
    public String sSessionKey;
    public String vkey;
    
    static byte[] cache_sData;
}
