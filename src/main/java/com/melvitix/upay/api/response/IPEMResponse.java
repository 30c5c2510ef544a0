/*
 * Binds a Message root that carries only the inherited fields.
 */
package com.melvitix.upay.api.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The notify Http Post response is a xml body
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class IPEMResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = 7512463312930959012L;

    /**
     * Every is-method in the base class calls getResult, so isSuccess, isFailure, isTimeout and
     * isHanding all throw here. Plain getters such as getRespCode still work.
     */
    @Override
    protected Result getResult() {
        throw new UnsupportedOperationException("this transaction should not be invoked by this sdk!");
    }
}
