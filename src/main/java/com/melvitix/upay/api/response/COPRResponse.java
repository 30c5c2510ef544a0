/*
 * Adds nothing to the inherited reply fields; it is a separate Message root type whose status
 * comes from the common RespCode mapping.
 */
package com.melvitix.upay.api.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The credit Offset response is a xml body
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class COPRResponse extends AbstractCSIIResponse {

    private static final long serialVersionUID = 7401898515425225906L;

}
