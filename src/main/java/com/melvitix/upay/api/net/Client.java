/*
 * Declares the client operations. post has three overloads, ranging from a request alone to a
 * request with url, encoding and two timeouts. send has two overloads. Each returns the response
 * type T tied to the request's type parameter.
 */
package com.melvitix.upay.api.net;

import com.melvitix.upay.api.CSIIUPayAPIException;
import com.melvitix.upay.api.request.Request;
import com.melvitix.upay.api.response.Response;

import java.io.IOException;

public interface Client {

	public <T extends Response> T post(Request<T> request) 
			throws IOException, CSIIUPayAPIException;

	public <T extends Response> T post(Request<T> request, String url)
			throws IOException, CSIIUPayAPIException;

	public <T extends Response> T post(
		Request<T> request, String url, String encoding, int timeout,
		int readTimeout) throws IOException, CSIIUPayAPIException;


	public <T extends Response> T send(Request<T> request)
			throws IOException, CSIIUPayAPIException;

	public <T extends Response> T send(Request<T> request, String url,
			int timeout, int timeoutWrite, int timeoutRead)
			throws IOException, CSIIUPayAPIException;


}
