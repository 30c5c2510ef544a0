/*
 * Holds one grouped summary row: type, count, double sum, index and item type, each with a plain
 * getter and setter. No average is computed; icount 3 with dsum 60.0 are stored as given, and any
 * per-item figure such as 20.0 is left to callers.
 */
package com.android.entity;

public class AgentGroupEntity {

	private String coptype;// 类型
    private int icount;
    private double dsum;
    private int iindex;
    private String citemtype;
	 
    

	public String getCitemtype() {
		return citemtype;
	}

	public void setCitemtype(String citemtype) {
		this.citemtype = citemtype;
	}

	public String getCoptype() {
		return coptype;
	}

	public void setCoptype(String coptype) {
		this.coptype = coptype;
	}

	public int getIcount() {
		return icount;
	}

	public void setIcount(int icount) {
		this.icount = icount;
	}

	public double getDsum() {
		return dsum;
	}

	public void setDsum(double dsum) {
		this.dsum = dsum;
	}

	public int getIindex() {
		return iindex;
	}

	public void setIindex(int iindex) {
		this.iindex = iindex;
	}

   
}
