/*
 * Builds the result-download message, marshalled by JAXB under a Message root element with
 * SubMerchantId as its only element of its own; the constructor tags it with TransId.MRDW and
 * getRespTyp points replies at MRDWResponse.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.response.MRDWResponse;
import com.melvitix.upay.api.response.Response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 结果下载
 * @see com.melvitix.upay.api.response.MRDWResponse 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message") 
public final class MRDWRequest extends AbstractCSIIRequest<MRDWResponse> {

	private static final long serialVersionUID = -2939555450723648185L;
	
	@Override
	public Class<? extends Response> getRespTyp() {
		return MRDWResponse.class;
	}
	
	/**
	 * 子商户号
	 */
	@XmlElement(name = "SubMerchantId")
	private String SubMerchantId;
	
	public MRDWRequest() {
		super(TransId.MRDW);
	}
	
	public String getSubMerchantId() {
		return SubMerchantId;
	}
	
	/**
	 * A null value makes JAXB omit the SubMerchantId element entirely.
	 */
	public void setSubMerchantId(String subMerchantId) {
		SubMerchantId = subMerchantId;
	}
	
}
