package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address found for a point.
 */
public class ReverseGeoCodeResult extends SearchResult {
	/**
	 * Holds only the district, unlike Baidu's AddressComponent, which also carries province, city,
	 * street and more.
	 */
	public static class AddressComponent {
		public String district;
	}

	private String address;
	private LatLng location;
	private List<PoiInfo> poiList;
	private AddressComponent addressDetail;

	ReverseGeoCodeResult() {
	}

	ReverseGeoCodeResult(String address, LatLng location, List<PoiInfo> poiList, AddressComponent addressDetail) {
		this.address = address;
		this.location = location;
		this.poiList = poiList;
		this.addressDetail = addressDetail;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
