/*
 * Holds the result of a recharge or payment call: an int error code, a long payment order id and
 * an int order id, each with a getter and setter.
 */
package com.android.entity;

public class CarDayRechargeEntity {

	private int errcode;//返回错误 errcode不为0，则获取错误
	/**
	 * A long while orderid is an int, so moving a value from this field into orderid needs a
	 * narrowing cast.
	 */
	private long payorderid;// 返回支付订单号
	private int orderid;// 返回订单ID，充值为0
	
	
	public int getErrcode() {
		return errcode;
	}
	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}
	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public long getPayorderid() {
		return payorderid;
	}
	public void setPayorderid(long payorderid) {
		this.payorderid = payorderid;
	}
	


	 
}
