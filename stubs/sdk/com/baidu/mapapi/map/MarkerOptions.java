package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MarkerOptions.
 */
public class MarkerOptions extends OverlayOptions {
	private String title;
	private int zIndex;

	public MarkerOptions() {
	}

	/**
	 * The point is dropped here, unlike Baidu, which places the marker at it.
	 */
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	@Override
	Overlay create() {
		return new Marker(title, zIndex);
	}
}
