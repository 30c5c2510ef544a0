package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Stand-in for the AMap map SDK's CameraUpdate: a new camera (a null target keeps the old one).
 */
public class CameraUpdate {
	private final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}

	CameraPosition apply(CameraPosition old) {
		if (position.target == null) {
			return new CameraPosition(old.target, position.zoom, position.tilt, position.bearing);
		}
		return position;
	}
}
