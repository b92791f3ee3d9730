/*
 * Carries a resolved geographic location, made up of address parts, region and operator codes,
 * positioning type and confidence, and converts it to and from the JCE tagged binary format under
 * tags 0 to 19. Integer fields start at -1 and string fields start as empty strings. writeTo
 * always writes the ten integer fields but writes a string only when it is non-null. readFrom
 * reads every tag as optional through the setters, in the same tag order. display, equals and
 * clone follow the same twenty-field layout.
 */
package app.device;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 地理位置信息
 */
public final class LocationInfo extends JceStruct implements Cloneable
{
	// 定位的精确范围
	public int range = -1;
	// 省
	public String province = "";
	// 市
	public String city = "";
	// 区
	public String district = "";
	// 镇（乡）
	public String town = "";
	// 道路
	public String road = "";
	// 门牌号
	public String premises = "";
	// 区号
	public int districtCode = -1;
	// 国家
	public String country = "";
	// 运营商
	public String oper = "";
	// 国家代码
	public int countryCode = -1;
    /**
     * 省代码
     */
	public int provinceCode = -1;
	// 市代码
	public int cityCode = -1;
	// 电信运营商
	public int operCode = -1;
	// 定位类型
	public int type = -1;
	// 置信度
	public int creditLevel = -1;
	// 移动网络码
	public int operMnc = -1;
	// 当前接入网络的apn name
	public String apn = "";
	// 中文省名
	public String provinceCn = "";
	// 运营商类型
	public int operType = -1;

	/**
	 * Routes each initializer value through its setter, so a fresh instance holds -1 in every
	 * integer field and an empty string in every string field.
	 */
	public LocationInfo(){
		setRange(this.range);
		setProvince(this.province);
		setCity(this.city);
		setDistrict(this.district);
		setTown(this.town);
		setRoad(this.road);
		setPremises(this.premises);
		setDistrictCode(this.districtCode);
		setCountry(this.country);
		setOper(this.oper);
		setCountryCode(this.countryCode);
		setProvinceCode(this.provinceCode);
		setCityCode(this.cityCode);
		setOperCode(this.operCode);
		setType(this.type);
		setCreditLevel(this.creditLevel);
		setOperMnc(this.operMnc);
		setApn(this.apn);
		setProvinceCn(this.provinceCn);
		setOperType(this.operType);
	}

	/**
	 * Tags must stay in step with readFrom: tag 7 is districtCode, and tags 10 to 16 are the
	 * integer codes between oper and apn. Integers have no null state, so -1 is written like any
	 * other value, while a null string leaves its tag out.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.range, 0);
              if(this.province != null){
		_os.write(this.province, 1);
	}
              if(this.city != null){
		_os.write(this.city, 2);
	}
              if(this.district != null){
		_os.write(this.district, 3);
	}
              if(this.town != null){
		_os.write(this.town, 4);
	}
              if(this.road != null){
		_os.write(this.road, 5);
	}
              if(this.premises != null){
		_os.write(this.premises, 6);
	}
		_os.write(this.districtCode, 7);
              if(this.country != null){
		_os.write(this.country, 8);
	}
              if(this.oper != null){
		_os.write(this.oper, 9);
	}
		_os.write(this.countryCode, 10);
		_os.write(this.provinceCode, 11);
		_os.write(this.cityCode, 12);
		_os.write(this.operCode, 13);
		_os.write(this.type, 14);
		_os.write(this.creditLevel, 15);
		_os.write(this.operMnc, 16);
              if(this.apn != null){
		_os.write(this.apn, 17);
	}
              if(this.provinceCn != null){
		_os.write(this.provinceCn, 18);
	}
		_os.write(this.operType, 19);
	}

	/**
	 * Labels are the wire field names, not the Java field names; for example, iCountry shows
	 * countryCode and sCountry shows country.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.range, "iRange");
		_ds.display(this.province, "strProvince");
		_ds.display(this.city, "strCity");
		_ds.display(this.district, "strDistrict");
		_ds.display(this.town, "strTown");
		_ds.display(this.road, "strRoad");
		_ds.display(this.premises, "strPremises");
		_ds.display(this.districtCode, "iDistrictCode");
		_ds.display(this.country, "sCountry");
		_ds.display(this.oper, "sOper");
		_ds.display(this.countryCode, "iCountry");
		_ds.display(this.provinceCode, "iProvince");
		_ds.display(this.cityCode, "iCity");
		_ds.display(this.operCode, "iOper");
		_ds.display(this.type, "iType");
		_ds.display(this.creditLevel, "iCreditLevel");
		_ds.display(this.operMnc, "iOperMnc");
		_ds.display(this.apn, "sAPN");
		_ds.display(this.provinceCn, "strProvinceCN");
		_ds.display(this.operType, "iOperType");
	}

	/**
	 * Compares all twenty fields with JceUtil.equals in tag order; a null or non-LocationInfo
	 * argument returns false.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof LocationInfo))
		{
			return false;
		}

		LocationInfo t = (LocationInfo) o;
		return (
			JceUtil.equals(this.range, t.range) &&
			JceUtil.equals(this.province, t.province) &&
			JceUtil.equals(this.city, t.city) &&
			JceUtil.equals(this.district, t.district) &&
			JceUtil.equals(this.town, t.town) &&
			JceUtil.equals(this.road, t.road) &&
			JceUtil.equals(this.premises, t.premises) &&
			JceUtil.equals(this.districtCode, t.districtCode) &&
			JceUtil.equals(this.country, t.country) &&
			JceUtil.equals(this.oper, t.oper) &&
			JceUtil.equals(this.countryCode, t.countryCode) &&
			JceUtil.equals(this.provinceCode, t.provinceCode) &&
			JceUtil.equals(this.cityCode, t.cityCode) &&
			JceUtil.equals(this.operCode, t.operCode) &&
			JceUtil.equals(this.type, t.type) &&
			JceUtil.equals(this.creditLevel, t.creditLevel) &&
			JceUtil.equals(this.operMnc, t.operMnc) &&
			JceUtil.equals(this.apn, t.apn) &&
			JceUtil.equals(this.provinceCn, t.provinceCn) &&
			JceUtil.equals(this.operType, t.operType)
		);
	}

	/**
	 * Prints a stack trace and returns 0 on each call, so every instance hashes alike and the
	 * value never reflects the field contents.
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
	 * Shallow copy via Object.clone; every field is an int or an immutable String, so the copy and
	 * the original share no mutable state.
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

	/**
	 * Setters store the value as given, with no range check, and both the constructor and readFrom
	 * go through them.
	 */
	public void setRange(int range)
	{
		this.range = range;
	}

