package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Marker: a point overlay with a title and z-index.
 */
public class Marker extends Overlay {
	private final String title;
	private final int zIndex;

	Marker(String title, int zIndex) {
		this.title = title;
		this.zIndex = zIndex;
	}

	public String getTitle() {
		return title;
	}

	public int getZIndex() {
		return zIndex;
	}
}
