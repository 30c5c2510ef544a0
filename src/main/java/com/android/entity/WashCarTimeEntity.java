/*
 * Holds one record of six fields behind plain getters and setters, with no checks or logic. It
 * implements Serializable and has only int and String fields, so whole instances can pass through
 * Java serialization.
 */
package com.android.entity;

import java.io.Serializable;

//单个时间信息
public class WashCarTimeEntity implements Serializable {
	/**
	 * Int fields start at 0 and String fields at null until their setters run, so an unset value
	 * reads the same as a real 0.
	 */
	private int iday;
	private int iperiod;
	private String cperiodname;
	private int icapacity;
	private int iplanedcount;
	private String cflag;

	public int getIday() {
		return iday;
	}

	public void setIday(int iday) {
		this.iday = iday;
	}

	public int getIperiod() {
		return iperiod;
	}

	public void setIperiod(int iperiod) {
		this.iperiod = iperiod;
	}

	public String getCperiodname() {
		return cperiodname;
	}

	public void setCperiodname(String cperiodname) {
		this.cperiodname = cperiodname;
	}

	public int getIcapacity() {
		return icapacity;
	}

	public void setIcapacity(int icapacity) {
		this.icapacity = icapacity;
	}

	public int getIplanedcount() {
		return iplanedcount;
	}

	public void setIplanedcount(int iplanedcount) {
		this.iplanedcount = iplanedcount;
	}

	public String getCflag() {
		return cflag;
	}

	public void setCflag(String cflag) {
		this.cflag = cflag;
	}
}
