/*
 * Screens and tasks meet only through static state (the queue, allActivity and isrun), so any code
 * can queue work or register a screen without holding a service reference. A single worker runs
 * tasks in queue order, and their results reach screens on the main thread.
 */
package com.android.logic;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The task service: a queue of Tasks that a worker thread runs one by one (doTask); each result goes
 * back on the UI thread as refresh(taskId, results...) to the screen that asked for it. Tasks may be
 * queued before the service has started: the queue is static and the worker takes them once it runs.
 */
public abstract class BaseMainService extends Service {

	/** 服务是否开启 */
	public static boolean isrun = false;

	/** The live screens, oldest first (BaseActivity adds and removes itself). */
	public static final ArrayList<Activity> allActivity = new ArrayList<Activity>();

	private static final LinkedBlockingQueue<Task> tasks = new LinkedBlockingQueue<Task>();

	/**
	 * Bound to the main looper, so deliver, and with it every refresh, runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Thread worker;

	public static void newTask(Task task) {
		tasks.add(task);
	}

	public static void addActivity(Activity activity) {
		synchronized (allActivity) {
			allActivity.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		synchronized (allActivity) {
			allActivity.remove(activity);
		}
	}

	/** Runs a task on the worker thread and returns what refresh gets after the task id. */
	protected abstract Object[] doTask(Task task) throws Exception;

	@Override
	public void onCreate() {
		super.onCreate();
		isrun = true;
		worker = new Thread() {
			@Override
			public void run() {
				// Clearing isrun does not wake a worker blocked in take; onDestroy also interrupts
				// it, which ends the loop through the InterruptedException branch.
				while (isrun) {
					try {
						final Task task = tasks.take();
						final Object[] results = doTask(task);
						// A null result means no refresh at all, as for task 38 in MainService.
						if (results != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									deliver(task, results);
								}
							});
						}
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		worker.start();
	}

	/** Calls refresh on the screen named by the task's "context", else on the newest live screen. */
	private void deliver(Task task, Object[] results) {
		// Puts the task id before the results: id 71 with results {null, 1} becomes refresh(71,
		// null, 1).
		Object[] params = new Object[results.length + 1];
		params[0] = task.getTaskID();
		System.arraycopy(results, 0, params, 1, results.length);
		Object target = task.getTaskParams() == null ? null : task.getTaskParams().get("context");
		synchronized (allActivity) {
			if (!(target instanceof BaseActivity)) {
				target = allActivity.isEmpty() ? null : allActivity.get(allActivity.size() - 1);
			}
			// Only a screen still in allActivity is refreshed, so a result meant for a destroyed
			// screen is dropped.
			if (target instanceof BaseActivity && allActivity.contains(target)) {
				((BaseActivity) target).refresh(params);
			}
		}
	}

	@Override
	public void onDestroy() {
		isrun = false;
		if (worker != null) {
			worker.interrupt();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
