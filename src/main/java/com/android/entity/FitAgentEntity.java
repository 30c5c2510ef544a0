/*
 * Mutable container of one int and five String fields, each with a getter and setter and no other
 * behaviour.
 */
package com.android.entity;

/**
 * 联系理赔顾问的实体
 *
 */
public class FitAgentEntity {
	private int iagentid;
	private String cadvisorname;
	private String cadvisorphone;
	/**
	 * The level is kept as a String, so any ordering or comparison by level must parse it first.
	 */
	private String cadvisorlevel;
	/**
	 * Holds only a file-name string; nothing here builds a path or loads the image.
	 */
	private String cadvisorimgfilename;
	/**
	 * The distance is a String, so sorting or comparing by distance needs the caller to parse it.
	 */
	private String cdistance;

	public int getIagentid() {
		return iagentid;
	}

	public void setIagentid(int iagentid) {
		this.iagentid = iagentid;
	}

	public String getCadvisorname() {
		return cadvisorname;
	}

	public void setCadvisorname(String cadvisorname) {
		this.cadvisorname = cadvisorname;
	}

	public String getCadvisorphone() {
		return cadvisorphone;
	}

	public void setCadvisorphone(String cadvisorphone) {
		this.cadvisorphone = cadvisorphone;
	}

	public String getCadvisorlevel() {
		return cadvisorlevel;
	}

	public void setCadvisorlevel(String cadvisorlevel) {
		this.cadvisorlevel = cadvisorlevel;
	}

	public String getCadvisorimgfilename() {
		return cadvisorimgfilename;
	}

	public void setCadvisorimgfilename(String cadvisorimgfilename) {
		this.cadvisorimgfilename = cadvisorimgfilename;
	}

	public String getCdistance() {
		return cdistance;
	}

	public void setCdistance(String cdistance) {
		this.cdistance = cdistance;
	}
	
	
}
