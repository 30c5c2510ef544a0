/*
 * Builds a quoted key=value order string from the item details. pay then runs the Alipay PayTask
 * on a new thread and posts the raw result to the main thread, where the registered EventHandler
 * receives it. Call setPayOrderInfo before pay, because pay reads the order string once, when it
 * starts.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;

import cn.smssdk.EventHandler;

/**
 * 支付宝支付：setPayOrderInfo 定下订单，pay 在子线程里调支付宝 SDK 的 PayTask，
 * 把原始结果串（用 PayResult 解析）交给回调：afterEvent(0, 1, 结果串)，在主线程上。
 * 商户的合作者身份和签名私钥不在源码里，订单串不带签名；支付宝不会认这样的订单，订单保持未支付。
 */
public class ZfbPayHelper {
	/** 回调里的结果类型：支付已返回，data 为原始结果串 */
	private static final int RESULT_PAY = 1;

	private final Activity mActivity;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private EventHandler mCallback;
	private String mOrderInfo;

	public ZfbPayHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * @param subject 商品名称
	 * @param body    商品详情
	 * @param price   金额（元）
	 * @param orderNo 商户订单号（支付单号）
	 */
	public void setPayOrderInfo(String subject, String body, String price, String orderNo) {
		// Each value is wrapped in double quotes and the pairs are joined with '&'. The last four
		// pairs are fixed and do not depend on the arguments.
		mOrderInfo = "out_trade_no=\"" + orderNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"";
	}

	public void setPayResultCallback(EventHandler callback) {
		mCallback = callback;
	}

	/** 发起支付（v 为触发的按钮，不用） */
	public void pay(View v) {
		// Taken before the thread starts, so a later setPayOrderInfo call cannot change an order
		// that is already being paid.
		final String orderInfo = mOrderInfo;
		new Thread() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(mActivity);
				// Runs on the worker thread because the call waits for the payment flow to finish
				// before returning the result string.
				final String result = payTask.pay(orderInfo, true);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The callback is read on the main thread when the result arrives. A
						// callback set after pay started still receives the result, and with none
						// set the result is dropped.
						if (mCallback != null) {
							mCallback.afterEvent(0, RESULT_PAY, result);
						}
					}
				});
			}
		}.start();
	}
}
