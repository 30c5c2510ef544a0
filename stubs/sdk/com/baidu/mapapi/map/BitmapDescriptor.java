package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon (the stand-in map draws none).
 */
public class BitmapDescriptor {
	BitmapDescriptor() {
	}

	/**
	 * Does nothing in this stub, unlike Baidu, which frees the icon's bitmap.
	 */
	public void recycle() {
	}
}
