/*
 * Holds one car record tied to a community: a community id, the car's plate, style and colour, a
 * status, a contact person, phone and messaging handle, creation, start and end dates, a memo and
 * a staff id. Each private field has a plain getter and setter that store and return values
 * unchanged. The dates are plain Strings, so nothing here checks that dstartdate comes before
 * denddate.
 */
package com.android.entity;

public class CarDayWashCommunity {

	/**
	 * A long id, while ipsnid above is an int, so the two ids cover different ranges.
	 */
	private long icomid;//小区ID
	private String ccarplate;//车牌
	private String ccarstyle;//车型号
	private String ccarcolor;//车颜色
	/**
	 * A bare int defaulting to 0; this class gives no meaning to particular values.
	 */
	private int istatus;//信息状态
	private String cperson;//联系人
	private String cphone;//联系电话
	private String cweixin;// 联系微信
	private String dcreatedate;//更新时间
	/**
	 * As plain Strings, start and end dates only order correctly as text when both use the same
	 * fixed-width, year-first format.
	 */
	private String dstartdate;//开始日期
	private String denddate;//结束日期
	private String cmemo;//备注
	private int ipsnid;//业务员ID
	
	public int getIpsnid() {
		return ipsnid;
	}
	public void setIpsnid(int ipsnid) {
		this.ipsnid = ipsnid;
	}
	public long getIcomid() {
		return icomid;
	}
	public void setIcomid(long icomid) {
		this.icomid = icomid;
	}
	public String getCcarplate() {
		return ccarplate;
	}
	public void setCcarplate(String ccarplate) {
		this.ccarplate = ccarplate;
	}
	public String getCcarstyle() {
		return ccarstyle;
	}
	public void setCcarstyle(String ccarstyle) {
		this.ccarstyle = ccarstyle;
	}
	public String getCcarcolor() {
		return ccarcolor;
	}
	public void setCcarcolor(String ccarcolor) {
		this.ccarcolor = ccarcolor;
	}
	public int getIstatus() {
		return istatus;
	}
	public void setIstatus(int istatus) {
		this.istatus = istatus;
	}
	public String getCperson() {
		return cperson;
	}
	public void setCperson(String cperson) {
		this.cperson = cperson;
	}
	public String getCphone() {
		return cphone;
	}
	public void setCphone(String cphone) {
		this.cphone = cphone;
	}
	public String getCweixin() {
		return cweixin;
	}
	public void setCweixin(String cweixin) {
		this.cweixin = cweixin;
	}
	public String getDcreatedate() {
		return dcreatedate;
	}
	public void setDcreatedate(String dcreatedate) {
		this.dcreatedate = dcreatedate;
	}
	public String getDstartdate() {
		return dstartdate;
	}
	public void setDstartdate(String dstartdate) {
		this.dstartdate = dstartdate;
	}
	public String getDenddate() {
		return denddate;
	}
	public void setDenddate(String denddate) {
		this.denddate = denddate;
	}
	public String getCmemo() {
		return cmemo;
	}
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
	
	


	 
}
