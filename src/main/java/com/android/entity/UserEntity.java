/*
 * The signed-in customer's basic data; only itype and idaywash can be read back, and every other
 * field is write-only here.
 */
package com.android.entity;

import java.util.Date;

/**
 * 顾客基本信息
 */
public class UserEntity {
	private int userId;// 顾客ID
	private String userName;// 顾客名称
	private String userPhone;// 手机号
	private String userEmail;// 邮箱
	private int itype;// 顾客类型
	private int idaywash;// 包月洗车标志
	private String status;// 状态
	/**
	 * These three times are java.util.Date objects rather than strings, so callers pass parsed
	 * dates; each setter stores the same mutable Date it is given, not a copy.
	 */
	private Date endDate;// 到期日期
	private Date disciplineEndDate;// 处罚截止日期
	private Date userLogintime;// 登录时间

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public int getItype() {
		return itype;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public int getIdaywash() {
		return idaywash;
	}

	public void setIdaywash(int idaywash) {
		this.idaywash = idaywash;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setDisciplineEndDate(Date disciplineEndDate) {
		this.disciplineEndDate = disciplineEndDate;
	}

	public void setUserLogintime(Date userLogintime) {
		this.userLogintime = userLogintime;
	}
}
