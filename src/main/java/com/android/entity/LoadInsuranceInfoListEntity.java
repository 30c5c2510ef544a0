/*
 * Groups five lists that all hold LoadInsuranceInfoEntity, each with its own getter and setter.
 * The lists are kept apart only by which field holds them, so a caller must set and read the same
 * field.
 */
package com.android.entity;

import java.util.List;

/**
 * 商家提供的保险列表
 *
 */
public class LoadInsuranceInfoListEntity {
	/**
	 * Each list is null until its setter is called.
	 */
	private List<LoadInsuranceInfoEntity> TCinsuranceList;
	private List<LoadInsuranceInfoEntity> TTinsuranceList;
	private List<LoadInsuranceInfoEntity> TLinsuranceList;
	private List<LoadInsuranceInfoEntity> VDinsuranceList;
	private List<LoadInsuranceInfoEntity> DSLinsuranceList;

	public List<LoadInsuranceInfoEntity> getTCinsuranceList() {
		return TCinsuranceList;
	}

	/**
	 * The setter keeps the given list reference and the getter returns that same reference, so
	 * changes made through either side are seen by the other.
	 */
	public void setTCinsuranceList(
			List<LoadInsuranceInfoEntity> tCinsuranceList) {
		TCinsuranceList = tCinsuranceList;
	}

	public List<LoadInsuranceInfoEntity> getTTinsuranceList() {
		return TTinsuranceList;
	}

	public void setTTinsuranceList(
			List<LoadInsuranceInfoEntity> tTinsuranceList) {
		TTinsuranceList = tTinsuranceList;
	}

	public List<LoadInsuranceInfoEntity> getTLinsuranceList() {
		return TLinsuranceList;
	}

	public void setTLinsuranceList(
			List<LoadInsuranceInfoEntity> tLinsuranceList) {
		TLinsuranceList = tLinsuranceList;
	}

	public List<LoadInsuranceInfoEntity> getVDinsuranceList() {
		return VDinsuranceList;
	}

	public void setVDinsuranceList(
			List<LoadInsuranceInfoEntity> vDinsuranceList) {
		VDinsuranceList = vDinsuranceList;
	}

	public List<LoadInsuranceInfoEntity> getDSLinsuranceList() {
		return DSLinsuranceList;
	}

	public void setDSLinsuranceList(
			List<LoadInsuranceInfoEntity> dSLinsuranceList) {
		DSLinsuranceList = dSLinsuranceList;
	}

}
