/*
 * Signs text with a private key for subclasses, which pass in their own key, algorithm and
 * charset; the raw signature bytes are returned as Base64 text.
 */
package com.melvitix.upay.api.security;

import java.security.PrivateKey;
import java.security.Signature;

import sun.misc.BASE64Encoder;

public abstract class AbstractDecrypt implements Decrypt {

	@Override
	public String sign(String cleartext, PrivateKey privateKey,
			String algorithm, String charset) throws Exception {
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(privateKey);
        // The charset fixes which bytes get signed, so the verifier must encode the same text the
        // same way or the check fails.
        signature.update(cleartext.getBytes(charset));
        byte[] rawSign = signature.sign();
        //Base64
        BASE64Encoder encoder = new BASE64Encoder();
        String encSign = encoder.encode(rawSign);
        return encSign;
	}

	@Override
	public byte[] decrypt(String ciphertext, PrivateKey privateKey, String algorithm,
			String charset) throws Exception {
		return null;
	}

}
