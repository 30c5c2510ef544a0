/*
 * Holds one wash order request: a member id, agent id, expense item id and total, a coordinate
 * pair, and free-text car, contact and timing fields. Each private field is read and written only
 * through its own getter and setter, with no checks, so callers must fill every field they need
 * before passing the object on. It implements Serializable, and every field is a primitive or a
 * String, so Java serialization can write the whole object.
 */
package com.android.entity;

import java.io.Serializable;

public class AddWashOrderEntity  implements Serializable{

	/**
	 * Defaults to 0 until set, and nothing stops an unset id from travelling with the order.
	 */
	private long cusId;//会员用户ID
	private long agentId;//购买时代理商ID
	private long expenseItemId;//费用商品ID
	/**
	 * No rounding is applied on set or get; the double is stored and returned exactly as given.
	 */
	private double totalSum;//总计
	/**
	 * px and py form a coordinate pair; both default to 0.0, which cannot be told apart from a
	 * real zero.
	 */
	private double px;
	private double py;
	private String address;//地址
	private String carplate;//车牌
	private String carstyle;//型号
	private String carcolor;//颜色
	private String person;//联系人
	private String phone;
	private String askfor;//特殊要求
	/**
	 * Free text, not a parsed time; the setter stores whatever string it receives, including null.
	 */
	private String estimatedtime;
	
	public String getEstimatedtime() {
		return estimatedtime;
	}
	public void setEstimatedtime(String estimatedtime) {
		this.estimatedtime = estimatedtime;
	}
	public long getExpenseItemId() {
		return expenseItemId;
	}
	public void setExpenseItemId(long expenseItemId) {
		this.expenseItemId = expenseItemId;
	}
	public long getCusId() {
		return cusId;
	}
	public void setCusId(long cusId) {
		this.cusId = cusId;
	}
	public long getAgentId() {
		return agentId;
	}
	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}
	public double getTotalSum() {
		return totalSum;
	}
	public void setTotalSum(double totalSum) {
		this.totalSum = totalSum;
	}
	public double getPx() {
		return px;
	}
	public void setPx(double px) {
		this.px = px;
	}
	public double getPy() {
		return py;
	}
	public void setPy(double py) {
		this.py = py;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCarplate() {
		return carplate;
	}
	public void setCarplate(String carplate) {
		this.carplate = carplate;
	}
	public String getCarstyle() {
		return carstyle;
	}
	public void setCarstyle(String carstyle) {
		this.carstyle = carstyle;
	}
	public String getCarcolor() {
		return carcolor;
	}
	public void setCarcolor(String carcolor) {
		this.carcolor = carcolor;
	}
	public String getPerson() {
		return person;
	}
	public void setPerson(String person) {
		this.person = person;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAskfor() {
		return askfor;
	}
	public void setAskfor(String askfor) {
		this.askfor = askfor;
	}
	

	
	
}
