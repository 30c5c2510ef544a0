/*
 * Plain holder of two ints, a name and two doubles behind getters and setters, with no logic or
 * validation.
 */
package com.android.entity;

public class WaterAddressEntity {
	private int index;
	private int waterid; // 取水点编号
	private String WaterAddress;//取水点名字
	private double waterpx;
	private double waterpy;
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getWaterid() {
		return waterid;
	}
	public void setWaterid(int waterid) {
		this.waterid = waterid;
	}
	public String getWaterAddress() {
		return WaterAddress;
	}
	/**
	 * The field is spelled WaterAddress with a capital W, so the lowercase parameter does not
	 * shadow it and no this qualifier is needed.
	 */
	public void setWaterAddress(String waterAddress) {
		WaterAddress = waterAddress;
	}
	
	public double getWaterpx() {
		return waterpx;
	}
	public void setWaterpx(double waterpx) {
		this.waterpx = waterpx;
	}
	public double getWaterpy() {
		return waterpy;
	}
	public void setWaterpy(double waterpy) {
		this.waterpy = waterpy;
	}
	
}
