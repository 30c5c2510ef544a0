/*
 * Carries the COPR request, which adds a sub-merchant identifier and the sub-merchant sequence
 * number and date-time of an earlier transaction to the base fields; it is marshalled as a Message
 * and paired with COPRResponse.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.response.COPRResponse;
import com.melvitix.upay.api.response.Response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class COPRRequest extends AbstractCSIIRequest<COPRResponse>{

    private static final long serialVersionUID = -1215075734553701085L;
    
    @XmlElement(name = "SubMerchantId")
    private String SubMerchantId;//交易子商户标识
    
    @XmlElement(name = "OrgSubMerSeqNo")
    private String OrgSubMerSeqNo;//原交易子商户流水号
    
    /**
     * Kept as a String without an adapter, so the value is written exactly as the caller formats
     * it, unlike the base class's OrgMerDateTime, which is a Date run through TimeAdapter2.
     */
    @XmlElement(name = "OrgSubMerDateTime")
    private String OrgSubMerDateTime;//原交易子商户流水日期时间
    
    public COPRRequest() {
        // Fixes the transaction code to COPR for every instance.
        super(TransId.COPR);
    }
    
    /**
     * Names COPRResponse, the same class as the type parameter.
     */
    @Override
    public Class<? extends Response> getRespTyp() {
        return COPRResponse.class;
    }

	public String getSubMerchantId() {
		return SubMerchantId;
	}

	public void setSubMerchantId(String subMerchantId) {
		SubMerchantId = subMerchantId;
	}

	public String getOrgSubMerSeqNo() {
		return OrgSubMerSeqNo;
	}

	public void setOrgSubMerSeqNo(String orgSubMerSeqNo) {
		OrgSubMerSeqNo = orgSubMerSeqNo;
	}

	public String getOrgSubMerDateTime() {
		return OrgSubMerDateTime;
	}

	public void setOrgSubMerDateTime(String orgSubMerDateTime) {
		OrgSubMerDateTime = orgSubMerDateTime;
	}
	
}
