package com.android.entity;

/**
 * Holds an int iindex and two Strings, ctitle and cfun, each with a getter and setter.
 */
public class HomeWarnMessageEntity {
	private int iindex;
	private String ctitle;
	private String cfun;

	public int getIindex() {
		return iindex;
	}

	public void setIindex(int iindex) {
		this.iindex = iindex;
	}

	public String getCtitle() {
		return ctitle;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public String getCfun() {
		return cfun;
	}

	public void setCfun(String cfun) {
		this.cfun = cfun;
	}
}
