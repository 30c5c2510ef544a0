/*
 * Records one payment part: its pay type, a serial id string, and the amount as a double.
 */
package com.android.entity;

import java.io.Serializable;

public class PayDetailEntity implements Serializable
{
	private static final long serialVersionUID = -8893703569853228154L;
	
	/**
	 * Java serializes enum constants by name, so a stream stores the constant itself, not its
	 * index value.
	 */
	PayTypeEnum paytype;
	String serialid;
	double sum;
	
	
	public PayTypeEnum getPaytype()
	{
		return paytype;
	}
	
	public void setPaytype(PayTypeEnum paytype)
	{
		this.paytype = paytype;
	}
	
	public String getSerialid()
	{
		return serialid;
	}
	
	public void setSerialid(String serialid)
	{
		this.serialid = serialid;
	}
	
	public double getSum()
	{
		return sum;
	}
	
	public void setSum(double sum)
	{
		this.sum = sum;
	}
}
