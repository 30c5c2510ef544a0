/*
 * Shows the user's cards in two tabs that are fed by a single background load. onCreate wires the
 * views and calls loadCards. loadCards fetches both the valid and the expired list on a worker
 * thread, then posts 0 or 401 to mHandler. On 0 the handler draws whichever tab itype names, so
 * both lists are in memory before any tab is shown. Tab clicks then call showCards directly with
 * no new request, swapping the colours, the adapter and the empty hint.
 */
package com.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CikaAdapter;
import com.android.common.util.Global;
import com.android.entity.MyPasscardEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.List;

/**
 * 我的卡券（个人中心“卡券”）：可使用 / 已失效两页次卡，点一张卡看它的使用记录（KaquanListActivity）
 */
public class KaquanActivity extends BaseActivity implements View.OnClickListener {

	private Button back_btn;
	private TextView kaquan_valid, kaquan_overdue, kaquan_empty;
	private ListView kaquan_list;
	private CarCoolWebServiceUtil mService;
	private List<MyPasscardEntity> validCards, overdueCards;
	/**
	 * Holds the current tab so that the handler's showCards(itype) redraws the tab already
	 * selected when the load finishes. showCards rewrites it on every switch.
	 */
	private int itype = 1;// 1 可使用 2 已失效

	/**
	 * 0 两页都已载入，401 载入出错
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed before the switch, so it closes for both the success and the
			// failure message.
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				showCards(itype);
				break;
			case 401:
				Toast.makeText(KaquanActivity.this, "网络异常，请稍候再试！", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaquan);
		mService = new CarCoolWebServiceUtil();
		((TextView) findViewById(R.id.textView)).setText("卡券");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		kaquan_valid = (TextView) findViewById(R.id.kaquan_valid);
		kaquan_overdue = (TextView) findViewById(R.id.kaquan_overdue);
		kaquan_empty = (TextView) findViewById(R.id.kaquan_empty);
		kaquan_list = (ListView) findViewById(R.id.kaquan_list);
		back_btn.setOnClickListener(this);
		kaquan_valid.setOnClickListener(this);
		kaquan_overdue.setOnClickListener(this);
		loadCards();
	}

	private void loadCards() {
		showDialogLoading("加载中...");
		new Thread() {
			@Override
			public void run() {
				try {
					// 全部类型（-1）的次卡：状态 1 可使用，2 已失效
					validCards = mService.LoadMyPasscardList(Global.loginUserId, -1, 1);
					overdueCards = mService.LoadMyPasscardList(Global.loginUserId, -1, 2);
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(401);
				}
			}
		}.start();
	}

	/** 切换到某一页：标签颜色、列表内容和“暂无”提示一起换 */
	private void showCards(int type) {
		itype = type;
		kaquan_valid.setTextColor(type == 1 ? Color.rgb(25, 102, 255) : Color.rgb(51, 51, 51));
		kaquan_overdue.setTextColor(type == 2 ? Color.rgb(25, 102, 255) : Color.rgb(51, 51, 51));
		List<MyPasscardEntity> list = type == 1 ? validCards : overdueCards;
		// A null list and an empty list are treated alike: the hint shows and the list hides. The
		// adapter is still replaced, so the list never keeps the other tab's rows.
		boolean empty = list == null || list.size() == 0;
		kaquan_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
		kaquan_list.setVisibility(empty ? View.GONE : View.VISIBLE);
		kaquan_list.setAdapter(new CikaAdapter(this, list, type));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.kaquan_valid:
			showCards(1);
			break;
		case R.id.kaquan_overdue:
			showCards(2);
			break;
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
