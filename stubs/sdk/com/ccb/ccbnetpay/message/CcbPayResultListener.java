package com.ccb.ccbnetpay.message;

import java.util.Map;

/**
 * Stand-in for the China Construction Bank pay SDK's CcbPayResultListener.
 */
public interface CcbPayResultListener {
	void onSuccess(Map<String, String> result);

	void onFailed(String message);
}
