/*
 * Holds one top-level repair item as an id, code, name and memo, plus an isSelect flag that starts
 * false and is exposed as the bean property select.
 */
package com.android.entity;

/**
 * 项目大类
 */
public class RepairBigEntity
{
	private int iexpid;// 维修部位大类ID
	private String cexpcode;// 维修部位编码
	private String cexpname;// 维修部位名
	private String cmemo;// 备注
	private boolean isSelect;

	public boolean isSelect()
	{
		return isSelect;
	}

	public void setSelect(boolean isSelect)
	{
		this.isSelect = isSelect;
	}

	public int getIexpid()
	{
		return iexpid;
	}

	public void setIexpid(int iexpid)
	{
		this.iexpid = iexpid;
	}

	public String getCexpcode()
	{
		return cexpcode;
	}

	public void setCexpcode(String cexpcode)
	{
		this.cexpcode = cexpcode;
	}

	public String getCexpname()
	{
		return cexpname;
	}

	public void setCexpname(String cexpname)
	{
		this.cexpname = cexpname;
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
