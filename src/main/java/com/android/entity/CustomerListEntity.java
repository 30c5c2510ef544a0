/*
 * Holds a name, a phone number and an int id with plain accessors.
 */
package com.android.entity;

public class CustomerListEntity {
	private String UserName;
	private String phonenum;

	private int IcusId; // 会员Id
	public String getUserName() {
		return UserName;
	}

	/**
	 * Assigns without this because the field UserName differs in case from the parameter userName.
	 */
	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public int getIcusId() {
		return IcusId;
	}

	public void setIcusId(int icusId) {
		IcusId = icusId;
	}
}
