/*
 * Shows one agent's details, opened with an agent id and an order type. The agent record, its
 * collected state and its pages of evaluations are fetched on background threads, and each result
 * reaches the UI thread through mHandler as a numbered message. onCreate sets the layout, then
 * runs initMap, findView, initData and isCollet in that order. initData chooses which sections are
 * visible by order type, starts the first evaluation page for XiChe, LunTai and MeiRong, and
 * starts the agent fetch, whose message 0 fills the screen in showAgentData. The MapView is driven
 * through the activity's pause, resume and destroy callbacks.
 */
package com.android.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.adapter.AgentEvaluationAdapter;
import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.HFUtils;
import com.android.module.util.MainUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.android.widget.MaterialListDialog;
import com.android.widght.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 代办
 * 
 */

public class AgentDetailActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Looked up again in findView, so both lookups must keep using the same layout id.
	 */
	MapView mMapView;
	private AMap aMap;

	/**
	 * Read from the "id" extra in initData and used for the agent fetch, the collected check,
	 * collecting and the business-style screen.
	 */
	private int mAgentId; // 代办商ID
	/**
	 * Holds the same "id" extra as mAgentId; it is only passed on to the repair-order screen in
	 * subscribe.
	 */
	private int rAgentId; // 代办商ID
	private OrderTypeEnum agentType;
	/**
	 * Written by the agent-fetch thread and read on the UI thread after message 0. Before that it
	 * is null, so code reading it earlier has to guard or catch.
	 */
	private AgentEntity mAgent;
	/**
	 * True while a load-more request is in flight; the message handlers use it to tell a later
	 * page from the first one, and onLoadEnd clears it.
	 */
	private boolean isLoad = false;

	private TextView tv_title;
	private TextView tv_state;
	private TextView tv_goodevalrate;
	private TextView tv_servicecount;
	private TextView tv_distance;
	private TextView tv_agent_name;
	private TextView tv_phone;
	private TextView tv_address;

	private Button businessstyle_btn;
	private Button btn_pingjia;
	private Button btn_call;
	private Button btn_collet;
	private Button back_btn;

	private CircleImageView iv_image;

	private LinearLayout agent_phone;
	private LinearLayout agent_juli;
	private LinearLayout agent_address;
	private LinearLayout agent_pingjia;
	private LinearLayout agent_yuyue;
	private LinearLayout agent_content;
	
	private ImageView call;

	private ProgressBar pb_score;

	private XListView xlistview;
	private AgentEvaluationAdapter mAdapter;

	private LatLng mLatlngFrom;

	private CarCoolWebServiceUtil mService;

	/**
	 * Accumulates every evaluation page loaded so far. It is created only for the order types that
	 * load evaluations, so messages 6 to 8 expect it to exist.
	 */
	private List<EvaluationEntity> mListEvaluation;
	/**
	 * Together with pageIndex this decides in showData whether more pages may exist. For example,
	 * 10 items per page and page 2 loaded means 20 items are expected.
	 */
	private int pageSize = 10;
	private int pageIndex = 1;

	/**
	 * The type is stored as a serializable extra under "type" and the id as an int under "id";
	 * initData reads back exactly these two keys.
	 */
	public static void actStart(Context context, int id,
			OrderTypeEnum orderType) {
		Intent i = new Intent(context, AgentDetailActivity.class);
		i.putExtra("type", orderType);
		i.putExtra("id", id);
		context.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agentdetail);
		// The MapView is also fetched by id right after binding, because its own onCreate must
		// receive the saved state before the map is used.
		ButterKnife.bind(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.onCreate(savedInstanceState);
		// initMap runs here before findView and initData, so the views and the agent are not yet
		// available to it.
		initMap();
		findView();
		initData();
		isCollet();
	}

	/**
	 * Turns off zoom controls and zoom gestures, then centres the camera on the agent at zoom 14
	 * with a 30 degree tilt. Once the map has loaded, it drops a marker there.
	 */
	private void initMap() {

		aMap = mMapView.getMap();
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.interval(2000);
		aMap.setMyLocationStyle(myLocationStyle);
		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setZoomGesturesEnabled(false);

		// The agent's py and px are converted by MapUtils.baidu2gaode, and the returned map's
		// "lat" and "lon" form the map position. On the call from onCreate the agent has not been
		// fetched yet, so this throws and is caught. showAgentData calls initMap again after the
		// agent arrives.
		try {
			Map<String, Double> m = MapUtils.baidu2gaode(mAgent.getPy(),
					mAgent.getPx());
			mLatlngFrom = new LatLng(m.get("lat"), m.get("lon"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		CameraUpdate camera = CameraUpdateFactory
				.newCameraPosition(new CameraPosition(mLatlngFrom, 14, 30, 0));

		aMap.moveCamera(camera);
		// The marker is added only once the map has finished loading, using whatever mLatlngFrom
		// holds at that moment; any failure is caught and printed.
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

			@Override
			public void onMapLoaded() {
				try {
					Log.i("adfadfadsfd22", "onMapLoaded: "
							+ mLatlngFrom.latitude);
					Log.i("adfadfadsfd22", "onMapLoaded2: "
							+ mLatlngFrom.longitude);
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(mLatlngFrom);
					aMap.addMarker(markerOptions);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

			@Override
			public void onCameraChangeFinish(CameraPosition arg0) {

			}

			@Override
			public void onCameraChange(CameraPosition arg0) {

			}
		});
	}

	private void findView() {
		businessstyle_btn = (Button) findViewById(R.id.businessstyle_btn);
		btn_pingjia = (Button) findViewById(R.id.btn_pingjia);
		btn_call = (Button) findViewById(R.id.btn_call);
		// The title bar's left and right buttons serve as back and collect. The collect button
		// gets no click listener here; it only gets one when message 4 arrives.
		back_btn = (Button) findViewById(R.id.title_bt_left);
		btn_collet = (Button) findViewById(R.id.title_bt_right);
		tv_title = (TextView) findViewById(R.id.textView);
		iv_image = (CircleImageView) findViewById(R.id.iv_image);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_goodevalrate = (TextView) findViewById(R.id.tv_goodevalrate);
		tv_servicecount = (TextView) findViewById(R.id.tv_servicecount);
		tv_distance = (TextView) findViewById(R.id.tv_distance);
		pb_score = (ProgressBar) findViewById(R.id.pb_score);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		agent_address = (LinearLayout) findViewById(R.id.agent_address);
		agent_phone = (LinearLayout) findViewById(R.id.agent_phone);
		agent_content = (LinearLayout) findViewById(R.id.agent_content);
		agent_pingjia = (LinearLayout) findViewById(R.id.agent_pingjia);
		agent_yuyue = (LinearLayout) findViewById(R.id.agent_yuyue);
		agent_juli = (LinearLayout) findViewById(R.id.agent_juli);
		xlistview = (XListView) findViewById(R.id.xlistview);
		call = (ImageView) findViewById(R.id.call);
		tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
		businessstyle_btn.setOnClickListener(this);
		btn_pingjia.setOnClickListener(this);
		btn_call.setOnClickListener(this);
		agent_phone.setOnClickListener(this);
		back_btn = (Button) findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);

		mMapView = (MapView) findViewById(R.id.bmapView);

	}

	/**
	 * The three list-based types hide the distance, address, evaluation and business-style
	 * sections and the map. They show the evaluation list with load-more on and pull-refresh off,
	 * and start page 1 at once. WeiXiu keeps the map and only hides the business-style and address
	 * sections. For every type the agent fetch is then started.
	 */
	private void initData() {
		mService = new CarCoolWebServiceUtil();
		mAgentId = getIntent().getIntExtra("id", 0);
		rAgentId = getIntent().getIntExtra("id", 0);
		// The "type" extra is read as a serializable OrderTypeEnum. If an unlisted type or none is
		// given, no branch matches and only the agent fetch runs.
		agentType = (OrderTypeEnum) getIntent().getExtras().get("type");
		if (agentType == OrderTypeEnum.XiChe) {// 洗车
			agent_juli.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.VISIBLE);
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);
			xlistview.setVisibility(View.VISIBLE);
			xlistview.setPullRefreshEnable(false);
			xlistview.setPullLoadEnable(true);
			xlistview.setXListViewListener(this);
			mListEvaluation = new ArrayList<>();
			new LoadDataThread().start();
		} else if (agentType == OrderTypeEnum.LunTai) {// 轮胎
			agent_juli.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.GONE);
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);

			xlistview.setVisibility(View.VISIBLE);
			xlistview.setPullRefreshEnable(false);
			xlistview.setPullLoadEnable(true);
			xlistview.setXListViewListener(this);
			mListEvaluation = new ArrayList<>();
			new LoadDataThread().start();
		} else if (agentType == OrderTypeEnum.WeiXiu) {
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.VISIBLE);
		} else if (agentType == OrderTypeEnum.MeiRong) {
			agent_juli.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.VISIBLE);
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);

			xlistview.setVisibility(View.VISIBLE);
			xlistview.setPullRefreshEnable(false);
			xlistview.setPullLoadEnable(true);
			xlistview.setXListViewListener(this);
			mListEvaluation = new ArrayList<>();
			new LoadDataThread().start();
		}
		getAgentData();
		back_btn.setOnClickListener(this);
	}

	/**
	 * Message codes: 0 agent loaded, 2 collected, 3 collection cancelled, 4 collected-state
	 * answer, 5 distance, 6 an evaluation page, 7 no evaluations, 8 a fetch failure.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showAgentData();
			} else if (msg.what == 1) {

			} else if (msg.what == 2) {
				// The button's tag records which action the next click performs. collet reads it
				// to choose between collecting and cancelling, so the two tag strings set here
				// must match the ones compared there.
				btn_collet.setTag("取消收藏");
				Toast.makeText(AgentDetailActivity.this, "收藏成功!",
						Toast.LENGTH_LONG).show();
				btn_collet
						.setBackgroundResource(R.drawable.collection_success);

			} else if (msg.what == 3) {

				btn_collet.setTag("收藏");
				Toast.makeText(AgentDetailActivity.this, "取消收藏成功!",
						Toast.LENGTH_LONG).show();
				btn_collet.setBackgroundResource(R.drawable.collection_before);
			} else if (msg.what == 4) {

				// The answer arrives as the string "true" or "false" in msg.obj, and sets the tag
				// and icon before the collect button is made clickable. This order keeps collet
				// from reading a tag that was never set.
				if (null != btn_collet) {
					if (msg.obj.toString().equals("true")) {
						btn_collet.setTag("取消收藏");
						btn_collet
								.setBackgroundResource(R.drawable.collection_success);
					} else {
						btn_collet.setTag("收藏");
						btn_collet
								.setBackgroundResource(R.drawable.collection_before);
					}
				}
				btn_collet.setOnClickListener(AgentDetailActivity.this);
			} else if (msg.what == 5) {
				// msg.obj is turned into a string and parsed as a double before formatting.
				// Whatever is sent must print as a number, or parsing throws on the UI thread.
				tv_distance.setText(MainUtil
						.calcDistanceToString(Double.valueOf(String
								.valueOf(msg.obj))));
			} else if (msg.what == 6) {
				// Pages are appended in arrival order; showData then decides whether load-more
				// stays enabled.
				mListEvaluation.addAll((List<EvaluationEntity>) msg.obj);
				showData();
			} else if (msg.what == 7) {
				// On a failed or empty load-more, onLoadEnd(false) steps pageIndex back so that
				// the next load-more asks for the same page again. A first-page failure only shows
				// the toast.
				if (isLoad) {
					onLoadEnd(false);
					Toast.makeText(AgentDetailActivity.this, "暂无评价",
							Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(AgentDetailActivity.this, "暂无评价",
							Toast.LENGTH_LONG).show();
			} else if (msg.what == 8) {
				if (isLoad) {
					onLoadEnd(false);
					Toast.makeText(AgentDetailActivity.this, "网络异常",
							Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(AgentDetailActivity.this, "网络异常",
							Toast.LENGTH_LONG).show();
			}
		}
	};

	private void isCollet() {

		// The network check runs off the UI thread. If it throws, no message 4 is sent and the
		// collect button never becomes clickable.
		new Thread() {

			public void run() {
				try {
					Message msg = new Message();
					msg.what = 4;
					boolean collectResult = mService
							.CheckAgentIsCollected(HFUtils
									.getLoginUserId(AgentDetailActivity.this),
									mAgentId);
					if (collectResult)
						msg.obj = "true";
					else
						msg.obj = "false";

					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	private void getAgentData() {

		new Thread() {
			@Override
			public void run() {
				try {

					// mAgent is assigned before message 0 is sent, so showAgentData sees the
					// loaded record. A failure reports message 8, the same code used for
					// evaluation fetch failures.
					mAgent = mService.LoadAgentInfo(mAgentId);
					mHandler.sendEmptyMessage(0);

				} catch (Exception e) {
					mHandler.sendEmptyMessage(8);
					e.printStackTrace();
				}
			}
		}.start();

	}

	private void showData() {

		// load-more is switched off once the total falls short of a full set of pages. For
		// example, with pageSize 10 and pageIndex 2, holding 15 items means page 2 was partial, so
		// there is nothing more to fetch.
		if (mListEvaluation.size() != pageSize * pageIndex)
			xlistview.setPullLoadEnable(false);
		// A load-more result ends the loading state and refreshes the existing adapter; the first
		// page creates the adapter over the shared list.
		if (isLoad) {
			onLoadEnd(true);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new AgentEvaluationAdapter(this, mListEvaluation);
			xlistview.setAdapter(mAdapter);
		}

	}

	private void showAgentData() {

		// XiChe and LunTai hide the map in initData, so the second map setup is skipped for them.
		if (agentType != OrderTypeEnum.XiChe && agentType != OrderTypeEnum.LunTai ) {
			initMap();
		}
		tv_title.setText(mAgent.getAgentfullname());
		tv_agent_name.setText(mAgent.getAgentfullname());
		tv_address.setText(mAgent.getAddress());

		// An empty phone hides the call icon and leaves tv_phone empty, which also makes call() do
		// nothing.
		if(mAgent.getPhone().equals("")){
			call.setVisibility(View.GONE);
		}else{
			tv_phone.setText(mAgent.getPhone());			
		}

		tv_goodevalrate.setText(String.valueOf(mAgent.getGoodevalrate()) + "%");
		tv_servicecount.setText(String.valueOf(mAgent.getServicecount()) + "次");

		// A longitude of 0 is taken to mean no location fix, and the distance step is skipped.
		// Otherwise the distance from the device to the agent's py/px point is stored on the
		// entity.
		if (Global.lon != 0) {
			LatLng p1 = new LatLng(Global.lat, Global.lon);
			LatLng p2 = new LatLng(mAgent.getPy(), mAgent.getPx());
			mAgent.setDistance(MainUtil.calcDistance2(p1, p2));
		}

		// An agent with this status has its phone, content, evaluation, business-style and booking
		// sections hidden, and the status text is shown. Any other status shows the good-rating
		// rate as the score bar's progress, cast to int.
		if (mAgent.getStatus().equals("未签约")) {
			agent_phone.setVisibility(View.GONE);
			agent_content.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			businessstyle_btn.setVisibility(View.GONE);
			tv_state.setText(mAgent.getStatus());
			tv_state.setVisibility(View.VISIBLE);
			agent_yuyue.setVisibility(View.GONE);

		} else {
			pb_score.setProgress((int) mAgent.getGoodevalrate());
			pb_score.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(mAgent.getImgfilename())) {
			iv_image.setImageResource(R.drawable.order_default_circle);
			iv_image.setBackgroundResource(0);
		} else {
			// Image URLs are formed as Global.Host followed by "image/agent/l/" and the file name;
			// an empty name falls back to the default circle image.
			ImageLoader.getInstance().displayImage(
					Global.Host + "image/agent/l/" + mAgent.getImgfilename(),
					iv_image);
			iv_image.setBackgroundResource(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.businessstyle_btn:
			Intent intent = new Intent(AgentDetailActivity.this,
					AgentBusinessStyleActivity.class);
			intent.putExtra("agentId", mAgentId);
			startActivity(intent);
			break;
		case R.id.btn_pingjia:
			// The evaluation screen needs the loaded agent's own id, so the click is ignored until
			// the fetch has finished.
			if (mAgent == null) {
				break;
			}
			Intent intent2 = new Intent(AgentDetailActivity.this,
					WashCarAgentEvaluation.class);
			intent2.putExtra("id", mAgent.getAgentid());
			startActivity(intent2);
			break;

		case R.id.btn_call:
			// A user id of 0 means no one is logged in; booking then sends the user to the login
			// screen instead of the order screen.
			if (HFUtils.getLoginUserId(this) == 0) {
				Intent intent1 = new Intent(this, LoginActivity.class);
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				startActivity(intent1);
			} else {
				subscribe();
			}

			break;
		case R.id.btn_addorder:
			Intent intent1 = new Intent(AgentDetailActivity.this,
					WashCarAddOrder.class);
			startActivity(intent1);
			break;

		case R.id.title_bt_right:

			collet();
			break;
		case R.id.title_bt_left:
			this.onBackPressed();
			break;
		case R.id.agent_phone:
			call();
			break;
		}
	}

	/**
	 * 预约订单
	 */
	private void subscribe() {
		// The order screen receives rAgentId under "mAgentId" and an empty address.
		Intent intent = new Intent(this, CarRepairOrder.class);
		intent.putExtra("mAgentId", rAgentId);
		intent.putExtra("address", "");
		startActivity(intent);

	}

	private void call() {

		// The shown phone text may hold several numbers separated by commas, and each becomes one
		// choice in the dialog. For example, "123,456" offers two entries.
		final String tel = tv_phone.getText().toString();
		if (!TextUtils.isEmpty(tel)) {
			final String[] items = tel.split(",");
			MaterialListDialog dialog = new MaterialListDialog(this, "是否拨打电话",
					items, "取消",new MaterialListDialog.OnCloseListener() {

			          @Override
			          public void click(MaterialListDialog dialog) {
				        dialog.dismiss();
			          }
		          }, new MaterialListDialog.OnSureListener() {	
			          @Override
			           public void click(MaterialListDialog dialog, int which) {
				       dialog.dismiss();
                   	   // The call is placed only if the chosen entry is non-empty and the
                   	   // CALL_PHONE permission is already granted; otherwise the dialog simply
                   	   // closes.
                   	   if (TextUtils.isEmpty(items[which]))
					      return;
                       Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + items[which]));
                       if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                       return;
                          }
				       startActivity(intent);
			 }
				}, com.android.hfbaseapi.R.style.MyDialogStyle);
			dialog.show();
		}
	}

	private void collet() {
		// The collect or cancel request runs off the UI thread. The button's tag decides which one
		// is sent, and success is reported as message 2 or 3 so that the tag and icon flip.
		if (HFUtils.getLoginUserId(this) != 0) {
			new Thread() {
				@Override
				public void run() {
					try {

						if (btn_collet.getTag().equals("收藏")) {
							mService.collectAgent(HFUtils
									.getLoginUserId(getApplicationContext()),
									mAgentId);
							mHandler.sendEmptyMessage(2);
						} else if (btn_collet.getTag().equals("取消收藏")) {
							mService.cancelCollectAgent(
									HFUtils.getLoginUserId(AgentDetailActivity.this),
									mAgentId);
							mHandler.sendEmptyMessage(3);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
	}

	@Override
	public void init() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
		mMapView.onDestroy();

	}

	@Override
	public void refresh(Object... param) {
	}

	@Override
	public void onRefresh() {
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// The page number is raised before the request. onLoadEnd(false) lowers it again if the
		// page fails or comes back empty.
		pageIndex++;
		isLoad = true;
		new LoadDataThread().start();

	}

	/**
	 * Stops both list indicators and clears the loading flag; only a failure rolls pageIndex back.
	 */
	private void onLoadEnd(boolean isSuccess) {

		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		isLoad = false;
		if (!isSuccess)
			pageIndex--;
		return;
	}

	class LoadDataThread extends Thread {
		public void run() {
			try {

				// The agent id is read straight from the intent extras rather than from mAgentId,
				// and the current pageSize and pageIndex are sent. A null result means no
				// evaluations and sends message 7.
				List<EvaluationEntity> listEvaluationEntity = mService.SearchAgentValuation(getIntent()
						.getExtras().getInt("id"),pageSize,pageIndex, true);
				if (listEvaluationEntity == null) {
					mHandler.sendEmptyMessage(7);
				} else {
					// Results are handed to the UI thread, which appends rather than replaces them.
					// The list holds every page loaded so far, and showData's page-size check
					// depends on this.
					mHandler.obtainMessage(6, listEvaluationEntity).sendToTarget();
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(8);
				e.printStackTrace();
			}
			super.run();
		}
	}

}
