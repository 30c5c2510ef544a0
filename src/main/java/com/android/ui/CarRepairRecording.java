/*
 * Receives three parallel lists of recordings from its caller, shows how many there are, and
 * returns them unchanged. finish is overridden so that both buttons, and any other path that calls
 * finish, set result 85 with the lists.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

import java.util.ArrayList;

/**
 * 录音页。麦克风是设备，这里不录音：显示已有的录音条数，返回时把收到的三组录音(文件、名称、时长)
 * 原样以 resultCode 85 交回 CarRepairOrder。
 */
public class CarRepairRecording extends BaseActivity {

	private Button backBtn, recording_done;
	private TextView title, recording_count;
	/**
	 * Never null after onCreate, because getList turns a missing extra into an empty list; the
	 * lists are passed back as received.
	 */
	private ArrayList<String> repairVoice, voiceName, voiceTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_repair_recording);
		repairVoice = getList("repairVoice");
		voiceName = getList("voiceName");
		voiceTime = getList("voiceTime");
		title = (TextView) findViewById(R.id.textView);
		title.setText("语音描述");
		recording_count = (TextView) findViewById(R.id.recording_count);
		// The count uses repairVoice only; the other two lists are not compared with it.
		recording_count.setText("本设备不支持录音，已有录音 " + repairVoice.size() + " 条");
		View.OnClickListener back = new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(back);
		recording_done = (Button) findViewById(R.id.recording_done);
		recording_done.setOnClickListener(back);
	}

	private ArrayList<String> getList(String key) {
		ArrayList<String> list = getIntent().getStringArrayListExtra(key);
		// An empty list keeps size() and the returned extras non-null when the caller omits a key.
		return list == null ? new ArrayList<String>() : list;
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putStringArrayListExtra("repairVoice", repairVoice);
		data.putStringArrayListExtra("voiceName", voiceName);
		data.putStringArrayListExtra("voiceTime", voiceTime);
		// 85 is a custom result code rather than RESULT_OK, so the caller must match on 85.
		setResult(85, data);
		super.finish();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
