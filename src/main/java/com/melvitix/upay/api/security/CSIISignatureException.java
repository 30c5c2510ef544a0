/*
 * Unchecked failure from signing or verification. The constructors without a message fall back to
 * a generic one, and CSIISignatureAdapter passes the underlying error in as the cause.
 */
package com.melvitix.upay.api.security;

import com.melvitix.upay.api.CSIIUPayRuntimeAPIException;

/**
 * 签名验签相关异常类
 */
public class CSIISignatureException extends CSIIUPayRuntimeAPIException {

	private static final long serialVersionUID = -4899153062094567516L;

	public CSIISignatureException(){
		super("signature failed or verify failed!");		
	}

	public CSIISignatureException(String string,Throwable e) {
		super(string,e);
	}

	public CSIISignatureException(Throwable e) {
		super("signature failed or verify failed!",e);
	}
	
}
