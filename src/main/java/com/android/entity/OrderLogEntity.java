/*
 * Holds one order log entry as three unparsed strings.
 */
package com.android.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any change
 * to its members changes it.
 */
public class OrderLogEntity implements Serializable
{
	private String copstyle;

	private String ddate;

	private String cmemo;

	public String getCopstyle()
	{
		return copstyle;
	}

	public void setCopstyle(String copstyle)
	{
		this.copstyle = copstyle;
	}

	public String getDdate()
	{

		return ddate;
	}

	public void setDdate(String ddate)
	{
		this.ddate = ddate;
	}

	public String getCmemo()
	{
		return cmemo;
	}

	public void setCmemo(String cmemo)
	{
		this.cmemo = cmemo;
	}

}
