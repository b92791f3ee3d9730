/*
 * Holds a pair of doubles as a JCE struct, with dLon on tag 0 and dLat on tag 1. Both are always
 * written and both are required on read.
 */
package LorlaRa;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LBS extends JceStruct implements Cloneable
{

	public double dLon;
	public double dLat;

	/**
	 * Both coordinates default to 900000000 when no values are given.
	 */
	public LBS() {
		this.dLon = 900000000D;
		this.dLat = 900000000D;
		this.setDLon(this.dLon);
		this.setDLat(this.dLat);
	}

	/**
	 * The defaults are set first and then replaced by the arguments through the setters.
	 */
	public LBS(double dLon, double dLat) {
		this.dLon = 900000000D;
		this.dLat = 900000000D;
		this.setDLon(dLon);
		this.setDLat(dLat);
	}

	public String className() {
		return "LorlaRa.LBS";
	}

	/**
	 * Returns a field copy via Object.clone; the null branch runs only if cloning is refused.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException cloneexception) {
			assert false;
			return null;
		}
	}

	public void display(StringBuilder sb, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(sb, i);
		jcedisplayer.display(this.dLon, "dLon");
		jcedisplayer.display(this.dLat, "dLat");
	}

	/**
	 * Equal when both coordinates match under JceUtil.equals.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof LBS)) {
			return false;
		} else {
			LBS lbs = (LBS) obj;
			return JceUtil.equals(this.dLon, lbs.dLon)
					&& JceUtil.equals(this.dLat, lbs.dLat);
		}
	}

	public String fullClassName() {
		return "LorlaRa.LBS";
	}

	public double getDLat() {
		return this.dLat;
	}

	public double getDLon() {
		return this.dLon;
	}

	public int hashCode() {
		int i = 0;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return i;
	}

	/**
	 * Both tags are required, so the current values passed in serve only to select the double
	 * overload.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		this.setDLon(jceinputstream.read(this.dLon, 0, true));
		this.setDLat(jceinputstream.read(this.dLat, 1, true));
	}

	public void setDLat(double dLat) {
		this.dLat = dLat;
	}

	public void setDLon(double dLon) {
		this.dLon = dLon;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(this.dLon, 0);
		jceoutputstream.write(this.dLat, 1);
	}

}
