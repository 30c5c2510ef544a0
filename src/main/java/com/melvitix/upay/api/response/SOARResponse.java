/*
 * Reply type for the SOAR transaction that maps a fileInputStream text element. Its only
 * constructor throws, so no instance can be created, and the message points callers to the QDZF
 * transaction instead.
 */
package com.melvitix.upay.api.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>ClassName: SOARResponse</p>
 * <p>Description: SOAR Response</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class SOARResponse extends AbstractCSIIResponse {

	private static final long serialVersionUID = 2003837640219021227L;

	@XmlElement(name="fileInputStream")
	private String fileInputStream;

	/**
	 * Throws for every caller, including reflective creation.
	 */
	public SOARResponse() {
		throw new UnsupportedOperationException("this transaction has been discarded, please use QDZF transaction!");
	}

	public String getFileInputStream() {
		return fileInputStream;
	}

	public void setFileInputStream(String fileInputStream) {
		this.fileInputStream = fileInputStream;
	}
}
