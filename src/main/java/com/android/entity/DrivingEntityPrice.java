/*
 * Mutable container of ten fields used together for a price setting, each with a plain getter and
 * setter and no computation. Unlike DescriptionEntity it is not Serializable.
 */
package com.android.entity;

public class DrivingEntityPrice {
	private int basemileage;
	private int basewaittime;
	private int waitfee0;
	private int waittime1;
	private int waitfee1;
	private int index;
	/**
	 * dprice is an int while daddprice is a double, so a fractional price must be cast before
	 * setDprice, and the cast drops the fraction.
	 */
	private int dprice;
	private double daddprice;
	/**
	 * dstarttime and dendtime are plain Strings; no parsing or start-before-end check happens
	 * here, so any format the caller passes is stored as is.
	 */
	private String dstarttime;
	private String dendtime;

	public int getBasemileage() {
		return basemileage;
	}

	public void setBasemileage(int basemileage) {
		this.basemileage = basemileage;
	}

	public int getBasewaittime() {
		return basewaittime;
	}

	public void setBasewaittime(int basewaittime) {
		this.basewaittime = basewaittime;
	}

	public int getWaitfee0() {
		return waitfee0;
	}

	public void setWaitfee0(int waitfee0) {
		this.waitfee0 = waitfee0;
	}

	public int getWaittime1() {
		return waittime1;
	}

	public void setWaittime1(int waittime1) {
		this.waittime1 = waittime1;
	}

	public int getWaitfee1() {
		return waitfee1;
	}

	public void setWaitfee1(int waitfee1) {
		this.waitfee1 = waitfee1;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getDprice() {
		return dprice;
	}

	public void setDprice(int dprice) {
		this.dprice = dprice;
	}

	public double getDaddprice() {
		return daddprice;
	}

	public void setDaddprice(double daddprice) {
		this.daddprice = daddprice;
	}

	public String getDstarttime() {
		return dstarttime;
	}

	public void setDstarttime(String dstarttime) {
		this.dstarttime = dstarttime;
	}

	public String getDendtime() {
		return dendtime;
	}

	public void setDendtime(String dendtime) {
		this.dendtime = dendtime;
	}
}
