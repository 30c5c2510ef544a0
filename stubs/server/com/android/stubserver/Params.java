package com.android.stubserver;

import java.util.Map;

/** The parameters of one SOAP call, by name, as the text the client sent (part of the backend stand-in). */
public class Params {
	private final Map<String, String> values;

	Params(Map<String, String> values) {
		this.values = values;
	}

	public boolean has(String name) {
		return values.get(name) != null;
	}

	/** The text sent, "" when the parameter is missing or nil. */
	public String str(String name) {
		String v = values.get(name);
		return v == null ? "" : v;
	}

	/** The value as an int; 0 when missing or not a number. */
	public int integer(String name) {
		try {
			return Integer.parseInt(str(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The value as a double; 0 when missing or not a number. */
	public double dbl(String name) {
		try {
			return Double.parseDouble(str(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
