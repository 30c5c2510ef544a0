/*
 * Tab label and type number, set through its only constructor, which requires both.
 */
package com.android.entity;

public class TabBean {

	public String title;
	public int type;

	public TabBean(String title, int type) {
		this.title = title;
		this.type = type;
	}
}
