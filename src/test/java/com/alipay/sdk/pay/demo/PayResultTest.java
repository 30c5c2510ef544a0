/*
 * A single test covers well-formed, reordered, empty and broken input, each checked through
 * getResultStatus and getResult.
 */
package com.alipay.sdk.pay.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Alipay's raw pay result: "resultStatus={..};memo={..};result={..}", in any order, values may hold "}" and ";". */
public class PayResultTest {

	@Test
	public void readsStatusAndResultAndToleratesMalformedText() {
		// The result value holds nested braces plus a ";" and a "}" inside a quoted string. Only
		// the outer braces are removed, so the JSON comes back whole.
		PayResult paid = new PayResult("resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"},\"sign\":\"a;b}\"}}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"},\"sign\":\"a;b}\"}", paid.getResult());

		// Keys in a different order parse the same way, and an empty pair of braces gives "", not
		// null.
		PayResult cancelled = new PayResult("memo={用户取消};result={};resultStatus={6001}");
		assertEquals("6001", cancelled.getResultStatus());
		assertEquals("", cancelled.getResult());

		// Text without the key={value} form, or none at all, gives no status: the pay screens treat it as not paid.
		PayResult garbage = new PayResult("9000");
		assertNull(garbage.getResultStatus());
		assertNull(garbage.getResult());
		assertNull(new PayResult(null).getResultStatus());
		// memo is never closed and result is missing, so result is null. resultStatus, which is
		// complete earlier in the text, is still read.
		PayResult partial = new PayResult("resultStatus={4000};memo={系统繁忙");
		assertEquals("4000", partial.getResultStatus());
		assertNull(partial.getResult());
	}
}
