package com.android.entity;

import java.io.Serializable;

/**
 * 轮胎照片实体类
 *
 */
public class CarTyrePhotoEntity implements Serializable{
	
	private String cimgfilename;

	/**
	 * @return the cimgfilename
	 */
	public String getCimgfilename() {
		return cimgfilename;
	}

	/**
	 * @param cimgfilename the cimgfilename to set
	 */
	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}
	
	
	
	

}
