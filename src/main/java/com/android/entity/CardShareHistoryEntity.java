/*
 * Keeps one share record as private fields with pass-through accessors. dsharedate is a String and
 * isharestatus an int whose values this class neither lists nor checks.
 */
package com.android.entity;

public class CardShareHistoryEntity {
	/**
	 * icouponid is a long here, whereas CouponInfoEntity stores icouponid as an int.
	 */
	private long	 icouponid	;
	private String	 csharecode	;
	private String	 cshareto	;
	private String	 dsharedate	;
	private int	 isharestatus	;
	
	public String getCsharecode() {
		return csharecode;
	}
	public void setCsharecode(String csharecode) {
		this.csharecode = csharecode;
	}
	public String getCshareto() {
		return cshareto;
	}
	public void setCshareto(String cshareto) {
		this.cshareto = cshareto;
	}
	public String getDsharedate() {
		return dsharedate;
	}
	public void setDsharedate(String dsharedate) {
		this.dsharedate = dsharedate;
	}
	public long getIcouponid() {
		return icouponid;
	}
	public void setIcouponid(long icouponid) {
		this.icouponid = icouponid;
	}
	public int getIsharestatus() {
		return isharestatus;
	}
	public void setIsharestatus(int isharestatus) {
		this.isharestatus = isharestatus;
	}
	
	


}
