package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Stand-in for DrivingRouteOverlay of the Baidu map SDK's demo code (overlayutil): it marks the
 * route's start and end on the map and centres the map between them.
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap map;
	private DrivingRouteLine route;

	public DrivingRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(DrivingRouteLine route) {
		this.route = route;
	}

	public void addToMap() {
		if (route == null || route.getAllStep().isEmpty()) {
			return;
		}
		// Only two titled markers are added here, while the demo overlay also draws the route's
		// line and its step nodes.
		map.addOverlay(new MarkerOptions().position(start()).title("起点"));
		map.addOverlay(new MarkerOptions().position(end()).title("终点"));
	}

	public void zoomToSpan() {
		if (route == null || route.getAllStep().isEmpty()) {
			return;
		}
		LatLng start = start();
		LatLng end = end();
		// Only the centre moves here, while the demo's zoomToSpan sets bounds so the whole route
		// fits, zoom included.
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((start.latitude + end.latitude) / 2,
				(start.longitude + end.longitude) / 2)));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	private LatLng start() {
		return route.getAllStep().get(0).getEntrance().getLocation();
	}

	private LatLng end() {
		return route.getAllStep().get(route.getAllStep().size() - 1).getExit().getLocation();
	}
}
