/*
 * One entry pairing a numeric id with its name, both public fields.
 */
package com.android.entity;

public class Tab2Bean {

	public int iinvcid;
	public String cinvcname;
}
