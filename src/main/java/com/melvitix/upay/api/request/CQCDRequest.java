/*
 * Carries the CQCD request: order, payer, product, store and timing fields plus an optional
 * wrapped list of transaction details, on top of the base fields. It redeclares the customer name
 * and e-mail fields and overrides their accessors, so those setters write this class's own fields
 * instead of the base ones. Dates pass through TimeAdapter2 and amounts through BigDecimalAdapter,
 * and getRespTyp names CQCDResponse.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.adapter.BigDecimalAdapter;
import com.melvitix.upay.api.adapter.TimeAdapter2;
import com.melvitix.upay.api.response.CQCDResponse;
import com.melvitix.upay.api.response.Response;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class CQCDRequest extends AbstractCSIIRequest<CQCDResponse>{

    private static final long serialVersionUID = 2660519045685159255L;

    /**
     * Uses the same element name as the base class's field; both fields exist on the object, the
     * overridden accessors below read and write only this one, and nothing in this class sets the
     * base field of the same name.
     */
    @XmlElement(name = "CustoMerName")
	private String CustoMerName;//客户名称
	
	@XmlElement(name = "CustoMerEMail")
	private String CustoMerEMail;//客户邮箱
	
	@XmlElement(name = "ActMemo")
	private String ActMemo;//商家备注
	
	@XmlElement(name = "PayAccessType")
	private String PayAccessType;//付款方标识
	
	@XmlElement(name = "IsCredit")
	private String IsCredit;//是否允许用信用卡支付
	
	/**
	 * TimeStart, TimeExpire and TimeoutExpress all use TimeAdapter2, the same conversion as the
	 * base MerDateTime.
	 */
	@XmlJavaTypeAdapter(TimeAdapter2.class)
	@XmlElement(name = "TimeStart")
	private Date TimeStart;//交易开始时间
	
	@XmlJavaTypeAdapter(TimeAdapter2.class)
	@XmlElement(name = "TimeExpire")
	private Date TimeExpire; //交易预计结束时间
	
	@XmlElement(name="CustomerIp")
	private String CustomerIp;
	
	@XmlElement(name="ProductInfoDetail")
	private String ProductInfoDetail;
	
	@XmlElement(name="ProductId")
	private String ProductId;
	
	@XmlElement(name="Body")
	private String Body;
	
	/**
	 * Both amounts are serialized through BigDecimalAdapter; nothing in this class relates them to
	 * TransAmt.
	 */
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	@XmlElement(name = "DiscountableAmount")
	private BigDecimal DiscountableAmount;
	
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	@XmlElement(name = "UndiscountableAmount")
	private BigDecimal UndiscountableAmount;
	
	@XmlElement(name = "Subject")
	private String Subject;
	
	@XmlElement(name = "OperatorId")
	private String OperatorId;
	
	@XmlElement(name = "StoreId")
	private String StoreId;
	
	@XmlElement(name = "TermId")
	private String TermId;
	
	@XmlJavaTypeAdapter(TimeAdapter2.class)
	@XmlElement(name = "TimeoutExpress")
	private Date TimeoutExpress;
	
	@XmlElement(name = "AlipayStoreId")
	private String AlipayStoreId;
	
	/**
	 * Wrapped list as in BTTF: one MerTransList element holding a MerTransDetail for each entry,
	 * and a null list writes no wrapper.
	 */
	@XmlElement(name = "MerTransDetail")
    @XmlElementWrapper(name="MerTransList")
	private List<MerTransDetail> MerTransList;
			
	public CQCDRequest() {
        // Fixes the transaction code to CQCD for every instance.
        super(TransId.CQCD);
    }
    
    @Override
    public Class<? extends Response> getRespTyp() {
        return CQCDResponse.class;
    }

	/**
	 * Overrides the base getter to read this class's field, so getCustoMerName on a CQCDRequest
	 * never returns a value stored in the base field.
	 */
	@Override
    public String getCustoMerName() {
		return CustoMerName;
	}

	/**
	 * Writes only this class's field; a caller holding the object as AbstractCSIIRequest still
	 * reaches this override, since the call dispatches on the runtime class.
	 */
	@Override
    public void setCustoMerName(String custoMerName) {
		CustoMerName = custoMerName;
	}

	@Override
    public String getCustoMerEMail() {
		return CustoMerEMail;
	}

	@Override
    public void setCustoMerEMail(String custoMerEMail) {
		CustoMerEMail = custoMerEMail;
	}

	public String getActMemo() {
		return ActMemo;
	}

	public void setActMemo(String actMemo) {
		ActMemo = actMemo;
	}

	public String getPayAccessType() {
		return PayAccessType;
	}

	public void setPayAccessType(String payAccessType) {
		PayAccessType = payAccessType;
	}

	public String getIsCredit() {
		return IsCredit;
	}

	public void setIsCredit(String isCredit) {
		IsCredit = isCredit;
	}

	public Date getTimeStart() {
		return TimeStart;
	}

	public void setTimeStart(Date timeStart) {
		TimeStart = timeStart;
	}

	public Date getTimeExpire() {
		return TimeExpire;
	}

	public void setTimeExpire(Date timeExpire) {
		TimeExpire = timeExpire;
	}

	public String getCustomerIp() {
		return CustomerIp;
	}

	public void setCustomerIp(String customerIp) {
		CustomerIp = customerIp;
	}

	public String getProductInfoDetail() {
		return ProductInfoDetail;
	}

	public void setProductInfoDetail(String productInfoDetail) {
		ProductInfoDetail = productInfoDetail;
	}
	
	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String body) {
		Body = body;
	}

	public BigDecimal getDiscountableAmount() {
		return DiscountableAmount;
	}

	public void setDiscountableAmount(BigDecimal discountableAmount) {
		DiscountableAmount = discountableAmount;
	}

	public BigDecimal getUndiscountableAmount() {
		return UndiscountableAmount;
	}

	public void setUndiscountableAmount(BigDecimal undiscountableAmount) {
		UndiscountableAmount = undiscountableAmount;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getOperatorId() {
		return OperatorId;
	}

	public void setOperatorId(String operatorId) {
		OperatorId = operatorId;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getTermId() {
		return TermId;
	}

	public void setTermId(String termId) {
		TermId = termId;
	}

	public Date getTimeoutExpress() {
		return TimeoutExpress;
	}

	public void setTimeoutExpress(Date timeoutExpress) {
		TimeoutExpress = timeoutExpress;
	}

	public String getAlipayStoreId() {
		return AlipayStoreId;
	}

	public void setAlipayStoreId(String alipayStoreId) {
		AlipayStoreId = alipayStoreId;
	}

	/**
	 * Returns the held list, so later changes to it show in the next getPlain result.
	 */
	public List<MerTransDetail> getMerTransList() {
		return MerTransList;
	}

	public void setMerTransList(List<MerTransDetail> merTransList) {
		MerTransList = merTransList;
	}

}
