/*
 * Holds one notice as a write-only record: the class has setters and no getters, so nothing shown
 * here reads the values back.
 */
package com.android.entity;

/**
 * 代理人公告详情
 */
public class NoticeDetailEntity {
	private String msgtitle;// 公告标题
	private String msgurl;// 公告链接
	/**
	 * A plain boolean, so a notice never set stays false, just as the int fields stay 0.
	 */
	private boolean btopshow;// 是否置顶
	private String createdate;// 发布时间
	private int contenttype;// 内容类型
	private int sendobj;// 发送对象
	private int msgtype;// 公告类型

	public void setMsgtitle(String msgtitle) {
		this.msgtitle = msgtitle;
	}

	public void setMsgurl(String msgurl) {
		this.msgurl = msgurl;
	}

	public void setBtopshow(boolean btopshow) {
		this.btopshow = btopshow;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}

	public void setSendobj(int sendobj) {
		this.sendobj = sendobj;
	}

	public void setMsgtype(int msgtype) {
		this.msgtype = msgtype;
	}
}
