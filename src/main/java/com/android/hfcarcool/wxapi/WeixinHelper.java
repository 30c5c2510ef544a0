/*
 * Every public method shows one short toast on the given context and returns, and none of the
 * arguments are read.
 */
package com.android.hfcarcool.wxapi;

import android.content.Context;
import android.widget.Toast;

/**
 * 微信支付与分享。这里没有微信客户端（也没有微信 SDK）：支付只提示未安装微信，
 * 不动 Global.WeixinIsSuccess，订单保持未支付；分享同样只提示。
 */
public class WeixinHelper {
	private static final String NO_WEIXIN = "未安装微信";

	/**
	 * A Toast made from this context is shown on the calling thread, which must have a Looper,
	 * such as the UI thread.
	 */
	private final Context mContext;

	public WeixinHelper(Context context) {
		mContext = context;
	}

	/**
	 * 微信支付
	 *
	 * @param body       商品描述
	 * @param totalFen   金额（分）
	 * @param outTradeNo 商户订单号（支付单号）
	 */
	public void GetWeixin(String body, String totalFen, String outTradeNo) {
		Toast.makeText(mContext, NO_WEIXIN + "，无法使用微信支付", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 分享网页
	 *
	 * @param scene 0 微信好友，1 朋友圈
	 */
	public void SendWeb(String title, int scene, String url) {
		Toast.makeText(mContext, NO_WEIXIN + "，无法分享", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lower-case name that forwards to SendWeb, so both spellings show the same toast.
	 */
	public void sendWeb(String title, int scene, String url) {
		SendWeb(title, scene, url);
	}

	/** 分享文字 */
	public void SendText(String text, int scene) {
		Toast.makeText(mContext, NO_WEIXIN + "，无法分享", Toast.LENGTH_SHORT).show();
	}
}
