/*
 * Holds one signer and one verifier, both built from configuration when the class loads, and
 * routes sign and verify to them. Any failure is turned into CSIISignatureException.
 */
package com.melvitix.upay.api.security;

import com.melvitix.upay.api.factory.CSIISourceFactory;

/**
 * 签名验签的适配器。负责签名时调用解密器的sign，负责验签时调用加密器的verify
 * 单例模式
 */
public final class CSIISignatureAdapter implements CSIISignature {
	private static final String KEYPATH = "keyPath";
	private static final String KEYPASS = "keyPass";
	private static final String PUBKEY = "pubKey";
	private static final String KEYTYPE = "keyType";

	private Decrypt decrypt;
	private Encrypt encrypt;

	/**
	 * Created eagerly during class initialisation, so a bad configuration makes the first
	 * getInstance fail with an ExceptionInInitializerError wrapping the CSIIEncryptInitException.
	 */
	private static CSIISignature ADAPTER = new CSIISignatureAdapter();
	
	public static CSIISignature getInstance() {
		return ADAPTER;
	}

	private CSIISignatureAdapter() {
		CSIISourceFactory configFactory = CSIISourceFactory.getInstance();
		String keyPath = configFactory.getValue(KEYPATH);
		String keyPass = configFactory.getValue(KEYPASS);
		String pubKey = configFactory.getValue(PUBKEY);
		String keyType = configFactory.getValue(KEYTYPE);

		decrypt = new CSIIDecrypt(keyPath, keyPass, keyType);
		// Passing null as the encoding means the configured public key text is parsed as it
		// stands.
		encrypt = new CSIIEncrypt(pubKey, null);

		System.out.println("CSIISignatureAdapter init success!");
	}

	@Override
	public String sign(String cleartext) throws CSIISignatureException{
		try {
			return decrypt.sign(cleartext);
		} catch (Exception e) {
			// Callers see one exception type whatever went wrong; the cause keeps the original
			// error.
			throw new CSIISignatureException("sign failed!",e);
		}
	}

	@Override
	public boolean verify(String plaintext, String signedtext) throws CSIISignatureException{
		try {
			return encrypt.verify(plaintext, signedtext);
		} catch (Exception e) {
			throw new CSIISignatureException("verify failed!", e);
		}
	}

}
