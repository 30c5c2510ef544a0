/*
 * Holds one phone message row: id, title, link, type, index, region id, stop flag, change time and
 * an active date range, all exposed through plain getters and setters.
 */
package com.android.entity;

/**
 * 手机消息(sys_message)
 */
public class MessageEntity {
	private int msgid;// 消息ID
	private String msgtitle;// 消息标题
	private String msgurl;// 消息链接
	private String type;// 消息类型
	private int index;// 序号
	/**
	 * Same name and field comment as the dcid key of DistrictEntity.
	 */
	private int dcid;// 地区ID
	/**
	 * stopflag defaults to false, so a row lacking it counts as active; the isStopflag accessor
	 * names the bean property stopflag.
	 */
	private boolean stopflag;// 是否停用
	private String changedate;// 更新时间
	/**
	 * Start and end dates are raw text, so any check that a message is current has to parse them
	 * first.
	 */
	private String startdate;// 开始日期
	private String enddate;// 结束日期

	public int getMsgid() {
		return msgid;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
	}

	public String getMsgtitle() {
		return msgtitle;
	}

	public void setMsgtitle(String msgtitle) {
		this.msgtitle = msgtitle;
	}

	public String getMsgurl() {
		return msgurl;
	}

	public void setMsgurl(String msgurl) {
		this.msgurl = msgurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getDcid() {
		return dcid;
	}

	public void setDcid(int dcid) {
		this.dcid = dcid;
	}

	public boolean isStopflag() {
		return stopflag;
	}

	public void setStopflag(boolean stopflag) {
		this.stopflag = stopflag;
	}

	public String getChangedate() {
		return changedate;
	}

	public void setChangedate(String changedate) {
		this.changedate = changedate;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
}
