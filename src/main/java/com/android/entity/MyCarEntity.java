/*
 * Holds one of the customer's cars: identity, brand and model names, plate, colour, mileage,
 * default-car flags, and service and insurance dates. It implements Parcelable by hand.
 * writeToParcel writes each field in a fixed order, and CREATOR reads them back in exactly that
 * order into a fresh instance; that sequence is the format, so the two methods must always change
 * together. getIndex and getKey both derive from id, and getName from the brand name.
 */
package com.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的车辆,由 LoadMyCarList 填写;在界面间以 Parcelable 传递,也以 JSON 列表存于 "carList"
 */
public class MyCarEntity implements Parcelable {
	private int id;// 车辆ID
	private int icarsid;// 车型大类ID
	private int icarbid;// 车辆品牌ID
	private int imileage;// 里程
	private String dbuydate;// 购买日期
	private String plate;// 车牌号
	private String color;// 车身颜色
	private String carbname;// 车辆品牌名称
	private String modelname;// 型号名称
	private String typeseries;// 型号款式
	private String image;// 车辆图片文件名
	/**
	 * selected and bselected are set independently, and nothing here keeps the boolean and the
	 * TRUE/FALSE text in step, so code that changes one must update the other.
	 */
	private boolean selected;// 是否默认车辆
	private String bselected;// 是否默认车辆,服务器原文 TRUE/FALSE
	private String dinsurancedate;// 保险日期
	/**
	 * The price is an int, so any fractional part is not kept.
	 */
	private int dbuyprice;// 购买价格
	private int ihadpeccancy;// 是否有违章
	private int iinsurancesettlement;// 保险结算方式
	private String dwashingdate;// 上次洗车日期
	private String dmaintaindate;// 上次保养日期
	private int imaintainmileage;// 上次保养里程
	private String dtyredate;// 上次换胎日期
	private int ityremileage;// 上次换胎里程
	private String dinsuredate;// 保险到期日期
	private int iinsurerid;// 保险公司ID
	private String dcheckdate;// 年检日期

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIcarsid(int icarsid) {
		this.icarsid = icarsid;
	}

	public int getIcarbid() {
		return icarbid;
	}

	public void setIcarbid(int icarbid) {
		this.icarbid = icarbid;
	}

	public void setImileage(int imileage) {
		this.imileage = imileage;
	}

