/*
 * Every request is answered on the spot with a fixed result, and the country, phone and code
 * arguments are never read.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MobTech SMSSDK. It cannot send an SMS, so no code can be checked: asking for a code
 * reports the request complete, and submitting a code reports an error whose message is the SDK's JSON
 * error text ({"status":..,"detail":..}). The registered handlers are called on the main thread.
 */
public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	private static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

	public static void registerEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
	}

	public static void unregisterEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.remove(handler);
		}
	}

	/**
	 * Unlike MobTech's SDK, no SMS is sent, and completion is reported at once.
	 */
	public static void getVerificationCode(String country, String phone) {
		send(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	/**
	 * The code is never compared, so this reports the error even for a correct code.
	 */
	public static void submitVerificationCode(String country, String phone, String code) {
		send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
				new Throwable("{\"status\":603,\"detail\":\"短信验证服务不可用，验证码无法核对\"}"));
	}

	private static void send(final int event, final int result, final Object data) {
		final List<EventHandler> now;
		synchronized (handlers) {
			now = new ArrayList<EventHandler>(handlers);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (EventHandler handler : now) {
					handler.afterEvent(event, result, data);
				}
			}
		});
	}
}
