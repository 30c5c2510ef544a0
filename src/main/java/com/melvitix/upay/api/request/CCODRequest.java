/*
 * Carries the CCOD request, which adds only a reason description to the base fields and is paired
 * with CCODResponse.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.response.CCODResponse;
import com.melvitix.upay.api.response.Response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class CCODRequest extends AbstractCSIIRequest<CCODResponse>{

    private static final long serialVersionUID = 7335515313667510615L;

    /**
     * Plain text element; when null it is left out of the XML, since JAXB omits null fields by
     * default.
     */
    @XmlElement(name = "ReasonDesc")
    private String ReasonDesc;
    
    public CCODRequest() {
        // Fixes the transaction code to CCOD for every instance.
        super(TransId.CCOD);
    }
    
    @Override
    public Class<? extends Response> getRespTyp() {
        return CCODResponse.class;
    }

    public String getReasonDesc() {
        return ReasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        ReasonDesc = reasonDesc;
    }

}
