/*
 * Holds one row of an order list, mixing numeric ids and coordinates with string fields for date,
 * customer, car, memos, status and display values. Each field has a matching getter and setter
 * that store and return it unchanged, with no checks or derived values. Unlike AddWashOrderEntity
 * it does not implement Serializable. Here the customer id is a String while the agent id is a
 * long, so code that moves data between the two classes must convert types.
 */
package com.android.entity;

public class AdmainOrderListEntity {
	
	/**
	 * Numeric id held as a long; it defaults to 0 when unset.
	 */
	private long iorderid;
	/**
	 * Date kept as a String, so any parsing or date ordering is left to the caller.
	 */
	private String ddate;
	/**
	 * A String, although the other ids in this class are longs, so comparing it with a numeric id
	 * needs a conversion.
	 */
	private String icusid;
	private String ccusphone;
	private long iagentid;
	private String cdetailmemo;
	private String caddress;
	private String ccarplate;
	private String ccarinfo;
	private String caskfor;
	private String ccallmemo;
	/**
	 * ipx and ipy are a coordinate pair stored as doubles despite the i prefix; both default to
	 * 0.0.
	 */
	private double ipx;
	private double ipy;
	private String color;
	/**
	 * A String rather than a number, so sorting by it is lexical: "10" sorts before "9".
	 */
	private String iorderindex;
	private String cstatus;
	 
	public long getIorderid() {
		return iorderid;
	}
	public void setIorderid(long iorderid) {
		this.iorderid = iorderid;
	}
	public String getDdate() {
		return ddate;
	}
	public void setDdate(String ddate) {
		this.ddate = ddate;
	}
	public String getIcusid() {
		return icusid;
	}
	public void setIcusid(String icusid) {
		this.icusid = icusid;
	}
	public String getCcusphone() {
		return ccusphone;
	}
	public void setCcusphone(String ccusphone) {
		this.ccusphone = ccusphone;
	}
	public long getIagentid() {
		return iagentid;
	}
	public void setIagentid(long iagentid) {
		this.iagentid = iagentid;
	}
	public String getCdetailmemo() {
		return cdetailmemo;
	}
	public void setCdetailmemo(String cdetailmemo) {
		this.cdetailmemo = cdetailmemo;
	}
	public String getCaddress() {
		return caddress;
	}
	public void setCaddress(String caddress) {
		this.caddress = caddress;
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
	public String getCaskfor() {
		return caskfor;
	}
	public void setCaskfor(String caskfor) {
		this.caskfor = caskfor;
	}
	public String getCcallmemo() {
		return ccallmemo;
	}
	public void setCcallmemo(String ccallmemo) {
		this.ccallmemo = ccallmemo;
	}
	public double getIpx() {
		return ipx;
	}
	public void setIpx(double ipx) {
		this.ipx = ipx;
	}
	public double getIpy() {
		return ipy;
	}
	public void setIpy(double ipy) {
		this.ipy = ipy;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getIorderindex() {
		return iorderindex;
	}
	public void setIorderindex(String iorderindex) {
		this.iorderindex = iorderindex;
	}
	public String getCstatus() {
		return cstatus;
	}
	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}
	 
	
	

}
