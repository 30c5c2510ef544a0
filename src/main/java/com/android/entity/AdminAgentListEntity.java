/*
 * Holds one agent row for an admin list: identity, coordinates, contact numbers, status fields,
 * rating values, a display colour and an index, plus a second group of fields declared after the
 * first accessors. Every field is private with a direct getter and setter, and nothing is
 * validated or computed. The split into two field groups has no effect on behaviour, and all
 * fields start at Java defaults: 0, 0.0 or null.
 */
package com.android.entity;

public class AdminAgentListEntity {
	
	/**
	 * An int here, while AdmainOrderListEntity keeps its agent id as a long; moving a long into
	 * this field needs a cast that wraps for values above 2147483647.
	 */
	private int iagentid;
	private String cagentname;
	private double ipx;
	private double ipy;
	/**
	 * cstatus is a String while iworkingstatus below is an int; they are set independently and
	 * nothing keeps them consistent.
	 */
	private String cstatus;
	private String cmobile;
	private String cphone;
	/**
	 * No range check is made, so the setter accepts any double, including negatives.
	 */
	private double dgoodevalrate;
	private String color;
	/**
	 * Position stored exactly as given; duplicate values across rows are not prevented.
	 */
	private int iindex;
	
	public int getIagentid() {
		return iagentid;
	}
	public void setIagentid(int iagentid) {
		this.iagentid = iagentid;
	}
	public String getCagentname() {
		return cagentname;
	}
	public void setCagentname(String cagentname) {
		this.cagentname = cagentname;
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
	 
	public String getCstatus() {
		return cstatus;
	}
	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}
	 
	public String getCmobile() {
		return cmobile;
	}
	public void setCmobile(String cmobile) {
		this.cmobile = cmobile;
	}
	public String getCphone() {
		return cphone;
	}
	public void setCphone(String cphone) {
		this.cphone = cphone;
	}
	public double getDgoodevalrate() {
		return dgoodevalrate;
	}
	public void setDgoodevalrate(double dgoodevalrate) {
		this.dgoodevalrate = dgoodevalrate;
	}
	 
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public int getIindex() {
		return iindex;
	}
	public void setIindex(int iindex) {
		this.iindex = iindex;
	}
	 
	/**
	 * Second field group; its accessors follow directly below and behave like the ones above.
	 */
	private int iservicecount;
	private String cimgfilename;
	private int iworkingstatus;
	private String cmemo;
	private int ievalscore;
	private String cidcard;
	 
	public int getIservicecount() {
		return iservicecount;
	}
	public void setIservicecount(int iservicecount) {
		this.iservicecount = iservicecount;
	}
	 
	public String getCimgfilename() {
		return cimgfilename;
	}
	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}
	public int getIworkingstatus() {
		return iworkingstatus;
	}
	public void setIworkingstatus(int iworkingstatus) {
		this.iworkingstatus = iworkingstatus;
	}
	public String getCmemo() {
		return cmemo;
	}
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
	public int getIevalscore() {
		return ievalscore;
	}
	public void setIevalscore(int ievalscore) {
		this.ievalscore = ievalscore;
	}
	public String getCidcard() {
		return cidcard;
	}
	public void setCidcard(String cidcard) {
		this.cidcard = cidcard;
	}
	 
	
	 

}
