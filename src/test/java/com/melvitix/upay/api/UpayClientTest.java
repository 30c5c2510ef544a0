/*
 * Tests the bank-gateway client library end to end. Before the class runs, it clears
 * target/upay-keys, has GenerateRSA write the merchant key files there, and starts StubGateway on
 * port 18090 with the new merchant.cer. completeRequests builds one request for each transaction,
 * with the shared fields set by base and each one's own required fields. Tests pick requests from
 * that list by index, which ties them to its order. gateway.requests counts the posts that reached
 * the gateway, so tests compare it before and after to tell what was sent.
 */
package com.melvitix.upay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvitix.upay.api.converter.CSIIXMLParseException;
import com.melvitix.upay.api.factory.CSIIBeanFactory;
import com.melvitix.upay.api.factory.CSIIGetBeanFailedException;
import com.melvitix.upay.api.net.DefaultCSIIClient;
import com.melvitix.upay.api.notnull.CSIIRequestFieldNullException;
import com.melvitix.upay.api.request.*;
import com.melvitix.upay.api.response.AbstractCSIIResponse;
import com.melvitix.upay.api.response.IQSRResponse;
import com.melvitix.upay.api.rsa.GenerateRSA;
import com.melvitix.upay.api.security.CSIISignatureException;
import com.melvitix.upay.stubgateway.StubGateway;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The bank-gateway client library against the gateway stand-in (csiiupay_sdk.properties: 127.0.0.1:18090). */
public class UpayClientTest {

	private static final File KEYS = new File("target/upay-keys");
	/**
	 * GregorianCalendar counts months from 0, so month 0 is January, and with 19:04:05 the
	 * marshalled MerDateTime ends in 190405.
	 */
	private static final Date WHEN = new GregorianCalendar(2024, 0, 1, 19, 4, 5).getTime();
	private static StubGateway gateway;

	@BeforeClass
	public static void makeKeysAndStartGateway() throws Exception {
		// Old files are deleted first so that the length check later sees only files written in
		// this run; listFiles gives null when the folder does not exist yet.
		File[] old = KEYS.listFiles();
		for (int i = 0; old != null && i < old.length; i++) old[i].delete();
		GenerateRSA.generateRSA();
		gateway = new StubGateway(18090, new File(KEYS, "merchant.cer"));
		gateway.start();
	}

	@AfterClass
	public static void stopGateway() {
		gateway.stop();
	}

	/**
	 * Sets the fields every request shares and returns the same object typed as its subclass, so
	 * that subclass setters can follow.
	 */
	private static <R extends AbstractCSIIRequest<?>> R base(R req, String seq) {
		req.setMerchantId("M0001");
		req.setMerSeqNo(seq);
		req.setMerDateTime(WHEN);
		return req;
	}

	private static MerTransDetail detail() {
		MerTransDetail d = new MerTransDetail();
		d.setSubMerchantId("S01");
		d.setSubTransAmt(new BigDecimal("3"));
		return d;
	}

