/*
 * Serializable pair of Strings, cadimgfilename and cdescription, whose accessors store and return
 * values unchanged; both are null until set.
 */
package com.android.entity;

import java.io.Serializable;

public class CosmetologyItemInfo implements Serializable {
	private String cadimgfilename;
	private String cdescription;

	public String getCadimgfilename() {
		return cadimgfilename;
	}

	public void setCadimgfilename(String cadimgfilename) {
		this.cadimgfilename = cadimgfilename;
	}

	public String getCdescription() {
		return cdescription;
	}

	public void setCdescription(String cdescription) {
		this.cdescription = cdescription;
	}

}
