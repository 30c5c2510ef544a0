/*
 * Write-only pair of a type and its item list, both kept as strings with no parsing here.
 */
package com.android.entity;

/**
 * 失物招领的基础项
 */
public class PickLegParamsEntity {
	private String ctype;// 类型
	private String citemlist;// 项目列表

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public void setCitemlist(String citemlist) {
		this.citemlist = citemlist;
	}
}
