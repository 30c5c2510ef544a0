/*
 * Holds one region row: id, code, name and its pinyin form, level, last-level flag, memo and
 * change time, all behind plain accessors.
 */
package com.android.entity;

/**
 * 地区(城市)
 */
public class DistrictEntity {
	private int dcid;// 地区ID
	private String dccode;// 地区编码
	private String dcname;// 地区名称
	private String smpname;// 名称拼音
	/**
	 * endgrade marks the last level and grade gives the level number; they default to false and 0
	 * when the data omits them.
	 */
	private boolean endgrade;// 是否末级
	private int grade;// 级次
	private String memo;// 备注
	/**
	 * The change time stays raw text and is never parsed here.
	 */
	private String changedate;// 更新时间

	public int getDcid() {
		return dcid;
	}

	public void setDcid(int dcid) {
		this.dcid = dcid;
	}

	public String getDccode() {
		return dccode;
	}

	public void setDccode(String dccode) {
		this.dccode = dccode;
	}

	public String getDcname() {
		return dcname;
	}

	public void setDcname(String dcname) {
		this.dcname = dcname;
	}

	public String getSmpname() {
		return smpname;
	}

	public void setSmpname(String smpname) {
		this.smpname = smpname;
	}

	public boolean isEndgrade() {
		return endgrade;
	}

	public void setEndgrade(boolean endgrade) {
		this.endgrade = endgrade;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getChangedate() {
		return changedate;
	}

	public void setChangedate(String changedate) {
		this.changedate = changedate;
	}
}
