/*
 * Maps user types to the index numbers 0, 1 and 2.
 */
package com.android.entity;

public enum UserTypeEnum {
	// 用户类型 0个人，1企业客户，2，员工
	Person(0),

	Company(1), Employee(2);

	private int index;

	private UserTypeEnum(int index) {
		this.index = index;
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose index matches; an
	 * unknown number such as 5 falls back to Person.
	 */
	public static UserTypeEnum getAgentTypeEnum(int index) {
		for (UserTypeEnum www : UserTypeEnum.values()) {
			if (www.getIndex() == index) {
				return www;
			}
		}
		return Person;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
