package com.android.entity;

/**
 * A plain holder. The money fields are doubles, so sums built from them can pick up rounding
 * error.
 */
public class CarDayWashInfoEntity {

	private int icomid;
	// 销售点名称
	private String ccomname;
	// 联系人名称
	private String cperson;
	// 销售点联系电话
	private String cphone;
	// 销售分类
	private int itype;
	// 基本单笔加油金额限制(N)
	private double dbasesum;
	// 基本包月数限制
	private int ibasecount;
	// 超限加收金额位(M)
	private double dprice_over;
	// 允许支付时间(10:0)
	private String ctime;
	// 允许充值最低金额
	private double drechargeminsum;
	// 代理商ID(作为会员合同类型ID)
	private int iagentid;
	// 失效日期
	private String denddate;
	//当日余额
	private double dsumbalance;
	// 合同内容
	private String cagentname;
	// 所属车辆
	private String ccarplate;

	

	/**
	 * @return the dsumbalance
	 */
	public double getDsumbalance() {
		return dsumbalance;
	}

	/**
	 * @param dsumbalance the dsumbalance to set
	 */
	public void setDsumbalance(double dsumbalance) {
		this.dsumbalance = dsumbalance;
	}

	/**
	 * @return the itype
	 */
	public int getItype() {
		return itype;
	}

	/**
	 * @param itype
	 *            the itype to set
	 */
	public void setItype(int itype) {
		this.itype = itype;
	}

	/**
	 * @return the icomid
	 */
	public int getIcomid() {
		return icomid;
	}

	/**
	 * @param icomid
	 *            the icomid to set
	 */
	public void setIcomid(int icomid) {
		this.icomid = icomid;
	}

	/**
	 * @return the ccomname
	 */
	public String getCcomname() {
		return ccomname;
	}

	/**
	 * @param ccomname
	 *            the ccomname to set
	 */
	public void setCcomname(String ccomname) {
		this.ccomname = ccomname;
	}

	/**
	 * @return the cperson
	 */
	public String getCperson() {
		return cperson;
	}

	/**
	 * @param cperson
	 *            the cperson to set
	 */
	public void setCperson(String cperson) {
		this.cperson = cperson;
	}

	/**
	 * @return the cphone
	 */
	public String getCphone() {
		return cphone;
	}

	/**
	 * @param cphone
	 *            the cphone to set
	 */
	public void setCphone(String cphone) {
		this.cphone = cphone;
	}

	/**
	 * @return the dbasesum
	 */
	public double getDbasesum() {
		return dbasesum;
	}

	/**
	 * @param dbasesum
	 *            the dbasesum to set
	 */
	public void setDbasesum(double dbasesum) {
		this.dbasesum = dbasesum;
	}

	/**
	 * @return the ibasecount
	 */
	public int getIbasecount() {
		return ibasecount;
	}

	/**
	 * @param ibasecount
	 *            the ibasecount to set
	 */
	public void setIbasecount(int ibasecount) {
		this.ibasecount = ibasecount;
	}

	/**
	 * @return the dprice_over
	 */
	public double getDprice_over() {
		return dprice_over;
	}

	/**
	 * @param dprice_over
	 *            the dprice_over to set
	 */
	public void setDprice_over(double dprice_over) {
		this.dprice_over = dprice_over;
	}

	/**
	 * @return the ctime
	 */
	public String getCtime() {
		return ctime;
	}

	/**
	 * @param ctime
	 *            the ctime to set
	 */
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	/**
	 * @return the drechargeminsum
	 */
	public double getDrechargeminsum() {
		return drechargeminsum;
	}

	/**
	 * @param drechargeminsum
	 *            the drechargeminsum to set
	 */
	public void setDrechargeminsum(double drechargeminsum) {
		this.drechargeminsum = drechargeminsum;
	}

	/**
	 * @return the iagentid
	 */
	public int getIagentid() {
		return iagentid;
	}

	/**
	 * @param iagentid
	 *            the iagentid to set
	 */
	public void setIagentid(int iagentid) {
		this.iagentid = iagentid;
	}

	/**
	 * @return the cagentname
	 */
	public String getCagentname() {
		return cagentname;
	}

	/**
	 * @param cagentname
	 *            the cagentname to set
	 */
	public void setCagentname(String cagentname) {
		this.cagentname = cagentname;
	}

	/**
	 * @return the ccarplate
	 */
	public String getCcarplate() {
		return ccarplate;
	}

	/**
	 * @param ccarplate
	 *            the ccarplate to set
	 */
	public void setCcarplate(String ccarplate) {
		this.ccarplate = ccarplate;
	}

	/**
	 * @return the denddate
	 */
	public String getDenddate() {
		return denddate;
	}

	/**
	 * @param denddate
	 *            the denddate to set
	 */
	public void setDenddate(String denddate) {
		this.denddate = denddate;
	}

}
