package com.melvitix.upay.api;

/**
 * Runtime Exception for CISIIUpserviceAPI 
 * 
 * This can wrap Exceptions while calling CISIIUpserviceAPI
 */

public class CSIIUPayRuntimeAPIException extends RuntimeException {
	/**
	 * Fixed version id keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = -5881431490601117839L;

	/**
	 * Unchecked variant for failures that callers need not declare.
	 */
	public CSIIUPayRuntimeAPIException(String msg) {
		super(msg);
	}
	
	public CSIIUPayRuntimeAPIException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	public CSIIUPayRuntimeAPIException(Throwable cause) {
		super(cause);
	}
}
