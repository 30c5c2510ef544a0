package com.android.entity;

/**
 * A plain holder. Note that itype is a String here but an int in CarDayWashCommunityList and
 * CarDayWashInfoEntity.
 */
public class CarDayWashEntity {
	
	private int icomid;
	/*销售点名称	*/
	private String ccomname;
	private int ipsnid;
	/*销售点级别ID	*/
	private String itype;
	/*车牌号	*/
	private String ccarplate;
	/*车牌照片名称	*/
	private String cimgfilename;
	/*车牌照片状态*/
	private String cstatus;
	
	
	
	/**
	 * @return the icomid
	 */
	public int getIcomid() {
		return icomid;
	}
	/**
	 * @param icomid the icomid to set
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
	 * @param ccomname the ccomname to set
	 */
	public void setCcomname(String ccomname) {
		this.ccomname = ccomname;
	}
	/**
	 * @return the ipsnid
	 */
	public int getIpsnid() {
		return ipsnid;
	}
	/**
	 * @param ipsnid the ipsnid to set
	 */
	public void setIpsnid(int ipsnid) {
		this.ipsnid = ipsnid;
	}
	/**
	 * @return the itype
	 */
	public String getItype() {
		return itype;
	}
	/**
	 * @param itype the itype to set
	 */
	public void setItype(String itype) {
		this.itype = itype;
	}
	/**
	 * @return the ccarplate
	 */
	public String getCcarplate() {
		return ccarplate;
	}
	/**
	 * @param ccarplate the ccarplate to set
	 */
	public void setCcarplate(String ccarplate) {
		this.ccarplate = ccarplate;
	}
	/**
	 * @return the cimgfilename
	 */
	public String getCimgfilename() {
		return cimgfilename;
	}
	/**
	 * @param cimgfilename the cimgfilename to set
	 */
	public void setCimgfilename(String cimgfilename) {
		this.cimgfilename = cimgfilename;
	}
	/**
	 * @return the cstatus
	 */
	public String getCstatus() {
		return cstatus;
	}
	/**
	 * @param cstatus the cstatus to set
	 */
	public void setCstatus(String cstatus) {
		this.cstatus = cstatus;
	}
	
	

	
}
