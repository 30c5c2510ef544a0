/*
 * Collects a car-collateral loan application on one screen and submits it to a web service.
 * Tapping a row opens a date picker, a one-field input dialog or another activity, and each result
 * is written back as text into a TextView. Those TextViews, plus three EditTexts, are the form's
 * only state. The submit button checks the fields in a fixed order and stops at the first empty
 * one with a toast. When all are filled, AddInfo parses the numbers and calls the service on a
 * worker thread, which reports back through mHandler on the main thread.
 */
package com.android.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.CarStyleEntity;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CustomerUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 抵车贷款申请
 * 
 */
public class CarFinanceAddOrder extends BaseActivity implements View.OnClickListener
{
	private TextView title;
	private Button leftBtn;
	private EditText nameEdit, meroEt, chepaiEdit;
	LinearLayout finance_addorder_phone, finance_addorder_wage;
	private FrameLayout finance_chexing_layout, finance_addorder_firsttime, finance_addorder_buydata,
			finance_addorder_carcity, finance_addorder_price, finance_addorder_city, finance_addorder_mile;
	private Button addorder_finance, addorder_finance_call;

	/**
	 * These are display-only targets for values chosen through dialogs and other screens. Submit
	 * validation and AddInfo read the form from their text, so an empty text means the field was
	 * never filled.
	 */
	private TextView finance_addorder_city_text, finance_addorder_wage_edit,
			finance_addorder_price_text, finance_addorder_phone_text, finance_addorder_time_text, finance_addorder_buydata_text,
			finance_addorder_carcity_text, finance_addorder_mile_text, finance_addorder_chexing_text;

	private DatePickerDialog dialog;
	/**
	 * Supplies only the date that the picker in timeSel opens on; it is read once per picker and
	 * never changed.
	 */
	private Calendar calendar;

	/**
	 * Today's date, captured once in findView and not updated afterwards; timeSel compares every
	 * picked date against it.
	 */
	private int year, month, day;

	private Time time;

	// 选择车型请求码
	private final int SELECT_PALTE_CODE = 223;
	// 爱车ID
	public static int myCarId;
	// 判断男女
	private boolean sexSelect = true;

	// 数据处理类
	private CustomerUtil dalHelper;
	private List<MyCarEntity> mMyCarList;
	private boolean haveSelect = false;
	private int diya = 2;
	private int carsId, gongli = 0;

