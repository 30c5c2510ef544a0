package com.android.entity;

public class TextBean {

	public int errcode;
	public String errmsg;
	public int data;
}
