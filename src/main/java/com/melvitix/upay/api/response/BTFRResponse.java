/*
 * Maps a Message root element that adds batch, settlement-account and currency elements to the
 * common reply fields, plus a list of MerTransDetail entries reusing the request-side type.
 * Success or failure still comes only from the inherited RespCode check, whatever the batch fields
 * or the list contain.
 */
package com.melvitix.upay.api.response;

import com.melvitix.upay.api.request.MerTransDetail;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The batch transfer file response is a xml body
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class BTFRResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = 6446763730706835168L;

    @XmlElement(name = "MsgExt")
    private String MsgExt;
    @XmlElement(name = "BatchNo")
    private String BatchNo;
    @XmlElement(name = "MerTfType")
    private String MerTfType;
    @XmlElement(name = "MerSettAcctBankNo")
    private String MerSettAcctBankNo;
    @XmlElement(name = "MerSettAcctName")
    private String MerSettAcctName;
    @XmlElement(name = "MerSettAcctNO")
    private String MerSettAcctNO;
    @XmlElement(name = "MerSettAcctType")
    private String MerSettAcctType;
    /**
     * TotalNum is bound as a String, so no numeric check happens during unmarshalling, and nothing
     * here compares it with the size of MerTransList.
     */
    @XmlElement(name = "TotalNum")
    private String TotalNum;
    @XmlElement(name = "Currency")
    private String Currency;
    /**
     * The wrapper maps the list to one MerTransList element holding one MerTransDetail child per
     * entry. When the wrapper is absent from the XML the field stays null rather than empty, so
     * code iterating getMerTransList must check for null.
     */
    @XmlElementWrapper(name = "MerTransList")//加这个注解表明是一个数组
    @XmlElement(name = "MerTransDetail")
    private List<MerTransDetail> MerTransList;

    public String getBatchNo() {
        return BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
    }

    public String getMerTfType() {
        return MerTfType;
    }

    public void setMerTfType(String merTfType) {
        MerTfType = merTfType;
    }

    public String getMerSettAcctBankNo() {
        return MerSettAcctBankNo;
    }

    public void setMerSettAcctBankNo(String merSettAcctBankNo) {
        MerSettAcctBankNo = merSettAcctBankNo;
    }

    public String getMerSettAcctName() {
        return MerSettAcctName;
    }

    public void setMerSettAcctName(String merSettAcctName) {
        MerSettAcctName = merSettAcctName;
    }

    public String getMerSettAcctNO() {
        return MerSettAcctNO;
    }

    public void setMerSettAcctNO(String merSettAcctNO) {
        MerSettAcctNO = merSettAcctNO;
    }

    public String getMerSettAcctType() {
        return MerSettAcctType;
    }

    public void setMerSettAcctType(String merSettAcctType) {
        MerSettAcctType = merSettAcctType;
    }

    public String getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(String totalNum) {
        TotalNum = totalNum;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getMsgExt() {
        return MsgExt;
    }

    public void setMsgExt(String msgExt) {
        MsgExt = msgExt;
    }

    /**
     * Returns the list held by this object itself, so changes the caller makes to it are seen
     * here.
     */
    public List<MerTransDetail> getMerTransList() {
        return MerTransList;
    }

    /**
     * Stores the given list reference as it is; a null list is accepted.
     */
    public void setMerTransList(List<MerTransDetail> merTransList) {
        MerTransList = merTransList;
    }
}
