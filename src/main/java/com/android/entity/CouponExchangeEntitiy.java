/*
 * Holds one item with a name, a memo, an int itargetorderid and a double dfee behind pass-through
 * accessors that do no checking.
 */
package com.android.entity;

public class CouponExchangeEntitiy {
	private String	citemmemo	;
	private String	citemname	;
	/**
	 * itargetorderid is an int, narrower than the long order ids in CarUsedEntity.
	 */
	private int	itargetorderid	;
	private double	dfee	;
	
	public String getCitemmemo() {
		return citemmemo;
	}
	public void setCitemmemo(String citemmemo) {
		this.citemmemo = citemmemo;
	}
	public String getCitemname() {
		return citemname;
	}
	public void setCitemname(String citemname) {
		this.citemname = citemname;
	}
	public double getDfee() {
		return dfee;
	}
	public void setDfee(double dfee) {
		this.dfee = dfee;
	}
	public int getItargetorderid() {
		return itargetorderid;
	}
	public void setItargetorderid(int itargetorderid) {
		this.itargetorderid = itargetorderid;
	}
	
	

}
