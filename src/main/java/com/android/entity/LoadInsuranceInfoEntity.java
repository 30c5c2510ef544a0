/*
 * Mutable container of seven fields with a getter and setter each. The fields have capitalised
 * names, and the setters assign them without this. because the lower-case parameter names differ.
 */
package com.android.entity;

/**
 * 商家提供的保险
 *
 */
public class LoadInsuranceInfoEntity {
	private int IinsureId;
	private String CinsuranceName;
	private int IitemId;
	private String Citemmname;
	/**
	 * Value is a plain String; nothing here parses it.
	 */
	private String Value;
	private double Dprice;
	/**
	 * IsDefault is an int, so getIsDefault returns a number rather than a boolean, and callers
	 * compare it numerically.
	 */
	private int IsDefault;

	public int getIinsureId() {
		return IinsureId;
	}

	public void setIinsureId(int iinsureId) {
		IinsureId = iinsureId;
	}

	public String getCinsuranceName() {
		return CinsuranceName;
	}

	public void setCinsuranceName(String cinsuranceName) {
		CinsuranceName = cinsuranceName;
	}

	public int getIitemId() {
		return IitemId;
	}

	public void setIitemId(int iitemId) {
		IitemId = iitemId;
	}

	public String getCitemmname() {
		return Citemmname;
	}

	public void setCitemmname(String citemmname) {
		Citemmname = citemmname;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public double getDprice() {
		return Dprice;
	}

	public void setDprice(double dprice) {
		Dprice = dprice;
	}

	public int getIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(int isDefault) {
		IsDefault = isDefault;
	}
}
