/*
 * Receives JPush results for alias, tag and tag-check operations. Each override first hands the
 * result to the JPushMessageReceiver base class, then reads the sequence number that ties the
 * result to its request.
 */
package com.android.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 推送消息接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onAliasOperatorResult(context, jPushMessage);
		jPushMessage.getSequence();
	}

	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onTagOperatorResult(context, jPushMessage);
		jPushMessage.getSequence();
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		super.onCheckTagOperatorResult(context, jPushMessage);
		jPushMessage.getSequence();
	}

}
