/*
 * Holds an int Itypeid and two Strings, Ctypename and Drate, each with a getter and setter.
 */
package com.android.entity;

/**
 * 商家提供的理赔方式
 *
 */
public class LoadInsuranceSettlementTypeEntity {
	private int Itypeid;
	private String Ctypename;
	/**
	 * Drate is a String; nothing here turns it into a number, so any arithmetic must parse it
	 * first.
	 */
	private String Drate;
	public int getItypeid() {
		return Itypeid;
	}
	public void setItypeid(int itypeid) {
		Itypeid = itypeid;
	}
	public String getCtypename() {
		return Ctypename;
	}
	public void setCtypename(String ctypename) {
		Ctypename = ctypename;
	}
	public String getDrate() {
		return Drate;
	}
	public void setDrate(String drate) {
		Drate = drate;
	}

	
}
