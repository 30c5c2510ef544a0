/*
 * Shows one participant's daily car-wash record and lets them go on to payment. onCreate reads the
 * name, psnId and comId extras and binds the views. loadInfo then fetches the record on a
 * background thread and posts message 1 to pHandler, which runs setInfo on the main thread to fill
 * the fields. Fetch failures post 401 and show a long network-error toast. onResume calls loadInfo
 * too, so on first start the record is fetched twice: once from onCreate and once from onResume.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.entity.CarDayWashCommunity;
import com.android.entity.CarDayWashInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

public class CarDayWashingCommunityInfo extends BaseActivity{
	private Button backBtn,addBtn;
	private String name;
	private TextView title,communityinfo_plate,communityinfo_person,communityinfo_phone,communityinfo_name,communityinfo_time,communityinfo_start;
	private CarCoolWebServiceUtil mService;
	private Handler pHandler;
	private int psnId,loseTime =0,comId;
	private CarDayWashInfoEntity carDayWashInfoEntity;
	private CarDayWashCommunity mInfo;
	/**
	 * The no-argument Handler binds to the looper of the constructing thread, the main thread, so
	 * handleMessage may touch views even though the messages come from worker threads.
	 */
	public CarDayWashingCommunityInfo() {
		pHandler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					setInfo();
					break;

				case 401:
					Toast.makeText(CarDayWashingCommunityInfo.this, "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
					break;
				}

			};
		};
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communityinfo);
		mService = new CarCoolWebServiceUtil();
		mInfo = new CarDayWashCommunity();
		// getExtras() must be non-null here, and name must be non-null because setInfo calls
		// name.equals without a null check.
		name = this.getIntent().getExtras().getString("name");
		psnId = this.getIntent().getExtras().getInt("psnId");
		comId = this.getIntent().getExtras().getInt("comId");
		findView();
		loadInfo();

	}

	private void findView() {
		carDayWashInfoEntity = new CarDayWashInfoEntity();
		addBtn = (Button) findViewById(R.id.communityinfo_add);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		title = (TextView) findViewById(R.id.textView);
		communityinfo_time = (TextView) findViewById(R.id.communityinfo_time);
		communityinfo_person = (TextView) findViewById(R.id.communityinfo_person);
		communityinfo_plate = (TextView) findViewById(R.id.communityinfo_plate);
		communityinfo_phone = (TextView) findViewById(R.id.communityinfo_phone);
		communityinfo_name = (TextView) findViewById(R.id.communityinfo_name);
		communityinfo_start = (TextView) findViewById(R.id.communityinfo_start);
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CarDayWashingCommunityInfo.this.finish();
			}
		});

	}

	private void loadInfo() {
		new Thread() {

			public void run() {
				try {
					// The network call runs off the main thread; mInfo is replaced here and only
					// read later in setInfo, after message 1 has been delivered.
					mInfo = mService.LoadCommunityPersonInfo(psnId);
					// Message 1 is sent only when the service returned a record for psnId.
					if (mInfo != null)
						pHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					pHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}

			};
		}.start();
	}


	@Override
	public void init() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches each time the activity returns to the foreground, for example after
		// CarDayWashingPay finishes, so the shown dates reflect the latest record.
		loadInfo();
	}

	@Override
	public void refresh(Object... param) {

	}

	private void setInfo() {

		// An empty name calls loadCommunityInfo, which has an empty body, so the title and name
		// views keep their layout text.
		if(name.equals("")) {
			loadCommunityInfo();
		}else {
			title.setText("每日洗车-"+name);
			communityinfo_name.setText(name+"活动");
		}
		// A missing end date or the literal string "NULL" hides the end-date line and relabels the
		// button as the pay action; otherwise the date needs at least 10 characters, because only
		// substring(0, 10) is shown.
		if(mInfo.getDenddate() == null || mInfo.getDenddate().equals("NULL")) {
			communityinfo_time.setVisibility(View.GONE);
			addBtn.setText("我要缴费");
		}else {
			communityinfo_time.setText("截至日期: "+mInfo.getDenddate().substring(0, 10));
		}

		// Unlike the end date, the start date is not null-checked and must also have at least 10
		// characters.
		communityinfo_start.setText("开始日期:"+mInfo.getDstartdate().substring(0, 10));
		communityinfo_person.setText("联  系  人: "+mInfo.getCperson());
		communityinfo_plate.setText("车牌号码: "+mInfo.getCcarplate());
		communityinfo_phone.setText("联系电话: "+mInfo.getCphone());
		// The listener is replaced on every setInfo call, so repeated loads never stack handlers;
		// it forwards the same three extras this screen received.
		addBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itOrderWash = new Intent(CarDayWashingCommunityInfo.this,CarDayWashingPay.class);
				itOrderWash.putExtra("name", name);
				itOrderWash.putExtra("psnId", psnId);
				itOrderWash.putExtra("comId", comId);
				startActivity(itOrderWash);
			}
		});

	}
	private void loadCommunityInfo() {
	}

}
