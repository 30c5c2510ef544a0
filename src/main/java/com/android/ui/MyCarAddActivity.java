/*
 * Lets the logged-in user add a new car or edit a saved one, then saves its upkeep dates, mileage
 * and insurer in a second server call. onCreate binds the views, fills them from an optional "car"
 * or "mycar" extra, and loads insurer names on a worker thread. Saving is a chain through
 * mHandler: updateMyCar adds or modifies the car and posts message 0, the handler then calls
 * UpdateCarDateProperties with the returned id, and its LOAD_PROP or LOAD_PROP_ERROR message
 * either shows a coupon dialog or closes the screen. The plate prefix (plateSel plus plateArea)
 * and the typed number are kept apart and joined only when saving. Child screens for model, color
 * and plate region report back through onActivityResult.
 */
package com.android.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.entity.CarStyleEntity;
import com.android.entity.LoadInsurerListEntity;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.Person.CarWelfareAcitivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Background threads never touch views; each sends a message code to mHandler, which does the UI
 * work on the main thread.
 */
public class MyCarAddActivity extends BaseActivity implements View.OnClickListener {

	private Button back_btn;
	private EditText baoyangMileEd;
	private RelativeLayout select_car_layout, layout_car_info_content, macar_color;
	private TextView tv_var_serises, et_car_plate, et_car_color, car_plate, tv_car_plate_tips;
	private Button btn_save_or_detection;
	private LinearLayout mycar_plate;
	private CarCoolWebServiceUtil mService;
	private CarStyleEntity mCarStyle;
	private MyCarEntity mMyCar;
	private DatePickerDialog datePickerDialog;
	Calendar calendar;
	private TextView lastWashDateTv, lastTrainDateTv, lastInsureDateTv, lastCheckDateTv;
	List<LoadInsurerListEntity> loadInsurerListEntities;
	private TextView lastInsureComponeyTv;
	private Button rightBtn;
	/**
	 * Message codes for mHandler; the save flow also uses the literal codes 0, 1, 2 and 401.
	 */
	private final int LOAD_COMPONEY = 101;
	private final int LOAD_PROP = 102;
	private final int LOAD_PROP_ERROR = 103;
	/**
	 * Raw server reply to UpdateCarDateProperties, written on a worker thread and read by the
	 * LOAD_PROP branch.
	 */
	private String result;
	/**
	 * Car id text returned by the add or modify call; it is only used as an id after
	 * TypeConvert.isNumeric accepts it.
	 */
	String returnCarId;
	/**
	 * Sent to the server as they stand; nothing in this class assigns them another value.
	 */
	private String myCarBase64BigString = "", myCarBase64SmallString = "";
	/**
	 * Index into loadInsurerListEntities picked in the insurer dialog; -1 means none was picked,
	 * and the insurer id is then sent as 0.
	 */
	int currentComponeyPostion = -1;

