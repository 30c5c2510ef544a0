package com.android.entity;

/**
 * A plain holder with one field per value. The setters do no checks, and unset numbers default to
 * 0 and unset strings to null.
 */
public class CarDayWashCommunityList {

	private int rowId;
	private int icomid;
	private int itype;
	private String ccomname;
	private int idcid;
	private String cperson;
	private String cphone;
	private String cstatus;
	private int ibasecount;
	private double dbasesum;
	private double dprice_over;
	private String ctime;
	private double drechargeminsum;
	/**
	 * This is a long here, but CarDayWashInfoEntity keeps its iagentid as an int. Copying between
	 * the two needs a cast that can overflow.
	 */
	private long iagentid;
	/**
	 * ipx and ipy are doubles despite the i prefix.
	 */
	private double ipx;
	private double ipy;
	private String cmemo;
	private String dstartdate;
	private String dcreatedate;
	private String ccreateperson;
	/**
	 * This flag is held as a String, not a boolean.
	 */
	private String bstopflag;

	/**
	 * @return the rowId
	 */
	public int getRowId() {
		return rowId;
	}

	/**
	 * @param rowId
	 *            the rowId to set
	 */
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	/**
	 * @return the icomid
	 */
	public int getIcomid() {
		return icomid;
	}

	/**
	 * @param icomid the icomid to set
	 */
	public void setIcomid(int icomid) {
		this.icomid = icomid;
	}

	/**
	 * @return the itype
	 */
	public int getItype() {
		return itype;
	}

	/**
	 * @param itype the itype to set
	 */
	public void setItype(int itype) {
		this.itype = itype;
	}

	/**
	 * @return the ccomname
	 */
	public String getCcomname() {
		return ccomname;
	}

	/**
	 * @param ccomname the ccomname to set
	 */
	public void setCcomname(String ccomname) {
		this.ccomname = ccomname;
	}

	/**
	 * @return the idcid
	 */
	public int getIdcid() {
		return idcid;
	}

	/**
	 * @param idcid the idcid to set
	 */
	public void setIdcid(int idcid) {
		this.idcid = idcid;
	}

	/**
	 * @return the cperson
	 */
	public String getCperson() {
		return cperson;
	}

	/**
	 * @param cperson the cperson to set
	 */
	public void setCperson(String cperson) {
		this.cperson = cperson;
	}

	/**
	 * @return the cphone
	 */
	public String getCphone() {
		return cphone;
	}

	/**
	 * @param cphone the cphone to set
	 */
	public void setCphone(String cphone) {
		this.cphone = cphone;
	}

	/**
	 * @return the cstatus
	 */
	public String getCstatus() {
		return cstatus;
	}

	/**
	 * @param cstatus the cstatus to set
	 */
	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}

	/**
	 * @return the ibasecount
	 */
	public int getIbasecount() {
		return ibasecount;
	}

	/**
	 * @param ibasecount the ibasecount to set
	 */
	public void setIbasecount(int ibasecount) {
		this.ibasecount = ibasecount;
	}

	/**
	 * @return the dbasesum
	 */
	public double getDbasesum() {
		return dbasesum;
	}

	/**
	 * @param dbasesum the dbasesum to set
	 */
	public void setDbasesum(double dbasesum) {
		this.dbasesum = dbasesum;
	}

	/**
	 * @return the dprice_over
	 */
	public double getDprice_over() {
		return dprice_over;
	}

	/**
	 * @param dprice_over the dprice_over to set
	 */
	public void setDprice_over(double dprice_over) {
		this.dprice_over = dprice_over;
	}

	/**
	 * @return the ctime
	 */
	public String getCtime() {
		return ctime;
	}

	/**
	 * @param ctime the ctime to set
	 */
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	/**
	 * @return the drechargeminsum
	 */
	public double getDrechargeminsum() {
		return drechargeminsum;
	}

	/**
	 * @param drechargeminsum the drechargeminsum to set
	 */
	public void setDrechargeminsum(double drechargeminsum) {
		this.drechargeminsum = drechargeminsum;
	}

	/**
	 * @return the iagentid
	 */
	public long getIagentid() {
		return iagentid;
	}

	/**
	 * @param iagentid the iagentid to set
	 */
	public void setIagentid(long iagentid) {
		this.iagentid = iagentid;
	}

	/**
	 * @return the ipx
	 */
	public double getIpx() {
		return ipx;
	}

	/**
	 * @param ipx the ipx to set
	 */
	public void setIpx(double ipx) {
		this.ipx = ipx;
	}

	/**
	 * @return the ipy
	 */
	public double getIpy() {
		return ipy;
	}

	/**
	 * @param ipy the ipy to set
	 */
	public void setIpy(double ipy) {
		this.ipy = ipy;
	}

	/**
	 * @return the cmemo
	 */
	public String getCmemo() {
		return cmemo;
	}

	/**
	 * @param cmemo the cmemo to set
	 */
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}

	/**
	 * @return the dstartdate
	 */
	public String getDstartdate() {
		return dstartdate;
	}

	/**
	 * @param dstartdate the dstartdate to set
	 */
	public void setDstartdate(String dstartdate) {
		this.dstartdate = dstartdate;
	}

	/**
	 * @return the dcreatedate
	 */
	public String getDcreatedate() {
		return dcreatedate;
	}

	/**
	 * @param dcreatedate the dcreatedate to set
	 */
	public void setDcreatedate(String dcreatedate) {
		this.dcreatedate = dcreatedate;
	}

	/**
	 * @return the ccreateperson
	 */
	public String getCcreateperson() {
		return ccreateperson;
	}

	/**
	 * @param ccreateperson the ccreateperson to set
	 */
	public void setCcreateperson(String ccreateperson) {
		this.ccreateperson = ccreateperson;
	}

	/**
	 * @return the bstopflag
	 */
	public String getBstopflag() {
		return bstopflag;
	}

	/**
	 * @param bstopflag the bstopflag to set
	 */
	public void setBstopflag(String bstopflag) {
		this.bstopflag = bstopflag;
	}

	
	
}
