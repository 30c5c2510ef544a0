/*
 * Maps one nested detail element to plain strings. It has no XmlRootElement, so it is mapped as a
 * child of an enclosing element rather than as a document root. Every field, including dates and
 * amounts, stays as the raw element text. The element names are all lower case and must match the
 * XML exactly, unlike the capitalised names used by the reply classes. It implements Serializable
 * itself and has no status checks.
 */
package com.melvitix.upay.api.response;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The transfer detail
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public final class ClearTransDetail implements Serializable {

    /**
     * Fixes the serialization version, so serialized instances stay readable while the field set
     * remains compatible. Changing this value makes previously serialized forms fail to load.
     */
    private static final long serialVersionUID = 3363399861346165988L;

    @XmlElement(name = "mernbr")
    private String mernbr;
    @XmlElement(name = "transseqnbr")
    private String transseqnbr;
    @XmlElement(name = "merseqnbr")
    private String merseqnbr;
    /**
     * cleardate, settledate and transdate are plain strings here, while the reply classes turn
     * ClearDate and TransDate into Date through DateAdapter2. Parsing them, and handling empty
     * text, is left to the caller.
     */
    @XmlElement(name = "cleardate")
    private String cleardate;
    @XmlElement(name = "settledate")
    private String settledate;
    @XmlElement(name = "transdate")
    private String transdate;
    /**
     * transtime and mertransdatetime are also kept as text, with no TimeAdapter2 applied.
     */
    @XmlElement(name = "transtime")
    private String transtime;
    /**
     * transamt, like feeamt below, is a String rather than a BigDecimal. No BigDecimalAdapter
     * runs, so a malformed amount passes through unmarshalling unnoticed until a caller converts
     * it.
     */
    @XmlElement(name = "transamt")
    private String transamt;
    @XmlElement(name = "settlestatus")
    private String settlestatus;
    @XmlElement(name = "standbooktypcd")
    private String standbooktypcd;
    @XmlElement(name = "memo")
    private String memo;
    @XmlElement(name = "transtypcd")
    private String transtypcd;
    @XmlElement(name = "mertransdatetime")
    private String mertransdatetime;
    /**
     * memo, memo1 and memo2 are three separate elements; each is null when its element is missing.
     */
    @XmlElement(name = "memo1")
    private String memo1;
    @XmlElement(name = "memo2")
    private String memo2;
    @XmlElement(name = "feeamt")
    private String feeamt;

    /**
     * The fields from here on follow the same raw-string mapping, and a missing element leaves its
     * field null.
     */
    @XmlElement(name = "origmerseqnbr")
    private String origmerseqnbr;

    @XmlElement(name = "origmerdate")
    private String origmerdate;

    @XmlElement(name = "payeracctnbr")
    private String payeracctnbr;

    @XmlElement(name = "currencycd")
    private String currencycd;

    /**
     * checkstatus and transstatus are per-line strings. Nothing in this class interprets them, and
     * they are independent of any RespCode on the enclosing reply.
     */
    @XmlElement(name = "checkstatus")
    private String checkstatus;

    @XmlElement(name = "transstatus")
    private String transstatus;


    /**
     * The accessors are declared in a different order from the fields; with field access this has
     * no effect on the XML mapping.
     */
    public String getTransseqnbr() {
        return transseqnbr;
    }

    public void setTransseqnbr(String transseqnbr) {
        this.transseqnbr = transseqnbr;
    }

    public String getMerseqnbr() {
        return merseqnbr;
    }

    public void setMerseqnbr(String merseqnbr) {
        this.merseqnbr = merseqnbr;
    }

    public String getMernbr() {
        return mernbr;
    }

    public void setMernbr(String mernbr) {
        this.mernbr = mernbr;
    }

    public String getCleardate() {
        return cleardate;
    }

    public void setCleardate(String cleardate) {
        this.cleardate = cleardate;
    }

    public String getSettledate() {
        return settledate;
    }

    public void setSettledate(String settledate) {
        this.settledate = settledate;
    }

    public String getTransdate() {
        return transdate;
    }

    public void setTransdate(String transdate) {
        this.transdate = transdate;
    }

    public String getTransamt() {
        return transamt;
    }

    public void setTransamt(String transamt) {
        this.transamt = transamt;
    }

    public String getTranstime() {
        return transtime;
    }

    public void setTranstime(String transtime) {
        this.transtime = transtime;
    }

    public String getSettlestatus() {
        return settlestatus;
    }

    public void setSettlestatus(String settlestatus) {
        this.settlestatus = settlestatus;
    }

    public String getStandbooktypcd() {
        return standbooktypcd;
    }

    public void setStandbooktypcd(String standbooktypcd) {
        this.standbooktypcd = standbooktypcd;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getTranstypcd() {
        return transtypcd;
    }

    public void setTranstypcd(String transtypcd) {
        this.transtypcd = transtypcd;
    }

    public String getMertransdatetime() {
        return mertransdatetime;
    }

    public void setMertransdatetime(String mertransdatetime) {
        this.mertransdatetime = mertransdatetime;
    }

    public String getMemo1() {
        return memo1;
    }

    public void setMemo1(String memo1) {
        this.memo1 = memo1;
    }

    public String getMemo2() {
        return memo2;
    }

    public void setMemo2(String memo2) {
        this.memo2 = memo2;
    }

    public String getFeeamt() {
        return feeamt;
    }

    public void setFeeamt(String feeamt) {
        this.feeamt = feeamt;
    }

    public String getOrigmerseqnbr() {
        return origmerseqnbr;
    }

    public void setOrigmerseqnbr(String origmerseqnbr) {
        this.origmerseqnbr = origmerseqnbr;
    }

    public String getOrigmerdate() {
        return origmerdate;
    }

    public void setOrigmerdate(String origmerdate) {
        this.origmerdate = origmerdate;
    }

    public String getPayeracctnbr() {
        return payeracctnbr;
    }

    public void setPayeracctnbr(String payeracctnbr) {
        this.payeracctnbr = payeracctnbr;
    }

    public String getCurrencycd() {
        return currencycd;
    }

    public void setCurrencycd(String currencycd) {
        this.currencycd = currencycd;
    }

    public String getCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatus(String checkstatus) {
        this.checkstatus = checkstatus;
    }

    public String getTransstatus() {
        return transstatus;
    }

    public void setTransstatus(String transstatus) {
        this.transstatus = transstatus;
    }
}
