/*
 * Contract for signing outgoing text and checking incoming signatures, reporting failures as
 * CSIISignatureException.
 */
package com.melvitix.upay.api.security;

public interface CSIISignature {

	/**
	 * 签名方法
	 */
	public String sign(String cleartext) throws CSIISignatureException;

	/**
	 * 验签方法
	 */
	public boolean verify(String plaintext, String signedtext) throws CSIISignatureException;
}
