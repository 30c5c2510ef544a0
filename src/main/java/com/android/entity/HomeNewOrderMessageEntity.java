package com.android.entity;

/**
 * Holds an int iorderid and a String cmsg, each with a getter and setter.
 */
public class HomeNewOrderMessageEntity {
	private int iorderid;
	private String cmsg;

	public int getIorderid() {
		return iorderid;
	}

	public void setIorderid(int iorderid) {
		this.iorderid = iorderid;
	}

	public String getCmsg() {
		return cmsg;
	}

	public void setCmsg(String cmsg) {
		this.cmsg = cmsg;
	}
}
