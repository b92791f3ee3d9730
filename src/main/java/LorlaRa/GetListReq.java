/*
 * A serializable request record of five fields, encoded and decoded by tag numbers 0 to 4 through
 * the Jce streams. writeTo and readFrom must use the same tag for each field. CameraImagePrxHelper
 * writes this record at tag 2 of getImageList calls.
 */
package LorlaRa;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetListReq extends JceStruct implements Cloneable {
    public String sTag = "";
    public long lTime = 0L;
    /**
     * The default page size of 12 survives when readFrom finds no tag 2, because the field's
     * current value is passed as the read default.
     */
    public int iSize = 12;
    public int iPicId = 0;
    public long lupdateTime = 0L;

    /**
     * Passes each field's initializer back through its setter, so a default instance holds an
     * empty tag, zero times, size 12 and picture id 0.
     */
    public GetListReq() {
        this.setSTag(this.sTag);
        this.setLTime(this.lTime);
        this.setISize(this.iSize);
        this.setIPicId(this.iPicId);
        this.setLupdateTime(this.lupdateTime);
    }

    public GetListReq(String sTag, long lTime, int iSize, int iPicId, long lupdateTime) {
        this.setSTag(sTag);
        this.setLTime(lTime);
        this.setISize(iSize);
        this.setIPicId(iPicId);
        this.setLupdateTime(lupdateTime);
    }

    public String className() {
        return "LorlaRa.GetListReq";
    }

    /**
     * Shallow copy via Object.clone; because the class implements Cloneable, super.clone succeeds
     * and the catch branch is not reached.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sTag, "sTag");
        _os.display(this.lTime, "lTime");
        _os.display(this.iSize, "iSize");
        _os.display(this.iPicId, "iPicId");
        _os.display(this.lupdateTime, "lupdateTime");
    }

    public boolean equals(Object o) {
        if(!(o instanceof GetListReq)) {
            return false;
        } else {
            GetListReq t = (GetListReq)o;
            return JceUtil.equals(this.sTag, t.sTag) && JceUtil.equals(this.lTime, t.lTime) && JceUtil.equals(this.iSize, t.iSize) && JceUtil.equals(this.iPicId, t.iPicId) && JceUtil.equals(this.lupdateTime, t.lupdateTime);
        }
    }

    public String fullClassName() {
        return "LorlaRa.GetListReq";
    }

    public int getIPicId() {
        return this.iPicId;
    }

    public int getISize() {
        return this.iSize;
    }

    public long getLTime() {
        return this.lTime;
    }

    public long getLupdateTime() {
        return this.lupdateTime;
    }

    public String getSTag() {
        return this.sTag;
    }

    /**
     * Returns 0 for every instance after printing a stack trace on each call, so all objects share
     * one hash code whatever their fields hold.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Every field is optional, and for a missing numeric tag the field's current value is kept as
     * the fallback.
     */
    public void readFrom(JceInputStream _is) {
        this.setSTag(_is.readString(0, false));
        this.setLTime(_is.read(this.lTime, 1, false));
        this.setISize(_is.read(this.iSize, 2, false));
        this.setIPicId(_is.read(this.iPicId, 3, false));
        this.setLupdateTime(_is.read(this.lupdateTime, 4, false));
    }

    public void setIPicId(int iPicId) {
        this.iPicId = iPicId;
    }

    public void setISize(int iSize) {
        this.iSize = iSize;
    }

    public void setLTime(long lTime) {
        this.lTime = lTime;
    }

    public void setLupdateTime(long lupdateTime) {
        this.lupdateTime = lupdateTime;
    }

    public void setSTag(String sTag) {
        this.sTag = sTag;
    }

    public void writeTo(JceOutputStream _os) {
        // A null tag is not written, which leaves tag 0 absent. The numeric fields are always
        // written.
        if(null != this.sTag) {
            _os.write(this.sTag, 0);
        }

        _os.write(this.lTime, 1);
        _os.write(this.iSize, 2);
        _os.write(this.iPicId, 3);
        _os.write(this.lupdateTime, 4);
    }
}
