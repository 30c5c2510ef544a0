/*
 * One balance row in the personal centre; only cvalue can be read back, while the type and memo
 * are write-only here.
 */
package com.android.entity;

/**
 * 个人中心的余额项(余额、红包、卡券等)
 */
public class PersonBalanceEntity {
	private String ctype;// 类型
	private String cvalue;// 值
	private String cmemo;// 说明

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getCvalue() {
		return cvalue;
	}

	public void setCvalue(String cvalue) {
		this.cvalue = cvalue;
	}

	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
}
