/*
 * Shows one agent's profile, a paged list of its evaluations, a collect toggle and an order
 * button. Web-service calls run on short-lived background threads, which hand results to mHandler
 * by message code: 0 fills the profile, 1 shows an evaluation batch, 2 and 3 apply a collect or
 * cancel, and 4 applies the initial collect state. The collect button's tag string is the state
 * that decides which request collet sends. onCreate must run findView before initData, because
 * initData and the later handlers use the views it looks up.
 */
package com.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.android.adapter.AgentEvaluationAdapter;
import com.android.common.util.Global;
import com.android.common.util.ListViewUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.MainUtil;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.android.widght.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class DrivingDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	private Button back_btn, btn_collet, btn_addorder;
	private TextView tv_title, tv_name, tv_goodevalrate, tv_servicecount, tv_distance;
    private LinearLayout agent_phone;
	private CircleImageView iv_image;
	private ProgressBar pb_score;
	private XListView lv_evaluation;
	private AgentEvaluationAdapter mAdapter;
	private AgentEntity mAgent;
	private List<EvaluationEntity> mListEvaluation;
	private int mAgentId;
	private String mAddressFrom;
	private double mPx, mPy;
	private LatLng mLatLng;
	private CarCoolWebServiceUtil mService;
	/**
	 * Next evaluation page to request; each fetch reads it and then advances it by one.
	 */
	private int mPageIndex;
	private final static int PAGE_SIZE = 10;
	
	/**
	 * Created on the main thread, so every case below runs there, and the views can be touched
	 * safely after the worker threads send their results.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				showAgentData();
				break;
			case 1:
				int count = msg.arg1;
				showEvaluation(count);
				break;
			case 2:
			  // The tag now reads "取消收藏", so the next tap on this button sends a cancel request.
			  btn_collet.setTag("取消收藏"); 
			  Toast.makeText(DrivingDetailActivity.this, "收藏成功!", Toast.LENGTH_LONG).show();
			  btn_collet.setBackgroundResource(R.drawable.collection_success);
			  break;
			case 3:
			  btn_collet.setTag("收藏");
			  Toast.makeText(DrivingDetailActivity.this, "取消收藏成功!", Toast.LENGTH_LONG).show();
			  btn_collet.setBackgroundResource(R.drawable.collection_before); 
			  break;
			case 4:
				 if(btn_collet != null){  
	 					   // msg.obj is the string "true" or "false" set by isCollet, so it is
	 					   // compared as text.
	 					   if(msg.obj.toString().equals("true")){
	 						  btn_collet.setTag("取消收藏");
	 						  btn_collet.setBackgroundResource(R.drawable.collection_success); 
	 					   }
	 					   else {
	 						  btn_collet.setTag("收藏");
	 						  btn_collet.setBackgroundResource(R.drawable.collection_before); 
	 					   }
	 					} 
					btn_collet.setOnClickListener(DrivingDetailActivity.this);
	 				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drivingdetail);
		
		findView();
		initData();
		isCollet();
	}

	private void findView() {
		back_btn = (Button) findViewById(R.id.title_bt_left);
		tv_title = (TextView) findViewById(R.id.textView);
		tv_name = (TextView) findViewById(R.id.tv_agent_name);
		iv_image = (CircleImageView) findViewById(R.id.iv_image);
		tv_goodevalrate = (TextView) findViewById(R.id.tv_goodevalrate);
		tv_servicecount = (TextView) findViewById(R.id.tv_servicecount);
		tv_distance = (TextView) findViewById(R.id.tv_distance);
		pb_score = (ProgressBar) findViewById(R.id.pb_score);		
		agent_phone = (LinearLayout) findViewById(R.id.agent_phone);
		lv_evaluation = (XListView) findViewById(R.id.lv_evaluation);
		btn_collet = (Button) findViewById(R.id.title_bt_right);
		btn_addorder = (Button) findViewById(R.id.btn_addorder);
	}

	private void initData() {
		this.mService = new CarCoolWebServiceUtil();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mAgentId = bundle.getInt("id");
			mAddressFrom = bundle.getString("address");
			mPx = bundle.getDouble("px");
			mPy = bundle.getDouble("py");

			// A zero coordinate is treated as missing and replaced by the global location; mPy is
			// the latitude and mPx the longitude, matching the LatLng(lat, lon) order below.
			if (mPx == 0)
				mPx = Global.lon;
			if (mPy == 0)
				mPy = Global.lat;

			mLatLng = new LatLng(mPy, mPx);

			// Without extras no agent is loaded, and the screen keeps its layout defaults.
			getAgentData();
		}
		agent_phone.setVisibility(View.GONE);
		tv_title.setText("师傅详情");
		// Only footer paging is used, which is why onRefresh is empty.
		lv_evaluation.setPullRefreshEnable(false);
		lv_evaluation.setPullLoadEnable(true);
		lv_evaluation.setXListViewListener(this);

		back_btn.setOnClickListener(this);
		mPageIndex=0;
		btn_addorder.setOnClickListener(this);
		btn_collet.setOnClickListener(this);
	}

	private void getAgentData() {
		new Thread() {
			public void run() {
				try {
					mAgent = mService.LoadAgentInfo(mAgentId);
					// The profile message is sent before the evaluation request, so the header can
					// appear while the first page is still loading.
					mHandler.sendEmptyMessage(0);

					mListEvaluation = mService.SearchAgentValuation(mAgentId, PAGE_SIZE, mPageIndex++, true);
					int count = 0;
					// A null result counts as zero rows, so showEvaluation will turn paging off.
					if (mListEvaluation != null)
						count = mListEvaluation.size();

					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = count;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	private void showAgentData() {
		tv_name.setText(mAgent.getAgentfullname());
		tv_goodevalrate.setText(String.valueOf(mAgent.getGoodevalrate()) + "%");
		tv_servicecount.setText(String.valueOf(mAgent.getServicecount()) + "次");

		// Distance is only computed when a current location is known; both points go through the
		// same baidu2gaode conversion, so they are compared in one coordinate system.
		if (mLatLng != null && Global.lon != 0.0) {
			try {
				
				Map<String, Double> pointAgent = MapUtils.baidu2gaode(mAgent.getPy(), mAgent.getPx());
				LatLng latlngAgent = new LatLng(pointAgent.get("lat"), pointAgent.get("lon"));
				
				Map<String, Double> pointCurrent = MapUtils.baidu2gaode(Global.lat, Global.lon);
				LatLng latlngcurrent = new LatLng(pointCurrent.get("lat"), pointCurrent.get("lon"));
				
				// If the conversion throws, the agent keeps whatever distance it already held, and
				// that value is still shown.
				mAgent.setDistance(MainUtil.calcDistance2(latlngcurrent, latlngAgent));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String distance = "";
			// For example, 850.7 m is cut to "850米", and 2345 m becomes 2.345 before
			// TypeConvert.round(…, 2) and the "公里" suffix.
			if (mAgent.getDistance() < 1000) {
				distance = (int) mAgent.getDistance() + "米";
			}
			else {
				distance = TypeConvert.round(mAgent.getDistance() / 1000, 2) + "公里";
			}
			tv_distance.setText(distance);
		}

		// The score bar stays hidden for agents with status "未签约"; otherwise the good-evaluation
		// rate is truncated to an int for the progress value, e.g. 97.6 gives 97.
		if (!mAgent.getStatus().equals("未签约")) {
			pb_score.setProgress((int) mAgent.getGoodevalrate());
			pb_score.setVisibility(View.VISIBLE);
		}

		// The literal text "NULL" is handled like an empty file name and gets the placeholder
		// image.
		if (TextUtils.isEmpty(mAgent.getImgfilename()) || mAgent.getImgfilename().equals("NULL")) {
			iv_image.setImageResource(R.drawable.list_noimg_bg);
			iv_image.setBackgroundResource(0);
		} else {
			String path = Global.Host + "image/agent/l/" + mAgent.getImgfilename();
			ImageLoader.getInstance().displayImage(path, iv_image);
			iv_image.setBackgroundResource(0);
		}
	}

	/**
	 * The first call creates the adapter even for an empty or null list; later calls refresh it
	 * only when the latest batch added rows.
	 */
	private void showEvaluation(int listSize) {
		if (mAdapter == null) {
			mAdapter = new AgentEvaluationAdapter(this, mListEvaluation);
			lv_evaluation.setAdapter(mAdapter);
		} else if (listSize > 0) {
			mAdapter.setList(mListEvaluation);
			mAdapter.notifyDataSetChanged();
		}

		// A batch shorter than PAGE_SIZE means the last page was reached: 7 rows turn load-more
		// off, while 10 rows leave it on.
		if (listSize < 10) {
			lv_evaluation.setPullLoadEnable(false);
		}

		ListViewUtil.setListHeight(lv_evaluation);
		// Stops the header and footer indicators in every case, including an empty batch.
		onLoad();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.btn_addorder:
			addOrder();
			break;
		case R.id.title_bt_right:// 收藏
			collet();
			break;
		}
	}

	private void addOrder() {
		// A user id of 0 means no login; local user info is reloaded once before the login screen
		// is opened.
		if (Global.loginUserId == 0) {
			UserUtil user = new UserUtil();
			user.loadLocalUserInfo(getApplicationContext());
			if (Global.loginUserId == 0){
				Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(DrivingDetailActivity.this, LoginActivity.class);
				startActivity(intent);
				}
		} else {
			// The agent and the start point go to the order screen, with mPy as lat and mPx as
			// lon, and this screen then finishes.
			Intent i = new Intent(DrivingDetailActivity.this, DrivingOrderAddActivity.class);
			i.putExtra("id", mAgentId);
			i.putExtra("address", mAddressFrom);
			i.putExtra("lat", mPy);
			i.putExtra("lon", mPx);
			startActivityForResult(i, 95);
			this.finish();
		}
	};

	@Override
	public void onRefresh() {
	};

	private void onLoad() {
		lv_evaluation.stopRefresh();
		lv_evaluation.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits 1.5 seconds before each page request.
					Thread.sleep(1500);
					// Rows are appended to the shared list on the UI thread, and arg1 carries only
					// this batch's size so the end-of-list check uses it.
					final List<EvaluationEntity> list = mService.SearchAgentValuation(mAgentId, PAGE_SIZE, mPageIndex, mPageIndex + 1 == 0);
					// Advances even when the batch is empty or null, so the next attempt asks for
					// the following page.
					mPageIndex++;

					if (list != null && list.size() > 0) {
						// The append is posted before message 1 is sent to the same handler, so
						// the rows are already in the list when showEvaluation runs.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mListEvaluation.addAll(list);
							}
						});
					}

					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = list != null ? list.size() : 0;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed request still clears the loading footer, so it does not keep
					// spinning.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							onLoad();
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	public void init() {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 异常销毁时保存数据
		outState.putInt("mAgentId", mAgentId);
		outState.putString("mAddressFrom", mAddressFrom);
		outState.putDouble("mPx", mPx);
		outState.putDouble("mPy", mPy);
		super.onSaveInstanceState(outState);
	}

	/**
	 * This runs after onCreate, so the restored values only reach later calls such as addOrder and
	 * onLoadMore; getAgentData has already started with the intent's values.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// 异常销毁时还原数据
		mAgentId = savedInstanceState.getInt("mAgentId");
		mAddressFrom = savedInstanceState.getString("mAddressFrom");
		mPx = savedInstanceState.getDouble("mPx");
		mPy = savedInstanceState.getDouble("mPy");
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Skips finish when the activity is already closing.
	 */
	private void finishActivity() {
		if (isFinishing())
			return;
		finish();
	}

	/**
	 * The query uses the current loginUserId even when it is 0, and its answer travels as a
	 * "true"/"false" string in message 4.
	 */
	private  void isCollet() {
		new Thread() {
			public void run() {
				try {
					Message msg = new Message();
					msg.what = 4;
					if (mService.CheckAgentIsCollected(Global.loginUserId, mAgentId)) {
						msg.obj = "true";
					} else {
						msg.obj = "false";
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * The tag is read on the worker thread; message 2 or 3 is sent only after the service call
	 * returns, so a thrown exception leaves the tag and the icon unchanged.
	 */
	private void collet() {
		if (Global.loginUserId != 0) {
			new Thread() {
				public void run() {
					try { 
						if (btn_collet.getTag().equals("收藏")) {		
							mService.collectAgent(Global.loginUserId, mAgentId);
							mHandler.sendEmptyMessage(2);							
						}
						else if(btn_collet.getTag().equals("取消收藏")){
							mService.cancelCollectAgent(Global.loginUserId, mAgentId);
							mHandler.sendEmptyMessage(3);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}	
			}.start();
		}
		else
			Toast.makeText(this,"请先登录",Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Each broadcast this receiver gets closes the screen through finishActivity.
	 */
	public class CloseActivityBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finishActivity();
		}
	}
}
