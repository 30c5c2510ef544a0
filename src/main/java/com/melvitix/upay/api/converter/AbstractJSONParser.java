/*
 * Gives JSON parsers a shared base class; each of its four overrides returns null, and subclasses
 * supply the single-argument convert.
 */
package com.melvitix.upay.api.converter;

import com.melvitix.upay.api.response.Response;

import java.util.Map;

public abstract class AbstractJSONParser implements Parser {
	@Override
	public String convert(Object obj, String type) {
		return null;
	}

	@Override
	public <T extends Response> T parse(String data, Class<T> responseType) {
		return null;
	}

	@Override
	public Map<String, Object> parse(Object obj) {
		return null;
	}

	@Override
	public String convert(Map<String, Object> objs) {
		return null;
	}
	

}
