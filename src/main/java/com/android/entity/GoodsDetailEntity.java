/*
 * Holds one goods image as a type and a file name; only the file name has a getter.
 */
package com.android.entity;

/**
 * 商品图片
 */
public class GoodsDetailEntity {
	private String imgtype;// 图片类型
	private String imgfilename;// 图片文件名

	public void setImgtype(String imgtype) {
		this.imgtype = imgtype;
	}

	public String getImgfilename() {
		return imgfilename;
	}

	public void setImgfilename(String imgfilename) {
		this.imgfilename = imgfilename;
	}
}
