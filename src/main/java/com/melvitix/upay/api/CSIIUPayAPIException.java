package com.melvitix.upay.api;

/**
 * Exception for CISIIUpserviceAPI 
 * 
 * This can wrap Exceptions while calling CISIIUpserviceAPI
 */

public class CSIIUPayAPIException extends Exception {
	/**
	 * Fixed version id keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = -3636940378271891806L;

	/**
	 * Checked variant: callers must catch or declare it.
	 */
	public CSIIUPayAPIException(String msg) {
		super(msg);
	}
	
	public CSIIUPayAPIException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	public CSIIUPayAPIException(Throwable cause) {
		super(cause);
	}
}
