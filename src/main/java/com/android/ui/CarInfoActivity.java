/*
 * Collects a car's insurance details on one form, lets the user fill in or change them, and
 * submits them through cServiceUtil before opening the insurance quote screen. On start it loads
 * the saved cars on a worker thread and finds the selected one. restartHandler message 101 then
 * fetches that car's stored record, message 0 copies the record into the form, and that step
 * fetches the claim-type name, which arrives as message 11. Pickers for model, car and claim type
 * report back through onActivityResult, and the two date pickers report through their own
 * callbacks. Worker threads pass results to the UI through restartHandler or runOnUiThread,
 * sharing fields such as carsId, carMode, myCarInfoEntiy and result.
 */
package com.android.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.format.Time;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.TypeConvert;
import com.android.entity.CarStyleEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.MyCarInfoEntiy;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CloseActivityClass;
import com.android.module.util.CommonDialog;
import com.android.module.util.CustomerUtil;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarInfoActivity extends BaseActivity implements OnClickListener {
	private TextView car_brand;
	private TextView insurance_first_time_tv;
	private TextView starting_data_tv;
	private TextView car_mode;
	private Button insurance_determine;
	private TextView insurance_carplate;
	private RadioButton peccancy_nohave;
	private RadioButton peccancy_yeshave;
	private TextView claim_situation_tv;
	private TextView peccancy_nohave_tv;
	private TextView peccancy_yeshave_tv;
	private CustomerUtil mDalHelper;
	private List<MyCarEntity> mMyCarList;
	private LinearLayout type_of_car;
	private LinearLayout insurance_city;
	private LinearLayout claim_situation_click;
	private LinearLayout insurance_first_time;
	private CarCoolWebServiceUtil cServiceUtil;
	/**
	 * Id of the car being insured. 0 means none is chosen yet, which makes the submit thread fall
	 * back to the id of the model picked in CarListTypeActivity.
	 */
	private int carsId;
	/**
	 * Index of the chosen car from MyCarEntity.getIndex, sent as the first argument of the modify
	 * call.
	 */
	private int carMode;
	private MyCarEntity myCar;
	private Button title_bt_right;
	private Button title_bt_left;
	private MyCarInfoEntiy myCarInfoEntiy;
	int carbrandid;
	/**
	 * Model returned by the model picker (request 0); it stays null until the user picks one.
	 */
	CarStyleEntity car;
	MyCarEntity item;
	private DatePickerDialog dialog;
	/**
	 * Today's date as captured in initViews, with a zero-based month as in Time; both date
	 * callbacks compare picks against it.
	 */
	private int year;
	private int month;
	private int day;
	private Calendar calendar;
	private Time time;
	private LinearLayout starting_data;
	private LinearLayout carinfo_buy;
	private TextView newcarbuyprice;
	private int haveWeiZhangOrno = 0;// 0为无违章 1为有违章
	/**
	 * Raw reply of the modify call; a numeric string counts as success.
	 */
	String resultinfo;
	/**
	 * Counts cars seen unselected in GetDefaultCar; reaching the list size means no car is
	 * selected.
	 */
	int havedefault = 0;

	/**
	 * Claim-type id from ClaimsituationActivity or from the loaded record; message 1 treats 0 as
	 * not chosen.
	 */
	private int claim_situation_click_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carinfo);
		initViews();
		CloseActivityClass.getInstance().addActivity(this);

	}

	private void initViews() {
		// Today is taken in GMT+8, while the date pickers open on the device-zone Calendar, so
		// near midnight the two can be a day apart.
		time = new Time("GMT+8");
		time.setToNow(); // 取得系统时间。

		year = time.year;
		month = time.month;
		day = time.monthDay;
		calendar = Calendar.getInstance();
		item = new MyCarEntity();
		insurance_determine = (Button) findViewById(R.id.insurance_determine);
		insurance_determine.setOnClickListener(this);

		peccancy_nohave = (RadioButton) findViewById(R.id.peccancy_nohave);
		peccancy_yeshave = (RadioButton) findViewById(R.id.peccancy_yeshave);
		peccancy_nohave_tv = (TextView) findViewById(R.id.peccancy_nohave_tv);
		peccancy_yeshave_tv = (TextView) findViewById(R.id.peccancy_yeshave_tv);
		peccancy_yeshave.setOnClickListener(this);
		peccancy_nohave.setOnClickListener(this);
		car_brand = (TextView) findViewById(R.id.car_brand);
		car_mode = (TextView) findViewById(R.id.car_mode);
		insurance_carplate = (TextView) findViewById(R.id.insurance_carplate);
		insurance_first_time_tv = (TextView) findViewById(R.id.insurance_first_time_tv);
		starting_data_tv = (TextView) findViewById(R.id.starting_data_tv);
		claim_situation_tv = (TextView) findViewById(R.id.claim_situation_tv);
		carinfo_buy = (LinearLayout) findViewById(R.id.carinfo_buy);
		type_of_car = (LinearLayout) findViewById(R.id.type_of_car);
		insurance_city = (LinearLayout) findViewById(R.id.insurance_city);
		claim_situation_click = (LinearLayout) findViewById(R.id.claim_situation_click);
		insurance_first_time = (LinearLayout) findViewById(R.id.insurance_first_time);
		starting_data = (LinearLayout) findViewById(R.id.starting_data);
		type_of_car.setOnClickListener(this);
		insurance_city.setOnClickListener(this);
		claim_situation_click.setOnClickListener(this);
		insurance_first_time.setOnClickListener(this);
		starting_data.setOnClickListener(this);
		carinfo_buy.setOnClickListener(this);

		newcarbuyprice = (TextView) findViewById(R.id.newcarbuyprice);

		cServiceUtil = new CarCoolWebServiceUtil();
		mDalHelper = new CustomerUtil();
		myCarInfoEntiy = new MyCarInfoEntiy();
		TextView baoxian_top_title = (TextView) findViewById(R.id.textView);
		baoxian_top_title.setText("车辆信息");
		title_bt_right = (Button) findViewById(R.id.title_bt_right);
		title_bt_right.setText("切换爱车");
		title_bt_right.setOnClickListener(this);
		// Fills the list for the title-button picker; GetDefaultCar reloads it on a worker thread
		// right after.
		mMyCarList = mDalHelper.loadMyCars(this.getApplicationContext());
		title_bt_left = (Button) findViewById(R.id.title_bt_left);
		title_bt_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		// Runs last so that every view and helper it touches is already assigned.
		GetDefaultCar();
	}

	/**
	 * Shows a text prompt whose confirmed text is passed with flag to setInfo; it is used for the
	 * purchase price.
	 */
	private void input(String title,
			final int flag) {

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		final Dialog dialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
		View inflate = LayoutInflater.from(this).inflate( 
				R.layout.password_prompt_dialog_xiaoshu, null);
		dialog.setContentView(inflate);
		dialog.setCancelable(false);
		LinearLayout dialog_layout = (LinearLayout) inflate
				.findViewById(R.id.dialog_layout);
		// The content is sized to 80% of the screen width, e.g. 864 px on a 1080 px wide display.
		dialog_layout.setLayoutParams(new LayoutParams(
				(int) (0.8 * width), LayoutParams.WRAP_CONTENT));
		final EditText edit = (EditText) inflate.findViewById(R.id.edit);
		TextView sure_tv = (TextView) inflate.findViewById(com.android.hfbaseapi.R.id.sure_tv);
		TextView close_tv = (TextView) inflate.findViewById(com.android.hfbaseapi.R.id.close_tv);
		TextView title_tv = (TextView) inflate
				.findViewById(android.support.v4.R.id.title);
		title_tv.setVisibility(View.GONE);
		edit.setHint(title);
		// Shows the typed characters as plain text instead of masking them.
		edit.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		sure_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String infoString = edit.getText().toString();
				// The text is taken as typed; it is only parsed as a number when the form is
				// submitted.
				setInfo(infoString, flag);
				dialog.dismiss();
			}
		});
		close_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
		dialog.setCancelable(false);
		// With this set, a tap outside the dialog closes it without saving, like the close button.
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部区域是否消失
		dialog.show();
	}

	/**
	 * Writes the prompt's text straight into the purchase-price field.
	 */
	private void setInfo(String infoString, int flag) {
		newcarbuyprice.setText(infoString);

	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Every clickable row, radio button and the right title button route here by view id.
		switch (v.getId()) {
		case R.id.peccancy_nohave:
			// 没违章

			RestartAllRadio();
			peccancy_nohave.setChecked(true);
			haveWeiZhangOrno = 0;
			break;
		case R.id.peccancy_yeshave:
			// 有违章
			RestartAllRadio();
			peccancy_yeshave.setChecked(true);
			haveWeiZhangOrno = 1;
			break;
		case R.id.insurance_determine:
			// Submits only when price, plate, first registration date, start date and claim type
			// are all non-empty. A missing model is handled separately: it sends the user to the
			// model picker with the current brand instead of showing only an error.
			if (!newcarbuyprice.getText().toString().isEmpty()
					&& !insurance_carplate.getText().toString().isEmpty()
					&& !insurance_first_time_tv.getText().toString().isEmpty()
					&& !starting_data_tv.getText().toString().isEmpty()
					&& !claim_situation_tv.getText().toString().isEmpty()) {
				if (!car_mode.getText().toString().isEmpty()) {
					UpDataCarinfoForInsurance();
				} else {
					Toast.makeText(CarInfoActivity.this, "保险业务需要你补充车辆详细信息",
							Toast.LENGTH_SHORT).show();
					i = new Intent();
					i.setClass(this, CarListTypeActivity.class);
					i.putExtra("bid", myCarInfoEntiy.getCarbrandid());
					i.putExtra("bname", myCarInfoEntiy.getCarsName());
					i.putExtra("mname", myCarInfoEntiy.getCarModeName());
					startActivityForResult(i, 0);
				}
			} else {
				// Reports only the first empty field, checked in the same order as above.
				if (newcarbuyprice.getText().toString().isEmpty()) {
					Toast.makeText(CarInfoActivity.this, "请输入新车购置价",
							Toast.LENGTH_SHORT).show();
				} else if (insurance_carplate.getText().toString().isEmpty()) {
					Toast.makeText(CarInfoActivity.this, "车牌号码不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (insurance_first_time_tv.getText().toString()
						.isEmpty()) {
					Toast.makeText(CarInfoActivity.this, "请选择初次登记日期",
							Toast.LENGTH_SHORT).show();
				} else if (starting_data_tv.getText().toString().isEmpty()) {
					Toast.makeText(CarInfoActivity.this, "请选择起保日期",
							Toast.LENGTH_SHORT).show();
				} else if (claim_situation_tv.getText().toString().isEmpty()) {
					Toast.makeText(CarInfoActivity.this, "请选择理赔情况",
							Toast.LENGTH_SHORT).show();
				}

			}
			break;
		case R.id.insurance_city:
			i = new Intent(this, SelectCityActivity.class);
			startActivityForResult(i, 101);
			break;
		case R.id.type_of_car:
			// LoadMyCarInfo can replace this object with a null service result, and the guard
			// covers that case.
			if (myCarInfoEntiy == null) {
				return;
			}
			i = new Intent();
			i.setClass(this, CarListTypeActivity.class);
			i.putExtra("bid", myCarInfoEntiy.getCarbrandid());
			i.putExtra("bname", myCarInfoEntiy.getCarsName());
			i.putExtra("mname", myCarInfoEntiy.getCarModeName());
			startActivityForResult(i, 0);
			break;
		case R.id.insurance_first_time:
			// 初次登记时间
			dialog = new DatePickerDialog(this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker arg0, int arg1, int arg2,
						int arg3) {
					// DatePicker months are zero-based. Picking 5 March 2020 gives arg2 = 2, which
					// becomes 3 and yields 2020/3/5 to parse and 2020-3-5 to show.
					arg2 = arg2 + 1;
					Date date1 = new Date(String.valueOf(arg1) + "/"
							+ String.valueOf(arg2) + "/" + String.valueOf(arg3));
					Date date2 = new Date(String.valueOf(year) + "/"
							+ String.valueOf(month + 1) + "/"
							+ String.valueOf(day));
					// Registration must be strictly earlier than today, so picking today is
					// rejected.
					if (date1.before(date2)) {
						insurance_first_time_tv.setText(arg1 + "-" + arg2 + "-"
								+ arg3);
					} else {
						Toast.makeText(CarInfoActivity.this, "输入时间大于您初次登记日期",
								Toast.LENGTH_SHORT).show();
					}
				}

			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			break;
		case R.id.starting_data:
			// 起保日期
			dialog = new DatePickerDialog(this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker arg0, int arg1, int arg2,
						int arg3) {
					arg2 = arg2 + 1;
					long date1 = new Date(String.valueOf(arg1) + "/"
							+ String.valueOf(arg2) + "/" + String.valueOf(arg3))
							.getTime();
					long date2 = new Date(String.valueOf(year) + "/"
							+ String.valueOf(month + 1) + "/"
							+ String.valueOf(day)).getTime();

					// The start date must be strictly later than today. Both strings parse to
					// midnight, so today is rejected and tomorrow is accepted.
					if (date1 > date2) {
						starting_data_tv.setText(arg1 + "-" + arg2 + "-" + arg3);
					} else {
						Toast.makeText(CarInfoActivity.this, "输入时间必须大于当前时间",
								Toast.LENGTH_SHORT).show();
					}
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			break;
		case R.id.claim_situation_click:
			Intent i2 = new Intent(this, ClaimsituationActivity.class);
			startActivityForResult(i2, 3);
			break;
		case R.id.title_bt_right:
			Intent i1 = new Intent();
			i1.setClass(this, MyCarSelectActivity.class);
			// The cast needs loadMyCars to have returned an ArrayList at runtime, and the extra
			// needs Parcelable entries.
			i1.putParcelableArrayListExtra("list",
					(ArrayList<? extends Parcelable>) this.mMyCarList);
			i1.putExtra("selectcar", true);
			startActivityForResult(i1, 99);
			break;
		case R.id.carinfo_buy:
			// Opens the text prompt for the purchase price; the confirmed text lands in
			// newcarbuyprice.
			input("请输入购置价(万元)", 1);
			break;
		default:
			break;
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. RESULT_OK with request 0 is a model
        // pick, while the car and claim pickers are expected to return result codes 99 and 3
        // themselves.
        switch (resultCode) {
        case Activity.RESULT_OK:
            if (requestCode == 0) {
                // A null extras bundle leaves the model text unchanged; the shown text is the
                // series followed by the model name.
                Bundle bunde = data.getExtras();
                if (bunde != null) {
                    car = (CarStyleEntity) bunde.getParcelable("car");
                    car_mode.setText(car.getTypeseries() + car.getCarsname());
                }

            }
            break;
        case 99:
            myCar = (MyCarEntity) data.getExtras().getParcelable("car");
            // The key must be a numeric string, or Integer.valueOf throws NumberFormatException.
            carsId = Integer.valueOf(myCar.getKey());

            car_brand.setText(myCar.getCarbname());
            carMode = myCar.getIndex();
            // Fetches the picked car's stored record, which refills the form through message 0.
            LoadMyCarInfo(carsId);
            break;
        case 3:
            // A missing id defaults to 0, which message 1 treats as not chosen.
            int id = data.getIntExtra("cIntent_id", 0);
            claim_situation_click_info = id;
            claim_situation_tv.setText(data.getStringExtra("cIntent_name"));
            break;
        default:
            break;
        }

    }
    
	/**
	 * Built while the activity is constructed, so it runs on the main thread's looper; worker
	 * threads post here so that views are only updated on that thread. Every message first hides
	 * the loading dialog.
	 */
	private Handler restartHandler = new Handler() {
		public void handleMessage(Message msg) {
			CarInfoActivity.this.hideProgressDialog();
			switch (msg.what) {
			case 0:
				newcarbuyprice
						.setText(String.valueOf(myCarInfoEntiy.getBuyPrice()));
				// A stored price of 0.0 is shown as empty, so the submit check still asks for a
				// price.
				if (myCarInfoEntiy.getBuyPrice() == 0.0) {
					newcarbuyprice.setText("");
				}
				car_mode.setText(myCarInfoEntiy.getcCarsName());
				insurance_carplate.setText(myCarInfoEntiy.getCarNumber());
				insurance_first_time_tv.setText(myCarInfoEntiy.getBuyData());
				starting_data_tv
						.setText(myCarInfoEntiy.getDinSuanceData());
				// Any value other than 1 counts as no violations.
				if (myCarInfoEntiy.getIhadpeccancy() == 1) {
					RestartAllRadio();
					peccancy_yeshave.setChecked(true);
					haveWeiZhangOrno = 1;
				} else {
					RestartAllRadio();
					peccancy_nohave.setChecked(true);
					haveWeiZhangOrno = 0;
				}
				claim_situation_click_info = myCarInfoEntiy
						.getIinsurancesettlement();
				// Chains the next load: the claim type's name comes back as message 11.
				GetLiPeiInfo(myCarInfoEntiy.getIinsurancesettlement());

				break;
			case 1:
				Toast.makeText(CarInfoActivity.this, "成功", Toast.LENGTH_SHORT)
						.show();
				Intent i = new Intent();
				i.setClass(CarInfoActivity.this, CarInsuranceActivity.class);
				i.putExtra("newcarbuyprice", newcarbuyprice.getText().toString());// 新车购置价
				i.putExtra("carId", carsId);
				i.putExtra("CarNumberIntent", insurance_carplate.getText()
						.toString());
				i.putExtra("PECCANCY_info", haveWeiZhangOrno);
				// The city is a fixed value here, not taken from the city picker.
				i.putExtra("city", "温州");// 城市名称
				i.putExtra("firstbuydata", insurance_first_time_tv.getText()
						.toString());
				i.putExtra("starting_insurance_data", starting_data_tv.getText()
						.toString());
				// 理赔情况
				if (claim_situation_click_info != 0 || myCarInfoEntiy == null) {
					i.putExtra("claim_situdation", claim_situation_click_info);
				} else {
					i.putExtra("claim_situdation",
							myCarInfoEntiy.getIinsurancesettlement());
				}

				startActivity(i);
				break;
			case 2:
				CommonDialog.hideProgressDialog();
				Toast.makeText(CarInfoActivity.this, "失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 101:
				// Posted by GetDefaultCar once carsId holds the selected car's id.
				LoadMyCarInfo(carsId);
				break;
			// Prompts for a car and opens the car picker, expecting its answer as result code 99.
			case 444:
				Toast.makeText(CarInfoActivity.this, "请选择一辆默认保险车辆",
						Toast.LENGTH_SHORT).show();
				Intent i1 = new Intent();
				i1.setClass(CarInfoActivity.this, MyCarSelectActivity.class);
				i1.putParcelableArrayListExtra("list",
						(ArrayList<? extends Parcelable>) CarInfoActivity.this.mMyCarList);
				i1.putExtra("selectcar", true);
				startActivityForResult(i1, 99);
				break;
			case 1001:
				CommonDialog.hideProgressDialog();
				Toast.makeText(CarInfoActivity.this, "该辆车已经绑定太多账号，您需要先在其他手机上删除！",
						Toast.LENGTH_SHORT).show();
				break;
			case 11:
				
				// result was written by GetLiPeiInfo's thread before this message was posted. The
				// literal text anyType{} is cleared so that the field counts as unfilled.
				claim_situation_tv.setText(result);
				if(claim_situation_tv.getText().toString().equals("anyType{}")){
					claim_situation_tv.setText("");
				}
				CarInfoActivity.this.hideProgressDialog();

			default:
				break;
			}
		}
	};

	private void UpDataCarinfoForInsurance() {
		this.showDialogLoading("请稍后");
		new Thread() {
			@Override
			public void run() {
				try {
					// 0 means no saved car was selected, so the id of the model picked through
					// request 0 is used instead.
					if (carsId == 0) {
						carsId = ((CarStyleEntity) car).getCarsid();
					}

					// This reads the form's TextViews from the worker thread. Double.valueOf needs
					// a numeric price, and any failure is printed and reported to the handler as
					// message 2.
					resultinfo = cServiceUtil.ModifyMyCarForInsurance(carMode,
							carsId, insurance_carplate.getText().toString(),
							insurance_first_time_tv.getText().toString(),
							starting_data_tv.getText().toString(),
							Double.valueOf(newcarbuyprice.getText().toString()),
							haveWeiZhangOrno, claim_situation_click_info);

					// Any reply that TypeConvert.isNumeric accepts counts as success. One exact
					// error text maps to message 1001, and anything else maps to the generic
					// failure.
					if(TypeConvert.isNumeric(resultinfo)){
						restartHandler
						.sendEmptyMessage(1);
					}else if(resultinfo.equals("该辆车已经绑定太多账号，您需要先在其他手机上删除！")){
						restartHandler
						.sendEmptyMessage(1001);
					}else{
						restartHandler
						.sendEmptyMessage(2);
					}
					

				} catch (NumberFormatException e) {
					e.printStackTrace();
					restartHandler.sendEmptyMessage(2);
				} catch (Exception e) {

					e.printStackTrace();
					restartHandler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	private void GetDefaultCar() {

		this.showDialogLoading("加载中");
		new Thread() {
			public void run() {

				mMyCarList = mDalHelper
						.loadMyCars(CarInfoActivity.this.getApplicationContext());
				// The selected car triggers a load through message 101, which uses carsId. If no
				// car is selected, havedefault reaches the list size and the user is sent to the
				// picker. An empty or null list does neither and only closes the loading dialog.
				if (mMyCarList != null && mMyCarList.size() > 0) {
					// The loop does not stop at the first selected car; each selected entry
					// overwrites carsId and carMode and posts another message 101.
					for (int i = 0; i < mMyCarList.size(); i++) {
						item = mMyCarList.get(i);
						if (item.isSelected()) {
							carsId = Integer.valueOf(item.getKey());
							carMode = item.getIndex();
							restartHandler
									.sendEmptyMessage(101);
							// The name is copied into a final local because item is a field that
							// the loop keeps overwriting before the Runnable runs.
							final String carName = item.getName();
							// views and toasts must be touched on the UI thread
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									car_brand.setText(carName);
								}
							});
						} else {
							havedefault++;
							// Only when every car has been seen unselected, e.g. 3 of 3, is the
							// picker opened with request 99.
							if (havedefault == mMyCarList.size()) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(CarInfoActivity.this, "请选择你的爱车",
												Toast.LENGTH_SHORT).show();
										Intent intent = new Intent();
										intent.setClass(CarInfoActivity.this,
												MyCarSelectActivity.class);
										intent.putParcelableArrayListExtra("list",
												(ArrayList<? extends Parcelable>) mMyCarList);
										intent.putExtra("selectcar", true);
										startActivityForResult(intent, 99);
									}
								});
							}
						}
					}
					
				} else {
					// With no cars, no handler message follows to close the loading dialog, so it
					// is hidden here.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CarInfoActivity.this.hideProgressDialog();
						}
					});
				}
			};
		}.start();

	}

	/**
	 * Clears both radios; each caller then checks exactly one of them.
	 */
	private void RestartAllRadio() {
		peccancy_nohave.setChecked(false);

		peccancy_yeshave.setChecked(false);

	}

	/**
	 * Posts message 0 only when the service returns a record. A null result or an exception leaves
	 * the form unchanged, though a null result still replaces myCarInfoEntiy.
	 */
	private void LoadMyCarInfo(final int carId) {

		new Thread() {
			@Override
			public void run() {
				try {

					myCarInfoEntiy = cServiceUtil.LoadMyCarInfo(carId);
					if (myCarInfoEntiy != null) {
						restartHandler
								.sendEmptyMessage(0);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}.start();

	}
	
	/**
	 * Claim-type name written by GetLiPeiInfo's thread and read by handler message 11.
	 */
	String result;
	

	    
	private void GetLiPeiInfo(final int typeId) {

		new Thread() {
			public void run() {
				try {

					result = cServiceUtil
							.GetInsuranceSettlementTypeName(typeId);

					// An empty name posts nothing, so the claim field keeps its previous text.
					if (!result.equals("")) {
						restartHandler.sendEmptyMessage(11);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	/**
	 * init and refresh override BaseActivity hooks and do nothing here.
	 */
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

}
