/*
 * Builds the ampersand-joined parameter string for a CCB payment from the order details. tryPay
 * adds the pairs in a fixed order through append, which URL-encodes each value. The helper keeps
 * no state, so one instance can build any number of strings.
 */
package com.android.ccbnetpay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 建行支付：拼装交给建行 SDK（CcbPayPlatform.Builder.setParams）的参数串，
 * 形如 "ORDERID=..&PAYMENT=..&CURCODE=01&TXCODE=520100&..."，各值按 UTF-8 做 URL 编码。
 * 商户号、柜台号和签名不在源码里，参数串不含它们。
 */
public class CcbnetPayHelper {
	/** 币种：人民币 */
	private static final String CURCODE = "01";
	/** 交易码：支付 */
	private static final String TXCODE = "520100";

	/**
	 * @param payOrderId 支付单号
	 * @param total      金额（元）
	 * @param merchant   商户名称
	 * @param subject    商品名称
	 * @param detail     商品详情
	 * @param ip         客户端 IP
	 * @return 参数串
	 */
	public String tryPay(String payOrderId, double total, String merchant, String subject, String detail, String ip) {
		StringBuilder sb = new StringBuilder();
		append(sb, "ORDERID", payOrderId);
		// Locale.US keeps a dot as the decimal separator, and %.2f rounds to two places. For
		// example, 12.5 gives 12.50 and 3.456 gives 3.46.
		append(sb, "PAYMENT", String.format(Locale.US, "%.2f", total));
		append(sb, "CURCODE", CURCODE);
		append(sb, "TXCODE", TXCODE);
		append(sb, "TYPE", "1");
		append(sb, "CLIENTIP", ip);
		append(sb, "REGINFO", merchant);
		append(sb, "PROINFO", subject);
		append(sb, "REMARK1", detail);
		return sb.toString();
	}

	private static void append(StringBuilder sb, String key, String value) {
		// The first pair gets no '&' and every later pair is prefixed with one, so the order of
		// append calls is the order in the string.
		if (sb.length() > 0) {
			sb.append('&');
		}
		sb.append(key).append('=');
		// A null value leaves the key with an empty value. For example, a null ip gives CLIENTIP=
		// followed by &REGINFO.
		if (value != null) {
			try {
				// URLEncoder applies form encoding: a space becomes '+', and an '&' or '=' inside
				// a value is escaped, so it cannot split the pairs.
				sb.append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not expected to run.
				throw new IllegalStateException(e);
			}
		}
	}
}
