/*
 * Holds the insurance-related details of one customer car, with getters and setters that store
 * values as given and do no validation.
 */
package com.android.entity;

public class CarStyleForInsuranceEntity {
	/**
	 * 客户ID 
	 */
	private int cusId;
	/**
	 * 车辆ID 
	 */
	private int carId;
	/**
	 * 车牌号 
	 */
	private String carplate;
	/**
	 * 购所时间 
	 */
	private String byedate;
	/**
	 * 保险到期 
	 */
	private String insurancedate;
	/**
	 * 购买金额 
	 */
	private String buyprice;
	/**
	 * 是否有违章 0为没有 1为有 
	 */
	private int hadPeccancy;
	/**
	 * 是否理赔 0为没有 1为有  
	 */
	private int insuranceSettlement;

	public int getCusId() {
		return cusId;
	}

	public void setCusId(int cusId) {
		this.cusId = cusId;
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public String getCarplate() {
		return carplate;
	}

	public void setCarplate(String carplate) {
		this.carplate = carplate;
	}

	/**
	 * The date is kept as a String; no parsing or format check happens here.
	 */
	public String getByedate() {
		return byedate;
	}

	public void setByedate(String byedate) {
		this.byedate = byedate;
	}

	public String getInsurancedate() {
		return insurancedate;
	}

	public void setInsurancedate(String insurancedate) {
		this.insurancedate = insurancedate;
	}

	/**
	 * The price is a String, so callers parse it before doing any arithmetic.
	 */
	public String getBuyprice() {
		return buyprice;
	}

	public void setBuyprice(String buyprice) {
		this.buyprice = buyprice;
	}

	/**
	 * Returns the stored int as is; the 0 or 1 meaning in the field comment is not enforced, so
	 * any int set through setHadPeccancy comes back unchanged.
	 */
	public int getHadPeccancy() {
		return hadPeccancy;
	}

	public void setHadPeccancy(int hadPeccancy) {
		this.hadPeccancy = hadPeccancy;
	}

	/**
	 * Same as hadPeccancy: any int is accepted and returned.
	 */
	public int getInsuranceSettlement() {
		return insuranceSettlement;
	}

	public void setInsuranceSettlement(int insuranceSettlement) {
		this.insuranceSettlement = insuranceSettlement;
	}
	
	
}
