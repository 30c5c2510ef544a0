/*
 * Serializable cart line for the shop: goods id, title, image file, unit price, quantity, style
 * and two flags. ProfileUtil.SaveGoodsList stores lists of these as JSON under a key the caller
 * chooses.
 */
package com.android.entity;

import java.io.Serializable;

/**
 * 商城购物车中的商品
 */
public class GoodsEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int goodsId;// 商品ID
	private String title;// 商品名称
	private String imageName;// 商品图片文件名
	/**
	 * No line total is stored, so any total must be derived from price and count; as a double it
	 * can carry binary rounding error.
	 */
	private double price;// 单价
	private int count;// 数量
	private String goodsStyle;// 商品款式
	private boolean bservice;// 是否服务类商品
	private boolean bbindcarplate;// 是否需要绑定车牌

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getGoodsStyle() {
		return goodsStyle;
	}

	public void setGoodsStyle(String goodsStyle) {
		this.goodsStyle = goodsStyle;
	}

	public boolean isBservice() {
		return bservice;
	}

	public void setBservice(boolean bservice) {
		this.bservice = bservice;
	}

	/**
	 * The boolean accessors use the is prefix, so the bean properties are named bservice and
	 * bbindcarplate.
	 */
	public boolean isBbindcarplate() {
		return bbindcarplate;
	}

	public void setBbindcarplate(boolean bbindcarplate) {
		this.bbindcarplate = bbindcarplate;
	}
}
