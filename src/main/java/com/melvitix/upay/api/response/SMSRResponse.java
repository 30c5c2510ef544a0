/*
 * JAXB-mapped "Message" reply that adds three text elements to the fields of AbstractCSIIResponse:
 * a profit sequence number, a proxy sync type and a proxy sync status.
 */
package com.melvitix.upay.api.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>ClassName: SMSRResponse</p>
 * <p>Description: SMSR Response.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="Message")
public final class SMSRResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = -7842128185715872995L;

    /**
     * Because access is FIELD, JAXB binds these fields directly and does not go through the
     * accessors below; a missing element leaves its field null.
     */
    @XmlElement(name = "ProfitSeqNo")
	private String ProfitSeqNo;

	@XmlElement(name = "ProxySynType")
	private String ProxySynType;

	@XmlElement(name = "ProxySynStatus")
	private String ProxySynStatus;

	public String getProfitSeqNo() {
		return ProfitSeqNo;
	}

	public void setProfitSeqNo(String profitSeqNo) {
		ProfitSeqNo = profitSeqNo;
	}

	public String getProxySynType() {
		return ProxySynType;
	}

	public void setProxySynType(String proxySynType) {
		ProxySynType = proxySynType;
	}

	public String getProxySynStatus() {
		return ProxySynStatus;
	}

	public void setProxySynStatus(String proxySynStatus) {
		ProxySynStatus = proxySynStatus;
	}

}
