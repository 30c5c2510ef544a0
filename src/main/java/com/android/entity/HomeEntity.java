/*
 * Mutable container of seven fields, three ints and four Strings. Each has a getter and setter,
 * and nothing here validates or links the values.
 */
package com.android.entity;

public class HomeEntity {
	private int itemid;
	private String citemname;
	/**
	 * type is a plain int; this class defines no set of allowed values for it.
	 */
	private int type;
	private int invid;
	private String citemtext;
	/**
	 * curl and cimgfilename are stored as given Strings; nothing here checks or builds them.
	 */
	private String curl;
	private String cimgfilename;

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getCitemname() {
		return citemname;
	}

	public void setCitemname(String citemname) {
		this.citemname = citemname;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getInvid() {
		return invid;
	}

	public void setInvid(int invid) {
		this.invid = invid;
	}

	public String getCitemtext() {
		return citemtext;
	}

	public void setCitemtext(String citemtext) {
		this.citemtext = citemtext;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public String getCimgfilename() {
		return cimgfilename;
	}

	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}
}
