/*
 * Holds one set listing with its id, set name, brand name, total price, image file name and memo,
 * each through a plain getter and setter. It is Serializable without a declared serialVersionUID,
 * so the runtime derives one from the class structure and any member change alters it.
 */
package com.android.entity;

import java.io.Serializable;

public class TenancListEntity implements Serializable{

	private int isetid;
	private String csetname;
	private String cbrandname;
	/**
	 * Only stored, never computed from other fields; it reads 0.0 until set.
	 */
	private double dtotalsum;
	private String  cimgfilename;
	private String cmemo;

	public String getCsetname() {
		return csetname;
	}
	public void setCsetname(String csetname) {
		this.csetname = csetname;
	}
	public String getCmemo() {
		return cmemo;
	}
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
	public String getCimgfilename() {
		return cimgfilename;
	}
	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}

	public double getDtotalsum() {
		return dtotalsum;
	}
	public void setDtotalsum(double dtotalsum) {
		this.dtotalsum = dtotalsum;
	}
	public int getIsetid() {
		return isetid;
	}
	public void setIsetid(int isetid) {
		this.isetid = isetid;
	}

	public String getCbrandname() {
		return cbrandname;
	}
	public void setCbrandname(String cbrandname) {
		this.cbrandname = cbrandname;
	}

}
