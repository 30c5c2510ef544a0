/*
 * Signs in with an SMS code through SoapWebServiceUtil against a StubServer started fresh for each
 * test on a free port. Global.WebServiceUrl is pointed at that server before any call, because the
 * transport reads it. The server exposes the last code it sent, so the test can log in without a
 * phone. The first test covers a first login creating the customer, a later login, and auto-login
 * by device. The second covers a wrong code and a reused code being refused.
 */
package com.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.common.util.Global;
import com.android.stubserver.StubServer;

/** Sign-in by SMS code through the app's SOAP transport against the backend stand-in. */
public class SignInTest {
	private static final String SERVICE = "CarCoolJsonService.asmx";
	private static final String PHONE = "13912345678";
	private StubServer server;
	private final SoapWebServiceUtil soap = new SoapWebServiceUtil();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which serviceUrl then reports.
		server = new StubServer(0);
		server.start();
		Global.WebServiceUrl = server.serviceUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void codeFromSmsLogsInAndFirstLoginCreatesTheCustomer() throws Exception {
		// The send call answers with the text true.
		assertEquals("true", soap.getRespondData(SERVICE, "SendPhoneValidateCode", Map.of("phone", PHONE)));
		String code = server.lastSmsCode(PHONE);
		// A correct code is answered with a single space. Anything else is a refusal.
		assertEquals(" ", soap.getRespondData(SERVICE, "CheckPhoneValidateCode", Map.of("phone", PHONE, "code", code)));

		String cusId = login(code, "ipa-device-1", "A&<1>");
		// A digits-only reply is a customer id. Other text is an error, which is why success is
		// judged by this pattern.
		assertTrue(cusId, cusId.matches("\\d+"));
		JSONObject info = JSON.parseArray((String) soap.getRespondData(SERVICE, "LoadCustomerInfo", Map.of("cusId", cusId)))
				.getJSONObject(0);
		assertEquals(PHONE, info.getString("ccusmobile"));
		// The share code comes back exactly as sent, so characters special in XML survive the SOAP
		// round trip.
		assertEquals("A&<1>", info.getString("csharecodefrom"));

		// Next time: a new code, the same customer; the device that logged in may auto-login, another may not.
		soap.getRespondData(SERVICE, "SendPhoneValidateCode", Map.of("phone", PHONE));
		assertEquals(cusId, login(server.lastSmsCode(PHONE), "ipa-device-1", null));
		assertEquals(cusId, soap.getRespondData(SERVICE, "CustomerAutoLoginByPhone",
				Map.of("mobilePhone", PHONE, "machineId", "ipa-device-1")));
		// A device that never logged in gets something other than the customer id.
		assertNotEquals(cusId, soap.getRespondData(SERVICE, "CustomerAutoLoginByPhone",
				Map.of("mobilePhone", PHONE, "machineId", "ipa-other")));
	}

	@Test
	public void wrongOrUsedCodeIsRefused() throws Exception {
		soap.getRespondData(SERVICE, "SendPhoneValidateCode", Map.of("phone", PHONE));
		String code = server.lastSmsCode(PHONE);
		// Chooses a code that can never equal the one that was sent.
		String wrong = code.equals("123456") ? "654321" : "123456";
		assertNotEquals(" ", soap.getRespondData(SERVICE, "CheckPhoneValidateCode", Map.of("phone", PHONE, "code", wrong)));
		assertTrue(!login(wrong, "ipa-device-1", null).matches("\\d+"));

		login(code, "ipa-device-1", null);
		assertTrue("a code logs in once", !login(code, "ipa-device-1", null).matches("\\d+"));
	}

	/**
	 * Calls CustomerLoginByPhone for PHONE with dcId 1. shareCode is sent only when non-null, so
	 * null leaves the parameter out.
	 */
	private String login(String code, String machineId, String shareCode) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobilePhone", PHONE);
		params.put("validateCode", code);
		params.put("dcId", "1");
		params.put("machineId", machineId);
		if (shareCode != null)
			params.put("shareCode", shareCode);
		return (String) soap.getRespondData(SERVICE, "CustomerLoginByPhone", params);
	}
}
