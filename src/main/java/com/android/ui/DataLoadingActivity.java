/*
 * Shows a loading screen while a background data-exchange task runs through BaseMainService, then
 * closes with a toast or a result. onCreate reads the task type, 71 when the extra is absent, and
 * its parameter, and init queues the matching Task. refresh receives the outcome with the task
 * type in params[0] and a status in params[2]. The back key is swallowed so the screen stays open
 * until refresh finishes it.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.TypeConvert;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.logic.BaseMainService;
import com.android.logic.Task;

import java.util.HashMap;

public class DataLoadingActivity  extends BaseActivity {
	private TextView loading_tv;
	private HashMap params;
	private int tasktype;
	private String para1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);

		// 获得参数
		Intent it = getIntent();
		tasktype = it.getIntExtra("tasktype", 71);
		if (tasktype==72) {
			// The boolean extra is kept as "1" or "0" and turned back into a Boolean under
			// clearolddata in init.
			para1 = it.getBooleanExtra("clearclouddata",false)?"1":"0";
		}
		else if (tasktype==14) {
			para1 = it.getStringExtra("serialcode");
		}
		loading_tv = (TextView) findViewById(R.id.loadingTips);
	}

	// 屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void init() {		
		// Types 71 and 72 queue a task here; for other types init queues nothing and the screen
		// stays until refresh finishes it.
		switch (tasktype) {
		case 71:
			loading_tv.setText(R.string.dataexchange_downloading);
			params = new HashMap();
			BaseMainService.newTask(new Task(71,params));	
			break;
		case 72:
			loading_tv.setText(R.string.dataexchange_uploading);
			params = new HashMap();
			params.put("clearolddata", "1".equals(para1)?true:false);
			BaseMainService.newTask(new Task(72,params));
			
			break;
		default:
			break;
		}
	}

	@Override
	public void refresh(Object... params) {
		switch((Integer)params[0]){
		case 71:
			int result = (Integer)params[2];
			// Status 0 shows the generic failure text, 2 the network error, and any other value
			// closes the screen without a message; case 72 below follows the same rules.
			if(result == 0){
				finish();
				Toast.makeText(this, getResources().getString(R.string.dataexchange_fail), Toast.LENGTH_LONG).show();
			}else if(2 == result){
				finish();
				Toast.makeText(this, getResources().getString(R.string.neterror), Toast.LENGTH_LONG).show();
			}else{

				finish();
			}
			break;
		case 72:
			int result2 = (Integer)params[2];
			if(result2 == 0){
				finish();
				Toast.makeText(this, getResources().getString(R.string.dataexchange_fail), Toast.LENGTH_LONG).show();
			}else if(2 == result2){
				finish();
				Toast.makeText(this, getResources().getString(R.string.neterror), Toast.LENGTH_LONG).show();
			}else{
				finish();
			}
			break;
		case 14:
			// For type 14, params[1] holds the message on failure and the serial id on success.
			int serialstatus = (Integer)params[2];
			String msg = TypeConvert.toString(params[1]);
			
			if(serialstatus == 0){
				finish();
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}else if(2 == serialstatus){
				finish();
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}else{
				Intent intent = new Intent();
                intent.putExtra("serialid", TypeConvert.toString(params[1]));
                //设置返回数据
                setResult(serialstatus, intent);
				finish();
			}
			break;
		}
	}
}
