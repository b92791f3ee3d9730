/*
 * Holds a reply to an action report in Jce tagged form: two byte fields under tags 0 and 1 and
 * three strings under tags 2 to 4. writeTo and readFrom must use the same tag numbers in the same
 * order, and readFrom treats only tag 0 as required.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ActionRsp extends JceStruct implements
		Cloneable {
	public byte			interval				= 0;
	public byte			ota				= 0;
	public String ver				= "";
	public String desc				= "";
	public String time					= "";

	/**
	 * Sends the field defaults through the setters, leaving both bytes at 0 and all three strings
	 * empty.
	 */
	public ActionRsp() {
		this.setInterval(this.interval);
		this.setOta(this.ota);
		this.setVer(this.ver);
		this.setDesc(this.desc);
		this.setTime(this.time);
	}

	public ActionRsp(byte interval, byte ota, String ver, String desc, String time)
	{
		this.setInterval(interval);
		this.setOta(ota);
		this.setVer(ver);
		this.setDesc(desc);
		this.setTime(time);
	}

	public String className() {
		return "MTT.ActionRsp";
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os_ = new JceDisplayer(sb, level);
		_os_.display(this.interval, "interval");
		_os_.display(this.ota, "ota");
		_os_.display(this.ver, "ver");
		_os_.display(this.desc, "desc");
		_os_.display(this.time, "time");
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ActionRsp))
			return false;
		ActionRsp tmp = (ActionRsp) o;
		return JceUtil.equals(this.interval, tmp.interval)
				&& JceUtil.equals(this.ota, tmp.ota)
				&& JceUtil.equals(this.ver, tmp.ver)
				&& JceUtil.equals(this.desc, tmp.desc)
				&& JceUtil.equals(this.time, tmp.time);
	}

	public String fullClassName() {
		return "MTT.ActionRsp";
	}

	public String getDesc() {
		return this.desc;
	}

	public byte getInterval() {
		return this.interval;
	}

	public byte getOta() {
		return this.ota;
	}

	public String getTime() {
		return this.time;
	}

	public String getVer() {
		return this.ver;
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public void readFrom(JceInputStream _is_) {
		// The current field value is passed as the first argument so the stream reads a byte for
		// that tag; only tag 0 carries the required flag.
		this.setInterval(_is_.read(this.interval, 0, true));
		this.setOta(_is_.read(this.ota, 1, false));
		this.setVer(_is_.readString(2, false));
		this.setDesc(_is_.readString(3, false));
		this.setTime(_is_.readString(4, false));
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setInterval(byte interval) {
		this.interval = interval;
	}

	public void setOta(byte ota) {
		this.ota = ota;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	@Override
	public void writeTo(JceOutputStream _os_) {
		// Both bytes are always written because primitives cannot be null, while each string tag
		// is skipped when its field is null.
		_os_.write(this.interval, 0);
		_os_.write(this.ota, 1);
		if (this.ver != null)
			_os_.write(this.ver, 2);
		if (this.desc != null)
			_os_.write(this.desc, 3);
		if (this.time != null)
			_os_.write(this.time, 4);
	}
}
