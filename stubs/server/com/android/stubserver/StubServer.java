package com.android.stubserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the app's backend, which can't be had: the ASMX services CarCoolJsonService.asmx
 * and AgentService.asmx under /CarCoolWebService/, answering SOAP 1.1 document/literal calls from
 * an in-memory {@link Store} seeded from stubserver/seed.json (stubs/server-data).
 *
 * Adding an operation: in the area class (AccountOps, HomeOps, ...) add one line to its
 * {@code register(StubServer s)}:
 * <pre>  s.json("OpName", p -> ...);   // CarCoolJsonService.asmx; s.agent(...) for AgentService.asmx</pre>
 * The lambda gets the request's parameters by name ({@link Params}) and the store ({@code s.store})
 * and returns the result: a String is sent as is, a number or boolean as its text, a List/Map/JSON
 * value as JSON text, {@code null} for a void operation (no result element), and
 * {@link #withOut} for a result plus an out parameter. An exception becomes a SOAP fault.
 * A new area is a class of this package named *Ops with a static register(StubServer): it is found
 * and registered by its name. New data is a new table (a JSON array of rows) in seed.json, or in the
 * area's own file that its register loads with {@code s.store.seed("stubserver/NAME.json")};
 * "@host/" in the data stands for this server's address.
 */
public class StubServer {

	/** One operation: parameters in, result out (see the class comment). */
	public interface Op {
		Object call(Params p) throws Exception;
	}

	/** A result element and an out parameter: the client sees "[result, value]". */
	public static final class Out {
		final Object result;
		final String name;
		final Object value;

		Out(Object result, String name, Object value) {
			this.result = result;
			this.name = name;
			this.value = value;
		}
	}

	public static final String JSON_SERVICE = "CarCoolJsonService.asmx";
	public static final String AGENT_SERVICE = "AgentService.asmx";
	private static final String NS = "http://tempuri.org/";
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
	/** In the data, this stands for the server's own address (the app's Global.Host). */
	public static final String HOST = "@host/";

	public final Store store;
	private final int port;
	private final Map<String, Op> ops = new HashMap<>();
	private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	private HttpServer http;
	private ExecutorService executor;

	public StubServer(int port) {
		this.port = port;
		this.store = new Store();
		store.seed("stubserver/seed.json");
		try {
			String[] areas = new File(StubServer.class.getResource("").toURI()).list((dir, name) -> name.endsWith("Ops.class"));
			Arrays.sort(areas);
			for (String area : areas)
				Class.forName(getClass().getPackage().getName() + "." + area.replace(".class", ""))
						.getDeclaredMethod("register", StubServer.class).invoke(null, this);
		} catch (Exception e) {
			throw new IllegalStateException("an area of operations failed to register", e);
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		server.start();
		System.out.println("[stub-server] backend stand-in at " + server.serviceUrl() + " (Ctrl-C stops it)");
	}

	/** Registers an operation of CarCoolJsonService.asmx. */
	public void json(String name, Op op) {
		ops.put(JSON_SERVICE + "/" + name, op);
	}

	/** Registers an operation of AgentService.asmx. */
	public void agent(String name, Op op) {
		ops.put(AGENT_SERVICE + "/" + name, op);
	}

	/** The reply many operations answer in: {errcode, errmsg, data} (a null data is left out). */
	public static JSONObject envelope(int errcode, String errmsg, Object data) {
		JSONObject env = new JSONObject(true);
		env.put("errcode", errcode);
		env.put("errmsg", errmsg);
		env.put("data", data);
		return env;
	}

	public static Out withOut(Object result, String outName, Object outValue) {
		return new Out(result, outName, outValue);
	}

	public synchronized void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/CarCoolWebService/", this::handle);
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
		}
		http = null;
	}

	public int port() {
		return http != null ? http.getAddress().getPort() : port;
	}

	/** What the app's Global.WebServiceUrl must be to reach this server. */
	public String serviceUrl() {
		return "http://127.0.0.1:" + port() + "/CarCoolWebService/";
	}

	/** What the app's Global.Host must be: static content (images, pages) lives under it. */
	public String host() {
		return "http://127.0.0.1:" + port() + "/";
	}

	/** The SMS stand-in: the code is "sent" by printing it to the log; tests read it here. */
	void sendSms(String phone, String code) {
		smsCodes.put(phone, code);
		System.out.println("[stub-server] SMS to " + phone + ": validate code " + code);
	}

	/** The last validate code sent to a phone, or null. */
	public String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String service = path.substring(path.lastIndexOf('/') + 1);
			if (!"POST".equals(ex.getRequestMethod()) || !(JSON_SERVICE.equals(service) || AGENT_SERVICE.equals(service))) {
				send(ex, 404, "text/plain", "not found");
				return;
			}
			Element envelope = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
					.parse(ex.getRequestBody()).getDocumentElement();
			Element call = firstElement(firstElement(envelope, "Body"), null);
			// The operation is chosen by the local name of the body's first element, and the
			// SOAPAction header and that element's namespace are never read. ASP.NET ASMX
			// services, by default, instead route a SOAP 1.1 call by its SOAPAction header.
			String method = call.getLocalName();
			Map<String, String> params = new HashMap<>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element e)
					params.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI_NS, "nil")) ? null : e.getTextContent());
			Op op = ops.get(service + "/" + method);
			if (op == null) {
				fault(ex, "Server did not recognize the value of HTTP Header SOAPAction: " + NS + method + ".");
				return;
			}
			Object result;
			synchronized (store) {
				result = op.call(new Params(params));
			}
			send(ex, 200, "text/xml; charset=utf-8", envelope(response(method, result)));
		} catch (Exception e) {
			e.printStackTrace();
			fault(ex, String.valueOf(e));
		}
	}

	private String response(String method, Object result) {
		StringBuilder sb = new StringBuilder("<").append(method).append("Response xmlns=\"").append(NS).append("\">");
		if (result instanceof Out out) {
			element(sb, method + "Result", out.result);
			element(sb, out.name, out.value);
		} else if (result != null) {
			element(sb, method + "Result", result);
		}
		return sb.append("</").append(method).append("Response>").toString();
	}

	private void element(StringBuilder sb, String name, Object value) {
		String text = value == null ? "" : value instanceof String || value instanceof Number || value instanceof Boolean
				? String.valueOf(value) : JSON.toJSONString(value);
		text = text.replace(HOST, host());
		if (text.isEmpty())
			sb.append("<").append(name).append(" />");
		else
			sb.append("<").append(name).append(">").append(escape(text)).append("</").append(name).append(">");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
				+ "\" xmlns:xsi=\"" + XSI_NS + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	private void fault(HttpExchange ex, String reason) throws IOException {
		send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
				+ escape(reason) + "</faultstring></soap:Fault>"));
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Element firstElement(Node parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		throw new IllegalArgumentException("SOAP request without " + (localName == null ? "operation" : localName));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
