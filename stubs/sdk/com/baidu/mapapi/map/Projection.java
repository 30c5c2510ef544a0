package com.baidu.mapapi.map;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Projection: screen pixels to degrees around the map's centre, at
 * 360 / (256 * 2^zoom) degrees of longitude per pixel (the view's size, or the screen's before layout).
 */
public class Projection {
	private final MapView view;
	private final MapStatus status;

	Projection(MapView view, MapStatus status) {
		this.view = view;
		this.status = status;
	}

	public LatLng fromScreenLocation(Point point) {
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		int width = view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
		int height = view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
		// This is a flat estimate around the centre, so points far from it come out off. Baidu
		// converts with its own map projection.
		double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
		double lng = status.target.longitude + (point.x - width / 2.0) * degreesPerPixel;
		double lat = status.target.latitude
				- (point.y - height / 2.0) * degreesPerPixel * Math.cos(Math.toRadians(status.target.latitude));
		return new LatLng(lat, lng);
	}
}
