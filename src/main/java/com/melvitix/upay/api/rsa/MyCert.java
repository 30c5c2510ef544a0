/*
 * Creates a keystore and exports its certificate by launching the JDK keytool as a separate
 * process, using settings from Common. Call genkey before export; the process is only started, not
 * awaited, so the caller must give keytool time to finish first.
 */
package com.melvitix.upay.api.rsa;

import java.io.File;
import java.util.Arrays;

/**
 * 
 * ClassName: MyCert  
 * Description: creates the keystore and exports the certificate with keytool.
 *
 */
public class MyCert {

	/**
	 * keystore密码
	 */
	private String storePass = Common.KEY_STORE_PASS;

	private String CS = Common.CS;

	/**
	 * 执行jdk命令
	 * 
	 * @param s
	 */
	public void execCommand(String[] s) {
		// 未配置命令解释器(key.CS, Windows下为cmd)时去掉 "CS /k start", 直接执行keytool
		if (this.CS == null || this.CS.isEmpty()) {
			// Drops the first three entries, CS, "/k" and "start", so {null, "/k", "start",
			// "keytool", ...} runs as {"keytool", ...}.
			s = Arrays.copyOfRange(s, 3, s.length);
		}
		for (int i = 0; i < s.length; i++) {
			System.out.print(s[i] + " ");
		}
		try {
			// Returns once the process starts; launch errors are only printed.
			Runtime.getRuntime().exec(s);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void execCommand(String s) {
			try {
				Runtime.getRuntime().exec(s);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}

	/**
	 * 产生证书，参见PKI
	 */
	public void genkey() {
		File path = new File(Common.KEY_PATH);
		if(!path.exists()){
			path.mkdirs();
		}
		// Each distinguished-name value is wrapped in parentheses, so a CN of abc becomes
		// CN=(abc).
		execCommand(new String[] { this.CS, "/k", "start", "keytool", "-genkey",
				"-validity", Common.VAIL_DAY, "-keysize", Common.KEY_SIZE,
				"-alias", Common.KEY_ALIAS, "-keyalg", Common.KEY_ALGORITHM,
				"-keystore",
				Common.KEY_PATH + Common.KEY_STORE_NAME + ".keystore", "-dname",
				"CN=(" + Common.KEY_CN + "), OU=(" + Common.KEY_OU + "), O=("
						+ Common.KEY_O + "), L=(" + Common.KEY_L + "), ST=("
						+ Common.KEY_ST + "), C=(" + Common.KEY_C + ")",
				"-storepass", this.storePass, "-keypass", Common.KEY_PASS, "-v" });
	}

	/**
	 * 导出证书
	 */
	public void export() {
		execCommand(new String[] { this.CS, "/k", "start", "keytool", "-export",
				"-keystore",
				Common.KEY_PATH + Common.KEY_STORE_NAME + ".keystore", "-alias",
				Common.KEY_ALIAS, "-file",Common.KEY_PATH+Common.KEY_CER_NAME+".cer", "-storepass",
				this.storePass });

	}

	/**
	 * 测试.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		System.out.println("----测试开始----");
		MyCert myCert = new MyCert();
		myCert.genkey();
		try {
			// Pauses so keytool can write the keystore before export reads it.
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		myCert.export();
		System.out.println("----测试结束----");
	}
}
