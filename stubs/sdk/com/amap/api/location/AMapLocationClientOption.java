package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption: only needAddress changes what the
 * stand-in AMapLocationClient reports.
 */
public class AMapLocationClientOption {
	public enum AMapLocationPurpose {
		SignIn
	}

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	boolean needAddress = true;

	public AMapLocationClientOption() {
	}

	public void setLocationPurpose(AMapLocationPurpose purpose) {
	}

	/**
	 * Ignored here; the real option switches the positioning mode.
	 */
	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setLocationCacheEnable(boolean enable) {
	}
}
