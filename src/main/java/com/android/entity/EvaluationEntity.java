/*
 * Holds one review record, shared by agent, goods and order reviews: reviewer id, name and avatar
 * file, score, text, and the reply with its date.
 */
package com.android.entity;

/**
 * 评价记录(代理人评价、商品评价、订单评价)
 */
public class EvaluationEntity {
	private int evalid;// 评价ID
	private String evaldate;// 评价时间
	private int cusid;// 顾客ID
	private String cusname;// 顾客名称
	private String cimgfilename;// 顾客头像文件名
	/**
	 * score is a plain int with no range check here, so any bound comes from the data that fills
	 * it.
	 */
	private int score;// 评分
	private String evaluation;// 评价内容
	private String feedbacktext;// 回复内容
	private String feedbackdate;// 回复时间
	/**
	 * The total count travels on every record rather than on the list, so any single record can
	 * supply it.
	 */
	private int totalCount;// 评价总数

	/**
	 * The ids, the reply date and the total count have setters only and cannot be read back
	 * through this class.
	 */
	public void setEvalid(int evalid) {
		this.evalid = evalid;
	}

	public String getEvaldate() {
		return evaldate;
	}

	public void setEvaldate(String evaldate) {
		this.evaldate = evaldate;
	}

	public void setCusid(int cusid) {
		this.cusid = cusid;
	}

	public String getCusname() {
		return cusname;
	}

	public void setCusname(String cusname) {
		this.cusname = cusname;
	}

	public String getCimgfilename() {
		return cimgfilename;
	}

	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getFeedbacktext() {
		return feedbacktext;
	}

	public void setFeedbacktext(String feedbacktext) {
		this.feedbacktext = feedbacktext;
	}

	public void setFeedbackdate(String feedbackdate) {
		this.feedbackdate = feedbackdate;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
