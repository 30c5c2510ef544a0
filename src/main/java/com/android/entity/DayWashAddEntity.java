/*
 * Carries a result record made of an int errcode, ids and message fields, with pass-through
 * accessors that do no checks.
 */
package com.android.entity;

public class DayWashAddEntity {
	private int errcode;// 添加日常订单返回的结果
	/**
	 * psnid is an int, while orderid and payorderid are long.
	 */
	private int	psnid;
	private long orderid;// 日常订单id
	private long payorderid;// 日常订单pay_id
    private String errmsg;//错误信息
    /**
     * data is typed as String, so any numeric use needs parsing; for example,
     * Integer.parseInt("3") gives 3 and throws on non-numeric text.
     */
    private String data;//任务添加数量
    
	public int getErrcode() {
		return errcode;
	}
	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}
	public int getPsnid() {
		return psnid;
	}
	public void setPsnid(int psnid) {
		this.psnid = psnid;
	}
	public long getOrderid() {
		return orderid;
	}
	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}
	public long getPayorderid() {
		return payorderid;
	}
	public void setPayorderid(long payorderid) {
		this.payorderid = payorderid;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
   
	}
