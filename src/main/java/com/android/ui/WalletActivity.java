/*
 * Shows the user's wallet: balance, coupon count and pass-card count, each fetched on its own
 * background thread from CarCoolWebServiceUtil. The threads store results in list, couponsCount
 * and cardNum, then post codes 0, 1 and 2 to mHandler, which writes the text on the main thread.
 * The fetches run in onResume, so the figures reload whenever the screen comes back to the front.
 * Taps on the layouts open other screens, and a WebView shows a page from Global.Host.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.List;

public class WalletActivity extends BaseActivity implements View.OnClickListener{
	
	private Button back_bt;
	private TextView title_tv,balance,balance2,wallet_balance,wallet_cika,havecoupon;
	private LinearLayout tixian_layout,couponlist_layout,wallet_recharge,wallet_red,wallet_cika_layout;
	private CarCoolWebServiceUtil service;
	private int cardNum;
	private ImageView wallet_top;
	private WebView walletWv;
	private int couponsCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		initdata();
	}
	
	@Override
	protected void onResume() {
		// Each fetch starts its own thread, so the three results can arrive in any order.
		getAgentData();
		getPassWord();
		LoadMyCouponCount();
		// This repeats the check in initdata so the top image is also hidden when the stored flag
		// changed while another screen was in front.
		if (ProfileUtil.getValue(WalletActivity.this, "isclick") != null&& ProfileUtil
				.getValue(WalletActivity.this, "isclick").equals("true")) {
			wallet_top.setVisibility(View.GONE);
		}
		super.onResume();
	}

	private void initdata() {
		service = new CarCoolWebServiceUtil();
		havecoupon=(TextView)findViewById(R.id.havecoupon);
		balance=(TextView)findViewById(R.id.balance);
		balance2=(TextView)findViewById(R.id.balance2);
		wallet_balance=(TextView)findViewById(R.id.wallet_balance);
		back_bt=(Button)findViewById(R.id.title_bt_left);
		title_tv = (TextView) findViewById(R.id.textView);
		wallet_top=(ImageView)findViewById(R.id.wallet_top);
		walletWv = (WebView) findViewById(R.id.wallet_web);
		wallet_cika=(TextView)findViewById(R.id.wallet_cika);
		title_tv.setText("我的钱包");
		back_bt.setOnClickListener(this);
		tixian_layout=(LinearLayout)findViewById(R.id.tixian_layout);
		couponlist_layout=(LinearLayout)findViewById(R.id.couponlist_layout);
		wallet_recharge=(LinearLayout)findViewById(R.id.wallet_recharge);
		wallet_red=(LinearLayout)findViewById(R.id.wallet_red);
		wallet_cika_layout=(LinearLayout)findViewById(R.id.wallet_cika_layout);
		if (ProfileUtil.getValue(WalletActivity.this, "isclick") != null&& ProfileUtil
				.getValue(WalletActivity.this, "isclick").equals("true")) {
			wallet_top.setVisibility(View.GONE);
		}
		wallet_recharge.setOnClickListener(this);
		tixian_layout.setOnClickListener(this);
		couponlist_layout.setOnClickListener(this);
		wallet_red.setOnClickListener(this);
		wallet_cika_layout.setOnClickListener(this);
		
		// GB2312 is used for pages that declare no charset.
		walletWv.getSettings().setDefaultTextEncodingName("GB2312");
		walletWv.loadUrl(Global.Host + "/contract/coupon_use.htm");
		// Uses a cached copy when one exists and goes to the network only otherwise.
		walletWv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		walletWv.setWebViewClient(new WebViewClient() {
			// Returning true after loading the link in the same view keeps navigation inside this
			// WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	
	/**
	 * Built on the main thread, so these text updates run there. Codes 1 and 2 are posted only for
	 * counts above zero, which leaves the layout's text for a zero count.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) { // 显示余额数据
				showAgentData();
			} else if (msg.what == 1) {
				havecoupon.setText("您有" + couponsCount + "张优惠券");
			}else if (msg.what == 2) {
				wallet_cika.setText("您有" + cardNum + "张次卡");
			}else if (msg.what == 401) {
				Toast.makeText(WalletActivity.this, "网络故障，请重试", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	/**
	 * Filled by getAgentData's thread and read by showAgentData and the withdrawal click; it stays
	 * null until a balance has been loaded.
	 */
	List<Double> list;
	
	private void showAgentData() {
		// Index 0 fills both balance views and index 1 the available amount, so the list needs at
		// least two entries. For example, [120.5, 80.0] shows "120.5" twice and "可用80.0元".
		balance.setText(list.get(0).toString());
		balance2.setText(list.get(0).toString());
		wallet_balance.setText("可用"+list.get(1).toString()+"元");
	
	}
	
	private void LoadMyCouponCount(){
		new Thread() {
			@Override
			public void run() {
				try {
					// On an exception the count is not updated and no message is sent, so the last
					// shown text stays.
					couponsCount = service.LoadMyCouponCount(Global.loginUserId, -1, 1);
					if (couponsCount > 0) {
						mHandler.sendEmptyMessage(1);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	private void getAgentData() {
		new Thread() {
			public void run() {
				try {
					list = service.GetCustomerBalance(Global.loginUserId);
					// A null balance list posts nothing, so showAgentData never runs on null.
					if (list != null) {
						mHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	private void getPassWord() {
		new Thread() {
			public void run() {
				try {
					// Fetches the pass-card count, which message 2 shows as "您有N张次卡".
					cardNum = service.LoadMyPasscardCount(Global.loginUserId, -1, 0);
					if (cardNum>0) {
						mHandler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.tixian_layout:
			// Withdrawal opens only after the balance has loaded, and it passes the first balance
			// value as a Double under "ketijine".
			if(list!=null){
				Intent i = new Intent(this, TixianActivity.class);
			    i.putExtra("ketijine", list.get(0));
			    startActivity(i);
			}
			break;
		case R.id.couponlist_layout:
			Intent couponList = new Intent(this, MyCouponListActivity.class);
			startActivity(couponList);
			break;
		case R.id.wallet_recharge:
			Intent chongzhi = new Intent(this, ChongzhiActivity.class);
			startActivity(chongzhi);
			break;
		case R.id.wallet_red:
			Intent red = new Intent(this, RedActivity.class);
			startActivity(red);
			break;
		case R.id.wallet_cika_layout:
			Intent cika = new Intent(this, MemberPasscard.class);
			startActivity(cika);
			break;
		}
	}
	
	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void init() {
		
	}
}
