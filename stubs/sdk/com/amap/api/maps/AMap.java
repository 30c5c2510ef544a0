package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * Stand-in for the AMap map SDK's AMap: it keeps the camera, draws nothing (markers included),
 * and calls its listeners back on the main thread: the loaded listener once each time one is set,
 * the camera listener after each camera move.
 */
public class AMap {
	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(
			new LatLng(AMapLocationClient.latitude, AMapLocationClient.longitude), 12, 0, 0);
	private OnCameraChangeListener cameraListener;

	AMap() {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
		final CameraPosition now = camera;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cameraListener != null) {
					cameraListener.onCameraChange(now);
					cameraListener.onCameraChangeFinish(now);
				}
			}
		});
	}

	/**
	 * Draws nothing; the real map shows the marker and returns a handle to it.
	 */
	public Marker addMarker(MarkerOptions options) {
		return new Marker();
	}

	public void clear() {
	}

	public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onMapLoaded();
				}
			});
		}
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
	}
}
