/*
 * Holds the detail of one insurance order as plain fields, with a getter and a setter for each, so
 * values are only stored and read back and never checked or derived. Amounts use mixed types: the
 * total is a double while the order price and the discount are ints, so a caller combining them
 * gets double arithmetic. Dates and times are kept as strings exactly as set, with no parsing.
 * Unset fields keep Java defaults: 0 for ints, 0.0 for the double and null for strings.
 */
package com.android.entity;

/**
 * 保险订单详情
 */
public class LoadMyOrderInfo_Insurance_Entity {
    private int Iorderid;//订单ID
    /**
     * Lower-case and separate from Caddress, with its own getCaddress1 and setCaddress1 pair;
     * setting one leaves the other untouched.
     */
    private String caddress1;
    private int Iordertype;//类型 3维修7保险订单
    /**
     * Because an int defaults to 0, an entity whose setIpayorderid was never called reads as the
     * unpaid state.
     */
    private int Ipayorderid;//支付单ID (0为未支付状态)
    private int Iagentid;//网点ID
    private String Cagentfullname;//网点名称
    private String Csetname;//套系
    private String Ddate;//预约时间
    /**
     * Stored as a string beside the numeric Iopstatus and the Cstatusname text; no setter keeps
     * the three consistent, so each must be set on its own.
     */
    private String	Cstatus;
    private int Iopstatus;//当前进度
    private String Cstatusname;//订单状态
    private String Cperson;//预约车主
    private String Ccusphone;//联系电话
    private String Caddress;//预约车主地址
    private String Cperson1;//其他指定人
    private String Ccusphone1;//其他联系电话
    /**
     * An unset flag reads as 0, the first of the two listed states, because int fields start at 0.
     */
    private int Ievalflag;//状态 0去评价 1不可评价
    private String Destimatedtime;//时间
    private String Dpaydate;
    private String Dfinishdate;
    private String Dclosedate;//取消时间
    /**
     * Set and read independently of Dclosedate; nothing here ties a reason to a close time, so
     * either can be null while the other is filled.
     */
    private String Cclosereason;
    /**
     * The only double amount; Dsum and Ddissum are ints, so a fractional value such as 99.5 can be
     * held here but not in them.
     */
    private double Dtotalsum;//总计
    private int Dsum;//订单价格
    private int Ddissum;//优惠金额
    /**
     * Holds the file name text only; no path or address is built from it in this class.
     */
    private String Cimgfilename;
    private String Ccarplate;//车牌
    private String Ccarinfo;//车款

    /**
     * Returns caddress1 as last set, or null if setCaddress1 was never called.
     */
    public String getCaddress1() {
        return caddress1;
    }

    public void setCaddress1(String caddress1) {
        this.caddress1 = caddress1;
    }

    public int getIorderid() {
        return Iorderid;
    }

    public void setIorderid(int iorderid) {
        Iorderid = iorderid;
    }

    public int getIordertype() {
        return Iordertype;
    }

    public void setIordertype(int iordertype) {
        Iordertype = iordertype;
    }

    public int getIpayorderid() {
        return Ipayorderid;
    }

    public void setIpayorderid(int ipayorderid) {
        Ipayorderid = ipayorderid;
    }

    public int getIagentid() {
        return Iagentid;
    }

    public void setIagentid(int iagentid) {
        Iagentid = iagentid;
    }

    public String getCagentfullname() {
        return Cagentfullname;
    }

    public void setCagentfullname(String cagentfullname) {
        Cagentfullname = cagentfullname;
    }

    public String getCsetname() {
        return Csetname;
    }

    public void setCsetname(String csetname) {
        Csetname = csetname;
    }

    public String getDdate() {
        return Ddate;
    }

    public void setDdate(String ddate) {
        Ddate = ddate;
    }

    public String getCstatus() {
        return Cstatus;
    }

    public void setCstatus(String cstatus) {
        Cstatus = cstatus;
    }

    public int getIopstatus() {
        return Iopstatus;
    }

    public void setIopstatus(int iopstatus) {
        Iopstatus = iopstatus;
    }

    public String getCstatusname() {
        return Cstatusname;
    }

    public void setCstatusname(String cstatusname) {
        Cstatusname = cstatusname;
    }

    public String getCperson() {
        return Cperson;
    }

    public void setCperson(String cperson) {
        Cperson = cperson;
    }

    public String getCcusphone() {
        return Ccusphone;
    }

    public void setCcusphone(String ccusphone) {
        Ccusphone = ccusphone;
    }

    public String getCaddress() {
        return Caddress;
    }

    public void setCaddress(String caddress) {
        Caddress = caddress;
    }

    public String getCperson1() {
        return Cperson1;
    }

    public void setCperson1(String cperson1) {
        Cperson1 = cperson1;
    }

    public String getCcusphone1() {
        return Ccusphone1;
    }

    public void setCcusphone1(String ccusphone1) {
        Ccusphone1 = ccusphone1;
    }

    public int getIevalflag() {
        return Ievalflag;
    }

    public void setIevalflag(int ievalflag) {
        Ievalflag = ievalflag;
    }

    public String getDestimatedtime() {
        return Destimatedtime;
    }

    public void setDestimatedtime(String destimatedtime) {
        Destimatedtime = destimatedtime;
    }

    public String getDpaydate() {
        return Dpaydate;
    }

    public void setDpaydate(String dpaydate) {
        Dpaydate = dpaydate;
    }

    public String getDfinishdate() {
        return Dfinishdate;
    }

    public void setDfinishdate(String dfinishdate) {
        Dfinishdate = dfinishdate;
    }

    public String getDclosedate() {
        return Dclosedate;
    }

    public void setDclosedate(String dclosedate) {
        Dclosedate = dclosedate;
    }

    public String getCclosereason() {
        return Cclosereason;
    }

    public void setCclosereason(String cclosereason) {
        Cclosereason = cclosereason;
    }

    /**
     * Returns the stored total unchanged; it is not recomputed from Dsum or Ddissum.
     */
    public double getDtotalsum() {
        return Dtotalsum;
    }

    public void setDtotalsum(double dtotalsum) {
        Dtotalsum = dtotalsum;
    }

    public int getDsum() {
        return Dsum;
    }

    public void setDsum(int dsum) {
        Dsum = dsum;
    }

    public int getDdissum() {
        return Ddissum;
    }

    public void setDdissum(int ddissum) {
        Ddissum = ddissum;
    }

    public String getCimgfilename() {
        return Cimgfilename;
    }

    public void setCimgfilename(String cimgfilename) {
        Cimgfilename = cimgfilename;
    }

    public String getCcarplate() {
        return Ccarplate;
    }

    public void setCcarplate(String ccarplate) {
        Ccarplate = ccarplate;
    }

    public String getCcarinfo() {
        return Ccarinfo;
    }

    public void setCcarinfo(String ccarinfo) {
        Ccarinfo = ccarinfo;
    }
}
