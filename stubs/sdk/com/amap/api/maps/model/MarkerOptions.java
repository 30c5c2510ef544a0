package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's MarkerOptions (the stand-in map draws no markers).
 */
public class MarkerOptions {
	public MarkerOptions() {
	}

	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions title(String title) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
