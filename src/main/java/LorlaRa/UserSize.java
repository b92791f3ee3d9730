/*
 * Records a used amount, a total, an integer count and an update time as a JCE struct. Tags 0 to 2
 * are required on read and the time at tag 3 is optional. writeTo always emits all four, so
 * anything it writes satisfies readFrom's required tags.
 */
package LorlaRa;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserSize extends JceStruct implements Cloneable
{

    public double dUsing;
    public double dTotal;
    public int iAmount;
    public long updateTime;

    /**
     * All four fields start at zero.
     */
    public UserSize()
    {
        dUsing = 0.0D;
        dTotal = 0.0D;
        iAmount = 0;
        updateTime = 0L;
        setDUsing(dUsing);
        setDTotal(dTotal);
        setIAmount(iAmount);
        setUpdateTime(updateTime);
    }

    /**
     * Zero defaults are set first and then replaced by the arguments.
     */
    public UserSize(double dUsing, double dTotal, int iAmount, long updateTime)
    {
        this.dUsing = 0.0D;
        this.dTotal = 0.0D;
        this.iAmount = 0;
        this.updateTime = 0L;
        this.dUsing = dUsing;
        this.dTotal = dTotal;
        this.iAmount = iAmount;
        this.updateTime = updateTime;
    }

    public String className()
    {
        return "LorlaRa.UserSize";
    }

    /**
     * Shallow copy; every field is primitive, so the clone is fully independent of this instance.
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
        _os.display(dUsing, "dUsing");
        _os.display(dTotal, "dTotal");
        _os.display(iAmount, "iAmount");
        _os.display(updateTime, "updateTime");
    }

    /**
     * Equal only when all four fields match under JceUtil.equals; null or another type gives
     * false.
     */
    public boolean equals(Object o)
    {
        if(!(o instanceof UserSize))
            return false;
        else
            return JceUtil.equals(dUsing, ((UserSize)o).dUsing) && JceUtil.equals(dTotal, ((UserSize)o).dTotal) && JceUtil.equals(iAmount, ((UserSize)o).iAmount) && JceUtil.equals(updateTime, ((UserSize)o).updateTime);
    }

    public String fullClassName()
    {
        return "LorlaRa.UserSize";
    }

    public double getDTotal()
    {
        return dTotal;
    }

    public double getDUsing()
    {
        return dUsing;
    }

    public int getIAmount()
    {
        return iAmount;
    }

    public long getUpdateTime()
    {
        return updateTime;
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
     * Tags 0, 1 and 2 are read as required. If tag 3 is absent, updateTime keeps the value already
     * held, for example 0 on a freshly built instance.
     */
    public void readFrom(JceInputStream _is)
    {
        setDUsing(_is.read(dUsing, 0, true));
        setDTotal(_is.read(dTotal, 1, true));
        setIAmount(_is.read(iAmount, 2, true));
        setUpdateTime(_is.read(updateTime, 3, false));
    }

    public void setDTotal(double dTotal)
    {
        this.dTotal = dTotal;
    }

    public void setDUsing(double dUsing)
    {
        this.dUsing = dUsing;
    }

    public void setIAmount(int iAmount)
    {
        this.iAmount = iAmount;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    /**
     * Writes the same tags in the same order as readFrom, the optional time included.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(dUsing, 0);
        _os.write(dTotal, 1);
        _os.write(iAmount, 2);
        _os.write(updateTime, 3);
    }
}
