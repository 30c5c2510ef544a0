/*
 * Carries the CTSM request, which adds a single OutSubMerchantId element to the base message
 * fields and names CTSMResponse as its reply type.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.response.CTSMResponse;
import com.melvitix.upay.api.response.Response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class CTSMRequest extends AbstractCSIIRequest<CTSMResponse>{

    private static final long serialVersionUID = -7131874700560676795L;

    @XmlElement(name = "OutSubMerchantId")
    private String OutSubMerchantId;//交易子商户标识
    
    public CTSMRequest() {
        // Fixes the transaction code to CTSM for every instance.
        super(TransId.CTSM);
    }
    
    /**
     * Returns the same class as the type parameter CTSMResponse.
     */
    @Override
    public Class<? extends Response> getRespTyp() {
        return CTSMResponse.class;
    }

	public String getOutSubMerchantId() {
		return OutSubMerchantId;
	}

	public void setOutSubMerchantId(String outSubMerchantId) {
		OutSubMerchantId = outSubMerchantId;
	}

}
