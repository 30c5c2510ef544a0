/*
 * Serializable holder for one priced item: an int id, a name, a memo, two double prices and a
 * String of ids, each with a pass-through getter and setter.
 */
package com.android.entity;

import java.io.Serializable;

public class CosmetologyGoodsList implements Serializable {
	private int iexpid;
	private String cexpname;
	private double dprice;
	private String cmemo;
	/**
	 * dretailprice and dprice are independent; nothing here computes or enforces a relation
	 * between them.
	 */
	private double dretailprice;
	/**
	 * cpresentids is kept as one String; this class never splits or checks it.
	 */
	private String cpresentids;

	public int getIexpid() {
		return iexpid;
	}

	public void setIexpid(int iexpid) {
		this.iexpid = iexpid;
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

	public String getCmemo() {
		return cmemo;
	}

	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}

	public double getDretailprice() {
		return dretailprice;
	}

	public void setDretailprice(double dretailprice) {
		this.dretailprice = dretailprice;
	}

	public String getCpresentids() {
		return cpresentids;
	}

	public void setCpresentids(String cpresentids) {
		this.cpresentids = cpresentids;
	}

}
