/*
 * Lists the logged-in user's cars and lets them pick, edit, add or delete one. Each onResume
 * clears the list and starts LoadMyCarList on a thread; the handler then fills mMyCarList, stores
 * it with JsonUtil under "carList", and switches between the list and the no-car view. When
 * started with a true "selectcar" extra, tapping a car returns it as extra "car" with result code
 * 99; otherwise the tap opens MyCarAddActivity to edit it. A long press asks for confirmation and
 * deletes on a thread, after which message 0 triggers a reload.
 */
package com.android.ui.baoyang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MyCarAdapter;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.JsonUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.MyCarAddActivity;
import com.android.widght.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class ServiceCarSelect extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private Button back_btn;
	private Button btn_save_or_detection;
	private TextView addNewCarButton;
	/**
	 * Backing list shared with mAdapter; it is changed only on the main thread, and each change is
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<MyCarEntity> mMyCarList;
	private ListView listMyCar;
	private MyCarAdapter mAdapter;
	private LinearLayout no_car_photo;
	private CarCoolWebServiceUtil mService;

	/**
	 * Being static, it is shared by all instances of this class and outlives any single activity;
	 * it is set from the add-car result.
	 */
	static int car_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar_select);
		findView();
		initData();
	}

	private void findView() {
		TextView textView = (TextView) findViewById(R.id.textView);
		textView.setText("我的爱车");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		btn_save_or_detection = (Button) findViewById(R.id.title_bt_right);
		btn_save_or_detection.setText("添加爱车");
		listMyCar = (ListView) findViewById(R.id.list_view);
		no_car_photo = (LinearLayout) findViewById(R.id.no_car_photo);
		addNewCarButton = (TextView) findViewById(R.id.addNewCarButton);
		mMyCarList = new ArrayList<MyCarEntity>();
	}

	private void initData() {
		mService = new CarCoolWebServiceUtil();
		mAdapter = new MyCarAdapter(this, mMyCarList);
		listMyCar.setAdapter(mAdapter);
		listMyCar.setOnItemClickListener(this);
		listMyCar.setOnItemLongClickListener(this);
		back_btn.setOnClickListener(this);
		btn_save_or_detection.setOnClickListener(this);
		addNewCarButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Empties the visible list while the request runs; the adapter must be notified after any
		// change to its backing list.
		mMyCarList.clear();
		mAdapter.notifyDataSetChanged();
		LoadMyCarList();
	}

	private void LoadMyCarList() {
		// The user id is read on the main thread and captured as a final local for the worker
		// thread.
		final int userid = HFUtils.getLoginUserId(this);
		new Thread() {
			@Override
			public void run() {
				try {
					List<MyCarEntity> carList = mService.LoadMyCarList(userid);
					// The list is replaced on the main thread by the handler, so a reload started
					// from the handler does not add cars twice.
					mHandler.obtainMessage(LOAD_CAR_LIST, carList).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(LOAD_CAR_LIST_FAILED);
				}
			}
		}.start();
	}

	// 处理爱车列表的Handler
	private final int LOAD_CAR_LIST = 11;
	/**
	 * Codes 11 and 12 stay apart from 0 and 1, which deleteCar sends to the same handler.
	 */
	private final int LOAD_CAR_LIST_FAILED = 12;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every message, so it closes the "删除中..." dialog shown before a delete as
			// well as ending plain loads.
			hideProgressDialog();
			if (msg.what == 0) {// 删除
				Toast.makeText(ServiceCarSelect.this, "已删除！", Toast.LENGTH_LONG).show();
				LoadMyCarList();
			} else if (msg.what == 1) {
				Toast.makeText(ServiceCarSelect.this, "删除车辆失败！", Toast.LENGTH_LONG).show();
			} else if (msg.what == LOAD_CAR_LIST_FAILED) {
				Toast.makeText(ServiceCarSelect.this, "加载车辆失败！", Toast.LENGTH_LONG).show();
				mAdapter.notifyDataSetChanged();
			} else if (msg.what == LOAD_CAR_LIST) {
				mMyCarList.clear();
				@SuppressWarnings("unchecked")
				List<MyCarEntity> carList = (List<MyCarEntity>) msg.obj;
				if (null != carList && carList.size() > 0) {
					mMyCarList.addAll(carList);
				}
				// The cache is written even when empty, so the stored copy always matches what the
				// screen shows.
				JsonUtil.putEntity(ServiceCarSelect.this, "carList", mMyCarList);
				// Hides the list when it is empty and shows it again once a car exists.
				if (mMyCarList.size() == 0) {// 没有车辆
					listMyCar.setVisibility(View.GONE);
					no_car_photo.setVisibility(View.VISIBLE);
				} else {
					listMyCar.setVisibility(View.VISIBLE);
					no_car_photo.setVisibility(View.GONE);
				}
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.addNewCarButton:
		case R.id.title_bt_right:
			// A user id of 0 is treated as not logged in, and adding is refused.
			if (HFUtils.getLoginUserId(ServiceCarSelect.this) == 0) {
				Toast.makeText(this, "请先登录！", Toast.LENGTH_LONG).show();
				return;
			}
			// The three-car limit is checked against the currently loaded list.
			if (mMyCarList.size() >= 3) {
				Toast.makeText(this, "每个用户最多只能添加3辆车", Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent();
			intent.setClass(ServiceCarSelect.this, MyCarAddActivity.class);
			// Request code 99 is sent, but onActivityResult checks only resultCode.
			startActivityForResult(intent, 99);// 添加爱车
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.list_view:
			// The car entity goes back to the caller, which must have started this screen for a
			// result with "selectcar" set to true.
			if (this.getIntent().getExtras() != null && this.getIntent().getExtras().getBoolean("selectcar")) {
				Intent data = new Intent();
				data.putExtra("car", mMyCarList.get(position));
				this.setResult(99, data);
				this.finish();
			} else {
				// Guards against a tap on a position that the list no longer holds.
				if (mMyCarList != null && mMyCarList.size() > position) {
					final MyCarEntity mycar = mMyCarList.get(position);
					Intent intent = new Intent();
					intent.setClass(this, MyCarAddActivity.class);
					intent.putExtra("mycar", mycar);
					startActivity(intent);
				}
			}
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		switch (parent.getId()) {
		case R.id.list_view:
			if (mMyCarList != null && mMyCarList.size() > position) {
				MaterialDialog mMaterialDialog = new MaterialDialog(ServiceCarSelect.this, "确定删除爱车？", "确定", "取消", new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						showDialogLoading("删除中...");
						// The car is read again when the user confirms, using the position from
						// the long press.
						MyCarEntity mycar = mMyCarList.get(position);
						deleteCar(mycar);
					}
				}, new MaterialDialog.OnCloseListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle);
				mMaterialDialog.show();
			}
			break;
		}
		// Returning true consumes the long press so onItemClick does not fire for the same touch.
		return true;
	}

	/**
	 * 删除我的车辆
	 */
	private void deleteCar(final MyCarEntity mycar) {
		if (null == mycar) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					// Any exception from the service becomes message 1; otherwise message 0 shows
					// the toast and reloads the list.
					mService.deleteMyCar(mycar.getId());
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			}
		}.start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the result must carry "car_id" as a numeric string; the list is then
		// cleared and reloaded so the new car appears.
		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			car_id = Integer.parseInt(extras.getString("car_id"));
			mMyCarList.clear();
			mAdapter.notifyDataSetChanged();
			LoadMyCarList();
		}

	}

	/**
	 * Both overrides are required by BaseActivity and do nothing here; loading happens in
	 * onResume.
	 */
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... objects) {

	}
}
