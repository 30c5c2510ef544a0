package com.android.entity;

/**
 * Mutable container of one int and four String fields, each accessed through its own getter and
 * setter with no logic. Nothing here checks curl or cimgfilename.
 */
public class HomePagePhotoEntity {
	private int ipaid;
	private String cpatitle;
	private String cimgfilename;
	private String curl;
	private String cpamemo;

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

	public String getCimgfilename() {
		return cimgfilename;
	}

	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public String getCpamemo() {
		return cpamemo;
	}

	public void setCpamemo(String cpamemo) {
		this.cpamemo = cpamemo;
	}
}
