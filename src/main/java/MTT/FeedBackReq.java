/*
 * Carries a feedback message as four strings under tags 0 to 3 (app, version, module, content) and
 * an int type under tag 4. readFrom requires the four strings and treats the type as optional,
 * while writeTo writes all five tags with no null checks.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FeedBackReq extends JceStruct implements
		Cloneable {
	public String sApp							= "";
	public String sVersion						= "";
	public String sModule						= "";
	public String sContent						= "";
	public int			type							= 0;

	/**
	 * Leaves all four strings empty and type 0 by passing the field initializers through the
	 * setters.
	 */
	public FeedBackReq() {
		this.setSApp(this.sApp);
		this.setSVersion(this.sVersion);
		this.setSModule(this.sModule);
		this.setSContent(this.sContent);
		this.setType(this.type);
	}

	/**
	 * Takes the fields in tag order, 0 to 4, which is the same order readFrom and writeTo use.
	 */
	public FeedBackReq(String sApp, String sVersion, String sModule, String sContent, int type)
	{
		this.setSApp(sApp);
		this.setSVersion(sVersion);
		this.setSModule(sModule);
		this.setSContent(sContent);
		this.setType(type);
	}

	public String className() {
		return "MTT.FeedBackReq";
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
		_os_.display(this.sVersion, "sVersion");
		_os_.display(this.sModule, "sModule");
		_os_.display(this.sContent, "sContent");
		_os_.display(this.type, "type");
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FeedBackReq))
			return false;
		FeedBackReq tmp = (FeedBackReq) o;
		// Compares every field through JceUtil.equals, so two requests are equal only when all
		// five values match; instanceof already rejects null.
		return JceUtil.equals(this.sApp, tmp.sApp)
				&& JceUtil.equals(this.sVersion, tmp.sVersion)
				&& JceUtil.equals(this.sModule, tmp.sModule)
				&& JceUtil.equals(this.sContent, tmp.sContent)
				&& JceUtil.equals(this.type, tmp.type);
	}

	public String fullClassName() {
		return "MTT.FeedBackReq";
	}

	public String getSApp() {
		return this.sApp;
	}

	public String getSContent() {
		return this.sContent;
	}

	public String getSModule() {
		return this.sModule;
	}

	public String getSVersion() {
		return this.sVersion;
	}

	public int getType() {
		return this.type;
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
		this.setSVersion(_is_.readString(1, true));
		this.setSModule(_is_.readString(2, true));
		this.setSContent(_is_.readString(3, true));
		// The int field's current value is passed so the stream decodes tag 4 as an int; it is the
		// only tag read with the required flag cleared.
		this.setType(_is_.read(this.type, 4, false));
	}

	public void setSApp(String sApp) {
		this.sApp = sApp;
	}

	public void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public void setSModule(String sModule) {
		this.sModule = sModule;
	}

	public void setSVersion(String sVersion) {
		this.sVersion = sVersion;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void writeTo(JceOutputStream _os_) {
		_os_.write(this.sApp, 0);
		_os_.write(this.sVersion, 1);
		_os_.write(this.sModule, 2);
		_os_.write(this.sContent, 3);
		// writeTo emits tag 4 with no condition, even though readFrom does not require it.
		_os_.write(this.type, 4);
	}
}
