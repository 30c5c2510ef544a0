/*
 * Pins the reply shapes SoapWebServiceUtil.getRespondData hands to callers and the failures it
 * throws, against a StubServer started for each test. A void operation gives null, and an empty
 * anyType result gives the text anyType{}. A result plus an out value comes back as a bracketed
 * pair, and a scalar result as its text. Faults, HTTP errors and a closed port each throw, the
 * last two as IOException.
 */
package com.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.android.common.util.Global;
import com.android.stubserver.StubServer;

/** The reply conventions the app's callers rely on (notes/net.md section 2.1), against the backend stand-in. */
public class SoapWebServiceUtilTest {
	private static final String SERVICE = "CarCoolJsonService.asmx";
	private StubServer server;
	private final SoapWebServiceUtil soap = new SoapWebServiceUtil();

	@Before
	public void startServer() throws Exception {
		server = new StubServer(0);
		server.start();
		Global.WebServiceUrl = server.serviceUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void repliesAreNullForVoidAnyTypeWhenEmptyAndBracketedForTwoValues() throws Exception {
		assertNull(soap.getRespondData(SERVICE, "CustomerLocation", Map.of("cusId", 1001, "px", 120.7, "py", 28.0)));
		assertEquals("anyType{}", soap.getRespondData(SERVICE, "GetURLOfHomePageAD", Map.of("paId", 999)));
		// balance as the result, score as the out parameter; callers split at the last comma
		assertEquals("[120.5, 300.0]", soap.getRespondData(SERVICE, "GetCustomerBalance", Map.of("cusId", 1001)));
		assertTrue(((String) soap.getRespondData(SERVICE, "GetServerTime", null)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void transportFailuresAndFaultsThrow() throws Exception {
		try {
			soap.getRespondData(SERVICE, "NoSuchOperation", null);
			fail("a SOAP fault must throw");
		} catch (Exception expected) {
			// The fault's message names the operation that failed.
			assertTrue(expected.getMessage(), expected.getMessage().contains("NoSuchOperation"));
		}
		try {
			soap.getRespondData("NoSuchService.asmx", "GetServerTime", null);
			fail("an HTTP error must throw");
		} catch (java.io.IOException expected) {
			// An unknown service path is an HTTP 404, and the status shows in the message.
			assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
		}
		server.stop();
		// The socket only finds a free port and is closed at the end of the block, so nothing
		// listens there when the call is made.
		try (ServerSocket free = new ServerSocket(0)) {
			Global.WebServiceUrl = "http://127.0.0.1:" + free.getLocalPort() + "/CarCoolWebService/";
		}
		try {
			soap.getRespondData(SERVICE, "GetServerTime", null, 2000);
			fail("nothing listening must throw");
		} catch (java.io.IOException expected) {
		}
	}
}
