/*
 * Lists the car styles for the brand, model name and type passed in the intent, then looks up tyre
 * goods for the style the user taps. Both server calls run on new threads and report to mHandler
 * by code: 0 fills the list, 2 hides the progress after a failed style load, 1 opens CarTireList
 * with the goods, and -1 opens CarTireSelect when no goods list comes back. Address and py/px from
 * the intent are passed on unchanged to whichever screen opens, and then this screen finishes.
 */
package com.android.ui;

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

import com.android.adapter.CarStyleAdapter;
import com.android.entity.CarStyleEntity;
import com.android.entity.CarTireListEntity;
import com.android.entity.MyCarInfoEntiy;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.io.Serializable;
import java.util.List;

/****************************************
 * 功能说明:车辆具体型号选择
 ****************************************/

public class CarTireCarStyle extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_list);

		// findView must run before initData, which uses listCarStyle and back_btn.
		findView();
		initData();
	}

	private void findView() {
		TextView title_tv = (TextView) findViewById(R.id.textView);
		title_tv.setText("选择型号");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		progress = (LinearLayout) findViewById(R.id.progress);
		listCarStyle = (ListView) findViewById(R.id.list_view);
	}

	private void initData() {
		mService = new CarCoolWebServiceUtil();
		getIntent().getExtras();

		// The starting intent must carry extras; missing bid, py and px read as 0 and missing
		// strings as null.
		mCarBrandId = getIntent().getExtras().getInt("bid");
		mCarBrandName = getIntent().getExtras().getString("bname");
		mModuleName = getIntent().getExtras().getString("mname");
		mType = getIntent().getExtras().getString("type");
		address = getIntent().getExtras().getString("address");
		py = getIntent().getExtras().getDouble("py");
		px = getIntent().getExtras().getDouble("px");
		listCarStyle.setOnItemClickListener(this);
		getStyles();
		back_btn.setOnClickListener(this);
	}

	// 获取该品牌下的车型列表
	private void getStyles() {
		// Loads the styles off the main thread. On success message 0 shows the list; on any
		// exception message 2 only hides the progress.
		new Thread() {
			public void run() {
				try {
					mStyles = mService.LoadCarBrandStyleList(mCarBrandId,
							mModuleName, mType);
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	private void showTypes() {
		// Touches views, so it is reached only through mHandler on the main thread; the progress
		// view stays visible until this or message 2 runs.
		mAdapterStyle = new CarStyleAdapter(CarTireCarStyle.this, mStyles);
		listCarStyle.setAdapter(mAdapterStyle);
		progress.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.title_bt_left:
			onBackPressed();
			return;
		}
	}

	// 选中车型后获取对应的轮胎商品列表
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int pid = parent.getId();
		if (pid == R.id.list_view) {
			// The size check ignores taps at positions beyond the loaded list.
			if (mStyles != null && mStyles.size() > position) {
				CarStyleEntity cstyle = mStyles.get(position);
				CarStyleEntity mciEntiy = new CarStyleEntity();
				mciEntiy.setCarbid(mCarBrandId);
				mciEntiy.setCarbname(mCarBrandName);
				mciEntiy.setModelname(mModuleName);
				mciEntiy.setTypeseries(mType);
				mciEntiy.setCarsid(cstyle.getCarsid());
				mciEntiy.setCarsname(cstyle.getCarsname());
				// Only the tapped style's carsid goes to the goods lookup.
				getMode(cstyle.getCarsid());
			}
		}
	}

	private void getMode(final int id) {
		new Thread() {
			public void run() {
				try {
					mList = mService.LoadTyreGoodsListByCarStyle(id);
					if (mList != null) {
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					// An exception is only logged and sends no message, so the screen stays on the
					// list.
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the query fields for onRestoreInstanceState. address, py and px are not saved,
		// because onCreate reads them from the intent again through initData.
		outState.putInt("mCarBrandId", mCarBrandId);
		outState.putString("mCarBrandName", mCarBrandName);
		outState.putString("mModuleName", mModuleName);
		outState.putString("mType", mType);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		mCarBrandId = state.getInt("mCarBrandId");
		mCarBrandName = state.getString("mCarBrandName");
		mModuleName = state.getString("mModuleName");
		mType = state.getString("mType");
		super.onRestoreInstanceState(state);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showTypes();
			} else if (msg.what == 1) {
				Intent intent = new Intent(CarTireCarStyle.this,
						CarTireList.class);
				Bundle bundle = new Bundle();
				bundle.putString("sel", result);
				bundle.putString("address", address);
				bundle.putDouble("px", px);
				bundle.putDouble("py", py);
				// The goods list is cast to Serializable so it can travel in the bundle; finish
				// then removes this screen from the back stack.
				bundle.putSerializable("mList", (Serializable) mList);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else if (msg.what == 2) {
				progress.setVisibility(View.GONE);
			} else if (msg.what == -1) {
				// Code -1 means the goods call returned null, so the user returns to CarTireSelect
				// with the same address and coordinates.
				Intent intent = new Intent(CarTireCarStyle.this,
						CarTireSelect.class);
				intent.putExtra("sel", result);
				intent.putExtra("address", address);
				intent.putExtra("px", px);
				intent.putExtra("py", py);
				startActivity(intent);
				finish();
			}
		}
	};

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... params) {

	}

	private Button back_btn;
	private LinearLayout progress;
	private ListView listCarStyle;
	private CarStyleAdapter mAdapterStyle;
	private List<CarStyleEntity> mStyles;
	private int mCarBrandId; // 品牌ID
	private String mCarBrandName; // 品牌名称
	private String mModuleName;
	private String mType;
	private CarCoolWebServiceUtil mService;
	private MyCarInfoEntiy myCarInfoEntiy;
	private String address;
	private double px;
	private double py;
	private String result;
	private List<CarTireListEntity> mList;

}
