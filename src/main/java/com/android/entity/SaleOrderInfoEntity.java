/*
 * Holds one sale order as a serializable record of order, payment, merchant, customer, vehicle and
 * address details. Each instance field has a getter and a setter that store and return the value
 * unchanged, except getCbanktyp, which turns a null bank type into text. No setter checks its
 * input or updates another field, so related values such as the several status fields or the
 * amount fields stay consistent only when the caller sets them together. There is no explicit
 * constructor, so every field starts at null, 0, 0.0 or false until set.
 */
package com.android.entity;

import java.io.Serializable;

public class SaleOrderInfoEntity implements Serializable{

	/**
	 * Fixed stream version that Java serialization checks on read; while it stays 1L, an object
	 * written before fields were added or removed still reads back, with fields missing from the
	 * stream left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Order and payment numbers are 64-bit longs, so values above 2147483647 fit; both read 0
	 * until set, which cannot be told apart from a real 0.
	 */
	private long orderid;//订单号
	private long payorderid;//流水单号
	private int agentid;//商家标识
	private String agentname;//商家名称
	/**
	 * All dates and times here are plain strings stored as given; nothing parses or checks their
	 * format, so sorting or date arithmetic needs parsing by the caller.
	 */
	private String createdate;//下单时间
	private String paydate;//支付时间
	private int icouponid;//用户红包ID
	private String finishdate;//完成日期
	private String closedate;//取消日期
	private String closereason;//取消原因
	/**
	 * status, opstatus, statusName, cstatusname and statusindex each keep their own copy of order
	 * state; no setter derives one from another, so code that changes the order's state must set
	 * every one of them that it later reads.
	 */
	private String status;//订单状态
	private int opstatus;//操作状态
	private String statusName;//订单状态名称
	/**
	 * cdetailmemo and cDetailmemo are two separate fields whose names differ only in the case of
	 * one letter; getCdetailmemo and setCdetailmemo reach the first, getcDetailmemo and
	 * setcDetailmemo the second, so a value set through one pair is never seen through the other.
	 */
	private String cdetailmemo;
	private String cDetailmemo;
	/**
	 * For the object to serialize, OrderTypeEnum and OrderStatusEnum values must be serializable
	 * too, or writing it throws NotSerializableException; Java enums always are.
	 */
	private OrderTypeEnum ordertype;//订单类型
	private OrderStatusEnum statusindex;	
	private String detailmemo;//订单其他信息备注	
	/**
	 * Amounts are plain doubles with no relation kept between them: paysum is whatever is stored,
	 * not totalsum minus dissum plus accsum. Binary doubles carry small errors, for example 0.1 +
	 * 0.2 gives 0.30000000000000004, so values may need rounding to two decimals before display or
	 * comparison.
	 */
	private double totalsum;//商品总金额
	private double dissum;//优惠信息
	private double paysum;//实际支付金额
	private double accsum;//附加费
	private double dpresum;
	private double dfactsum;
	private double dcouponpay;//优惠卷金额
	
	/**
	 * Held as text and never updated by this class, so a remaining-time value stays as it was
	 * stored unless the caller sets it again.
	 */
	private String dpaylasttime;//支付剩余时间
	/**
	 * Most b-prefixed flags, including this one, are strings compared as text and null until set;
	 * bneedfinish is the only one held as a boolean, which starts as false.
	 */
	private String ballowpay_balance;//可用余额支付
	private boolean bneedfinish ;//是否需要完成工单
	private String bservicegoods ;//是否虚拟
	private String bonlyallowofflinepay ;//是否只允许货到付款
	private String bpayonline ;//是否需要在线支付
	private String cprimarydetail;
	private String cordertypename;
	private String cofflinepayhint ;
	private String cqrcode;
	private String chistorymemo;
	private String csendbackcartime;
	private double dsum;
	private String cfinishmemo;//公里数
	private String cstatusname;//订单转态
	private String cpaymemo;
	private String cpartner;
	/**
	 * Held as a String, so any arithmetic on it needs parsing first, and null means it was never
	 * set.
	 */
	private String iwaitcount;//等待时差
	private String cestimatedtime;
	private String dplantime;
	private String dplanfinishdate;
	private String destimatedtime;
	private String bespoke ;//是否预约单
	private String cfun0 ;
	private String cfun1 ;	
	private String cfulldetail;
	private int sord_id ;
	/**
	 * Explicitly 0, the same as the default; only setIndex changes it.
	 */
	private int index  =0;
	
