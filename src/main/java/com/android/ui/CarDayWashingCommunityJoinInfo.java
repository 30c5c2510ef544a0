/*
 * Form for joining a community's daily car wash, leading to payment. onCreate reads comId,
 * findView binds the views, wires the listeners and prefills the phone with Global.loginUserName,
 * and loadInfo then fetches the community info and the date/money entity on a background thread.
 * Message 1 runs putInfo to show them. Tapping the name or plate row opens an input dialog whose
 * confirmed text is written back by setInfo. The pay button sends the form through AddDayWash, and
 * pHandler routes the outcome: 3 opens CarDayWashingPay, -3 shows the server's errmsg, and 401
 * shows a network toast. mInfo, entity and result are written on worker threads and read only
 * inside pHandler or later clicks.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.CarDayTimeEntity;
import com.android.entity.CommuntityEntity;
import com.android.entity.DayWashAddEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.Calendar;

public class CarDayWashingCommunityJoinInfo extends BaseActivity implements OnClickListener{
	private Button backBtn,joininfo_pay;
	private TextView title,commpany_join_title,joininfo_daytime,joininfo_name,joininfo_phone,
	joininfo_start,joininfo_end,joininfo_plate,joininfo_sum;
	private CarCoolWebServiceUtil mService;
	private Handler pHandler;
	/**
	 * daySum and day are filled in findView from the current calendar: days in this month and
	 * today's day of month, for example 28 and 15 on the fifteenth of a non-leap February.
	 */
	private int psnId,comId,daySum,day;
	private CarDayTimeEntity entity;
	private CommuntityEntity mInfo;
	private LinearLayout joininfo_name_linear,joininfo_phone_linear,joininfo_plate_linear;
	private DayWashAddEntity result;
	private String plate;
	public CarDayWashingCommunityJoinInfo() {
		pHandler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					putInfo();
					break;
					
				case -3:
					// A duration of 0 equals Toast.LENGTH_SHORT; result is the response that
					// AddDayWash just stored.
					Toast.makeText(CarDayWashingCommunityJoinInfo.this, result.getErrmsg(), 0).show();
					break;
					
				case 3:
					
					Intent itOrderWash = new Intent(CarDayWashingCommunityJoinInfo.this,CarDayWashingPay.class);
					// Relies on mInfo from loadInfo and on the psnid returned in result; this
					// screen closes so back from payment skips the form.
					itOrderWash.putExtra("name", mInfo.getCcomname());
					itOrderWash.putExtra("psnId", result.getPsnid());
					itOrderWash.putExtra("comId", comId);
					startActivity(itOrderWash);
					CarDayWashingCommunityJoinInfo.this.finish();
					break;
					
				case 401:
					Toast.makeText(CarDayWashingCommunityJoinInfo.this,"网络异常", Toast.LENGTH_SHORT).show();
					break;
				}

			};
		};
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communtity_joininfo);
		mService = new CarCoolWebServiceUtil();
		comId = this.getIntent().getExtras().getInt("comId");
		findView();
		loadInfo();
	}

	private void findView() {
		title = (TextView) findViewById(R.id.textView);
		joininfo_pay = (Button) findViewById(R.id.joininfo_pay);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		joininfo_daytime = (TextView) findViewById(R.id.joininfo_daytime);
		joininfo_start = (TextView) findViewById(R.id.joininfo_start);
		joininfo_end= (TextView) findViewById(R.id.joininfo_end);
		joininfo_name = (TextView) findViewById(R.id.joininfo_name);
		joininfo_phone = (TextView) findViewById(R.id.joininfo_phone);
		joininfo_plate = (TextView) findViewById(R.id.joininfo_plate);
		joininfo_sum = (TextView) findViewById(R.id.joininfo_sum);
		commpany_join_title = (TextView) findViewById(R.id.commpany_join_title);
		joininfo_name_linear = (LinearLayout) findViewById(R.id.joininfo_name_linear);
		joininfo_phone_linear = (LinearLayout) findViewById(R.id.joininfo_phone_linear);
		joininfo_plate_linear = (LinearLayout) findViewById(R.id.joininfo_plate_linear);
		Calendar calendar = Calendar.getInstance();
	    daySum=calendar.getActualMaximum(Calendar.DATE);
		day = calendar.get(Calendar.DATE);
		joininfo_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any empty name, phone or plate silently aborts the submission with no message to
				// the user.
				if(joininfo_name.getText().toString().equals("")){
					return;}
				if(joininfo_phone.getText().toString().equals("")){
					return;
				}

				if(joininfo_plate.getText().toString().equals("")){
					return;
				}
				AddDayWash();
			}
		});

		joininfo_name_linear.setOnClickListener(this);
		joininfo_phone_linear.setOnClickListener(this);
		joininfo_plate_linear.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		joininfo_phone.setText(Global.loginUserName);
	}

	private void AddDayWash(){
		new Thread(){

			public void run() {
				try {
					// Uses the start date, end date and money from entity, so entity must already
					// be loaded; if it is still null, the call throws inside the try and the catch
					// posts 401.
					result = mService.AddComunityPerson(comId,joininfo_name.getText().toString(),
					joininfo_phone.getText().toString(),joininfo_plate.getText().toString(),
					entity.getStartdate(),entity.getEnddate(),entity.getMoney(), "");
					if(result.getErrcode()==0){
						pHandler.sendEmptyMessage(3);
					}else{
						pHandler.sendEmptyMessage(-3);
					}
				} catch (Exception e) {
					pHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
				
			};
		}.start();
	}
	
	
	private void loadInfo() {
		new Thread() {

			public void run() {
				try {
					mInfo = mService.LoadCommunityInfo(comId);
					// psnId is not assigned anywhere in this class, so it is passed as its default
					// 0.
					entity = mService.GetDateAndMoneyForAddRecharge(comId,psnId);
					// Only mInfo is checked before posting; putInfo also dereferences entity.
					if(mInfo!=null)
					pHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();
	}


	private void putInfo() {
		title.setText(mInfo.getCcomname());
		commpany_join_title.setText(mInfo.getCcomname());
		joininfo_daytime.setText(mInfo.getCtime());
		joininfo_start.setText(entity.getStartdate());
		joininfo_end.setText(entity.getEnddate());
		joininfo_sum.setText("合计：¥"+entity.getMoney());
	}
	

	

	@Override
	public void init() {

	}




	@Override
	public void refresh(Object... param) {

	}
	
	/**
	 * 对话输入
	 *@param type 类型
	 */
	private void input(String content,final int type ) {
		// The dialog content is sized to 80% of the screen width, for example 864 px on a 1080 px
		// wide display.
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// 窗口的宽度
		final Dialog exitDialog = new Dialog(this, R.style.MyDialogStyle);
		LayoutInflater inflater1 = LayoutInflater.from(this);
		View exitLayout = inflater1.inflate(R.layout.password_prompt_dialog, null);
		exitDialog.setContentView(exitLayout);
		exitDialog.setCancelable(false); // 用户不可以取消
		LinearLayout dialogLayoutDetail = (LinearLayout) exitLayout.findViewById(R.id.dialog_layout);
		dialogLayoutDetail.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (screenWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText pwd_et = (EditText) exitLayout.findViewById(R.id.edit);
		TextView sure_tv = (TextView) exitLayout.findViewById(R.id.sure_tv);
		TextView cancle_tv = (TextView) exitLayout.findViewById(R.id.close_tv);
		TextView title_tv = (TextView) exitLayout.findViewById(R.id.title);
		title_tv.setVisibility(View.GONE);
		// type 1 edits the name, 2 the phone and 3 the plate. For the plate, a fixed two-character
		// prefix is prefilled with the cursor after it, and any existing content then replaces it.
		if(type==1){
			pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
			if(!content.equals("")){
				pwd_et.setText(content);
			}
			pwd_et.setHint("请输入姓名");
		}else if(type==2){
			pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
			pwd_et.setHint("请输入手机号码");
			if(!content.equals("")){
				pwd_et.setText(content);
			}
		}else if(type==3){
			pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
			pwd_et.setHint("请输入车牌号码");
			pwd_et.setText("浙C");
			pwd_et.setSelection(2);
			if(!content.equals("")){
				pwd_et.setText(content);
			}
		}
		// 确定按钮点击
		sure_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirmed text is stored as typed, including an empty string, which then
				// blocks submission in the pay button check.
				setInfo(pwd_et.getText().toString(), type);
				exitDialog.dismiss();
			}
		});
		// 取消按钮点击
		cancle_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		// On Android's Dialog, setCanceledOnTouchOutside(true) turns cancelability back on, so the
		// dialog can still be dismissed without saving by touching outside it.
		exitDialog.setCancelable(false);
		exitDialog.setCanceledOnTouchOutside(true);
		exitDialog.show();
	}
	
	/**
	 * Maps the dialog type back to its field; any other type value is ignored.
	 */
	private void setInfo(String s,int type) {
		if(type==1){
			joininfo_name.setText(s);
		}else if(type==2){
			joininfo_phone.setText(s);
		}else if(type==3){
			joininfo_plate.setText(s);
		}
	}

	@Override
	public void onClick(View v) {
		// The name row opens the dialog with type 1 and the plate row with type 3; any other id,
		// including the phone row registered in findView, falls to default and does nothing.
		switch (v.getId()) {
		case	R.id.joininfo_name_linear:
			input(joininfo_name.getText().toString(),1);
			break;
		case	R.id.joininfo_plate_linear:
			input(joininfo_plate.getText().toString(),3);
			break;
		case R.id.title_bt_left:
            this.finish();
			break;
		default:
			break;
		}
		
	}
}
