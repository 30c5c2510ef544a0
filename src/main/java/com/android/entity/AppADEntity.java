/*
 * Serializable holder for one advertisement: an int id, title, memo, link URL, an image file name
 * and a separate image URL, each behind a plain getter and setter. Every field is a primitive or a
 * String.
 */
package com.android.entity;

import java.io.Serializable;

public class AppADEntity implements Serializable {

	 
	private int ipaid;//广告id
	private String cpatitle;//广告名称
	private String cpamemo;
	private String curl;//广告链接
	private String cimgfilename;//图片路径链接
	
	
	/**
	 * Kept apart from cimgfilename; neither is built from the other, so both must be set if both
	 * are read.
	 */
	private String cimgurl;//图片链接
	
	 
	public void setCimgurl(String cimgurl) {
		this.cimgurl = cimgurl;
	}
	public String getCimgurl() {
		return cimgurl;
	}
	public String getCimgfilename() {
		return cimgfilename;
	}
	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}
	public String getCpamemo() {
		return cpamemo;
	}
	public void setCpamemo(String cpamemo) {
		this.cpamemo = cpamemo;
	}
	public String getCpatitle() {
		return cpatitle;
	}
	public void setCpatitle(String cpatitle) {
		this.cpatitle = cpatitle;
	}
	public String getCurl() {
		return curl;
	}
	public void setCurl(String curl) {
		this.curl = curl;
	}
	public int getIpaid() {
		return ipaid;
	}
	public void setIpaid(int ipaid) {
		this.ipaid = ipaid;
	}
	
	
	 
 
}