	private String carinfo;
	private String cmemo;
	private String carplate;
	private String carimgfilename ;
	private String address;
	private String address1;
	/**
	 * px and py default to 0.0, so an order never given a position reads as the point 0,0 rather
	 * than as missing.
	 */
	private double px;//经度
	private double py;//纬度	
	private String cordername;//订单名称
	private String cordercode;//订单编号sn
	private String caskfor ;//是否允许取消
	private String imagefilename ;
	private int cusid;
	private String cusname;
	private double dtotalqty;
	private String cwagememo;
	private String cordertypeimgurl;
	private int evalflag; //是否评价 	
	private String person; //客户名称
	private String usphone;
	private String cbanktype;
	private int iallowop; //允许取消	
	/**
	 * Stored separately from createdate; setting createdate does not fill newOrderDate, so the
	 * caller sets each one itself.
	 */
	private String newOrderDate;//转换格式的下单时间
	private String newYuyueDate;//转换格式的预约时间
	
	private String cservicephone;//客服电话
	private String cpaywarningurl; //余额不足后要
	
	
	public void setCprimarydetail(String cprimarydetail){
		this.cprimarydetail = cprimarydetail;
	}
	public String getCprimarydetail(){
		return this.cprimarydetail;
	}
	public void setCordertypeimgurl(String cordertypeimgurl){
		this.cordertypeimgurl = cordertypeimgurl;
	}
	public String getCordertypeimgurl(){
		return cordertypeimgurl;
	}
	public String getCordertypename() {
		return cordertypename;
	}
	public void setCordertypename(String cordertypename) {
		this.cordertypename = cordertypename;
	}
	
	/**
	 * The coupon amount is stored alone; setting it leaves paysum and dissum unchanged.
	 */
	public void setDcouponpay(double dcouponpay){
		this.dcouponpay = dcouponpay;
	}
	public double getDcouponpay(){
		return this.dcouponpay;
	}
	
	public String getCservicephone() {
		return cservicephone;
	}

	public void setCservicephone(String cservicephone) {
		this.cservicephone = cservicephone;
	}

	public String getCfulldetail() {
		return cfulldetail;
	}

	public void setCfulldetail(String cfulldetail) {
		this.cfulldetail = cfulldetail;
	}

	/**
	 * Never returns null: an unset or null bank type comes back as the four-letter text "NULL",
	 * while setCbanktype stores null as given, so callers test for that text instead of null.
	 */
	public String getCbanktyp() {
		return cbanktype == null ? "NULL" : cbanktype;
	}

	public void setCbanktype(String cbanktype) {
		this.cbanktype = cbanktype;
	}

	public String getDpaylasttime() {
		return dpaylasttime;
	}

	public void setDpaylasttime(String dpaylasttime) {
		this.dpaylasttime = dpaylasttime;
	}

	public String getNewYuyueDate() {
		return newYuyueDate;
	}

	public void setNewYuyueDate(String newYuyueDate) {
		this.newYuyueDate = newYuyueDate;
	}

	public String getNewOrderDate() {
		return newOrderDate;
	}

	public void setNewOrderDate(String newOrderDate) {
		this.newOrderDate = newOrderDate;
	}

	public String getcDetailmemo() {
		return cDetailmemo;
	}

