/*
 * Shows a push notice in a window without a title bar. The notice uses the "title" and "content"
 * strings from the launching intent, and a close button finishes the activity.
 */
package com.android.receiver;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

/**
 * 推送消息提示窗：shows a notice that names no order (its title and text) over the current screen.
 */
public class JPushInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; calling it after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jpush_info);
		((TextView) findViewById(R.id.jpush_info_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.jpush_info_content)).setText(getIntent().getStringExtra("content"));
		findViewById(R.id.jpush_info_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * init and refresh are left empty; all setup happens in onCreate.
	 */
	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
	}
}
