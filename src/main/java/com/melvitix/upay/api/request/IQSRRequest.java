/*
 * Builds the sub-merchant query message, which JAXB marshals under a Message root element; field
 * access maps the private fields straight to elements. The constructor tags the request with
 * TransId.IQSR, and getRespTyp names IQSRResponse as the class a reply is read into.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.adapter.DateAdapter2;
import com.melvitix.upay.api.response.IQSRResponse;
import com.melvitix.upay.api.response.Response;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 查询子商户信息
 * @see com.melvitix.upay.api.response.IQSRResponse
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class IQSRRequest extends AbstractCSIIRequest<IQSRResponse> {

	private static final long serialVersionUID = 7872621456505725181L;

	/**
	 * Fulfils the Request contract so callers know which response class to unmarshal the reply
	 * into.
	 */
	@Override
	public Class<? extends Response> getRespTyp() {
		return IQSRResponse.class;
	}
	
	/**
	 * 子商户号
	 */
	@XmlElement(name = "SubMerchantId")
	private String SubMerchantId;
	
	/**
	 * 商户交易日期
	 */
	@XmlElement(name = "MerTransDate")
	@XmlJavaTypeAdapter(DateAdapter2.class)
	private Date MerTransDate;
	
	/**
	 * 总交易金额
	 */
	@XmlElement(name = "MerTransAmt")
	private BigDecimal MerTransAmt;
	
	/**
	 * JAXB leaves null fields out of the XML by default, so any value never set produces no
	 * element at all.
	 */
	public IQSRRequest() {
		super(TransId.IQSR);
	}
	
	public String getSubMerchantId() {
		return SubMerchantId;
	}

	public void setSubMerchantId(String subMerchantId) {
		SubMerchantId = subMerchantId;
	}

	public Date getMerTransDate() {
		return MerTransDate;
	}

	public void setMerTransDate(Date merTransDate) {
		MerTransDate = merTransDate;
	}

	/**
	 * MerTransAmt has no adapter, unlike the amounts in the detail records, so JAXB writes it in
	 * its default decimal text form.
	 */
	public BigDecimal getMerTransAmt() {
		return MerTransAmt;
	}

	public void setMerTransAmt(BigDecimal merTransAmt) {
		MerTransAmt = merTransAmt;
	}

}
