/*
 * Mutable Serializable container of three Strings and one int, each with its own getter and setter
 * and no logic between them.
 */
package com.android.entity;

import java.io.Serializable;

public class GetCarPersonEntity implements Serializable {
	private String cphone;
	private String cimgfilename;
	private String cpsnname;
	/**
	 * ipsnid is the only numeric field; because it is a primitive int it reads as 0 until set.
	 */
	private int ipsnid;
	public String getCphone() {
		return cphone;
	}
	public void setCphone(String cphone) {
		this.cphone = cphone;
	}
	public String getCimgfilename() {
		return cimgfilename;
	}
	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}
	public String getCpsnname() {
		return cpsnname;
	}
	public void setCpsnname(String cpsnname) {
		this.cpsnname = cpsnname;
	}
	public int getIpsnid() {
		return ipsnid;
	}
	public void setIpsnid(int ipsnid) {
		this.ipsnid = ipsnid;
	}
	
	
}
