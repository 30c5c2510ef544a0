package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

/**
 * Stand-in for the China Construction Bank pay SDK's CcbPayPlatform. There is no bank app or pay page
 * here: pay() never succeeds, it reports the payment not made through onFailed, on the main thread.
 */
public class CcbPayPlatform extends Platform {
	private final CcbPayResultListener listener;

	private CcbPayPlatform(CcbPayResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void pay() {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onFailed("建行支付不可用，未支付");
				}
			});
		}
	}

	public static class Builder {
		private CcbPayResultListener listener;

		public Builder() {
		}

		public Builder setActivity(Activity activity) {
			return this;
		}

		public Builder setListener(CcbPayResultListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * The params string is dropped in this stub, while the bank SDK starts its payment from
		 * it.
		 */
		public Builder setParams(String params) {
			return this;
		}

		public Builder setPayStyle(Platform.PayStyle payStyle) {
			return this;
		}

		public Platform build() {
			return new CcbPayPlatform(listener);
		}
	}
}
