/*
 * Holds a login request of five fields and converts it to and from the Jce tagged binary format.
 * writeTo puts sQuin, sPsw, sImei, ePicType and ePicFormat under tags 0 to 4, and readFrom reads
 * them back under the same tags through the setters. display, equals and clone give a text dump, a
 * field-by-field comparison and a copy. The two int fields carry the value() codes of PicType and
 * PicFormat, not the constant objects.
 */
package Qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LoginReq extends JceStruct implements Cloneable
{
    /**
     * Every string starts empty rather than null, and both codes start at 0, which is PicType.URL
     * for ePicType and PicFormat.JPG for ePicFormat, so an unset request still encodes defined
     * values.
     */
    public LoginReq()
    {
        this.sQuin = "";
        this.sPsw = "";
        this.sImei = "";
        this.ePicType = PicType.URL.value();
        this.ePicFormat = PicFormat.JPG.value();
        
        setSQuin( this.sQuin );
        setSPsw( this.sPsw );
        setSImei( this.sImei );
        setEPicType( this.ePicType );
        setEPicFormat( this.ePicFormat );
    }
    
    /**
     * Stores the arguments as given, with no check; the two ints are taken as value() codes, e.g.
     * 1 for PicType.BIN or PicFormat.PNG.
     */
    public LoginReq( String sQuin, String sPsw, String sImei, int ePicType, int ePicFormat )
    {
        this.sQuin = sQuin;
        this.sPsw = sPsw;
        this.sImei = sImei;
        this.ePicType = ePicType;
        this.ePicFormat = ePicFormat;
        
        setSQuin( this.sQuin );
        setSPsw( this.sPsw );
        setSImei( this.sImei );
        setEPicType( this.ePicType );
        setEPicFormat( this.ePicFormat );
    }
    
    @Override
    public void writeTo( JceOutputStream _os )
    {
        // Tag numbers are each field's identity on the wire and must equal those in readFrom and
        // the peer's definition; the order of these calls only sets the byte order.
        _os.write( this.sQuin, 0 );
        _os.write( this.sPsw, 1 );
        _os.write( this.sImei, 2 );
        _os.write( this.ePicType, 3 );
        _os.write( this.ePicFormat, 4 );
    }
    
    @Override
    public void readFrom( JceInputStream _is )
    {
        // The three strings are read as required, so the decode throws if tag 0, 1 or 2 is
        // missing.
        this.setSQuin( _is.readString( 0, true ) );
        this.setSPsw( _is.readString( 1, true ) );
        this.setSImei( _is.readString( 2, true ) );
        // Passing the current code with required false keeps it when tag 3 or 4 is absent; a fresh
        // object keeps 0.
        this.setEPicType( _is.read( this.ePicType, 3, false ) );
        this.setEPicFormat( _is.read( this.ePicFormat, 4, false ) );
    }
    
    @Override
    public void display( StringBuilder _os, int _level )
    {
        // Appends each field with its name to _os at nesting depth _level, in tag order.
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        
        _ds.display( this.sQuin, "sQuin" );
        _ds.display( this.sPsw, "sPsw" );
        _ds.display( this.sImei, "sImei" );
        _ds.display( this.ePicType, "ePicType" );
        _ds.display( this.ePicFormat, "ePicFormat" );
    }
    
    @Override
    public boolean equals( Object _o )
    {
        // instanceof is false for null, so null is rejected here; all five fields must then match
        // under JceUtil.equals.
        if ( !(_o instanceof LoginReq) )
            return false;
            
        LoginReq _tmp = (LoginReq) _o;
        return (   JceUtil.equals( this.sQuin, _tmp.sQuin ) )
                && (   JceUtil.equals( this.sPsw, _tmp.sPsw ) )
                && (   JceUtil.equals( this.sImei, _tmp.sImei ) )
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
        // Returns null only if super.clone throws, and that path also fails the assertion when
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
        return "Qrom.LoginReq";
    }
    
    /**
     * The full class name of this class, a unique name.
     */
    
    public String fullClassName()
    {
        return "Qrom.LoginReq";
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
     * Get the value of sPsw.
     *
     * @return String
     */
    public String getSPsw()
    {
        return this.sPsw;
    }
    
    /**
     * Set the value of sPsw.
     *
     * @param sPsw
     */
    public void setSPsw( String sPsw )
    {
        this.sPsw = sPsw;
    }
    
    /**
     * Get the value of sImei.
     *
     * @return String
     */
    public String getSImei()
    {
        return this.sImei;
    }
    
    /**
     * Set the value of sImei.
     *
     * @param sImei
     */
    public void setSImei( String sImei )
    {
        this.sImei = sImei;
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
     * The fields are public, so callers can bypass the setters; writeTo and display read the
     * fields directly.
     */
    public String sQuin;
    public String sPsw;
    public String sImei;
    /**
     * No code here checks these ints against PicType or PicFormat, so any int is encoded as is.
     */
    public int ePicType;
    public int ePicFormat;
    static int cache_ePicType;
    
    static int cache_ePicFormat;
}