	/** A request of each of the 15 transactions with its required fields (notnull/<TransId>.properties). */
	private static List<AbstractCSIIRequest<?>> completeRequests() {
		// 12.5 is marshalled with two decimals as 12.50, and the 3 in detail is marshalled as
		// 3.00.
		BigDecimal amt = new BigDecimal("12.5");
		IPERRequest iper = base(new IPERRequest(), "S1"); iper.setTransAmt(amt); iper.setCurrency("CNY"); iper.setMerURL("http://127.0.0.1/n");
		IPEMRequest ipem = base(new IPEMRequest(), "S2"); ipem.setTransAmt(amt); ipem.setCurrency("CNY"); ipem.setMerURL("http://127.0.0.1/n");
		CCODRequest ccod = base(new CCODRequest(), "S3"); ccod.setOrgMerSeqNo("S1"); ccod.setOrgMerDate(WHEN);
		COPRRequest copr = base(new COPRRequest(), "S4"); copr.setSubMerchantId("S01"); copr.setOrgSubMerSeqNo("9"); copr.setOrgSubMerDateTime("20240101190405");
		IPSRRequest ipsr = base(new IPSRRequest(), "S5"); ipsr.setOrgMerSeqNo("S1"); ipsr.setOrgMerDate(WHEN);
		MRDWRequest mrdw = base(new MRDWRequest(), "S6"); mrdw.setSubMerchantId("S01");
		IQSRRequest iqsr = base(new IQSRRequest(), "S7"); iqsr.setSubMerchantId("S01"); iqsr.setMerTransDate(WHEN);
		CTSMRequest ctsm = base(new CTSMRequest(), "S8"); ctsm.setOutSubMerchantId("O1");
		SMSRRequest smsr = base(new SMSRRequest(), "S9"); smsr.setMerName("车酷");
		CSVRRequest csvr = base(new CSVRRequest(), "S10"); csvr.setName("张三"); csvr.setAccount("6222"); csvr.setIdType("01"); csvr.setIdNo("3401");
		BTTFRequest bttf = base(new BTTFRequest(), "S11"); bttf.setBatchNo("B1"); bttf.setTotalNum("1"); bttf.setTotalTransAmt(amt);
		bttf.setMerTransList(new ArrayList<>(Arrays.asList(detail())));
		BTFRRequest btfr = base(new BTFRRequest(), "S12"); btfr.setBatchNo("B1");
		CQCDRequest cqcd = base(new CQCDRequest(), "S13"); cqcd.setTransAmt(amt); cqcd.setSubject("洗车");
		SOARRequest soar = base(new SOARRequest(), "S14"); soar.setFileType("1"); soar.setMerTransDate(WHEN);
		QDZFRequest qdzf = base(new QDZFRequest(), "S15"); qdzf.setSubMerchantId("S01"); qdzf.setStartTime(WHEN); qdzf.setEndTime(WHEN);
		// The order here fixes both the indexes the tests use (2 CCOD, 6 IQSR, 9 CSVR, 10 BTTF)
		// and the sequence numbers, from S1 to S15.
		return Arrays.asList(iper, ipem, ccod, copr, ipsr, mrdw, iqsr, ctsm, smsr, csvr, bttf, btfr, cqcd, soar, qdzf);
	}

	@Test
	public void generateRSAMakesTheMerchantKeyMaterial() {
		for (String f : new String[] {"merchant.keystore", "merchant.cer", "merchant_pri.key", "merchant_pub.key", "merchant.pfx"}) {
			// File.length gives 0 for a missing file, so a file that was never written also fails,
			// with its name as the message.
			assertTrue(f, new File(KEYS, f).length() > 0);
		}
	}

	@Test
	public void requestIsMarshalledToTheGatewayMessage() throws Exception {
		BTTFRequest req = (BTTFRequest) completeRequests().get(10);
		// The elements run TransId, then the shared MerDateTime, MerSeqNo and MerchantId, then
		// BTTF's own fields, with the detail list nested under MerTransList.
		assertEquals("<Message><TransId>BTTF</TransId><MerDateTime>20240101190405</MerDateTime><MerSeqNo>S11</MerSeqNo>"
				+ "<MerchantId>M0001</MerchantId><BatchNo>B1</BatchNo><TotalNum>1</TotalNum><TotalTransAmt>12.50</TotalTransAmt>"
				+ "<MerTransList><MerTransDetail><SubMerchantId>S01</SubMerchantId><SubTransAmt>3.00</SubTransAmt></MerTransDetail>"
				+ "</MerTransList></Message>", req.getPlain());
	}

