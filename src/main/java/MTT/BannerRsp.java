/*
 * Returns banner content as two string lists, picture URLs at tag 0 and intro texts at tag 1, plus
 * a long time at tag 2. All three tags are required on read and written without null checks; the
 * two lists are separate fields, and nothing in this code ties their lengths together.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BannerRsp extends JceStruct implements
		Cloneable {

	/**
	 * Prototype lists, each holding one empty string, are built lazily in readFrom so the reader
	 * decodes tags 0 and 1 as lists of strings; because they are static, every instance shares
	 * them.
	 */
	static ArrayList	cache_vPicUrls;
	static ArrayList	cache_vPicIntro;
	public ArrayList			vPicUrls							= null;
	public ArrayList			vPicIntro						= null;
	public long			time							= 0L;

	/**
	 * A new instance has both lists null and time 0; since writeTo passes the lists on without a
	 * null check, set both before encoding.
	 */
	public BannerRsp() {
		this.setVPicUrls(this.vPicUrls);
		this.setVPicIntro(this.vPicIntro);
		this.setTime(this.time);
	}

	public BannerRsp(ArrayList vPicUrls, ArrayList vPicIntro, long time) {
		this.setVPicUrls(vPicUrls);
		this.setVPicIntro(vPicIntro);
		this.setTime(time);
	}

	public String className() {
		return "MTT.BannerRsp";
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
		_os_.display(this.vPicUrls, "vPicUrls");
		_os_.display(this.vPicIntro, "vPicIntro");
		_os_.display(this.time, "time");
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BannerRsp))
			return false;
		BannerRsp tmp = (BannerRsp) o;
		return JceUtil.equals(this.vPicUrls, tmp.vPicUrls)
				&& JceUtil.equals(this.vPicIntro, tmp.vPicIntro)
				&& JceUtil.equals(this.time, tmp.time);
	}

	public String fullClassName() {
		return "MTT.BannerRsp";
	}

	public long getTime() {
		return this.time;
	}

	public ArrayList getVPicIntro() {
		return this.vPicIntro;
	}

	public ArrayList getVPicUrls() {
		return this.vPicUrls;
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
		if (cache_vPicUrls == null) {
			cache_vPicUrls = new ArrayList();
			cache_vPicUrls.add("");
		}
		this.setVPicUrls(_is_.read(cache_vPicUrls, 0, true));
		if (cache_vPicIntro == null) {
			cache_vPicIntro = new ArrayList();
			cache_vPicIntro.add("");
		}
		this.setVPicIntro(_is_.read(cache_vPicIntro, 1, true));
		// Tag 2 is read last, after both lists, mirroring the order in writeTo.
		this.setTime(_is_.read(this.time, 2, true));
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setVPicIntro(ArrayList vPicIntro) {
		this.vPicIntro = vPicIntro;
	}

	public void setVPicUrls(ArrayList vPicUrls) {
		this.vPicUrls = vPicUrls;
	}

	@Override
	public void writeTo(JceOutputStream _os_) {
		_os_.write(this.vPicUrls, 0);
		_os_.write(this.vPicIntro, 1);
		_os_.write(this.time, 2);
	}
}
