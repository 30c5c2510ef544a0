/*
 * Serializable record of an insured person: id, name, sex, phone and id number. The id number is
 * write-only.
 */
package com.android.entity;

import java.io.Serializable;

/**
 * 投保人(顾客的被保险人)
 */
public class InsurancePersonEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int recsonId;// 被保险人ID
	private String person;// 姓名
	private String sex;// 性别
	private String phone;// 电话
	private String idno;// 身份证号

	/** 被保险人ID,即 setRecsonId 写入的值 */
	public int getRecId() {
		return recsonId;
	}

	public void setRecsonId(int recsonId) {
		this.recsonId = recsonId;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}
}
