/*
 * Holds one agent's data: identity, contact and address strings, a coordinate pair, status values,
 * rating and count numbers, a distance in both numeric and display-string form, advisor details,
 * and a loaded Bitmap. Most fields are private with a plain getter and setter, but bitmap1 is a
 * public field that callers read and write directly. Nothing here derives one field from another,
 * so values that describe the same thing, such as distance and cdistance, must be set separately
 * to agree. The class does not implement Serializable, so Java serialization of an instance fails.
 */
package com.android.entity;

import android.graphics.Bitmap;

public class AgentEntity {

	private int agentid;// 代理商ID，
    private String agentname;
    private String agentfullname;
    private String agentcode;//代理商代码
    private String address;//地址
    private String mobile;//  手机
    private String phone;//  电话
    private double px;
    private double py;

    /**
     * status is a String while workingstatus below is a WorkingStatusEnum; they are set separately
     * and nothing links them.
     */
    private String status;
    /**
     * A reference type that stays null until setWorkingstatus is called, so readers must handle
     * null.
     */
    private WorkingStatusEnum workingstatus;
    /**
     * A whole-number int, unlike the double amounts used elsewhere in these entities.
     */
    private int sumbalance;
    /**
     * One String; this class does not split it into separate order types.
     */
    private String cordertypes;
    private int ievalscore;
    
    private String clevel;
    
    /**
     * These three fields are Strings despite the b prefix, so a check on them must compare text
     * rather than test a boolean.
     */
    private String bservicejy;
    private String bservicedaiban;
    private String bservicelt;
    
    
	private String cmemo;
	
    private String imgfilename;
    /**
     * score is a double while ievalscore above is an int; both exist side by side and neither is
     * computed from the other.
     */
    private double score;// --评分
    /**
     * Not derived here: for it to match goodevalcount over servicecount, for example 45 and 50
     * giving 0.9, a caller must compute and set it.
     */
    private double goodevalrate;//--好评率
    private int goodevalcount;//--好评数

    private int servicecount;//  -- 服务次数
    /**
     * The numeric distance; cdistance below is not updated when setDistance is called.
     */
    private double distance;//--距离
    /**
     * A plain int; AgentTypeEnum.getAgentTypeEnum can map it and returns WeiXiu for any value
     * without a match, such as 9.
     */
    private int agentType;
    private int bshopping;
    private String cadvisorname;

    private String cworktime;

    private String cadvisorlevel;

    private String cadvisormemo;

    /**
     * Display text for distance, kept apart from the double and set on its own.
     */
    private String cdistance;// 显示距离
    private String cidcard;
    
    /**
     * Public and unencapsulated, with no getter or setter; it starts null, and while set it holds
     * the bitmap's pixel data for as long as this object is reachable.
     */
    public Bitmap bitmap1;

    
	public void setCordertypes(String cordertypes) {
		this.cordertypes = cordertypes;
	}

	public String getCordertypes() {
		return cordertypes;
	}

	public String getCdistance() {
		return cdistance;
	}

	public void setCdistance(String cdistance) {
		this.cdistance = cdistance;
	}

	public int getBshopping() {
		return bshopping;
	}

	public void setBshopping(int bshopping) {
		this.bshopping = bshopping;
	}

	public int getIevalscore() {
		return ievalscore;
	}

	public void setIevalscore(int ievalscore) {
		this.ievalscore = ievalscore;
	}

	public String getCadvisormemo() {
		return cadvisormemo;
	}

	public void setCadvisormemo(String cadvisormemo) {
		this.cadvisormemo = cadvisormemo;
	}

	public String getCadvisorlevel() {
		return cadvisorlevel;
	}

	public void setCadvisorlevel(String cadvisorlevel) {
		this.cadvisorlevel = cadvisorlevel;
	}

	public String getCworktime() {
		return cworktime;
	}

	public void setCworktime(String cworktime) {
		this.cworktime = cworktime;
	}

	public String getCadvisorname() {
		return cadvisorname;
	}

	public void setCadvisorname(String cadvisorname) {
		this.cadvisorname = cadvisorname;
	}

	public int getAgentType() {
		return agentType;
	}

	public void setAgentType(int agentType) {
		this.agentType = agentType;
	}

	public String getCmemo() {
		return cmemo;
	}

	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}

	public int getSumbalance() {
		return sumbalance;
	}

	public void setSumbalance(int sumbalance) {
		this.sumbalance = sumbalance;
	}

	public int getGoodevalcount() {
		return goodevalcount;
	}

	public void setGoodevalcount(int goodevalcount) {
		this.goodevalcount = goodevalcount;
	}

	public String getAgentcode() {
		return agentcode;
	}

	public void setAgentcode(String agentcode) {
		this.agentcode = agentcode;
	}

	public String getAgentname() {
		return agentname;
	}

	public void setAgentname(String agentname) {
		this.agentname = agentname;
	}

	public int getAgentid() {
		return agentid;
	}

	public void setAgentid(int agentid) {
		this.agentid = agentid;
	}

	public String getAgentfullname() {
		return agentfullname;
	}

	public void setAgentfullname(String agentfullname) {
		this.agentfullname = agentfullname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public WorkingStatusEnum getWorkingstatus() {
		return workingstatus;
	}

	public void setWorkingstatus(WorkingStatusEnum workingstatus) {
		this.workingstatus = workingstatus;
	}

	public double getPx() {
		return px;
	}

	public void setPx(double px) {
		this.px = px;
	}

	public double getPy() {
		return py;
	}

	public void setPy(double py) {
		this.py = py;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public int getServicecount() {
		return servicecount;
	}

	public void setServicecount(int servicecount) {
		this.servicecount = servicecount;
	}

	public double getGoodevalrate() {
		return goodevalrate;
	}

	public void setGoodevalrate(double goodevalrate) {
		this.goodevalrate = goodevalrate;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getImgfilename() {
		return imgfilename;
	}

	public void setImgfilename(String imgfilename) {
		this.imgfilename = imgfilename;
	}

	public String getClevel() {
		return clevel;
	}

	public void setClevel(String clevel) {
		this.clevel = clevel;
	}

	public String getBservicejy() {
		return bservicejy;
	}

	public void setBservicejy(String bservicejy) {
		this.bservicejy = bservicejy;
	}

	public String getBservicedaiban() {
		return bservicedaiban;
	}

	public void setBservicedaiban(String bservicedaiban) {
		this.bservicedaiban = bservicedaiban;
	}

	public String getBservicelt() {
		return bservicelt;
	}

	public void setBservicelt(String bservicelt) {
		this.bservicelt = bservicelt;
	}

	public String getCidcard() {
		return cidcard;
	}

	public void setCidcard(String cidcard) {
		this.cidcard = cidcard;
	}





}
