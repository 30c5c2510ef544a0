/*
 * Sends one SOAP request per call and turns the reply into a string. getRespondData builds the
 * envelope with envelope and escape, posts it, and reads the body with readAll. parseResponse then
 * walks the DOM with children and text. Only constants are shared between calls, so each call
 * opens and closes its own connection.
 */
package com.android.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.android.common.util.Global;

/**
 * SOAP 1.1 (document/literal) 调用 ASMX 服务：POST 到 Global.WebServiceUrl + service。
 * 返回结果元素的文本；无结果元素(void)返回 null，空结果返回 "anyType{}"，
 * 结果加输出参数两个值时返回 "[v0, v1]"。连接失败、超时、HTTP 错误和 SOAP Fault 抛出异常。
 */
public class SoapWebServiceUtil {
	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Used for both the connect timeout and the read timeout, in milliseconds.
	 */
	private static final int DEFAULT_TIMEOUT = 30000;

	public SoapWebServiceUtil() {
	}

	public Object getRespondData(String service, String method, Map<String, ?> params) throws Exception {
		return getRespondData(service, method, params, DEFAULT_TIMEOUT);
	}

	public Object getRespondData(String service, String method, Map<String, ?> params, int timeoutMs)
			throws Exception {
		// The request is encoded once up front so its exact byte length can be given to
		// setFixedLengthStreamingMode.
		byte[] request = envelope(method, params).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(Global.WebServiceUrl + service).openConnection();
		try {
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The SOAPAction header is the namespace followed by the method name, wrapped in
			// double quotes.
			conn.setRequestProperty("SOAPAction", "\"" + NAMESPACE + method + "\"");
			// A known length lets the body be streamed without buffering and sets Content-Length.
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();
			int code = conn.getResponseCode();
			// ASMX 以 HTTP 500 返回 SOAP Fault，其余非 200 都是传输错误
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_INTERNAL_ERROR)
				throw new IOException("HTTP " + code + " from " + service + "/" + method);
			// A 500 reply carries its body on the error stream, because getInputStream throws for
			// error codes.
			InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
			// getErrorStream can return null when the server sent no body, so a 500 without a body
			// becomes an IOException.
			if (in == null)
				throw new IOException("HTTP " + code + " from " + service + "/" + method);
			return parseResponse(readAll(in), code);
		} finally {
			// Runs after success and after every exception, including a thrown SOAP Fault.
			conn.disconnect();
		}
	}

	/**
	 * Builds a document/literal body: the method element in the namespace, with one child per map
	 * entry in the map's iteration order. Callers that need a fixed parameter order must pass an
	 * ordered map. Null values become self-closing xsi:nil elements; all other values go through
	 * String.valueOf and escape.
	 */
	private static String envelope(String method, Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"")
				.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>")
				.append("<").append(method).append(" xmlns=\"").append(NAMESPACE).append("\">");
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				if (e.getValue() == null)
					sb.append("<").append(e.getKey()).append(" xsi:nil=\"true\" />");
				else
					sb.append("<").append(e.getKey()).append(">").append(escape(String.valueOf(e.getValue())))
							.append("</").append(e.getKey()).append(">");
			}
		}
		sb.append("</").append(method).append("></soap:Body></soap:Envelope>");
		return sb.toString();
	}

	/**
	 * The ampersand is replaced first so the entities added by later replacements are not escaped
	 * again: "a<b&c" gives "a&lt;b&amp;c", not "a&amp;lt;b". Single quotes are left unchanged.
	 */
	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Object parseResponse(byte[] xml, int code) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for getLocalName to return "Body" and "Fault" rather than
		// null.
		factory.setNamespaceAware(true);
		Element envelope;
		try {
			envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
		} catch (Exception e) {
			// Any body that fails to parse, such as an HTML error page, is reported with its
			// status code.
			throw new IOException("HTTP " + code + ": not a SOAP reply", e);
		}
		List<Element> body = children(envelope, "Body");
		if (body.isEmpty())
			throw new IOException("HTTP " + code + ": SOAP reply without Body");
		// The first element inside Body is either the method's response wrapper or a Fault.
		List<Element> response = children(body.get(0), null);
		if (response.isEmpty())
			return null;
		// The fault text comes from faultstring; when that element is missing, the message ends
		// right after "SOAP Fault: ".
		if ("Fault".equals(response.get(0).getLocalName())) {
			List<Element> reason = children(response.get(0), "faultstring");
			throw new Exception("SOAP Fault: " + (reason.isEmpty() ? "" : reason.get(0).getTextContent()));
		}
		// The wrapper's children are the result and any output parameters; with none, the call
		// counts as void and null is returned.
		List<Element> values = children(response.get(0), null);
		if (values.isEmpty())
			return null;
		if (values.size() == 1)
			return text(values.get(0));
		// Two or more values are joined with ", " inside brackets, and a nil value prints as null:
		// result 5 with a nil output gives "[5, null]".
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < values.size(); i++)
			sb.append(i == 0 ? "" : ", ").append(text(values.get(i)));
		return sb.append("]").toString();
	}

	/** 空元素按 ksoap2 的打印方式返回 "anyType{}"，xsi:nil 返回 null */
	private static String text(Element e) {
		// Reads xsi:nil in the instance namespace; an element without the attribute yields "" and
		// falls through.
		if ("true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")))
			return null;
		// Any child node counts, even a whitespace text node, so "<r> </r>" returns " " rather
		// than "anyType{}"; nested elements return their joined text.
		return e.hasChildNodes() ? e.getTextContent() : "anyType{}";
	}

	private static List<Element> children(Node parent, String localName) {
		List<Element> list = new ArrayList<Element>();
		// Collects only direct element children, skipping text, comment and whitespace nodes
		// between them; a null localName accepts every element.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName())))
				list.add((Element) n);
		}
		return list;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		try {
			// Reads in 8 KB chunks until end of stream; the finally block closes the stream even
			// when a read fails.
			while ((n = in.read(b)) != -1)
				buf.write(b, 0, n);
		} finally {
			in.close();
		}
		return buf.toByteArray();
	}
}
