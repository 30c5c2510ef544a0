/*
 * Response wrapper pairing an error code and message with an integer data value.
 */
package com.android.entity;

public class Share11Bean {

	public int errcode;
	public String errmsg;
	public int data;

}
