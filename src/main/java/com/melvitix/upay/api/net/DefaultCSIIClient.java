/*
 * Singleton client whose url, charset and timeouts are read once through CSIISourceFactory when
 * the class initializes. Its short post and sendReq overloads fill in these settings and delegate
 * to the AbstractCSIIClient request flow.
 */
package com.melvitix.upay.api.net;

import com.melvitix.upay.api.CSIIUPayAPIException;
import com.melvitix.upay.api.factory.CSIISourceFactory;
import com.melvitix.upay.api.request.Request;
import com.melvitix.upay.api.response.Response;

import java.io.IOException;

public class DefaultCSIIClient extends AbstractCSIIClient {

	/**
	 * A missing or non-numeric timeout makes Integer.valueOf throw NumberFormatException, which
	 * aborts class initialization.
	 */
	private DefaultCSIIClient() {
		CSIISourceFactory factory = CSIISourceFactory.getInstance();

		TIMEOUT_READ = Integer.valueOf(factory.getValue(READ_TIMEOUT));

		TIMEOUT_CONNECT = Integer.valueOf(factory.getValue(CONNECT_TIMEOUT));

		CHARSET = factory.getValue(CLIENT_CHARSET);

		URL = factory.getValue(SERVER_TRANSURL);

		HOST = factory.getValue(SERVER_HOST);

		String portStr = factory.getValue(SERVER_PORT);

		// The port is optional: an absent or empty value leaves PORT at 0, and a non-numeric value
		// is rethrown as IllegalArgumentException.
		if (portStr != null && !portStr.isEmpty()) {
			try {
				PORT = Integer.parseInt(portStr);
			}
			catch (NumberFormatException nfe) {
				throw new IllegalArgumentException(
					"invalid server port argument, " +
						"port should be a int num(0 < porn < 65536)", nfe);
			}
		}

		System.out.println("DefaultCSIIClient init success.");
	}

	@Override
	public <T extends Response> T post(Request<T> request)
		throws CSIIUPayAPIException, IOException {

		return post(request, URL);
	}

	@Override
	public <T extends Response> T post(Request<T> request, String url)
		throws CSIIUPayAPIException, IOException {

		// Posts to the given url with the configured charset and timeouts.
		return post(
			request, url, CHARSET, TIMEOUT_CONNECT, TIMEOUT_READ);
	}

	@Override
	public <T extends Response> T send(
			Request<T> request) throws CSIIUPayAPIException {
		return null;
	}

	public String sendReq(Request request)
			throws IOException, CSIIUPayAPIException {
		return sendReq(request, URL, CHARSET, TIMEOUT_CONNECT, TIMEOUT_READ);
	}

	public static DefaultCSIIClient getInstance() {
		return CLIENT;
	}

	/**
	 * Built during static initialization. The key strings below are compile-time constants and the
	 * settings fields have no initializers, so the values the constructor assigns are not
	 * overwritten when initialization reaches those fields.
	 */
	private static final DefaultCSIIClient CLIENT = new DefaultCSIIClient();

	private static String CHARSET;

	private static int TIMEOUT_CONNECT;

	private static int TIMEOUT_READ;

	private static String URL;

	private static String HOST;

	private static int PORT;

	private static final String CLIENT_CHARSET =
		"client.charset";

	private static final String READ_TIMEOUT =
		"read.timeout";

	private static final String CONNECT_TIMEOUT =
		"connect.timeout";

	private static final String SERVER_HOST =
		"server.host";

	private static final String SERVER_PORT =
		"server.port";

	private static final String SERVER_TRANSURL =
		"server.transurl";
}
