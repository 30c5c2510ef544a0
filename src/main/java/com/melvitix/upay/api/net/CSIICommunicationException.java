/*
 * Signals a failed exchange with the server, such as a non-200 status or error-stream text.
 * Because it is an IOException, it passes through IOException throws clauses and handlers.
 */
package com.melvitix.upay.api.net;

import java.io.IOException;

public class CSIICommunicationException extends IOException {

	public CSIICommunicationException(String msg) {
		super(msg);
	}

	public CSIICommunicationException(String msg, Throwable t) {
		super(msg, t);
	}

	public CSIICommunicationException(Throwable t) {
		super("csii client communicate with server failed!", t);
	}

	private static final long serialVersionUID = -9062666662287559765L;

}
