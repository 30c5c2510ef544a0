package com.baidu.location;

/**
 * Stand-in for the Baidu LBS location SDK's LocationClientOption: only isNeedAddress changes what the
 * stand-in LocationClient reports.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean isNeedAddress;

	public LocationClientOption() {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * Ignored here; the stub reports once per start.
	 */
	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}

	public void setLocationMode(LocationMode mode) {
	}
}
