/*
 * Carries an update check request of four strings in JCE tagged form. Application name and version
 * at tags 0 and 1 are mandatory, while tags 2 and 3 are optional. readFrom and writeTo must agree
 * on these tags, and the optional pair is the only part whose presence in the encoded bytes can
 * vary.
 */
package MTT;

/**
 * 请求参数:更新请求包
 */
public final class UpdateReq extends com.qq.taf.jce.JceStruct implements Cloneable
{

    /**
     *  应用名
     */
    public String strApplication = "";
    /**
     *  版本号
     */
    public String strVersion = "";
    /**
     *  设备IMEI
     */
    public String strImei = "";
    /**
     *  渠道
     */
    public String strChannel = "";

    /**
     * Sends each field's initial empty string through its setter, so a default instance carries
     * four empty strings. writeTo still encodes them, since only null is skipped.
     */
    public UpdateReq()
    {
        setStrApplication(strApplication);
        setStrVersion(strVersion);
        setStrImei(strImei);
        setStrChannel(strChannel);
    }
    public UpdateReq(
        String strApplication
        ,String strVersion
        ,String strImei
        ,String strChannel
    )
    {
        setStrApplication(strApplication);
        setStrVersion(strVersion);
        setStrImei(strImei);
        setStrChannel(strChannel);
    }

    /**
     * Tags 0 and 1 are read as required and tags 2 and 3 as optional, matching writeTo, which may
     * leave the latter two out.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        this.setStrApplication(_is.readString(0, true));
        this.setStrVersion(_is.readString(1, true));
        this.setStrImei(_is.readString(2, false));
        this.setStrChannel(_is.readString(3, false));
    }

    /**
     * strApplication and strVersion are written even when null, but a null strImei or strChannel
     * is skipped, which removes that tag from the encoded bytes. For example, a request with
     * strImei null and the other three non-null encodes tags 0, 1 and 3.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(strApplication, 0);
        _os.write(strVersion, 1);
        if(null != strImei)
        {
            _os.write(strImei, 2);
        }
        if(null != strChannel)
        {
            _os.write(strChannel, 3);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(strApplication, "strApplication");
        _ds.display(strVersion, "strVersion");
        _ds.display(strImei, "strImei");
        _ds.display(strChannel, "strChannel");
    }
    public boolean equals(Object _o)
    {
        if (!(_o instanceof UpdateReq))
        {
            return false;
        }
        UpdateReq _t = (UpdateReq) _o;
        return (
                com.qq.taf.jce.JceUtil.equals(this.strApplication, _t.strApplication)
                && com.qq.taf.jce.JceUtil.equals(this.strVersion, _t.strVersion)
                && com.qq.taf.jce.JceUtil.equals(this.strImei, _t.strImei)
                && com.qq.taf.jce.JceUtil.equals(this.strChannel, _t.strChannel)
            );
    }

    public String className()
    {
        return "MTT.UpdateReq";
    }
    public String fullClassName()
    {
        return "MTT.UpdateReq";
    }
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false; // impossible 
        }
        return o;
    }

    /**
     * Prints a stack trace on each call and always returns 0.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return 0;
        }
    }
    //应用名
    public void setStrApplication(String strApplication)
    {
        this.strApplication = strApplication;
    }
    public String getStrApplication()
    {
        return this.strApplication;
    }
    //版本号
    public void setStrVersion(String strVersion)
    {
        this.strVersion = strVersion;
    }
    public String getStrVersion()
    {
        return this.strVersion;
    }
    //设备IMEI
    public void setStrImei(String strImei)
    {
        this.strImei = strImei;
    }
    public String getStrImei()
    {
        return this.strImei;
    }
    //渠道
    public void setStrChannel(String strChannel)
    {
        this.strChannel = strChannel;
    }
    public String getStrChannel()
    {
        return this.strChannel;
    }
}
