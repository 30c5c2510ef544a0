/*
 * Describes one car model choice, covering class, brand, model, series, mileage and buy date, plus
 * a selection flag and an optional image. It can move between Android components as a Parcelable.
 * writeToParcel and the CREATOR's createFromParcel must handle the same fields in the same order,
 * because a Parcel is read back in sequence with no field names.
 */
package com.android.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CarStyleEntity implements Parcelable, Comparable<CarStyleEntity> {
	/** 车型大类ID */
	private int carsid;
	/** 车型大类名称 */
	private String carsname;
	/** 车型品牌ID */
	private int carbid;
	/** 车型品牌名称 */
	private String carbname;
	/** 型号名称 */
	private String modelname;
	/** 型号款式 */
	private String typeseries;
	/** 里程范围 */
	private int mileage;
	
	/**
	 * Not written to the parcel, so a copy rebuilt by CREATOR has a null image.
	 */
	private Bitmap image;
	
	private String buydate;
	
	/**
	 * Also left out of the parcel, so a rebuilt copy has id 0.
	 */
	private int id;
	
	private boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getCarsid() {
		return carsid;
	}

	public void setCarsid(int carsid) {
		this.carsid = carsid;
	}

	public String getCarsname() {
		return carsname;
	}

	public void setCarsname(String carsname) {
		this.carsname = carsname;
	}

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	public String getTypeseries() {
		return typeseries;
	}

	public void setTypeseries(String typeseries) {
		this.typeseries = typeseries;
	}

	public int getCarbid() {
		return carbid;
	}

	public void setCarbid(int carbid) {
		this.carbid = carbid;
	}

	public String getCarbname() {
		return carbname;
	}

	public void setCarbname(String carbname) {
		this.carbname = carbname;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public int getMileage() {
		return mileage;
	}

	public void setMileage(int mileage) {
		this.mileage = mileage;
	}

	public String getBuydate() {
		return buydate;
	}

	public void setBuydate(String buydate) {
		this.buydate = buydate;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// The write order here defines the read order in createFromParcel; a new field must be
		// appended at the same position in both places, or every later read gets the wrong value.
		dest.writeInt(carsid);
		dest.writeString(carsname);
		dest.writeInt(carbid);
		dest.writeString(carbname);
		dest.writeString(modelname);
		dest.writeString(typeseries);
		dest.writeInt(mileage);
		dest.writeString(buydate);
		// selected is written as one byte, 1 for true and 0 for false; the reader treats any
		// nonzero byte as true.
		dest.writeByte((byte) (selected?1:0));
	}
	
	public static final Parcelable.Creator<CarStyleEntity> CREATOR = new Parcelable.Creator<CarStyleEntity>(){

		@Override
		public CarStyleEntity createFromParcel(Parcel source) {
			// Built with the no-argument constructor and filled by direct field access, skipping
			// the setters.
			CarStyleEntity entity = new CarStyleEntity();
			entity.carsid = source.readInt();
			entity.carsname = source.readString();
			entity.carbid = source.readInt();
			entity.carbname = source.readString();
			entity.modelname = source.readString();
			entity.typeseries = source.readString();
			entity.mileage = source.readInt();
			entity.buydate = source.readString();
			entity.selected = source.readByte() != 0;
			return entity;
		}

		@Override
		public CarStyleEntity[] newArray(int size) {
			// Returns an array of nulls of the requested size, which the Parcel code fills.
			return new CarStyleEntity[size];
		}
		
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int compareTo(CarStyleEntity entity) {
		return 0;
	}

}
