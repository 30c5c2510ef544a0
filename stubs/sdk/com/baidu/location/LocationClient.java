package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu LBS location SDK's LocationClient. It has no positioning: each start()
 * reports one fix, on the main thread, from a setting: the system properties location.latitude,
 * location.longitude, location.city and location.district (default: 鹿城区 in 温州市, the city
 * the backend stand-in serves), or the static fields below.
 */
public class LocationClient {
	public static double latitude = Double.parseDouble(System.getProperty("location.latitude", "28.0150"));
	public static double longitude = Double.parseDouble(System.getProperty("location.longitude", "120.6550"));
	public static String city = System.getProperty("location.city", "温州市");
	public static String district = System.getProperty("location.district", "鹿城区");

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Reports one fix per start, whatever the scan span; the real client repeats at the span when
	 * it is at least 1000 ms.
	 */
	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			boolean address = option != null && option.isNeedAddress;
			// Accuracy radius is fixed at 30 m here.
			BDLocation location = new BDLocation(latitude, longitude, 30f, BDLocation.TypeNetWorkLocation,
					address ? city : null, address ? district : null);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				if (started) {
					listener.onReceiveLocation(location);
				}
			}
		}
	};
}
