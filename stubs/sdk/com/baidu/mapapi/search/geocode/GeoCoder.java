package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK's GeoCoder. It asks no server: a reverse geocode answers, on the
 * main thread, with an address made from the city and district of the location setting and the
 * point's coordinates, and no nearby places.
 */
public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns nothing in this stub, while Baidu's reverseGeoCode returns whether the request was
	 * sent.
	 */
	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result;
		if (option.location == null) {
			result = new ReverseGeoCodeResult();
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
			detail.district = LocationClient.district;
			String address = String.format(Locale.US, "%s%s(%.5f,%.5f)", LocationClient.city,
					LocationClient.district, option.location.latitude, option.location.longitude);
			result = new ReverseGeoCodeResult(address, option.location, new ArrayList<PoiInfo>(), detail);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
