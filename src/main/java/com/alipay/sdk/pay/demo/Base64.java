/*
 * Wraps java.util.Base64. encode gives standard padded text with no line breaks, and decode uses
 * the MIME decoder.
 */
package com.alipay.sdk.pay.demo;

/**
 * Base64 编解码(标准字母表,带 '=' 补位,不换行)
 */
public final class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/** 跳过字母表以外的字符(如换行) */
	public static byte[] decode(String str) {
		return java.util.Base64.getMimeDecoder().decode(str);
	}
}