	/**
	 * Web service client, called only from the AddInfo worker thread.
	 */
	private CarCoolWebServiceUtil mService;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_addorder);
		dalHelper = new CustomerUtil();
		mMyCarList = dalHelper.loadMyCars(getApplicationContext());
		mService = new CarCoolWebServiceUtil();
		// findView must run before any click can arrive, because onClick, the dialogs and
		// onActivityResult all dereference the views it looks up.
		findView();
		initData();
	}

	private void findView()
	{
		// title
		title = (TextView) findViewById(R.id.textView);
		leftBtn = (Button) findViewById(R.id.title_bt_left);
		nameEdit = (EditText) findViewById(R.id.nameEdit);// 姓名
		meroEt = (EditText) findViewById(R.id.meroEt);// 备注
		chepaiEdit = (EditText) findViewById(R.id.chepaiEdit);// 车牌
		finance_chexing_layout = (FrameLayout) findViewById(R.id.finance_chexing_layout);// 车型
		finance_addorder_firsttime = (FrameLayout) findViewById(R.id.finance_addorder_firsttime);// 出生年月
		finance_addorder_buydata = (FrameLayout) findViewById(R.id.finance_addorder_buydata);// 首次上牌
		finance_addorder_carcity = (FrameLayout) findViewById(R.id.finance_addorder_carcity);// 预计购车城市
		finance_addorder_phone = (LinearLayout) findViewById(R.id.finance_addorder_phone);// 电话
		finance_addorder_price = (FrameLayout) findViewById(R.id.finance_addorder_price);// 购置价格
		finance_addorder_city = (FrameLayout) findViewById(R.id.finance_addorder_city);// 所在城市
		finance_addorder_wage = (LinearLayout) findViewById(R.id.finance_addorder_wage);// 月收入
		finance_addorder_mile = (FrameLayout) findViewById(R.id.finance_addorder_mile);
        addorder_finance = (Button) findViewById(R.id.addorder_finance);
        addorder_finance_call = (Button) findViewById(R.id.addorder_finance_call);
		finance_addorder_chexing_text = (TextView) findViewById(R.id.finance_addorder_chexing_text);// 车型
		
		addorder_finance_call.setOnClickListener(this);
        finance_addorder_mile.setOnClickListener(this);
		finance_addorder_firsttime.setOnClickListener(this);
		finance_addorder_buydata.setOnClickListener(this);
		finance_addorder_carcity.setOnClickListener(this);
		finance_addorder_phone.setOnClickListener(this);
		finance_addorder_price.setOnClickListener(this);
		finance_addorder_city.setOnClickListener(this);
		finance_addorder_wage.setOnClickListener(this);
		addorder_finance.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		finance_chexing_layout.setOnClickListener(this);

		finance_addorder_city_text = (TextView) findViewById(R.id.finance_addorder_city_text);// 所在城市
		finance_addorder_wage_edit = (TextView) findViewById(R.id.finance_addorder_wage_edit);// 月收入
		finance_addorder_price_text = (TextView) findViewById(R.id.finance_addorder_price_text);// 购置价格
		finance_addorder_phone_text = (TextView) findViewById(R.id.finance_addorder_phone_text);// 电话
		finance_addorder_time_text = (TextView) findViewById(R.id.finance_addorder_time_text);// 出生年月
		finance_addorder_buydata_text = (TextView) findViewById(R.id.finance_addorder_buydata_text);// 首次上牌
		finance_addorder_carcity_text = (TextView) findViewById(R.id.finance_addorder_carcity_text);// 预计购买城市
		finance_addorder_mile_text = (TextView) findViewById(R.id.finance_addorder_mile_text);// 预计公里数
		// The year, zero-based month and day of month are copied from a GMT+8 Time. Because the
		// month is zero-based, timeSel adds 1 when it rebuilds today's date.
		time = new Time("GMT+8");
		time.setToNow();
		year = time.year;                               
		month = time.month;
		day = time.monthDay;
		// Uses the default time zone; it only seeds the picker, so it may differ from the GMT+8
		// date used for comparison.
		calendar = Calendar.getInstance();

		// 初始标题
		title.setText("抵车贷款申请");
	}

	@Override
	public void init() {}

	@Override
	public void onClick(View v)
	{
		// Three rows open other screens. Their request codes are told apart in onActivityResult:
		// SELECT_PALTE_CODE for the car model, 103 for the plate city and 104 for the applicant's
		// city.
		switch (v.getId())
		{
		case R.id.title_bt_left:// 返回
			finish();
			break;
		case R.id.finance_chexing_layout:
			Intent car = new Intent();
			car.setClass(CarFinanceAddOrder.this, CarListActivity.class);
			// The chosen model returns as a parcelable "car" extra.
			startActivityForResult(car, SELECT_PALTE_CODE);
            break;
		case R.id.finance_addorder_firsttime:// 出生年月
			timeSel(1);
			break;
		case R.id.finance_addorder_buydata:// 车辆购买时间
			timeSel(2);
			break;
		case R.id.finance_addorder_carcity:// 预计购车城市
			startActivityForResult(new Intent(CarFinanceAddOrder.this, SelectCityActivity.class), 103);
			break;
		case R.id.finance_addorder_phone:// 电话
			// The second argument selects both the keyboard in input and the target field in
			// setInfo: 6 is phone, 2 wage, 3 mileage and 4 price.
			input("请输入联系号码", 6);
			break;
		case R.id.finance_addorder_city:// 所在城市
			startActivityForResult(new Intent(CarFinanceAddOrder.this, SelectCityActivity.class), 104);
			break;
		case R.id.finance_addorder_wage:// 月收入
			input("请输入月薪", 2);
			break;
		case R.id.addorder_finance_call:
			call();
			break;
		case R.id.finance_addorder_mile:// 预计公里数
			input("请输入公里数", 3);
			break;
		case R.id.finance_addorder_price:// 购置价格
			input("请输入新车购置价", 4);
			break;
		case R.id.addorder_finance:

			// Checks run top to bottom and only the first empty field is reported, so AddInfo is
			// reached only when every checked text is non-empty. Non-empty does not mean numeric;
			// bad numbers surface later as a parse failure in AddInfo.
			if (nameEdit.getText().toString().equals(""))
			{
				Toast.makeText(this, "请输入姓名", 0).show();
			}
			else if (finance_addorder_city_text.getText().toString().equals(""))
			{
				Toast.makeText(this, "请选择所在城市", 0).show();
			}
			else if (finance_addorder_time_text.getText().toString().equals(""))
			{
				Toast.makeText(this, "请选择你的生日", 0).show();
			}
			else if (finance_addorder_buydata_text.getText().toString().equals(""))
			{
				Toast.makeText(this, "请选择你的购车日期", 0).show();
			}
			else if (finance_addorder_phone_text.getText().toString().equals(""))
			{
				Toast.makeText(this, "请输入联系号码", 0).show();
			}
			else if (finance_addorder_carcity_text.getText().toString().equals(""))
			{
				Toast.makeText(this, "请选择车辆上牌城市", 0).show();
			}
			else if (finance_addorder_wage_edit.getText().toString().equals(""))
			{
				Toast.makeText(this, "请输入月工资", 0).show();
			}
			else if (finance_addorder_buydata_text.getText().toString().equals(""))
			{
				Toast.makeText(this, "请输入购车日期", 0).show();
			}
			else if (finance_addorder_mile_text.getText().toString().equals(""))
			{
				Toast.makeText(this, "请输入公里数", 0).show();
			}
			else if (finance_addorder_price_text.getText().toString().equals(""))
			{
				Toast.makeText(this, "请输入新车购置价格", 0).show();
			}
			else if (finance_addorder_chexing_text.getText().equals(""))
			{
				Toast.makeText(this, "请选择车型", 0).show();
			}
			else if (chepaiEdit.getText().toString().equals(""))
			{
				Toast.makeText(this, "请输入车牌号", 0).show();
			}
			else
			{
				AddInfo();
			}

			break;

		}

	}

	private void call()
	{
		// Dialing happens only after the user confirms. ACTION_DIAL opens the dialer with the
		// number filled in and does not place the call itself.
		new MaterialDialog(this, "是否要拨打 0000-55501234 ?", "确定", "取消", new MaterialDialog.OnSureListener() {
			
			@Override
			public void click(MaterialDialog dialog)
			{
				dialog.dismiss();
		        Intent intent = new Intent();
		        intent.setAction(Intent.ACTION_DIAL);
		        Uri data = Uri.parse("tel:55501234");
		        intent.setData(data);
		        startActivity(intent);		
			}
		}, new MaterialDialog.OnCloseListener() {
			
			@Override
			public void click(MaterialDialog dialog)
			{
				dialog.dismiss();				
			}
		}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}

	private void AddInfo()
	{
		// The network call runs on a new plain thread so the main thread is not blocked; every
		// submit that passes validation starts another thread.
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// Parsing runs on this worker thread, so a wage that is not a whole number, or
					// a mileage or price that is not a decimal, throws here and the catch below
					// shows a failure message with no submission.
					int ysr = Integer.valueOf(finance_addorder_wage_edit.getText().toString());
					// For example, a wage of 8000 parses to 8000, while 8000.5 fails
					// Integer.valueOf. A mileage of 12.5 and a price of 150000 both parse as
					// doubles.
					double ylc = Double.valueOf(finance_addorder_mile_text.getText().toString());
					double gzj = Double.valueOf(finance_addorder_price_text.getText().toString());
					//抵车贷款申请
					if(mService.AddOrder_Loan(Global.loginUserId, nameEdit.getText().toString(),
						finance_addorder_phone_text.getText().toString(), finance_addorder_carcity_text.getText().toString(),
						finance_addorder_time_text.getText().toString(), ysr, finance_addorder_chexing_text.getText().toString(),
						chepaiEdit.getText().toString(),"", gzj, ylc, finance_addorder_buydata_text.getText().toString(), "", "Android.versionCode:89",
						Global.DeviceId, meroEt.getText().toString()) != null)
									{
										//提交成功
										mHandler.sendEmptyMessage(1);

									}
									else
									{
										// A non-null reply from the service counts as success
										// (message 1), and a null reply counts as failure (message
										// 2).
										mHandler.sendEmptyMessage(2);
									}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// Any exception, whether from parsing or from the network, is reported the
					// same way as a null reply.
					mHandler.sendEmptyMessage(2);
				}

			}
		}.start();
	}

	/**
	 * Created on the main thread, so handleMessage runs there; "what" values other than 1 and 2 are ignored.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				// On success the main page is started and this activity finished, so the form
				// cannot be submitted again from it.
				Toast.makeText(CarFinanceAddOrder.this, "提交申请成功，客服将会在24小时内与你联系", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(CarFinanceAddOrder.this, MainPagesActivity.class);
				startActivity(intent);
				finish();
			}
			else if (msg.what == 2)
			{
				Toast.makeText(CarFinanceAddOrder.this, "提交申请失败，请检查输入后重试", Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * 输入（车辆行驶数、电话、月工资、新车价格）
	 * 
	 * @param pwdhint
	 * @param type
	 */
	private void input(String pwdhint, final int type)
	{
		// The dialog body is sized to 80% of the screen width; for example, a screen 1080 pixels
		// wide gives 864.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		final Dialog dialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.password_prompt_dialog, null);
		dialog.setContentView(v);
		dialog.setCancelable(false);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_layout);
		layout.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText pwd_et = (EditText) v.findViewById(R.id.edit);
		final TextView sureTv = (TextView) v.findViewById(R.id.sure_tv);
		final TextView closeTv = (TextView) v.findViewById(R.id.close_tv);
		// The shared prompt layout has a title view that this form hides, leaving only the hint to
		// describe the field.
		TextView bt = (TextView) v.findViewById(cn.pedant.SweetAlert.R.id.title);
		bt.setVisibility(View.GONE);
		pwd_et.setFocusable(true);

		pwd_et.setHint(pwdhint);

		// The raw values follow Android InputType: 1 is plain text, 2 a number and 3 a phone
		// number. Wage (2) and price (4) get a numeric keyboard and mileage (3) a phone keyboard.
		// Phone (6) matches no branch, so the layout's own input type stays.
		if (type == 1)
		{
			pwd_et.setInputType(1);
		}
		else if (type == 2)
		{
			pwd_et.setInputType(2);
		}
		else if (type == 3)
		{
			pwd_et.setInputType(3);
		}
		else if (type == 4)
		{
			pwd_et.setInputType(2);
		}
		// Shows typed characters in plain form rather than masked.
		pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

		sureTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// The text goes to setInfo before the dialog closes. An empty entry only changes
				// the hint and leaves any earlier value in place.
				setInfo(pwd_et.getText().toString(), type);
				dialog.dismiss();

			}
		});
		closeTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		// Touching outside dismisses the dialog without calling setInfo, the same as the close
		// button.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * Writes a confirmed entry into the field chosen by type and tints it with a fixed color to
	 * mark it filled; types 1 and 5 change nothing. Because an empty entry only updates the hint,
	 * the text that submit validation reads keeps any earlier value.
	 */
	private void setInfo(String str, int type)
	{
		if (type == 1)
		{
		}
		else if (type == 2)
		{
			if (str.equals(""))
			{
				finance_addorder_wage_edit.setHint("请输入您的月工资");
			}
			else
			{
				finance_addorder_wage_edit.setText(str);
				finance_addorder_wage_edit.setTextColor(Color.rgb(0, 170, 239));
			}
		}
		else if (type == 3)
		{
			if (str.equals(""))
			{
				finance_addorder_mile_text.setHint("请输入车辆行驶数");
			}
			else
			{
				finance_addorder_mile_text.setText(str);
				finance_addorder_mile_text.setTextColor(Color.rgb(0, 170, 239));
			}
		}
		else if (type == 4)
		{
			if (str.equals(""))
			{
				finance_addorder_price_text.setHint("请输入车主姓名");
			}
			else
			{
				finance_addorder_price_text.setText(str);
				finance_addorder_price_text.setTextColor(Color.rgb(0, 170, 239));
			}
		}
		else if (type == 5)
		{

		}
		else if (type == 6)
		{
			if (str.equals(""))
			{
				finance_addorder_phone_text.setHint("请输入联系号码");
			}
			else
			{
				finance_addorder_phone_text.setText(str);
				finance_addorder_phone_text.setTextColor(Color.rgb(0, 170, 239));
			}
		}
	}

	/**
	 * 生日和购车日期的逻辑，以免出现选择时间比当前时间大的情况
	 * 
	 * @param type
	 */
	private void timeSel(final int type)
	{
		// The picker opens on the date held by calendar, and the same dialog field is replaced on
		// each call.
		dialog = new DatePickerDialog(CarFinanceAddOrder.this,
				new DatePickerDialog.OnDateSetListener() {
					@Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
					{
						// Both dates are built as "year/month/day" strings, with the zero-based
						// month shifted by one (month index 0 becomes "/1/"), and parsed by the
						// Date(String) constructor. Both land at midnight, so only the day
						// matters, and picking today passes because after() is false for equal
						// dates.
						Date selDate = new Date(String.valueOf(year) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(dayOfMonth)); // 需要校验的时间
						Date currDate = new Date(String.valueOf(
								CarFinanceAddOrder.this.year) + "/" + String.valueOf(CarFinanceAddOrder.this.month + 1) + "/" + String.valueOf(CarFinanceAddOrder.this.day)); // 当前系统时间
						if (selDate.after(currDate))
						{
							// A future pick shows this toast and leaves the field unchanged, for
							// the birthday (type 1) as well as the purchase date.
							Toast.makeText(CarFinanceAddOrder.this, "首次上牌时间应小于当前时间", Toast.LENGTH_SHORT).show();
						}
						else
						{
							if (type == 1)
							{
								// Stored unpadded as year-month-day; month index 2 with day 5
								// gives "-3-5" after the year.
								finance_addorder_time_text.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
							}
							else
							{
								finance_addorder_buydata_text.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
							}

						}
					}

				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();

	}

	// 接受其他页面传递过来的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the presence of data is checked, not resultCode, so any returned Intent is applied.
		if (data != null)
		{
			if (requestCode == SELECT_PALTE_CODE)
			{
				Bundle b = data.getExtras(); // data为B中回传的Intent
				if (b != null)
				{
					CarStyleEntity obj = b.getParcelable("car");
					if (obj != null)
					{
						// Brand name and model name are joined with no separator.
						finance_addorder_chexing_text.setText(obj.getCarbname() + obj.getModelname());
					}
				}
			}
			else
			{
                    if (requestCode == 103)//抵押车城市 
                    {
                    	if (data.getExtras() != null)
					    {
					    	// The returned extras are expected to carry a "city" value, since
					    	// toString is called on it directly.
					    	finance_addorder_carcity_text.setText(data.getExtras().get("city").toString());
					    }
                    }
                    else if (requestCode == 104) //申请人所在城市
                    {
                    	if (data.getExtras() != null)
					    {
					    	finance_addorder_city_text.setText(data.getExtras().get("city").toString());
					    }
                    }
			}
		}
	}
	
	private void initData()
	{
		
	}
	
	@Override
	public void refresh(Object... param)
	{
		
	}

}
