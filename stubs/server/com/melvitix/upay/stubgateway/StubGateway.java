/*
 * Stand-in for the bank payment gateway that com.melvitix.upay posts to (server.transurl in
 * csiiupay_sdk.properties), which is a billing service and can't be had here. It takes the form
 * Plain=<xml>&Signature=<base64>, verifies the signature (SHA1withRSA) with the merchant's
 * certificate that rsa/GenerateRSA made, refuses a bad one with HTTP 403, and answers every
 * transaction as not paid: <Message>...</Message><Signature>...</Signature>, signed with its own key
 * (server-data/upay-gateway.key), whose certificate is pubKey in csiiupay_sdk.properties.
 */
package com.melvitix.upay.stubgateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubGateway {

	public static final String NOT_PAID = "999999";

	/** Requests received, whether their signature verified or not. */
	public final AtomicInteger requests = new AtomicInteger();

	/** When set, each reply is altered after it is signed (a forged "paid"), so it does not verify. */
	public volatile boolean forgeReplies;

	private final HttpServer server;
	private final File merchantCert;
	private final PrivateKey key;

	public StubGateway(int port, File merchantCert) throws Exception {
		this.merchantCert = merchantCert;
		String pem;
		try (InputStream in = StubGateway.class.getResourceAsStream("/upay-gateway.key")) {
			pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
		}
		byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
		key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/upay", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws java.io.IOException {
		requests.incrementAndGet();
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String plain = form.getOrDefault("Plain", "");
		String reply;
		int status = 200;
		try {
			Signature verifier = Signature.getInstance("SHA1withRSA");
			try (InputStream in = new FileInputStream(merchantCert)) {
				verifier.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(in));
			}
			verifier.update(plain.getBytes(StandardCharsets.UTF_8));
			if (!verifier.verify(Base64.getMimeDecoder().decode(form.getOrDefault("Signature", "")))) {
				throw new SecurityException("signature does not verify");
			}
			String message = "<Message>" + tag(plain, "TransId") + tag(plain, "MerchantId") + tag(plain, "MerSeqNo")
					+ tag(plain, "TransAmt") + "<RespCode>" + NOT_PAID + "</RespCode><RespMessage>交易未支付</RespMessage></Message>";
			Signature signer = Signature.getInstance("SHA1withRSA");
			signer.initSign(key);
			signer.update(message.getBytes(StandardCharsets.UTF_8));
			String signature = Base64.getEncoder().encodeToString(signer.sign());
			if (forgeReplies) {
				message = message.replace(NOT_PAID, "000000");
			}
			reply = message + "<Signature>" + signature + "</Signature>";
		} catch (Exception e) {
			status = 403;
			reply = "refused: " + e.getMessage();
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">[^<]*</" + name + ">").matcher(xml);
		return m.find() ? m.group() : "";
	}

	/** Args: [port, default 18090] [merchant certificate, default target/upay-keys/merchant.cer]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
		File cert = new File(args.length > 1 ? args[1] : "target/upay-keys/merchant.cer");
		new StubGateway(port, cert).start();
		System.out.println("upay gateway stand-in on http://127.0.0.1:" + port + "/upay (merchant certificate " + cert + ")");
	}
}
