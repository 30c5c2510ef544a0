/*
 * Loads key-generation settings once, when the class is first used, by reading each named property
 * from the shared CSIISourceFactory instance into a public static field. MyCert reads these values
 * to build keytool command lines for the keystore and certificate.
 */
package com.melvitix.upay.api.rsa;

import com.melvitix.upay.api.factory.CSIISourceFactory;

/**
 * 
 * ClassName: Common  
 * Description: key generation settings read from the configuration.
 *
 */
public class Common {

	/**
	 * Must stay declared above every other field: static initializers run in textual order, so
	 * moving it lower would leave it null when the other fields read from it.
	 */
	public static CSIISourceFactory sourceFactory = CSIISourceFactory
			.getInstance();

	public static final String KEY_STORE_PASS = sourceFactory
			.getValue("key.storepass");
	// 命令解释器
	public static final String CS = sourceFactory.getValue("key.CS");
	public static final String KEY_PASS = sourceFactory.getValue("key.keypass");
	public static final String KEY_SIZE = sourceFactory.getValue("key.size");
	public static final String VAIL_DAY = sourceFactory
			.getValue("key.validay");
	public static final String KEY_ALGORITHM = sourceFactory
			.getValue("key.algorithm");
	public static final String KEY_ALIAS = sourceFactory.getValue("key.alias");
	/**
	 * Joined to file names with no separator added, so the configured path needs its own trailing
	 * one; a path "keys/" with store name "upay" gives "keys/upay.keystore".
	 */
	public static final String KEY_PATH = sourceFactory.getValue("key.path");
	public static final String KEY_STORE_NAME = sourceFactory
			.getValue("key.keystorename");
	public static final String KEY_CER_NAME = sourceFactory
			.getValue("key.cername");
	public static final String KEY_PFX_NAME = sourceFactory
			.getValue("key.pfxname");
	public static final String KEY_CN = sourceFactory.getValue("key.CN");
	public static final String KEY_OU = sourceFactory.getValue("key.OU");
	public static final String KEY_O = sourceFactory.getValue("key.O");
	public static final String KEY_L = sourceFactory.getValue("key.L");
	public static final String KEY_ST = sourceFactory.getValue("key.ST");
	public static final String KEY_C = sourceFactory.getValue("key.C");
	public static final String PRI_KEY_NAME = sourceFactory
			.getValue("key.prikeyname");
	public static final String PUB_KEY_NAME = sourceFactory
			.getValue("key.pubkeyname");
	public static final String STORE_TYPE = sourceFactory
			.getValue("key.storetype");
	public static final String PKCS12 = sourceFactory
			.getValue("keyType");

}
