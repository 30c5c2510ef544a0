package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: it keeps the map status (centre and zoom), draws
 * nothing (overlays included), and calls its listeners back on the main thread: the loaded
 * callback once each time one is set, the status listener after each status change.
 */
public class BaiduMap {
	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChangeStart(MapStatus status, int reason);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	/** 开发者调用导致的地图状态改变 */
	private static final int REASON_DEVELOPER_ANIMATION = 3;

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MapStatus status = new MapStatus(new LatLng(com.baidu.location.LocationClient.latitude,
			com.baidu.location.LocationClient.longitude), 12f);
	private OnMapStatusChangeListener statusListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/**
	 * Returns the overlay without drawing it; the real map renders it.
	 */
	public Overlay addOverlay(OverlayOptions options) {
		return options.create();
	}

	public void clear() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.apply(status);
		final MapStatus now = status;
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener listener = statusListener;
				if (listener != null) {
					listener.onMapStatusChangeStart(now);
					listener.onMapStatusChangeStart(now, REASON_DEVELOPER_ANIMATION);
					listener.onMapStatusChange(now);
					listener.onMapStatusChangeFinish(now);
				}
			}
		});
	}

	/**
	 * Jumps at once with the same callbacks; the real map animates the change.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Projection getProjection() {
		return new Projection(view, status);
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMapLoaded();
				}
			});
		}
	}

	/**
	 * Ignored here, so marker clicks never reach the listener.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}
}
