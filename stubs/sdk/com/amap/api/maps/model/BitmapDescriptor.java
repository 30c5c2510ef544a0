package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's BitmapDescriptor: a marker icon (the stand-in map draws none).
 */
public class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
