/*
 * Collects a loan application through dialogs and a car-selection screen, then submits it in the
 * background. The four fields are the loan term, the car style, the first registration date and
 * the mileage. While the screen is created, a worker thread loads the user's car list, and handler
 * message 1 pre-fills the car from it. The info_* strings and myCar are written by UI callbacks
 * and read by the submit thread. Replies return through mHandler, so widgets are only touched on
 * the main thread.
 */
package com.android.ui.finance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.format.Time;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.CarStyleEntity;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.MainPagesActivity;
import com.android.ui.baoyang.ServiceCarSelect;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the single click listener for the six views registered in findView and dispatches on
 * the view id.
 */
public class FinanceAddActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Created in onCreate and shared by both worker threads, the car-list loader and the order
	 * submitter.
	 */
	private CarCoolWebServiceUtil mService;
	private TextView mortgage_date,mortgage_carstyle,mortgage_first,mortgage_mileage;
	private LinearLayout mortgage_date_linear,mortgage_carstyle_linear
	,mortgage_first_linear,mortgage_mileage_linear;
	private Button mortgage_submit;
	private LinearLayout backBtn;
	/**
	 * Replaced wholesale by the loader thread and read in handler case 1.
	 */
	private List<MyCarEntity> mMyCarList;
	/**
	 * Supplies the plate sent with the order. It is set from the loaded list or from the selection
	 * screen's result.
	 */
	private  MyCarEntity myCar;
	/**
	 * Starts as items[1], which matches type = 1, so submission passes this check without the term
	 * dialog ever being opened.
	 */
	private String info_long="十二个月";//记录借用时间
	private String info_carstyle="";//记录所选的车型
	private String info_first ="";//记录首次上牌时间
	private String info_mileage ="";//记录行驶里程数
	
	 private final int SELECT_PALTE_CODE = 2333;
	 /**
	  * Request code sent to the car-selection screen and matched in onActivityResult.
	  */
	 private final int CHANGECAR=12;
	 private CarStyleEntity car;
	
	//声明一个选项
	private CharSequence[] items = {"六个月", "十二个月", "三十六个月"};
	//单选框中默认选中第二项
	private int type = 1;
	//警告对话框
	private AlertDialog alertDialog2;
    private Dialog dateDialog,datedialog;
    
    // for datepicker
	private int year;
	private int month;
	private int day;
	private Time time;
	private Calendar calendar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_mortgage);
		mService=new CarCoolWebServiceUtil();
		
		// findView must run before loadMyCar, because handler case 1 writes to mortgage_carstyle.
		findView();
		loadMyCar();
	}

	private void findView(){
		mortgage_date=(TextView) findViewById(R.id.mortgage_date);
		mortgage_carstyle=(TextView) findViewById(R.id.mortgage_carstyle);
		mortgage_first=(TextView) findViewById(R.id.mortgage_first);
		mortgage_submit=(Button) findViewById(R.id.mortgage_submit);
		mortgage_mileage=(TextView) findViewById(R.id.mortgage_mileage);
		
		mortgage_date_linear=(LinearLayout) findViewById(R.id.mortgage_date_linear);
		mortgage_carstyle_linear=(LinearLayout) findViewById(R.id.mortgage_carstyle_linear);
		mortgage_first_linear=(LinearLayout) findViewById(R.id.mortgage_first_linear);
		mortgage_mileage_linear=(LinearLayout) findViewById(R.id.mortgage_mileage_linear);
		
		backBtn = (LinearLayout) findViewById(R.id.layout_top_back);
		
		backBtn.setOnClickListener(this);
		mortgage_submit.setOnClickListener(this);
		mortgage_date_linear.setOnClickListener(this);
		mortgage_carstyle_linear.setOnClickListener(this);
		mortgage_first_linear.setOnClickListener(this);
		mortgage_mileage_linear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_back:
			finish();
			break;
		case R.id.mortgage_submit:
			checkInfo();
			break;
		case R.id.mortgage_date_linear:
			showHowLongDialog();
			break;
		case R.id.mortgage_carstyle_linear:
			showCarStyleDialog();
			break;
		case R.id.mortgage_first_linear:
			showDatePickDialog();
			break;
		case R.id.mortgage_mileage_linear:
			showInputDialog(mortgage_mileage.getText().toString(), 1);
			break;
		default:
			break;
		}

	}

	/**
	 * Checks the fields in order and toasts only the first one missing. info_carstyle is only ever
	 * set together with myCar, so a non-empty car style means getPlate below has a car.
	 */
	private void checkInfo(){
		if(info_long.isEmpty()){
			Toast.makeText(FinanceAddActivity.this,"请选择借多久！", Toast.LENGTH_LONG).show();
			return;
		}
		if(info_carstyle.isEmpty()){
			Toast.makeText(FinanceAddActivity.this,"请选择车型！", Toast.LENGTH_LONG).show();
			return;
		}
		if(info_first.isEmpty()){
			Toast.makeText(FinanceAddActivity.this,"请选择首次上牌时间！", Toast.LENGTH_LONG).show();
			return;
		}
		if(info_mileage.isEmpty()){
			Toast.makeText(FinanceAddActivity.this,"请输入行驶公里数！", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Network call kept off the main thread. A null result or an exception sends no message,
		// so the user gets no feedback in those cases.
		new Thread(){
			@Override
			public void run() {
				try {
					// If the typed mileage does not fit in an int, Integer.valueOf throws, and the
					// catch below absorbs it.
					String result =  mService.AddOrder_Loan(Global.loginUserId,
							 "","","","",0
							 , myCar.getPlate(), info_carstyle, "", 0, Integer.valueOf(info_mileage)
							 , info_first,
							 info_long, "Android.versionCode:89", Global.DeviceId, "") ;
					if(result !=null){
						 Message msg = new Message();
						 msg.what = 3;
						 msg.obj = result;
						 mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
		
	}
    private void showHowLongDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置警告对话框的标题
        builder.setTitle("这是单选框");
        // type changes on every tap, even if the dialog is then cancelled. Reopening shows the
        // last tapped item, while info_long only changes on confirm.
        builder.setSingleChoiceItems(items, type, new DialogInterface.OnClickListener() {
            //which的值为选中的菜单项的位置
            public void onClick(DialogInterface dialog, int which) {
                type = which;
                Toast.makeText(FinanceAddActivity.this, items[which], Toast.LENGTH_SHORT).show();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Reads type, so the label and info_long take the last tapped item.
                showSelTime();//选择的结果
                alertDialog2.dismiss();//关闭该对话框
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                alertDialog2.dismiss();//关闭该对话框
            }
        });
        alertDialog2 = builder.create();
        alertDialog2.show();
    
    }
    
  //显示结果的函数
    private void showSelTime(){        
        mortgage_date.setText(""+items[type].toString());
        info_long=items[type].toString();
    }
    
    private void showCarStyleDialog(){
    		
    		Intent intent = new Intent();
    		intent.setClass(this, ServiceCarSelect.class);
    		intent.putExtra("selectcar", true);
    		startActivityForResult(intent, CHANGECAR);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the presence of data is checked, not resultCode. Closing the selection screen
		// without a result leaves myCar unchanged.
		if(data!=null){
			switch (requestCode) {
			case CHANGECAR:
			{
				myCar=data.getExtras().getParcelable("car");
				info_carstyle=myCar.getCarbname()+" "+myCar.getModelname();
				mortgage_carstyle.setText(myCar.getCarbname()+" "+myCar.getModelname());
				break;
			}
			}
		}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may update
	 * views.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
		
			// Scans the whole list, so the last entry flagged "TRUE" wins. If none is flagged,
			// myCar stays null and the car field keeps its label.
			case 1: {
				if (mMyCarList != null) {
					myCar = null;
					for (int i = 0; i < mMyCarList.size(); i++) {
						if (mMyCarList.get(i).getBselected().equals("TRUE")) {
							myCar = mMyCarList.get(i);
						}
					}
					if (myCar != null) {
						info_carstyle=myCar.getCarbname()+" "+myCar.getModelname();
						mortgage_carstyle.setText(myCar.getCarbname()+" "+myCar.getModelname());
	
					}
				}
				break;
			}
			case 3:
				// A purely numeric reply counts as success. Any other text is shown as the error
				// message as received.
				if(StringUtil.isNum(msg.obj.toString())){
					Toast.makeText(FinanceAddActivity.this, "提交申请成功，客服将会在24小时内与你联系",Toast.LENGTH_LONG).show();
					Intent intent =new Intent(FinanceAddActivity.this, MainPagesActivity.class);
					startActivity(intent);
					finish();
				}else{
					Toast.makeText(FinanceAddActivity.this, ""+ msg.obj.toString(),Toast.LENGTH_LONG).show();
					
				}
				break;
			}
	
		}
	
	};
	
	@Override
	public void refresh(Object... param) {
		
	}
	
	/**
	 * Fetches the user's cars and signals handler case 1 so the selected car is pre-filled.
	 */
	private void loadMyCar(){
		new Thread() {
			@Override
			public void run() {
				try {
					if (mMyCarList != null) {
						mMyCarList.clear();
					}
					mMyCarList = mService
							.LoadMyCarList(HFUtils
									.getLoginUserId(FinanceAddActivity.this));
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					// On failure the list is left holding a single null entry, and no message is
					// sent, so nothing is pre-filled.
					if (mMyCarList != null) {
						mMyCarList.clear();
						mMyCarList.add(null);
					}
					Log.e("result", "获取车辆列表错误:" + e.getMessage());
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void init() {
		
	}
	
	
	/**
	 * Shows a numeric input dialog. The type argument picks which field setInfo fills, and onClick
	 * only passes 1, for mileage.
	 */
	private void showInputDialog(String content, final int type) {

		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Despite its name, this holds the screen width. The dialog layout gets 80% of it, e.g.
		// 1080 px gives 864 px.
		int heightPixels = dm.widthPixels;

		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);

		View view = LayoutInflater.from(this).inflate(R.layout.password_prompt_dialog, null);

		dialog.setContentView(view);

		dialog.setCancelable(false);

		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_layout);

		layout.setLayoutParams(new LinearLayout.LayoutParams((int) (heightPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));

		final EditText pwd_et = (EditText) view.findViewById(R.id.edit);

		TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);
		
		TextView closeTv = (TextView) view.findViewById(R.id.close_tv);
		
		TextView titleTv=(TextView) view.findViewById(R.id.title);
		titleTv.setVisibility(View.GONE);

		pwd_et.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Pre-fills the current label text so the user edits the existing mileage; otherwise a
		// hint is shown.
		if(content!=null&&content.length()>0){
			pwd_et.setText(content);
		}else{
			pwd_et.setHint("行驶公里数");
		}
		
		pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

		sureTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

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

		// The back key cannot dismiss the dialog, but a touch outside it can.
		dialog.setCancelable(false);

		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

	}
	
	/**
	 * For case 1, empty input leaves info_mileage at its previous value, so an earlier entry still
	 * counts at submit. Case 2 changes nothing.
	 */
	private void setInfo(String result,int num){
		switch (num) {
		case 1:
		{
			if(result.length()>0){
				info_mileage=result;
				mortgage_mileage.setText(info_mileage+"");
			}else{
				mortgage_mileage.setHint("行驶公里数");
			}
			break;
		}
		case 2:
		{
			if(result.length()!=0){
			}
			break;
		}
		
		}
	}
	
	private void showDatePickDialog() {

		// Today's year, zero-based month and day in the GMT+8 zone. The picker itself opens on the
		// Calendar date in the default zone.
		time = new Time("GMT+8");
		time.setToNow();
		year = time.year;
		month = time.month;
		day = time.monthDay;
		calendar = Calendar.getInstance();
		datedialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year,int month, int dayOfMonth) {

						// Both dates are built from "year/month/day" text with the month shifted
						// from zero-based. Choosing today gives equal dates, so after() is false
						// and the choice is accepted; only later days are rejected.
						Date select = new Date(String.valueOf(year) + "/"
								+ String.valueOf(month + 1) + "/"
								+ String.valueOf(dayOfMonth));

						Date current = new Date(
								String.valueOf(FinanceAddActivity.this.year) + "/"
										+ String.valueOf(FinanceAddActivity.this.month + 1)
										+ "/"
										+ String.valueOf(FinanceAddActivity.this.day));

						if (!select.after(current)) {
							// Stored without zero padding, e.g. the 5th of March gives "year-3-5".
							mortgage_first.setText(year + "-"+(month + 1) + "-" + dayOfMonth);
							info_first=year + "-"+(month + 1) + "-" + dayOfMonth;

						} else {
							Toast.makeText(FinanceAddActivity.this, "首次上牌时间不能大于当前时间",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		datedialog.show();

	}
	
}
