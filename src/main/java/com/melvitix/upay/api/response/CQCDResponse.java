/*
 * Extends the common reply fields of a Message root with four string elements, CodeUrl,
 * CodeStreamStr, PayAccessType and PayType, all bound as raw text with no adapters. Status is
 * judged only from the inherited RespCode, so callers should check isSuccess before relying on
 * these fields. Each field is null when its element is absent.
 */
package com.melvitix.upay.api.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The query code response is a xml body
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class CQCDResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = -5581877292664459008L;

    /**
     * CodeUrl is kept as a plain String; nothing here validates it as a URL.
     */
    @XmlElement(name = "CodeUrl")
    private String CodeUrl;
    @XmlElement(name = "CodeStreamStr")
    private String CodeStreamStr;
    @XmlElement(name = "PayAccessType")
    private String PayAccessType;
    @XmlElement(name = "PayType")
    private String PayType;


    public String getCodeUrl() {
        return CodeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        CodeUrl = codeUrl;
    }

    public String getCodeStreamStr() {
        return CodeStreamStr;
    }

    public void setCodeStreamStr(String codeStreamStr) {
        CodeStreamStr = codeStreamStr;
    }

    public String getPayAccessType() {
        return PayAccessType;
    }

    public void setPayAccessType(String payAccessType) {
        PayAccessType = payAccessType;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }
}
