package com.melvitix.upay.api.rsa;

/**
 * 
 * ClassName: GenerateRSA  
 * Description: generates keystore, certificate, key pair and pfx file.
 *
 */
public final class GenerateRSA {

	/**
	 * 产生RSA证书
	 * @throws Exception 
	 */
	public static void generateRSA() throws Exception {
		MyCert myCert = new MyCert();
		// These instances are discarded; only the static methods are used.
		new CreateKey();
		new CoverToPfx();
		System.out.println("----生成keystore----");
		myCert.genkey();
		// The sleeps give the asynchronously launched keytool processes time to finish, because
		// each step reads the file the previous step wrote.
		Thread.sleep(10000);
		System.out.println("----生成cer证书----");
		myCert.export();
		Thread.sleep(10000);
		System.out.println("----生成公私钥----");
		CreateKey.create();
		Thread.sleep(5000);
		System.out.println("----生成pfx证书----");
		CoverToPfx.coverToPfx(); 
	}
}