	public void setProvince(String province)
	{
		this.province = province;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	public void setTown(String town)
	{
		this.town = town;
	}

	public void setRoad(String road)
	{
		this.road = road;
	}

	public void setPremises(String premises)
	{
		this.premises = premises;
	}

	public void setDistrictCode(int districtCode)
	{
		this.districtCode = districtCode;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public void setOper(String oper)
	{
		this.oper = oper;
	}

	public void setCountryCode(int countryCode)
	{
		this.countryCode = countryCode;
	}

	public void setProvinceCode(int provinceCode)
	{
		this.provinceCode = provinceCode;
	}

	public void setCityCode(int cityCode)
	{
		this.cityCode = cityCode;
	}

	public void setOperCode(int operCode)
	{
		this.operCode = operCode;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setCreditLevel(int creditLevel)
	{
		this.creditLevel = creditLevel;
	}

	public void setOperMnc(int operMnc)
	{
		this.operMnc = operMnc;
	}

	public void setApn(String apn)
	{
		this.apn = apn;
	}

	public void setProvinceCn(String provinceCn)
	{
		this.provinceCn = provinceCn;
	}

	public void setOperType(int operType)
	{
		this.operType = operType;
	}

	/**
	 * For integer tags the current field value is passed as the default, so an absent tag leaves
	 * the field unchanged, for example -1 on a fresh instance. String tags pass no default and
	 * take whatever readString returns.
	 */
	public void readFrom(JceInputStream _is){
		this.setRange(_is.read(this.range, 0, false));
		this.setProvince(_is.readString(1, false));
		this.setCity(_is.readString(2, false));
		this.setDistrict(_is.readString(3, false));
		this.setTown(_is.readString(4, false));
		this.setRoad(_is.readString(5, false));
		this.setPremises(_is.readString(6, false));
		this.setDistrictCode(_is.read(this.districtCode, 7, false));
		this.setCountry(_is.readString(8, false));
		this.setOper(_is.readString(9, false));
		this.setCountryCode(_is.read(this.countryCode, 10, false));
		this.setProvinceCode(_is.read(this.provinceCode, 11, false));
		this.setCityCode(_is.read(this.cityCode, 12, false));
		this.setOperCode(_is.read(this.operCode, 13, false));
		this.setType(_is.read(this.type, 14, false));
		this.setCreditLevel(_is.read(this.creditLevel, 15, false));
		this.setOperMnc(_is.read(this.operMnc, 16, false));
		this.setApn(_is.readString(17, false));
		this.setProvinceCn(_is.readString(18, false));
		// operType is the last tag, 19; a new field needs the next tag in writeTo, readFrom,
		// display and equals alike.
		this.setOperType(_is.read(this.operType, 19, false));
	}
}
