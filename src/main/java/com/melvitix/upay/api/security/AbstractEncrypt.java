/*
 * Checks a Base64 signature against text with a public key, the counterpart of the signing in
 * AbstractDecrypt; subclasses pass in their own key, algorithm and charset.
 */
package com.melvitix.upay.api.security;

import java.security.PublicKey;
import java.security.Signature;

import sun.misc.BASE64Decoder;

public abstract class AbstractEncrypt implements Encrypt {

	@Override
	public boolean verify(String plaintext, String signedtext,PublicKey publicKey, String algorithm, String charset) throws Exception {
        Signature signature = Signature.getInstance(algorithm);
        signature.initVerify(publicKey);
        signature.update(plaintext.getBytes(charset));

        //base64
        BASE64Decoder decoder = new BASE64Decoder();
        // Base64 is undone first because sign returns the signature encoded; verify returns false
        // when the signature does not match the text.
        byte[] rawVerified = decoder.decodeBuffer(signedtext);
        
        return signature.verify(rawVerified);
	}

	@Override
	public String encrypt(String plaintext, PublicKey privateKey, String algorithm,
			String charset) throws Exception {
		return null;
	}

}
