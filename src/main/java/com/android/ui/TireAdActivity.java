/*
 * Shows the tire promotion screen, whose button opens CarTireActivity and whose back button closes
 * it. On creation, it logs on a separate thread that the logged-in user began a tire order,
 * passing the tire order type index and an "android" source tag.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

public class TireAdActivity extends BaseActivity {

private Button backBtn;
private ImageView iv;
private TextView title;
private Button tire_ad_click ;

private CarCoolWebServiceUtil mService;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tire_ad);
		backBtn = (Button)findViewById(R.id.title_bt_left);
		tire_ad_click = (Button)findViewById(R.id.tire_ad_click);
		title = (TextView)findViewById(R.id.textView);
		iv = (ImageView)findViewById(R.id.iv);
		title.setText("酷轮胎");
		mService = new CarCoolWebServiceUtil();
		backBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				TireAdActivity.this.finish();
			}
			
		});
		tire_ad_click.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TireAdActivity.this,CarTireActivity.class);
				TireAdActivity.this.startActivity(intent);
			}
			
		});
		// The log call runs on its own thread so that onCreate does not wait for it. A failure is
		// only printed, and the screen carries on.
		new Thread(){
			public void run() {
				/* log that the user started a tire order */
				try {
					mService.AddCustomerLog(Global.loginUserId,OrderTypeEnum.LunTai.getIndex(), "开始下单","","android");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		
	}

	@Override
	public void init() {
	}
	@Override
	public void refresh(Object... param){
		
	}

}
