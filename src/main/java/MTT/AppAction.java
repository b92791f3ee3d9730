/*
 * Represents one application's entry in a report and sits inside DailyAction's list: an int
 * appname at tag 0, an int ver at tag 1 and a list of UserAction entries at tag 2. readFrom
 * decodes the tags in the order writeTo emits them and requires only tag 0.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppAction extends JceStruct implements
		Cloneable {

	/**
	 * Static prototype holding one UserAction, created on the first readFrom and reused afterwards
	 * so the reader knows the element type of tag 2.
	 */
	static ArrayList	cache_uAction;
	public int			appname							= 0;
	public int			ver								= 0;
	public ArrayList			uAction							= null;

	public AppAction() {
		this.setAppname(this.appname);
		this.setVer(this.ver);
		this.setUAction(this.uAction);
	}

	public AppAction(int appname, int ver, ArrayList uAction) {
		this.setAppname(appname);
		this.setVer(ver);
		this.setUAction(uAction);
	}

	public String className() {
		return "MTT.AppAction";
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
		_os_.display(this.appname, "appname");
		_os_.display(this.ver, "ver");
		_os_.display(this.uAction, "uAction");
	}

	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null, so equals(null) returns false before any field is
		// compared.
		if (!(o instanceof AppAction))
			return false;
		AppAction tmp = (AppAction) o;
		return JceUtil.equals(this.appname, tmp.appname)
				&& JceUtil.equals(this.ver, tmp.ver)
				&& JceUtil.equals(this.uAction, tmp.uAction);
	}

	public String fullClassName() {
		return "MTT.AppAction";
	}

	public int getAppname() {
		return this.appname;
	}

	public ArrayList getUAction() {
		return this.uAction;
	}

	public int getVer() {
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
		// Passing the current int value tells the stream to read an int; tags 1 and 2 are optional
		// on read.
		this.setAppname(_is_.read(this.appname, 0, true));
		this.setVer(_is_.read(this.ver, 1, false));
		if (cache_uAction == null) {
			cache_uAction = new ArrayList();
			UserAction t0 = new UserAction();
			cache_uAction.add(t0);
		}
		this.setUAction(_is_.read(cache_uAction, 2, false));
	}

	public void setAppname(int appname) {
		this.appname = appname;
	}

	public void setUAction(ArrayList uAction) {
		this.uAction = uAction;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	@Override
	public void writeTo(JceOutputStream _os_) {
		_os_.write(this.appname, 0);
		_os_.write(this.ver, 1);
		// Both ints are always written; the list tag is left out when uAction is null.
		if (this.uAction != null)
			_os_.write(this.uAction, 2);
	}
}
