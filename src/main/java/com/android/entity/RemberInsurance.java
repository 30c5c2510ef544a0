/*
 * Holds a single int, Check, with a getter and a setter.
 */
package com.android.entity;

//投保类型的选择
public class RemberInsurance {
	private int Check;
	

	public int getCheck() {
		return Check;
	}

	public void setCheck(int check) {
		Check = check;
	}

}
