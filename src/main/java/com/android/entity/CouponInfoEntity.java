/*
 * Holds one detailed record of twenty private fields, almost all Strings, behind getters and
 * setters that store and return values unchanged. clinkurl, clinkimg, cqrcode and similar fields
 * are plain text; nothing here parses, loads or validates them. Accessors are not in field order:
 * setCserviceimg sits near the top and getCserviceimg near the bottom, so search by name when
 * editing.
 */
package com.android.entity;

public class CouponInfoEntity {
	/**
	 * icouponid is an int here, while CardListEntity and CardShareHistoryEntity hold icouponid as
	 * a long; copying from those needs a narrowing cast, which keeps only the low 32 bits of
	 * values above Integer.MAX_VALUE.
	 */
	private int	icouponid	;
	private String	ccouponname	;
	private String	cgranttitle	;
	/**
	 * cagenttype is a String and iagenttype below is an int; the two are set separately, and
	 * nothing keeps them consistent.
	 */
	private String	cagenttype	;
	private String	clinkurl	;
	private String	clinkimg	;
	private String	ccarplate	;
	private String	cdescriptionurl	;
	private String	dvaliddate	;
	private int	iagenttype	;
	private String	cphone	;
	private String	cstatus	;
	private String	csubtitle	;
	private String	cservicephone	;
	private String	cqrcode	;
	/**
	 * ballowshare and ballowuse are Strings, not booleans, so callers must compare them as text,
	 * and they read null until set.
	 */
	private String	ballowshare	;
	private String	ccardimg	;
	private String	cusememo	;
	private String	ballowuse	;
	private String cserviceimg;


	/**
	 * The setter for cserviceimg is declared apart from its getter, which is near the end of the
	 * class.
	 */
	public void setCserviceimg(String cserviceimg) {
		this.cserviceimg = cserviceimg;
	}

	public String getBallowshare() {
		return ballowshare;
	}
	public void setBallowshare(String ballowshare) {
		this.ballowshare = ballowshare;
	}


	public String getCcardimg() {
		return ccardimg;
	}
	public void setCcardimg(String ccardimg) {
		this.ccardimg = ccardimg;
	}
	public String getCusememo() {
		return cusememo;
	}
	public void setCusememo(String cusememo) {
		this.cusememo = cusememo;
	}
	public String getClinkurl() {
		return clinkurl;
	}
	public void setClinkurl(String clinkurl) {
		this.clinkurl = clinkurl;
	}
	public String getClinkimg() {
		return clinkimg;
	}
	public void setClinkimg(String clinkimg) {
		this.clinkimg = clinkimg;
	}
	public String getBallowuse() {
		return ballowuse;
	}
	public void setBallowuse(String ballowuse) {
		this.ballowuse = ballowuse;
	}
	public String getCagenttype() {
		return cagenttype;
	}
	public void setCagenttype(String cagenttype) {
		this.cagenttype = cagenttype;
	}
	public String getCcarplate() {
		return ccarplate;
	}
	public void setCcarplate(String ccarplate) {
		this.ccarplate = ccarplate;
	}
	public String getCcouponname() {
		return ccouponname;
	}
	public void setCcouponname(String ccouponname) {
		this.ccouponname = ccouponname;
	}
	public String getCgranttitle() {
		return cgranttitle;
	}
	public void setCgranttitle(String cgranttitle) {
		this.cgranttitle = cgranttitle;
	}
	public String getCphone() {
		return cphone;
	}
	public void setCphone(String cphone) {
		this.cphone = cphone;
	}
	public String getCqrcode() {
		return cqrcode;
	}
	public void setCqrcode(String cqrcode) {
		this.cqrcode = cqrcode;
	}
	public String getCservicephone() {
		return cservicephone;
	}
	public void setCservicephone(String cservicephone) {
		this.cservicephone = cservicephone;
	}
	public String getCstatus() {
		return cstatus;
	}
	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}
	public String getCsubtitle() {
		return csubtitle;
	}
	public void setCsubtitle(String csubtitle) {
		this.csubtitle = csubtitle;
	}
	public String getDvaliddate() {
		return dvaliddate;
	}
	public void setDvaliddate(String dvaliddate) {
		this.dvaliddate = dvaliddate;
	}
	public int getIagenttype() {
		return iagenttype;
	}
	public void setIagenttype(int iagenttype) {
		this.iagenttype = iagenttype;
	}
	public int getIcouponid() {
		return icouponid;
	}
	public void setIcouponid(int icouponid) {
		this.icouponid = icouponid;
	}

	public String getCserviceimg() {
		return cserviceimg;
	}

	public String getCdescriptionurl() {
		return cdescriptionurl;
	}

	public void setCdescriptionurl(String cdescriptionurl) {
		this.cdescriptionurl = cdescriptionurl;
	}
}
