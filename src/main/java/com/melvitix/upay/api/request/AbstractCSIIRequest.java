/*
 * Serves as the base of the request classes: it holds the common message fields, which JAXB binds
 * by field to explicitly named XML elements, and turns the request into signed text. getPlain
 * serializes the whole object through the factory's "xml" converter and caches the result in
 * plain. getSignature calls getPlain itself, so a caller can ask for the signature directly and
 * gets one computed over the current field values, or null when the text is empty. Subclasses fix
 * the transaction code through the TransId constructor and add their own elements.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.CSIIUPayAPIException;
import com.melvitix.upay.api.adapter.BigDecimalAdapter;
import com.melvitix.upay.api.adapter.DateAdapter2;
import com.melvitix.upay.api.adapter.TimeAdapter2;
import com.melvitix.upay.api.factory.CSIIBeanFactory;
import com.melvitix.upay.api.response.AbstractCSIIResponse;
import com.melvitix.upay.api.security.CSIISignatureAdapter;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractCSIIRequest<T extends AbstractCSIIResponse> implements Request<T> {

    private static final long serialVersionUID = 8142016243152179059L;

    /**
     * Cache of the last text produced by getPlain; being transient for JAXB, it is not among the
     * bound elements.
     */
    @XmlTransient
    private String plain;

    /**
     * Signature cached for plain; getSignature reuses it while the text stays the same, and it is
     * also left out of the binding.
     */
    @XmlTransient
    private String signature;

    /**
     * Set only by the TransId constructor from the enum constant's name, with no setter; the
     * no-argument constructor leaves it null.
     */
    @XmlElement(name = "TransId")
    private String transId;

    @XmlElement(name = "Currency")
    private String Currency;

    @XmlElement(name = "CustoMerEMail")
    private String CustoMerEMail;

    @XmlElement(name = "CustoMerName")
    private String CustoMerName;

    /**
     * Dates are turned into text by the named adapter class rather than JAXB's default Date form;
     * MerDateTime and OrgMerDateTime share TimeAdapter2, while OrgMerDate uses DateAdapter2.
     */
    @XmlJavaTypeAdapter(TimeAdapter2.class)
    @XmlElement(name = "MerDateTime")
    private Date MerDateTime;

    @XmlElement(name = "MerSeqNo")
    private String MerSeqNo;

    @XmlElement(name = "MerURL")
    private String MerURL;

    @XmlElement(name = "MerURL1")
    private String MerURL1;

    @XmlElement(name = "MerchantId")
    private String MerchantId;

    @XmlElement(name = "MobileNo")
    private String MobileNo;

    @XmlElement(name = "MsgExt")
    private String MsgExt;

    @XmlElement(name = "OrderId")
    private String OrderId;

    @XmlElement(name = "OrgMerDate")
    @XmlJavaTypeAdapter(DateAdapter2.class)
    private Date OrgMerDate;

    @XmlElement(name = "OrgMerDateTime")
    @XmlJavaTypeAdapter(TimeAdapter2.class)
    private Date OrgMerDateTime;

    @XmlElement(name = "OrgMerSeqNo")
    private String OrgMerSeqNo;

    /**
     * Amounts go through BigDecimalAdapter for their text form, as TransAmt does.
     */
    @XmlElement(name = "OrgTransAmt")
    @XmlJavaTypeAdapter(BigDecimalAdapter.class)
    private BigDecimal OrgTransAmt;

    @XmlElement(name = "PayIp")
    private String PayIp;

    @XmlElement(name = "TransAmt")
    @XmlJavaTypeAdapter(BigDecimalAdapter.class)
    private BigDecimal TransAmt;

    @Override
    public String getPlain() throws CSIIUPayAPIException{
        // Each call serializes afresh, so edits made through the setters show up in the next
        // result; the text is also stored in plain, which getSignature uses to detect changes.
        return this.plain = CSIIBeanFactory.getInstance().getParse("xml").convert(this);
    }

    @Override
    public String getSignature() throws CSIIUPayAPIException{
        // The old text must be read before getPlain runs, because getPlain overwrites plain;
        // comparing against it decides whether a fresh signature is needed.
        String plainOld = this.plain;
        String plainNew = this.getPlain();
        this.plain = plainNew;
        // A null or empty serialization clears any cached signature, so the method returns null
        // rather than a signature for earlier text.
        if(this.plain == null || this.plain.isEmpty()){
            this.signature = null;
        }else{
            // re-sign only when nothing is cached yet or the message text changed
            if(this.plain != null && this.signature == null || !this.plain.equals(plainOld)){
                // Example: after setTransAmt changes the amount, the new text differs from
                // plainOld and is signed again; two calls with no change in between sign once and
                // return the same cached value.
                this.signature = CSIISignatureAdapter.getInstance().sign(this.plain);
            }
        }
        return this.signature;
    }

	
	/**
	 * Stores the enum constant's name as the TransId element; passing null fails with a
	 * NullPointerException from name().
	 */
	public AbstractCSIIRequest(TransId TransId) {
		super();
		this.transId = TransId.name();
	}

    /**
     * Leaves transId null, and with no setter for it, a request built this way has no TransId
     * value in its XML.
     */
    public AbstractCSIIRequest() {
        super();
    }
	
	public String getTransId() {
		return transId;
	}

	public String getMerSeqNo() {
	    return MerSeqNo;
	}

	public void setMerSeqNo(String merSeqNo) {
	    MerSeqNo = merSeqNo;
	}

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String merchantId) {
        MerchantId = merchantId;
    }

    public String getMerURL() {
        return MerURL;
    }

    public void setMerURL(String merURL) {
        MerURL = merURL;
    }

    public String getMerURL1() {
        return MerURL1;
    }

    public void setMerURL1(String merURL1) {
        MerURL1 = merURL1;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public BigDecimal getTransAmt() {
        return TransAmt;
    }

    public void setTransAmt(BigDecimal transAmt) {
        TransAmt = transAmt;
    }

    public Date getMerDateTime() {
        return MerDateTime;
    }

    public void setMerDateTime(Date merDateTime) {
        MerDateTime = merDateTime;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getCustoMerName() {
        return CustoMerName;
    }

    public void setCustoMerName(String custoMerName) {
        CustoMerName = custoMerName;
    }

    public String getCustoMerEMail() {
        return CustoMerEMail;
    }

    public void setCustoMerEMail(String custoMerEMail) {
        CustoMerEMail = custoMerEMail;
    }

    public String getPayIp() {
        return PayIp;
    }

    public void setPayIp(String payIp) {
        PayIp = payIp;
    }

    public String getMsgExt() {
        return MsgExt;
    }

    public void setMsgExt(String msgExt) {
        MsgExt = msgExt;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getOrgMerSeqNo() {
        return OrgMerSeqNo;
    }

    public void setOrgMerSeqNo(String orgMerSeqNo) {
        OrgMerSeqNo = orgMerSeqNo;
    }

    public Date getOrgMerDate() {
        return OrgMerDate;
    }

    public void setOrgMerDate(Date orgMerDate) {
        OrgMerDate = orgMerDate;
    }

    public BigDecimal getOrgTransAmt() {
        return OrgTransAmt;
    }

    public void setOrgTransAmt(BigDecimal orgTransAmt) {
        OrgTransAmt = orgTransAmt;
    }

    public Date getOrgMerDateTime() {
        return OrgMerDateTime;
    }

    public void setOrgMerDateTime(Date orgMerDateTime) {
        OrgMerDateTime = orgMerDateTime;
    }
	
}
