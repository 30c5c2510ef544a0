/*
 * Describes the BTTF request: base message fields plus a batch header with settlement account
 * details, totals and a list of per-transaction details. JAXB marshals it by field under a Message
 * root, and getRespTyp names BTTFResponse, the same type as its type parameter.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.adapter.BigDecimalAdapter;
import com.melvitix.upay.api.response.BTTFResponse;
import com.melvitix.upay.api.response.Response;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The root name Message is shared by every request class in this package, so the root alone does
 * not tell requests apart; the TransId element does.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class BTTFRequest extends AbstractCSIIRequest<BTTFResponse> {

    private static final long serialVersionUID = -938082027082442445L;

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
     * TotalNum is held as a String and TotalTransAmt as a BigDecimal; nothing in this class checks
     * them against the size or sum of MerTransList.
     */
    @XmlElement(name = "TotalNum")
    private String TotalNum;

    /**
     * Serialized through BigDecimalAdapter like the base amounts.
     */
    @XmlElement(name = "TotalTransAmt")
    @XmlJavaTypeAdapter(BigDecimalAdapter.class)
    private BigDecimal TotalTransAmt;
    
    /**
     * Wrapped list: the XML holds one MerTransList element containing a MerTransDetail element for
     * each entry. A null list writes no wrapper, while an empty list writes an empty MerTransList.
     */
    @XmlElement(name = "MerTransDetail")
    @XmlElementWrapper(name="MerTransList")
    private List<MerTransDetail> MerTransList;
    
	public BTTFRequest() {
        // Fixes the transaction code to BTTF for every instance.
        super(TransId.BTTF);
    }

    @Override
    public Class<? extends Response> getRespTyp() {
        return BTTFResponse.class;
    }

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

	public BigDecimal getTotalTransAmt() {
		return TotalTransAmt;
	}

	public void setTotalTransAmt(BigDecimal totalTransAmt) {
		TotalTransAmt = totalTransAmt;
	}

	/**
	 * Returns the held list itself, so changes made to it after setting appear in the next
	 * serialization.
	 */
	public List<MerTransDetail> getMerTransList() {
		return MerTransList;
	}

	public void setMerTransList(List<MerTransDetail> merTransList) {
		MerTransList = merTransList;
	}
}
