/*
 * Carries two strings, vKey and sImei, and an integer option as a JCE struct. readFrom and writeTo
 * use tags 0, 1 and 2 in the same order. The two strings are required on read and the option is
 * optional, while writeTo always emits all three.
 */
package LorlaRa;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserInfo extends JceStruct implements Cloneable
{

    public String vKey;
    public String sImei;
    public int iOption;

    /**
     * Defaults are two empty strings and option 0.
     */
    public UserInfo()
    {
        vKey = "";
        sImei = "";
        iOption = 0;
        setVKey(vKey);
        setSImei(sImei);
        setIOption(iOption);
    }

    /**
     * The defaults are set and then replaced by the arguments, which are stored as given, so null
     * strings are accepted here.
     */
    public UserInfo(String vKey, String sImei, int iOption)
    {
        this.vKey = "";
        this.sImei = "";
        this.iOption = 0;
        this.vKey = vKey;
        this.sImei = sImei;
        this.iOption = iOption;
    }

    public String className()
    {
        return "LorlaRa.UserInfo";
    }

    /**
     * Shallow copy; the fields are strings and an int, so the clone shares no mutable state.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void display(StringBuilder sb, int l)
    {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(vKey, "vKey");
        _os.display(sImei, "sImei");
        _os.display(iOption, "iOption");
    }

    /**
     * Compares the three fields pairwise with JceUtil.equals; any non-UserInfo argument, including
     * null, yields false.
     */
    public boolean equals(Object o)
    {
        if(!(o instanceof UserInfo))
            return false;
        else
            return JceUtil.equals(vKey, ((UserInfo)o).vKey) && JceUtil.equals(sImei, ((UserInfo)o).sImei) && JceUtil.equals(iOption, ((UserInfo)o).iOption);
    }

    public String fullClassName()
    {
        return "LorlaRa.UserInfo";
    }

    public int getIOption()
    {
        return iOption;
    }

    public String getSImei()
    {
        return sImei;
    }

    public String getVKey()
    {
        return vKey;
    }

    public int hashCode()
    {
        int ret = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Tags 0 and 1 are required; when tag 2 is absent, iOption keeps its current value, such as 0
     * on a fresh instance.
     */
    public void readFrom(JceInputStream _is)
    {
        setVKey(_is.readString(0, true));
        setSImei(_is.readString(1, true));
        setIOption(_is.read(iOption, 2, false));
    }

    public void setIOption(int iOption)
    {
        this.iOption = iOption;
    }

    public void setSImei(String sImei)
    {
        this.sImei = sImei;
    }

    public void setVKey(String vKey)
    {
        this.vKey = vKey;
    }

    /**
     * Tag order matches readFrom, so a written struct reads back into the same three values.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(vKey, 0);
        _os.write(sImei, 1);
        _os.write(iOption, 2);
    }
}
