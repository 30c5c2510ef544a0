/*
 * Holds only address, city, district and places, unlike the SDK class, which also gives province
 * and township.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Stand-in for the AMap search SDK's RegeocodeAddress: the address found for a point.
 */
public class RegeocodeAddress {
	private final String formatAddress;
	private final String city;
	private final String district;
	private final List<PoiItem> pois;

	RegeocodeAddress(String formatAddress, String city, String district, List<PoiItem> pois) {
		this.formatAddress = formatAddress;
		this.city = city;
		this.district = district;
		this.pois = pois;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public List<PoiItem> getPois() {
		return pois;
	}
}