	String[] componeyItems = null;
	/**
	 * Plate prefix parts: plateSel is the first character and plateArea the second, as split in
	 * initData.
	 */
	private String plateSel, plateArea;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar_add);
		// findView must run before initData, because initData writes into the views it binds.
		findView();
		initData();
		try {
			// Started last so the list and the views it fills already exist.
			LoadInsurerListForCar();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void findView() {
		// Created here before the loader thread starts, since that thread clears and refills this
		// same list.
		loadInsurerListEntities = new ArrayList<LoadInsurerListEntity>();
		// Taken once; every date picker opens on this screen-creation date, not on the date
		// already shown.
		calendar = Calendar.getInstance();
		((TextView) findViewById(R.id.textView)).setText("添加爱车");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		baoyangMileEd = (EditText) findViewById(R.id.baoyangMileEd);
		lastWashDateTv = (TextView) findViewById(R.id.lastWashDateTv);
		lastTrainDateTv = (TextView) findViewById(R.id.lastTrainDateTv);
		lastInsureDateTv = (TextView) findViewById(R.id.lastInsureDateTv);
		lastCheckDateTv = (TextView) findViewById(R.id.lastCheckDateTv);
		lastInsureComponeyTv = (TextView) findViewById(R.id.lastInsureComponeyTv);
		select_car_layout = (RelativeLayout) findViewById(R.id.select_car_layout);
		layout_car_info_content = (RelativeLayout) findViewById(R.id.layout_car_info_content);
		tv_var_serises = (TextView) findViewById(R.id.tv_var_serises);
		et_car_plate = (TextView) findViewById(R.id.et_car_plate);
		et_car_color = (TextView) findViewById(R.id.et_car_color);
		btn_save_or_detection = (Button) findViewById(R.id.btn_save_or_detection);
		car_plate = (TextView) findViewById(R.id.car_plate);
		mycar_plate = (LinearLayout) findViewById(R.id.mycar_plate);
		tv_car_plate_tips = (TextView) findViewById(R.id.tv_car_plate_tips);
		macar_color = (RelativeLayout) findViewById(R.id.macar_color);
		rightBtn = (Button) findViewById(R.id.title_bt_right);
		rightBtn.setText("福利");
		rightBtn.setTextColor(Color.RED);
		rightBtn.setOnClickListener(this);
		lastWashDateTv.setOnClickListener(this);
		lastTrainDateTv.setOnClickListener(this);
		lastInsureDateTv.setOnClickListener(this);
		lastCheckDateTv.setOnClickListener(this);
		lastInsureComponeyTv.setOnClickListener(this);
		macar_color.setOnClickListener(this);
		mycar_plate.setOnClickListener(this);
		et_car_plate.setOnClickListener(this);
		tv_car_plate_tips.setOnClickListener(this);
	}

	/**
	 * Extras decide the mode: "mycar" means edit, "car" alone means add with a model chosen, and
	 * no extras means a blank add with a default prefix.
	 */
	private void initData() {
		mService = new CarCoolWebServiceUtil();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mCarStyle = extras.getParcelable("car");
			if (mCarStyle != null) {
				layout_car_info_content.setVisibility(View.VISIBLE);
			}

			// When both extras are present, "mycar" wins, because mCarStyle is rebuilt from the
			// saved car.
			mMyCar = extras.getParcelable("mycar");
			if (mMyCar != null) {
				mCarStyle = new CarStyleEntity();
				mCarStyle.setCarbid(mMyCar.getIcarbid());
				mCarStyle.setCarbname(mMyCar.getCarbname());
				mCarStyle.setModelname(mMyCar.getModelname());
				mCarStyle.setId(mMyCar.getId());
				// The server sends the text "NULL" for a missing brand name, so that case shows
				// only the model name.
				tv_var_serises.setText((mCarStyle.getCarbname().equals("NULL") ? "" : mCarStyle.getCarbname()) + mCarStyle.getModelname());
				tv_var_serises.setTextColor(Color.rgb(0, 170, 239));
				// Assumes at least two characters. For a plate "浙C12345", plateSel is "浙",
				// plateArea is "C" and the number box gets "12345".
				String strPlateNo = mMyCar.getPlate().subSequence(2, mMyCar.getPlate().length()).toString();
				plateSel = mMyCar.getPlate().substring(0, 1);
				plateArea = mMyCar.getPlate().substring(1, 2);
				car_plate.setText(plateSel + plateArea);
				car_plate.setTextColor(Color.rgb(0, 170, 239));
				et_car_plate.setText(strPlateNo);
				et_car_plate.setTextColor(Color.rgb(0, 170, 239));
				et_car_color.setText(mMyCar.getColor());
				et_car_color.setTextColor(Color.rgb(0, 170, 239));
				// Each date uses the text "NULL" to mean unset and then shows a prompt;
				// UpdateCarDateProperties later maps the same prompts back to empty strings.
				lastWashDateTv.setText(mMyCar.getDwashingdate().equals("NULL") ? "点击添加上次洗车时间" : transformationTime(mMyCar.getDwashingdate()));
				lastWashDateTv.setTextColor(Color.rgb(0, 170, 239));
				lastTrainDateTv.setText(mMyCar.getDmaintaindate().equals("NULL") ? "点击添加" : transformationTime(mMyCar.getDmaintaindate()));
				lastTrainDateTv.setTextColor(Color.rgb(0, 170, 239));
				lastInsureDateTv.setText(mMyCar.getDinsuredate().equals("NULL") ? "点击添加车险到期时间" : transformationTime(mMyCar.getDinsuredate()));
				lastInsureDateTv.setTextColor(Color.rgb(0, 170, 239));
				lastCheckDateTv.setText(mMyCar.getDcheckdate().equals("NULL") ? "点击添加车检到期时间" : transformationTime(mMyCar.getDcheckdate()));
				lastCheckDateTv.setTextColor(Color.rgb(0, 170, 239));
				// Mileage is shown even when it is 0, so an edit resends the stored value.
				baoyangMileEd.setText(String.valueOf(mMyCar.getImaintainmileage()));
				baoyangMileEd.setTextColor(Color.rgb(0, 170, 239));
				layout_car_info_content.setVisibility(View.VISIBLE);
			}

		} else {
			// With no extras, the model picker row is shown and the prefix defaults to the first
			// two characters set below.
			select_car_layout.setVisibility(View.VISIBLE);
			plateSel = "浙";
			plateArea = "C";
			car_plate.setText(plateSel + plateArea);
			car_plate.setTextColor(Color.rgb(0, 170, 239));
		}

		et_car_color.setFocusable(true);
		back_btn.setOnClickListener(this);
		layout_car_info_content.setOnClickListener(this);
		select_car_layout.setOnClickListener(this);
		btn_save_or_detection.setOnClickListener(this);

	}

	/**
	 * Converts a server timestamp in "yyyy-MM-dd HH:mm:ss" form to its "yyyy-MM-dd" date part. If
	 * parsing fails, the error is logged and "00:00" is returned.
	 */
	private String transformationTime(String oldTime) {
		String newTime = "00:00";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = simpleDateFormat.parse(oldTime);
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			newTime = simpleDateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newTime;
	}

	/**
	 * Fetches the user's insurers off the main thread. It refills loadInsurerListEntities and
	 * builds componeyItems in the same order, so a dialog index maps straight to a list entry. If
	 * the call throws, the exception is only logged and no message is posted.
	 */
	@SuppressWarnings("deprecation")
	private void LoadInsurerListForCar() {
		new Thread() {
			public void run() {
				try {
					List<LoadInsurerListEntity> list = mService.LoadInsurerListForCar(Global.loginUserId);
					loadInsurerListEntities.clear();
					loadInsurerListEntities.addAll(list);
					componeyItems = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						componeyItems[i] = list.get(i).getCinsurername();
					}
					// The UI thread is told to mark the saved insurer, which needs the list to be
					// filled first.
					mHandler.sendEmptyMessage(LOAD_COMPONEY);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the activity, so every
	 * branch below runs on the main thread.
	 */
	private Handler mHandler = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including the insurer-list one, so the save button disabled
			// in updateMyCar is always switched back on.
			btn_save_or_detection.setEnabled(true);
			if (msg.what == 0) {
				try {
					// Second save step: the car exists now, so its date properties are sent under
					// the new or existing id.
					UpdateCarDateProperties(returnCarId, lastWashDateTv, lastTrainDateTv, baoyangMileEd, lastInsureDateTv, lastCheckDateTv);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 1) {
				// Code 1 means the server returned text that is not a number; that text is shown
				// in the toast.
				hideProgressDialog();
				Toast.makeText(MyCarAddActivity.this, "保存车辆信息失败！" + msg.obj.toString(), 1).show();
			} else if (msg.what == 2) {
				hideProgressDialog();
				Toast.makeText(MyCarAddActivity.this, "保存车辆信息失败！", 0).show();
			} else if (msg.what == 401) {
				// Code 401 is posted when the add or modify call throws.
				hideProgressDialog();
				Toast.makeText(MyCarAddActivity.this, "保存车辆信息失败！", 0).show();
			} else if (msg.what == LOAD_COMPONEY) {
				// Only in edit mode: the label shows the insurer whose id equals the saved car's
				// insurer id.
				if (mMyCar != null) {
					for (int i = 0; i < loadInsurerListEntities.size(); i++) {
						if (loadInsurerListEntities.get(i).getIinsurerid() == mMyCar.getIinsurerid()) {
							lastInsureComponeyTv.setText(loadInsurerListEntities.get(i).getCinsurername());
							lastInsureComponeyTv.setTextColor(Color.rgb(0, 170, 239));
						}
					}
				}
			} else if (msg.what == LOAD_PROP) {
				// A positive server result shows the coupon dialog. Any other value returns result
				// code 909 with the car id and closes the screen. A missing or non-numeric result
				// takes the same path as a non-positive one.
				if (result != null && result.matches("-?\\d+") && Integer.valueOf(result) > 0) {
					hideProgressDialog();
					showCouponDialog();
				} else {
					hideProgressDialog();
					Intent intent = new Intent();
					setResult(909, intent);
					intent.putExtra("returnCarId", returnCarId);
					finish();
				}
			} else if (msg.what == LOAD_PROP_ERROR) {
				hideProgressDialog();
				finish();
			}
		}
	};

	/**
	 * Routes every click registered in findView and initData; ids not listed here are ignored.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_bt_left:
			this.onBackPressed();
			break;
		case R.id.title_bt_right:
			// 福利接口
			startActivity(new Intent(MyCarAddActivity.this, CarWelfareAcitivity.class));
			break;
		// Both rows open the car model list with request code 0, which onActivityResult handles
		// under RESULT_OK.
		case R.id.select_car_layout:
		case R.id.layout_car_info_content:
			Intent intent = new Intent();
			intent.setClass(MyCarAddActivity.this, CarListActivity.class);
			MyCarAddActivity.this.startActivityForResult(intent, 0);
			break;
		case R.id.btn_save_or_detection:
			updateMyCar();
			break;
		case R.id.et_car_plate:
			input(et_car_plate.getText().toString());
			break;
		case R.id.lastWashDateTv:// 上次洗车
			showDatePickerDialog(lastWashDateTv);
			break;
		case R.id.lastTrainDateTv:// 上次保养
			showDatePickerDialog(lastTrainDateTv);
			break;
		case R.id.lastInsureDateTv:// 车险到期
			showDatePickerDialog(lastInsureDateTv);
			break;
		case R.id.lastCheckDateTv:// 车检到期
			showDatePickerDialog(lastCheckDateTv);
			break;
		case R.id.lastInsureComponeyTv:// 上次投保公司
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择投保公司");
			// Items come from componeyItems, filled by LoadInsurerListForCar.
			builder.setItems(componeyItems, new DialogInterface.OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The index is kept so UpdateCarDateProperties can look up the insurer id in
					// the list built in the same order.
					currentComponeyPostion = which;
					lastInsureComponeyTv.setText(loadInsurerListEntities.get(currentComponeyPostion).getCinsurername());
				}
			});
			builder.create();
			builder.show();
			break;
		case R.id.macar_color:// 爱车颜色选择
			// The color screen's answer is matched in onActivityResult by result code 100.
			startActivityForResult(new Intent(this, MyCarColorSelect.class), 100);
			break;
		case R.id.mycar_plate:
			selectCarPro();
			break;
		case R.id.tv_car_plate_tips:
			selectCarPro();
			break;
		}
	}

	/**
	 * Any open picker is dismissed first, so at most one is shown. The chosen date is written into
	 * the given TextView as plain text, which UpdateCarDateProperties later reads back.
	 */
	@SuppressWarnings("deprecation")
	private void showDatePickerDialog(final TextView textView) {
		if (datePickerDialog != null) {
			datePickerDialog.dismiss();
		}

		datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months start at 0, so 1 is added. There is no zero padding, so month
				// index 2 and day 5 end in "-3-5".
				textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
				textView.setTextColor(getResources().getColor(R.color.title_background));
			}

		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	/**
	 * Switches on resultCode, not requestCode. RESULT_OK with request 0 is a model choice, and the
	 * literal result codes 100 and 98 come from the color and plate-region screens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		/**
		 * 系列
		 */
		case RESULT_OK:
			if (requestCode == 0) {
				// These paths assume the child screen returned a non-null Intent.
				Bundle extras = data.getExtras();
				if (extras != null) {
					CarStyleEntity selectObj = extras.getParcelable("car");
					if (selectObj != null) {
						mCarStyle = selectObj;
						// Unlike initData, there is no "NULL" brand check here; the brand and
						// model are joined as they arrive.
						tv_var_serises.setText((selectObj.getCarbname()) + selectObj.getModelname());

						layout_car_info_content.setVisibility(View.VISIBLE);
						select_car_layout.setVisibility(View.GONE);
					}
				}
			}
			break;
		case 100:// 爱车颜色选择
			Bundle extras = data.getExtras();
			if (extras != null) {
				et_car_color.setText(extras.getString("color"));
			}
			break;
		case 98:// 车牌归属地
			extras = data.getExtras();
			if (extras != null) {
				// The new region replaces both prefix parts, and the number dialog opens with the
				// prompt so the box shows a hint instead of the old number.
				plateSel = extras.getString("plate");
				plateArea = extras.getString("plateArea");
				input("请输入车牌号码");
			}
			break;
		}
	}

	/**
	 * Shows a custom dialog for the plate number. It is 80% of the screen wide, so a
	 * 1080-pixel-wide display gives 864 pixels. Confirming passes the text to setInfo.
	 */
	private void input(String strPlateLast) {

		DisplayMetrics dMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		int width = dMetrics.widthPixels;

		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		View inflate = LayoutInflater.from(this).inflate(R.layout.password_prompt_dialog, null);
		dialog.setContentView(inflate);
		LinearLayout dialog_layout = (LinearLayout) inflate.findViewById(R.id.dialog_layout);
		dialog_layout.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));

		final EditText plateEd = (EditText) inflate.findViewById(R.id.edit);
		TextView sureTv = (TextView) inflate.findViewById(R.id.sure_tv);
		TextView closeTv = (TextView) inflate.findViewById(R.id.close_tv);
		TextView tv = (TextView) inflate.findViewById(R.id.title);
		tv.setVisibility(View.GONE);
		// Both the prompt text and an empty string give an empty box with a hint; any other value
		// is prefilled for editing.
		if (strPlateLast.equals("请输入车牌号码")) {
			plateEd.setHint("请输入车牌号码");
		} else if (strPlateLast.equals("")) {
			plateEd.setHint("请输入车牌号码");
		} else {
			plateEd.setText(strPlateLast);
		}
		// Input is capped at six characters, the upper bound of the five-or-six rule in
		// updateMyCar.
		plateEd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		plateEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		plateEd.requestFocus();

		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// The keyboard is toggled once the dialog is on screen, since requestFocus alone
				// does not open it.
				InputMethodManager inputManager = (InputMethodManager) plateEd.getContext().getSystemService(
						INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		sureTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setInfo(plateEd.getText().toString());

				InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (manager != null) {
					manager.hideSoftInputFromWindow(plateEd.getWindowToken(), 0);
				}
				dialog.dismiss();
			}
		});
		closeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The back key does not close the dialog, but a touch outside it does.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * Normalises the typed number, for example " ab123 " becomes "AB123". It also redraws the
	 * prefix so a region just chosen on the plate screen appears next to it.
	 */
	private void setInfo(String s) {
		s = s.trim().toUpperCase();
		et_car_plate.setText(s);
		car_plate.setText(plateSel + plateArea);
	}

	/**
	 * Checks run in order: login, model, number present, number format, region, color. Each
	 * failure shows a toast and returns before the button is disabled or any thread starts.
	 */
	@SuppressWarnings("deprecation")
	private void updateMyCar() {
		if (HFUtils.getLoginUserId(this) == 0) {
			Toast.makeText(this, "请先登录！", 1).show();
			return;
		}
		// A car id of 0 selects the add call; a saved car's positive id selects modify.
		final int carId = mMyCar == null ? 0 : mMyCar.getId();
		String strPlateNo = et_car_plate.getText().toString();
		// The full plate is the displayed prefix followed by the number, for example "浙C" and
		// "12345".
		final String plate = car_plate.getText().toString() + et_car_plate.getText().toString();
		if (mCarStyle == null) {
			Toast.makeText(this, "请选择车型！", 1).show();
			return;
		}
		if (TextUtils.isEmpty(strPlateNo)) {
			Toast.makeText(this, "请填写车牌号！", 1).show();
			return;
		}
		// The character classes also admit '_' besides letters and digits, and the length must be
		// exactly 5 or 6, so "AB123" passes and "AB1234567" fails.
		if (!(strPlateNo.toString().matches("[A-Z_a-z_0-9]{5}") || strPlateNo.toString().matches("[A-Z_a-z_0-9]{6}"))) {
			Toast.makeText(this, "请填写正确的车牌号！", 1).show();
			return;
		}
		// The prefix still showing "选择" means no region has been chosen.
		if (car_plate.getText().toString().equals("选择")) {
			Toast.makeText(this, "请选择车牌归属地！", 1).show();
			return;
		}
		if (TextUtils.isEmpty(et_car_color.getText().toString())) {
			Toast.makeText(this, "请选择颜色！", 1).show();
			return;
		}
		final String color = et_car_color.getText().toString();
		// Disabled to block a second submit; the next mHandler message turns it on again.
		btn_save_or_detection.setEnabled(false);
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					// Both calls take the same image strings and a file name made of the user id
					// plus the current milliseconds plus ".png".
					if (carId > 0) {
						if (mCarStyle == null) {
							returnCarId = mService.ModifyMyCarByBrand(mMyCar.getId(), mMyCar.getIcarbid(), mMyCar.getModelname(), 0, null, plate, color,
									myCarBase64BigString, myCarBase64SmallString,
									String.valueOf(Global.loginUserId) + (System.currentTimeMillis()) + ".png");
						} else {
							returnCarId = mService.ModifyMyCarByBrand(mMyCar.getId(), mCarStyle.getCarbid(), mCarStyle.getModelname(), 0, null, plate, color,
									myCarBase64BigString, myCarBase64SmallString,
									String.valueOf(Global.loginUserId) + (System.currentTimeMillis()) + ".png");
						}
					} else {
						returnCarId = mService.AddMyCarByBrand(Global.loginUserId, mCarStyle.getCarbid(), mCarStyle.getModelname(), 0, null, plate, color,
								myCarBase64BigString, myCarBase64SmallString, String.valueOf(Global.loginUserId) + (System.currentTimeMillis()) + ".png");
					}

					Message msg = new Message();
					// The reply is a car id only if it is numeric; otherwise it is passed on in
					// msg.obj for the failure toast.
					if (TypeConvert.isNumeric(returnCarId)) {
						msg.what = 0;
						Bundle bundle = new Bundle();
						bundle.putInt("carId", Integer.valueOf(returnCarId));
						bundle.putInt("mileage", 0);
						bundle.putString("buyDate", null);
						bundle.putString("carplate", plate);
						bundle.putSerializable("ccarcolor", color);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					} else {
						msg.what = 1;
						msg.obj = returnCarId;
						mHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception in either call, or in parsing the id, ends up as code 401.
					mHandler.sendEmptyMessage(401);
				}
			}
		}.start();
	}

	/**
	 * Runs on the main thread from mHandler, so all view text is read here and passed to the
	 * worker as final copies. The outcome reaches the handler as LOAD_PROP with result set, or as
	 * LOAD_PROP_ERROR.
	 */
	private void UpdateCarDateProperties(String carId, TextView washingDateTv, TextView maintainDateTv, EditText mileageEd, TextView insureDateTv, TextView checkDateTv)
			throws Exception {
		// Fields still showing the "点击选择日期" prompt or a prompt set in initData are sent as empty
		// strings. An empty mileage field is sent as 0, and non-digit text makes parseInt throw.
		String washDate = washingDateTv.getText().toString().equals("点击选择日期") || washingDateTv.getText().toString().equals("点击添加上次洗车时间") ? "" : washingDateTv.getText().toString();
		final String washingdate = washDate;
		String maintainDate = maintainDateTv.getText().toString().equals("点击选择日期") || maintainDateTv.getText().toString().equals("点击添加") ? "" : maintainDateTv.getText().toString();
		final String maintaindate = maintainDate;
		int mileage = mileageEd.getText().toString().equals("") ? 0 : Integer.parseInt(mileageEd.getText().toString());
		final int maintainmileage = mileage;
		String insureDate = insureDateTv.getText().toString().equals("点击选择日期") || insureDateTv.getText().toString().equals("点击添加车险到期时间") ? "" : insureDateTv.getText().toString();
		final String insuredate = insureDate;
		String checkDate = checkDateTv.getText().toString().equals("点击选择日期") || checkDateTv.getText().toString().equals("点击添加车检到期时间") ? "" : checkDateTv.getText().toString();
		final String checkdate = checkDate;
		new Thread() {
			public void run() {
				try {
					// carId already passed the numeric check in updateMyCar. The two fixed
					// arguments "" and 0 are sent the same on every call.
					result = mService.UpdateCarDateProperties(Integer.parseInt(carId), washingdate, maintaindate, maintainmileage, "", 0,
							currentComponeyPostion == -1 ? 0 : loadInsurerListEntities.get(currentComponeyPostion).getIinsurerid(), insuredate, checkdate);
					Log.i("result", "更新车辆管家属性:" + result);
					mHandler.sendEmptyMessage(LOAD_PROP);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("result", "更新车辆管家属性出错:" + e.getMessage());
					mHandler.sendEmptyMessage(LOAD_PROP_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Shown after a positive LOAD_PROP result. The coupon image is fetched through Universal Image
	 * Loader with memory and disk caching, and the bundled drawable shows while loading and on
	 * failure.
	 */
	private void showCouponDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.car_add_dialog, null);
		TextView seeDetailTv = (TextView) view.findViewById(R.id.seeDetailTv);
		ImageView couponImg = (ImageView) view.findViewById(R.id.dialog_car_coupon_img);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageOnLoading(R.drawable.addcar_coupon_img)
				.showImageOnFail(R.drawable.addcar_coupon_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(false).resetViewBeforeLoading(false).build();
		ImageLoader.getInstance().displayImage("https://app.sample-host.example/img/addcar_coupon_img.png", couponImg, options);
		final MaterialDialog dialog = new MaterialDialog.Builder(this).customView(view, true).show();
		// A default ColorDrawable is transparent, so only the custom view's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
		seeDetailTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the dialog and the screen together; this path sets no result code.
				dialog.dismiss();
				MyCarAddActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the two entities are stored; onRestoreInstanceState reads them back under the same
		// keys.
		outState.putParcelable("mCarStyle", mCarStyle);
		outState.putParcelable("mMyCar", mMyCar);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService("input_method");
		// getCurrentFocus can return null here, so the keyboard is hidden only when a view has focus.
		View currentFocus = this.getCurrentFocus();
		if (currentFocus != null) {
			localInputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// After a restore, the mileage box stops taking focus and the color field keeps it.
		baoyangMileEd.setFocusable(false);
		et_car_color.setFocusable(true);

		// Restores the model and car, so a later save still chooses between add and modify
		// correctly.
		mCarStyle = savedInstanceState.getParcelable("mCarStyle");
		mMyCar = savedInstanceState.getParcelable("mMyCar");
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * BaseActivity hook; nothing to do here.
	 */
	@Override
	public void init() {
	}

	/**
	 * BaseActivity refresh hook; this screen does not use it.
	 */
	@Override
	public void refresh(Object... param) {
	}

	/**
	 * Opens the plate-region screen with the current province character. Its answer arrives as
	 * result code 98 and goes through onActivityResult to the number dialog.
	 */
	private void selectCarPro() {
		Intent intent = new Intent(this, MyCarPlateSelect.class);
		if (car_plate.getText().toString() != null) {
			intent.putExtra("plate", plateSel);
		}
		startActivityForResult(intent, 98);
	}
}
