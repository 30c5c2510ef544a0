/*
 * Holds one customer-side setting as a name-value pair of strings with its change time. Values are
 * text, so numeric or boolean settings must be parsed by the caller.
 */
package com.android.entity;

/**
 * 顾客端设置项(sys_cussetting)
 */
public class CusSettingEntity {
	private String name;// 设置名
	private String value;// 设置值
	private String changedate;// 更新时间

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getChangedate() {
		return changedate;
	}

	public void setChangedate(String changedate) {
		this.changedate = changedate;
	}
}
