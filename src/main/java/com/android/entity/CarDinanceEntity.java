/*
 * Holds the fields of one order as a mutable bean, where each private field has a getter and
 * setter pair that reads or writes it with no checks or conversion. Dates are kept as strings and
 * money amounts as doubles. The order ID is a long while the pay order ID is an int, so callers
 * parse, format and range-check these values themselves.
 */
package com.android.entity;

public class CarDinanceEntity {
	/**含义	:	订单ID	*/
	private long iorderid;
	/**
	 * Stored as an int, unlike the long iorderid, so it cannot hold a value above
	 * Integer.MAX_VALUE (2147483647).
	 */
	private int ipayorderid;
	/**含义	:	代理商ID	*/
	private int iagentid;
	/**含义	:	续保状态	*/
	private String cstatus;
	/**含义	:	续保账户	*/
	private int iopstatus;
	/**含义	:	订单日期	*/
	private String ddate;
	/**含义	:	车牌号	*/
	private String ccarplate;
	/**含义	:	车型大类名称	*/
	private String ccarinfo;
	/**含义	:	订单总金额	*/
	private double dtotalsum;
	/**含义	:	支付总金额	*/
	private double dsum;
	/**含义	:	新车注册日期	*/
	private String dnewcardate;
	/**
	 * Kept as a String despite its i prefix, so it is set and read as text, not as a number.
	 */
	private String imileagerange;
	/**含义	:	抵押状态	*/
	private String bmortgage;
	
	private String cstatusname;

	/**
	 * 为1时 需要续保,为2时需要续保且用积分,为3时已被拒绝
	 */
	private int iallowop;
	
	/**
	 * 为2时表示待评价 续保的时候要用
	 */
	private int ievalflag;
	
	/**
	 * Defaults to 0 until setRowId is called; nothing in this class derives or checks it.
	 */
	private int rowId;
	
	private String cdetailmemo;
	
	public String getCdetailmemo() {
		return cdetailmemo;
	}

	public void setCdetailmemo(String cdetailmemo) {
		this.cdetailmemo = cdetailmemo;
	}

	/**
	 * Kept independent of dtotalsum: setting one never changes the other, and no method here
	 * compares the two amounts.
	 */
	public double getDsum() {
		return dsum;
	}

	public void setDsum(double dsum) {
		this.dsum = dsum;
	}

	/**
	 * @return the rowId
	 */
	public int getRowId() {
		return rowId;
	}

	/**
	 * @param rowId the rowId to set
	 */
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public long getIorderid() {
		return iorderid;
	}

	public void setIorderid(long iorderid) {
		this.iorderid = iorderid;
	}

	public int getIpayorderid() {
		return ipayorderid;
	}

	public void setIpayorderid(int ipayorderid) {
		this.ipayorderid = ipayorderid;
	}

	public int getIagentid() {
		return iagentid;
	}

	public void setIagentid(int iagentid) {
		this.iagentid = iagentid;
	}

	public String getDnewcardate() {
		return dnewcardate;
	}

	public void setDnewcardate(String dnewcardate) {
		this.dnewcardate = dnewcardate;
	}

	public String getImileagerange() {
		return imileagerange;
	}

	public void setImileagerange(String imileagerange) {
		this.imileagerange = imileagerange;
	}

	public String getBmortgage() {
		return bmortgage;
	}

	public void setBmortgage(String bmortgage) {
		this.bmortgage = bmortgage;
	}

	public String getCcarplate() {
		return ccarplate;
	}

	public void setCcarplate(String ccarplate) {
		this.ccarplate = ccarplate;
	}

	public String getCcarinfo() {
		return ccarinfo;
	}

	public void setCcarinfo(String ccarinfo) {
		this.ccarinfo = ccarinfo;
	}

	public String getDdate() {
		return ddate;
	}

	public void setDdate(String ddate) {
		this.ddate = ddate;
	}

	public String getCstatus() {
		return cstatus;
	}

	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}

	public int getIopstatus() {
		return iopstatus;
	}

	public void setIopstatus(int iopstatus) {
		this.iopstatus = iopstatus;
	}

	/**
	 * Returns the raw code unchanged; the meanings for 1, 2 and 3 in the field comment are not
	 * enforced, so any other int set here comes back as is.
	 */
	public int getIallowop() {
		return iallowop;
	}

	public void setIallowop(int iallowop) {
		this.iallowop = iallowop;
	}

	public String getCstatusname() {
		return cstatusname;
	}

	public void setCstatusname(String cstatusname) {
		this.cstatusname = cstatusname;
	}

	public int getIevalflag() {
		return ievalflag;
	}

	public void setIevalflag(int ievalflag) {
		this.ievalflag = ievalflag;
	}

	public double getDtotalsum() {
		return dtotalsum;
	}

	public void setDtotalsum(double dtotalsum) {
		this.dtotalsum = dtotalsum;
	}


}
