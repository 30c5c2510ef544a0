/*
 * Wraps one HttpURLConnection opened for the url given at construction, so each instance serves a
 * single request. post sets timeouts and headers, writes the body and returns the status. The read
 * methods drain the input or error stream into a string, and disconnect closes the streams and
 * releases the connection.
 */
package com.melvitix.upay.api.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class HttpConnectionImpl implements HttpConnection {

	/**
	 * openConnection does not connect yet; the network connection is made when post asks for the
	 * output stream.
	 */
	public HttpConnectionImpl(String url) throws IOException {
		this.url = new URL(url);

		conn = (HttpURLConnection)this.url.openConnection();
	}

	@Override
	public void disconnect() throws IOException {
		if (conn == null)
			return;

		// getInputStream can throw on an error status, so output is closed and the connection
		// released in the finally block.
		try {
			if (conn.getInputStream() != null) {
				conn.getInputStream().close();
			}
		}
		finally {
			if (output != null) {
				output.close();
			}

			conn.disconnect();
		}
	}

	@Override
	public int post(
		String msg, String encoding, int timeOutConnect, int timeOutRead)
		throws IOException {

		// Output must be enabled before getOutputStream is called, and all the settings below must
		// be made before the connection opens.
		conn.setDoOutput(true);

		conn.setConnectTimeout(timeOutConnect);

		conn.setReadTimeout(timeOutRead);

		conn.setRequestMethod("POST");

		conn.setRequestProperty(
				"Accept", "text/xml,text/javascript,text/html");

		conn.setRequestProperty("User-Agent", "aop-sdk-java");

		conn.setRequestProperty("Accept-Charset", encoding);

		conn.setRequestProperty(
				"Content-Type", "application/x-www-form-urlencoded;" +
						"charset=" + encoding);

		// Body bytes use the same charset that Content-Type declares.
		output = conn.getOutputStream();

		output.write(msg.getBytes(encoding));

		output.flush();

		// getResponseCode completes the request and reads the status line.
		return conn.getResponseCode();
	}

	@Override
	public int get(
		String url, String encoding, int timeOutConnect, int timeOutRead)
		throws ProtocolException {
		return 0;
	}

	@Override
	public String getInputData() throws IOException {
		return conn != null ?
				streamToString(conn.getInputStream()) : null;
	}

	@Override
	public String getErrorData() throws IOException {
		return conn != null ?
				streamToString(conn.getErrorStream()) : null;
	}

	/**
	 * A null stream gives null, which is how getErrorData reports that there is no error body.
	 * Otherwise the stream is read to its end and decoded as UTF-8, whatever charset was used for
	 * posting.
	 */
	private static String streamToString(InputStream is) throws IOException {
		if (is == null)
			return null;

		BufferedInputStream biis = new BufferedInputStream(is);

		// collect all bytes first so multi-byte characters are not split
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];

		int len;

		while ((len = biis.read(buffer)) != -1) {
			bytes.write(buffer, 0, len);
		}

		return new String(bytes.toByteArray(), "UTF-8");
	}

	@Override
	public String getResponseMsg() throws IOException {
		return conn != null ? conn.getResponseMessage() : null;
	}

	private HttpURLConnection conn;

	private OutputStream output;

	private URL url;

}
