/*
 * Holds one selectable expense item with its price, discounted price and flags for default choice,
 * required selection and coupon payment, each reached through a plain getter and setter with no
 * checks. It is Serializable without a declared serialVersionUID, so the runtime derives one from
 * the class shape and adding or removing members changes it.
 */
package com.android.entity;

import java.io.Serializable;

public class SecurityItemEntity implements Serializable{

	private int iexpid;
	private String cexpname;
	private double dprice;
	/**
	 * Stored independently of dprice; nothing here ensures the discounted price is lower.
	 */
	private double ddisprice;
	private boolean bdefault;
	private boolean bmustsel;
	private String cpayflag;
	private String cmemo;

	private boolean ballowpay_coupon;
	/**
	 * Text rather than boolean, so callers compare against "1" or "0"; it is null until set.
	 */
	private String bselfdriving;// 设置代驾值 0代表不是 1代表是

	public String getCmemo() {
		return cmemo;
	}

	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}

	public String getBselfdriving() {
		return bselfdriving;
	}

	public void setBselfdriving(String bselfdriving) {
		this.bselfdriving = bselfdriving;
	}

	public boolean isBallowpay_coupon() {
		return ballowpay_coupon;
	}

	public void setBallowpay_coupon(boolean ballowpay_coupon) {
		this.ballowpay_coupon = ballowpay_coupon;
	}

	public boolean isBdefault() {
		return bdefault;
	}

	public void setBdefault(boolean bdefault) {
		this.bdefault = bdefault;
	}

	public boolean isBmustsel() {
		return bmustsel;
	}

	public void setBmustsel(boolean bmustsel) {
		this.bmustsel = bmustsel;
	}

	public String getCexpname() {
		return cexpname;
	}

	public void setCexpname(String cexpname) {
		this.cexpname = cexpname;
	}

	public String getCpayflag() {
		return cpayflag;
	}

	public void setCpayflag(String cpayflag) {
		this.cpayflag = cpayflag;
	}

	public double getDdisprice() {
		return ddisprice;
	}

	public void setDdisprice(double ddisprice) {
		this.ddisprice = ddisprice;
	}

	public double getDprice() {
		return dprice;
	}

	public void setDprice(double dprice) {
		this.dprice = dprice;
	}

	public int getIexpid() {
		return iexpid;
	}

	public void setIexpid(int iexpid) {
		this.iexpid = iexpid;
	}

}