	@Test
	public void eachTransactionIsSignedPostedAndItsVerifiedReplyRead() throws Exception {
		int before = gateway.requests.get();
		for (AbstractCSIIRequest<?> req : completeRequests()) {
			if (req instanceof SOARRequest) {
				try {
					DefaultCSIIClient.getInstance().post(req);
					// fail is reached only if the SOAR post returns normally.
					fail();
				} catch (CSIIXMLParseException e) {
					// SOAR is discarded for QDZF: SOARResponse can't be made, so its reply is not read
				}
				continue;
			}
			AbstractCSIIResponse resp = DefaultCSIIClient.getInstance().post(req);
			// getRespTyp names the response class the client must build, and the reply must repeat
			// the request's TransId and MerSeqNo with the gateway's NOT_PAID code.
			assertSame(req.getRespTyp(), resp.getClass());
			assertEquals(req.getTransId(), resp.getTransId());
			assertEquals(req.getMerSeqNo(), resp.getMerSeqNo());
			assertEquals(StubGateway.NOT_PAID, resp.getRespCode());
			assertEquals("交易未支付", resp.getRespMessage());
		}
		// IQSR is posted a second time to check that isFailure is true for the not-paid code.
		IQSRResponse notPaid = DefaultCSIIClient.getInstance().post((IQSRRequest) completeRequests().get(6));
		assertTrue(notPaid.isFailure());
		assertTrue(DefaultCSIIClient.getInstance().sendReq(completeRequests().get(0)).matches("<Message>.*<TransAmt>12.50</TransAmt>.*</Message><Signature>.+</Signature>"));
		// The 17 posts are the 15 from the loop, SOAR included because it reaches the gateway
		// before its reply fails to parse, plus the second IQSR and the sendReq.
		assertEquals(before + 17, gateway.requests.get());
	}

	@Test
	public void requestMissingARequiredFieldIsRefusedBeforeItIsSent() throws Exception {
		int before = gateway.requests.get();
		// The three requests cover the three ways a required field counts as absent: null, an
		// empty string and an empty list.
		CCODRequest noOrgDate = (CCODRequest) completeRequests().get(2);
		noOrgDate.setOrgMerDate(null);
		CSVRRequest emptyName = (CSVRRequest) completeRequests().get(9);
		emptyName.setName("");
		BTTFRequest noDetails = (BTTFRequest) completeRequests().get(10);
		noDetails.setMerTransList(new ArrayList<MerTransDetail>());
		for (AbstractCSIIRequest<?> req : Arrays.asList(noOrgDate, emptyName, noDetails)) {
			try {
				DefaultCSIIClient.getInstance().post(req);
				fail(req.getTransId());
			} catch (CSIIRequestFieldNullException e) {
				assertTrue(e.getMessage().matches("(OrgMerDate|Name|MerTransList) should not be null!"));
			}
		}
		// The count does not change, so the required-field check happens before anything is sent.
		assertEquals(before, gateway.requests.get());
	}

	@Test
	public void replyWhoseSignatureDoesNotVerifyIsRefused() throws Exception {
		// forgeReplies is shared state on the gateway, so the finally block resets it and later
		// tests get replies that verify even if this one fails.
		gateway.forgeReplies = true;
		try {
			DefaultCSIIClient.getInstance().post(completeRequests().get(0));
			fail();
		} catch (CSIIUPayRuntimeAPIException e) {
			assertTrue(e.getMessage().startsWith("verify failed!"));
		} finally {
			gateway.forgeReplies = false;
		}
		try {
			// A signature that does not match the message is refused by the signature bean itself,
			// without any post.
			CSIIBeanFactory.getInstance().getCSIISignature().verify("<Message></Message>", "bm90IGEgc2lnbmF0dXJl");
			fail();
		} catch (CSIISignatureException e) {
			assertEquals("verify failed!", e.getMessage());
		}
	}

	@Test
	public void replyThatIsNotWellFormedOrOfAnUnknownFormatIsRefused() throws Exception {
		try {
			// The RespCode element is never closed, so the reply is not well-formed XML.
			CSIIBeanFactory.getInstance().getParse("xml").parse("<Message><RespCode>000000</Message>", IQSRResponse.class);
			fail();
		} catch (CSIIXMLParseException e) {
			assertEquals("parse xml to bean failed!", e.getMessage());
		}
		try {
			// The parser is refused as soon as it is requested under any format name other than
			// xml or json.
			CSIIBeanFactory.getInstance().getParse("csv");
			fail();
		} catch (CSIIGetBeanFailedException e) {
			assertTrue(e.getMessage().startsWith("only xml and json are supported!"));
		}
	}
}
