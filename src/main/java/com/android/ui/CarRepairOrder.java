/*
 * Lets a car owner book a repair visit and submit it to the server. The user picks a car, a time
 * slot, a contact phone, an address and note, and optional voice clips. Setup loads saved
 * defaults, the time-slot list and the coupon count, with the network calls on worker threads.
 * Those threads report back through mHandler as numeric message codes, and the handler updates the
 * screen on the main thread. Submitting first creates the order. The returned id is stored in
 * rOrderId, and then voiceThread uploads each recorded clip against it before the order detail
 * screen opens.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.Base64;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.WashCarTimeEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CustomerUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.CityPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *@description 预约订单
 */
public class CarRepairOrder extends BaseActivity implements View.OnClickListener {
	/**
	 * Created in initData and shared by every worker thread, so any network call made before
	 * initData would hit a null reference.
	 */
	private CarCoolWebServiceUtil mService;
	
	private Button backBtn;//后退
	private Button subscribeBtn;//预约
	private TextView carTv;//车型
	private TextView timeTv;//时间
	private TextView phoneEt;//手机号码
	private TextView address_to;
	private TextView car_repair_address_note;
	private LinearLayout carLinearLayout;
	private LinearLayout timeLinearLayout;
	private LinearLayout coupon_linearlayout;
	private LinearLayout addressTo;
	private TextView titleTv;
	
	/**
	 * Set true once a car comes back from the picker (request 99), so onResume stops replacing
	 * that choice with the saved default car.
	 */
	private boolean isSelect=false;//标识返回时所选择车型
	private List<MyCarEntity> mMyCarList;
	private CustomerUtil dalHelper;
	/**
	 * Written together with dayIndex by the timeSel worker thread: 0, 1 or 2 for the period of the
	 * day, matching the grid row.
	 */
	private int timeIndex;//时间索引 
	private int dayIndex;//天数索引
	private TextView coupons_balance;//可用优惠券数量 
	private RelativeLayout coupons_relative;
	/**
	 * Used as the request code when opening the coupon list.
	 */
	private int COUPON_STATE = 1;
	private double originalcost=0.0;
	private int expenseItemId=0;
	private String address,timeShow,timeSel;
	private int couponNumber=0;
	private int rAgentid;//代理Id 
	private double lat,lon;
	/**
	 * Parsed from the server reply in verificationInfo, then read by voiceThread for every clip
	 * upload and passed on to the order detail screen.
	 */
	private Long rOrderId;//维修单号 
	private List<PayDetailEntity> payDetail;//费用明细 
	private List<AgentTypeEnum> agentType;
	private CityPicker cityPicker;
	
	private Button repair_play; //播放
	private Button repair_record;
	private LinearLayout repair_beizhu; //位置备注
	private ListView info_listview;
	private GridView wash_car_time;
	private Dialog yuyueshijianDialog;//预约时间dialog 
	
	private ScrollView repair_order_scorllview;
	private MediaPlayer media;
	private MyCarEntity myCar;//预约车辆的信息
    
    private LinearLayout repair_phone;
    
    /**
     * Parallel lists filled from the recording screen's result: entry i of repairVoice1,
     * voiceName1 and voiceTime1 is the file path, name and duration of the same clip.
     */
    private ArrayList<String> repairVoice1;
    MyAdater myAdater;
    private ArrayList<String> voiceName1;
	private ArrayList<String> voiceTime1;
	/**
	 * Slot list from the server; initYYSJDialog reads nine entries from it, so it needs at least
	 * nine once it is non-null.
	 */
	private List<WashCarTimeEntity> times;
	/**
	 * One status string per grid cell; the adapter and the click handler compare against these
	 * exact strings, so changing one text means changing all three places.
	 */
	private ArrayList<String> shifouyoukong;
	private Button yuyueshijian_dialog_ok;//预约时间确定按钮 
	private int recordState=0;
	private Boolean playState = false;
	private String fileFolder = Environment.getExternalStorageDirectory().getPath() + "/carcoolapp/voice";
	private boolean zhiding = false;

