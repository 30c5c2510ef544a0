/*
 * Describes one vehicle service item and converts its type code to an AgentTypeEnum when the type
 * is set.
 */
package com.android.entity;

/**
 * 车辆服务类
 *
 */
public class CarServiceEntity {
	
	/**含义	:	服务项目ID	*/
	private int iitemid;
	/**含义	:	服务名称	*/
	private String citemname;
	private  AgentTypeEnum itype;
	/**含义	:	说明	*/
	private String cmemo;
	
	public int getIitemid() {
		return iitemid;
	}
	
	public void setIitemid(int iitemid) {
		this.iitemid = iitemid;
	}
	public String getCitemname() {
		return citemname;
	}
	public void setCitemname(String citemname) {
		this.citemname = citemname;
	}
	public AgentTypeEnum getItype() {
		return itype;
	}
	/**
	 * Takes the raw int code but stores the enum that AgentTypeEnum.getAgentTypeEnum maps it to,
	 * so getItype returns that enum, not the number passed in.
	 */
	public void setItype(int itype) {
		this.itype = AgentTypeEnum.getAgentTypeEnum(itype);
	}
	public String getCmemo() {
		return cmemo;
	}
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
}
