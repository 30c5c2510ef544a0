/*
 * Holds one home-screen item: an item id, name, type, invid, text, link and icon image name, each
 * exposed through a plain getter and setter with no checks or derived values.
 */
package com.android.entity;

public class Buines_HomeEntity {

	private int itemid;
	private String citemname;
	/**
	 * A bare int; this class gives no meaning to particular values, and it defaults to 0.
	 */
	private int type;
	private int invid;
	private String citemtext;
	private String curl;
	private String cimgfilename;//图标URL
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
