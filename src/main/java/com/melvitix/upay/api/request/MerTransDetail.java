/*
 * Holds one sub-merchant transaction line as a JAXB value type with field access. It has no root
 * element annotation, so it is marshalled as a child of an enclosing message rather than as a
 * document root. It is Serializable so it can travel inside a serializable request.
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
 * 子商户明细
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public final class MerTransDetail implements Serializable {
	
	/**
	 * Pins the serialization identity explicitly instead of letting the JVM derive it from the
	 * class shape.
	 */
	private static final long serialVersionUID = 3363399861346165988L;
	
	/**
	 * 子商户号
	 */
	@XmlElement(name = "SubMerchantId")
	private String SubMerchantId;
	
	/**
	 * 子商户流水号
	 */
	@XmlElement(name = "SubMerSeqNo")
	private String SubMerSeqNo;
	
	/**
	 * 商品信息
	 */
	@XmlElement(name = "ProductInfo")
	private String ProductInfo;
	
	/**
	 * 子商户交易金额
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
	 * No constructor is declared, so JAXB uses the implicit public no-argument one when
	 * unmarshalling.
	 */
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
	 * The amount goes through BigDecimalAdapter to and from XML, so its text format is set there,
	 * not here.
	 */
	public void setSubTransAmt(BigDecimal subTransAmt) {
		SubTransAmt = subTransAmt;
	}

	public Date getSubMerDateTime() {
		return SubMerDateTime;
	}

	/**
	 * Converted with TimeAdapter2, so the element text follows that adapter's time format.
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

}
