/*
 * Holds one tire property as a name and value pair of strings, serializable, with plain accessors.
 */
package com.android.entity;

import java.io.Serializable;

public class CarTirePropertyEntity implements Serializable {
	private String cinvcgname;  //轮胎属性
	private String cvalue;      //轮胎属性的值

	public String getCinvcgname() {
		return cinvcgname;
	}

	public void setCinvcgname(String cinvcgname) {
		this.cinvcgname = cinvcgname;
	}

	public String getCvalue() {
		return cvalue;
	}

	public void setCvalue(String cvalue) {
		this.cvalue = cvalue;
	}

	
}
