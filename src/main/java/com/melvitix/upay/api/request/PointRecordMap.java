/*
 * Holds one points-detail record as a nested JAXB value type. It repeats the transaction detail's
 * sub-merchant, order, product, amount, time and input-method elements under the same element
 * names. It adds a branch number and the amount offset by points in this transaction. Without a
 * root element annotation, it is written as a child of an enclosing message.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.adapter.BigDecimalAdapter;
import com.melvitix.upay.api.adapter.TimeAdapter2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 积分明细记录
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public final class PointRecordMap implements Serializable {
	
	/**
	 * Fixes the serialization identity explicitly, so the JVM does not compute one from the class
	 * shape.
	 */
	private static final long serialVersionUID = 3793930169339823054L;

	/**
	 * 子商户号
	 */
	@XmlElement(name = "SubMerchantId")
	private String SubMerchantId;
	
	/**
	 * 子商户订单号
	 */
	@XmlElement(name = "SubMerSeqNo")
	private String SubMerSeqNo;
	
	/**
	 * 商品信息
	 */
	@XmlElement(name = "ProductInfo")
	private String ProductInfo;
	
	/**
	 * 子商户订单金额
	 */
	@XmlElement(name = "SubTransAmt")
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	private BigDecimal SubTransAmt;
	
	/**
	 * 子商户交易时间
	 */
	@XmlElement(name = "SubMerDateTime")
	@XmlJavaTypeAdapter(TimeAdapter2.class)
	private Date SubMerDateTime;
	
	/**
	 * 商品输入方式
	 */
	@XmlElement(name = "SubMerImport")
	private String SubMerImport;
	
	/**
	 * 机构号
	 */
	@XmlElement(name = "BranchNo")
	private String BranchNo;
	
	/**
	 * 本次交易积分抵扣金额
	 */
	@XmlElement(name = "AmtThisTime")
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	private BigDecimal AmtThisTime;
	
	public String getSubMerchantId() {
		return SubMerchantId;
	}
	
	public void setSubMerchantId(String subMerchantId) {
		SubMerchantId = subMerchantId;
	}
	
	public String getSubMerSeqNo() {
		return SubMerSeqNo;
	}
	
	public void setSubMerSeqNo(String subMerSeqNo) {
		SubMerSeqNo = subMerSeqNo;
	}
	
	public String getProductInfo() {
		return ProductInfo;
	}
	
	public void setProductInfo(String productInfo) {
		ProductInfo = productInfo;
	}
	
	public BigDecimal getSubTransAmt() {
		return SubTransAmt;
	}
	
	/**
	 * SubTransAmt and AmtThisTime both pass through BigDecimalAdapter, so the two amounts share
	 * one XML number format.
	 */
	public void setSubTransAmt(BigDecimal subTransAmt) {
		SubTransAmt = subTransAmt;
	}
	
	public Date getSubMerDateTime() {
		return SubMerDateTime;
	}
	
	/**
	 * Uses TimeAdapter2, the same converter as the transaction detail's time field.
	 */
	public void setSubMerDateTime(Date subMerDateTime) {
		SubMerDateTime = subMerDateTime;
	}
	
	public String getSubMerImport() {
		return SubMerImport;
	}
	
	public void setSubMerImport(String subMerImport) {
		SubMerImport = subMerImport;
	}
	
	public String getBranchNo() {
		return BranchNo;
	}

	public void setBranchNo(String branchNo) {
		BranchNo = branchNo;
	}

	public BigDecimal getAmtThisTime() {
		return AmtThisTime;
	}

	/**
	 * By JAXB default, a null value leaves the AmtThisTime element out of the XML.
	 */
	public void setAmtThisTime(BigDecimal amtThisTime) {
		AmtThisTime = amtThisTime;
	}

}
