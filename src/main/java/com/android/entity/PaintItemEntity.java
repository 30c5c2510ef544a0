/*
 * One selectable paint item with its price, the most that may be used and its current selection
 * state, all read and changed in place through the getters and setters.
 */
package com.android.entity;

/**
 * 喷漆下单的可选项目
 */
public class PaintItemEntity {
	private String name;// 项目名称
	private double price;// 单价
	/**
	 * Mutable and false until set, so a new item starts unselected.
	 */
	private boolean isSelect;// 是否选中
	private int maxuse;// 最多可用数

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getMaxuse() {
		return maxuse;
	}

	public void setMaxuse(int maxuse) {
		this.maxuse = maxuse;
	}
}
