/*
 * Exception type for XML marshal and unmarshal failures. It carries either the caller's message or
 * a fixed default message, with or without a cause.
 */
package com.melvitix.upay.api.converter;

import com.melvitix.upay.api.CSIIUPayAPIException;

/**
 * 
 * 类说明:parser 过程中的异常
 * 
 */
public class CSIIXMLParseException extends CSIIUPayAPIException {
	
	private static final long serialVersionUID = 6136274739913548106L;

	public CSIIXMLParseException(String message) {
		super(message);
	}

	public CSIIXMLParseException() {
		super("parse xml data to bean or convert benan to xml data failed!");
	}

	public CSIIXMLParseException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * The cause-only form still uses the fixed message, not the cause's own message.
	 */
	public CSIIXMLParseException(Throwable cause) {
		super("parse xml data to bean or convert benan to xml data failed!", cause);
	}
	
}
