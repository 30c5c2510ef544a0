package com.android.entity;

/**
 * Mutable container of six fields, with a getter and setter for each. The accessors appear in a
 * different order from the fields, which has no effect on behaviour.
 */
public class HomePageEntity {
	private String cimgfilename;
	private String citemname;
	private int itype;
	private String curl;
	private int iitemid;
	/**
	 * iindex is a plain int; nothing in this class sorts by it or checks it.
	 */
	private int iindex;
	
	

	public int getItype() {
		return itype;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public String getCitemname() {
		return citemname;
	}

	public void setCitemname(String citemname) {
		this.citemname = citemname;
	}

	public String getCimgfilename() {
		return cimgfilename;
	}

	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public int getIitemid() {
		return iitemid;
	}

	public void setIitemid(int iitemid) {
		this.iitemid = iitemid;
	}

	public int getIindex() {
		return iindex;
	}

	public void setIindex(int iindex) {
		this.iindex = iindex;
	}
	
	
}
