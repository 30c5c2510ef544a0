/*
 * Shows the logged-in user's cars in a list and keeps it current by reloading from the web service
 * on a background thread every time the activity resumes. All background results come back through
 * mHandler on the main thread, which reports deletes, refills the shared mMyCarList and caches it,
 * or reports a new default car and closes. Tapping a car either returns it to the caller (when
 * started with the "selectcar" extra) or opens MyCarAddActivity to edit it. A long-press or the
 * adapter's del callback asks for confirmation before deleting. Adding a car requires a login and
 * is capped at three cars.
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

import com.android.adapter.MainCarAdapter;
import com.android.common.util.Global;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.JsonUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爱车
 */
public class MyCarActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,MainCarAdapter.AdapterMyCarThread {

	private Button back_btn,btn_save_or_detection;
	private TextView addNewCarButton;
	private ListView listMyCar;
	private LinearLayout no_car_photo;

	/**
	 * The adapter is built around the mMyCarList instance itself, so the list is changed in place
	 * and then notified rather than replaced.
	 */
	private MainCarAdapter mAdapter;
	
	private CarCoolWebServiceUtil mService;
	
	/**
	 * Filled only by the LOAD_CAR_LIST branch of mHandler; the size check, taps and adapter
	 * callbacks all read it by position.
	 */
	private ArrayList<MyCarEntity> mMyCarList;
	static int car_id;
	/**
	 * Message code for a finished list load, kept apart from the literal codes 0, 1 and 3 that
	 * mHandler also handles.
	 */
	private final int LOAD_CAR_LIST=11;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar);
		// findView must run first because initData binds the adapter to mMyCarList and sets
		// listeners on the views that findView looks up.
		findView();
		initData();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	private void findView() {
		((TextView)findViewById(R.id.textView)).setText("我的爱车");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		btn_save_or_detection=(Button) findViewById(R.id.title_bt_right);
		listMyCar = (ListView) findViewById(R.id.list_view);
		no_car_photo=(LinearLayout) findViewById(R.id.no_car_photo);
		addNewCarButton=(TextView) findViewById(R.id.addNewCarButton);
		// Created here so the list exists before initData passes it to MainCarAdapter.
		mMyCarList = new ArrayList<MyCarEntity>();

	}
	private void initData() {
		mService=new CarCoolWebServiceUtil();
		mAdapter = new MainCarAdapter(this,mMyCarList,this);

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
		// Reloading on every resume also refreshes the list after returning from an edit, which is
		// started with startActivity and so brings no result.
		LoadMyCarList();
	}
    /**
     * 加载车辆
     */
	private void LoadMyCarList() {
		// The user id is read on the main thread and captured as final for the worker thread.
		final int   userId = HFUtils.getLoginUserId(this);
		Thread thread=new Thread(){
			public void run() {
				try {
					List<MyCarEntity> carList=mService.LoadMyCarList(userId);
					// The loaded list travels as msg.obj; if the service call throws, no message
					// is sent and the list and its visibility stay as they were.
					mHandler.obtainMessage(LOAD_CAR_LIST, carList).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
		thread.start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
			case R.id.addNewCarButton:
				int loginId=HFUtils.getLoginUserId(this);
				// A user id of 0 is taken to mean nobody is logged in.
				if(loginId==0)
				{
					Toast.makeText(MyCarActivity.this, "请先登录！", Toast.LENGTH_LONG).show();
				return;
				}
				// The count comes from the last load. For example, with three cars shown, the tap
				// only shows the toast and no add screen opens.
				if (mMyCarList.size()>=3) {
					Toast.makeText(this, "每个用户最多只能添加3辆车", Toast.LENGTH_LONG).show();
					return;
				}
				Intent intent=new Intent();
				intent.setClass(this, MyCarAddActivity.class);
				// Request code 99 is not checked in onActivityResult, which reacts only to
				// RESULT_OK.
				startActivityForResult(intent, 99);
			default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.list_view:
			// In pick mode the tapped car is returned under "car" with result code 99, and the
			// activity closes instead of opening the editor.
			boolean select_car=getIntent().getBooleanExtra("selectcar", false);
			if (select_car) {
				Intent extra=new Intent();
				extra.putExtra("car",mMyCarList.get(position));
				setResult(99, extra);
				finish();
			}
			else {
				// This bounds check keeps a stale position from reading past the end of the list.
				if (null != mMyCarList && mMyCarList.size() > position) {
					MyCarEntity mycar = mMyCarList.get(position);
					Intent intenr=new Intent();
					intenr.setClass(this, MyCarAddActivity.class);
					intenr.putExtra("mycar", mycar);
					startActivity(intenr);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
		switch (parent.getId()) {
		case R.id.list_view:
			if (null != mMyCarList && mMyCarList.size() > position) {
				// Confirming shows a loading dialog and starts deleteCar; mHandler hides that
				// dialog when the delete message arrives.
				new MaterialDialog(this, "确定删除爱车？", "确定", "取消", new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						MyCarActivity.this.showDialogLoading("删除中...");
						// The position is captured at long-press time but read from the list only
						// once the user confirms.
						MyCarEntity mycar = mMyCarList.get(position);
						deleteCar(mycar);
					}
				}, new MaterialDialog.OnCloseListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
			}
			break;

		default:
			break;
		}
		// Returning true consumes the long-press, so no item click follows it.
		return true;
	}

	/**
	 * 删除车辆
	 */
	private void deleteCar(final MyCarEntity mycar) {
		// A null entity starts no request and sends no message.
		if (null == mycar) {
			return;
		}
		
		Thread thread=new Thread(){
			public void run() {
				try {
					mService.deleteMyCar(mycar.getId());
					// Code 0 makes mHandler show a toast and reload the list; code 1 on any
					// exception only shows a failure toast.
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			};
		};
		thread.start();
	}

	Handler mHandler=new Handler()
	{
		public void handleMessage(Message msg)
		{
			// The progress dialog is hidden for every message, including list loads where none was
			// shown.
			MyCarActivity.this.hideProgressDialog();
			if(msg.what==0)
			{
				
					Toast.makeText(MyCarActivity.this, "已删除！", Toast.LENGTH_LONG).show();
				LoadMyCarList();
			}
			else if(msg.what==1)
			{
				Toast.makeText(MyCarActivity.this, "删除车辆失败！", Toast.LENGTH_LONG).show();
			}
			else if(msg.what==LOAD_CAR_LIST)
			{
				List<MyCarEntity> carList=(List<MyCarEntity>) msg.obj;
				// Clearing and refilling keeps the instance shared with the adapter. A null or
				// empty result leaves the list empty.
				mMyCarList.clear();
				if(carList!=null&&carList.size()>0){
					mMyCarList.addAll(carList);
				}
				// The list is cached under "carList" even when it is empty, so the cache always
				// mirrors the latest load.
				JsonUtil.putEntity(MyCarActivity.this, "carList", mMyCarList);
				
				// Either the list or the no-car placeholder is visible, never both.
				if(mMyCarList.size()==0){
					listMyCar.setVisibility(View.GONE);
					no_car_photo.setVisibility(View.VISIBLE);
				}else{
					listMyCar.setVisibility(View.VISIBLE);
					no_car_photo.setVisibility(View.GONE);
				}
				mAdapter.notifyDataSetChanged();
			}else if(msg.what==3)
			{
				Toast.makeText(MyCarActivity.this, "已成功设为常用车辆！", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK is handled here, and the extras are expected to carry "car_id" as a
		// numeric string, which is parsed into the static car_id.
		if (resultCode==RESULT_OK) {
			Bundle bundle=data.getExtras();
			car_id=Integer.parseInt(bundle.getString("car_id"));
			// The list is emptied at once, and the reload started next refills it through
			// mHandler.
			mMyCarList.clear();
			LoadMyCarList();
		}
	}

	@Override
	public void used(final int position) {
		Thread thread=new Thread(){
			public void run() {
				try {
					mService.UpdateMyDefaultCar(Global.loginUserId,mMyCarList.get(position).getId());
					mHandler.sendEmptyMessage(3);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(-3);
				}
			};
		};
		thread.start();
	}
	@Override
	public void del(final int position) {
		new MaterialDialog(this, "确定删除爱车？", "确定", "取消", new MaterialDialog.OnSureListener() {
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
				MyCarActivity.this.showDialogLoading("删除中...");
				MyCarEntity mycar = mMyCarList.get(position);
				deleteCar(mycar);
			}
		}, new MaterialDialog.OnCloseListener() {
			@Override
			public void click(MaterialDialog dialog) {
				dialog.dismiss();
			}
		}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	

	}
	@Override
	public void sel(int position) {
		MyCarEntity mycar = mMyCarList.get(position);
		Intent intemp=new Intent();
		intemp.setClass(MyCarActivity.this, MyCarAddActivity.class);
		intemp.putExtra("mycar", mycar);
		startActivity(intemp);
		
	}

}
