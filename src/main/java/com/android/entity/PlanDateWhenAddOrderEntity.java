/*
 * One bookable date, kept as a string, with the count of orders already on it; count is 0 until
 * set.
 */
package com.android.entity;

/**
 * 下单时可预约的日期及该日已有的单数
 */
public class PlanDateWhenAddOrderEntity {
	private String date;// 日期
	private int count;// 单数

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
