package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's AMapException (declared by the search constructors; the stand-ins
 * never throw it).
 */
public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}
