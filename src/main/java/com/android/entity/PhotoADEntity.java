/*
 * One image advert as a plain record: the row's fields plus the decoded Bitmap, each with a getter
 * and setter and no logic between them.
 */
package com.android.entity;

import android.graphics.Bitmap;

/**
 * 图片广告(sys_photoad)
 */
public class PhotoADEntity {
	private int paid;// 广告ID
	private String patitle;// 标题
	private String pamemo;// 说明
	private int dcid;// 地区ID
	/**
	 * Holds the decoded image itself, so the Bitmap stays in memory for as long as this object is
	 * referenced.
	 */
	private Bitmap image;// 广告图片
	private String url;// 链接地址
	private String extname;// 图片扩展名
	/**
	 * An int that stays 0 when never set.
	 */
	private int index;// 序号
	/**
	 * Read through isStopflag and false until set.
	 */
	private boolean stopflag;// 是否停用
	/**
	 * The three dates are kept as the strings given, with no parsing or range check here, so this
	 * class does not ensure that startdate comes before enddate.
	 */
	private String changedate;// 更新时间
	private String startdate;// 开始日期
	private String enddate;// 结束日期
	/**
	 * Both colours are stored as strings, and their format is not checked here.
	 */
	private String titlecolor;// 标题颜色
	private String memocolor;// 说明颜色

	public int getPaid() {
		return paid;
	}

	public void setPaid(int paid) {
		this.paid = paid;
	}

	public String getPatitle() {
		return patitle;
	}

	public void setPatitle(String patitle) {
		this.patitle = patitle;
	}

	public String getPamemo() {
		return pamemo;
	}

	public void setPamemo(String pamemo) {
		this.pamemo = pamemo;
	}

	public int getDcid() {
		return dcid;
	}

	public void setDcid(int dcid) {
		this.dcid = dcid;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getExtname() {
		return extname;
	}

	public void setExtname(String extname) {
		this.extname = extname;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isStopflag() {
		return stopflag;
	}

	public void setStopflag(boolean stopflag) {
		this.stopflag = stopflag;
	}

	public String getChangedate() {
		return changedate;
	}

	public void setChangedate(String changedate) {
		this.changedate = changedate;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getTitlecolor() {
		return titlecolor;
	}

	public void setTitlecolor(String titlecolor) {
		this.titlecolor = titlecolor;
	}

	public String getMemocolor() {
		return memocolor;
	}

	public void setMemocolor(String memocolor) {
		this.memocolor = memocolor;
	}
}
