/*
 * Abstracts one HTTP exchange: post sends the body and returns the status code. Callers then read
 * the body, error text or status message, and call disconnect last.
 */
package com.melvitix.upay.api.net;

import java.io.IOException;
import java.net.ProtocolException;

public interface HttpConnection {

	public int post(
			String postStr, String encoding, int timeOutConnect,
			int timeOutRead)
		throws IOException;

	public int get(
		String url, String encoding, int timeOutConnect,
		int timeOutRead)
	throws ProtocolException;

	public String getInputData() throws IOException;

	public String getErrorData() throws IOException;

	public String getResponseMsg() throws IOException;

	public void disconnect() throws IOException;

}
