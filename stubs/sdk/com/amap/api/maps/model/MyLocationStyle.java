package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's MyLocationStyle (how the own position is shown).
 */
public class MyLocationStyle {
	public MyLocationStyle() {
	}

	public MyLocationStyle interval(long interval) {
		return this;
	}
}
