/*
 * Asks for banner content with an app string at tag 0 and a long time at tag 1; readFrom decodes
 * both with the required flag, and writeTo writes both unconditionally.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BannerReq extends JceStruct implements
		Cloneable {
	public String sApp							= "";
	public long			time							= 0L;

	/**
	 * Starts with an empty app string and time 0 by passing the field defaults through the
	 * setters.
	 */
	public BannerReq() {
		this.setSApp(this.sApp);
		this.setTime(this.time);
	}

	public BannerReq(String sApp, long time) {
		this.setSApp(sApp);
		this.setTime(time);
	}

	public String className() {
		return "MTT.BannerReq";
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
		_os_.display(this.sApp, "sApp");
		_os_.display(this.time, "time");
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BannerReq))
			return false;
		BannerReq tmp = (BannerReq) o;
		return JceUtil.equals(this.sApp, tmp.sApp)
				&& JceUtil.equals(this.time, tmp.time);
	}

	public String fullClassName() {
		return "MTT.BannerReq";
	}

	public String getSApp() {
		return this.sApp;
	}

	public long getTime() {
		return this.time;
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
		this.setSApp(_is_.readString(0, true));
		// The long field value is passed so the stream decodes tag 1 as a long.
		this.setTime(_is_.read(this.time, 1, true));
	}

	public void setSApp(String sApp) {
		this.sApp = sApp;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public void writeTo(JceOutputStream _os_) {
		// The app string is written without a null check, unlike the optional strings in the
		// action types, because tag 0 is required when it is read back.
		_os_.write(this.sApp, 0);
		_os_.write(this.time, 1);
	}
}
