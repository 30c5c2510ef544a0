/*
 * Holds one notice record as plain serializable state: two int ids, int content and message types,
 * a title, a top-show flag, a creation date kept as a raw string, and a seen flag. Each field is
 * read and written only through its own accessor pair, with no checks.
 */
package com.android.entity;

import java.io.Serializable;

/**
 *
 * @Description: 消息
 */

public class NoticeEntity implements Serializable
{
	/**
	 * Keeping this value fixed lets streams written before a field was added still deserialize,
	 * with the new field left at its default.
	 */
	private static final long serialVersionUID = 1L;

	private int rowid;
	private int imsgid;
	private int contenttype;
	private String cmsgtitle;
	private boolean btopshow;
	/**
	 * Kept as the text it was given; nothing here parses or validates it.
	 */
	private String dcreatedate;
	private int msgtype;

	private boolean isSaw;

	public boolean isSaw()
	{
		return isSaw;
	}

	public void setSaw(boolean isSaw)
	{
		this.isSaw = isSaw;
	}

	public int getRowid()
	{
		return rowid;
	}

	public void setRowid(int rowid)
	{
		this.rowid = rowid;
	}

	public int getImsgid()
	{
		return imsgid;
	}

	public void setImsgid(int imsgid)
	{
		this.imsgid = imsgid;
	}

	public boolean isBtopshow()
	{
		return btopshow;
	}

	public void setBtopshow(boolean btopshow)
	{
		this.btopshow = btopshow;
	}

	public int getContenttype()
	{
		return contenttype;
	}

	public void setContenttype(int contenttype)
	{
		this.contenttype = contenttype;
	}

	public String getCmsgtitle()
	{
		return cmsgtitle;
	}

	public void setCmsgtitle(String cmsgtitle)
	{
		this.cmsgtitle = cmsgtitle;
	}

	public String getDcreatedate()
	{
		return dcreatedate;
	}

	public void setDcreatedate(String dcreatedate)
	{
		this.dcreatedate = dcreatedate;
	}

	public int getMsgtype()
	{
		return msgtype;
	}

	public void setMsgtype(int msgtype)
	{
		this.msgtype = msgtype;
	}
	
}
