/*
 * Holds a single ctypename string with a plain getter and setter.
 */
package com.android.entity;

public class AgentChangeList {

	private String ctypename;

	public String getCtypename() {
		return ctypename;
	}

	public void setCtypename(String ctypename) {
		this.ctypename = ctypename;
	}
	
}
