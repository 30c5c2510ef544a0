package com.ccb.ccbnetpay.platform;

/**
 * Stand-in for the China Construction Bank pay SDK's Platform: a payment ready to start.
 */
public abstract class Platform {
	public enum PayStyle {
		APP_OR_H5_PAY
	}

	public abstract void pay();
}
