/*
 * Extends the common reply fields with payment type, status, sub-merchant and two extra amount
 * elements read from a Message root. ReceiptAmount and TransAmt1 use BigDecimalAdapter, as the
 * inherited TransAmt does, so all three amounts are converted the same way.
 */
package com.melvitix.upay.api.response;

import com.melvitix.upay.api.adapter.BigDecimalAdapter;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The query serial response is a xml body
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class IQSRResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = 5152589500908687220L;

    @XmlElement(name = "PayAccessType")
    private String PayAccessType;
    @XmlElement(name = "PayType")
    private String PayType;
    @XmlElement(name = "ReceiptAmount")
    @XmlJavaTypeAdapter(value = BigDecimalAdapter.class)
    private BigDecimal ReceiptAmount;
    /**
     * TransStatus is a separate string that the inherited isSuccess, isFailure and isTimeout do
     * not read. Those methods reflect only RespCode, so a reply can report success while
     * TransStatus holds any value. Code that needs this status must inspect this field directly.
     */
    @XmlElement(name = "TransStatus")
    private String TransStatus;
    @XmlElement(name = "SubMerchantId")
    private String SubMerchantId;
    /**
     * TransAmt1 is its own element, distinct from the inherited TransAmt; either may be null when
     * its element is missing.
     */
    @XmlElement(name = "TransAmt1")
    @XmlJavaTypeAdapter(value = BigDecimalAdapter.class)
    private BigDecimal TransAmt1;

    public String getSubMerchantId() {
        return SubMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        SubMerchantId = subMerchantId;
    }

    public BigDecimal getTransAmt1() {
        return TransAmt1;
    }

    public void setTransAmt1(BigDecimal transAmt1) {
        TransAmt1 = transAmt1;
    }

    public String getPayAccessType() {
        return PayAccessType;
    }

    public void setPayAccessType(String payAccessType) {
        PayAccessType = payAccessType;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public BigDecimal getReceiptAmount() {
        return ReceiptAmount;
    }

    public void setReceiptAmount(BigDecimal receiptAmount) {
        ReceiptAmount = receiptAmount;
    }

    public String getTransStatus() {
        return TransStatus;
    }

    public void setTransStatus(String transStatus) {
        TransStatus = transStatus;
    }
}
