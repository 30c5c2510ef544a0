/*
 * Extends the common reply fields with MerType, OutSubMerchantId and SubMerchantId, all mapped as
 * plain strings from a Message root element. Status still comes from the inherited RespCode check.
 */
package com.melvitix.upay.api.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The create merchant response is a xml body
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class CTSMResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = -7174913081759551197L;

    @XmlElement(name = "MerType")
    private String MerType;
    /**
     * OutSubMerchantId and SubMerchantId are distinct elements. The accessors below are declared
     * in a different order from the fields, which does not affect the mapping because JAXB uses
     * the fields.
     */
    @XmlElement(name = "OutSubMerchantId")
    private String OutSubMerchantId;
    @XmlElement(name = "SubMerchantId")
    private String SubMerchantId;

    public String getSubMerchantId() {
        return SubMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        SubMerchantId = subMerchantId;
    }

    public String getOutSubMerchantId() {
        return OutSubMerchantId;
    }

    public void setOutSubMerchantId(String outSubMerchantId) {
        OutSubMerchantId = outSubMerchantId;
    }

    public String getMerType() {
        return MerType;
    }

    public void setMerType(String merType) {
        MerType = merType;
    }
}
