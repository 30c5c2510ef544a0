/*
 * Holds the summary of one tire product for a list. It has fewer fields than CarTireInfoEntity and
 * adds the iinvid identifier. It is Serializable, and its accessors only read or write fields.
 */
package com.android.entity;

import java.io.Serializable;

public class CarTireListEntity implements Serializable {
	private String cinvimage;// 轮胎图片
	private String cinvname;// 轮胎的名称
	private double dretailprice;// 零售价
	/**
	 * The only identifier in this class; CarTireInfoEntity has no matching field.
	 */
	private int iinvid;// ID
	/**
	 * Stored alongside dretailprice with no check that one is lower than the other.
	 */
	private double dprice;// 优惠价
	private int isalecount;// 已销售量
	private int ievalcount;// 评论数量
	private String cmainunitname;// 品牌
	

	public String getCmainunitname() {
		return cmainunitname;
	}

	public void setCmainunitname(String cmainunitname) {
		this.cmainunitname = cmainunitname;
	}

	public int getIevalcount() {
		return ievalcount;
	}

	public void setIevalcount(int ievalcount) {
		this.ievalcount = ievalcount;
	}

	public int getIsalecount() {
		return isalecount;
	}

	public void setIsalecount(int isalecount) {
		this.isalecount = isalecount;
	}

	public double getDprice() {
		return dprice;
	}

	public void setDprice(double dprice) {
		this.dprice = dprice;
	}

	public double getDretailprice() {
		return dretailprice;
	}

	public void setDretailprice(double dretailprice) {
		this.dretailprice = dretailprice;
	}

	public String getCinvimage() {
		return cinvimage;
	}

	public void setCinvimage(String cinvimage) {
		this.cinvimage = cinvimage;
	}

	public String getCinvname() {
		return cinvname;
	}

	public void setCinvname(String cinvname) {
		this.cinvname = cinvname;
	}

	public int getIinvid() {
		return iinvid;
	}

	public void setIinvid(int iinvid) {
		this.iinvid = iinvid;
	}

}
