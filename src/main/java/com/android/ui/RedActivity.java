/*
 * Shows the logged-in user's balance. onCreate labels the screen with the user's name, then a
 * background thread asks the web service for that customer's balances. The thread posts 1 on
 * success or 401 on any exception to mHandler. On 1, the handler shows the second balance entry if
 * it is above zero and otherwise the text 还没有红包哦.
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.List;

public class RedActivity extends BaseActivity {
	private TextView red,user_name,msg_text;
	private Button dis_btn;
	/**
	 * Written by the loader thread before it posts 1, and read by the handler; only index 1 is
	 * used.
	 */
	private List<Double> balance;
	Handler mHandler= new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 401:
				Toast.makeText(RedActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// The list needs at least two entries. With [x, 12.5], for example, red shows 12.5
				// as formatted by StringUtil.GetFormatDouble. With 0 or a negative value, red is
				// left unchanged and msg_text shows the notice instead.
				if(balance.get(1)>0){
				red.setText(""+StringUtil.GetFormatDouble(balance.get(1)));}
				else
					msg_text.setText("还没有红包哦");

				break;

			default:
				break;
			}
			
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red);
		user_name=(TextView)findViewById(R.id.user_name);
		// The label is Global.loginUserName followed by 的积分.
		user_name.setText(Global.loginUserName+"的积分");
		msg_text=(TextView)findViewById(R.id.msg);
		red=(TextView)findViewById(R.id.red);
		dis_btn=(Button)findViewById(R.id.dis_btn);
		dis_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		new Thread(){
			public void run() {
				
				try {
					CarCoolWebServiceUtil util = new CarCoolWebServiceUtil();
					// The lookup uses whatever user id Global holds at this moment.
					balance=util.GetCustomerBalance(Global.loginUserId);
					mHandler .sendEmptyMessage(1);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			
						
			};
		}.start();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... params) {

	}

}