	public static int myCarId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: findView must run before initData, because initData sets listeners
		// and text on the views. The voice lists are created before any activity result can
		// replace them. loadTime runs last because it needs mService and rAgentid; lon and lat are
		// still 0.0 here because only the address picker result sets them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_order);
		media = new MediaPlayer();
		findView();
		repairVoice1 = new ArrayList<String>();
		voiceName1 = new ArrayList<String>();
		voiceTime1 = new ArrayList<String>();
		shifouyoukong = new ArrayList<String>();
		initData();
		initMyCar();
		initMyCoupon();
		loadTime();
	};
	
	/**
	 * 加载维修时间 
	 */
	private void loadTime() {
		// On success no message is posted; times is just assigned and read later when the time
		// dialog opens. The -6 code hits the handler's default branch, which only hides the
		// progress dialog.
		new Thread(){
			public void run() {
				try{
					times=mService.LoadAgentPlanTimeList(lon, lat, rAgentid,
							AgentTypeEnum.WeiXiu.getIndex());
					if (times==null) {
						mHandler.sendEmptyMessage(-6);
					}
				}catch (Exception e) {
					mHandler.sendEmptyMessage(-6);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 加载车主用户优惠卷 
	 */
	private void initMyCoupon() {
		new Thread() {
			public void run() {
				try {
					// Only a positive count posts message 5, which fills the coupon label; a count
					// of zero or an exception leaves the label as the layout defines it.
					couponNumber = mService.LoadMyCouponCount(Global.loginUserId, 1, 1);
					if (couponNumber > 0) {
						mHandler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	//初始化页面数据
	private void initData() {
		dalHelper= new CustomerUtil();
		myAdater=new MyAdater();
		mMyCarList=dalHelper.loadMyCars(getApplicationContext());
		mService = new CarCoolWebServiceUtil();	
		// A missing agent id becomes 0, and that value is sent with both the slot query and the
		// order.
		rAgentid = this.getIntent().getIntExtra("mAgentId", 0);
		// Expects the launching intent to carry extras; its "address" string is shown as the
		// starting address.
		Bundle b=getIntent().getExtras();
		address_to.setText(b.getString("address"));
        titleTv.setText("预约下单");
        carTv.setText("请选择爱车");
        repair_beizhu.setOnClickListener(this);
        repair_phone.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        subscribeBtn.setOnClickListener(this);
        carLinearLayout.setOnClickListener(this);
        timeLinearLayout.setOnClickListener(this);
        coupon_linearlayout.setOnClickListener(this);
        addressTo.setOnClickListener(this);
        repair_play.setOnClickListener(this);
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		if (payDetail==null) {
			payDetail=new ArrayList<PayDetailEntity>();
		}
		// The phone defaults to the last number saved at submit time. If none is saved, or the
		// saved value is empty, the login user name is shown instead.
		if (ProfileUtil.getValue(this, "repair_order_phone_t")==null) {
			phoneEt.setText(Global.loginUserName);
		}else {
			if (ProfileUtil.getValue(this, "repair_order_phone_t").equals("")) {
				phoneEt.setText(Global.loginUserName);
			}else {
				phoneEt.setText(ProfileUtil.getValue(this, "repair_order_phone_t"));
			}	
		}
	}
	
	//界面控件实例化
	private void findView() {
		repair_phone=(LinearLayout) findViewById(R.id.repair_phone);
		backBtn=(Button) findViewById(R.id.title_bt_left);
		subscribeBtn=(Button) findViewById(R.id.repair_order_add);
		carTv=(TextView) findViewById(R.id.repair_order_mycar);
		phoneEt=(TextView) findViewById(R.id.repair_order_phone);
		car_repair_address_note = (TextView) findViewById(R.id.car_repair_address_note);
		carLinearLayout=(LinearLayout) findViewById(R.id.repair_order_select_mycar);
		timeLinearLayout=(LinearLayout) findViewById(R.id.repair_order_time_linear);
		titleTv=(TextView) findViewById(R.id.textView);
		timeTv=(TextView) findViewById(R.id.repair_order_time);
		coupons_balance = (TextView) findViewById(R.id.order_coupons_balance);
		info_listview = (ListView) findViewById(R.id.info_listview);
		coupon_linearlayout= (LinearLayout) findViewById(R.id.coupon_linearlayout);
		
		addressTo = (LinearLayout) findViewById(R.id.car_repair_address_to);
		address_to=(TextView) findViewById(R.id.car_repair_address);
		repair_play = (Button) findViewById(R.id.repair_play);
		repair_beizhu = (LinearLayout) findViewById(R.id.repair_beizhu);
	}
	
	//加载汽车
	private void initMyCar() {
		// Reselects the car saved at the last submit: the stored value is a car index written by
		// setUserNamePhoneProfileUtil. If nothing is stored it falls back to the first car. If no
		// car's index matches, myCar and the label keep their previous values, and an empty or
		// null list changes nothing.
		mMyCarList=dalHelper.loadMyCars(getApplicationContext());
		if (mMyCarList!=null&&mMyCarList.size()>0) {
			if (ProfileUtil.getValue(this, "repair_order_carname_t")==null) {
				myCar=mMyCarList.get(0);
				carTv.setText(myCar.getCarbname());
				carTv.setTextColor(Color.rgb(0, 170, 239));
			}else {
				if (ProfileUtil.getValue(this, "repair_order_carname_t").equals("")) {
					myCar=mMyCarList.get(0);
					carTv.setText(myCar.getCarbname());
					carTv.setTextColor(Color.rgb(0, 170, 239));
				}else {
					for (int i = 0; i < mMyCarList.size(); i++) {
						if (mMyCarList.get(i).getIndex()==
								Integer.valueOf(ProfileUtil.getValue(CarRepairOrder.this, "repair_order_carname_t"))) {
							myCar=mMyCarList.get(i);
							carTv.setText(myCar.getCarbname());
							carTv.setTextColor(Color.rgb(0, 170, 239));
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		// Skipped after a car was picked by hand, so returning from the picker does not reset the
		// choice to the saved default.
		if (!isSelect) {
			initMyCar();
		}
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches are checked in order: car picker by request code 99, then the recording screen
		// by its result code 85, then the address picker by request code 97.
		if (data!=null) {
			if (requestCode==99) {
				MyCarEntity car=(MyCarEntity)data.getExtras().getParcelable("car");
				myCar=car;
				carTv.setText(myCar.getCarbname());
				carTv.setTextColor(Color.rgb(0, 170, 239));
				isSelect = true;
			}else if(resultCode==85){
				Bundle b = data.getExtras();
				repairVoice1 = b.getStringArrayList("repairVoice");
				voiceName1 = b.getStringArrayList("voiceName");
				voiceTime1 = b.getStringArrayList("voiceTime");
			}else if (requestCode == 97) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					address = bundle.getString("address");
					// The picker returns latitude as "py" and longitude as "px"; both are sent
					// with the order.
					lat = bundle.getDouble("py");
					lon = bundle.getDouble("px");
					if (!TextUtils.isEmpty(address)) {
						address_to.setText(address);
						address_to.setTextColor(Color.rgb(0, 170, 239));
					}
				}
			}
		}else {
			// Leaving the car picker without a result puts the placeholder text back, which makes
			// verificationInfo refuse to submit until a car is chosen again.
			if (requestCode == 99) {
				carTv.setText("请选择爱车");
				carTv.setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * 预约时间弹出dialog 
	 */
	private void initYYSJDialog() { 
		// A new dialog is built on every tap.
		yuyueshijianDialog = new Dialog(CarRepairOrder.this,R.style.Dialog_Fullscreen_NoTitle); 
		yuyueshijianDialog.setCancelable(true); 
		View dialogView = LayoutInflater.from(CarRepairOrder.this).inflate(R.layout.wash_car_time_sel_dialog, null); 
		yuyueshijianDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		wash_car_time = (GridView) dialogView.findViewById(R.id.wash_car_time);
		// If the slot list has not arrived yet, the previous statuses are kept, so the grid is
		// empty on a first open.
		if (times!=null) {
			shifouyoukong.clear();
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					// Grid cell p holds the status of times[p/3 + (p%3)*3]; for example cell 1
					// holds times[3] and cell 3 holds times[1]. A capacity of 0 marks the slot as
					// past; capacity above the planned count is bookable; otherwise it is full,
					// for example capacity 5 with 5 planned.
					if (times.get(i+j*3).getIcapacity()==0) {
						shifouyoukong.add("时间已过");
					}else if (times.get(i+j*3).getIcapacity()>
					times.get(i+j*3).getIplanedcount()) {
						shifouyoukong.add("可预约");
					}else {
						shifouyoukong.add("不可预约");
					}
				}
			}	
		}
		
		wash_car_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (shifouyoukong.get(position).equals("不可预约")) {
					Toast.makeText(CarRepairOrder.this, "当前时间师傅已被约满", Toast.LENGTH_SHORT).show();
				}else if (shifouyoukong.get(position).equals("时间已过")) {
					Toast.makeText(CarRepairOrder.this, "当前时间不可预约", Toast.LENGTH_SHORT).show();
				}else {
					// Each position p calls timeSel(p%3, p/3): columns are today, tomorrow and the
					// day after, rows are morning, afternoon and evening; for example position 5
					// gives day 2, period 1.
					switch (position) {
					case 0:
						timeTv.setText("今天上午");
						timeSel(0,0);
						break;
					case 1:
						timeTv.setText("明天上午");
						timeSel(1,0);
						break;
					case 2:
						timeTv.setText("后天上午");
						timeSel(2,0);
						break;
					case 3:
						timeTv.setText("今天下午");
						timeSel(0,1);
						break;
					case 4:
						timeTv.setText("明天下午");
						timeSel(1,1);
						break;
					case 5:
						timeTv.setText("后天下午");
						timeSel(2,1);
						break;
					case 6:
						timeTv.setText("今天晚上");
						timeSel(0,2);
						break;
					case 7:
						timeTv.setText("明天晚上");
						timeSel(1,2);
						break;
					case 8:
						timeTv.setText("后天晚上");
						timeSel(2,2);
						break;
					default:
						break;
					}
					// Only a bookable cell closes the dialog; tapping a full or past cell shows a
					// toast and leaves it open.
					yuyueshijianDialog.dismiss();
				}
			}
			
		});
		wash_car_time.setAdapter(myAdater);
		yuyueshijianDialog.setContentView(dialogView); 
		yuyueshijianDialog.show();
	}
	 
	/**
	 * Runs on a worker thread and stores the indexes there. Message 4 on success and 404 on
	 * failure both only hide the progress dialog in the handler; the returned estimate is kept in
	 * timeSel.
	 */
	private void timeSel(final int day,final int time){
		new Thread(){
			public void run() {
				try {
					dayIndex=day;
					timeIndex=time;
					timeSel = mService.GetEstimatedtimeValue(OrderTypeEnum.XiChe.getIndex(), 
						dayIndex, timeIndex);
					mHandler.sendEmptyMessage(4);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(404);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	@Override 
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.repair_order_add:
			verificationInfo();
			break;
		case R.id.repair_order_select_mycar:
			intent= new Intent();
			intent.setClass(this, MyCarSelectActivity.class);
			// The cast requires loadMyCars to return an ArrayList; the picker's answer comes back
			// under request code 99.
			intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mMyCarList);
			intent.putExtra("selectcar", true);
			startActivityForResult(intent, 99);
			break;
		case R.id.repair_order_time_linear:
			initYYSJDialog();
			break;
		case R.id.repair_phone:
			input("请输入联系号码",1);
			break;
		case R.id.coupon_linearlayout://优惠券 
			intent= new Intent();
			intent.putExtra("orderbalance", originalcost);
			intent.putExtra("agentid", rAgentid);
			intent.setClass(this, CarRepairCouponList.class);
			startActivityForResult(intent, COUPON_STATE);
			break;
		case R.id.car_repair_address_to:
			selectAddressTo();
			break;
		case R.id.repair_play:
			startVoice();
			break;
		case R.id.repair_beizhu://位置备注 
			input("请输入位置备注：",2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shared text prompt: type 1 edits the contact phone and type 2 edits the location note; any
	 * other type keeps the layout's input type and setInfo ignores the text.
	 */
	private void input(String text,final int type){
		DisplayMetrics dm = new DisplayMetrics(); 
		this.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		final int screenWidth = dm.widthPixels; 
       final Dialog dialog = new Dialog(CarRepairOrder.this,com.android.hfbaseapi.R.style.MyDialogStyle);
       View dialogView = LayoutInflater.from(CarRepairOrder.this).inflate(R.layout.password_prompt_dialog, null);
       dialog.setContentView(dialogView);
       dialog.setCancelable(false);
       LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.dialog_layout);
       // The dialog body is 80% of the screen width, for example 864 px on a 1080 px wide screen.
       layout.setLayoutParams(new LinearLayout.LayoutParams((int)(screenWidth*0.8),LinearLayout.LayoutParams.WRAP_CONTENT));
       final EditText pwd_et = (EditText) dialogView.findViewById(R.id.edit);
       TextView sureTv = (TextView) dialogView.findViewById(com.android.hfbaseapi.R.id.sure_tv);
       TextView closeTv = (TextView) dialogView.findViewById(com.android.hfbaseapi.R.id.close_tv);
       TextView titleTv_ = (TextView) dialogView.findViewById(android.support.v4.R.id.title);
       titleTv_.setVisibility(View.GONE);
       pwd_et.setHint(text);
       if (type == 1) {
    	   pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
       }else if (type == 2) {
    	   pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);  
	}
       // Shows the typed characters as plain text.
       pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
       sureTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The value is stored even if empty or malformed; the phone is only checked when
				// the order is submitted.
				setInfo(pwd_et.getText().toString(),type);
				dialog.dismiss();
			}
	   });
       closeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();		
			}
	   });
       dialog.setCancelable(false);
       dialog.setCanceledOnTouchOutside(true);
       dialog.show();
	}
	
	private void setInfo(String str,int type){
		if (type == 1) {
			phoneEt.setText(str);
		}else if (type == 2) {
			car_repair_address_note.setText(str);
		}
	}
	
	/**
	 * Backs the time grid: the cell count is the size of the status list, and getItem and
	 * getItemId just return the position.
	 */
	class MyAdater extends BaseAdapter{

		@Override
		public int getCount() {
			return shifouyoukong.size();
		}

		@Override
		public Object getItem(int which) {
			return which;
		}

		@Override
		public long getItemId(int which) {
			return which;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled cells through the holder so only new cells inflate the layout.
			if (convertView == null) {
				convertView = LayoutInflater.from(CarRepairOrder.this).inflate(R.layout.list_wash_car_item,
						null);
				holder = new ViewHolder();
				holder.tv1 = (TextView) convertView.findViewById(R.id.item_car_plate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (shifouyoukong.get(position).equals("不可预约")) {
				holder.tv1.setText("约满");
				holder.tv1.setTextColor(Color.GRAY);
			}else if (shifouyoukong.get(position).equals("时间已过")) {
				holder.tv1.setText("不可约");
				holder.tv1.setTextColor(Color.GRAY);
			}else{
				holder.tv1.setText("预约");
			}
			return convertView;
		}

		private class ViewHolder {
			TextView tv1;
		}
    }
	
	/**
	 * 开始录音
	 */
    private void startVoice() {
        // Passes any clips already recorded so the recorder starts from them. The result is
        // recognised by result code 85 in onActivityResult.
        Intent intent = new Intent(CarRepairOrder.this, CarRepairRecording.class);
		if (repairVoice1!=null) {
			intent.putExtra("repairVoice", repairVoice1);
			intent.putExtra("voiceName", voiceName1);
			intent.putExtra("voiceTime", voiceTime1);
		}
        startActivityForResult(intent, 85);
	}
	
	/**
	 * 选择位置
	 */
	private void selectAddressTo() {
		// The current address is handed to the picker; its result (request 97) returns the new
		// address and coordinates.
		Intent selectAddressIntent = new Intent(this, OrderAddressSelect.class);
		selectAddressIntent.putExtra("type", OrderTypeEnum.WeiXiu);
		if (address_to.getText().toString().equals("")) {
			selectAddressIntent.putExtra("address", "");
		}else {
			selectAddressIntent.putExtra("address", address_to.getText().toString());
		}
		startActivityForResult(selectAddressIntent, 97);
	}
	/**
	 * Checks run in a fixed order and only the first failure is shown: car chosen, phone present,
	 * phone format, address present, address not still loading. The chosen time is not checked,
	 * and whatever timeTv shows is sent.
	 */
	private void verificationInfo(){
		if (carTv.getText().toString().equals("请选择爱车")) {
			Toast.makeText(this, "请选择车辆", Toast.LENGTH_SHORT).show();
		}else if (phoneEt.getText().toString().length()==0) {
			Toast.makeText(CarRepairOrder.this, "请输入联系人的手机号码", Toast.LENGTH_SHORT).show();
		}else if (!verificationPhone(phoneEt.getText().toString())) {
			Toast.makeText(CarRepairOrder.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		}else if (address_to.getText().toString().length()==0) {
			Toast.makeText(CarRepairOrder.this, "未选择车辆位置", Toast.LENGTH_SHORT).show();
		}else if (address_to.getText().toString().equals("位置加载中")) {
			Toast.makeText(CarRepairOrder.this, "未选择车辆位置", Toast.LENGTH_SHORT).show();
		}else {
			final String yuyuetime=timeTv.getText().toString();
			// Defaults are saved before the request, so they persist even when the order fails.
			setUserNamePhoneProfileUtil();
			showDialogLoading("订单生成中");
			new Thread(){
				public void run() {
					Message msg=new Message();
					try{
						String orderId="";
						// The address and note are joined with a space into one field, and the
						// car's plate, model name and colour are taken from myCar.
						orderId = mService.AddOrder_Normal(Global.loginUserId,
								rAgentid, OrderTypeEnum.WeiXiu.getIndex(), 
								" ", 0.0, 
								lon, 
								lat, 
								address_to.getText().toString()+" "+car_repair_address_note.getText().toString(), null, 
								myCar.getPlate().toString(),
								myCar.getCarbname().toString(),
								myCar.getColor().toString(), "", 
								phoneEt.getText().toString(), 
								"", 
								"Android.versionCode:89",Global.DeviceId, yuyuetime);
						// A null reply posts 0 and the maintenance text posts 401. Any other reply
						// must parse as a long; for example "12345" becomes order 12345 and posts
						// 1 to start the clip upload, while a non-numeric reply throws and posts
						// 401.
						if (orderId==null) {
							mHandler.sendEmptyMessage(0);
						}else if (orderId.equalsIgnoreCase("服务器正在维护中...")) {
							mHandler.sendEmptyMessage(401);
						}else {
							rOrderId=Long.valueOf(orderId);
							mHandler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						mHandler.sendEmptyMessage(401);
						e.printStackTrace();
					}
				}
			}.start();	
		}
	}
    
	private boolean verificationPhone(String phone){
		if (TextUtils.isEmpty(phone)) {
			return false;
		}
		// Accepts exactly 11 digits starting with 1 and then 3 to 9. For example, 15912345678
		// passes and 12912345678 fails.
		String yanzheng="^[1][3-9][0-9]{9}$";
		return phone.matches(yanzheng);
	}
	
	 /**
	  * Reads the whole file into memory in 1 KB chunks and returns it Base64-encoded. For example,
	  * a 2500-byte clip is read as 1024 + 1024 + 452 bytes and encodes to 4 × ceil(2500 / 3) =
	  * 3336 characters.
	  */
	 public static String readStream(String path) throws Exception {  
	        
	        File file = new File(path);  
	        InputStream in;

	        in = new FileInputStream(file);// 输入文件流  
	        byte[] buffer = new byte[1024];// 字节缓存  
	        int len = -1;  
	        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
	        while ((len = in.read(buffer)) != -1) {  
	            outStream.write(buffer, 0, len);  
	        }  
	        byte[] data = outStream.toByteArray();// 字节数据  
	        String voiceBuffer = new String(Base64.encode(data));
	        
	        outStream.close();// 关闭相关流  
	        in.close();// 关闭相关流  
	        return voiceBuffer;
	    }  
	 
	/**
	 * Created with the activity on the main thread, so all message handling runs there and may
	 * touch views. Every message first hides the progress dialog, whatever its code.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				Toast.makeText(CarRepairOrder.this, "预约失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Clip upload runs on its own thread; the loading dialog has already been hidden
				// by this point.
				new voiceThread().start();
				break;
			case 4:
				break;
			case 5:
				coupons_balance.setText("您有"+couponNumber+"张优惠券");
				break;
			case 6:
				Toast.makeText(CarRepairOrder.this, "上传录音失败！", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(CarRepairOrder.this, "预约成功，我们将尽快上门取车。经技师预检后生成维修工单，便于您了解维修项目及费用，待您确认后我们才会开始维修", Toast.LENGTH_LONG).show();
				// Opens the new order's detail screen with its id and closes this one so the
				// booking cannot be submitted twice from the back stack.
				Intent i = new Intent(CarRepairOrder.this,CarRepairMyOrder.class);
				i.putExtra("id", rOrderId);
				startActivity(i);
				finish();
				break;
			case 401:
				Toast.makeText(CarRepairOrder.this, "网络错误", Toast.LENGTH_SHORT).show();
				coupons_balance.setText("您有"+couponNumber+"张优惠券");
				break;
			case 404:
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 *  添加预约输入的电话和车牌型号作为默认的个人信息存储到ProfileUtil中
	 */
	private void setUserNamePhoneProfileUtil(){
		// Writes the defaults that initData and initMyCar read back next time; the car is saved by
		// its index, not by its name.
		ProfileUtil.updateValue(CarRepairOrder.this, "repair_order_phone_t", phoneEt.getText().toString());
		if (String.valueOf(myCar.getIndex())!=null) {
			ProfileUtil.updateValue(CarRepairOrder.this, "repair_order_carname_t", String.valueOf(myCar.getIndex()));
		}
	
	}
	
	class voiceThread extends Thread{
		@Override
		public void run() {
			// Message 7 is posted after the loop whatever the per-clip results, so the success
			// screen follows even when some clips reported failure. With no clips recorded it is
			// posted at once.
			try {
				// Assumes voiceName1 and voiceTime1 have at least as many entries as repairVoice1.
				// An exception on a clip reports 6 for that clip and the loop goes on to the next.
				for (int i = 0; i < repairVoice1.size(); i++) {
					try {
						int ret = mService.InsertOrderSpeech_WithSpeech(rOrderId, voiceName1.get(i), "", readStream(repairVoice1.get(i)), voiceTime1.get(i));
						if (ret==0) {
							mHandler.sendEmptyMessage(6);
						}
					} catch (Exception e) {
						mHandler.sendEmptyMessage(6);
						e.printStackTrace();
					}
				}
				mHandler.sendEmptyMessage(7);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(401);
				e.printStackTrace();
			}
			// A Thread built without a Runnable does nothing in run, so this call has no effect.
			super.run();
		}
	}

	private void insertVoice() {
		
	}

	/**
	 * Left empty; all setup happens in onCreate.
	 */
	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		
	}
}