	public void setcDetailmemo(String cDetailmemo) {
		this.cDetailmemo = cDetailmemo;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	public int getSord_id() {
		return sord_id;
	}


	public void setSord_id(int sord_id) {
		this.sord_id = sord_id;
	}


	public String getCfun0() {
		return cfun0;
	}

	public void setCfun0(String cfun0) {
		this.cfun0 = cfun0;
	}


	public String getCfun1() {
		return cfun1;
	}

	public void setCfun1(String cfun1) {
		this.cfun1 = cfun1;
	}


	public String getBespoke() {
		return bespoke;
	}

	public void setBespoke(String bespoke) {
		this.bespoke = bespoke;
	}


	public double getDpresum() {
		return dpresum;
	}

	public void setDpresum(double dpresum) {
		this.dpresum = dpresum;
	}

	public String getCworktime() {
		return cworktime;
	}

	public void setCworktime(String cworktime) {
		this.cworktime = cworktime;
	}

	/**
	 * Declared after its accessors; in Java the position of a field in the class body has no
	 * effect on the methods that use it.
	 */
	private String cworktime;//工作时间
	
	public double getDfactsum() {
		return dfactsum;
	}
	public void setDfactsum(double dfactsum) {
		this.dfactsum = dfactsum;
	}
	public double getDsum() {
		return dsum;
	}
	public void setDsum(double dsum) {
		this.dsum = dsum;
	}
	
	/**
	 * ballowdrop is text like the other flags and returns null until setBallowdrop is called.
	 */
	public String getBallowdrop() {
		return ballowdrop;
	}
	public void setBallowdrop(String ballowdrop) {
		this.ballowdrop = ballowdrop;
	}
	
	private String ballowdrop;
	
	public long getOrderid() {
		return orderid;
	}
	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}
	public long getPayorderid() {
		return payorderid;
	}
	public void setPayorderid(long payorderid) {
		this.payorderid = payorderid;
	}
	public int getAgentid() {
		return agentid;
	}
	public void setAgentid(int agentid) {
		this.agentid = agentid;
	}
	public String getAgentname() {
		return agentname;
	}
	public void setAgentname(String agentname) {
		this.agentname = agentname;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getPaydate() {
		return paydate;
	}
	public void setPaydate(String paydate) {
		this.paydate = paydate;
	}
	public String getFinishdate() {
		return finishdate;
	}
	public void setFinishdate(String finishdate) {
		this.finishdate = finishdate;
	}
	public String getClosedate() {
		return closedate;
	}
	public void setClosedate(String closedate) {
		this.closedate = closedate;
	}
	public String getClosereason() {
		return closereason;
	}
	public void setClosereason(String closereason) {
		this.closereason = closereason;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public int getOpstatus() {
		return opstatus;
	}
	public void setOpstatus(int opstatus) {
		this.opstatus = opstatus;
	}
	
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public OrderTypeEnum getOrdertype() {
		return ordertype;
	}
	/**
	 * Accepts null and stores it as is; getOrdertype then returns null, so callers reading the
	 * type check for it.
	 */
	public void setOrdertype(OrderTypeEnum ordertype) {
		this.ordertype = ordertype;
	}
	public OrderStatusEnum getStatusindex() {
		return statusindex;
	}
	public void setStatusindex(OrderStatusEnum statusindex) {
		this.statusindex = statusindex;
	}

	public String getDetailmemo() {
		return detailmemo;
	}
	public void setDetailmemo(String detailmemo) {
		this.detailmemo = detailmemo;
	}
	public double getTotalsum() {
		return totalsum;
	}
	public void setTotalsum(double totalsum) {
		this.totalsum = totalsum;
	}
	public double getDissum() {
		return dissum;
	}
	public void setDissum(double dissum) {
		this.dissum = dissum;
	}
	public double getPaysum() {
		return paysum;
	}
	public void setPaysum(double paysum) {
		this.paysum = paysum;
	}
	public double getAccsum() {
		return accsum;
	}
	public void setAccsum(double accsum) {
		this.accsum = accsum;
	}
	public String getImagefilename() {
		return imagefilename;
	}
	public void setImagefilename(String imagefilename) {
		this.imagefilename = imagefilename;
	}
	public int getCusid() {
		return cusid;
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
	public String getPerson() {
		return person;
	}
	public void setPerson(String person) {
		this.person = person;
	}
	public String getUsphone() {
		return usphone;
	}
	public void setUsphone(String usphone) {
		this.usphone = usphone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public int getEvalflag() {
		return evalflag;
	}
	public void setEvalflag(int evalflag) {
		this.evalflag = evalflag;
	}
	public double getPx() {
		return px;
	}
	public void setPx(double px) {
		this.px = px;
	}
	public double getPy() {
		return py;
	}
	public void setPy(double py) {
		this.py = py;
	}
	public String getCstatusname() {
		return cstatusname;
	}
	public void setCstatusname(String cstatusname) {
		this.cstatusname = cstatusname;
	}
	public String getCarinfo() {
		return carinfo;
	}
	public void setCarinfo(String carinfo) {
		this.carinfo = carinfo;
	}
	
	public String getCarplate() {
		return carplate;
	}
	public void setCarplate(String carplate) {
		this.carplate = carplate;
	}
	
	public String getCarimgfilename() {
		return carimgfilename;
	}
	public void setCarimgfilename(String carimgfilename) {
		this.carimgfilename = carimgfilename;
	}
	public String getAddress1() {
		return address1;
	}
	public void setAddress1(String address1) {
		this.address1 = address1;
	}
	public String getDestimatedtime() {
		return destimatedtime;
	}
	public void setDestimatedtime(String destimatedtime) {
		this.destimatedtime = destimatedtime;
	}
	public String getDplanfinishdate() {
		return dplanfinishdate;
	}
	public void setDplanfinishdate(String dplanfinishdate) {
		this.dplanfinishdate = dplanfinishdate;
	}
	public String getCaskfor() {
		return caskfor;
	}
	public void setCaskfor(String caskfor) {
		this.caskfor = caskfor;
	}
	/**
	 * An int stored as given; it is independent of caskfor, which keeps its own text value.
	 */
	public int getIallowop() {
		return iallowop;
	}
	public void setIallowop(int iallowop) {
		this.iallowop = iallowop;
	}
	public String getCmemo() {
		return cmemo;
	}
	public void setCmemo(String cmemo) {
		this.cmemo = cmemo;
	}
	public String getBpayonline() {
		return bpayonline;
	}
	public void setBpayonline(String bpayonline) {
		this.bpayonline = bpayonline;
	}
	public String getCpaymemo() {
		return cpaymemo;
	}
	public void setCpaymemo(String cpaymemo) {
		this.cpaymemo = cpaymemo;
	}
	public double getDtotalqty() {
		return dtotalqty;
	}
	public void setDtotalqty(double dtotalqty) {
		this.dtotalqty = dtotalqty;
	}
	public String getCpartner() {
		return cpartner;
	}
	public void setCpartner(String cpartner) {
		this.cpartner = cpartner;
	}
	public String getCestimatedtime() {
		return cestimatedtime;
	}
	public void setCestimatedtime(String cestimatedtime) {
		this.cestimatedtime = cestimatedtime;
	}
	public String getChistorymemo() {
		return chistorymemo;
	}
	public void setChistorymemo(String chistorymemo) {
		this.chistorymemo = chistorymemo;
	}
	public String getIwaitcount() {
		return iwaitcount;
	}
	public void setIwaitcount(String iwaitcount) {
		this.iwaitcount = iwaitcount;
	}
	public String getCwagememo() {
		return cwagememo;
	}
	public void setCwagememo(String cwagememo) {
		this.cwagememo = cwagememo;
	}
	public String getCdetailmemo() {
		return this.cdetailmemo;
	}
	public void setCdetailmemo(String cdetailmemo) {
		this.cdetailmemo = cdetailmemo;
	}
	public String getBonlyallowofflinepay() {
		return bonlyallowofflinepay;
	}
	public void setBonlyallowofflinepay(String bonlyallowofflinepay) {
		this.bonlyallowofflinepay = bonlyallowofflinepay;
	}
	public String getCofflinepayhint() {
		return cofflinepayhint;
	}
	public void setCofflinepayhint(String cofflinepayhint) {
		this.cofflinepayhint = cofflinepayhint;
	}
	public String getBallowpay_balance() {
		return ballowpay_balance;
	}
	public void setBallowpay_balance(String ballowpay_balance) {
		this.ballowpay_balance = ballowpay_balance;
	}

	public String getDplantime() {
		return dplantime;
	}
	public void setDplantime(String dplantime) {
		this.dplantime = dplantime;
	}

	public int getIcouponid() {
		return icouponid;
	}

	public void setIcouponid(int icouponid) {
		this.icouponid = icouponid;
	}

	/**
	 * Uses the get prefix for a boolean and returns false until set.
	 */
	public boolean getBneedfinish() {
		return bneedfinish;
	}

	public void setBneedfinish(boolean bneedfinish) {
		this.bneedfinish = bneedfinish;
	}

	public String getCordername() {
		return cordername;
	}

	public void setCordername(String cordername) {
		this.cordername = cordername;
	}

	public String getCordercode() {
		return cordercode;
	}

	public void setCordercode(String cordercode) {
		this.cordercode = cordercode;
	}

	public String getCqrcode() {
		return cqrcode;
	}

	public void setCqrcode(String cqrcode) {
		this.cqrcode = cqrcode;
	}

	public String getCpaywarningurl() {
		return cpaywarningurl;
	}

	public void setCpaywarningurl(String cpaywarningurl) {
		this.cpaywarningurl = cpaywarningurl;
	}

	public String getBservicegoods() {
		return bservicegoods;
	}

	public void setBservicegoods(String bservicegoods) {
		this.bservicegoods = bservicegoods;
	}

	public String getCfinishmemo() {
		return cfinishmemo;
	}

	public void setCfinishmemo(String cfinishmemo) {
		this.cfinishmemo = cfinishmemo;
	}

	public String getCsendbackcartime() {
		return csendbackcartime;
	}

	public void setCsendbackcartime(String csendbackcartime) {
		this.csendbackcartime = csendbackcartime;
	}

	/**
	 * Static accessor for the constant 1L; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
