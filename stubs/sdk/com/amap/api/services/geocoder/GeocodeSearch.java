package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch. It asks no server: a reverse geocode answers, on
 * the main thread with code 1000 (success), with an address made from the province, city and district
 * of the location setting (AMapLocationClient) and the point's coordinates, and no nearby places.
 */
public class GeocodeSearch {
	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	/** 高德坐标系 */
	public static final String AMAP = "autonavi";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) throws AMapException {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		String address = String.format(Locale.US, "%s%s%s(%.5f,%.5f)", AMapLocationClient.province,
				AMapLocationClient.city, AMapLocationClient.district, query.getPoint().getLatitude(),
				query.getPoint().getLongitude());
		final RegeocodeResult result = new RegeocodeResult(query,
				new RegeocodeAddress(address, AMapLocationClient.city, AMapLocationClient.district, new ArrayList<PoiItem>()));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(result, 1000);
				}
			}
		});
	}
}
