/*
 * Holds an update check reply in JCE tagged form: an int action at tag 0 and two optional strings
 * at tags 1 and 2. The callback's _onDispatch decodes it from tag 2 of a checkUpdate response, and
 * the proxy helper does the same for the blocking call.
 */
package MTT;

/**
 * 回应参数:更新响应包
 */
public final class UpdateRsp extends com.qq.taf.jce.JceStruct implements Cloneable
{

    /**
     *  更新动作
     */
    public int iAction = 0;
    /**
     *  更新包下载地址
     */
    public String strDownloadUrl = "";
    /**
     *  更新说明
     */
    public String strUpdateInfo = "";

    /**
     * Passes the initial values through the setters, leaving action 0 and both strings empty.
     */
    public UpdateRsp()
    {
        setIAction(iAction);
        setStrDownloadUrl(strDownloadUrl);
        setStrUpdateInfo(strUpdateInfo);
    }
    public UpdateRsp(
        int iAction
        ,String strDownloadUrl
        ,String strUpdateInfo
    )
    {
        setIAction(iAction);
        setStrDownloadUrl(strDownloadUrl);
        setStrUpdateInfo(strUpdateInfo);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // iAction is required, and the current value passed to read picks the int overload. The
        // two strings are optional, so a reply may carry only tag 0.
        this.setIAction(_is.read(iAction, 0, true));
        this.setStrDownloadUrl(_is.readString(1, false));
        this.setStrUpdateInfo(_is.readString(2, false));
    }

    /**
     * A null strDownloadUrl or strUpdateInfo is left out of the encoding, while empty strings, the
     * defaults, are still written; iAction is always written.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(iAction, 0);
        if(null != strDownloadUrl)
        {
            _os.write(strDownloadUrl, 1);
        }
        if(null != strUpdateInfo)
        {
            _os.write(strUpdateInfo, 2);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(iAction, "iAction");
        _ds.display(strDownloadUrl, "strDownloadUrl");
        _ds.display(strUpdateInfo, "strUpdateInfo");
    }
    /**
     * Compares the three fields through JceUtil.equals and returns false for any object that is
     * not an UpdateRsp.
     */
    public boolean equals(Object _o)
    {
        if (!(_o instanceof UpdateRsp))
        {
            return false;
        }
        UpdateRsp _t = (UpdateRsp) _o;
        return (
                com.qq.taf.jce.JceUtil.equals(this.iAction, _t.iAction)
                && com.qq.taf.jce.JceUtil.equals(this.strDownloadUrl, _t.strDownloadUrl)
                && com.qq.taf.jce.JceUtil.equals(this.strUpdateInfo, _t.strUpdateInfo)
            );
    }

    public String className()
    {
        return "MTT.UpdateRsp";
    }
    public String fullClassName()
    {
        return "MTT.UpdateRsp";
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
     * Every call logs a stack trace and returns 0.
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
    //更新动作
    public void setIAction(int iAction)
    {
        this.iAction = iAction;
    }
    public int getIAction()
    {
        return this.iAction;
    }
    //更新包下载地址
    public void setStrDownloadUrl(String strDownloadUrl)
    {
        this.strDownloadUrl = strDownloadUrl;
    }
    public String getStrDownloadUrl()
    {
        return this.strDownloadUrl;
    }
    //更新说明
    public void setStrUpdateInfo(String strUpdateInfo)
    {
        this.strUpdateInfo = strUpdateInfo;
    }
    public String getStrUpdateInfo()
    {
        return this.strUpdateInfo;
    }
}
