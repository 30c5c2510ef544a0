/*
 * Models one record with twenty-one private fields, each exposed by a getter that returns it and a
 * setter that overwrites it without validation or side effects. Ids mix int and long, amounts are
 * doubles, and dates, times and flags are Strings, so any formatting, parsing or range rule lives
 * outside this class. Unset fields read as 0, 0.0 or null.
 */
package com.android.entity;

public class CommuntityEntity {
	private	int	rowId;	
	private	int	icomid;	
	private	int	itype;	
	private	String	ccomname;	
	private	int	idcid;	
	private	String	cperson;	
	private	String	cphone;	
	private	String	cstatus;	
	/**
	 * ibasecount and dbasesum are stored separately; nothing here derives either one from the
	 * other or from dprice_over.
	 */
	private	int	ibasecount;	
	private	double	dbasesum;	
	private	double	dprice_over;	
	private	String	ctime;	
	/**
	 * drechargeminsum is only stored; this class never compares any amount against it.
	 */
	private	double	drechargeminsum;	
	/**
	 * iagentid is a long while icomid and idcid are int, so assigning iagentid to either of them
	 * needs an explicit cast.
	 */
	private	long	iagentid;	
	/**
	 * ipx and ipy hold double values, unlike the int fields with the same prefix; passing integers
	 * to their setters widens silently.
	 */
	private	double	ipx;	
	private	double	ipy;	
	private	String	cmemo;	
	private	String	dstartdate;	
	private	String	dcreatedate;	
	private	String	ccreateperson;	
	/**
	 * bstopflag is a String rather than a boolean, so callers must compare its text; null means it
	 * was never set.
	 */
	private	String	bstopflag;

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public int getIcomid() {
		return icomid;
	}

	public void setIcomid(int icomid) {
		this.icomid = icomid;
	}

	public int getItype() {
		return itype;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public String getCcomname() {
		return ccomname;
	}

	public void setCcomname(String ccomname) {
		this.ccomname = ccomname;
	}

	public int getIdcid() {
		return idcid;
	}

	public void setIdcid(int idcid) {
		this.idcid = idcid;
	}

	public String getCperson() {
		return cperson;
	}

	public void setCperson(String cperson) {
		this.cperson = cperson;
	}

	public String getCphone() {
		return cphone;
	}

	public void setCphone(String cphone) {
		this.cphone = cphone;
	}

	public String getCstatus() {
		return cstatus;
	}

	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}

	public int getIbasecount() {
		return ibasecount;
	}

	public void setIbasecount(int ibasecount) {
		this.ibasecount = ibasecount;
	}

	public double getDbasesum() {
		return dbasesum;
	}

	public void setDbasesum(double dbasesum) {
		this.dbasesum = dbasesum;
	}

	public double getDprice_over() {
		return dprice_over;
	}

	public void setDprice_over(double dprice_over) {
		this.dprice_over = dprice_over;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public double getDrechargeminsum() {
		return drechargeminsum;
	}

	public void setDrechargeminsum(double drechargeminsum) {
		this.drechargeminsum = drechargeminsum;
	}

	public long getIagentid() {
		return iagentid;
	}

	public void setIagentid(long iagentid) {
		this.iagentid = iagentid;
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

	public String getCmemo() {
		return cmemo;
	}

	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}

	public String getDstartdate() {
		return dstartdate;
	}

	public void setDstartdate(String dstartdate) {
		this.dstartdate = dstartdate;
	}

	public String getDcreatedate() {
		return dcreatedate;
	}

	public void setDcreatedate(String dcreatedate) {
		this.dcreatedate = dcreatedate;
	}

	public String getCcreateperson() {
		return ccreateperson;
	}

	public void setCcreateperson(String ccreateperson) {
		this.ccreateperson = ccreateperson;
	}

	public String getBstopflag() {
		return bstopflag;
	}

	public void setBstopflag(String bstopflag) {
		this.bstopflag = bstopflag;
	}

}
