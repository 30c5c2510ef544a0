/*
 * Response holding a list of Tab2Bean entries; data stays null if never assigned.
 */
package com.android.entity;

import java.util.List;

public class Tab1Bean {

	public int errcode;
	public String errmsg;
	public List<Tab2Bean> data;
}
