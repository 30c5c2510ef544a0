/*
 * Runs a paint-service order screen: the user picks a car, a parking address and spot type, a
 * phone number, a note, a service item and a time slot, then submits them to the web service.
 * Background threads call CarCoolWebServiceUtil and report back through mHandler with integer
 * codes, which the handler turns into toasts, screen changes or further calls. The threads and the
 * UI share the fields px/py, agentId, timeSel, times and myCar, and submission reads whatever
 * values they hold at that moment. The time-slot grid only has real availability once loadTime has
 * filled times, and the first loadTime runs only after an address comes back from
 * OrderAddressSelect.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.adapter.CarPaintAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.entity.CarHelpItemEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.WashCarTimeEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.CustomerUtil;
import com.android.net.CarCoolWebServiceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CarPaintAddOrder extends BaseActivity implements OnClickListener {

	private Button back_btn, wash_car_yuyue, add_paint_add;
	private TextView title_tv, add_paint_mycar, add_paint_address,
			add_paint_shijian, add_paint_shouji, paint_beizhu, add_paint_price;
	private ListView info_listview;
	private RadioButton add_paint_radio1, add_paint_radio2, add_paint_radio3,
			add_paint_radio4, add_paint_radio5;
	private LatLng mLatLng;
	private GeocodeSearch geoCoder;
	private CustomerUtil dalHelper;
	private List<MyCarEntity> mMyCarList;
	/**
	 * Public and static, so the value is shared by every instance of this screen.
	 */
	public static int myCarId;
	private MyCarEntity myCar;
	private GridView wash_car_time;
	MyAdater myAdater;
	/**
	 * Day of the chosen slot as set by timeSel: 0 is today, 1 tomorrow, 2 the day after.
	 */
	private int dayIndex;
	/**
	 * Part of the day of the chosen slot: 0 is morning, 1 afternoon, 2 evening.
	 */
	private int timeIndex;
	/**
	 * Availability list from LoadAgentPlanTimeList; initYYSJDialog reads indices 0 to 8 from it.
	 */
	private List<WashCarTimeEntity> times;
	private String timeSel, timeShow;
	private String serviceName;
	private int agentId;
	private Dialog yuyueshijianDialog;
	/**
	 * One status string per cell of the nine-cell time grid, rebuilt on each opening; both
	 * MyAdater and the grid's click listener read it.
	 */
	private ArrayList<String> shifouyoukong;
	/**
	 * px holds longitude and py latitude, from Global in getMap or from the address screen; they
	 * stay 0 when neither has supplied a location.
	 */
	private double py, px;
	private LinearLayout yuyueshijian, paint_address_linear, paint_phone,
			add_paint_beizhu, select_mycar, paint_youhui_linear;
	/**
	 * The "未选择" value blocks submission until a spot type is picked; every radio listener replaces
	 * it.
	 */
	private String add_weizhi = "未选择";
	private List<CarHelpItemEntity> entities;
	/**
	 * Iexpid of the chosen service item, sent with the order; setItem sets it from the default
	 * item.
	 */
	private int expenseItemId;
	private boolean havecar;
	/**
	 * getFitAgentByTime only queries while this is false; it starts false.
	 */
	private boolean zhiding;
	private int resultId;
	private String yuyuedata;
	private CarCoolWebServiceUtil mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pain_addorder);

		// Default agent, kept until getFitAgentByTime returns a non-zero id.
		agentId = 1;
		expenseItemId = 0;
		havecar = false;
		zhiding = false;
		dalHelper = new CustomerUtil();
		mMyCarList = dalHelper.loadMyCars(getApplicationContext());
		entities = new ArrayList<CarHelpItemEntity>();
		mService = new CarCoolWebServiceUtil();
		shifouyoukong = new ArrayList<String>();
		// One adapter instance is reused each time the time dialog opens, and it reads
		// shifouyoukong live, so the list must be refilled before the grid is shown.
		myAdater = new MyAdater();
		title_tv = (TextView) findViewById(R.id.textView);
		title_tv.setText("喷漆订单");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);
		paint_address_linear = (LinearLayout) findViewById(R.id.paint_address_linear);
		paint_address_linear.setOnClickListener(this);
		add_paint_mycar = (TextView) findViewById(R.id.add_paint_mycar);
		add_paint_address = (TextView) findViewById(R.id.add_paint_address);
		add_paint_shijian = (TextView) findViewById(R.id.add_paint_shijian);
		add_paint_radio1 = (RadioButton) findViewById(R.id.add_paint_radio1);
		// Each of the five listeners sets add_weizhi and unchecks the other four by hand, so only
		// one of them stays checked.
		add_paint_radio1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				add_weizhi = "马路边";
				add_paint_radio2.setChecked(false);
				add_paint_radio3.setChecked(false);
				add_paint_radio4.setChecked(false);
				add_paint_radio5.setChecked(false);
			}
		});
		add_paint_radio2 = (RadioButton) findViewById(R.id.add_paint_radio2);
		add_paint_radio2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				add_weizhi = "停车场";
				add_paint_radio1.setChecked(false);
				add_paint_radio3.setChecked(false);
				add_paint_radio4.setChecked(false);
				add_paint_radio5.setChecked(false);
			}
		});
		add_paint_radio3 = (RadioButton) findViewById(R.id.add_paint_radio3);
		add_paint_radio3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				add_weizhi = "地下车库";
				add_paint_radio2.setChecked(false);
				add_paint_radio1.setChecked(false);
				add_paint_radio4.setChecked(false);
				add_paint_radio5.setChecked(false);
			}
		});
		add_paint_radio4 = (RadioButton) findViewById(R.id.add_paint_radio4);
		add_paint_radio4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				add_weizhi = "小区内";
				add_paint_radio2.setChecked(false);
				add_paint_radio3.setChecked(false);
				add_paint_radio1.setChecked(false);
				add_paint_radio5.setChecked(false);
			}
		});
		add_paint_radio5 = (RadioButton) findViewById(R.id.add_paint_radio5);
		add_paint_radio5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fifth choice stores an empty string; that differs from "未选择", so it still
				// passes the submit check.
				add_weizhi = "";
				add_paint_radio1.setChecked(false);
				add_paint_radio3.setChecked(false);
				add_paint_radio4.setChecked(false);
				add_paint_radio2.setChecked(false);
			}
		});
		add_paint_shouji = (TextView) findViewById(R.id.add_paint_shouji);
		paint_beizhu = (TextView) findViewById(R.id.paint_beizhu);
		select_mycar = (LinearLayout) findViewById(R.id.select_mycar);
		paint_phone = (LinearLayout) findViewById(R.id.paint_phone);
		add_paint_beizhu = (LinearLayout) findViewById(R.id.add_paint_beizhu);
		add_paint_beizhu.setOnClickListener(this);
		paint_youhui_linear = (LinearLayout) findViewById(R.id.paint_youhui_linear);
		paint_youhui_linear.setVisibility(View.GONE);
		paint_phone.setOnClickListener(this);
		select_mycar.setOnClickListener(this);
		yuyueshijian = (LinearLayout) findViewById(R.id.yuyueshijian);
		yuyueshijian.setOnClickListener(this);
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		SimpleDateFormat formatter1 = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		info_listview = (ListView) findViewById(R.id.info_listview);
		add_paint_price = (TextView) findViewById(R.id.add_paint_price);
		add_paint_add = (Button) findViewById(R.id.add_paint_add);
		add_paint_add.setOnClickListener(this);
		// The phone field starts with the saved "addwash_order_phone" value when it is non-empty,
		// and otherwise with Global.loginUserName.
		if (ProfileUtil.getValue(CarPaintAddOrder.this, "addwash_order_phone") != null) {
			if (ProfileUtil.getValue(CarPaintAddOrder.this,
					"addwash_order_phone").equals("")) {
				add_paint_shouji.setText(Global.loginUserName);
			} else {
				add_paint_shouji.setText(ProfileUtil.getValue(
						CarPaintAddOrder.this, "addwash_order_phone"));
			}
		} else {
			add_paint_shouji.setText(Global.loginUserName);
		}

		// initMyCar and setItem fill the car label and price; getMap may then fill the address
		// asynchronously.
		initMyCar();
		setItem();
		getMap();
	}

	private void getMap() {
		// A longitude of exactly 0 counts as no location fix: px/py stay 0 and no reverse
		// geocoding is started.
		if (Global.lon != 0d) {
			px = Global.lon;
			py = Global.lat;
		}
		if (Global.lon != 0d) {
			try {
				geoCoder = new GeocodeSearch(this);
				geoCoder.setOnGeocodeSearchListener(new OnGeocodeSearchListener() {

					@Override
					public void onRegeocodeSearched(
							RegeocodeResult regeocodeResult, int rCode) {
						// Only addresses longer than 8 characters replace the field, so a short or failed
						// result leaves the current text in place. Because this listener and every
						// thread below touch views and fields, the result arrives through the
						// geocoder callback rather than being set directly.
						if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
								&& regeocodeResult.getRegeocodeAddress()
								.getFormatAddress().length() > 8) {
							add_paint_address.setText(regeocodeResult
									.getRegeocodeAddress().getFormatAddress());
						}

					}

					@Override
					public void onGeocodeSearched(GeocodeResult geocodeResult,
							int rCode) {

						// Only logs the first forward-geocode result; this screen only issues
						// reverse queries.
						Log.i("adiloglogloglog", "onGeocodeSearched: "
								+ geocodeResult.getGeocodeAddressList().get(0)
										.getFormatAddress());
					}
				});
			} catch (AMapException e) {
				e.printStackTrace();
			}
			try {
				// The coordinates go through MapUtils before the query. Any failure here is
				// printed and leaves the address field empty.
				Map<String, Double> gaode = MapUtils.baidu2gaode(Global.lat,
						Global.lon);
				mLatLng = new LatLng(gaode.get("lat"), gaode.get("lon"));
				if (mLatLng != null) {
					RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
							mLatLng.latitude, mLatLng.longitude), 200,
							"autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
					geoCoder.getFromLocationAsyn(query);// 设置异步逆地理编码请求
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 加载车辆信息
	private void initMyCar() {
		// Selection rule: if a saved car index exists, the car with that index is chosen (the last
		// one if several match). Otherwise, or if none matches, the first car is used. Example:
		// saved "3" and cars with indices 1 and 3 gives the second car.
		mMyCarList = dalHelper.loadMyCars(getApplicationContext());
		if (mMyCarList != null) {
			if (mMyCarList.size() > 0) {
				if (ProfileUtil.getValue(this, "addwash_order_car") != null) {
					for (int i = 0; i < mMyCarList.size(); i++) {
						if (mMyCarList.get(i).getIndex() == Integer
								.valueOf(ProfileUtil.getValue(this,
										"addwash_order_car"))) {
							myCar = mMyCarList.get(i);
							add_paint_mycar.setText(myCar.getCarbname());
							havecar = true;
						}
					}

				} else {
					myCar = mMyCarList.get(0);
					add_paint_mycar.setText(myCar.getCarbname());
					havecar = true;
				}
				// Reached when a saved index matched no car; the first car is used without setting
				// havecar.
				if (!havecar) {
					myCar = mMyCarList.get(0);
					add_paint_mycar.setText(myCar.getCarbname());
				}
			}
		}
		// The fallback thread reassigns mMyCarList while the UI may read it; the found car's name
		// is set on the UI thread.
		if (add_paint_mycar.getText().toString().equals("")) {
			// Only the label changes here, using getName of each car marked selected; myCar is not
			// assigned.
			new Thread() {
				@Override
				public void run() {
					mMyCarList = dalHelper
							.loadMyCars(getApplicationContext());
					if (mMyCarList != null) {
						if (mMyCarList.size() > 0) {
							for (int i = 0; i < mMyCarList.size(); i++) {
								final MyCarEntity mycar = mMyCarList.get(i);
								if (mycar.isSelected()) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											add_paint_mycar.setText(mycar.getName());
										}
									});
								}
							}
						}
					}
				}
			}.start();

		}
	}

	/**
	 * Every message first hides the progress dialog. 9 and -9 end the screen, 0 shows the server
	 * reply, -1 and -6 restart a failed lookup, 4 follows a chosen slot, and 7 rebuilds the item
	 * list. A code with no case only hides the dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 9: // 下单成功
				Toast.makeText(CarPaintAddOrder.this, "下单成功",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			case -9:
				Toast.makeText(CarPaintAddOrder.this, "网络异常",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			case 0:
				// A numeric reply is treated as an order id and opens CarPaintOrder with it as a
				// long; addOrder sends numeric replies as code 9, so from there this case gets the
				// non-numeric text.
				String result = msg.obj.toString();
				if (!TextUtils.isEmpty(result)) {
					if (StringUtil.isNum(result)) {
						Intent intent = new Intent(CarPaintAddOrder.this,
								CarPaintOrder.class);
						intent.putExtra("id", Long.valueOf(msg.obj.toString()));
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(CarPaintAddOrder.this, result,
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(CarPaintAddOrder.this, "网络异常！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case -1:
				// Sent when getFitAgentByTime throws, so each failure starts another lookup thread
				// until one succeeds.
				getFitAgentByTime();
				break;
			case -6:
				// Sent when loadTime throws, so a failed time load is retried the same way.
				loadTime();
				break;
			case -22:
				Toast.makeText(CarPaintAddOrder.this, "读取服务项目失败，请检查网络",
						1000).show();
				break;
			case 4:
				// Sent by timeSel once the slot value is fetched, so the agent lookup uses the new
				// dayIndex and timeIndex.
				setTime();
				break;
			case 7:
				setItem();
				break;
			case 401:
				Toast.makeText(CarPaintAddOrder.this, "当前师傅可能已经下班，换个地点试试",
						1000).show();
				break;
			}
		}
	};

	private void initYYSJDialog() {
		// Cleared first so the grid holds exactly nine entries on every opening, not an
		// accumulation.
		shifouyoukong.clear();
		yuyueshijianDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
		yuyueshijianDialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(
				R.layout.wash_car_time_sel_dialog, null);
		yuyueshijianDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		wash_car_time = (GridView) view.findViewById(R.id.wash_car_time);
		if (times != null) {
			// List position i*3+j takes the status of times[j*3+i], a transpose: position 1 reads
			// times[3] and position 3 reads times[1]. Capacity 0 means "时间已过". Capacity 5 with 3
			// planned is "可预约", and capacity 5 with 5 planned is "不可预约".
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					if (times.get(j * 3 + i).getIcapacity() == 0) {
						shifouyoukong.add("时间已过");
					} else if (times.get(j * 3 + i).getIcapacity() > times.get(
							j * 3 + i).getIplanedcount()) {
						shifouyoukong.add("可预约");
					} else {
						shifouyoukong.add("不可预约");
					}
				}
			}
		} else {
			// With no loaded times, all nine cells are full, so no slot can be picked before
			// loadTime succeeds.
			for (int i = 0; i < 9; i++) {
				shifouyoukong.add("不可预约");
			}
		}
		wash_car_time.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Full or passed cells only show a toast and leave the dialog open.
				if (shifouyoukong.get(position).equals("不可预约")) {
					Toast.makeText(CarPaintAddOrder.this, "当前时间师傅已被约满",
							Toast.LENGTH_SHORT).show();
				} else if (shifouyoukong.get(position).equals("时间已过")) {
					Toast.makeText(CarPaintAddOrder.this, "当前时间不可预约",
							Toast.LENGTH_SHORT).show();
				} else {
					// Position p maps to day p % 3 and slot p / 3. For example, 5 gives day 2,
					// slot 1, shown as "后天下午".
					switch (position) {
					case 0:
						add_paint_shijian.setText("今天上午");
						timeSel(0, 0);
						break;
					case 1:
						add_paint_shijian.setText("明天上午");
						timeSel(1, 0);
						break;
					case 2:
						add_paint_shijian.setText("后天上午");
						timeSel(2, 0);
						break;
					case 3:
						add_paint_shijian.setText("今天下午");
						timeSel(0, 1);
						break;
					case 4:
						add_paint_shijian.setText("明天下午");
						timeSel(1, 1);
						break;
					case 5:
						add_paint_shijian.setText("后天下午");
						timeSel(2, 1);
						break;
					case 6:
						add_paint_shijian.setText("今天晚上");
						timeSel(0, 2);
						break;
					case 7:
						add_paint_shijian.setText("明天晚上");
						timeSel(1, 2);
						break;
					case 8:
						add_paint_shijian.setText("后天晚上");
						timeSel(2, 2);
						break;
					default:
						break;
					}
					// The dialog closes only after a bookable cell; timeSel then fetches the slot
					// value in the background.
					yuyueshijianDialog.dismiss();
				}
			}
		});
		wash_car_time.setAdapter(myAdater);
		yuyueshijianDialog.setContentView(view);
		yuyueshijianDialog.show();
	}

	private void getTime() {
		new Thread() {
			@Override
			public void run() {
				try {
					timeShow = mService.GetEstimatedtimeCaption(
							OrderTypeEnum.XiChe.getIndex(), timeSel);
					mHandler.sendEmptyMessage(5);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(-5);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Thin step between a chosen slot (code 4) and the agent lookup.
	 */
	private void setTime() {
		getFitAgentByTime();
	}

	/**
	 * Asks the service for an agent serving px/py at the chosen slot. A zero result keeps the
	 * previous agentId, and success sends no message, so the screen does not change.
	 */
	private void getFitAgentByTime() {
		if (!zhiding) {
			new Thread() {
				@Override
				public void run() {
					try {
						resultId = mService.GetFitAgentByTime(px, py, dayIndex,
								timeIndex, OrderTypeEnum.PenQi.getIndex());
						if (resultId != 0) {
							agentId = resultId;
						}
					} catch (Exception e) {
						mHandler.sendEmptyMessage(-1);
						e.printStackTrace();
					}
				}
			}.start();
		}

	}

	/**
	 * The label has already changed when this runs. If the fetch throws, code 404 has no case in
	 * mHandler and timeSel keeps its previous value, null if none was fetched.
	 */
	private void timeSel(final int day, final int time) {
		new Thread() {
			@Override
			public void run() {
				try {
					dayIndex = day;
					timeIndex = time;
					// timeSel ends up as the value sent with the order. It stays null until a slot
					// is picked, and the submit checks in onClick require one.
					timeSel = mService.GetEstimatedtimeValue(
							OrderTypeEnum.PenQi.getIndex(), dayIndex, timeIndex);
					mHandler.sendEmptyMessage(4);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(404);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Draws the nine status cells, reusing each cell view through a ViewHolder kept in its tag.
	 */
	class MyAdater extends BaseAdapter {

		private class ViewHolder {
			TextView tv1;
		}

		@Override
		public int getCount() {
			return shifouyoukong.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (null == convertView) {
				convertView = LayoutInflater.from(CarPaintAddOrder.this)
						.inflate(R.layout.list_wash_car_item, null);
				holder = new ViewHolder();
				holder.tv1 = (TextView) convertView
						.findViewById(R.id.item_car_plate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Full shows "约满" and passed shows "不可约", both gray; bookable cells show "预约".
			if (shifouyoukong.get(position).equals("不可预约")) {
				holder.tv1.setText("约满");
				holder.tv1.setTextColor(Color.GRAY);
			} else if (shifouyoukong.get(position).equals("时间已过")) {
				holder.tv1.setText("不可约");
				holder.tv1.setTextColor(Color.GRAY);
			} else {
				holder.tv1.setText("预约");
			}
			return convertView;
		}

	}

	/**
	 * Hook from BaseActivity; this screen sets itself up in onCreate instead.
	 */
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Request 99 opens selection with the current list and 909 opens the add screen; a null
		// list is handled like an empty one.
		case R.id.select_mycar: // 有车辆时进入选择，否则进入添加
			if (mMyCarList != null) {
				if (mMyCarList.size() > 0) {
					Intent i = new Intent();
					i.setClass(CarPaintAddOrder.this, MyCarSelectActivity.class);
					i.putParcelableArrayListExtra("list",
							(ArrayList<? extends Parcelable>) mMyCarList);
					i.putExtra("selectcar", true);
					startActivityForResult(i, 99);
				} else {
					Intent i = new Intent();
					i = new Intent();
					i.setClass(this, MyCarAddActivity.class);
					startActivityForResult(i, 909);
				}
			} else {
				Intent i = new Intent();
				i = new Intent();
				i.setClass(this, MyCarAddActivity.class);
				startActivityForResult(i, 909);
			}
			break;
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.yuyueshijian:
			initYYSJDialog();
			break;
		case R.id.paint_address_linear:
			Intent i = new Intent(CarPaintAddOrder.this,
					OrderAddressSelect.class);
			// The enum goes as a Serializable extra; request 52 brings back the address and
			// coordinates in onActivityResult.
			i.putExtra("type", OrderTypeEnum.PenQi);
			startActivityForResult(i, 52);
			break;
		case R.id.add_paint_add:
			// Checks run in order and the first failure shows its toast. The phone check tests
			// length only, so "1381234567" (10 characters) is rejected while any 11 characters
			// pass.
			if (add_paint_address.getText().toString().isEmpty()) {
				Toast.makeText(this, "停车地址未填写", Toast.LENGTH_SHORT).show();
			} else if (add_weizhi.equals("未选择")) {
				Toast.makeText(this, "停车位置未选择", Toast.LENGTH_SHORT).show();
			} else if (add_paint_shouji.getText().toString().isEmpty()) {
				Toast.makeText(this, "手机号码未填写", Toast.LENGTH_SHORT).show();
			} else if (add_paint_shouji.getText().toString().length() != 11) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			} else if (myCar == null) {
				Toast.makeText(this, "未选择爱车", Toast.LENGTH_SHORT).show();
			} else if (timeSel == null) {
				Toast.makeText(this, "请选择预约时间！", Toast.LENGTH_SHORT).show();
			} else {
				// The loading dialog stays until mHandler receives addOrder's reply code.
				showDialogLoading("订单生成中");
				addOrder();
			}
			break;
		case R.id.paint_phone:
			input("请输入手机号码", 1);
			break;
		case R.id.add_paint_beizhu:
			input("请输入备注，如大楼名称", 2);
			break;
		default:
			break;
		}
	}

	// 提交订单
	private void addOrder() {
		new Thread() {
			@Override
			public void run() {
				try {
					// The order is sent with the agentId and timeSel current at submit time. If
					// the agent lookup has not finished, the order uses the default agent.
					String result = mService.AddOrder_PenQi(Global.loginUserId, agentId,
							expenseItemId, 0.0, px, py, add_paint_address
									.getText().toString(), myCar.getPlate()
									.toString(), myCar.getCarbname()
									.toString(), myCar.getColor(), "",
							add_paint_shouji.getText().toString(), timeSel,
							paint_beizhu.getText().toString(),
							"Android.versionCode:89",
							Global.DeviceId);
					// An order id sends code 9, which shows success and closes the screen. Any
					// other reply goes to code 0, which shows it, or "网络异常！" when empty.
					if (StringUtil.isNum(result)) {
						mHandler.sendEmptyMessage(9);
					} else {
						mHandler.obtainMessage(0, result == null ? "" : result).sendToTarget();
					}
				} catch (Exception e) {
					// Any exception, including a null myCar or network failure, gives code -9,
					// which shows "网络异常" and closes the screen.
					mHandler.sendEmptyMessage(-9);
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing changes when data is null, including when a child screen returns without an
		// intent.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Tests the result code, not the request code, so any child returning result 99 with
			// data delivers a car in the "car" extra.
			if (resultCode == 99) {
				Bundle bundle = data.getExtras();
				myCar = bundle.getParcelable("car");
				add_paint_mycar.setText(myCar.getCarbname());
			} else if (requestCode == 909) {
				// After adding a car the list is reloaded and its first car becomes the selection.
				mMyCarList = dalHelper.loadMyCars(getApplicationContext());
				if (mMyCarList != null) {
					if (mMyCarList.size() > 0) {
						myCar = mMyCarList.get(0);
						add_paint_mycar.setText(myCar.getCarbname());
					}
				}
			} else if (requestCode == 99) {
				// Selection closed with another result: if no cars remain, myCar is replaced by an
				// empty entity and the label is cleared.
				mMyCarList = dalHelper.loadMyCars(getApplicationContext());
				if (mMyCarList.size() > 0) {
				} else {
					myCar = new MyCarEntity();
					add_paint_mycar.setText("");
				}
			} else if (requestCode == 52) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					py = bundle.getDouble("py");
					px = bundle.getDouble("px");
					add_paint_address.setText(bundle.getString("address"));
					// A new location restarts the time load so the slot grid matches the new
					// place.
					loadTime();
				}

			}
		}
	}

	/**
	 * Shared prompt for phone (type 1) and note (type 2); the dialog is 80% of the screen width,
	 * and confirming passes the text to setInfo.
	 */
	private void input(final String hint, final int type) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		final Dialog dialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
		View view = LayoutInflater.from(this).inflate(
				R.layout.password_prompt_dialog, null);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		// 控制对话框的大小
		LinearLayout dialog_layout = (LinearLayout) view
				.findViewById(R.id.dialog_layout);
		dialog_layout.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT));

		final EditText pwd_et = (EditText) view.findViewById(R.id.edit);
		TextView sureTv = (TextView) view.findViewById(com.android.hfbaseapi.R.id.sure_tv);
		TextView closeTv = (TextView) view.findViewById(com.android.hfbaseapi.R.id.close_tv);
		TextView title_tv = (TextView) view.findViewById(android.support.v4.R.id.title);
		title_tv.setVisibility(View.GONE);
		pwd_et.setHint(hint);
		if (type == 1) {
			// Phone type shows a phone keypad; every other type gets plain text input.
			pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
		} else {
			pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		pwd_et.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		pwd_et.setFocusable(true);
		sureTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setInfo(pwd_et.getText().toString(), type);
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
		// Touching outside closes the dialog without saving, just like the close button.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Type 1 replaces the phone and type 2 the note; other types are ignored. Nothing is validated
	 * here; the phone is checked at submit.
	 */
	private void setInfo(String info, int type) {
		if (type == 1) {
			add_paint_shouji.setText(info);
		} else if (type == 2) {
			paint_beizhu.setText(info);
		}
	}

	/**
	 * Writes the keys that onCreate and initMyCar read back. myCar must be non-null.
	 */
	private void setUserNamePhoneProfileUtil() {
		ProfileUtil.updateValue(CarPaintAddOrder.this, "addwash_order_phone",
				add_paint_shouji.getText().toString());
		ProfileUtil.updateValue(CarPaintAddOrder.this, "addwash_order_car",
				String.valueOf(myCar.getIndex()));
	}

	private static boolean isPhone(String str) {
		// Null or empty input returns false. "13812345678" matches, while "12812345678" fails on
		// the second digit.
		if (TextUtils.isEmpty(str)) {
			return false;
		} else {
			String reg = "[1][358]\\d{9}";// 以1开头，第二位为3、5或8，共11位数字
			return str.matches(reg);
		}
	}

	private void setItem() {
		// Two fixed items: "全车" at 2000, marked default, and "部分" at 200.
		CarHelpItemEntity entity = new CarHelpItemEntity();
		entity.setBdefault("TRUE");
		entity.setCexpname("全车");
		entity.setIexpid(0);
		entity.setDprice(2000);

		CarHelpItemEntity entity1 = new CarHelpItemEntity();
		entity1.setBdefault("FALSE");
		entity1.setCexpname("部分");
		entity1.setIexpid(1);
		entity1.setDprice(200);

		// Appends to entities, so each call adds both items again.
		entities.add(entity);
		entities.add(entity1);
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) info_listview
				.getLayoutParams();
		final float scale = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		// Each row is 40dp rounded to pixels: at density 2.0 that is 80 px per row, 160 px for two
		// rows, so the list shows without scrolling.
		params.height = entities.size() * (int) ((scale * 40) + 0.5f);
		info_listview.setLayoutParams(params);
		info_listview.setAdapter(new CarPaintAdapter(getApplicationContext(),
				entities));
		for (int i = 0; i < entities.size(); i++) {
			// The item marked "TRUE" sets the price label and expenseItemId; if several are
			// marked, the last wins.
			if (entities.get(i).getBdefault().equals("TRUE")) {
				add_paint_price.setText("总计：￥" + entities.get(i).getDprice());
				expenseItemId = entities.get(i).getIexpid();
			}
		}
		info_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every mark before setting the tapped one, so exactly one item is marked,
				// and resets the adapter to redraw the marks.
				for (int i = 0; i < entities.size(); i++) {
					entities.get(i).setBdefault("FALSE");
				}
				entities.get(position).setBdefault("TRUE");
				expenseItemId = entities.get(position).getIexpid();
				add_paint_price.setText("总计：￥"
						+ entities.get(position).getDprice());
				info_listview.setAdapter(new CarPaintAdapter(
						getApplicationContext(), entities));
			}
		});
	}

	private void loadTime() {
		new Thread() {
			@Override
			public void run() {
				try {
					// An agentId of 0 is replaced by the fixed id before the query.
					if (agentId == 0) {
						agentId = 2079;
					}
					// On success no message is sent; the new times take effect the next time the
					// slot dialog opens.
					times = mService.LoadAgentPlanTimeList(px, py, agentId,
							OrderTypeEnum.WeiXiu.getIndex());
					if (times != null) {
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(-6);
					e.printStackTrace();
				}
			}
		}.start();
	}
}
