/*
 * Shows one washing-service agent with an order form for a car wash at the customer's door.
 * onCreate builds the views and, when the intent carries extras, starts initDataThread, which
 * loads the agent by id on a background thread. Results come back to the UI thread through
 * mHandler, whose message codes choose what to show. showData, call and the map click read mAgent,
 * which only that load sets. The favourite button keeps its collected state in its own tag, which
 * collet reads and mHandler flips.
 */
package com.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentEntity;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.MainUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 代客洗车-填写订单详情
 */
public class WashCarAddOrder extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private Button back_bt, btn_collet;
	private LinearLayout shifu_weizhi,shifu_pingjia, shifu_lianxidianhua,zhifu_view;
	private ImageView shifu_img;
	private TextView shifu_name, shifu_jianjie, shifu_juli, shifu_fuwucishu,
			shifu_dizhi,shifu_lianxidianhua_text;
	private ProgressBar shifu_pingfen;
	private ListView info_listview;
	private Button gotopay_btn;
	private ScrollView scrollview;
	private EditText addwashorder_dizhi,addwashorder_paizhao,addwashorder_xinghao,addwashorder_yanse,addwashorder_lianxiren,addwashorder_shoujihao,addwashorder_beizhu;

	private CarCoolWebServiceUtil mService;
	/**
	 * Agent id from the intent's "id" extra. It stays 0 when there are no extras, is sent with
	 * favourite requests and is passed on to the evaluation screen.
	 */
	private int mAgentId;
	/**
	 * Set by initDataThread on the background thread and read on the UI thread after message 0;
	 * null until then.
	 */
	private AgentEntity mAgent;
	private List<SaleOrderDetailInfoEntity> mAgentBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_washcar_addorder);

		initView();

		Bundle bundle = getIntent().getExtras();
		// Without extras no load starts, so the scroll and pay views keep their layout visibility,
		// since only showData makes them visible.
		if (bundle != null) {
			mAgentId = bundle.getInt("id");
			showDialogLoading("正在加载....");
			// Runs after initView, so mService is assigned on this thread before the new thread
			// is started and reads it.
			new initDataThread().start();
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	/**
	 * init界面布局
	 */
	private void initView() {
		mService = new CarCoolWebServiceUtil();
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		zhifu_view = (LinearLayout) findViewById(R.id.zhifu_view);
		title = (TextView) findViewById(R.id.textView);
		back_bt = (Button) findViewById(R.id.title_bt_left);
		btn_collet = (Button) findViewById(R.id.title_bt_right);
		shifu_weizhi = (LinearLayout)findViewById(R.id.shifu_weizhi);
		shifu_img = (ImageView) findViewById(R.id.shifu_img);
		shifu_name = (TextView) findViewById(R.id.shifu_name);
		shifu_jianjie = (TextView) findViewById(R.id.shifu_jianjie);
		shifu_juli = (TextView) findViewById(R.id.shifu_juli);
		shifu_fuwucishu = (TextView) findViewById(R.id.shifu_fuwucishu);
		shifu_dizhi = (TextView) findViewById(R.id.shifu_dizhi);
		shifu_pingfen = (ProgressBar) findViewById(R.id.shifu_pingfen);
		shifu_pingjia = (LinearLayout) findViewById(R.id.shifu_pingjia);
		shifu_lianxidianhua = (LinearLayout) findViewById(R.id.shifu_lianxidianhua);
		shifu_lianxidianhua_text = (TextView) findViewById(R.id.shifu_lianxidianhua_text);
		info_listview = (ListView) findViewById(R.id.info_listview);
		addwashorder_dizhi = (EditText) findViewById(R.id.addwashorder_dizhi);
		addwashorder_paizhao = (EditText) findViewById(R.id.addwashorder_paizhao);
		addwashorder_xinghao = (EditText) findViewById(R.id.addwashorder_xinghao);
		addwashorder_yanse = (EditText) findViewById(R.id.addwashorder_yanse);
		addwashorder_lianxiren = (EditText) findViewById(R.id.addwashorder_lianxiren);
		addwashorder_shoujihao = (EditText) findViewById(R.id.addwashorder_shoujihao);
		addwashorder_beizhu = (EditText) findViewById(R.id.addwashorder_beizhu);
		gotopay_btn = (Button) findViewById(R.id.gotopay_btn);

		title.setText("上门洗车");
		back_bt.setOnClickListener(this);
		// The tag text is the favourite state, and 收藏 means not yet collected. collet compares
		// against these exact strings, so the tag and the handler's cases must use the same text.
		btn_collet.setTag("收藏");
		Drawable drawable = getResources().getDrawable(
				R.drawable.collection_before);
		// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
		// size first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		btn_collet.setCompoundDrawables(drawable, null, null, null);
		btn_collet.setOnClickListener(this);
		shifu_weizhi.setOnClickListener(this);
		shifu_pingjia.setOnClickListener(this);
		shifu_lianxidianhua.setOnClickListener(this);
		gotopay_btn.setOnClickListener(this);

	}

	/**
	 * 加载数据
	 */
	private void showData() {

		// Called only from mHandler on message 0, after mAgent has been assigned. It reveals the
		// content and the pay bar once agent data exists.
		scrollview.setVisibility(View.VISIBLE);
		zhifu_view.setVisibility(View.VISIBLE);
		// A blank or space-only file name falls back to the bundled default avatar. Otherwise the
		// image is fetched from the server's agent image path.
		if (mAgent.getImgfilename().trim().length() != 0) {
			ImageLoader.getInstance().displayImage(
					Global.Host + "image/agent/l/" + mAgent.getImgfilename(),
					shifu_img);
		} else {
			shifu_img.setImageResource(R.drawable.smssdk_cp_default_avatar);
		}
		shifu_name.setText(mAgent.getAgentname());
		// The cast drops the fraction, so a score of 4.8 shows as 4 on the bar.
		shifu_pingfen.setProgress((int)mAgent.getScore());
		
		
		// Distance is worked out only when a current longitude is known (non-zero). Otherwise the
		// distance label keeps its layout text.
		if (Global.lon != 0) {
			try {
				// Agent coordinates go in as (py, px), matching the (lat, lon) order used for the
				// user's own position. Both points are converted before the distance between them
				// is computed.
				Map<String, Double> latlon = MapUtils.baidu2gaode(
						mAgent.getPy(), mAgent.getPx());
				Map<String, Double> myLatlon = MapUtils.baidu2gaode(Global.lat,
						Global.lon);

				LatLng latLng = new LatLng(myLatlon.get("lat"),
						myLatlon.get("lon"));
				LatLng mAgentLatLng = new LatLng(latlon.get("lat"),
						latlon.get("lon"));
				mAgent.setDistance(MainUtil.calcDistance2(latLng, mAgentLatLng));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String distance = String
					.valueOf(TypeConvert.round(mAgent.getDistance() / 1000, 2))
					+ "公里";
			// Under 1000 the label switches to whole metres: 850.7 becomes 850米 because the cast
			// truncates. 2345 instead shows the value TypeConvert.round gives for 2.345 with 2
			// places, followed by 公里.
			if (mAgent.getDistance() < 1000) {
				int meters = (int) mAgent.getDistance();
				distance = String.valueOf(meters) + "米";
			}
			shifu_juli.setText("距离：" + distance);
		}
		shifu_fuwucishu.setText("已服务：" + mAgent.getServicecount() + "次");
		shifu_dizhi.setText("位置：" + mAgent.getAddress());
		
		shifu_lianxidianhua_text.setText("联系电话：" +mAgent.getPhone());


	}

	/**
	 * 打电话
	 */
	private void call() {
		String p = mAgent.getPhone();
		// An empty or null number means no dialog appears.
		if (!TextUtils.isEmpty(p)) {
			// The phone field may hold several numbers separated by commas. Each becomes one
			// dialog item, and the chosen index picks the number to dial.
			final String[] phone = p.split(",");
			new AlertDialog.Builder(this).setTitle("拨打电话")
					.setItems(phone, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 点击后，执行的操作在这里
							Intent dialIntent = new Intent(
									Intent.ACTION_CALL,
									Uri.parse("tel:" + phone[which]));
							startActivity(dialIntent);
						}
					}).show();
		}
	}

	/**
	 * 收藏服务商
	 */
	private void collet() {
		// A user id of 0 means not logged in, in which case the user is sent to LoginActivity
		// instead.
		if (Global.loginUserId != 0) {
			new Thread() {
				public void run() {
					try {
						// The tag is read on the worker thread and decides whether to add or
						// remove the favourite. The handler then receives 2 or 3 and flips the
						// tag. If the tag matches neither text, no message is posted.
						if (btn_collet.getTag().equals("收藏")) {
							mService.collectAgent(
									Global.loginUserId, mAgentId);
							mHandler.sendEmptyMessage(2);
						} else if (btn_collet.getTag().equals("取消收藏")) {
							mService.cancelCollectAgent(
									Global.loginUserId, mAgentId);
							mHandler.sendEmptyMessage(3);
						}

					} catch (Exception e) {
						e.printStackTrace();
						// A failure of either request reports 4 and leaves the tag unchanged.
						mHandler.sendEmptyMessage(4);
					}
				};
			}.start();
		} else {
			Toast.makeText(WashCarAddOrder.this, "请先登录", Toast.LENGTH_LONG)
					.show();
			Intent intent = new Intent();
			intent.setClass(WashCarAddOrder.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Fetches the agent off the main thread and posts 0 when it succeeds. On an exception -5 is
	 * posted, so the loading dialog closes and an error is shown.
	 */
	class initDataThread extends Thread {
		@Override
		public void run() {
			try {
				mAgent = mService.LoadAgentInfo(mAgentId);
				mHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(-5);
			}
			super.run();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog, including favourite results, which open
			// none.
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				showData();
				break;
			case 2:// 收藏成功
				// Flipping the tag here, on the UI thread, makes the next tap send the opposite
				// request.
				btn_collet.setTag("取消收藏");
				Toast.makeText(WashCarAddOrder.this, "收藏成功!",
						Toast.LENGTH_LONG).show();
				// 已收藏图片显示
				btn_collet
						.setBackgroundResource(R.drawable.collection_success);
				break;
			case 3:// 取消收藏成功
				btn_collet.setTag("收藏");
				Toast.makeText(WashCarAddOrder.this, "取消收藏成功!",
						Toast.LENGTH_LONG).show();
				// 未收藏图片显示
				btn_collet.setBackgroundResource(R.drawable.collection_before);
				break;
			case -5:
				Toast.makeText(WashCarAddOrder.this, "网络异常", Toast.LENGTH_LONG)
						.show();
				break;
			case 4:
				Toast.makeText(WashCarAddOrder.this, "操作失败!",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.title_bt_right:
			collet();
			break;
		case R.id.shifu_weizhi:
			// Ignored until the agent has loaded, since the map needs its px and py coordinates.
			if(mAgent != null){
			Intent mintent = new Intent(this, CarRepairMapActivity.class);
				mintent.putExtra("x", mAgent.getPx());
				mintent.putExtra("y", mAgent.getPy());
				startActivity(mintent);
			}
			break;
		case R.id.shifu_pingjia:
			Intent intent = new Intent(this, WashCarAgentEvaluation.class);
			// The evaluation screen reads this id from its "id" extra.
			intent.putExtra("id", mAgentId);
			startActivity(intent);
			break;
		case R.id.shifu_lianxidianhua:// 联系电话
			call();
			break;
		case R.id.gotopay_btn://提交
			// Fields are checked in screen order, and only the first one that is empty after
			// trimming spaces is reported.
			if (Global.loginUserId != 0) {
			if(addwashorder_dizhi.getText().toString().trim().isEmpty()){
				Toast.makeText(WashCarAddOrder.this, "请输入地址", Toast.LENGTH_SHORT).show();
				
			}else if(addwashorder_paizhao.getText().toString().trim().isEmpty()){
				Toast.makeText(WashCarAddOrder.this, "请输入牌照", Toast.LENGTH_SHORT).show();
				
			}else if(addwashorder_xinghao.getText().toString().trim().isEmpty()){
				Toast.makeText(WashCarAddOrder.this, "请输入型号", Toast.LENGTH_SHORT).show();
				
			}else if(addwashorder_yanse.getText().toString().trim().isEmpty()){
				Toast.makeText(WashCarAddOrder.this, "请输入颜色", Toast.LENGTH_SHORT).show();
				
			}else if(addwashorder_lianxiren.getText().toString().trim().isEmpty()){
				Toast.makeText(WashCarAddOrder.this, "请输入联系人", Toast.LENGTH_SHORT).show();
				
			}else if(addwashorder_shoujihao.getText().toString().trim().isEmpty()){
				Toast.makeText(WashCarAddOrder.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				
			}
			} else {
				Toast.makeText(WashCarAddOrder.this, "请先登录", Toast.LENGTH_SHORT)
						.show();
				Intent myintent = new Intent();
				myintent.setClass(WashCarAddOrder.this, LoginActivity.class);
				startActivity(myintent);
			}
			break;
		}
	}

}
