/*
 * Public-key counterpart of Decrypt: the short methods use the implementation's stored key and
 * settings, while the long ones take key, algorithm and charset from the caller.
 */
package com.melvitix.upay.api.security;

import java.security.PublicKey;

public interface Encrypt {
	
	/**
	 * 加密字符串
	 */
	public String encrypt(String cleartext) throws Exception;
	
	/**
	 * 加密字符串
	 */
	public String encrypt(String cleartext, PublicKey privateKey, String algorithm, String charset) throws Exception;
	
	/**
	 * 验签
	 */
	public boolean verify(String plaintext, String signedtext) throws Exception;
	
	/**
	 * 验签
	 */
	public boolean verify(String plaintext, String signedtext, PublicKey publicKey, String algorithm, String charset) throws Exception;
	
}
