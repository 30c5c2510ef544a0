package com.baidu.location;

/**
 * Stand-in for the Baidu LBS location SDK's BDLocation: one fix reported by the stand-in
 * LocationClient (position and place from its setting).
 */
public class BDLocation {
	/** 定位条件异常（无权限、无网络等） */
	public static final int TypeCriteriaException = 62;
	/** 网络定位成功 */
	static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final int locType;
	private final String city;
	private final String district;

	BDLocation(double latitude, double longitude, float radius, int locType, String city, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.locType = locType;
		this.city = city;
		this.district = district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public int getLocType() {
		return locType;
	}

	/** null unless the option asked for the address */
	public String getCity() {
		return city;
	}

	/** null unless the option asked for the address */
	public String getDistrict() {
		return district;
	}
}
