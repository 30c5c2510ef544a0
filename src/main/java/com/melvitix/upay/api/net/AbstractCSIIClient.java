/*
 * Sends a request to the payment server as a URL-encoded form with Plain and Signature fields over
 * HTTP POST. post and sendReq follow the same path: check required fields through NotNull, open an
 * HttpConnectionImpl, post, reject a non-200 status or any error-stream text with
 * CSIICommunicationException, read the body, then disconnect. post also splits the body into plain
 * text and signature, verifies the signature and parses the plain XML into the request's response
 * type. sendReq returns the raw body instead.
 */
package com.melvitix.upay.api.net;

import com.melvitix.upay.api.CSIIUPayAPIException;
import com.melvitix.upay.api.CSIIUPayRuntimeAPIException;
import com.melvitix.upay.api.factory.CSIIBeanFactory;
import com.melvitix.upay.api.notnull.NotNull;
import com.melvitix.upay.api.request.Request;
import com.melvitix.upay.api.response.Response;
import com.melvitix.upay.api.security.CSIISignatureAdapter;

import java.io.IOException;
import java.net.URLEncoder;

public abstract class AbstractCSIIClient implements CSIIClient {

	public AbstractCSIIClient() {
	}

	@Override
	public <T extends Response> T post(
		Request<T> request, String url, String charset,
		int timeOutConnect, int timeOutRead)
		throws IOException, CSIIUPayAPIException {

		// Runs the per-transaction required-field check before any connection is opened; it can
		// throw CSIIRequestFieldNullException.
		NotNull.validateReqNotNull(request);

		HttpConnection conn = new HttpConnectionImpl(url);

		String postReqStr =
			"Plain=%s&Signature=%s";

		try {
			// Each value is URL-encoded with the given charset so that & and = inside it cannot
			// break the form, e.g. a plain text of "a b&c" is sent as
			// "Plain=a+b%26c&Signature=...".
			String strFormat = String.format(
				postReqStr,
				URLEncoder.encode(request.getPlain(), charset),
				URLEncoder.encode(request.getSignature(), charset));

			int code = conn.post(
				strFormat, charset, timeOutConnect, timeOutRead);

			if (code != 200) {
				throw new CSIICommunicationException(
					"communication with server failed, http responsecode: " +
						code + ", http responsemessage: " +
							conn.getResponseMsg());
			}
			else {
				// A 200 reply is still treated as a failure when the error stream has any content.
				String errorData = conn.getErrorData();

				if (errorData != null && !errorData.isEmpty()) {
					throw new CSIICommunicationException(
						"an error occur when communicate with server: " +
							errorData);
				}
			}

			String inputData = conn.getInputData();

			// The body must be read before disconnect, which closes the streams.
			conn.disconnect();

			return buildResponse(inputData, request.getRespTyp());
		}
		catch (IOException ioe) {
			throw ioe;
		}
		catch (IllegalArgumentException iae) {
			throw iae;
		}
	}

	/**
	 * Same request flow as post, but returns the raw body without splitting, verifying or parsing
	 * it.
	 */
	public String sendReq(
			Request request, String url, String charset, int timeOutConnect,
			int timeOutRead)
			throws IOException, CSIIUPayAPIException {

		NotNull.validateReqNotNull(request);

		HttpConnection conn = new HttpConnectionImpl(url);

		String postReqStr = "Plain=%s&Signature=%s";

		try {
			String formatRequest = String.format(
					postReqStr,
					URLEncoder.encode(request.getPlain(), charset),
					URLEncoder.encode(request.getSignature(), charset));

			int code = conn.post(
					formatRequest, charset, timeOutConnect, timeOutRead);

			if (code != STATE_POST_SUCCESS) {
				throw new CSIICommunicationException(
					"communication with server failed, http responsecode: " +
							code + ", http responsemessage: " +
							conn.getResponseMsg());
			}
			else {
				String errorData = conn.getErrorData();

				if (errorData != null && !errorData.isEmpty()) {
					throw new CSIICommunicationException(
						"an error occur when communicate with server: " +
								errorData);
				}
			}

			String inputData = conn.getInputData();

			conn.disconnect();

			return inputData;
		}
		catch (IOException ioe) {
			throw ioe;
		}
		catch (IllegalArgumentException iae) {
			throw iae;
		}
	}

	/**
	 * Verifies the signature with the shared CSIISignatureAdapter and parses with the xml parser
	 * into cls only if it verifies; otherwise throws CSIIUPayRuntimeAPIException carrying both
	 * parts.
	 */
	private static <T extends Response> T buildResponse(
		String text, Class<? extends Response> cls)
		throws CSIIUPayAPIException {

		CSIIBeanFactory factory = CSIIBeanFactory.getInstance();

		String data = getPlain(text);

		String signature = getSignature(text);

		CSIISignatureAdapter signatureAdapter =
			(CSIISignatureAdapter)CSIISignatureAdapter.getInstance();

		boolean verified = signatureAdapter.verify(data, signature);

		if (verified) {
			return (T)factory.getParse("xml").parse(data, cls);
		}

		throw new CSIIUPayRuntimeAPIException(
			"verify failed! plain=" + data + "signature=" + signature);
	}

	/**
	 * Keeps the Message tags: "<Message>x</Message><Signature>s</Signature>" gives
	 * "<Message>x</Message>". If either tag is absent, indexOf returns -1 and substring throws
	 * StringIndexOutOfBoundsException.
	 */
	private static String getPlain(String data) {
		int start = data.indexOf(
			CSIIClient.LABEL_MESSAGE_START);

		int end = data.indexOf(
			CSIIClient.LABEL_SIGNATURE_START);

		return data.substring(start, end);
	}

	/**
	 * Skips the 11-character opening tag, so "<Signature>abc</Signature>" gives "abc".
	 */
	private static String getSignature(String data) {
		return data.substring(
			data.indexOf(CSIIClient.LABEL_SIGNATURE_START) +
				CSIIClient.LABEL_SIGNATURE_START.length(),
			data.indexOf(CSIIClient.LABEL_SIGNATURE_END));
	}

	@Override
	public <T extends Response> T send(
			Request<T> request, String url, int timeOutRead, int timeOutConn,
			int timeOutWrite) {
		return null;
	}

	private static final int STATE_POST_SUCCESS = 200;

}
