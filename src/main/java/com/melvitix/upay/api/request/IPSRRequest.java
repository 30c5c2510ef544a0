/*
 * Binds a flat set of string, date and amount fields into a request rooted at Message through JAXB
 * field access. The constructor passes TransId.IPSR to AbstractCSIIRequest, and getRespTyp reports
 * IPSRResponse. Unlike IPEMRequest and IPERRequest, it has no list fields, and its two Date fields
 * use different adapters.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.adapter.BigDecimalAdapter;
import com.melvitix.upay.api.adapter.DateAdapter2;
import com.melvitix.upay.api.adapter.TimeAdapter2;
import com.melvitix.upay.api.response.IPSRResponse;
import com.melvitix.upay.api.response.Response;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class IPSRRequest extends AbstractCSIIRequest<IPSRResponse> {
	private static final long serialVersionUID = 5248215752195322679L;
	
	@XmlElement(name = "SubMerchantId")
	private String SubMerchantId;

	@XmlElement(name = "SubMerSeqNo")
	private String SubMerSeqNo;
	
	/**
	 * SubMerDateTime converts through TimeAdapter2, while OrgSubMerDate below uses DateAdapter2.
	 * The two dates therefore take whatever different text forms those adapters define, and
	 * swapping the annotations changes the XML.
	 */
	@XmlElement(name = "SubMerDateTime")
	@XmlJavaTypeAdapter(TimeAdapter2.class)
	private Date SubMerDateTime;
	
	@XmlElement(name = "OrgSubMerSeqNo")
	private String OrgSubMerSeqNo;
	
	@XmlElement(name = "OrgSubMerDate")
	@XmlJavaTypeAdapter(DateAdapter2.class)
	private Date OrgSubMerDate;
	
	/**
	 * Both amounts convert through BigDecimalAdapter. A null amount leaves its element out.
	 */
	@XmlElement(name = "SubTransAmt")
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	private BigDecimal SubTransAmt;
	
	@XmlElement(name = "SubDeductAmt")
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	private BigDecimal SubDeductAmt;
	
	@XmlElement(name = "RefundReason")
	private String RefundReason;

	@XmlElement(name = "OperatorId")
	private String OperatorId;
	
	@XmlElement(name = "StoreId")
	private String StoreId;
	
	@XmlElement(name = "TermId")
	private String TermId;
	
	/**
	 * Fixes the transaction id. JAXB also uses this no-argument constructor when reading XML.
	 */
	public IPSRRequest(){
		super(TransId.IPSR);
	}
	
	/**
	 * Returns the same class the type argument names, so the two stay in agreement.
	 */
	@Override
	public Class<? extends Response> getRespTyp() {
		return IPSRResponse.class;
	}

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

	public Date getSubMerDateTime() {
		return SubMerDateTime;
	}

	public void setSubMerDateTime(Date subMerDateTime) {
		SubMerDateTime = subMerDateTime;
	}

	public String getOrgSubMerSeqNo() {
		return OrgSubMerSeqNo;
	}

	public void setOrgSubMerSeqNo(String orgSubMerSeqNo) {
		OrgSubMerSeqNo = orgSubMerSeqNo;
	}

	public Date getOrgSubMerDate() {
		return OrgSubMerDate;
	}

	public void setOrgSubMerDate(Date orgSubMerDate) {
		OrgSubMerDate = orgSubMerDate;
	}

	public BigDecimal getSubTransAmt() {
		return SubTransAmt;
	}

	public void setSubTransAmt(BigDecimal subTransAmt) {
		SubTransAmt = subTransAmt;
	}

	public BigDecimal getSubDeductAmt() {
		return SubDeductAmt;
	}

	public void setSubDeductAmt(BigDecimal subDeductAmt) {
		SubDeductAmt = subDeductAmt;
	}

	public String getRefundReason() {
		return RefundReason;
	}

	public void setRefundReason(String refundReason) {
		RefundReason = refundReason;
	}

	public String getOperatorId() {
		return OperatorId;
	}

	public void setOperatorId(String operatorId) {
		OperatorId = operatorId;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getTermId() {
		return TermId;
	}

	public void setTermId(String termId) {
		TermId = termId;
	}
	

}
