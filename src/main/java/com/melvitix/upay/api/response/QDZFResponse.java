/*
 * JAXB-mapped reply read from a "Message" XML root. It adds a transaction count and a list of
 * clearing detail records to the fields of AbstractCSIIResponse, and its getters and setters are
 * plain accessors over those fields.
 */
package com.melvitix.upay.api.response;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>ClassName: QDZFResponse</p>
 * <p>Description: QDZF Response</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class QDZFResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = 2003837640219021227L;

    /**
     * 交易笔数.
     */
    @XmlElement(name="TransCount")
    private int TransCount;

    /**
     * 交易明细.
     */
    @XmlElement(name="ClearTransDetail")
    @XmlElementWrapper(name="ClearTransList")
    private List<ClearTransDetail> ClearTransList;

    /**
     * TransCount is a primitive int, so a missing element reads as 0 rather than null.
     */
    public int getTransCount() {
        return TransCount;
    }

    public void setTransCount(int transCount) {
        TransCount = transCount;
    }

    /**
     * Holds the ClearTransDetail elements found inside the ClearTransList wrapper element.
     */
    public List<ClearTransDetail> getClearTransList() {
        return ClearTransList;
    }

    public void setClearTransList(List<ClearTransDetail> clearTransList) {
        ClearTransList = clearTransList;
    }
}
