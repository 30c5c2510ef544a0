/*
 * doTask runs on the base service's worker thread, and the array it returns follows the task id in
 * refresh.
 */
package com.android.logic;

import com.android.common.util.Global;
import com.android.module.util.ClientDataExchange;
import com.android.module.util.HFUtils;
import com.blankj.utilcode.util.DeviceUtils;

/**
 * Runs the app's queued tasks. 18: start-up (the device id and the chosen city);
 * 71/72: download the base items from the server (refresh gets the status at index 2: 0 failed,
 * 1 done, 2 network error). Other ids have nothing to do here and report failure.
 */
public class MainService extends BaseMainService {

	@Override
	protected Object[] doTask(Task task) throws Exception {
		switch (task.getTaskID()) {
		case 18:
			// The device id is the Android ID with "ipa" in front of it.
			Global.DeviceId = "ipa" + DeviceUtils.getAndroidID();
			Global.CityId = HFUtils.getCityId(this);
			Global.CityName = HFUtils.getCityName(this);
			// An empty array still triggers a refresh, carrying only the task id.
			return new Object[0];
		case 38:
			// A null return means no refresh is sent for this id.
			return null;
		case 71:
		case 72:
			try {
				new ClientDataExchange().DownloadBaseItem();
				return new Object[] { null, 1 };
			} catch (Exception e) {
				// The exception message comes before status 2, giving refresh(72, message, 2).
				return new Object[] { e.getMessage(), 2 };
			}
		default:
			return new Object[] { null, 0 };
		}
	}
}
