/*
 * Carries one service item with its name, prices, partner and coupon settings, and each accessor
 * only reads or writes its field. It is Serializable with no declared serialVersionUID, so Java
 * computes one from the class shape, and adding or removing fields changes it.
 */
package com.android.entity;

import java.io.Serializable;

public class CarHelpItemEntity implements Serializable {
	private int iexpid;// 服务项ID
	private String cexpname;// 服务项名称
	/**
	 * dprice, dprice1 and ddisprice are stored separately; no method here derives one from
	 * another.
	 */
	private double dprice;// 服务项费用
	/**
	 * Flag held as a String rather than a boolean, so callers compare its text.
	 */
	private String bdefault;// 是否缺省
	private double dprice1;// 包月服务项费用
	private double ddisprice;// 包月优惠
	private String cpartner;// 协助拖车合作伙伴
	/**
	 * Also a String flag, compared as text by callers.
	 */
	private String ballowpay_coupon; //允许用优惠券
	/**
	 * Coupon type held as a String despite its i prefix.
	 */
	private String ipaycoupontype;//券类型
	

	public String getBallowpay_coupon() {
		return ballowpay_coupon;
	}

	public void setBallowpay_coupon(String ballowpay_coupon) {
		this.ballowpay_coupon = ballowpay_coupon;
	}

	public String getIpaycoupontype() {
		return ipaycoupontype;
	}

	public void setIpaycoupontype(String ipaycoupontype) {
		this.ipaycoupontype = ipaycoupontype;
	}

	public void setCpartner(String cpartner) {
		this.cpartner = cpartner;
	}

	public String getCpartner() {
		return cpartner;
	}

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

	public double getDprice() {
		return dprice;
	}

	public void setDprice(double dprice) {
		this.dprice = dprice;
	}

	public String getBdefault() {
		return bdefault;
	}

	public void setBdefault(String bdefault) {
		this.bdefault = bdefault;
	}

	public double getDprice1() {
		return dprice1;
	}

	public void setDprice1(double dprice1) {
		this.dprice1 = dprice1;
	}

	public double getDdisprice() {
		return ddisprice;
	}

	public void setDdisprice(double ddisprice) {
		this.ddisprice = ddisprice;
	}
	

}
