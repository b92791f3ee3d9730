/*
 * Describes one reported user action as two required ints and two optional strings in JCE tagged
 * form, using tags 0 to 3. readFrom and writeTo agree on these tags, and null strings are the only
 * values that writeTo drops.
 */
package MTT;

/**
 * 客户端用户行为上报
 */
public final class UserAction extends com.qq.taf.jce.JceStruct implements Cloneable
{

    /**
     *  行为
     */
    public int action = 0;
    /**
     *  个数
     */
    public int count = 0;
    /**
     *  描述
     */
    public String description = "";
    /**
     *  内容
     */
    public String sLog = "";

    /**
     * Re-applies the initial values through the setters: action and count 0, both strings empty.
     */
    public UserAction()
    {
        setAction(action);
        setCount(count);
        setDescription(description);
        setSLog(sLog);
    }
    public UserAction(
        int action
        ,int count
        ,String description
        ,String sLog
    )
    {
        setAction(action);
        setCount(count);
        setDescription(description);
        setSLog(sLog);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // action and count are required ints, each read with its current value to select the int
        // overload; description and sLog at tags 2 and 3 are optional.
        this.setAction(_is.read(action, 0, true));
        this.setCount(_is.read(count, 1, true));
        this.setDescription(_is.readString(2, false));
        this.setSLog(_is.readString(3, false));
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(action, 0);
        _os.write(count, 1);
        // A null description or sLog is skipped, so an instance built as new UserAction(1, 2,
        // null, "x") encodes tags 0, 1 and 3.
        if(null != description)
        {
            _os.write(description, 2);
        }
        if(null != sLog)
        {
            _os.write(sLog, 3);
        }
    }

    /**
     * Appends the four fields with their names to _os through JceDisplayer, passing _level on
     * unchanged.
     */
    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(action, "action");
        _ds.display(count, "count");
        _ds.display(description, "description");
        _ds.display(sLog, "sLog");
    }
    /**
     * Field-by-field comparison through JceUtil.equals; a non-UserAction argument gives false.
     */
    public boolean equals(Object _o)
    {
        if (!(_o instanceof UserAction))
        {
            return false;
        }
        UserAction _t = (UserAction) _o;
        return (
                com.qq.taf.jce.JceUtil.equals(this.action, _t.action)
                && com.qq.taf.jce.JceUtil.equals(this.count, _t.count)
                && com.qq.taf.jce.JceUtil.equals(this.description, _t.description)
                && com.qq.taf.jce.JceUtil.equals(this.sLog, _t.sLog)
            );
    }

    public String className()
    {
        return "MTT.UserAction";
    }
    public String fullClassName()
    {
        return "MTT.UserAction";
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
     * Prints a stack trace and returns 0 on every call, so equal and unequal instances alike share
     * hash code 0.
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
    //行为
    public void setAction(int action)
    {
        this.action = action;
    }
    public int getAction()
    {
        return this.action;
    }
    //个数
    public void setCount(int count)
    {
        this.count = count;
    }
    public int getCount()
    {
        return this.count;
    }
    //描述
    public void setDescription(String description)
    {
        this.description = description;
    }
    public String getDescription()
    {
        return this.description;
    }
    //内容
    public void setSLog(String sLog)
    {
        this.sLog = sLog;
    }
    public String getSLog()
    {
        return this.sLog;
    }
}
