/*
 * Shows the car styles for one brand, series and model year and returns the tapped style to the
 * caller. When the launching intent has extras, initData reads the brand id, brand name, series
 * name and year from them. It then starts a worker thread that loads the styles through the web
 * service. The thread posts message 0 on success or 1 on failure to mHandler, which runs on the
 * main thread and either fills the list or hides the spinner and shows a toast. A tap builds a new
 * CarStyleEntity, returns it as the RESULT_OK extra "car" and finishes.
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
import android.widget.Toast;

import com.android.adapter.CarStyleAdapter;
import com.android.entity.CarStyleEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.List;

/**
 * 车型列表页面
 * 
 */
public class CarListStyleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String mModuleName;//车系名称
	private String mCarBrandName;//品牌名称
	private int mCarBrandId;//品牌Id
	private String mType;//年款
	private List<CarStyleEntity> mStyles;
	private CarCoolWebServiceUtil mService;
	
	private ListView listCarStyle;
	private LinearLayout progress;
	private CarStyleAdapter mAdapterStyle;


	private Button back_btn;
	
	/**
	 * Main-thread receiver for the loader thread: what 0 means mStyles has been set, and what 1
	 * means the service call threw; any other what is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showTypes();
				break;
			case 1:
				progress.setVisibility(View.GONE);
				Toast.makeText(CarListStyleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_list);
		
		findView();
		initData();
	}
	
	private void  findView(){
		((TextView) findViewById(R.id.textView)).setText("选择型号");
		back_btn=(Button)findViewById(R.id.title_bt_left);
		progress = (LinearLayout)findViewById(R.id.progress);
		listCarStyle = (ListView)findViewById(R.id.list_view);
	}
	
	private void initData(){
		mService = new CarCoolWebServiceUtil();
		Bundle extras = getIntent().getExtras();
		// With no extras, no list listener is set and nothing is loaded, so the spinner stays up
		// and only the back button works.
		if (extras != null) {
			mCarBrandId = extras.getInt("bid");
			mCarBrandName = extras.getString("bname");
			mModuleName = extras.getString("mname");
			mType = extras.getString("type");
			listCarStyle.setOnItemClickListener(this);
			getStyles();
		}
		back_btn.setOnClickListener(this);
	}
	
	private void getStyles(){
		new Thread() {
			@Override
			public void run() {
				try {
					// The service call blocks, so it runs off the main thread; the list is only
					// shown once the handler receives message 0.
					mStyles = mService.LoadCarBrandStyleList(mCarBrandId, mModuleName, mType);
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception from the service ends here and leaves mStyles as it was.
					mHandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
	
	private void showTypes(){
		// The adapter takes whatever list the service returned, and the spinner is hidden only
		// after the adapter is attached.
		mAdapterStyle = new CarStyleAdapter(this, mStyles);
		listCarStyle.setAdapter(mAdapterStyle);
		progress.setVisibility(View.GONE);
	}

	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void init() {
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			onBackPressed();//点击返回
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.list_view:
			// Ignores taps made before the load finished or beyond the end of the list.
			if(mStyles != null && mStyles.size() > position){
				CarStyleEntity item = mStyles.get(position);
				// A fresh entity is filled from this screen's brand, series and year, and only the
				// style id and name come from the tapped row.
				CarStyleEntity car = new CarStyleEntity();
				car.setCarbid(mCarBrandId);
				car.setCarbname(mCarBrandName);
				car.setModelname(mModuleName);
				car.setTypeseries(mType);
				car.setCarsid(item.getCarsid());
				car.setCarsname(item.getCarsname());
				
				Intent intent = new Intent();
				intent.putExtra("car", car);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		// Only the four intent values are saved across recreation; the loaded style list is not.
		outState.putInt("mCarBrandId", mCarBrandId);
		outState.putString("mCarBrandName", mCarBrandName);
		outState.putString("mModuleName", mModuleName);
		outState.putString("mType", mType);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		mCarBrandId = savedInstanceState.getInt("mCarBrandId");
		mCarBrandName = savedInstanceState.getString("mCarBrandName");
		mModuleName = savedInstanceState.getString("mModuleName");
		mType = savedInstanceState.getString("mType");
		super.onRestoreInstanceState(savedInstanceState);
		
	}
}
