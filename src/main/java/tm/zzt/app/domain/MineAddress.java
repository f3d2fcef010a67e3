/*
 * Plain shipping-address holder that is Serializable; every field is a String or Boolean, both
 * serializable, so the whole object can be written and read back with Java serialization.
 */
package tm.zzt.app.domain;

import java.io.Serializable;

/**
 * Shipping address. default marks the user's default address; personId is the ID number of the
 * real-name check, null when none.
 */
public class MineAddress implements Serializable {
	/**
	 * Fixed version tag for serialization; changing it makes previously serialized addresses fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name; // 收货人
	private String phoneNumber; // 手机号码
	/**
	 * Each region is held as a code and a name in separate fields; nothing here keeps a code and
	 * its name consistent, so the setters for both must be called together.
	 */
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;
	private String districtCode;
	private String districtName;
	private String address; // 详细地址
	/**
	 * Boxed, so three states exist: true, false, and null when the value was never set; unboxing
	 * null throws NullPointerException.
	 */
	private Boolean isDefault; // 是否默认地址
	private String personId; // 身份证号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Named getDefault rather than isDefault, so bean tools see a property called default.
	 */
	public Boolean getDefault() {
		return isDefault;
	}

	public void setDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
