/*
 * Serializable holder of numeric, boolean and text fields behind getters and setters, with no
 * logic. Several accessors do not match their field names: bdefault is reached through getDdefault
 * and setDdefault, and cexpname through getCexpName and setCexpName, so a JavaBeans-style mapper
 * sees the properties ddefault and cexpName. Compared with WashOtherEntity, bdefault here is a
 * boolean and ddisprice a String, so values cannot be copied between the two types without
 * conversion.
 */
package com.android.entity;

import java.io.Serializable;

public class WashProjectlInfoEntity implements Serializable{
	private int iexpid;
	private String cexpname;
	private double dprice;
	private double dprice1;
	/**
	 * A primitive boolean, so it reads false until setDdefault(true) is called, and it has no null
	 * state as the String fields do.
	 */
	private boolean bdefault;
	private double dfactprice;
	private String cpayflag;
	
	private String cmemo;
	private String bonlyallowofflinepay;//是否只允许离线支付
	private String cofflinepayhint;
	/**
	 * Held as a String, so any arithmetic on it needs parsing first, and a null or non-numeric
	 * value fails at the point of parsing rather than here.
	 */
	private String ddisprice;
	
	private String cpartner;
	private String cpaywarningurl;
	private String cbanktype;
	private String bneedpaycode;
	private int ipaycodelen;
	private String ballowpay_coupon;//是否允许使用支付优惠券
	public String getBallowpay_coupon() {
		return ballowpay_coupon;
	}
	public void setBallowpay_coupon(String ballowpay_coupon) {
		this.ballowpay_coupon = ballowpay_coupon;
	}
	public double getDfactprice() {
		return dfactprice;
	}
	public void setDfactprice(double dfactprice) {
		this.dfactprice = dfactprice;
	}
	public String getCpayflag() {
		return cpayflag;
	}
	public void setCpayflag(String cpayflag) {
		this.cpayflag = cpayflag;
	}
	/**
	 * Typed String, while ipaycodelen and ipaycodelen1 are int.
	 */
	private String ipaycoupontype;
	public String getCdescriptionurl() {
		return cdescriptionurl;
	}
	public void setCdescriptionurl(String cdescriptionurl) {
		this.cdescriptionurl = cdescriptionurl;
	}
	private String cdescriptionurl;
	public int getIexpid() {
		return iexpid;
	}
	public void setIexpid(int iexpid) {
		this.iexpid = iexpid;
	}
	/**
	 * The capital N makes the bean property cexpName, while the stored field is cexpname;
	 * name-matching mappers must use the former.
	 */
	public String getCexpName() {
		return cexpname;
	}
	public void setCexpName(String cexpName) {
		this.cexpname = cexpName;
	}
	public double getDprice() {
		return dprice;
	}
	public void setDprice(double dprice) {
		this.dprice = dprice;
	}
	/**
	 * Named getDdefault rather than isBdefault or getBdefault, so JavaBeans introspection reports
	 * a property named ddefault.
	 */
	public boolean getDdefault() {
		return bdefault;
	}
	public void setDdefault(boolean bdefault) {
		this.bdefault = bdefault;
	}
	public String getCmemo() {
		return cmemo;
	}
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
	public String getBonlyallowofflinepay() {
		return bonlyallowofflinepay;
	}
	public void setBonlyallowofflinepay(String bonlyallowofflinepay) {
		this.bonlyallowofflinepay = bonlyallowofflinepay;
	}
	public String getCofflinepayhint() {
		return cofflinepayhint;
	}
	public void setCofflinepayhint(String cofflinepayhint) {
		this.cofflinepayhint = cofflinepayhint;
	}
	public String getDdisprice() {
		return ddisprice;
	}
	public void setDdisprice(String ddisprice) {
		this.ddisprice = ddisprice;
	}
	public String getCpartner() {
		return cpartner;
	}
	public void setCpartner(String cpartner) {
		this.cpartner = cpartner;
	}
	public String getCpaywarningurl() {
		return cpaywarningurl;
	}
	public void setCpaywarningurl(String cpaywarningurl) {
		this.cpaywarningurl = cpaywarningurl;
	}
	public String getCbanktype() {
		return cbanktype;
	}
	public void setCbanktype(String cbanktype) {
		this.cbanktype = cbanktype;
	}
	public String getBneedpaycode() {
		return bneedpaycode;
	}
	public void setBneedpaycode(String bneedpaycode) {
		this.bneedpaycode = bneedpaycode;
	}
	public int getIpaycodelen() {
		return ipaycodelen;
	}
	public void setIpaycodelen(int ipaycodelen) {
		this.ipaycodelen = ipaycodelen;
	}
	public String getIpaycoupontype() {
		return ipaycoupontype;
	}
	public void setIpaycoupontype(String ipaycoupontype) {
		this.ipaycoupontype = ipaycoupontype;
	}
	
	/**
	 * Like ipaycodelen, this defaults to 0 when never set.
	 */
	private int ipaycodelen1;
	private String bpaycodeisqrimage;
	public int getIpaycodelen1() {
		return ipaycodelen1;
	}
	public void setIpaycodelen1(int ipaycodelen1) {
		this.ipaycodelen1 = ipaycodelen1;
	}
	public String getBpaycodeisqrimage() {
		return bpaycodeisqrimage;
	}
	public void setBpaycodeisqrimage(String bpaycodeisqrimage) {
		this.bpaycodeisqrimage = bpaycodeisqrimage;
	}
	public double getDprice1() {
		return dprice1;
	}
	public void setDprice1(double dprice1) {
		this.dprice1 = dprice1;
	}
	
}
