/*
 * Holds one insurance option's value text, its price and an int default flag.
 */
package com.android.entity;

public class TypeOfInsuranceInInfo {
	private String value;
	private double dprice;
	private int isdefault;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public double getDprice() {
		return dprice;
	}

	public void setDprice(double dprice) {
		this.dprice = dprice;
	}

	/**
	 * Returns the stored int, not a boolean, so callers compare it against a number.
	 */
	public int isIsdefault() {
		return isdefault;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}

	public void SetIsDefault(int isdefaultIn) {

	}
}
