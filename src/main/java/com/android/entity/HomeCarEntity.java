/*
 * Holds one reminder item for the home screen: index, type, title, function text and warn level.
 * Index and warn level are write-only here, while type, title and function can be read back.
 */
package com.android.entity;

/**
 * 首页车辆提醒项
 */
public class HomeCarEntity {
	private int iindex;// 序号
	private String ctype;// 类型
	private String ctitle;// 标题
	private String cfun;// 功能
	private int iwarnlevel;// 提醒级别

	public void setIindex(int iindex) {
		this.iindex = iindex;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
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

	public void setIwarnlevel(int iwarnlevel) {
		this.iwarnlevel = iwarnlevel;
	}
}
