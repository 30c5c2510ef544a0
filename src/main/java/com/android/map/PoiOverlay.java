/*
 * addToMap walks the list in order and asks the two hooks about each index, so a subclass changes
 * icons or titles by overriding them for the same index.
 */
package com.android.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 高德地图上的 POI 标记层:每个 PoiItem 一个标记,图标与标题由子类通过 getBitmapDescriptor/getTitle 给出。
 */
public class PoiOverlay {
	private AMap mAMap;
	private List<PoiItem> mPois;

	public PoiOverlay(AMap amap, List<PoiItem> pois) {
		mAMap = amap;
		mPois = pois;
	}

	/** 把全部 POI 标记添加到地图上 */
	public void addToMap() {
		// Each call adds a full new set of markers and keeps no reference to them, so calling it
		// twice shows each POI twice.
		for (int i = 0; i < mPois.size(); i++) {
			PoiItem poi = mPois.get(i);
			mAMap.addMarker(new MarkerOptions()
					.position(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()))
					.title(getTitle(i))
					.icon(getBitmapDescriptor(i)));
		}
	}

	/** 第 index 个标记的图标;null 为地图的默认图标 */
	protected BitmapDescriptor getBitmapDescriptor(int index) {
		return null;
	}

	/** 第 index 个标记的标题 */
	protected String getTitle(int index) {
		return mPois.get(index).getTitle();
	}
}
