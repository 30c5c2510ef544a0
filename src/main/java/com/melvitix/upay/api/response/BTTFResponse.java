/*
 * Adds a single BatchNo element to the common reply fields of a Message root. Whether the reply
 * succeeded is still decided only by the inherited RespCode check.
 */
package com.melvitix.upay.api.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The batch transfer response is a xml body
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class BTTFResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = 7009234928789157505L;

    @XmlElement(name = "BatchNo")
    private String BatchNo;

    public String getBatchNo() {
        return BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
    }
}
