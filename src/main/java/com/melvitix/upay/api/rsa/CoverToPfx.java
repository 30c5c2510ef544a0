/*
 * Reads the keystore file at KEY_PATH + KEY_STORE_NAME + ".keystore" and takes the key entry under
 * KEY_ALIAS. It writes that key and its certificate chain into a new store of type Common.PKCS12
 * at KEY_PATH + KEY_PFX_NAME + ".pfx". KEY_STORE_PASS opens the source file; KEY_PASS unlocks the
 * key and also protects both the new entry and the output file.
 */
package com.melvitix.upay.api.rsa;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyStore;

/**
 * 
 * ClassName: CoverToPfx  
 * Description: copies the key entry of the keystore into a pfx (PKCS12) file, the file that
 * csiiupay_sdk.properties names as keyPath.
 *
 */
public class CoverToPfx {

	/**
	 * keystore转为pfx证书, 私钥与证书链不变, 密码为key.keypass
	 */
	public static void coverToPfx() throws Exception {
		KeyStore ks = KeyStore.getInstance(Common.STORE_TYPE);
		FileInputStream fis = new FileInputStream(Common.KEY_PATH
				+ Common.KEY_STORE_NAME + ".keystore");
		ks.load(fis, Common.KEY_STORE_PASS.toCharArray());
		fis.close();
		char[] pass = Common.KEY_PASS.toCharArray();
		Key key = ks.getKey(Common.KEY_ALIAS, pass);

		KeyStore pfx = KeyStore.getInstance(Common.PKCS12);
		// Loading with a null stream creates an empty store. A KeyStore must be loaded before
		// setKeyEntry can be called.
		pfx.load(null, pass);
		pfx.setKeyEntry(Common.KEY_ALIAS, key, pass,
				ks.getCertificateChain(Common.KEY_ALIAS));
		// An existing file with that name is overwritten.
		FileOutputStream fos = new FileOutputStream(Common.KEY_PATH
				+ Common.KEY_PFX_NAME + ".pfx");
		pfx.store(fos, pass);
		fos.close();
	}
}
