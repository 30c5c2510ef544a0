/*
 * Holds an int id and a String name, each with a getter and setter and no logic.
 */
package com.android.entity;

/**
 * 查询所有保险商家
 *
 */
public class LoadInsurerListEntity {
	private int Iinsurerid;
	private String Cinsurername;
	public int getIinsurerid() {
		return Iinsurerid;
	}
	public void setIinsurerid(int iinsurerid) {
		Iinsurerid = iinsurerid;
	}
	public String getCinsurername() {
		return Cinsurername;
	}
	public void setCinsurername(String cinsurername) {
		Cinsurername = cinsurername;
	}
}
