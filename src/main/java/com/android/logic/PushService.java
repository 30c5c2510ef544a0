/*
 * Runs a background loop that checks network and server reachability; the first pass runs at once
 * and later passes start after a one-minute sleep. When the server first proves reachable, it
 * queues a BaseMainService task and starts a BaseItemDownloader sync. Each onStart call starts
 * another such thread. The static isrun flag and the quit field are set by the lifecycle methods;
 * onDestroy sets quit, and the loop stops at its next check.
 */
package com.android.logic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.common.util.Global;
import com.android.common.util.NetUtil;
import com.android.module.util.BaseItemDownloader;
import com.android.module.util.ClientDataExchange;

/*
 * Android service 推送下载服务
 */
public class PushService extends Service {
	public static boolean isrun = false; // 表示服务是否开启
	private boolean quit = false;
	Context context;
	ClientDataExchange dalService = null;

	@Override
	public void onCreate() {
		super.onCreate();

		context = this.getApplicationContext();
	}

	int index = 0;

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
		isrun = true;
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				while (!quit) {
					try {
						if (index > 0) {
							// 每隔1分钟发一次请求
							Thread.sleep(60 * 1000);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// After the first pass sets index to 1, it cycles 1 to 7 and wraps: 7 becomes
					// 1 on the next pass.
					if (index > 6)
						index = 1;
					else
						index++;
					Log.d("pushservice", String.valueOf(index));
					// While another download is flagged, the whole pass is skipped and index moves
					// one extra step.
					if (Global.downloadingSubject) {
						index++;
						continue;
					}
					try {
						// Nothing in this loop sets Global.IsOnline back to false, so the task and
						// sync start only on the pass that first turns it true.
						if (!Global.IsOnline) {
							if (!NetUtil.checkNet(context)) {
								continue;
							}
							if (dalService == null)
								dalService = new ClientDataExchange();
							Global.IsOnline = dalService.CheckIsOnline(10000);
							if (Global.IsOnline) {
								BaseMainService
										.newTask(new Task(
												38,
												null));
								BaseItemDownloader btDownloader = new BaseItemDownloader(
										context);
								btDownloader.download();
							} else
								continue;
						} else {
							if (!NetUtil.checkNet(context)) {
								continue;
							}
						}
						if (dalService == null)
							dalService = new ClientDataExchange();
						Log.d("pushservice", "UploadTaskToServer");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

		}.start();
		Log.i("Service", "启动Service");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isrun = false;
		quit = true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
