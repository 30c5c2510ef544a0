/*
 * Carries one merchant's details as public fields read and written directly, with no accessors or
 * checks; service flags are text and the position is whole-number ipx and ipy.
 */
package com.android.entity;

public class ShangjiaEntity {

	/**
	 * Comma-separated codes such as "20,21,22"; splitting on commas gives each code.
	 */
	public String cservicetypes;// "20,21,22", 类型

	public int iagentid;// 商家id
	public String cagentname;

	public String clevel;// 店铺级别
	public String caddress;// 地址
	public String cmemo;// 商家介绍
	public String cphone;
	public String cmobile;
	public String cworktime;// '0800-2300',
	public String cimgfilename;

	public int iworkingstatus;
	public int ievalscore;
	public int dgoodevalrate;
	public String cstatus;
	public int iservicecount;

	public int ipx;
	public int ipy;

	public String bservicedaiban;
	public String bservicepq;// 是否提供泡茶
	public String bservicemr;
	public String bserviceparkinglot;
	public String bservicewx;// 是否提供WIFI
	public String bservicexc;
	public String bservicelt;

	public String cdistince;
}
