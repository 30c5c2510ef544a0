package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient. It has no positioning: each
 * startLocation() reports one fix, on the main thread, from a setting: the system properties
 * location.latitude, location.longitude, location.province, location.city and location.district
 * (default: 鹿城区 in 温州市, the city the backend stand-in serves), or the static fields below,
 * which the stand-in AMap searches also use. The privacy calls are accepted and not checked.
 */
public class AMapLocationClient {
	public static double latitude = Double.parseDouble(System.getProperty("location.latitude", "28.0150"));
	public static double longitude = Double.parseDouble(System.getProperty("location.longitude", "120.6550"));
	public static String province = System.getProperty("location.province", "浙江省");
	public static String city = System.getProperty("location.city", "温州市");
	public static String district = System.getProperty("location.district", "鹿城区");

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	public AMapLocationClient(Context context) throws Exception {
	}

	public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
	}

	public static void updatePrivacyAgree(Context context, boolean isAgree) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	/**
	 * Reports one fix per call, whereas the real client by default keeps reporting at its interval
	 * until stopped.
	 */
	public void startLocation() {
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stopLocation() {
		handler.removeCallbacks(report);
	}

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			boolean address = option == null || option.needAddress;
			if (listener != null) {
				listener.onLocationChanged(new AMapLocation(latitude, longitude,
						address ? city : null, address ? district : null));
			}
		}
	};
}
