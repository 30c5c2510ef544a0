/*
 * Holds one image row for an agent. Only the file name can be read back; the id, agent id and type
 * are write-only here.
 */
package com.android.entity;

/**
 * 代理人介绍图片
 */
public class AgentDetailImageEntity {
	private int id;// 图片ID
	private int agentid;// 代理人ID
	private String imgtype;// 图片类型
	private String imgfilename;// 图片文件名

	public void setId(int id) {
		this.id = id;
	}

	public void setAgentid(int agentid) {
		this.agentid = agentid;
	}

	public void setImgtype(String imgtype) {
		this.imgtype = imgtype;
	}

	public String getImgfilename() {
		return imgfilename;
	}

	public void setImgfilename(String imgfilename) {
		this.imgfilename = imgfilename;
	}
}
