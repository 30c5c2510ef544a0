/*
 * Holds the detail data for one tire product: name, image, prices, sales and review counts, brand,
 * properties text, purchase link and share text. It is Serializable with no declared
 * serialVersionUID, and each accessor only reads or writes its field.
 */
package com.android.entity;

import java.io.Serializable;

public class CarTireInfoEntity implements Serializable {
	/** 轮胎的名称 */
	private String cinvname;
	/** 图片 */
	private String cinvimage;
	/** 零售价 */
	private double dretailprice;
	/** 优惠价 */
	private double dprice;
	/** 已销售数量 */
	private int isalecount;
	/** 评论总分 */
	private int ievalscore;
	/** 轮胎品牌 */
	private String cmainunitname;
	/** 所有的特性 */
	private String cpresentproperty;
	/** 购买URL */
	private String cpresenturl;
	/** 评论数量 */
	private int ievalcount;
	/** 分享内容 */
	private String cinvtext;

	public String getCinvname() {
		return cinvname;
	}

	public void setCinvname(String cinvname) {
		this.cinvname = cinvname;
	}

	public String getCinvimage() {
		return cinvimage;
	}

	public void setCinvimage(String cinvimage) {
		this.cinvimage = cinvimage;
	}

	public double getDretailprice() {
		return dretailprice;
	}

	public void setDretailprice(double dretailprice) {
		this.dretailprice = dretailprice;
	}

	/**
	 * The retail and discounted prices are stored independently, and nothing here computes a
	 * saving; for example, 500.0 and 450.0 stay as set.
	 */
	public double getDprice() {
		return dprice;
	}

	public void setDprice(double dprice) {
		this.dprice = dprice;
	}

	public int getIsalecount() {
		return isalecount;
	}

	public void setIsalecount(int isalecount) {
		this.isalecount = isalecount;
	}

	/**
	 * Holds a total, not an average. Dividing by getIevalcount gives a mean, but as int division
	 * 17 / 4 yields 4, and a count of 0 throws ArithmeticException.
	 */
	public int getIevalscore() {
		return ievalscore;
	}

	public void setIevalscore(int ievalscore) {
		this.ievalscore = ievalscore;
	}

	public String getCmainunitname() {
		return cmainunitname;
	}

	public void setCmainunitname(String cmainunitname) {
		this.cmainunitname = cmainunitname;
	}

	/**
	 * Returns all properties as one String; splitting it into parts is left to callers.
	 */
	public String getCpresentproperty() {
		return cpresentproperty;
	}

	public void setCpresentproperty(String cpresentproperty) {
		this.cpresentproperty = cpresentproperty;
	}

	/**
	 * The URL is plain text and is not parsed or checked here.
	 */
	public String getCpresenturl() {
		return cpresenturl;
	}

	public void setCpresenturl(String cpresenturl) {
		this.cpresenturl = cpresenturl;
	}

	public int getIevalcount() {
		return ievalcount;
	}

	public void setIevalcount(int ievalcount) {
		this.ievalcount = ievalcount;
	}

	public String getCinvtext() {
		return cinvtext;
	}

	public void setCinvtext(String cinvtext) {
		this.cinvtext = cinvtext;
	}

}
