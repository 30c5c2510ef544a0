/*
 * One service item as a plain record: its row fields plus the decoded icon Bitmap, each read and
 * written through a getter and setter with no logic between them.
 */
package com.android.entity;

import android.graphics.Bitmap;

/**
 * 服务项目(serviceitem)
 */
public class ServiceItemEntity {
	private int itemid;// 服务项目ID
	private String itemname;// 服务项目名称
	/**
	 * A separate field set by the caller; nothing here derives it from itemname.
	 */
	private String smpname;// 名称拼音
	private int index;// 序号
	/**
	 * main and stopflag are read through isMain and isStopflag and stay false until set.
	 */
	private boolean main;// 是否主要项目
	private int type;// 类型
	/**
	 * type and typename are stored separately, so this class does not keep them matched.
	 */
	private String typename;// 类型名称
	private String memo;// 说明
	private String changedate;// 更新时间
	/**
	 * Holds the decoded image itself, so the Bitmap stays in memory while this object is
	 * referenced.
	 */
	private Bitmap image;// 图标
	private String extname;// 图标扩展名
	private boolean stopflag;// 是否停用

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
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

	public boolean isMain() {
		return main;
	}

	public void setMain(boolean main) {
		this.main = main;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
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

	public String getExtname() {
		return extname;
	}

	public void setExtname(String extname) {
		this.extname = extname;
	}

	public boolean isStopflag() {
		return stopflag;
	}

	public void setStopflag(boolean stopflag) {
		this.stopflag = stopflag;
	}
}
