/*
 * Holds one record whose fields, unlike those of the other entities here, have package-private
 * access. Any class in com.android.entity can therefore read and write them directly, bypassing
 * the accessors. Each setter simply stores its argument.
 */
package com.android.entity;

public class CouponEntity {
	int couponid;
	String couponname;
	double sum;
	String validdate;
	String cstatus;
	boolean isselect;
	String dstartdate;
	String bsalebyqrcode;
	/**
	 * igrantcount is a String here, whereas CouponEntity2 and CardListEntity store igrantcount as
	 * an int, so moving values between them needs explicit parsing or formatting.
	 */
	String	igrantcount;
	int itype;
	/**
	 * limitone and allowoversum are booleans, while CouponEntity2 keeps blimitone and
	 * ballowoversum as Strings.
	 */
	boolean limitone;
	boolean allowoversum;
	String cusememo;

	
	public void setIgrantcount(String igrantcount) {
		this.igrantcount = igrantcount;
	}
	public String getIgrantcount() {
		return igrantcount;
	}
	public void setItype(int itype) {
		this.itype = itype;
	}
	public int getItype() {
		return itype;
	}
	public String getBsalebyqrcode() {
		return bsalebyqrcode;
	}
	public void setBsalebyqrcode(String bsalebyqrcode) {
		this.bsalebyqrcode = bsalebyqrcode;
	}
	public String getDstartdate() {
		return dstartdate;
	}
	public void setDstartdate(String dstartdate) {
		this.dstartdate = dstartdate;
	}
	public String getCstatus() {
		return cstatus;
	}
	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}
	/**
	 * Boolean getters add the is prefix on top of the field name, so the field isselect yields
	 * isIsselect.
	 */
	public boolean isIsselect() {
		return isselect;
	}
	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}
	public int getCouponid() {
		return couponid;
	}
	public void setCouponid(int couponid) {
		this.couponid = couponid;
	}
	public String getCouponname() {
		return couponname;
	}
	public void setCouponname(String couponname) {
		this.couponname = couponname;
	}
	public double getSum() {
		return sum;
	}
	public void setSum(double sum) {
		this.sum = sum;
	}
	public String getValiddate() {
		return validdate;
	}
	public void setValiddate(String validdate) {
		this.validdate = validdate;
	}
	public boolean isLimitone() {
		return limitone;
	}
	public void setLimitone(boolean limitone) {
		this.limitone = limitone;
	}
	public boolean isAllowoversum() {
		return allowoversum;
	}
	public void setAllowoversum(boolean allowoversum) {
		this.allowoversum = allowoversum;
	}
	public String getCusememo() {
		return cusememo;
	}
	public void setCusememo(String cusememo) {
		this.cusememo = cusememo;
	}
}
