/*
 * Runs a chain of up to three download tasks behind a loading screen. init queues the task named
 * by the tasktype extra. refresh gets the task type in params[0] and a status in params[1], and
 * queues 52 after 51 succeeds and 53 after 52 succeeds. A failure finishes with the failed task's
 * number as the result code and a toast. The back key is blocked so the user cannot leave
 * mid-chain.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.logic.BaseMainService;
import com.android.logic.Task;

import java.util.HashMap;

public class DownloadActivity extends BaseActivity {
	/**
	 * Course id and type are read once in onCreate, defaulting to 0, and reused for every task in
	 * the chain.
	 */
	private int courseId = 0;
	private int courseType = 0;
	private int taskType = 0;
	private TextView loading_tv;
	private HashMap params;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);

		Intent it = getIntent();
		courseId = it.getIntExtra("courseid", 0);
		courseType = it.getIntExtra("coursetype", 0);
		taskType= it.getIntExtra("tasktype", 0);
		
		loading_tv = (TextView) findViewById(R.id.loadingTips);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void init() {
		
		// Starting at 52 or 53 skips the earlier steps; an unknown tasktype queues nothing.
		switch(taskType){
		case 51:
			loading_tv.setText(R.string.downloadchapter);
			params = new HashMap();
			params.put("courseid", courseId);
			BaseMainService.newTask(new Task(51,
					params));
			break;
		case 52:
			loading_tv.setText(R.string.downloadoutline);
			params = new HashMap();
			params.put("courseid", courseId);
			params.put("coursetype", courseType);
			BaseMainService.newTask(new Task(52,
					params));
			break;
		case 53:
			loading_tv.setText(R.string.downloadsubject);
			params = new HashMap();
			params.put("courseid", courseId);
			params.put("coursetype", courseType);
			BaseMainService.newTask(new Task(53,
					params));
			break;	
		}
		
	}

	@Override
	public void refresh(Object... params) {
		int result;
		switch ((Integer) params[0]) {
		
		case 51:
			result = (Integer) params[1];
			// Status 0 is a download failure and 2 a network error; any other value counts as
			// success.
			if (result == 0) {
				setResult(51, null);
				finish();
				Toast.makeText(this,
						getResources().getString(R.string.downloadchapter_fail),
						Toast.LENGTH_LONG).show();
			} else if (2 == result) {
				setResult(51, null);
				finish();
				Toast.makeText(this, getResources().getString(R.string.neterror),
						Toast.LENGTH_LONG).show();
			} else {
				// Builds fresh parameters for 52, adding coursetype, which task 51 did not send.
				this.params = new HashMap();
				this.params.put("courseid", courseId);
				this.params.put("coursetype", courseType);
				BaseMainService.newTask(new Task(52,
						this.params));
		
			}
			break;
		case 52:
			result = (Integer) params[1];
			if (result == 0) {
				// Example: started at 51, the chapters succeed, then the outline reports 2, so the
				// caller gets result code 52 and the network error toast.
				setResult(52, null);
				finish();
				Toast.makeText(this,
						getResources().getString(R.string.downloadoutline_fail),
						Toast.LENGTH_LONG).show();
			} else if (2 == result) {
				setResult(52, null);
				finish();
				Toast.makeText(this, getResources().getString(R.string.neterror),
						Toast.LENGTH_LONG).show();
			} else {
				this.params = new HashMap();
				this.params.put("courseid", courseId);
				this.params.put("coursetype", courseType);
				BaseMainService.newTask(new Task(53,
						this.params));
			}
			break;
		case 53:
			// When task 53 succeeds, the screen finishes with RESULT_OK.
			if (params[1] != null) {
				result = (Integer) params[1];				
				if (result == 0) {
					setResult(53, null);
					finish();
					Toast.makeText(this,
							getResources().getString(R.string.downloadsubject_fail),
							Toast.LENGTH_LONG).show();
				} else if (2 == result) {
					setResult(53, null);
					finish();
					Toast.makeText(this,
							getResources().getString(R.string.neterror),
							Toast.LENGTH_LONG).show();
				} else {
					setResult(RESULT_OK);
					finish();
				}
			} else {
				// A null status for 53 is treated as a network error and returned with result code
				// 53 and an empty Intent.
				setResult(53, new Intent());
				finish();
				Toast.makeText(this,
						getResources().getString(R.string.neterror),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
