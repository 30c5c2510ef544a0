package com.android.entity;

/**
 * Mutable container of seven fields, five ints and two Strings, each with a getter and setter and
 * no other logic.
 */
public class HomePageHotGoodEntity {
	private int ihotid;
	private String chotname;
	private String cimgfilename;
	private int iinvid;
	/**
	 * dprice and dretailprice are ints here, unlike the double prices in DescriptionEntity, so a
	 * value with a fraction must be rounded or cast before it is set.
	 */
	private int dprice;
	private int dretailprice;
	private int iindex;

	public int getIhotid() {
		return ihotid;
	}

	public void setIhotid(int ihotid) {
		this.ihotid = ihotid;
	}

	public String getChotname() {
		return chotname;
	}

	public void setChotname(String chotname) {
		this.chotname = chotname;
	}

	public String getCimgfilename() {
		return cimgfilename;
	}

	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}

	public int getIinvid() {
		return iinvid;
	}

	public void setIinvid(int iinvid) {
		this.iinvid = iinvid;
	}

	public int getDprice() {
		return dprice;
	}

	public void setDprice(int dprice) {
		this.dprice = dprice;
	}

	public int getDretailprice() {
		return dretailprice;
	}

	public void setDretailprice(int dretailprice) {
		this.dretailprice = dretailprice;
	}

	public int getIindex() {
		return iindex;
	}

	public void setIindex(int iindex) {
		this.iindex = iindex;
	}
}
