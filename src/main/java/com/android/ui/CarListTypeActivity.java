/*
 * Lists the model years of one brand's car series and, once a year and then a style are picked,
 * hands the chosen car back to its own caller. When the intent has extras, initData reads the
 * brand id, brand name and series name, and a worker thread loads the year strings. mHandler then
 * gets 0 or 1 and shows either the list or a failure toast. Tapping a year starts
 * CarListStyleActivity for a result with request code 0, passing the same three extras plus
 * "type". A RESULT_OK reply has its "car" parcelable forwarded as this screen's own result before
 * this screen finishes, so the caller gets one result for both steps.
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

import com.android.adapter.SimpleAdapter;
import com.android.entity.CarStyleEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.List;

/**
 * 车系再选择车型
 *
 */
public class CarListTypeActivity extends BaseActivity implements  View.OnClickListener, AdapterView.OnItemClickListener {

	private String mModuleName;//车系名称
	private String mCarBrandName;//品牌名称
	private int mCarBrandId;//品牌Id
	private List<String> mTypes;//年款
	private CarCoolWebServiceUtil mService;

	private Button back_btn;
	private ListView listCarType;
	private LinearLayout progress;

	private SimpleAdapter mAdapterType;
		
	/**
	 * Follows the same protocol as the loader in getTypes: 0 after mTypes is assigned, 1 after an
	 * exception.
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
				Toast.makeText(CarListTypeActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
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
	
	private void findView(){
		
		((TextView) findViewById(R.id.textView)).setText("选择年款");
		back_btn=(Button)findViewById(R.id.title_bt_left);
		progress = (LinearLayout)findViewById(R.id.progress);
		listCarType = (ListView)findViewById(R.id.list_view);
		
	}
	
	private void initData(){
		mService = new CarCoolWebServiceUtil();
		Bundle extras = getIntent().getExtras();
		// Without extras, no load starts and list taps are not handled; only the back button is
		// wired.
		if (extras != null) {
			mCarBrandId =  extras.getInt("bid");
			mCarBrandName =  extras.getString("bname");
			mModuleName = extras.getString("mname");
			listCarType.setOnItemClickListener(this);
			getTypes();
		}
		
		back_btn.setOnClickListener(this);
	}
	
	private void getTypes(){
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs on its own thread because the call blocks on the network; mTypes is
					// written here and read on the main thread after message 0.
					mTypes = mService.LoadCarBrandTypeSeriesList(mCarBrandId, mModuleName);
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
	
	private void showTypes(){
		mAdapterType = new SimpleAdapter(this, mTypes);
		
		if(mAdapterType != null){
			listCarType.setAdapter(mAdapterType);
			progress.setVisibility(View.GONE);
		}
		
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.list_view:
			// Ignores taps while mTypes is still null or when the position is past the end of the
			// list.
			if(mTypes != null && mTypes.size() > position){
				String item = mTypes.get(position);
				Intent intent = new Intent();
				intent.setClass(this, CarListStyleActivity.class);
				intent.putExtra("bid", mCarBrandId);
				intent.putExtra("bname", mCarBrandName);
				intent.putExtra("mname", mModuleName);
				// The tapped year string becomes the "type" extra, which CarListStyleActivity
				// reads into mType and sends to its own service call.
				intent.putExtra("type", item);
				startActivityForResult(intent, 0);
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A style screen that is left with back returns a non-OK code, so this screen stays open
		// and another year can be picked.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 0:
				// The RESULT_OK path in CarListStyleActivity always sets an intent holding the
				// "car" extra, which is read back here.
				Bundle b = data.getExtras();
				if(b != null){
					CarStyleEntity car = (CarStyleEntity)b.getParcelable("car");
					Intent result = new Intent();
					result.putExtra("car", car);
					setResult(RESULT_OK, result);
					finish();
				}
				break;
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		// Keeps the three intent values across recreation; the loaded year list is not part of the
		// saved state.
		outState.putInt("mCarBrandId", mCarBrandId);
		outState.putString("mModuleName", mModuleName);
		outState.putString("mCarBrandName", mCarBrandName);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		mCarBrandId = savedInstanceState.getInt("mCarBrandId");
		mModuleName = savedInstanceState.getString("mModuleName");
		mCarBrandName = savedInstanceState.getString("mCarBrandName");
		super.onRestoreInstanceState(savedInstanceState);
	}
}
