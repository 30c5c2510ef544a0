/*
 * Mutable container of an int id, a String name, a boolean flag and a String memo, with no logic.
 */
package com.android.entity;

/**
 * 商家提供的保险套餐列表
 *
 */
public class LoadInsuranceSetListEntity {
	private int IsetId;
	private String CsetName;
	private boolean BshowAll;
	private String cMemo;

	public int getIsetId() {
		return IsetId;
	}

	public void setIsetId(int isetId) {
		IsetId = isetId;
	}

	public String getCsetName() {
		return CsetName;
	}

	public void setCsetName(String csetName) {
		CsetName = csetName;
	}

	/**
	 * The flag is a boolean, so its getter uses the is prefix and is false until set.
	 */
	public boolean isBshowAll() {
		return BshowAll;
	}

	public void setBshowAll(boolean bshowAll) {
		BshowAll = bshowAll;
	}

	public String getcMemo() {
		return cMemo;
	}

	/**
	 * Here the parameter has the same name as the field, so this. is needed; without it the
	 * assignment would change only the parameter.
	 */
	public void setcMemo(String cMemo) {
		this.cMemo = cMemo;
	}
}
