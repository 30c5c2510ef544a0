package com.amap.api.services.route;

/**
 * Stand-in for the AMap search SDK's DistanceItem: the distance from one origin, in metres.
 */
public class DistanceItem {
	private final float distance;

	DistanceItem(float distance) {
		this.distance = distance;
	}

	public float getDistance() {
		return distance;
	}
}
