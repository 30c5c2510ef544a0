/*
 * Holds one list row as private fields behind pass-through getters and setters that do no checks.
 * dvaliddate is kept as a String, so no date parsing or validation happens here.
 */
package com.android.entity;

public class CardListEntity {
	private String	 dvaliddate	;
	private String	 ccardimgfilename	;
	private String	 ccouponname	;
	private int	 itype	;
	/**
	 * icouponid and iorderid are long, while itype and the two counts are int.
	 */
	private long	icouponid	;	
	/**
	 * Nothing here relates iusedcount to igrantcount; any check between them, such as 2 used
	 * against 5 granted, is left to callers.
	 */
	private int	iusedcount	;
	private int	igrantcount	;
	private	long	iorderid	;
	
	public String getCcardimgfilename() {
		return ccardimgfilename;
	}
	public void setCcardimgfilename(String ccardimgfilename) {
		this.ccardimgfilename = ccardimgfilename;
	}
	public String getCcouponname() {
		return ccouponname;
	}
	public void setCcouponname(String ccouponname) {
		this.ccouponname = ccouponname;
	}
	public String getDvaliddate() {
		return dvaliddate;
	}
	public void setDvaliddate(String dvaliddate) {
		this.dvaliddate = dvaliddate;
	}
	public long getIcouponid() {
		return icouponid;
	}
	public void setIcouponid(long icouponid) {
		this.icouponid = icouponid;
	}
	public long getIorderid() {
		return iorderid;
	}
	public void setIorderid(long iorderid) {
		this.iorderid = iorderid;
	}
	public int getItype() {
		return itype;
	}
	public void setItype(int itype) {
		this.itype = itype;
	}
	public int getIusedcount() {
		return iusedcount;
	}
	public void setIusedcount(int iusedcount) {
		this.iusedcount = iusedcount;
	}
	public int getIgrantcount() {
		return igrantcount;
	}
	public void setIgrantcount(int igrantcount) {
		this.igrantcount = igrantcount;
	}
	
	


}
