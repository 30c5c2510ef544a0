/*
 * Maps a Message root with just the inherited fields and disables its status checks.
 */
package com.melvitix.upay.api.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * when w/a http-post this IPER can't be supported!
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class IPERResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = -8957442319453810384L;

    /**
     * Because each status method calls getResult, throwing here makes isSuccess, isFailure,
     * isTimeout and isHanding all raise UnsupportedOperationException. Unmarshalling and the
     * getters are unaffected.
     */
    @Override
    protected Result getResult() {
        throw new UnsupportedOperationException("this transaction should not be invoked by this sdk!");
    }
}
