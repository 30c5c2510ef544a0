/*
 * Holds a chauffeur order waiting to be accepted: id, order time, and start and destination
 * addresses. It has setters only, so its values are filled in but cannot be read back through this
 * class.
 */
package com.android.entity;

/**
 * 待接的代驾订单
 */
public class DrivingForAcceptEntity {
	private int iorderid;// 订单ID
	private String ddate;// 下单时间
	private String caddress;// 出发地址
	private String caddress1;// 目的地址

	public void setIorderid(int iorderid) {
		this.iorderid = iorderid;
	}

	public void setDdate(String ddate) {
		this.ddate = ddate;
	}

	public void setCaddress(String caddress) {
		this.caddress = caddress;
	}

	public void setCaddress1(String caddress1) {
		this.caddress1 = caddress1;
	}
}
