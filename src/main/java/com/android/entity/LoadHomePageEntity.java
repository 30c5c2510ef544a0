/*
 * Mutable container of seven fields with a getter and setter each and no logic. Every field name
 * starts with a capital I, even the String fields such as Icitemname, and the accessors keep that
 * spelling.
 */
package com.android.entity;

public class LoadHomePageEntity {
	private int Iinsurerid;
	private int Iitemid;
	private String Icitemname;
	private int Itype;
	private String Icitemtext;
	private String Icurl;
	private String Icimgfilename;

	public int getIinsurerid() {
		return Iinsurerid;
	}

	/**
	 * The parameter is lower-case and the field upper-case, so the bare assignment reaches the
	 * field. If the names were made equal, the assignment would need this. to avoid assigning the
	 * parameter to itself.
	 */
	public void setIinsurerid(int iinsurerid) {
		Iinsurerid = iinsurerid;
	}

	public int getIitemid() {
		return Iitemid;
	}

	public void setIitemid(int iitemid) {
		Iitemid = iitemid;
	}

	public String getIcitemname() {
		return Icitemname;
	}

	public void setIcitemname(String icitemname) {
		Icitemname = icitemname;
	}

	public int getItype() {
		return Itype;
	}

	public void setItype(int itype) {
		Itype = itype;
	}

	public String getIcitemtext() {
		return Icitemtext;
	}

	public void setIcitemtext(String icitemtext) {
		Icitemtext = icitemtext;
	}

	public String getIcurl() {
		return Icurl;
	}

	public void setIcurl(String icurl) {
		Icurl = icurl;
	}

	public String getIcimgfilename() {
		return Icimgfilename;
	}

	public void setIcimgfilename(String icimgfilename) {
		Icimgfilename = icimgfilename;
	}
}
