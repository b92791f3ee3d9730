/*
 * Holds the device and client details sent with a location request and converts them to and from
 * the JCE tagged binary format. writeTo emits each non-null field under a fixed tag from 0 to 8,
 * and readFrom reads the same tags back through the setters, so both must keep the same
 * tag-to-field mapping. display renders the fields under their wire names, and equals compares all
 * nine fields.
 */
package app.device;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 定位需要上送的附加信息：基站信息、GPS信息以及用户信息
 */
public final class DeviceInfo extends JceStruct implements Cloneable
{
	// 读取vMacs时使用的元素类型样本
	static ArrayList defaultValues;
	// GUID
	public String guid = "";
	// QUA
	public String qua = "";
	// AppId
	public String appId = "";
	// Cell id
	public String cell = "";
	// GPS信息
	public String gps = "";
	// Client Ip
	public String ip = "";
	// 当前网络apn信息name
	public String apn = "";
	// 当前QQ号
	public String qq = "";
	// mac地址
	public ArrayList macs = null;

	/**
	 * Passes each field's initializer value back through its setter, so a new instance keeps empty
	 * strings and a null macs list.
	 */
	public DeviceInfo(){
		setGuid(this.guid);
		setQua(this.qua);
		setAppId(this.appId);
		setCell(this.cell);
		setGps(this.gps);
		setIp(this.ip);
		setApn(this.apn);
		setQq(this.qq);
		setMacs(this.macs);
	}

	/**
	 * A null field is skipped, so its tag is left out of the output rather than written empty;
	 * macs is null by default and is therefore omitted unless it has been set.
	 */
	public void writeTo(JceOutputStream _os)
	{
              if(this.guid != null){
		_os.write(this.guid, 0);
	}
              if(this.qua != null){
		_os.write(this.qua, 1);
	}
              if(this.appId != null){
		_os.write(this.appId, 2);
	}
              if(this.cell != null){
		_os.write(this.cell, 3);
	}
              if(this.gps != null){
		_os.write(this.gps, 4);
	}
              if(this.ip != null){
		_os.write(this.ip, 5);
	}
              if(this.apn != null){
		_os.write(this.apn, 6);
	}
              if(this.qq != null){
		_os.write(this.qq, 7);
	}
              if(this.macs != null){
		_os.write(this.macs, 8);
	}
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.guid, "sGUID");
		_ds.display(this.qua, "sQUA");
		_ds.display(this.appId, "sAppId");
		_ds.display(this.cell, "sCell");
		_ds.display(this.gps, "sGps");
		_ds.display(this.ip, "sIp");
		_ds.display(this.apn, "sAPN");
		_ds.display(this.qq, "sQQ");
		_ds.display(this.macs, "vMacs");
	}

	/**
	 * Compares all nine fields pairwise with JceUtil.equals; any argument that is not a
	 * DeviceInfo, including null, gives false.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof DeviceInfo))
		{
			return false;
		}

		DeviceInfo t = (DeviceInfo) o;
		return (
			JceUtil.equals(this.guid, t.guid) &&
			JceUtil.equals(this.qua, t.qua) &&
			JceUtil.equals(this.appId, t.appId) &&
			JceUtil.equals(this.cell, t.cell) &&
			JceUtil.equals(this.gps, t.gps) &&
			JceUtil.equals(this.ip, t.ip) &&
			JceUtil.equals(this.apn, t.apn) &&
			JceUtil.equals(this.qq, t.qq) &&
			JceUtil.equals(this.macs, t.macs)
		);
	}

	/**
	 * Prints a stack trace on every call and always returns 0. Equal instances therefore share a
	 * hash, but every instance lands in the same hash bucket.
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
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy and the original share one macs list.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public void setQua(String qua)
	{
		this.qua = qua;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setCell(String cell)
	{
		this.cell = cell;
	}

	public void setGps(String gps)
	{
		this.gps = gps;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public void setApn(String apn)
	{
		this.apn = apn;
	}

	public void setQq(String qq)
	{
		this.qq = qq;
	}

	public void setMacs(ArrayList macs)
	{
		this.macs = macs;
	}

	public void readFrom(JceInputStream _is){
		this.setGuid(_is.readString(0, false));
		this.setQua(_is.readString(1, false));
		this.setAppId(_is.readString(2, false));
		this.setCell(_is.readString(3, false));
		this.setGps(_is.readString(4, false));
		this.setIp(_is.readString(5, false));
		this.setApn(_is.readString(6, false));
		this.setQq(_is.readString(7, false));
		// The list holds a single Long and serves as the element-type sample the stream needs to
		// decode tag 8. It is static, built on the first call and reused by every later call.
		if (defaultValues == null)
		{
			defaultValues = new ArrayList<>();
			Long tempDefaultValues = 0L;
			defaultValues.add(tempDefaultValues);
		}
		this.setMacs(_is.read(defaultValues, 8, false));
	}
}
