/*
 * Builds the designated-driver order form: it fills the departure from the current location,
 * restores the contact phone and plate from saved profile values, and fills them in from the
 * server's car list and coupon list. Server calls run on background threads that store results in
 * fields and then post a code to mHandler, which updates the views on the thread that created the
 * activity. Picking both departure and destination starts a driving-distance query, then a fee
 * lookup. Submitting checks the four fields, saves the phone and plate, and sends the order; a
 * numeric reply opens the order screen.
 */
package com.android.ui.driving;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CouponEntity;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.MainUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.DrivingOrder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 代驾开单界面
 */
public class DrivingActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout driving_addorder_back_linear;
	private LinearLayout driving_addorder_chufadi_linear;
	private TextView driving_addorder_chufadi, driving_addorder_mudidi,
			driving_addorder_person, driving_addorder_plate,
			driving_addorder_sum, driving_addorder_zhekou,driving_addorder_gongli;
	private LinearLayout driving_addorder_mudidi_linear;
	private LinearLayout driving_addorder_person_linear;
	private LinearLayout driving_addorder_plate_linear;
	private Button add_paintorder_add_btn;
	/**
	 * chufadipx/chufadipy and mudidipx/mudidipy hold the departure and destination as longitude
	 * (px) and latitude (py), matching the "px"/"py" extras read in onActivityResult.
	 */
	private double chufadipx, chufadipy, mudidipx, mudidipy,px,py;
	private String orderId;
	private CarCoolWebServiceUtil mService;
	private GeocodeSearch geoCoder;
	private LatLng mLatLng;
	private DistanceSearch mSearch = null;
	private TextView driving_addorder_right;
	private List<MyCarEntity> mMyCarList;// 车辆列表 云平台
	/**
	 * Public and static, so the value is shared by every instance of this activity.
	 */
	public static int myCarId = 0;
	private MyCarEntity myCar;// 默认车辆
	private List<CouponEntity> couponList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driving_addorder);
		mService = new CarCoolWebServiceUtil();
		findView();
	}

	/**
	 * Binds the views and wires every clickable row to onClick, then starts the location, coupon
	 * and car lookups. A saved phone or plate from an earlier order takes precedence; without a
	 * saved phone the login name is shown, and without a saved plate the car list is fetched so
	 * setMyCar can fill it.
	 */
	private void findView() {
		driving_addorder_back_linear = (LinearLayout) findViewById(R.id.driving_addorder_back_linear);
		driving_addorder_back_linear.setOnClickListener(this);
		driving_addorder_chufadi_linear = (LinearLayout) findViewById(R.id.driving_addorder_chufadi_linear);
		driving_addorder_chufadi_linear.setOnClickListener(this);
		driving_addorder_chufadi = (TextView) findViewById(R.id.driving_addorder_chufadi);
		driving_addorder_mudidi_linear = (LinearLayout) findViewById(R.id.driving_addorder_mudidi_linear);
		driving_addorder_mudidi_linear.setOnClickListener(this);
		driving_addorder_mudidi = (TextView) findViewById(R.id.driving_addorder_mudidi);
		driving_addorder_person_linear = (LinearLayout) findViewById(R.id.driving_addorder_person_linear);
		driving_addorder_person_linear.setOnClickListener(this);
		driving_addorder_person = (TextView) findViewById(R.id.driving_addorder_person);
		driving_addorder_plate_linear = (LinearLayout) findViewById(R.id.driving_addorder_plate_linear);
		driving_addorder_plate_linear.setOnClickListener(this);
		driving_addorder_plate = (TextView) findViewById(R.id.driving_addorder_plate);
		driving_addorder_gongli = (TextView) findViewById(R.id.driving_addorder_gongli);
		driving_addorder_sum = (TextView) findViewById(R.id.driving_addorder_sum);
		driving_addorder_zhekou = (TextView) findViewById(R.id.driving_addorder_zhekou);
		add_paintorder_add_btn = (Button) findViewById(R.id.add_paintorder_add_btn);
		add_paintorder_add_btn.setOnClickListener(this);

		driving_addorder_right = (TextView) findViewById(R.id.driving_addorder_right);
		driving_addorder_right.setOnClickListener(this);
		location();// 定位
		loadMyCoupon();
		if (ProfileUtil.getValue(this, "driving_phone") != null) {
			driving_addorder_person.setText(""
					+ ProfileUtil.getValue(this, "driving_phone"));
		} else {
			driving_addorder_person.setText(Global.loginUserName);
		}
		if (ProfileUtil.getValue(this, "driving_plate") != null) {
			driving_addorder_plate.setText(""
					+ ProfileUtil.getValue(this, "driving_plate"));
		} else {
			loadMyCar();
		}
	}
	

	// 查询可用优惠券
	private void loadMyCoupon() {
		// Runs off the main thread because the service call is a blocking network request; the
		// handler reads couponList only after MESSAGE_COUPON arrives.
		new Thread() {
			public void run() {

				try {
					couponList = new ArrayList<CouponEntity>();
					couponList = mService.LoadMyCouponList(Global.loginUserId,
							AgentTypeEnum.DaiJia, 1);
					mHandler.sendEmptyMessage(MESSAGE_COUPON);

				} catch (Exception e) {
					// -9 matches no case in mHandler, so a failed coupon load is dropped without
					// any message to the user.
					mHandler.sendEmptyMessage(-9);
					e.printStackTrace();
				}
			}

		}.start();
	}

	// 获取车辆列表
	private void loadMyCar() {
		// The list is created on the calling thread before the worker starts, so it is never null
		// when the worker clears and refills it.
		mMyCarList = new ArrayList<MyCarEntity>();
		new Thread() {
			public void run() {

				try {
					List<MyCarEntity> mCarList;
					mCarList = mService.LoadMyCarList(Global.loginUserId);
					if (mMyCarList != null) {
						mMyCarList.clear();
					}
					if (mCarList != null && mCarList.size() > 0) {
						mMyCarList.addAll(mCarList);
					}
					// Sent even when the server returns no cars, so setMyCar runs on an empty list
					// and leaves the plate unchanged; on an exception nothing is sent.
					mHandler.sendEmptyMessage(MESSAGE_INIT_CARLIST);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();
	}

	private void location() {
		// 逆地理编码
		if (Global.lon != 0.0) {
			try {
				geoCoder = new GeocodeSearch(this);
				geoCoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
					@Override
					public void onGeocodeSearched(GeocodeResult geocodeResult,
							int rCode) {
					}

					@Override
					public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
						if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
							driving_addorder_chufadi.setText(regeocodeResult
									.getRegeocodeAddress().getFormatAddress());// 地址
						}
					}
				});
				try {
					// Global.lat/lon are converted by MapUtils.baidu2gaode before use; if the
					// conversion throws, mLatLng stays null and no reverse-geocode query is sent.
					Map<String, Double> map = MapUtils.baidu2gaode(Global.lat,Global.lon);
					chufadipx = map.get("lon");// 出发点坐标
					chufadipy = map.get("lat");// 出发点坐标
					mLatLng = new LatLng(map.get("lat"), map.get("lon"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mLatLng != null) {
					// Searches within 200 around the converted point using the "autonavi"
					// coordinate type; the listener above writes the formatted address into the
					// departure field when the result arrives.
					RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
							mLatLng.latitude, mLatLng.longitude), 200,
							"autonavi");
					geoCoder.getFromLocationAsyn(query);// 异步逆地理编码请求
				}
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	/**
	 * Dispatches by view id. The two address rows open the same picker with different request
	 * codes, 901 for departure and 902 for destination, which onActivityResult uses to tell the
	 * replies apart.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.driving_addorder_back_linear:
			DrivingActivity.this.finish();
			break;
		case R.id.driving_addorder_right:
			startActivity(new Intent(this, DrivingRuleActivity.class));
			break;
		case R.id.driving_addorder_chufadi_linear:

			startActivityForResult(new Intent(this,
					DrivingAddressSelectActivity.class),
					901);
			break;
		case R.id.driving_addorder_mudidi_linear:
			startActivityForResult(new Intent(this,
					DrivingAddressSelectActivity.class),
					902);
			break;
		case R.id.driving_addorder_person_linear:
			showInputDialog(1,driving_addorder_person.getText().toString());
			break;
		case R.id.driving_addorder_plate_linear:
			showInputDialog(2,driving_addorder_plate.getText().toString());
			break;
		case R.id.add_paintorder_add_btn:
			// Fields are checked in screen order and only the first empty one is reported.
			if(driving_addorder_chufadi.getText().toString().length()==0){
				Toast.makeText(DrivingActivity.this, "请选择出发地！", Toast.LENGTH_LONG).show();
				return;
			}
			if(driving_addorder_mudidi.getText().toString().length()==0){
				Toast.makeText(DrivingActivity.this, "请选择目的地！", Toast.LENGTH_LONG).show();
				return;
			}
			if(driving_addorder_person.getText().toString().length()==0){
				Toast.makeText(DrivingActivity.this, "请填写联系号码", Toast.LENGTH_LONG).show();
				return;
			}
			if(driving_addorder_plate.getText().toString().length()==0){
				Toast.makeText(DrivingActivity.this, "请填写车牌号码", Toast.LENGTH_LONG).show();
				return;
			}
			// Saving these here is what lets findView prefill the same phone and plate on the next
			// visit.
			ProfileUtil.updateValue(this, "driving_phone",
					driving_addorder_person.getText().toString());
			ProfileUtil.updateValue(this, "driving_plate",
					driving_addorder_plate.getText().toString());
			addOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the order with the departure coordinates and both address texts, then posts
	 * MESSAGE_ORDER (0) with the reply string; mHandler reads the orderId field, not msg.obj.
	 */
	private void addOrder() {
		new Thread() {
			public void run() {
				try {
					orderId = mService.AddOrderDriving(Global.loginUserId,
							1, chufadipx, chufadipy, driving_addorder_chufadi
									.getText().toString(),
							driving_addorder_mudidi.getText().toString(), "",
							driving_addorder_person.getText().toString(),
							driving_addorder_plate.getText().toString(),
							"Android.versionCode:89",
							Global.DeviceId, "");
					Message msg = new Message();
					msg.what = 0;
					msg.obj = orderId;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					// Posts an empty MESSAGE_NETERROR, so msg.obj is null and the handler shows
					// its generic network-error text.
					Message msg = new Message();
					msg.what = 8;
					msg.obj = orderId;
					mHandler.sendEmptyMessage(msg.what);
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}
	/**
	 * type 1 edits the contact phone and type 2 the plate. The dialog is sized to 80% of the
	 * screen width through its outer layout.
	 */
	private void showInputDialog(final int type,String content) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		final Dialog dialog = new Dialog(DrivingActivity.this,
				com.android.hfbaseapi.R.style.MyDialogStyle);
		View dialogView = LayoutInflater.from(DrivingActivity.this).inflate(
				R.layout.password_prompt_dialog, null);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		LinearLayout dialog_layout = (LinearLayout) dialogView
				.findViewById(R.id.dialog_layout);
		// 通过设置外部layout的大小，可以控制dialog显示的大小
		dialog_layout.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (width * 0.8), android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		final EditText pwd_et = (EditText) dialogView.findViewById(R.id.edit);
		TextView sure = (TextView) dialogView.findViewById(com.android.hfbaseapi.R.id.sure_tv);
		TextView close = (TextView) dialogView.findViewById(com.android.hfbaseapi.R.id.close_tv);
		TextView titleTV = (TextView) dialogView.findViewById(android.support.v4.R.id.title);
		titleTV.setVisibility(View.GONE);
		// Existing text is edited in place. With an empty field, the phone gets only a hint, while
		// the plate is prefilled with a fixed two-character prefix that the user extends.
		if (content.length() > 0) {
			pwd_et.setText(content);
		} else {
			if (type == 1) {
				pwd_et.setHint("请输入联系号码");
			} else if (type == 2) {
				pwd_et.setText("浙C");
			}
		}
		if (type == 1) {
			pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
		} else {
			pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		pwd_et.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		pwd_et.setFocusable(true);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes only on valid input: exactly 11 characters for a phone, or 7
				// or 8 for a plate. Anything else shows a toast and keeps the dialog open.
				if (type == 1) {
					if (pwd_et.getText().toString().length() != 11) {
						Toast.makeText(DrivingActivity.this, "请输入正确的联系号码", Toast.LENGTH_LONG).show();
					} else {
						setInfo(pwd_et.getText().toString(),type);
						dialog.dismiss();
					}
				} else if (type == 2) {
					if (pwd_et.getText().toString().length() != 7
							&& pwd_et.getText().toString().length() != 8) {
						Toast.makeText(DrivingActivity.this, "请输入正确的车牌号码", Toast.LENGTH_LONG).show();
					} else {
						setInfo(pwd_et.getText().toString(),type);
						dialog.dismiss();
					}
				}

			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Back cannot cancel it, but a touch outside the dialog does, with the same effect as the
		// close button.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	private void setInfo(String content,int type) {
		if(type==1){
			driving_addorder_person.setText(content);
		}else if(type==2){
			driving_addorder_plate.setText(content);
		}
	}

	/**
	 * Message codes shared by the worker threads and mHandler; MESSAGE_WEATHOR carries the driving
	 * distance.
	 */
	private static final int MESSAGE_ORDER = 0;
	private static final int MESSAGE_WEATHOR = 5;
	private static final int MESSAGE_GETSUM = 6;
	private static final int MESSAGE_INIT_CARLIST = 7;
	private static final int MESSAGE_NETERROR = 8;
	private static final int MESSAGE_COUPON = 9;
	/**
	 * Created at field initialisation with the no-argument constructor, so it runs on the looper
	 * of the thread that builds the activity; all view updates from worker threads go through it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {// 处理接收的消息
			case MESSAGE_NETERROR:
				Toast.makeText(DrivingActivity.this,
						msg.obj != null ? msg.obj.toString() : "网络异常！",
						Toast.LENGTH_LONG).show();
				break;
			case MESSAGE_COUPON:
				if (couponList!=null&&couponList.size()>0) {
					checkCoupon();
				}
				break;
			case MESSAGE_INIT_CARLIST:
				setMyCar();
				break;
			// A numeric reply is an order id: the user sees a confirmation toast, DrivingOrder
			// opens with the id as a long extra, and this form finishes. Any other non-empty reply
			// is shown as the server's message.
			case MESSAGE_ORDER:
				if (!TextUtils.isEmpty(orderId)) {
					if (StringUtil.isNum(orderId)) {
						Toast.makeText(DrivingActivity.this, "已下单，请等待师傅到达。", Toast.LENGTH_SHORT).show();

						if (TypeConvert.isNumeric(orderId)) {
							long id = Long.valueOf(orderId);
							Intent intent = new Intent(DrivingActivity.this,
									DrivingOrder.class);
							intent.putExtra("id", id);
							startActivity(intent);
							finish();
						}
					} else {
						Toast.makeText(DrivingActivity.this, orderId + "",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(DrivingActivity.this, "网络异常！",
							Toast.LENGTH_LONG).show();
				}				
				break;
			case MESSAGE_GETSUM:
				// Guards against a non-numeric fee reply; for example, "35.5" is displayed while
				// "35元" clears the field.
				if(isDoubleOrFloat(calcSum)){
					driving_addorder_sum.setText("" + calcSum);
				}else{
					driving_addorder_sum.setText("");
				}
				break;
			case MESSAGE_WEATHOR:
				// msg.obj is the distance string built in calcSum; for example, "12500" is shown
				// via MainUtil.calcDistanceToString and then priced by getsum.
				driving_addorder_gongli.setText(MainUtil.calcDistanceToString(Double.valueOf(String.valueOf(msg.obj))));
				getsum(Double.valueOf(String.valueOf(msg.obj)));
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Both coordinates default to 0 when an extra is missing. The fee is recalculated once both
	 * longitudes are non-zero, so choosing only a destination is enough when location() already
	 * set the departure.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			if (requestCode == 901) {// 出发地
				chufadipx = data.getDoubleExtra("px", 0);
				chufadipy = data.getDoubleExtra("py", 0);
				driving_addorder_chufadi.setText(data.getStringExtra("address"));
			} else if (requestCode == 902) {// 目的地
				mudidipx = data.getDoubleExtra("px", 0);
				mudidipy = data.getDoubleExtra("py", 0);
				driving_addorder_mudidi.setText(data.getStringExtra("address"));
			}
		}
		if(chufadipx!=0&&mudidipx!=0){
			calcSum();
		}
		
	}
	/**
	 * Asks for the driving distance from one origin to one destination and reads only the first
	 * result. LatLonPoint takes latitude first, so the py values come before px.
	 */
	private void calcSum() {
		try {
			mSearch = new DistanceSearch(this);
			DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
            LatLonPoint p1 = new LatLonPoint(chufadipy,chufadipx); //出发点
            LatLonPoint p2 = new LatLonPoint(mudidipy,mudidipx); //目的地
			List<LatLonPoint> latlonPoints = new ArrayList<LatLonPoint>();
			latlonPoints.add(p1);
			query.setOrigins(latlonPoints);
			query.setDestination(p2);
			query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
			//设置数据返回的监听器
			mSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
				  @Override
				  public void onDistanceSearched(DistanceResult distanceResult,
				      int errorCode) {
					 //数据返回的结果
					  if (distanceResult == null) {
					        Toast.makeText(DrivingActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					    } else {
					    	 // The distance is truncated to a whole number before being posted,
					    	 // for example 12500.7 becomes "12500".
					    	 String distance ="" + (int)distanceResult.getDistanceResults().get(0).getDistance();
							Message msg = new Message();
							msg.what = MESSAGE_WEATHOR;
							msg.obj = distance;
							mHandler.sendMessage(msg);
					      
					    }
				  }
				});
			//开始算路
			mSearch.calculateRouteDistanceAsyn(query);
		} catch (AMapException e) {
			e.printStackTrace();
		}
		
	}
	private String calcSum = "";
	/**
	 * Shows the coupon that expires soonest, using yyyy-MM-dd dates and starting from index 0. old
	 * tracks the current earliest index; for example, if the coupon at index 1 expires before the
	 * one at index 0, old becomes 1 and its name is kept.
	 */
	private void checkCoupon(){//代驾仅可用一张优惠券，可选最快过期优惠券优先使用
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
		String couponName = "";
		int old = 0;//最快过期优惠券下标
		if (couponList!=null&&couponList.size()==0) {//未拿到优惠券的先不做处理，直接return
			return;
		}
		// A single coupon is shown without parsing its date.
		if (couponList.size()==1) {//只有一个可用券，就定为旧的使用
			driving_addorder_zhekou.setText(couponList.get(0).getCouponname());// 暂定为第一张优惠券
			return;
		}
		couponName = couponList.get(0).getCouponname();// 暂定为第一张优惠券
		for (int i = 1; i < couponList.size(); i++) {
			// Entries with no date, an empty date or the literal text "NULL"/"null" are removed,
			// and i is stepped back so the next entry is not skipped.
			if (couponList.get(i).getValiddate() != null&&!couponList.get(i).getValiddate().equals("") && !couponList.get(i).getValiddate().equals("NULL")&& !couponList.get(i).getValiddate().equals("null")) {
			}else {//没有过期日期或者获取错误的，就不使用
				couponList.remove(i);
				i--;
			}
			try {
				Date date1 = myFmt.parse(couponList.get(i).getValiddate());//比较的优惠券日期
				Date date = myFmt.parse(couponList.get(old).getValiddate());//暂定旧的最快过期优惠券
				if (date1.before(date)) {
					couponName = couponList.get(i).getCouponname();
					old = i;
				}else {
					couponName = couponList.get(old).getCouponname();
				}
				
			} catch (ParseException | NullPointerException e) {
				// When a date cannot be parsed, the coupon at i is named instead of the current
				// earliest.
				couponName = couponList.get(i).getCouponname();
				e.printStackTrace();
			}
			
		}
		if (!couponName.equals("")) {
			driving_addorder_zhekou.setText(couponName);
		}
	}
	/**
	 * Uses the car whose selected flag is exactly "TRUE"; if several match, the last one wins, and
	 * if none match the plate text is left as it was.
	 */
	private void setMyCar() {
		myCar = null;
		if (mMyCarList==null) {
			return;
		}
		for (int i = 0; i < mMyCarList.size(); i++) {
			if (mMyCarList.get(i).getBselected().equals("TRUE")) {
				myCar = mMyCarList.get(i);
			}
		}
		if (myCar != null) {
			driving_addorder_plate.setText(myCar.getPlate());
		}
	}
	/**
	 * Accepts an optional sign followed by any mix of digits and dots, so "" and "1.2" match but
	 * any letter fails.
	 */
	public static boolean isDoubleOrFloat(String str){
		Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
		return pattern.matcher(str).matches();
	}
	/**
	 * km is the distance in metres despite its name; it is divided by 1000 before pricing, so
	 * 12500 is sent as 12.5 together with the current city id. The result is stored in calcSum and
	 * shown by MESSAGE_GETSUM; a failure posts nothing, so the previous fee stays on screen.
	 */
	private void getsum(final double km) {
		new Thread() {
			public void run() {
				super.run();
				try {
					calcSum = mService.CalcDriveFeeByDistrict(Integer.valueOf(Global.CityId), (km/1000));// 查询价格
					mHandler.sendEmptyMessage(MESSAGE_GETSUM);
				} catch (Exception e) {
					
				}
			}
		}.start();
	}
}
