/*
 * Holds a monthly wash period as start and end date text plus a money amount, all through plain
 * accessors; the dates stay unparsed strings, so any comparison must parse them first.
 */
package com.android.entity;

/**
 * 包月洗车的起止日期与金额
 */
public class CarDayTimeEntity {
	private String startdate;// 开始日期
	private String enddate;// 结束日期
	private double money;// 金额

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}
}
