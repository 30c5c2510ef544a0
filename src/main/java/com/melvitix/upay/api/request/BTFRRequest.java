/*
 * Builds the BTFR request: the base fields plus a batch number and a transaction date, marshalled
 * under a Message root and paired with BTFRResponse.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.response.BTFRResponse;
import com.melvitix.upay.api.response.Response;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class BTFRRequest extends AbstractCSIIRequest<BTFRResponse>{

    private static final long serialVersionUID = -6768860484599516893L;

    @XmlElement(name = "BatchNo")
    private String BatchNo;
    
    /**
     * Has no adapter, unlike the base class's dates, so JAXB writes it in its default Date form.
     */
    @XmlElement(name = "MerTransDate")
    private Date MerTransDate;
    
    public BTFRRequest() {
        // Fixes the transaction code, so TransId is BTFR for every instance.
        super(TransId.BTFR);
    }
    
    /**
     * Names the response class, the same one as the type parameter.
     */
    @Override
    public Class<? extends Response> getRespTyp() {
        return BTFRResponse.class;
    }

    public String getBatchNo() {
        return BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
    }

    public Date getMerTransDate() {
        return MerTransDate;
    }

    public void setMerTransDate(Date merTransDate) {
        MerTransDate = merTransDate;
    }

}
