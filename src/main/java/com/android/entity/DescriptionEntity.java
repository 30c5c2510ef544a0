/*
 * Mutable container of nine fields: one int, two doubles and six Strings. Each field is read and
 * written only through its own getter and setter, with no checks or derived values between them.
 * It implements Serializable so instances can go through Java object serialization.
 */
package com.android.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and adding or
 * removing fields changes it.
 */
public class DescriptionEntity implements Serializable {
	private int iexpid;
	private String cexpname;
	private String cmemo;
	private double dprice;
	private String bmustsel;
	private String bhadsub;
	private double dretailprice;
	private String ballowchangeqty;
	private String cpresentids;
	public int getIexpid() {
		return iexpid;
	}
	public void setIexpid(int iexpid) {
		this.iexpid = iexpid;
	}
	public String getCexpname() {
		return cexpname;
	}
	public void setCexpname(String cexpname) {
		this.cexpname = cexpname;
	}
	public String getCmemo() {
		return cmemo;
	}
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
	public double getDprice() {
		return dprice;
	}
	public void setDprice(double dprice) {
		this.dprice = dprice;
	}
	/**
	 * Despite the is prefix, this returns the stored String unchanged; nothing here turns it into
	 * a boolean, so callers read the text themselves.
	 */
	public String isBmustsel() {
		return bmustsel;
	}
	public void setBmustsel(String bmustsel) {
		this.bmustsel = bmustsel;
	}
	public String isBhadsub() {
		return bhadsub;
	}
	public void setBhadsub(String bhadsub) {
		this.bhadsub = bhadsub;
	}
	public double getDretailprice() {
		return dretailprice;
	}
	public void setDretailprice(double dretailprice) {
		this.dretailprice = dretailprice;
	}
	public String getBallowchangeqty() {
		return ballowchangeqty;
	}
	public void setBallowchangeqty(String ballowchangeqty) {
		this.ballowchangeqty = ballowchangeqty;
	}
	public String getCpresentids() {
		return cpresentids;
	}
	public void setCpresentids(String cpresentids) {
		this.cpresentids = cpresentids;
	}
}
