/*
 * One record of when a server table last had rows updated and deleted, identified by id and table
 * name.
 */
package com.android.entity;

/**
 * 服务器基础数据表的变动记录(sys_serverexchangeitem)
 */
public class ServerExchangeItemEntity {
	private int id;// 项目ID
	private String itemname;// 表名
	/**
	 * Both times are strings as given; this class does no parsing or comparison of them.
	 */
	private String updatedate;// 最后更新时间
	private String deletedate;// 最后删除时间

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public String getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}

	public String getDeletedate() {
		return deletedate;
	}

	public void setDeletedate(String deletedate) {
		this.deletedate = deletedate;
	}
}
