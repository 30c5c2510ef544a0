/*
 * Plain mutable record of seven fields exposed through getters and setters with no validation.
 * Unlike the Serializable entities beside it, it does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException.
 */
package com.android.entity;

public class WashDayOrder {
	private int icomid;
	private String ccomname;
	private String ctime;
	private int iqty;
	private int itype;
	private String cstatus;
	/**
	 * Like the other int fields, this stays 0 until its setter is called; the String fields stay
	 * null.
	 */
	private int icusid;
	public int getIcomid() {
		return icomid;
	}
	public void setIcomid(int icomid) {
		this.icomid = icomid;
	}
	public String getCcomname() {
		return ccomname;
	}
	public void setCcomname(String ccomname) {
		this.ccomname = ccomname;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public int getIqty() {
		return iqty;
	}
	public void setIqty(int iqty) {
		this.iqty = iqty;
	}
	public int getItype() {
		return itype;
	}
	public void setItype(int itype) {
		this.itype = itype;
	}
	public String getCstatus() {
		return cstatus;
	}
	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}
	public int getIcusid() {
		return icusid;
	}
	public void setIcusid(int icusid) {
		this.icusid = icusid;
	}
}
