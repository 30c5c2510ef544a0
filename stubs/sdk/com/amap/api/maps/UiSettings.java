package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's UiSettings (the stand-in map has no controls or gestures).
 */
public class UiSettings {
	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}
}
