/*
 * Lists the user's usable cards with their total remaining uses, and binds a new card from a typed
 * number. loadMyPasscard fetches the list on a worker thread and posts 2 when there are entries,
 * or 3 when the list is empty or the load failed. showPass then fills the list and the total.
 * addPasscard sends the number on another thread, keeps the reply in result and posts 0 or 1. A 0
 * clears the input and reloads the list, so a newly bound card appears at once.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MyPassCardAndCouponAdapter;
import com.android.common.util.Global;
import com.android.entity.MyPasscardEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.List;

/**
 * 我的次卡（钱包里的“次卡”）：可用次卡和总剩余次数，输入卡号激活新卡；
 * “次卡说明”打开 MemberCashCard。
 */
public class MemberPasscard extends BaseActivity implements View.OnClickListener {
	private ListView passcard_list;
	private TextView passcard_num, title, show_card;
	private EditText passcard_et;
	private Button passcard_btn, backBtn;
	private LinearLayout passcard_no;
	private CarCoolWebServiceUtil mService;
	private List<MyPasscardEntity> myPasscardEntities;
	/**
	 * Written by the bind thread before it posts, and read by the handler for message 1 so that
	 * the server's own text is shown. A null value falls back to a fixed message.
	 */
	private String result;

	/**
	 * 0 激活成功，1 激活失败（result 是服务器的说明），2 次卡已载入，3 载入失败
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(MemberPasscard.this, "激活成功！", Toast.LENGTH_SHORT).show();
				passcard_et.setText("");
				loadMyPasscard();
				break;
			case 1:
				Toast.makeText(MemberPasscard.this, result == null ? "激活失败" : result, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				showPass();
				break;
			case 3:
				// Case 3 covers both an empty list and a load error, so the user sees the same
				// no-card view for either, with the total cleared.
				passcard_num.setText("");
				passcard_no.setVisibility(View.VISIBLE);
				passcard_list.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passcard);
		mService = new CarCoolWebServiceUtil();
		passcard_num = (TextView) findViewById(R.id.passcard_num);
		passcard_et = (EditText) findViewById(R.id.passcard_et);
		passcard_btn = (Button) findViewById(R.id.passcard_btn);
		passcard_list = (ListView) findViewById(R.id.passcard_list);
		title = (TextView) findViewById(R.id.textView);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		show_card = (TextView) findViewById(R.id.show_card);
		passcard_no = (LinearLayout) findViewById(R.id.passcard_no);

		title.setText("我的次卡");
		passcard_btn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		show_card.setOnClickListener(this);
		loadMyPasscard();
	}

	private void loadMyPasscard() {
		new Thread() {
			@Override
			public void run() {
				try {
					// 全部类型（-1）中可用（1）的次卡
					myPasscardEntities = mService.LoadMyPasscardList(Global.loginUserId, -1, 1);
					if (myPasscardEntities != null && myPasscardEntities.size() > 0) {
						mHandler.sendEmptyMessage(2);
					} else {
						mHandler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	/** 列出次卡，并合计剩余次数（允许次数减已用次数） */
	private void showPass() {
		passcard_no.setVisibility(View.GONE);
		passcard_list.setVisibility(View.VISIBLE);
		passcard_list.setAdapter(new MyPassCardAndCouponAdapter(getApplicationContext(), myPasscardEntities, null));
		int sum = 0;
		for (MyPasscardEntity card : myPasscardEntities) {
			// Worked example: two cards granted 10 and 5 uses, with 3 and 5 used, add 7 + 0, so
			// the label shows 7.
			sum += card.getIgrantcount() - card.getIusedcount();
		}
		passcard_num.setText("总剩余 " + sum + " 次");
	}

	/** 回复是整数（新卡的id）就是激活成功，其他文字是失败原因 */
	private void addPasscard() {
		final String code = passcard_et.getText().toString().trim();
		// The input is trimmed first, so a number made only of spaces counts as empty and no
		// request is sent.
		if (code.length() == 0) {
			Toast.makeText(this, "请输入次卡卡号", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					result = mService.BindMyPasscard(Global.loginUserId, code);
					// Success needs a non-null reply that MemberPasscardSelect.isInteger accepts.
					// Any other text goes to case 1 and is shown as the reason.
					mHandler.sendEmptyMessage(result != null && MemberPasscardSelect.isInteger(result) ? 0 : 1);
				} catch (Exception e) {
					e.printStackTrace();
					// Cleared so that case 1 shows the fixed failure text rather than a reply left
					// over from an earlier attempt.
					result = null;
					mHandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.passcard_btn:
			addPasscard();
			break;
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.show_card:
			startActivity(new Intent(this, MemberCashCard.class));
			break;
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... params) {

	}
}
