/*
 * Holds one car brand: its id, name, first letter and spelled name, an index, memo, change date,
 * an image file name, a decoded Bitmap, a stop flag and an extension name. Each field has a plain
 * getter and setter, with isStopflag as the getter for the boolean. The Bitmap and its file name
 * are stored independently, so setting one neither loads nor clears the other.
 */
package com.android.entity;

import android.graphics.Bitmap;

public class CarBrandEntity {

	private int carbid;// --：车辆品牌ID;
	private String carbname;// --：车辆品牌名称;
	private String firstchar;// --：车辆品牌拼音首字;
	private String smpname;// --：车辆品牌名称拼音;
	/**
	 * An int position; nothing here keeps it unique or in step with firstchar.
	 */
	private int index;
	private String memo;
	/**
	 * Kept as a String, so comparing two change dates is a text comparison unless the caller
	 * parses them.
	 */
	private String changedate;// --：更新时间;
	/**
	 * Starts null; once set, it holds a full decoded image for as long as this object is
	 * reachable.
	 */
	private Bitmap image;
	private String imgfilename;//--图片地址
	/**
	 * Defaults to false, so a brand counts as not stopped unless setStopflag(true) is called.
	 */
	private boolean stopflag;// --是否被禁掉	
	private String extname;
	
	
	public int getCarbid() {
		return carbid;
	}
	public void setCarbid(int carbid) {
		this.carbid = carbid;
	}
	public String getCarbname() {
		return carbname;
	}
	public void setCarbname(String carbname) {
		this.carbname = carbname;
	}
	public String getFirstchar() {
		return firstchar;
	}
	public void setFirstchar(String firstchar) {
		this.firstchar = firstchar;
	}
	public String getSmpname() {
		return smpname;
	}
	public void setSmpname(String smpname) {
		this.smpname = smpname;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getChangedate() {
		return changedate;
	}
	public void setChangedate(String changedate) {
		this.changedate = changedate;
	}
	public Bitmap getImage() {
		return image;
	}
	public void setImage(Bitmap image) {
		this.image = image;
	}
	public String getImgfilename() {
		return imgfilename;
	}
	public void setImgfilename(String imgfilename) {
		this.imgfilename = imgfilename;
	}
	public boolean isStopflag() {
		return stopflag;
	}
	public void setStopflag(boolean stopflag) {
		this.stopflag = stopflag;
	}
	public String getExtname() {
		return extname;
	}
	public void setExtname(String extname) {
		this.extname = extname;
	}
	
	
	
}
