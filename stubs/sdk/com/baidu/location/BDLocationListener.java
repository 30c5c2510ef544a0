package com.baidu.location;

/**
 * Stand-in for the Baidu LBS location SDK's BDLocationListener.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
