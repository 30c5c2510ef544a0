/*
 * Mutable container of two ints and six Strings, each with a getter and setter and no other logic.
 * The getters are not in field order.
 */
package com.android.entity;

/**
 * 热销活动实体
 * 
 */
public class HotActivitysEntity {
	private int ipaid;
	private String cpatitle;
	private String cpamemo;
	private int iindex;
	/**
	 * ctitilecolor and cmemocolor are plain Strings; nothing in this class parses or checks them,
	 * so the caller decides their format.
	 */
	private String ctitilecolor;
	private String cmemocolor;
	private String cimgfilename;
	/**
	 * curl and cimgfilename are stored unchanged; no path or link is built here.
	 */
	private String curl;

	public int getIpaid() {
		return ipaid;
	}

	public void setIpaid(int ipaid) {
		this.ipaid = ipaid;
	}

	public String getCpatitle() {
		return cpatitle;
	}

	public void setCpatitle(String cpatitle) {
		this.cpatitle = cpatitle;
	}

	public String getCpamemo() {
		return cpamemo;
	}

	public void setCpamemo(String cpamemo) {
		this.cpamemo = cpamemo;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public int getIindex() {
		return iindex;
	}

	public void setIindex(int iindex) {
		this.iindex = iindex;
	}

	public String getCtitilecolor() {
		return ctitilecolor;
	}

	public void setCtitilecolor(String ctitilecolor) {
		this.ctitilecolor = ctitilecolor;
	}

	public String getCmemocolor() {
		return cmemocolor;
	}

	public void setCmemocolor(String cmemocolor) {
		this.cmemocolor = cmemocolor;
	}

	public String getCimgfilename() {
		return cimgfilename;
	}

	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}
}