	public void setDbuydate(String dbuydate) {
		this.dbuydate = dbuydate;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getCarbname() {
		return carbname;
	}

	public void setCarbname(String carbname) {
		this.carbname = carbname;
	}

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	public void setTypeseries(String typeseries) {
		this.typeseries = typeseries;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getBselected() {
		return bselected;
	}

	public void setBselected(String bselected) {
		this.bselected = bselected;
	}

	public void setDinsurancedate(String dinsurancedate) {
		this.dinsurancedate = dinsurancedate;
	}

	public void setDbuyprice(int dbuyprice) {
		this.dbuyprice = dbuyprice;
	}

	public void setIhadpeccancy(int ihadpeccancy) {
		this.ihadpeccancy = ihadpeccancy;
	}

	public void setIinsurancesettlement(int iinsurancesettlement) {
		this.iinsurancesettlement = iinsurancesettlement;
	}

	public String getDwashingdate() {
		return dwashingdate;
	}

	public void setDwashingdate(String dwashingdate) {
		this.dwashingdate = dwashingdate;
	}

	public String getDmaintaindate() {
		return dmaintaindate;
	}

	public void setDmaintaindate(String dmaintaindate) {
		this.dmaintaindate = dmaintaindate;
	}

	public int getImaintainmileage() {
		return imaintainmileage;
	}

	public void setImaintainmileage(int imaintainmileage) {
		this.imaintainmileage = imaintainmileage;
	}

	public void setDtyredate(String dtyredate) {
		this.dtyredate = dtyredate;
	}

	public void setItyremileage(int ityremileage) {
		this.ityremileage = ityremileage;
	}

	public String getDinsuredate() {
		return dinsuredate;
	}

	public void setDinsuredate(String dinsuredate) {
		this.dinsuredate = dinsuredate;
	}

	public int getIinsurerid() {
		return iinsurerid;
	}

	public void setIinsurerid(int iinsurerid) {
		this.iinsurerid = iinsurerid;
	}

	public String getDcheckdate() {
		return dcheckdate;
	}

	public void setDcheckdate(String dcheckdate) {
		this.dcheckdate = dcheckdate;
	}

	/** 列表中标识车辆的值(下单、删除、默认车记录都用它),即车辆ID */
	public int getIndex() {
		return id;
	}

	/** 车辆ID的文字形式 */
	public String getKey() {
		return String.valueOf(id);
	}

	/** 显示名称:车辆品牌名称,服务器无值时为 "NULL" */
	public String getName() {
		// Returns carbname as stored, null included when it was never set.
		return carbname;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the wire order, and createFromParcel reads the same
		// sequence. Inserting, removing or reordering a write without the matching read shifts
		// every later field.
		dest.writeInt(id);
		dest.writeInt(icarsid);
		dest.writeInt(icarbid);
		dest.writeInt(imileage);
		// writeString accepts null and readString returns it as null, so unset text fields stay
		// null after the trip.
		dest.writeString(dbuydate);
		dest.writeString(plate);
		dest.writeString(color);
		dest.writeString(carbname);
		dest.writeString(modelname);
		dest.writeString(typeseries);
		dest.writeString(image);
		// The flag travels as one byte: 1 for true, 0 for false.
		dest.writeByte((byte) (selected ? 1 : 0));
		dest.writeString(bselected);
		dest.writeString(dinsurancedate);
		dest.writeInt(dbuyprice);
		dest.writeInt(ihadpeccancy);
		dest.writeInt(iinsurancesettlement);
		dest.writeString(dwashingdate);
		dest.writeString(dmaintaindate);
		dest.writeInt(imaintainmileage);
		dest.writeString(dtyredate);
		dest.writeInt(ityremileage);
		dest.writeString(dinsuredate);
		dest.writeInt(iinsurerid);
		dest.writeString(dcheckdate);
	}

	/**
	 * Android looks up this public static field named CREATOR to rebuild instances, and arrays
	 * through newArray.
	 */
	public static final Parcelable.Creator<MyCarEntity> CREATOR = new Parcelable.Creator<MyCarEntity>() {

		@Override
		public MyCarEntity createFromParcel(Parcel source) {
			// Fields are assigned directly, bypassing the setters, because the creator is nested
			// inside the class.
			MyCarEntity car = new MyCarEntity();
			car.id = source.readInt();
			car.icarsid = source.readInt();
			car.icarbid = source.readInt();
			car.imileage = source.readInt();
			car.dbuydate = source.readString();
			car.plate = source.readString();
			car.color = source.readString();
			car.carbname = source.readString();
			car.modelname = source.readString();
			car.typeseries = source.readString();
			car.image = source.readString();
			// Any nonzero byte reads as true, which matches the 1 written above.
			car.selected = source.readByte() != 0;
			car.bselected = source.readString();
			car.dinsurancedate = source.readString();
			car.dbuyprice = source.readInt();
			car.ihadpeccancy = source.readInt();
			car.iinsurancesettlement = source.readInt();
			car.dwashingdate = source.readString();
			car.dmaintaindate = source.readString();
			car.imaintainmileage = source.readInt();
			car.dtyredate = source.readString();
			car.ityremileage = source.readInt();
			car.dinsuredate = source.readString();
			car.iinsurerid = source.readInt();
			car.dcheckdate = source.readString();
			return car;
		}

		@Override
		public MyCarEntity[] newArray(int size) {
			// Returns an array of nulls of the requested size for the parcel reader to fill.
			return new MyCarEntity[size];
		}
	};
}
