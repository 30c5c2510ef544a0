/*
 * Builds a public key from Base64 X.509 certificate text and verifies SHA1WithRSA signatures over
 * UTF-8 text with it. The two-argument constructor parses the certificate and stores its key in a
 * static field that verify passes to the inherited verify method. Parsing failures become
 * CSIIEncryptInitException.
 */
package com.melvitix.upay.api.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import sun.misc.BASE64Decoder;

/**
 * 公钥实现对应的RSA加密解密
 */
public class CSIIEncrypt extends AbstractEncrypt {
	/**
	 * Shared by all instances and replaced by each two-argument construction; it stays null until
	 * one of those has run.
	 */
	private static PublicKey PUBLICKKEY;
	private static final String TYPE = "X.509";
	private static final String ALGORITHM = "SHA1WithRSA";// 签名验签算法sha1withRSA
	private static final String CHARSET = "UTF-8";
	private static final String COMMON_CERT_BEGIN = "-----BEGIN CERTIFICATE-----";
	private static final String COMMON_CERT_END = "-----END CERTIFICATE-----";

	public CSIIEncrypt(String publicKeyStr, String encoding, String keyType) {
		// 此构造方法不初始化公钥
	}
	
	public CSIIEncrypt(String publicKeyStr, String encoding) {
		try {
			if (encoding == null || encoding.isEmpty() || CHARSET.equals(encoding)) {
				PUBLICKKEY = ((X509Certificate) getCertificate(publicKeyStr)).getPublicKey();
			} else {
				// For any other encoding, the text is encoded to bytes in that encoding and those
				// bytes are read back as UTF-8 before parsing.
				PUBLICKKEY = ((X509Certificate) getCertificate(new String(publicKeyStr.getBytes(encoding), CHARSET))).getPublicKey();
			}
		} catch (CertificateException e) {
			throw new CSIIEncryptInitException("init CSIIEncrypt failed, please	make sure the public key in csiiupay_sdk.properties is right.", e);
		} catch (IOException e) {
			throw new CSIIEncryptInitException("init CSIIEncrypt failed, please	make sure the public key in csiiupay_sdk.properties is right.", e);
		}
	}

	@Override
	public boolean verify(String plaintext, String signedtext) throws Exception {
		return verify(plaintext, signedtext, PUBLICKKEY, ALGORITHM, CHARSET);
	}
	
	/**
	 * 将Base64编码后的证书文件变成Certificate对象
	 */
	public static Certificate getCertificate(String derCert) throws IOException, CertificateException {
		//去掉-----BEGIN CERTIFICATE-----和-----END CERTIFICATE-----
        derCert = derCert.trim();
        // The markers are removed as plain text because they contain no regex metacharacters; only
        // the Base64 body is left to decode into DER bytes.
        derCert = derCert.replaceAll(COMMON_CERT_BEGIN, "");
        derCert = derCert.replaceAll(COMMON_CERT_END, "");
        BASE64Decoder base64 = new BASE64Decoder();
        byte[] der = base64.decodeBuffer(derCert);
		ByteArrayInputStream bIn = new ByteArrayInputStream(der);
		return CertificateFactory.getInstance(TYPE).generateCertificate(bIn);
	}

	@Override
	public String encrypt(String cleartext) throws Exception {
		return null;
	}
}
