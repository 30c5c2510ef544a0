/*
 * Private-key side of the security layer: the one-argument methods use the implementation's own
 * key and settings, while the four-argument ones take key, algorithm and charset explicitly.
 */
package com.melvitix.upay.api.security;

import java.security.PrivateKey;

public interface Decrypt {
	
	/**
	 * 解密字符串
	 */
	public byte[] decrypt(String ciphertext) throws Exception;
	
	/**
	 * 解密字符串
	 */
	public byte[] decrypt(String ciphertext, PrivateKey privateKey, String algorithm, String charset) throws Exception;
	
	/**
	 * 签名
	 */
	public String sign(String cleartext) throws Exception;
	
	/**
	 * 签名
	 */
	public String sign(String cleartext, PrivateKey privateKey, String algorithm, String charset) throws Exception;
	
}
