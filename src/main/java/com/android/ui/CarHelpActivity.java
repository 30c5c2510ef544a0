/*
 * Shows a road-assistance screen: a title bar with back and buy-annual-card buttons, a row that
 * opens a help-order form, and a row that opens a dialog for dialing a rescue number. onCreate
 * binds views, wires clicks, then fetches the city's rescue number on a background thread into
 * phone1. A failed fetch posts message -3 to mHandler, which starts another fetch, for at most
 * three fetches in all. The dialog reads phone1 when it opens, so it shows the default number
 * until a fetch succeeds.
 */
package com.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * @ClassName: CarHelpActivity
 * @Description: 道路救援页面
 * 
 */
public class CarHelpActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private Button buyBtn;
	private Button backBtn;

	private RelativeLayout help_want;
	private RelativeLayout help_phone;
	/** 拨打电话 */
	private String phone1 = "0000-00000000";
	/** 网络服务请求工具类 */
	private CarCoolWebServiceUtil mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findView looks up views, and findView must run before
		// initData, which dereferences the fields it fills.
		setContentView(R.layout.activity_car_help);
		mService = new CarCoolWebServiceUtil();
		findView();
		initData();
		getPhone();
	}

	/**
	 * 获得道路救援电话
	 */
	private void getPhone() {
		new Thread() {
			public void run() {
				try {
					// Runs off the main thread because this is a network request; the reply
					// replaces phone1 directly, so a valid number becomes visible to later
					// dialogs.
					phone1 = mService.GetRepairServicePhone(Integer.valueOf(Global.CityId));
					// This reply is treated as a failure: phone1 falls back to the default and a
					// retry is requested, the same as when the call throws.
					if ("11".equals(phone1)) {
						phone1 = "0000-00000000";
						mHandler.sendEmptyMessage(-3);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					mHandler.sendEmptyMessage(-3);
				}

			}
		}.start();
	}

	/** 获取电话失败的次数，少于3次时重试 */
	private int dif;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage and its
	 * updates to dif run there. Trace: the first failure makes dif 1 and retries, the second makes
	 * it 2 and retries, and the third makes it 3 and stops.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -3:
				dif = dif + 1;
				if (dif < 3) {
					getPhone();
				}
				break;
			}
		}

	};

	private void findView() {
		new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.order_default)
				.cacheOnDisk(false).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
		title = (TextView) findViewById(R.id.textView);
		buyBtn = (Button) findViewById(R.id.title_bt_right);
		buyBtn.setTextSize(14);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		help_want = (RelativeLayout) findViewById(R.id.help_want);
		help_phone=(RelativeLayout) findViewById(R.id.help_phone);
	}

	private void initData() {
		title.setText("道路救援");
		buyBtn.setText("购买年卡");
		buyBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		help_want.setOnClickListener(this);
		help_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.title_bt_right:
			Intent intent = new Intent(this, CoolMallAvtivity.class);
			intent.putExtra("invId", 890);
			startActivity(intent);
			break;
		case R.id.help_want:
			// 我要求助
			startActivity(new Intent(CarHelpActivity.this, CarHelpAddOrder.class));
			break;
		case R.id.help_phone:
			Call();
			break;
		}
	}

	/**
	 * Builds and shows a fresh dialog on each tap, showing whatever number phone1 holds at that
	 * moment.
	 */
	private void Call() {

		final Context context = this;

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;

		final Dialog dialog = new Dialog(context, com.android.hfbaseapi.R.style.MyDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater
				.inflate(R.layout.dialog_car_help, null);
		dialog.setContentView(v);
		dialog.setCancelable(false);

		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_help);
		// The dialog content is sized to 80% of the screen width; for example, a 1080 px wide
		// screen gives 864 px.
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (screenWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT)); // 设置弹出框的宽度

		TextView close = (TextView) v.findViewById(R.id.close_help);// 关闭窗口
		final TextView phone = (TextView) v.findViewById(R.id.phone1);// 电话号码
		phone.setText(phone1);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call, so the user still confirms.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phone.getText().toString()));
				startActivity(intent);
				dialog.dismiss();
			}
		});

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true); // 点击对话框之外，关闭对话框
		dialog.show();

	}

	/**
	 * Left empty because setup is done in onCreate.
	 */
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

}
