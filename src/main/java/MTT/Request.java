/*
 * Holds the five fields of a GUID request and converts them to and from JCE tagged binary form,
 * with each field bound to one of tags 0 to 4. writeTo and readFrom must use the same tag for each
 * field, since fields are matched by tag, not by position or name. display, equals and the
 * accessors cover the same five fields.
 */
package MTT;

/**
 * 请求参数: GUID请求包
 */
public final class Request extends com.qq.taf.jce.JceStruct implements Cloneable
{

    /**
     *  产品名，如share-down
     */
    public String sProduct = "";
    /**
     *  客户端ip
     */
    public String sIp = "";
    /**
     *  语种
     */
    public String sLc = "";
    /**
     *  渠道
     */
    public int iChannel = 0;
    /**
     *  详细cqpm信息
     */
    public String sQua = "";

    /**
     * Re-applies each field's initial value through its setter, so a new instance starts with
     * empty strings and channel 0.
     */
    public Request()
    {
        setSProduct(sProduct);
        setSIp(sIp);
        setSLc(sLc);
        setIChannel(iChannel);
        setSQua(sQua);
    }
    public Request(
        String sProduct
        ,String sIp
        ,String sLc
        ,int iChannel
        ,String sQua
    )
    {
        setSProduct(sProduct);
        setSIp(sIp);
        setSLc(sLc);
        setIChannel(iChannel);
        setSQua(sQua);
    }

    /**
     * Every field is read as required, and the current iChannel is passed to read to choose the
     * int overload.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        this.setSProduct(_is.readString(0, true));
        this.setSIp(_is.readString(1, true));
        this.setSLc(_is.readString(2, true));
        this.setIChannel(_is.read(iChannel, 3, true));
        this.setSQua(_is.readString(4, true));
    }

    /**
     * Writes all five fields with no null checks, unlike the optional strings in UpdateReq; tags
     * must match those in readFrom.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(sProduct, 0);
        _os.write(sIp, 1);
        _os.write(sLc, 2);
        _os.write(iChannel, 3);
        _os.write(sQua, 4);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(sProduct, "sProduct");
        _ds.display(sIp, "sIp");
        _ds.display(sLc, "sLc");
        _ds.display(iChannel, "iChannel");
        _ds.display(sQua, "sQua");
    }
    /**
     * Compares all five fields through JceUtil.equals; instances of other types, and null, give
     * false.
     */
    public boolean equals(Object _o)
    {
        if (!(_o instanceof Request))
        {
            return false;
        }
        Request _t = (Request) _o;
        return (
                com.qq.taf.jce.JceUtil.equals(this.sProduct, _t.sProduct)
                && com.qq.taf.jce.JceUtil.equals(this.sIp, _t.sIp)
                && com.qq.taf.jce.JceUtil.equals(this.sLc, _t.sLc)
                && com.qq.taf.jce.JceUtil.equals(this.iChannel, _t.iChannel)
                && com.qq.taf.jce.JceUtil.equals(this.sQua, _t.sQua)
            );
    }

    public String className()
    {
        return "MTT.Request";
    }
    public String fullClassName()
    {
        return "MTT.Request";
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
     * Every call prints a stack trace and returns 0, so all instances share one hash code.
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
    //产品名，如share-down
    public void setSProduct(String sProduct)
    {
        this.sProduct = sProduct;
    }
    public String getSProduct()
    {
        return this.sProduct;
    }
    //客户端ip
    public void setSIp(String sIp)
    {
        this.sIp = sIp;
    }
    public String getSIp()
    {
        return this.sIp;
    }
    //语种
    public void setSLc(String sLc)
    {
        this.sLc = sLc;
    }
    public String getSLc()
    {
        return this.sLc;
    }
    //渠道
    public void setIChannel(int iChannel)
    {
        this.iChannel = iChannel;
    }
    public int getIChannel()
    {
        return this.iChannel;
    }
    //详细cqpm信息
    public void setSQua(String sQua)
    {
        this.sQua = sQua;
    }
    public String getSQua()
    {
        return this.sQua;
    }
}
