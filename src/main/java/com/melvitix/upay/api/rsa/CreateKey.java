/*
 * Opens the same keystore path that CoverToPfx reads. It takes the private key under KEY_ALIAS,
 * unlocked with KEY_PASS, and the public key from that alias's certificate. Each key's encoded
 * bytes are written as Base64 text to KEY_PATH + PRI_KEY_NAME + ".key" and KEY_PATH + PUB_KEY_NAME
 * + ".key".
 */
package com.melvitix.upay.api.rsa;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import sun.misc.BASE64Encoder;

/**
 * 
 * ClassName: CreateKey  
 * Description: reads the key pair from the keystore and writes the private and public key files.
 *
 */
public class CreateKey {

	/**
	 * 从keystore中取出公私钥, Base64编码后分别写入文件
	 */
	public static void create() throws Exception {
		KeyStore ks = KeyStore.getInstance(Common.STORE_TYPE);
		FileInputStream fis = new FileInputStream(Common.KEY_PATH
				+ Common.KEY_STORE_NAME + ".keystore");
		ks.load(fis, Common.KEY_STORE_PASS.toCharArray());
		fis.close();
		// The cast throws ClassCastException if the alias holds a secret key instead of a private
		// key.
		PrivateKey privateKey = (PrivateKey) ks.getKey(Common.KEY_ALIAS,
				Common.KEY_PASS.toCharArray());
		PublicKey publicKey = ks.getCertificate(Common.KEY_ALIAS).getPublicKey();
		// 私钥为PKCS#8, 公钥为X.509编码
		write(Common.KEY_PATH + Common.PRI_KEY_NAME + ".key", privateKey.getEncoded());
		write(Common.KEY_PATH + Common.PUB_KEY_NAME + ".key", publicKey.getEncoded());
	}

	/**
	 * Writes the Base64 text as UTF-8 bytes and replaces any existing file. The file holds text,
	 * not the raw encoded key bytes.
	 */
	private static void write(String file, byte[] key) throws Exception {
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(new BASE64Encoder().encode(key).getBytes("UTF-8"));
		fos.close();
	}
}
