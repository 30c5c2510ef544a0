/*
 * Declares the XML tag strings used to split a server reply into its signed message and its
 * signature, on top of the Client operations.
 */
package com.melvitix.upay.api.net;

public interface CSIIClient extends Client {

	public static final String LABEL_MESSAGE_START = "<Message>";

	public static final String LABEL_MESSAGE_END = "</Message>";

	public static final String LABEL_FINANCE_START = "<Finance>";

	public static final String LABEL_FINANCE_END = "</Finance>";

	public static final String LABEL_SIGNATURE_START = "<Signature>";

	public static final String LABEL_SIGNATURE_END = "</Signature>";

}
