/*
 * Serializable record of a picked map place: name, address and two coordinates, mapped to and from
 * JSON through its accessors.
 */
package com.android.entity;

import java.io.Serializable;

/**
 * 历史地址(地图选点记录),由 ProfileUtil 按键保存
 */
public class AddressHistoryEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;// 地点名称
	private String address;// 详细地址
	/**
	 * Both coordinates default to 0 when the data lacks them, and 0 is a real position, not an
	 * empty value.
	 */
	private double px;// 经度
	private double py;// 纬度

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getPx() {
		return px;
	}

	public void setPx(double px) {
		this.px = px;
	}

	public double getPy() {
		return py;
	}

	public void setPy(double py) {
		this.py = py;
	}
}
