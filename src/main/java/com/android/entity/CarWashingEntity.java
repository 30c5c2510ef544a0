/*
 * Carries a set of String flags, text fields and two int ids as a Serializable bean, so instances
 * can go through Java serialization because String and int are both serializable. Getters and
 * setters pass values through unchanged.
 */
package com.android.entity;

import java.io.Serializable;

public class CarWashingEntity implements Serializable {
	/**
	 * The b-prefixed fields are Strings, not booleans; the class neither parses nor restricts
	 * their contents, so any comparison is up to the caller.
	 */
	private String bdiscount;
	private String bshopwash;
	private String bplacewash;
	private String cdescriptionurl;
	private String cmemo0;
	private String cmemo1;
	private String cmemo2;
	/**
	 * Both int ids read as 0 when never set.
	 */
	private int iexpid_ddxc;
	private int iexpid_xc;
	private String cexpname;

	public String getBdiscount() {
		return bdiscount;
	}

	public void setBdiscount(String bdiscount) {
		this.bdiscount = bdiscount;
	}

	public String getBshopwash() {
		return bshopwash;
	}

	public void setBshopwash(String bshopwash) {
		this.bshopwash = bshopwash;
	}

	public String getBplacewash() {
		return bplacewash;
	}

	public void setBplacewash(String bplacewash) {
		this.bplacewash = bplacewash;
	}

	public String getCdescriptionurl() {
		return cdescriptionurl;
	}

	public void setCdescriptionurl(String cdescriptionurl) {
		this.cdescriptionurl = cdescriptionurl;
	}

	public String getCmemo0() {
		return cmemo0;
	}

	public void setCmemo0(String cmemo0) {
		this.cmemo0 = cmemo0;
	}

	public String getCmemo1() {
		return cmemo1;
	}

	public void setCmemo1(String cmemo1) {
		this.cmemo1 = cmemo1;
	}

	public String getCmemo2() {
		return cmemo2;
	}

	public void setCmemo2(String cmemo2) {
		this.cmemo2 = cmemo2;
	}

	public int getIexpid_ddxc() {
		return iexpid_ddxc;
	}

	public void setIexpid_ddxc(int iexpid_ddxc) {
		this.iexpid_ddxc = iexpid_ddxc;
	}

	public int getIexpid_xc() {
		return iexpid_xc;
	}

	public void setIexpid_xc(int iexpid_xc) {
		this.iexpid_xc = iexpid_xc;
	}

	public String getCexpname() {
		return cexpname;
	}

	public void setCexpname(String cexpname) {
		this.cexpname = cexpname;
	}

}
