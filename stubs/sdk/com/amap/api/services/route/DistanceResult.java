package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for the AMap search SDK's DistanceResult: one item per origin.
 */
public class DistanceResult {
	private final List<DistanceItem> items;

	DistanceResult(List<DistanceItem> items) {
		this.items = items;
	}

	public List<DistanceItem> getDistanceResults() {
		return items;
	}
}
