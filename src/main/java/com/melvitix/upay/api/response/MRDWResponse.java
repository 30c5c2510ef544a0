/*
 * Adds MsgExt and SubMerchantId elements, both plain strings, to the common reply fields of a
 * Message root. Status comes only from the inherited RespCode check.
 */
package com.melvitix.upay.api.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The modify response is a xml body
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class MRDWResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = 4020514765778662865L;

    /**
     * MsgExt is kept as raw text and nothing here parses it; BTFRResponse maps an element of the
     * same name in the same way.
     */
    @XmlElement(name = "MsgExt")
    private String MsgExt;
    @XmlElement(name = "SubMerchantId")
    private String SubMerchantId;

    public String getSubMerchantId() {
        return SubMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        SubMerchantId = subMerchantId;
    }

    public String getMsgExt() {
        return MsgExt;
    }

    public void setMsgExt(String msgExt) {
        MsgExt = msgExt;
    }
}
