/*
 * Holds a service point's numeric id, name and detailed address, with plain getters and setters
 * that store values unchanged.
 */
package com.android.entity;

/**
 * 服务点实体
 *
 */
public class StationEntity {
	/**
	 * Starts at 0, so an unset id cannot be told apart from a real 0.
	 */
	private int   icompointid ;
	private String ccompointname ; //中文名称
	private String caddressdetail ; //地址
	public String getCaddressdetail() {
		return caddressdetail;
	}
	public void setCaddressdetail(String caddressdetail) {
		this.caddressdetail = caddressdetail;
	}
	public String getCcompointname() {
		return ccompointname;
	}
	public void setCcompointname(String ccompointname) {
		this.ccompointname = ccompointname;
	}
	public int getIcompointid() {
		return icompointid;
	}
	public void setIcompointid(int icompointid) {
		this.icompointid = icompointid;
	}
}
