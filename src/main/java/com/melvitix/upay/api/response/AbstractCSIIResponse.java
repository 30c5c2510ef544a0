/*
 * Base for the XML reply bodies in this package. JAXB fills the private fields directly from
 * elements such as RespCode, TransAmt and the date elements, and each subclass adds elements of
 * its own. Every status check goes through getResult, which reads only RespCode, so the outcome of
 * a reply depends on that one string whatever the other fields hold. Date and amount elements pass
 * through the named adapters instead of JAXB's default conversions.
 */
package com.melvitix.upay.api.response;

import com.melvitix.upay.api.adapter.BigDecimalAdapter;
import com.melvitix.upay.api.adapter.DateAdapter2;
import com.melvitix.upay.api.adapter.TimeAdapter2;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With field access JAXB reads and writes the fields, not the getters and setters, so editing an
 * accessor does not change the XML mapping; the names given in each XmlElement do.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public abstract class AbstractCSIIResponse implements Response {

    private static final long serialVersionUID = -543552892253819269L;

    @XmlElement(name = "ClearDate")
    @XmlJavaTypeAdapter(value = DateAdapter2.class)
    private Date ClearDate;
    @XmlElement(name = "MerDateTime")
    @XmlJavaTypeAdapter(value = TimeAdapter2.class)
    private Date MerDateTime;
    @XmlElement(name = "TransId")
    private String TransId;
    @XmlElement(name = "MerSeqNo")
    private String MerSeqNo;
    @XmlElement(name = "TransSeqNo")
    private String TransSeqNo;
    @XmlElement(name = "TransDate")
    @XmlJavaTypeAdapter(value = DateAdapter2.class)
    private Date TransDate;
    @XmlElement(name = "TransTime")
    @XmlJavaTypeAdapter(value = TimeAdapter2.class)
    private Date TransTime;
    @XmlElement(name = "MerchantId")
    private String MerchantId;
    @XmlElement(name = "RespCode")
    private String RespCode;
    @XmlElement(name = "RespMessage")
    private String RespMessage;
    @XmlElement(name = "TransAmt")
    @XmlJavaTypeAdapter(value = BigDecimalAdapter.class)
    private BigDecimal TransAmt;

    /**
     * Maps RespCode to a Result: exactly "000000" gives SUCCESS and exactly "100036" gives
     * TIMEOUT. Anything else, including null or a code with extra spaces, gives FAILURE. Calling
     * equals on the literal keeps a missing RespCode from throwing.
     */
    protected Result getResult() {
        if ("000000".equals(getRespCode())) {
            return Result.SUCCESS;
        } else if ("100036".equals(getRespCode())) {
            return Result.TIMEOUT;
        } else {
            return Result.FAILURE;
        }
    }

    @Override
    public boolean isFailure() {
        return getResult() == Result.FAILURE;
    }

    @Override
    public boolean isSuccess() {
        return getResult() == Result.SUCCESS;
    }

    @Override
    public boolean isTimeout() {
        return getResult() == Result.TIMEOUT;
    }

    /**
     * The base getResult never returns HANDING, so this is false unless a subclass overrides
     * getResult to produce it.
     */
    @Override
    public boolean isHanding() {
        return getResult() == Result.HANDING;
    }

    public String getTransId() {
        return TransId;
    }

    /**
     * Each setter assigns to the capitalised field without this because the parameter differs in
     * case. Giving a parameter the field's exact name would turn the assignment into a
     * self-assignment.
     */
    public void setTransId(String transId) {
        TransId = transId;
    }

    @Override
    public String getRespCode() {
        return RespCode;
    }

    public void setRespCode(String respCode) {
        RespCode = respCode;
    }

    @Override
    public String getRespMessage() {
        return RespMessage;
    }

    public void setRespMessage(String respMessage) {
        RespMessage = respMessage;
    }

    public BigDecimal getTransAmt() {
        return TransAmt;
    }

    public void setTransAmt(BigDecimal transAmt) {
        TransAmt = transAmt;
    }

    public String getTransSeqNo() {
        return TransSeqNo;
    }

    public void setTransSeqNo(String transSeqNo) {
        TransSeqNo = transSeqNo;
    }

    public Date getClearDate() {
        return ClearDate;
    }

    public void setClearDate(Date clearDate) {
        ClearDate = clearDate;
    }

    public Date getTransDate() {
        return TransDate;
    }

    public void setTransDate(Date transDate) {
        TransDate = transDate;
    }

    public Date getTransTime() {
        return TransTime;
    }

    public void setTransTime(Date transTime) {
        TransTime = transTime;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String merchantId) {
        MerchantId = merchantId;
    }

    public String getMerSeqNo() {
        return MerSeqNo;
    }

    public void setMerSeqNo(String merSeqNo) {
        MerSeqNo = merSeqNo;
    }

    public Date getMerDateTime() {
        return MerDateTime;
    }

    public void setMerDateTime(Date merDateTime) {
        MerDateTime = merDateTime;
    }
}
