/*
 * Holds one voice clip attached to a repair order: ids, file name, duration, status, memo and
 * creation time, all as raw server values.
 */
package com.android.entity;

/**
 * 维修订单的语音
 */
public class CarRepairVoiceEntity {
	/**
	 * The ids and status have setters only; readers can get the file name, duration, memo and
	 * creation time.
	 */
	private int speechId;// 语音ID
	private int orderId;// 订单ID
	private String speechfilename;// 语音文件名
	/**
	 * Duration is kept as text, not as a number, so it must be parsed before any arithmetic.
	 */
	private String speechTime;// 语音时长
	private String status;// 状态
	private String memo;// 备注
	private String createdate;// 创建时间

	public void setSpeechId(int speechId) {
		this.speechId = speechId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSpeechfilename(String speechfilename) {
		this.speechfilename = speechfilename;
	}

	public void setSpeechTime(String speechTime) {
		this.speechTime = speechTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getSpeechfilename() {
		return speechfilename;
	}

	public String getSpeechTime() {
		return speechTime;
	}

	public String getMemo() {
		return memo;
	}

	public String getCreatedate() {
		return createdate;
	}
}
