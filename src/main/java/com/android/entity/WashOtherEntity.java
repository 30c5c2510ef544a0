/*
 * Carries numeric, text and String-typed fields through plain getters and setters with no logic,
 * and implements Serializable so an instance can be passed whole through Java serialization. The
 * field bdefault is a String even though its comment marks a yes/no value, so callers compare text
 * rather than test true or false. No serialVersionUID is declared, so the runtime derives one from
 * the class shape, and adding, removing or retyping a field makes instances serialized before the
 * change unreadable.
 */
package com.android.entity;

import java.io.Serializable;

public class WashOtherEntity implements Serializable{
	private int iexpid;
	private String cexpname;
	/**
	 * The doubles dprice, dprice1, dfactprice and ddisprice are independent, and none is computed
	 * from another here, so callers must set each one they need. They use binary floating point,
	 * which cannot hold most decimal fractions exactly: 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double dprice;
	private double dprice1;
	private double dfactprice;
	private String cmemo;
	private String cpartner;
	private String cpayflag;
	private String cpaywarningurl;
	private String cdescriptionurl;
	private String bdefault;//是否默认
	
	private double ddisprice;
	public double getDfactprice() {
		return dfactprice;
	}
	public void setDfactprice(double dfactprice) {
		this.dfactprice = dfactprice;
	}
	/**
	 * Defaults to 0 when never set, which a reader cannot tell apart from a real 0.
	 */
	private int iexptype;
	
	private String bonlinepay;
	private String bonlyallowofflinepay;
	private String cofflinepayhint;
	private String cbanktype;
	
	public int getIexptype() {
		return iexptype;
	}
	public void setIexptype(int iexptype) {
		this.iexptype = iexptype;
	}
	
	public String getBdefault() {
		return bdefault;
	}
	public void setBdefault(String bdefault) {
		this.bdefault = bdefault;
	}
	public String getBonlinepay() {
		return bonlinepay;
	}
	public void setBonlinepay(String bonlinepay) {
		this.bonlinepay = bonlinepay;
	}
	public String getBonlyallowofflinepay() {
		return bonlyallowofflinepay;
	}
	public void setBonlyallowofflinepay(String bonlyallowofflinepay) {
		this.bonlyallowofflinepay = bonlyallowofflinepay;
	}
	public String getCofflinepayhint() {
		return cofflinepayhint;
	}
	public void setCofflinepayhint(String cofflinepayhint) {
		this.cofflinepayhint = cofflinepayhint;
	}
	public String getCbanktype() {
		return cbanktype;
	}
	public void setCbanktype(String cbanktype) {
		this.cbanktype = cbanktype;
	}
	
	public String getCdescriptionurl() {
		return cdescriptionurl;
	}
	public void setCdescriptionurl(String cdescriptionurl) {
		this.cdescriptionurl = cdescriptionurl;
	}
	public String getCexpname() {
		return cexpname;
	}
	public void setCexpname(String cexpname) {
		this.cexpname = cexpname;
	}
	public double getDprice() {
		return dprice;
	}
	public void setDprice(double dprice) {
		this.dprice = dprice;
	}
	public double getDprice1() {
		return dprice1;
	}
	public void setDprice1(double dprice1) {
		this.dprice1 = dprice1;
	}
	
	public String getCmemo() {
		return cmemo;
	}
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
	public String getCpartner() {
		return cpartner;
	}
	public void setCpartner(String cpartner) {
		this.cpartner = cpartner;
	}
	public String getCpayflag() {
		return cpayflag;
	}
	public void setCpayflag(String cpayflag) {
		this.cpayflag = cpayflag;
	}
	public String getCpaywarningurl() {
		return cpaywarningurl;
	}
	public void setCpaywarningurl(String cpaywarningurl) {
		this.cpaywarningurl = cpaywarningurl;
	}
	public double getDdisprice() {
		return ddisprice;
	}
	public void setDdisprice(double ddisprice) {
		this.ddisprice = ddisprice;
	}
	public int getIexpid() {
		return iexpid;
	}
	public void setIexpid(int iexpid) {
		this.iexpid = iexpid;
	}
	
}
