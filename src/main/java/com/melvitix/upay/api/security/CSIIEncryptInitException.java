/*
 * Unchecked, since the constructors that throw it declare no exceptions; it wraps keystore,
 * certificate and I/O failures so that callers see a single setup error type.
 */
package com.melvitix.upay.api.security;

import com.melvitix.upay.api.CSIIUPayRuntimeAPIException;

/**
 * 加解密初始化异常，在构造 CSIIEncrypt与CSIIDecrypt时会抛出
 */
public class CSIIEncryptInitException extends CSIIUPayRuntimeAPIException {

	private static final long serialVersionUID = -2628650859640751422L;

	public CSIIEncryptInitException(){
		super("CSIISignatureAdapter init failed, please check csiiupay_sdk.properties file");		
	}

	public CSIIEncryptInitException(String string, Throwable e) {
		super(string,e);
	}
	
	public CSIIEncryptInitException(Throwable e) {
		super(e);
	}

}
