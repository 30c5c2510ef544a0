/*
 * Serializable holder for one service item picked while placing an order: its fee-item id,
 * quantity, name, amount and two flags, each behind plain accessors.
 */
package com.android.entity;

import java.io.Serializable;

/**
 * 下单时选中的美容/保养项目
 */
public class AddCosmetologyOrderEntity implements Serializable {
	/**
	 * A fixed version id lets stored or passed instances deserialize as long as the set of fields
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int exexpid;// 费用项目ID
	private int num;// 数量
	private String name;// 项目名称
	private boolean checked;// 是否选中
	private double sum;// 金额
	private boolean isgive;// 是否赠送

	public int getExexpid() {
		return exexpid;
	}

	public void setExexpid(int exexpid) {
		this.exexpid = exexpid;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public double getSum() {
		return sum;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

	/**
	 * The flag's bean property is named isgive, so accessor-based mappers use that key.
	 */
	public boolean isIsgive() {
		return isgive;
	}

	public void setIsgive(boolean isgive) {
		this.isgive = isgive;
	}
}
