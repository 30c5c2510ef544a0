package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Stand-in for the AMap search SDK's PoiSearch. It asks no server: a search answers, on the main
 * thread with code 1000 (success), with one place named after the keyword, in the query's city (or
 * the setting's), at the position of the location setting (AMapLocationClient).
 */
public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		private final String keyword;
		private final String city;

		/**
		 * Category is dropped here, and paging below is ignored, though the real query filters and
		 * pages results.
		 */
		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.city = city;
		}

		public void setPageSize(int size) {
		}

		public void setPageNum(int num) {
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) throws AMapException {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		String city = query.city == null || query.city.length() == 0 ? AMapLocationClient.city : query.city;
		PoiItem item = new PoiItem("standin-" + query.keyword,
				new LatLonPoint(AMapLocationClient.latitude, AMapLocationClient.longitude), query.keyword,
				AMapLocationClient.province + city + query.keyword);
		item.setProvinceName(AMapLocationClient.province);
		ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		pois.add(item);
		final PoiResult result = new PoiResult(pois);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, 1000);
				}
			}
		});
	}
}
