/*
 * Runs the oil-card top-up screen, which has a title bar, an add-card row and a card row that swap
 * places, four amount radio buttons and a pay button. Tapping the add-card row opens CarOilCardAdd
 * and shows the card row instead. Tapping the card row opens CarOilCardList and swaps back, so the
 * two rows trade visibility on every tap. Choosing an amount gives the checked button its selected
 * image, resets the other three and writes a matching fixed price string onto the pay button. The
 * right title button opens CarOilInfo.
 */
package com.android.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;

public class CarOilCardActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView title;
	private Button back_btn;
	private Button right_btn;
	private LinearLayout oil_nocard;
	private LinearLayout oil_card;
	private RadioGroup oil_radio;
	private RadioButton oil_btn1;
	private RadioButton oil_btn2;
	private RadioButton oil_btn3;
	private RadioButton oil_btn4;
	private Button oil_pay_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil);
		findView();
		initData();
	}

	private void findView() {
		title= (TextView) findViewById(R.id.textView);
		back_btn = (Button) findViewById(R.id.title_bt_left);
		right_btn = (Button) findViewById(R.id.title_bt_right);
		oil_nocard = (LinearLayout) findViewById(R.id.oil_nocard);
		oil_card = (LinearLayout) findViewById(R.id.oil_card);
		oil_radio = (RadioGroup) findViewById(R.id.oil_radio);
		oil_btn1 = (RadioButton) findViewById(R.id.oil_btn1);
		oil_btn2 = (RadioButton) findViewById(R.id.oil_btn2);
		oil_btn3 = (RadioButton) findViewById(R.id.oil_btn3);
		oil_btn4 = (RadioButton) findViewById(R.id.oil_btn4);
		oil_pay_btn = (Button) findViewById(R.id.oil_pay_btn);
	}

	private void initData() {
	    title.setText("油卡充值");
	    back_btn.setOnClickListener(this);
		
		// The right button may be missing from the layout; when it is present, it gets the menu
		// icon on its left side and the shared click handler.
		if (right_btn != null) {
			Drawable drawable =getResources().getDrawable(R.drawable.btn_menu);																				
			// setCompoundDrawables draws nothing unless the drawable has bounds, so its intrinsic
			// size is set here first.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());																						
			right_btn.setCompoundDrawables(drawable, null, null, null);
			right_btn.setOnClickListener(this);
		}
		// The card row starts hidden whatever the layout says, so the screen opens on the add-card
		// row.
		oil_card.setVisibility(View.GONE);
		oil_pay_btn.setOnClickListener(this);
		oil_nocard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarOilCardActivity.this,
						CarOilCardAdd.class);
				startActivity(intent);
				// The rows swap as soon as the new screen is started, with no dependence on what
				// that screen later does.
				oil_nocard.setVisibility(View.GONE);
				oil_card.setVisibility(View.VISIBLE);
			}
		});
		oil_card.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                Intent intent = new Intent(CarOilCardActivity.this,CarOilCardList.class);
                startActivity(intent);
                oil_card.setVisibility(View.GONE);
                oil_nocard.setVisibility(View.VISIBLE);
			}
		});
		oil_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int radio) {
				// radio is the id of the newly checked button; each branch resets the other three
				// backgrounds so that no old selected image stays shown.
				switch (radio) {
				case R.id.oil_btn1:
					oil_btn1.setBackgroundResource(R.drawable.oil_100_sel);
					oil_btn2.setBackgroundResource(R.drawable.oil_200);
					oil_btn3.setBackgroundResource(R.drawable.oil_500);
					oil_btn4.setBackgroundResource(R.drawable.oil_1000);
					// Each branch writes a fixed price string; nothing is computed from the chosen
					// amount.
					oil_pay_btn.setText("还需支付¥99.50");
					break;
				case R.id.oil_btn2:
					oil_btn1.setBackgroundResource(R.drawable.oil_100);
					oil_btn2.setBackgroundResource(R.drawable.oil_200_sel);
					oil_btn3.setBackgroundResource(R.drawable.oil_500);
					oil_btn4.setBackgroundResource(R.drawable.oil_1000);
					oil_pay_btn.setClickable(true);
					oil_pay_btn.setText("还需支付¥198.00");
					break;
				case R.id.oil_btn3:
					oil_btn1.setBackgroundResource(R.drawable.oil_100);
					oil_btn2.setBackgroundResource(R.drawable.oil_200);
					oil_btn3.setBackgroundResource(R.drawable.oil_500_sel);
					oil_btn4.setBackgroundResource(R.drawable.oil_1000);
					oil_pay_btn.setClickable(true);
					oil_pay_btn.setText("还需支付¥497.50");
					break;
				case R.id.oil_btn4:
					oil_btn1.setBackgroundResource(R.drawable.oil_100);
					oil_btn2.setBackgroundResource(R.drawable.oil_200);
					oil_btn3.setBackgroundResource(R.drawable.oil_500);
					oil_btn4.setBackgroundResource(R.drawable.oil_1000_sel);
					oil_pay_btn.setClickable(true);
					oil_pay_btn.setText("还需支付¥995.00");
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, and only the two title buttons have branches.
		switch (v.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.title_bt_right:
			Intent intent = new Intent(CarOilCardActivity.this,CarOilInfo.class);
			startActivity(intent);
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
