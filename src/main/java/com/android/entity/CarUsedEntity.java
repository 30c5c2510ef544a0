/*
 * Holds one record as plain mutable state. Each private field has a getter that returns it and a
 * setter that overwrites it, with no validation, no derived values and no links between fields.
 * Until a setter runs, numeric fields read as 0 and String fields as null, so an unset id cannot
 * be told apart from a zero one.
 */
package com.android.entity;

public class CarUsedEntity {
	/**
	 * rowId is an int, unlike the long id fields that follow, so passing it a long value needs an
	 * explicit narrowing cast.
	 */
	private	int	rowId;	
	private	long	iorderid	;
	private	long	ipayorderid	;
	private	long	iagentid	;
	private	String	ccarimgfilename	;
	private	String	ccarplate	;
	private	String	ccarinfo	;
	private	String	ddate	;
	/**
	 * iopstatus, ievalflag and iallowop are plain ints; this class defines no allowed values and
	 * accepts any number.
	 */
	private	int	iopstatus	;
	private	String	cstatus	;
	private	String	cstatusname	;
	private	int	ievalflag	;
	private	int	iallowop	;
	private	String	cdetailmemo	;
    /**
     * dsum and dtotalsum are stored independently: setting one never updates the other, so any
     * total must be worked out and set by the caller.
     */
    private	double	dsum;
    private	double	dtotalsum	;
    
	public int getRowId() {
		return rowId;
	}
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	public long getIorderid() {
		return iorderid;
	}
	public void setIorderid(long iorderid) {
		this.iorderid = iorderid;
	}
	public long getIpayorderid() {
		return ipayorderid;
	}
	public void setIpayorderid(long ipayorderid) {
		this.ipayorderid = ipayorderid;
	}
	public long getIagentid() {
		return iagentid;
	}
	public void setIagentid(long iagentid) {
		this.iagentid = iagentid;
	}
	public String getCcarimgfilename() {
		return ccarimgfilename;
	}
	public void setCcarimgfilename(String ccarimgfilename) {
		this.ccarimgfilename = ccarimgfilename;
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
	public int getIopstatus() {
		return iopstatus;
	}
	public void setIopstatus(int iopstatus) {
		this.iopstatus = iopstatus;
	}
	public String getCstatus() {
		return cstatus;
	}
	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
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
	public int getIallowop() {
		return iallowop;
	}
	public void setIallowop(int iallowop) {
		this.iallowop = iallowop;
	}
	public String getCdetailmemo() {
		return cdetailmemo;
	}
	public void setCdetailmemo(String cdetailmemo) {
		this.cdetailmemo = cdetailmemo;
	}
	public double getDsum() {
		return dsum;
	}
	public void setDsum(double dsum) {
		this.dsum = dsum;
	}
	public double getDtotalsum() {
		return dtotalsum;
	}
	public void setDtotalsum(double dtotalsum) {
		this.dtotalsum = dtotalsum;
	}

}
