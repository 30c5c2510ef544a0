/*
 * Public-field record with no accessors; callers read and write the eight fields directly.
 */
package com.android.entity;

public class YouzhiBean {
	public int iagentid;
	public String cagentname;
	public int iservicecount;
	public String cimgfilename;
	public String caddress;
	public String cdistince;
	public double ipx;
	public double ipy;
}
