/*
 * One order line as a plain record; the setters only store values, so num, price and sum are set
 * independently of each other.
 */
package com.android.entity;

/**
 * 订单明细(一行服务项目或商品),由 LoadMyOrderDetail 填写,各下单界面也在本地拼出
 */
public class SaleOrderDetailInfoEntity {
	private String serviceitem;// 服务项目名称
	private int invid;// 商品ID
	private String unit;// 单位
	/**
	 * A double, so fractional quantities can be held.
	 */
	private double num;// 数量
	private double price;// 单价
	/**
	 * Not derived from num and price here: whoever fills the line must set it, e.g. num 2 and
	 * price 35.5 call for a sum of 71.0, or the stored sum will not match.
	 */
	private double sum;// 金额
	private String memo;// 备注
	private int isubid;// 子项ID
	private String csuggest;// 建议
	private String cmemo1;// 备注1

	public String getServiceitem() {
		return serviceitem;
	}

	public void setServiceitem(String serviceitem) {
		this.serviceitem = serviceitem;
	}

	public int getInvid() {
		return invid;
	}

	public void setInvid(int invid) {
		this.invid = invid;
	}

	/**
	 * Has a setter only; nothing in this class reads unit back.
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	public double getNum() {
		return num;
	}

	public void setNum(double num) {
		this.num = num;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getSum() {
		return sum;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getIsubid() {
		return isubid;
	}

	public void setIsubid(int isubid) {
		this.isubid = isubid;
	}

	public String getCsuggest() {
		return csuggest;
	}

	public void setCsuggest(String csuggest) {
		this.csuggest = csuggest;
	}

	public String getCmemo1() {
		return cmemo1;
	}

	public void setCmemo1(String cmemo1) {
		this.cmemo1 = cmemo1;
	}
}
