/*
 * Holds an image record: table name, source id, Android Bitmap, file extension and change time,
 * each with a plain accessor. The Bitmap is kept by reference, so recycling it elsewhere affects
 * this object too.
 */
package com.android.entity;

import android.graphics.Bitmap;

public class TableImageEntity {
	private String tblname;// 表名
	private String sourceid;// 'Id,EntityId',
	private Bitmap image;//图片
	private String extname;//图片后缀
	/**
	 * Change time is stored as text with no parsing or format check.
	 */
	private String changedate;//修改时间

	public String getTblname() {
		return tblname;
	}
	public void setTblname(String tblname) {
		this.tblname = tblname;
	}
	public String getSourceid() {
		return sourceid;
	}
	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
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
	public String getChangedate() {
		return changedate;
	}
	public void setChangedate(String changedate) {
		this.changedate = changedate;
	}


}
