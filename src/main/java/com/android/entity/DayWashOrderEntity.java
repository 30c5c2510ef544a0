/*
 * Holds one row with an int id and icomid, String date, name, image file name and memo, an int
 * iqty and a double dsum, each behind a pass-through getter and setter.
 */
package com.android.entity;

/**列表显示*/
public class DayWashOrderEntity {
	private int id; //  id
	private int icomid;//  代理商id
	/**
	 * ddate is stored as text; no date parsing or format check happens here.
	 */
	private String ddate;// 任务的执行日期
	private String cagentname;// 代理商名称
	private int iqty;// 下车任务
	/**
	 * dsum is a double and is not tied to iqty; nothing here computes one from the other.
	 */
	private double dsum;// 代收款金额
	private String cimgfilename;//代理商图片
	private String cmemo;//代理商备注

	public String getCmemo() {
		return cmemo;
	}

	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIcomid() {
		return icomid;
	}

	public void setIcomid(int icomid) {
		this.icomid = icomid;
	}

	public String getDdate() {
		return ddate;
	}

	public void setDdate(String ddate) {
		this.ddate = ddate;
	}

	public String getCagentname() {
		return cagentname;
	}

	public void setCagentname(String cagentname) {
		this.cagentname = cagentname;
	}

	public int getIqty() {
		return iqty;
	}

	public void setIqty(int iqty) {
		this.iqty = iqty;
	}

	public double getDsum() {
		return dsum;
	}

	public void setDsum(double dsum) {
		this.dsum = dsum;
	}

	public String getCimgfilename() {
		return cimgfilename;
	}

	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}

}
