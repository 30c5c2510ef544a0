/*
 * Exception type used when the bean factory cannot supply an object, such as a parser for an
 * unsupported type name. The cause-only form uses a fixed message.
 */
package com.melvitix.upay.api.factory;

import com.melvitix.upay.api.CSIIUPayRuntimeAPIException;

/**
 * 
 * 类说明:获取对象失败 运行时异常
 * 
 */
public class CSIIGetBeanFailedException extends CSIIUPayRuntimeAPIException {
	
	
	private static final long serialVersionUID = 7409159612575906157L;


	public CSIIGetBeanFailedException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public CSIIGetBeanFailedException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause
	 */
	public CSIIGetBeanFailedException(Throwable cause) {
		super("get bean failed!", cause);
	}

}
