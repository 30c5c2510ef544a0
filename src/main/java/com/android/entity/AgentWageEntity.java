/*
 * Holds one wage or ledger entry: a date string, a type, a double amount, a memo, a user, a source
 * code, a row id and an order number, each with a plain getter and setter and no checks.
 */
package com.android.entity;

public class AgentWageEntity {

	private String ddate;
	private String coptype;// 类型
    private double dsum;
    private String cmemo;
    private String cuser;
    private String csourcecode;
    /**
     * Set by callers; nothing here assigns it or checks that it is unique.
     */
    private int rowId;
    /**
     * A String, so a value such as "0012" keeps its leading zeros.
     */
    private String orderNum;
    
    
    
	public int getRowId() {
		return rowId;
	}
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	public String getDdate() {
		return ddate;
	}
	public void setDdate(String ddate) {
		this.ddate = ddate;
	}
	public String getCoptype() {
		return coptype;
	}
	public void setCoptype(String coptype) {
		this.coptype = coptype;
	}
	public double getDsum() {
		return dsum;
	}
	public void setDsum(double dsum) {
		this.dsum = dsum;
	}
	public String getCmemo() {
		return cmemo;
	}
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
	public String getCuser() {
		return cuser;
	}
	public void setCuser(String cuser) {
		this.cuser = cuser;
	}
	public String getCsourcecode() {
		return csourcecode;
	}
	public void setCsourcecode(String csourcecode) {
		this.csourcecode = csourcecode;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	} 
	
	  

}
