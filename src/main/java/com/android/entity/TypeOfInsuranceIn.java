/*
 * Groups insurance options under one insurer item: scalar fields identify the insurer and item,
 * and listItem collects TypeOfInsuranceInInfo options. addListItem appends to the list created at
 * construction, while setListItem replaces it with the caller's own list, so later additions go
 * into that list. Passing null to setListItem makes the next addListItem throw
 * NullPointerException.
 */
package com.android.entity;

import java.util.ArrayList;
import java.util.List;

public class TypeOfInsuranceIn {
	private String name;
	private long iinsurerid;
	private String cinsurername;
	private long iitemid;
	/**
	 * Starts as an empty ArrayList, so addListItem works without any prior setup.
	 */
	private ArrayList<TypeOfInsuranceInInfo> listItem = new ArrayList<TypeOfInsuranceInInfo>();
	private boolean isSelect;
	/**
	 * Capitalised field name; setSubId assigns it directly without this.
	 */
	private int SubId;
	private String insuranceTypeInfo;

	public int getSubId() {
		return SubId;
	}

	public void setSubId(int subId) {
		SubId = subId;
	}

	public String getInsuranceTypeInfo() {
		return this.insuranceTypeInfo;
	}

	public void setInsuranceTypeInfo(String insuranceTypeInfo) {
		this.insuranceTypeInfo = insuranceTypeInfo;
	}

	public void setListItem(ArrayList<TypeOfInsuranceInInfo> listItem) {
		this.listItem = listItem;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public long getIinsurerid() {
		return iinsurerid;
	}

	public void setIinsurerid(long iinsurerid) {
		this.iinsurerid = iinsurerid;
	}

	public String getCinsurername() {
		return cinsurername;
	}

	public void setCinsurername(String cinsurername) {
		this.cinsurername = cinsurername;
	}

	public long getIitemid() {
		return iitemid;
	}

	public void setIitemid(long iitemid) {
		this.iitemid = iitemid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it show up here.
	 */
	public List<TypeOfInsuranceInInfo> getListItem() {
		return listItem;
	}

	public void addListItem(TypeOfInsuranceInInfo tii) {
		listItem.add(tii);
	}
}
