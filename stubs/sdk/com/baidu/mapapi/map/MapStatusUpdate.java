package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a new centre and/or zoom (null/NaN keep the old).
 */
public class MapStatusUpdate {
	private final LatLng target;
	private final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus apply(MapStatus old) {
		return new MapStatus(target != null ? target : old.target, Float.isNaN(zoom) ? old.zoom : zoom);
	}
}
