/*
 * Plain two-field holder with getters and setters; it is not Serializable, unlike the neighbouring
 * entities.
 */
package com.android.entity;

public class WashPayType {
	private int ipayid;
	private String cprovider;
	public String getCprovider() {
		return cprovider;
	}
	public void setCprovider(String cprovider) {
		this.cprovider = cprovider;
	}
	public int getIpayid() {
		return ipayid;
	}
	public void setIpayid(int ipayid) {
		this.ipayid = ipayid;
	}
	
}
