/*
 * Lists the user's saved cars from the local database so one can be picked for the tire flow, and
 * lets the user add or delete cars. Address and px/py coordinates from the launching intent pass
 * unchanged to CarTireSelectMode once a tapped car's details load. Loading details and deleting
 * run on plain threads and report back through mHandler with integer codes. The handler then
 * updates the local database and the list on the main thread. onStart reloads the list each time
 * the screen shows, and a successful add returns through onActivityResult, which rebuilds the
 * adapter and reloads.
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

import com.android.adapter.MyCarAdapter;
import com.android.common.util.Global;
import com.android.entity.MyCarEntity;
import com.android.entity.MyCarInfoEntiy;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CustomerUtil;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class CarTireCarSelect extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	private MyCarAdapter mAdapter;
	private ListView listMyCar;
	private Button back_btn, btn_save_or_detection;
	/**
	 * Backs the adapter and is replaced by each RefreshData call; list view positions index into
	 * it.
	 */
	private ArrayList<MyCarEntity> mMyCarList;
	private CarCoolWebServiceUtil mService;
	private CustomerUtil mDalHelper;// sqlite 数据库操作对象
	private MyCarInfoEntiy myCarInfoEntiy;
	private int mode;
	/**
	 * Static, so it keeps the id from the last add result across instances of this screen; it is
	 * set only in onActivityResult.
	 */
	static int  car_id;
	private double py;
	private double px;
	private String address;
	private LinearLayout no_car_photo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar_select);
		
		findView();
		initData();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		RefreshData(false);
	}
	
	/**
	 * Reads the pass-through extras and binds the title bar, list and empty-state image; initData
	 * needs these views to be set already.
	 */
	private void findView()
	{
		address = getIntent().getExtras().getString("address");
		px = getIntent().getDoubleExtra("px",0);
		py = getIntent().getDoubleExtra("py",0);
		
		((TextView)findViewById(R.id.textView)).setText("我的爱车");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		btn_save_or_detection = (Button) findViewById(R.id.title_bt_right);
		btn_save_or_detection.setText("添加爱车");
		listMyCar = (ListView) findViewById(R.id.list_view);
		no_car_photo = (LinearLayout) findViewById(R.id.no_car_photo);

	}
	
	private void initData()
	{
		mService = new CarCoolWebServiceUtil();
		mDalHelper = new CustomerUtil();
		
		// A placeholder adapter, so RefreshData always has one; it is replaced below when the
		// intent carries extras.
		mAdapter = new MyCarAdapter(this, null);
		
		Bundle b = getIntent().getExtras();
		if (b != null) {
			mMyCarList = b.getParcelableArrayList("list");
			mAdapter = new MyCarAdapter(this,mMyCarList != null ? mMyCarList : new ArrayList<MyCarEntity>());
			// An empty list extra still shows the list, and only a missing one shows the image;
			// onStart's RefreshData then corrects the view from the database.
			if (mMyCarList == null)//如果没有爱车列表，显示一张提示图片
			{
				listMyCar.setVisibility(View.GONE);
				no_car_photo.setVisibility(View.VISIBLE);
			}
			listMyCar.setAdapter(mAdapter);
			// 设置列表的点击监听器
			listMyCar.setOnItemClickListener(this);
			listMyCar.setOnItemLongClickListener(this);
		}
		back_btn.setOnClickListener(this);
		btn_save_or_detection.setOnClickListener(this);
	}
	
	/**
	 * Reloads cars from the database and switches between the list and the empty image. With isadd
	 * true, the first car loaded is marked selected both in the database and in memory. The delete
	 * handler passes the deleted car's selected flag: deleting selected car A from [A, B] leaves
	 * [B] and makes B selected.
	 */
	private void RefreshData(Boolean isadd)
	{
		mMyCarList = (ArrayList<MyCarEntity>) mDalHelper.loadMyCars(getApplicationContext());
		if (isadd){
			if(mMyCarList!=null&&mMyCarList.size()>0){
				mDalHelper.updateMyCarSelectedFlag(mMyCarList.get(0).getIndex());
				mMyCarList.get(0).setSelected(true);
			}
		}

		if (mMyCarList.size() == 0)//如果没有爱车列表，显示一张提示图片
		{
			listMyCar.setVisibility(View.GONE);
			no_car_photo.setVisibility(View.VISIBLE);
		}
		else
		{
			listMyCar.setVisibility(View.VISIBLE);
			no_car_photo.setVisibility(View.GONE);
			mAdapter.setList(mMyCarList);//有车就更新
		}
		
		mAdapter.notifyDataSetChanged();	
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... params) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			overridePendingTransition(R.anim.pager_push_right_in,
					R.anim.pager_push_right_out);
			break;
		case R.id.title_bt_right:
			// A zero id means no login in memory, so the saved local user is loaded first, and if
			// the id is still zero the user is sent to LoginActivity. When the reload finds a
			// user, this tap ends there and a later tap reaches the add branch.
			if(Global.loginUserId==0){
				UserUtil u= new UserUtil();
				u.loadLocalUserInfo(getApplicationContext());
				if(Global.loginUserId==0)
				{
					Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
			}
			else{
				
			List<MyCarEntity> list=null;
			list = mDalHelper.loadMyCars(getApplicationContext());
			// The limit is checked against database rows, not the in-memory list; at three or more
			// cars the add screen is not opened.
			if(list.size()>=3){
				Toast.makeText(this, "每个用户最多只能添加3辆车", Toast.LENGTH_LONG).show();
			}
			else{
			Intent intent = new Intent();
			intent.setClass(this, MyCarAddActivity.class);
			// Request code 909 is not checked in onActivityResult, so any RESULT_OK return
			// triggers the reload.
			startActivityForResult(intent,909);
			}
			}
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.list_view:
			showDialogLoading("加载中...");
			// The position indexes mMyCarList, which RefreshData keeps in step with the adapter.
			LoadMyCarInfo(mMyCarList.get(position).getIndex());
			break;

		}
	}
	//拉取这个车型的详细信息
	private void LoadMyCarInfo(final int carMode_)
	{
		Thread te = new Thread()
		{
			public void run()
			{
				try
				{
					// The id is kept so the handler can load the same car again.
					mode=carMode_;
					// myCarInfoEntiy is written before the message is posted, so the handler's
					// code 3 branch reads the loaded details.
					myCarInfoEntiy = mService.LoadMyCarInfo(carMode_);
					if (myCarInfoEntiy==null){
						// A null result is reported as a failure, like an exception, so the
						// loading dialog closes.
						mHandler.sendEmptyMessage(-1);
					}else {
						mHandler.sendEmptyMessage(3);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					mHandler.sendEmptyMessage(-1);
				}
			}
		};
		te.start();
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (parent.getId()) {
		case R.id.list_view:
			// Guards against a position outside the list before the dialog captures it.
			if (mMyCarList != null && mMyCarList.size() > position)
			{
				final int p = position;
				MaterialDialog dialog = new MaterialDialog(this,"确定删除爱车？","确定","取消",new MaterialDialog.OnSureListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
						showDialogLoading("删除中...");
						MyCarEntity m = mMyCarList.get(p);
						deleteCar(m);
					}
				},new MaterialDialog.OnCloseListener() {
					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}
				},com.android.hfbaseapi.R.style.MyDialogStyle);
				dialog.show();
			}
			break;
		}
		// Returning true consumes the long press so no item click follows it.
		return true;
	}
	private void deleteCar(final MyCarEntity mycar)
	{
		if (mycar==null) return;
		Thread te = new Thread(){
			public void run()
			{
				try
				{
					// Only the server delete happens on this thread. The local row is removed in
					// the handler after code 0 arrives, so a failed call leaves the local list as
					// it was.
					mService.deleteMyCar(mycar.getIndex());
					Message msg = new Message();
					msg.what = 0;
					Bundle data = new Bundle();
					// The car travels in the message so the handler knows which row to remove and
					// whether it was the selected one.
					data.putParcelable("mycar", mycar);
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			}
		};
		te.start();		
	}
	/**
	 * Runs on the main thread. Codes: 0 deleted (car in the Bundle), 1 delete failed, -1 info lookup
	 * failed, -2 retry the info lookup, 3 info loaded.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Every code closes the loading dialog first, since each message ends a load or delete
			// that opened one.
			hideProgressDialog();
			if (msg.what == 0)
			{
				Bundle data = msg.getData();
				if (data != null)
				{
					MyCarEntity m = data.getParcelable("mycar");
					mDalHelper.deleteMyCar(m.getIndex());
					RefreshData(m.isSelected());

				}

				Toast.makeText(CarTireCarSelect.this, "已删除！", Toast.LENGTH_LONG).show();
			}
			else if (msg.what == 1)
			{
				Toast.makeText(CarTireCarSelect.this, "删除车辆失败！", Toast.LENGTH_LONG).show();
			}
			else if (msg.what == -1){
				Toast.makeText(CarTireCarSelect.this, "加载失败！", Toast.LENGTH_LONG).show();
			}
			else if (msg.what == -2){
				LoadMyCarInfo(mode);
			}
			else if (msg.what == 3){
				CarTireCarSelect.this.hideProgressDialog();
				// Address and coordinates are read again from the intent rather than from the
				// fields; they are the same values findView stored.
				String address_ = getIntent().getExtras().getString("address");

				double py_=getIntent().getExtras().getDouble("py");
				double px_=getIntent().getExtras().getDouble("px");
				Intent intent = new Intent();
				intent.setClass(CarTireCarSelect.this, CarTireSelectMode.class);

				intent.putExtra("bid",myCarInfoEntiy.getCarbrandid());
				intent.putExtra("bname",myCarInfoEntiy.getCarsName());
				intent.putExtra("mname",myCarInfoEntiy.getCarModeName());
				intent.putExtra("address",address_);
				intent.putExtra("py",py_);
				intent.putExtra("px",px_);
				startActivity(intent);
				// Finishing removes this list from the back stack once the next screen opens.
				finish();
			}
		}
	};
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{		
		// Saves the current list so a recreated screen can restore it in onRestoreInstanceState.
		outState.putParcelableArrayList("mMyCarList", mMyCarList);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		mMyCarList = savedInstanceState.getParcelableArrayList("mMyCarList");
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK){
			Bundle b = data.getExtras();
			// The car_id extra must be a numeric string, since Integer.parseInt throws otherwise.
			// initData then rebuilds the adapter and listeners, and RefreshData reloads from the
			// database so the new car shows.
			car_id=Integer.parseInt(b.getString("car_id"));
			mMyCarList.clear();
			initData();
			RefreshData(false);
		}
	}
	
}
