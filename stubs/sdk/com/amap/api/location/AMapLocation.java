package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocation: one fix reported by the stand-in
 * AMapLocationClient (position and place from its setting).
 */
public class AMapLocation {
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String district;

	AMapLocation(double latitude, double longitude, String city, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.district = district;
	}

	/** 0: 定位成功 */
	public int getErrorCode() {
		// Always 0 in this stub; the real SDK reports a nonzero code on failure.
		return 0;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** null unless the option asks for the address */
	public String getCity() {
		return city;
	}

	/** null unless the option asks for the address */
	public String getDistrict() {
		return district;
	}
}
