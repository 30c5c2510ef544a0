/*
 * Distances come from the haversine formula on a sphere with a radius of 6,371 km.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's DistanceSearch. It asks no server: it answers, on the main thread
 * with code 1000 (success), with the straight-line (great-circle) distance from each origin to the
 * destination, whatever the type.
 */
public class DistanceSearch {
	public interface OnDistanceSearchListener {
		void onDistanceSearched(DistanceResult result, int errorCode);
	}

	/** 驾车导航距离 */
	public static final int TYPE_DRIVING_DISTANCE = 1;

	public static class DistanceQuery {
		private List<LatLonPoint> origins = new ArrayList<LatLonPoint>();
		private LatLonPoint destination;

		public DistanceQuery() {
		}

		public void setOrigins(List<LatLonPoint> origins) {
			this.origins = origins;
		}

		public void setDestination(LatLonPoint destination) {
			this.destination = destination;
		}

		public void setType(int type) {
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnDistanceSearchListener listener;

	public DistanceSearch(Context context) throws AMapException {
	}

	public void setDistanceSearchListener(OnDistanceSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Distances are computed at once on the caller's thread, and only the listener call is posted.
	 */
	public void calculateRouteDistanceAsyn(DistanceQuery query) {
		List<DistanceItem> items = new ArrayList<DistanceItem>();
		for (LatLonPoint origin : query.origins) {
			items.add(new DistanceItem((float) metres(origin, query.destination)));
		}
		final DistanceResult result = new DistanceResult(items);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDistanceSearched(result, 1000);
				}
			}
		});
	}

	private static double metres(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
