/*
 * Carries a report of actions between peers in the Jce tagged format: writeTo encodes fields under
 * tags 0 to 6, and readFrom decodes the same tags in the same order, so the two must stay in step
 * when a field is added. Its list field holds DailyAction entries, each of which holds AppAction
 * entries in turn, forming a nested report. The constructors and decoding route every value
 * through the setters; equals compares every field, while hashCode returns a constant.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ActionReq extends JceStruct implements
		Cloneable {

	/**
	 * Prototype list for decoding tag 3: it is built lazily on the first readFrom with one
	 * DailyAction so the reader knows the element type, then shared by every instance because it
	 * is static.
	 */
	static ArrayList	cache_dAction;
	public String imei = "";
	public String ver = "";
	public String type = "";
	public ArrayList			dAction							= null;
	public String sApp = "";
	public String sManufactory = "";
	public String sBasicInfo = "";

	/**
	 * Routes each field's own initializer through its setter, so a new instance holds empty
	 * strings and a null action list.
	 */
	public ActionReq() {
		this.setImei(this.imei);
		this.setVer(this.ver);
		this.setType(this.type);
		this.setDAction(this.dAction);
		this.setSApp(this.sApp);
		this.setSManufactory(this.sManufactory);
		this.setSBasicInfo(this.sBasicInfo);
	}

	public ActionReq(String imei, String ver, String type, ArrayList dAction, String sApp, String sManufactory, String sBasicInfo)
	{
		this.setImei(imei);
		this.setVer(ver);
		this.setType(type);
		this.setDAction(dAction);
		this.setSApp(sApp);
		this.setSManufactory(sManufactory);
		this.setSBasicInfo(sBasicInfo);
	}

	public String className() {
		return "MTT.ActionReq";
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
		_os_.display(this.imei, "imei");
		_os_.display(this.ver, "ver");
		_os_.display(this.type, "type");
		_os_.display(this.dAction, "dAction");
		_os_.display(this.sApp, "sApp");
		_os_.display(this.sManufactory, "sManufactory");
		_os_.display(this.sBasicInfo, "sBasicInfo");
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ActionReq))
			return false;
		ActionReq tmp = (ActionReq) o;
		return JceUtil.equals(this.imei, tmp.imei)
				&& JceUtil.equals(this.ver, tmp.ver)
				&& JceUtil.equals(this.type, tmp.type)
				&& JceUtil.equals(this.dAction, tmp.dAction)
				&& JceUtil.equals(this.sApp, tmp.sApp)
				&& JceUtil.equals(this.sManufactory, tmp.sManufactory)
				&& JceUtil.equals(this.sBasicInfo, tmp.sBasicInfo);
	}

	public String fullClassName() {
		return "MTT.ActionReq";
	}

	public ArrayList getDAction() {
		return this.dAction;
	}

	public String getImei() {
		return this.imei;
	}

	public String getSApp() {
		return this.sApp;
	}

	public String getSBasicInfo() {
		return this.sBasicInfo;
	}

	public String getSManufactory() {
		return this.sManufactory;
	}

	public String getType() {
		return this.type;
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
		// Tags 0, 1 and 2 are read with the required flag set and tags 3 to 6 with it cleared,
		// matching writeTo, which writes the first three unconditionally.
		this.setImei(_is_.readString(0, true));
		this.setVer(_is_.readString(1, true));
		this.setType(_is_.readString(2, true));
		if (cache_dAction == null) {
			cache_dAction = new ArrayList();
			DailyAction t0 = new DailyAction();
			cache_dAction.add(t0);
		}
		this.setDAction(_is_.read(cache_dAction, 3, false));
		this.setSApp(_is_.readString(4, false));
		this.setSManufactory(_is_.readString(5, false));
		this.setSBasicInfo(_is_.readString(6, false));
	}

	public void setDAction(ArrayList dAction) {
		this.dAction = dAction;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setSApp(String sApp) {
		this.sApp = sApp;
	}

	public void setSBasicInfo(String sBasicInfo) {
		this.sBasicInfo = sBasicInfo;
	}

	public void setSManufactory(String sManufactory) {
		this.sManufactory = sManufactory;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	@Override
	public void writeTo(JceOutputStream _os_) {
		_os_.write(this.imei, 0);
		_os_.write(this.ver, 1);
		_os_.write(this.type, 2);
		// Optional fields are written only when non-null, so a null list or string leaves its tag
		// out of the stream; imei, ver and type are written even when they are empty strings.
		if (this.dAction != null)
			_os_.write(this.dAction, 3);
		if (this.sApp != null)
			_os_.write(this.sApp, 4);
		if (this.sManufactory != null)
			_os_.write(this.sManufactory, 5);
		if (this.sBasicInfo != null)
			_os_.write(this.sBasicInfo, 6);
	}
}
