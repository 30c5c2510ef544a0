/*
 * Only onBind is overridden, and it returns null, so nothing can bind to this service.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the JPush client SDK's JCommonService (the SDK's long-lived service; it does nothing here).
 */
public class JCommonService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
