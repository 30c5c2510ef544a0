/*
 * Serializable record of one customer delivery address: region parts, street line, contact name,
 * phone and postcode, each a plain field behind a getter and a setter.
 */
package com.android.entity;

import java.io.Serializable;

/**
 * 顾客收货地址
 */
public class AddressEntity implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable as long as the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int addressid;// 地址ID
	/**
	 * Its accessors are isDefault and setDefault, so the bean property is named default, not
	 * isDefault; a mapper that works from accessors reads and writes the key default.
	 */
	private boolean isDefault;// 是否默认地址
	private String province;// 省
	private String city;// 市
	private String district;// 区
	private String address;// 详细地址
	private String person;// 联系人
	private String phone;// 联系电话
	private String postcode;// 邮编

	public int getAddressid() {
		return addressid;
	}

	public void setAddressid(int addressid) {
		this.addressid = addressid;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
}
