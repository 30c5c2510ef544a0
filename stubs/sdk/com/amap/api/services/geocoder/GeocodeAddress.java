package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's GeocodeAddress.
 */
public class GeocodeAddress {
	private final String formatAddress;

	GeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
