/*
 * Adds a CheckStatus element and an Account element to the common reply fields of a Message root.
 */
package com.melvitix.upay.api.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The single check-status response is a xml body
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class CSVRResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = 8684557186152692875L;

    /**
     * CheckStatus is a separate string that the inherited isSuccess, isFailure and isTimeout do
     * not read. They look only at RespCode, so a successful reply can still carry any check
     * status.
     */
    @XmlElement(name = "CheckStatus")
    private String CheckStatus;
    @XmlElement(name = "Account")
    private String Account;

    public String getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(String checkStatus) {
        CheckStatus = checkStatus;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }
}
