/*
 * Carries the CSVR request, which adds a name, an account with its type, and an identity document
 * type and number to the base fields, each as a plain String element under the Message root, and
 * is paired with CSVRResponse.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.response.CSVRResponse;
import com.melvitix.upay.api.response.Response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class CSVRRequest extends AbstractCSIIRequest<CSVRResponse>{

    private static final long serialVersionUID = 1121154266381374328L;

    /**
     * All five fields are Strings with no adapter, so their text is written as set, and a null
     * field is left out of the XML.
     */
    @XmlElement(name = "Name")
    private String Name;
    
    @XmlElement(name = "Account")
    private String Account;
    
    @XmlElement(name = "PayAcctType")
    private String PayAcctType;
    
    @XmlElement(name = "IdType")
    private String IdType;
    
    @XmlElement(name = "IdNo")
    private String IdNo;
    
    public CSVRRequest() {
        // Fixes the transaction code to CSVR for every instance.
        super(TransId.CSVR);
    }
    
    /**
     * Names CSVRResponse, the same class as the type parameter.
     */
    @Override
    public Class<? extends Response> getRespTyp() {
        return CSVRResponse.class;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPayAcctType() {
        return PayAcctType;
    }

    public void setPayAcctType(String payAcctType) {
        PayAcctType = payAcctType;
    }

    public String getIdType() {
        return IdType;
    }

    public void setIdType(String idType) {
        IdType = idType;
    }

    public String getIdNo() {
        return IdNo;
    }

    public void setIdNo(String idNo) {
        IdNo = idNo;
    }

}
