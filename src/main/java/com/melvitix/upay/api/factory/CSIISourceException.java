/*
 * Exception type for configuration-loading failures: the merchant file not found, an undecodable
 * classpath path, or an unreadable properties resource. The cause-only form uses a fixed message.
 */
package com.melvitix.upay.api.factory;

import com.melvitix.upay.api.CSIIUPayRuntimeAPIException;

/**
 * 
 * 类说明:CSIISource相关的exception
 * <p>
 * <p>
 * 
 *
 */
public class CSIISourceException extends CSIIUPayRuntimeAPIException {

	private static final long serialVersionUID = 6877587953553608412L;

	/**
	 * @param message
	 */
	public CSIISourceException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public CSIISourceException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause
	 */
	public CSIISourceException(Throwable cause) {
		super("get source failed!", cause);
	}
	
	
}
