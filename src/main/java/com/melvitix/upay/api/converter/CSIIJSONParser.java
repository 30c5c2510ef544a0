/*
 * Supplies the one-argument convert for the JSON parser, which returns null.
 */
package com.melvitix.upay.api.converter;

public class CSIIJSONParser extends AbstractJSONParser {

	@Override
	public String convert(Object obj) throws RuntimeException {
		return null;
	}
	
}
