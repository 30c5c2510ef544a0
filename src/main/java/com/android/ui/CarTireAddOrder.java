/*
 * Runs the screen where a user places a tire service order for a product passed in through the
 * launching Intent, with its location, quantity and unit price. The user picks a car, a parking
 * position, an appointment slot, a phone number, remarks and a frame number, and the order is then
 * sent to the web service. Every network call runs on its own thread and reports back through
 * mHandler by message code. A slot pick chains messages 4 then 5, which leads to an agent lookup
 * whose result feeds the order. After a successful submission the phone and car index are saved,
 * and initDate and initMyCar read them back on the next visit.
 */
package com.android.ui;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.WashCarTimeEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CustomerUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.CityPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarTireAddOrder extends BaseActivity implements OnClickListener {

	private TextView add_tireorder_weizhi, add_tireorder_mycar,
			add_tireorder_shijian, add_tireorder_price, add_tireorder_beizhu,
			add_tireorder_shouji, title, add_tyre_finance;
	private LinearLayout tire_select_mycar, tire_yuyueshijian, tire_finance;
	private LinearLayout tyre_phone, tyre_beizhu;

	private Button backBtn, add_tireorder_add, yuyueshijian_dialog_ok;
	private RadioGroup add_tireorder_radiogroup;
	/**
	 * Parking position label set by whichever radio button was clicked last; it stays empty until
	 * one is clicked, and submission refuses an empty value.
	 */
	private String add_weizhi = "";
	private RadioButton add_tyreorder_radio1, add_tyreorder_radio2,
			add_tyreorder_radio3, add_tyreorder_radio4, add_tyreorder_radio5;

	private List<MyCarEntity> mMyCarList;

	/**
	 * px and py are the coordinates from the Intent, sent to every location-based service call;
	 * sum is the total price (unit price times num), not the unit price.
	 */
	private double px, py, sum;
	private int num, goodsId;
	public static int myCarId;
	private String result;
	private CarCoolWebServiceUtil mService;
	private Dialog yuyueshijianDialog;
	private GridView wash_car_time;
	/**
	 * Slot capacity records from LoadAgentPlanTimeList; it stays null until that call returns a
	 * list, and the slot grid then has no cells.
	 */
	private List<WashCarTimeEntity> times;
	MyAdater myAdater;

	/**
	 * One status string per grid cell, in grid order; MyAdater draws from it and the click
	 * listener checks it, so both must see the same list.
	 */
	private ArrayList<String> shifouyoukong;

	/**
	 * 汽保门店主键
	 */
	private int agentId;
	/**
	 * 查询汽车保养门店返回的门店主键
	 */
	private int resultId;

	/**
	 * 0代表今天，1代表明天.....
	 */
	private int dayIndex;
	/**
	 * 0代表上午，1代表下午，2代表晚上
	 */
	private int timeIndex;
	/**
	 * Opaque value returned by GetEstimatedtimeValue for the chosen day and period; it is passed
	 * unchanged to GetEstimatedtimeCaption.
	 */
	private String timeSel;
	private String address, style;

	private String yuyuedata;

	/**
	 * Caption string filled by getTime on a background thread.
	 */
	private String timeShow;

	private CustomerUtil dalHelper;

	private MyCarEntity myCar;

	private CityPicker cityPicker;

	/**
	 * When true, getFitAgentByTime makes no lookup and agentId keeps its current value.
	 */
	private boolean zhiding = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tire_order);

		// findView has to run first: it binds the views and creates dalHelper and mService, and
		// the next three calls use them. loadTime starts while agentId is still 0, because no
		// agent lookup has run yet.
		findView();
		initDate();
		initMyCar();
		loadTime();
	}

	private void findView() {
		dalHelper = new CustomerUtil();
		mService = new CarCoolWebServiceUtil();
		mMyCarList = dalHelper.loadMyCars(this.getApplicationContext());

		shifouyoukong = new ArrayList<String>();
		myAdater = new MyAdater();
		// The Intent must carry the extras goods, goodsId, address, px, py, num and sum;
		// getExtras() is dereferenced directly.
		style = getIntent().getExtras().getString("goods");
		goodsId = getIntent().getExtras().getInt("goodsId");
		address = getIntent().getExtras().getString("address");
		px = getIntent().getExtras().getDouble("px");
		py = getIntent().getExtras().getDouble("py");
		// num arrives as a String and is parsed, so a non-numeric value throws
		// NumberFormatException here and onCreate fails.
		num = Integer.valueOf(getIntent().getExtras().getString("num"));
		// 单价
		double price = getIntent().getExtras().getDouble("sum");
		// 乘数量等于总价
		sum = price * num;
		add_tireorder_weizhi = (TextView) findViewById(R.id.add_tireorder_weizhi);
		tire_select_mycar = (LinearLayout) findViewById(R.id.tire_select_mycar);
		tire_yuyueshijian = (LinearLayout) findViewById(R.id.tire_yuyueshijian);
		tire_finance = (LinearLayout) findViewById(R.id.tire_finance);

		add_tireorder_mycar = (TextView) findViewById(R.id.add_tireorder_mycar);
		add_tireorder_shijian = (TextView) findViewById(R.id.add_tireorder_shijian);
		add_tireorder_price = (TextView) findViewById(R.id.add_tireorder_price);
		add_tireorder_beizhu = (TextView) findViewById(R.id.add_tireorder_beizhu);
		tyre_phone = (LinearLayout) findViewById(R.id.tyre_phone);
		title = (TextView) findViewById(R.id.textView);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		add_tireorder_add = (Button) findViewById(R.id.add_tireorder_add);
		add_tireorder_shouji = (TextView) findViewById(R.id.add_tireorder_shouji);
		add_tyre_finance = (TextView) findViewById(R.id.add_tyre_finance);
		tyre_phone = (LinearLayout) findViewById(R.id.tyre_phone);
		tyre_beizhu = (LinearLayout) findViewById(R.id.tyre_beizhu);

		title.setText("轮胎订单");
		// Example: a unit price of 150.0 with num "4" gives sum 600.0, shown as "总计 ¥600.0元".
		add_tireorder_price.setText("总计 \u00a5" + sum + "元");

		add_tyreorder_radio1 = (RadioButton) findViewById(R.id.add_tyreorder_radio1);
		// Each of the five buttons sets add_weizhi to its own label and unchecks the other four by
		// hand, so only one position appears selected.
		add_tyreorder_radio1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				add_weizhi = "马路边";
				add_tyreorder_radio2.setChecked(false);
				add_tyreorder_radio3.setChecked(false);
				add_tyreorder_radio4.setChecked(false);
				add_tyreorder_radio5.setChecked(false);
			}
		});
		add_tyreorder_radio2 = (RadioButton) findViewById(R.id.add_tyreorder_radio2);
		add_tyreorder_radio2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				add_weizhi = "停车场";
				add_tyreorder_radio1.setChecked(false);
				add_tyreorder_radio3.setChecked(false);
				add_tyreorder_radio4.setChecked(false);
				add_tyreorder_radio5.setChecked(false);
			}
		});
		add_tyreorder_radio3 = (RadioButton) findViewById(R.id.add_tyreorder_radio3);
		add_tyreorder_radio3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				add_weizhi = "地下车库";
				add_tyreorder_radio2.setChecked(false);
				add_tyreorder_radio1.setChecked(false);
				add_tyreorder_radio4.setChecked(false);
				add_tyreorder_radio5.setChecked(false);
			}
		});
		add_tyreorder_radio4 = (RadioButton) findViewById(R.id.add_tyreorder_radio4);
		add_tyreorder_radio4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				add_weizhi = "小区内";
				add_tyreorder_radio2.setChecked(false);
				add_tyreorder_radio3.setChecked(false);
				add_tyreorder_radio1.setChecked(false);
				add_tyreorder_radio5.setChecked(false);
			}
		});
		add_tyreorder_radio5 = (RadioButton) findViewById(R.id.add_tyreorder_radio5);
		add_tyreorder_radio5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				add_weizhi = "其他";
				add_tyreorder_radio1.setChecked(false);
				add_tyreorder_radio2.setChecked(false);
				add_tyreorder_radio3.setChecked(false);
				add_tyreorder_radio4.setChecked(false);
			}
		});

	}

	private void initDate() {
		tire_finance.setOnClickListener(this);
		tire_select_mycar.setOnClickListener(this);
		tire_yuyueshijian.setOnClickListener(this);
		add_tireorder_add.setOnClickListener(this);
		add_tireorder_weizhi.setText(address);
		backBtn.setOnClickListener(this);
		tyre_phone.setOnClickListener(this);
		tyre_beizhu.setOnClickListener(this);
		// The phone field is prefilled from the value saved under "addwash_order_phone" by
		// setUserNamePhoneProfileUtil. When that value is missing or empty, Global.loginUserName
		// is used instead.
		if (ProfileUtil.getValue(this, "addwash_order_phone") != null) {
			if (ProfileUtil.getValue(this, "addwash_order_phone").equals("")) {
				add_tireorder_shouji.setText(Global.loginUserName);
			} else {
				add_tireorder_shouji.setText(ProfileUtil.getValue(this,
						"addwash_order_phone"));
			}
		} else {
			add_tireorder_shouji.setText(Global.loginUserName);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// =============监听页面返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The check is on resultCode 99, the value the car picker returns, not on the request
		// code. data and its extras must then be non-null.
		if (resultCode == 99) {
			myCar = data.getExtras().getParcelable("car");
			add_tireorder_mycar.setText(myCar.getCarbname());
		}
	}

	private void initMyCar() {
		mMyCarList = dalHelper.loadMyCars(this.getApplicationContext());
		if (mMyCarList != null && mMyCarList.size() > 0) {
			// The saved index under "addwash_order_car" is compared with each car's getIndex(). If
			// no car matches, or nothing was saved, the first car in the list is used.
			if (ProfileUtil.getValue(CarTireAddOrder.this, "addwash_order_car") != null) {
				for (int i = 0; i < mMyCarList.size(); i++) {
					// The loop does not break, so if several cars share the saved index the last
					// one wins.
					if (mMyCarList.get(i).getIndex() == Integer.valueOf(ProfileUtil
							.getValue(CarTireAddOrder.this, "addwash_order_car"))) {
						myCar = mMyCarList.get(i);
						add_tireorder_mycar.setText(myCar.getCarbname());
					}
				}
				// myCar is still null here only when no car matched the saved index.
				if (myCar == null) {
					myCar = mMyCarList.get(0);
					add_tireorder_mycar.setText(myCar.getCarbname());
				}

			} else {
				myCar = mMyCarList.get(0);
				add_tireorder_mycar.setText(myCar.getCarbname());
			}

		}
	}

	private void initYYSJDialog() {
		// The list is cleared so that reopening the dialog does not append a second set of nine
		// statuses after the first.
		if (shifouyoukong != null) {
			shifouyoukong.clear();
		}
		yuyueshijianDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
		yuyueshijianDialog.setCancelable(true);
		View vwTipsDialog = LayoutInflater.from(this).inflate(R.layout.wash_car_time_sel_dialog, null);

		// 去掉标题栏
		yuyueshijianDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		wash_car_time = (GridView) vwTipsDialog.findViewById(R.id.wash_car_time);

		// This loop needs at least nine entries. Grid position p = j*3 + i reads times[i*3 + j].
		// For example, position 3 (j=1, i=0), shown as today afternoon, reads times[1], and
		// position 1 (tomorrow morning) reads times[3]. So times is indexed by day*3 + period, and
		// the grid is laid out by period, then day.
		if (times != null) {
			for (int j = 0; j < 3; j++) {
				for (int i = 0; i < 3; i++) {
					// A capacity of 0 marks a slot as past. Otherwise the slot is bookable only
					// while capacity is strictly greater than the planned count, so equal values
					// such as 5 and 5 mean full.
					if (times.get(i * 3 + j).getIcapacity() == 0) {
						shifouyoukong.add("时间已过");
					} else {
						if (times.get(i * 3 + j).getIcapacity() > times.get(i * 3 + j).getIplanedcount()) {
							shifouyoukong.add("可预约");
						} else {
							shifouyoukong.add("不可预约");

						}
					}
				}
			}
		}

		wash_car_time.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Full and past cells only show a toast and keep the dialog open. Any other cell
				// records the slot.
				if (shifouyoukong.get(arg2).equals("不可预约")) {
					Toast.makeText(CarTireAddOrder.this, "当前时间师傅已被约满", Toast.LENGTH_SHORT).show();
					;
				} else {
					if (shifouyoukong.get(arg2).equals("时间已过")) {
						Toast.makeText(CarTireAddOrder.this, "当前时间不可预约", Toast.LENGTH_SHORT).show();
					} else {
						// Position p maps to day p % 3 (0 today, 1 tomorrow, 2 the day after) and
						// period p / 3 (0 morning, 1 afternoon, 2 evening). For example, p = 7
						// gives timeSel(1, 2), tomorrow evening.
						switch (arg2) {
						case 0:
							add_tireorder_shijian.setText("今天上午");
							timeSel(0, 0);
							break;
						case 1:
							add_tireorder_shijian.setText("明天上午");
							timeSel(1, 0);
							break;
						case 2:
							add_tireorder_shijian.setText("后天上午");
							timeSel(2, 0);
							break;
						case 3:
							add_tireorder_shijian.setText("今天下午");
							timeSel(0, 1);
							break;
						case 4:
							add_tireorder_shijian.setText("明天下午");
							timeSel(1, 1);
							break;
						case 5:
							add_tireorder_shijian.setText("后天下午");
							timeSel(2, 1);
							break;
						case 6:
							add_tireorder_shijian.setText("今天晚上");
							timeSel(0, 2);
							break;
						case 7:
							add_tireorder_shijian.setText("明天晚上");
							timeSel(1, 2);
							break;
						case 8:
							add_tireorder_shijian.setText("后天晚上");
							timeSel(2, 2);
							break;
						default:
							break;
						}
						// The dialog is dismissed only after a valid pick. The label is set at
						// once, while timeSel finishes later on its own thread.
						yuyueshijianDialog.dismiss();
					}
				}
			}
		});
		// myAdater reads shifouyoukong, which was filled just above, so the adapter is attached
		// only after the list is built.
		wash_car_time.setAdapter(myAdater);
		// 定义Dialog布局和参数
		yuyueshijianDialog.setContentView(vwTipsDialog);
		yuyueshijianDialog.show();
	}

	/**
	 * Second step of the slot chain, started by message 4 once timeSel has been set. Success posts
	 * 5 and failure posts -5, which the handler ignores.
	 */
	private void getTime() {
		new Thread() {
			public void run() {
				try {
					timeShow = mService.GetEstimatedtimeCaption(
							OrderTypeEnum.LunTai.getIndex(), timeSel);
					mHandler.sendEmptyMessage(5);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(-5);
					e.printStackTrace();
				}
			};
		}.start();

	}

	/**
	 * 根据选择的 上 下午 计算出来预估时间 天数
	 * 
	 * @param did
	 * @param tid
	 */
	private void timeSel(final int did, final int tid) {
		// dayIndex and timeIndex are written on this worker thread before the service call.
		// Message 4 then starts getTime, and any exception posts 404, which ends the chain.
		new Thread() {
			public void run() {
				try {
					dayIndex = did;
					timeIndex = tid;
					timeSel = mService.GetEstimatedtimeValue(
							OrderTypeEnum.LunTai.getIndex(), dayIndex,
							timeIndex);
					mHandler.sendEmptyMessage(4);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(404);
					e.printStackTrace();
				}
			};
		}.start();

	}

	/**
	 * 根据预估时间增加师傅的当前往下增加
	 */
	private void getFitAgentByTime() {
		// When an agent is found it overwrites agentId, which addOrder sends with the order.
		if (!zhiding) {
			new Thread() {
				public void run() {
					try {
						// Only timeIndex is passed here, with 0 in the day position. An exception
						// posts -1, whose handler calls this method again, so a failing lookup is
						// repeated for as long as it keeps failing.
						resultId = mService.GetFitAgentByTime(px, py, 0,
								timeIndex, AgentTypeEnum.LunTai.getIndex());

						// A result of 0 leaves agentId as it was, 0 unless an earlier lookup set
						// it.
						if (resultId != 0) {
							agentId = resultId;
						}
					} catch (Exception e) {
						// 找不到门店
						mHandler.sendEmptyMessage(-1);
						e.printStackTrace();
					}
				};
			}.start();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;

		case R.id.tire_select_mycar:
			Intent inx = new Intent();
			inx.setClass(this, MyCarSelectActivity.class);
			// The cast holds because loadMyCars' list is passed on directly. The picker's reply
			// comes back through onActivityResult with code 99.
			inx.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mMyCarList);
			inx.putExtra("selectcar", true);
			startActivityForResult(inx, 99);
			break;
		case R.id.tire_yuyueshijian:
			initYYSJDialog();
			break;
		case R.id.tire_finance:
			input("请输入车架号", 3);
			break;
		case R.id.tyre_phone:
			input("请输入联系号码", 1);
			break;
		case R.id.tyre_beizhu:
			input("请输入备注", 2);
			break;
		// The checks run in a fixed order, and each failure shows a toast and stops: address,
		// parking position, phone present, phone length, car, appointment text, then frame number.
		case R.id.add_tireorder_add:
			if (add_tireorder_weizhi.getText().toString().isEmpty()) {
				Toast.makeText(this, "停车地址未填写", Toast.LENGTH_SHORT).show();
			} else {
				if (add_weizhi.isEmpty()) {
					Toast.makeText(this, "停车位置未选择", Toast.LENGTH_SHORT).show();
				} else {
					if (add_tireorder_shouji.getText().toString().isEmpty()) {
						Toast.makeText(this, "手机号码未填写", Toast.LENGTH_SHORT).show();
					} else {
						// Only the length is checked here, so "1381234567" (10 characters) is
						// rejected while any 11 characters pass.
						if (add_tireorder_shouji.getText().toString().length() != 11) {
							Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
						} else {
							if (myCar == null) {
								Toast.makeText(this, "未选择爱车", Toast.LENGTH_SHORT).show();
							} else {
								if (add_tireorder_shijian.getText().toString()
										.isEmpty()) {
									Toast.makeText(this, "预约时间不能为空", Toast.LENGTH_SHORT).show();
								} else {
										// With an empty frame number the click ends with no order
										// and no toast. addOrder runs only when every field above
										// is filled.
										if (add_tyre_finance.getText().toString().equals("")) {
											// 车架号为空时不提交
										}else{
											addOrder();
										}
								}
							}
						}
					}
				}
			}
			break;
		}
	}

	private void input(String hintStr, int type) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The dialog body is 80% of the screen width, so a 1080 px wide screen gives 864 px.
		int width = dm.widthPixels;
		final Dialog dialog = new Dialog(this,
				com.android.hfbaseapi.R.style.MyDialogStyle);
		View view = LayoutInflater.from(this).inflate(
				R.layout.password_prompt_dialog, null);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.dialog_layout);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				(int) ((double) width * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
		
		final EditText pwd_et = (EditText) view.findViewById(R.id.edit);

		TextView sureView = (TextView) view
				.findViewById(com.android.hfbaseapi.R.id.sure_tv);
		TextView closeView = (TextView) view
				.findViewById(com.android.hfbaseapi.R.id.close_tv);

		TextView title = (TextView) view.findViewById(android.support.v4.R.id.title);

		title.setVisibility(View.GONE);

		pwd_et.setHint(hintStr);
		
		// Type 1 (phone) gets the phone keypad. Types 2 (remarks) and 3 (frame number) get plain
		// text.
		if (type == 1) {

			pwd_et.setInputType(
					 InputType.TYPE_CLASS_PHONE);
		} else {

			pwd_et.setInputType(
					 InputType.TYPE_CLASS_TEXT);
		}
		pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		
		sureView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The text is copied into the target field only on confirm; close discards it.
				setInfo(pwd_et.getText().toString(), type);
				dialog.dismiss();
			}
		});

		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void setInfo(String hintStr, int type) {
		// The type codes match the callers in onClick: 1 phone, 2 remarks, 3 frame number. Any
		// other value changes nothing.
		if (type == 1) {
			add_tireorder_shouji.setText(hintStr);
		} else if (type == 2) {
			add_tireorder_beizhu.setText(hintStr);
		} else if (type == 3) {
			add_tyre_finance.setText(hintStr);
		}

	}

	/**
	 * The service reply is stored in result before message 1 is sent, so the handler reads it
	 * after it has been set. If an exception occurs, result is cleared and message 1 is posted,
	 * so the handler shows the network error message.
	 */
	private void addOrder() {
		// agentId is whatever the latest agent lookup stored, or 0 if none has set it. myCar is
		// non-null here because onClick checked it.
		new Thread() {
			public void run() {
				try {
				result = mService.AddOrder_Tyre(Global.loginUserId, agentId,
						style, goodsId, num, sum, px, py, address,
						myCar.getPlate(), myCar.getCarbname().toString(),
						myCar.getColor().toString(), "",
						add_tireorder_shouji.getText().toString(),
						add_tireorder_shijian.getText().toString(),
						add_tireorder_beizhu.getText().toString(),
						"Android.versionCode:89",
								Global.DeviceId,add_tyre_finance.getText().toString());
				
				
				// 返回订单的id
					mHandler.sendEmptyMessage(1);

				} catch (Exception e) {
					result = null;
					mHandler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			};
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// hideProgressDialog is called for every message code, before the switch.
			hideProgressDialog();
			switch (msg.what) {

			// 成功,需要返回订单的id
			case 1:
				// A numeric reply is taken as the new order id. A non-empty, non-numeric reply is
				// shown as-is as the server's message. Null or empty means the call failed.
				if (!TextUtils.isEmpty(result)) {
					if (StringUtil.isNum(result)) {
						setUserNamePhoneProfileUtil();
						Intent intent = new Intent(CarTireAddOrder.this,
								CarTireOrder.class);
						// Long.valueOf is used because the id may not fit in an int;
						// StringUtil.isNum has already been checked above.
						intent.putExtra("orderId", Long.valueOf(result));
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(CarTireAddOrder.this, result,
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(CarTireAddOrder.this, "网络异常！",
							Toast.LENGTH_LONG).show();
				}
				break;

			// 4 means timeSel has arrived, so the caption is fetched. 5 means the caption has
			// arrived, so an agent is looked up for the chosen period.
			case 4:
				getTime();
				break;
			case 5:
				setTime();
				getFitAgentByTime();
				break;
			case 404:
				break;

			// Agent lookup failed, so it is started again.
			case -1:
				getFitAgentByTime();
				break;
						
			// The slot list was null or its load failed, so the load is started again. This
			// repeats until a list arrives.
			case -6:
				loadTime();
				break;
				
			case 401:
				Toast.makeText(CarTireAddOrder.this, result, 1000).show();
				break;

			default:
				break;
			}

		}

		

	};

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... os) {

	}

	/**
	 * These are the keys that initDate and initMyCar read on the next visit. The car index is
	 * stored as a String and parsed back with Integer.valueOf.
	 */
	private void setUserNamePhoneProfileUtil() {
		ProfileUtil.updateValue(this, "addwash_order_phone",
				add_tireorder_shouji.getText().toString());
		ProfileUtil.updateValue(this, "addwash_order_car",
				myCar.getIndex() + "");
	}

	/**
	 * Accepts 11 digits that start with 1 followed by 3, 5 or 8. For example, "13812345678"
	 * matches and "17012345678" does not.
	 */
	private static boolean isPhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return false;
		} else {
			Pattern regex = Pattern.compile("[1][358]\\d{9}");
			Matcher matcher = regex.matcher(phone);

			boolean isMatched = matcher.matches();
			return isMatched;

		}
	}

	/**
	 * agentId is 0 when onCreate calls this. A null list or an exception posts -6, and the handler
	 * then calls this method again.
	 */
	private void loadTime() {
		new Thread() {
			public void run() {
				try {

					times = mService.LoadAgentPlanTimeList(px, py, agentId,
							AgentTypeEnum.LunTai.getIndex());
					if (times == null) {
						mHandler.sendEmptyMessage(-6);
					}

				} catch (Exception e) {
					mHandler.sendEmptyMessage(-6);
					e.printStackTrace();
				}

			};
		}.start();
	}

	private void setTime() {
	}

	/**
	 * Feeds the slot grid one cell per entry of shifouyoukong. getItem and getItemId both return
	 * the position.
	 */
	class MyAdater extends BaseAdapter {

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
			// Each new cell view stores its TextView in a ViewHolder tag, so a reused view skips
			// findViewById.
			if (convertView == null) {
				LayoutInflater layoutInflater = LayoutInflater
						.from(CarTireAddOrder.this);
				convertView = layoutInflater.inflate(R.layout.list_wash_car_item, null);
				holder = new ViewHolder();
				holder.tv1 = (TextView) convertView.findViewById(R.id.item_car_plate);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// Status strings map to labels: full shows "约满", past shows "不可约", and both are
			// greyed. A bookable cell shows "预约".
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

		private class ViewHolder {
			TextView tv1;
		}
	}

}
