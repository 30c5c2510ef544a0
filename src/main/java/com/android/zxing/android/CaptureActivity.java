/*
 * Ends inside onCreate, so the activity never shows a screen of its own. A caller waiting in
 * onActivityResult gets a cancel with no data.
 */
package com.android.zxing.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stands in for the camera QR scanner (the camera is a device this build has none of): it says that
 * scanning is not available and returns RESULT_CANCELED without the "codedContent" extra.
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "扫码功能不可用", Toast.LENGTH_SHORT).show();
		// The result must be set before finish() for the caller to receive it.
		setResult(RESULT_CANCELED);
		finish();
	}
}
