/*
 * Groups one day's report: a date string at tag 0 and a list of AppAction entries at tag 1, and
 * ActionReq carries a list of these. readFrom requires the date and treats the list as optional,
 * and writeTo omits the list when it is null.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DailyAction extends JceStruct implements
		Cloneable {

	/**
	 * Static prototype containing one AppAction, created on the first decode and reused by all
	 * instances to tell the reader the element type of tag 1.
	 */
	static ArrayList	cache_aAction;
	public String date							= "";
	public ArrayList			aAction							= null;

	/**
	 * Starts with an empty date and a null list.
	 */
	public DailyAction() {
		this.setDate(this.date);
		this.setAAction(this.aAction);
	}

	public DailyAction(String date, ArrayList aAction) {
		this.setDate(date);
		this.setAAction(aAction);
	}

	public String className() {
		return "MTT.DailyAction";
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
		_os_.display(this.date, "date");
		_os_.display(this.aAction, "aAction");
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DailyAction))
			return false;
		DailyAction tmp = (DailyAction) o;
		return JceUtil.equals(this.date, tmp.date)
				&& JceUtil.equals(this.aAction, tmp.aAction);
	}

	public String fullClassName() {
		return "MTT.DailyAction";
	}

	public ArrayList getAAction() {
		return this.aAction;
	}

	public String getDate() {
		return this.date;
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
		// The date is decoded before the list, in the same ascending tag order in which writeTo
		// emits them.
		this.setDate(_is_.readString(0, true));
		if (cache_aAction == null) {
			cache_aAction = new ArrayList();
			AppAction t0 = new AppAction();
			cache_aAction.add(t0);
		}
		this.setAAction(_is_.read(cache_aAction, 1, false));
	}

	public void setAAction(ArrayList aAction) {
		this.aAction = aAction;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public void writeTo(JceOutputStream _os_) {
		_os_.write(this.date, 0);
		if (this.aAction != null)
			_os_.write(this.aAction, 1);
	}
}
