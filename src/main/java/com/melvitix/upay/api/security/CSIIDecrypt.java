/*
 * Loads a private key from a keystore file at construction and signs text with it using
 * SHA1WithRSA over UTF-8 bytes. The constructor takes the key under the keystore's last alias and
 * keeps it in a static field that sign hands to the inherited sign method; load failures are
 * rethrown as CSIIEncryptInitException.
 */
package com.melvitix.upay.api.security;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Enumeration;

/**
 * 私钥实现对应的RSA加密解密
 */
public class CSIIDecrypt extends AbstractDecrypt {
	/**
	 * Static, so every instance shares one key: each construction replaces it, and sign on any
	 * instance uses the key from the most recent construction.
	 */
	private static PrivateKey PRIVATEKEY;
	private static final String ALGORITHM_CIPER = "RSA";
	private static final String ALGORITHM = "SHA1WithRSA";
	private static final String KEYTYPE = "PKCS12";
	private static final String CHARSET = "UTF-8";

	public CSIIDecrypt(String keyPath, String keyPass, String keyType) {
		if(keyType == null){
			keyType = KEYTYPE; 
		}
		try {
			PRIVATEKEY = generatePrivateKey(keyPath, keyPass, keyType);
		} catch (UnrecoverableKeyException e) {
			throw new CSIIEncryptInitException(e);
		} catch (KeyStoreException e) {
			throw new CSIIEncryptInitException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new CSIIEncryptInitException(e);
		} catch (IOException e) {
			throw new CSIIEncryptInitException("init CSIIDecrypt failed, please make sure the private key path in csiiupay_sdk.properties is right.", e);
		}
	}

	private static PrivateKey generatePrivateKey(String keyPath, String keyPass,String keyType) throws UnrecoverableKeyException,
			KeyStoreException, NoSuchAlgorithmException, IOException {
		PrivateKey privateKey;
		//默认是用PKCS12
		KeyStore ks = KeyStore.getInstance(keyType);
		FileInputStream fis = new FileInputStream(keyPath);

		char[] key = null;
		// A null or empty password becomes a null array, which KeyStore.load accepts.
		if (keyPass != null && !keyPass.isEmpty()) {
			key = keyPass.toCharArray();
		}
		try {
			ks.load(fis, key);
		} catch (CertificateException e) {
			throw new CSIIEncryptInitException("init CSIIDecrypt failed, please make sure the private key password in csiiupay_sdk.properties is right.", e);
		}
		fis.close();
		String alias = null;
		Enumeration<String> enu = ks.aliases();
		// Keeps the last alias the enumeration yields, so with aliases a then b the key under b is
		// loaded; the same password that opened the keystore is used to unlock that key.
		while (enu.hasMoreElements()) {// 取最后一个别名
		    alias = enu.nextElement();
		}
		privateKey = (PrivateKey) ks.getKey(alias, key);
		return privateKey;
	}

	@Override
	public String sign(String cleartext) throws Exception {
		return sign(cleartext, PRIVATEKEY, ALGORITHM, CHARSET);
	}

	@Override
	public byte[] decrypt(String ciphertext) throws Exception {
		return null;
	}

}
