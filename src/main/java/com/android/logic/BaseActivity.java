/*
 * Each screen stays in the task service's live-screen list from onCreate until onDestroy, which is
 * how a queued task's result finds it. The dialog methods post to the UI thread, so a worker
 * thread may call them.
 */
package com.android.logic;

import android.app.Activity;
import android.os.Bundle;

import com.android.module.util.CommonDialog;

/**
 * Base of the app's screens: init() runs once after the screen's own onCreate, refresh(...) takes
 * the results of queued Tasks, and the loading indicator is shown and hidden through CommonDialog.
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Per-instance guard, so init() runs only on the first onPostCreate.
	 */
	private boolean initialized = false;

	public abstract void init();

	public abstract void refresh(Object... param);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseMainService.addActivity(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (!initialized) {
			initialized = true;
			// Runs after the subclass's onCreate has returned, so init can use the views set up
			// there.
			init();
		}
	}

	public void showDialogLoading(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skipped while the screen is finishing; hiding has no such check.
				if (!isFinishing()) {
					CommonDialog.showDialogLoading(BaseActivity.this, text);
				}
			}
		});
	}

	public void hideProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonDialog.hideProgressDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, so a result delivered afterwards no longer reaches this
		// screen.
		BaseMainService.removeActivity(this);
		super.onDestroy();
	}
}
