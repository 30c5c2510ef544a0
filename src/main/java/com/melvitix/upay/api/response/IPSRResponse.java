/*
 * Adds OrgMerSeqNo, OrgMerDate and OrgTransAmt, plus payment-access and buyer string elements, to
 * the common reply fields bound from a Message root. As in the other reply classes, isSuccess and
 * the other checks read only the inherited RespCode. The fields declared here play no part in that
 * result.
 */
package com.melvitix.upay.api.response;

import com.melvitix.upay.api.adapter.DateAdapter2;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The query notify HTTP-POST's original message response is a xml body
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class IPSRResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = -430238651701029176L;

    @XmlElement(name = "OrgMerSeqNo")
    private String OrgMerSeqNo;

    /**
     * OrgMerDate goes through DateAdapter2, the same adapter the base class uses for ClearDate and
     * TransDate, so all three dates are converted the same way.
     */
    @XmlElement(name = "OrgMerDate")
    @XmlJavaTypeAdapter(value = DateAdapter2.class)
    private Date OrgMerDate;

    /**
     * OrgTransAmt has no XmlJavaTypeAdapter, unlike TransAmt in the base class. JAXB's built-in
     * decimal conversion applies here instead of BigDecimalAdapter, so do not assume the two
     * amounts are read the same way.
     */
    @XmlElement(name = "OrgTransAmt")
    private BigDecimal OrgTransAmt;

    @XmlElement(name = "PayAccessType")
    private String PayAccessType;

    /**
     * The buyer, fund and store fields are plain strings, each null when its element is absent.
     */
    @XmlElement(name = "BuyerLogonId")
    private String BuyerLogonId;
    @XmlElement(name = "FundChange")
    private String FundChange;
    @XmlElement(name = "StoreName")
    private String StoreName;
    @XmlElement(name = "BuyerUserId")
    private String BuyerUserId;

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


    public String getPayAccessType() {
        return PayAccessType;
    }

    public void setPayAccessType(String payAccessType) {
        PayAccessType = payAccessType;
    }

    public String getBuyerLogonId() {
        return BuyerLogonId;
    }

    public void setBuyerLogonId(String buyerLogonId) {
        BuyerLogonId = buyerLogonId;
    }

    public String getFundChange() {
        return FundChange;
    }

    public void setFundChange(String fundChange) {
        FundChange = fundChange;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getBuyerUserId() {
        return BuyerUserId;
    }

    public void setBuyerUserId(String buyerUserId) {
        BuyerUserId = buyerUserId;
    }
}
