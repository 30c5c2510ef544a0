/*
 * Shows one store's detail screen for the id passed as the "id" extra. onCreate starts background
 * threads that fetch the store record with its evaluations, two image ads, and whether the
 * logged-in user has favorited the store. Each thread posts a what-code to mHandler, the only
 * place those results reach the views: 0 renders store data, 4 sets the favorite button state, 18
 * shows the ads, and 2 and 3 confirm a favorite toggle. Fields such as tvpl, llpj and iv1ad are
 * filled by ShangjiaActivity_ViewBinding through ButterKnife.bind, which runs before the loader
 * threads start.
 */
package com.android.ui.wash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.AgentEntity;
import com.android.entity.AppADEntity;
import com.android.entity.EvaluationEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.HFUtils;
import com.android.module.util.JumpTool;
import com.android.module.util.MainUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.CarParkDaohang;
import com.android.ui.WashCarAgentEvaluation;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商家详情
 */
public class ShangjiaActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Ad entries for the first and second ad slots, filled on the loader thread and read by
	 * showDialogAd and its click listeners, which use only index 0.
	 */
	ArrayList<AppADEntity> dialogAdList = new ArrayList<>();
	ArrayList<AppADEntity> dialogAdList2 = new ArrayList<>();
	private int agentId; // 商铺id
	private Button back_btn, btn_collet; // 返回、收藏
	private TextView tv_title,tv_goodevalrate,tv_distance,tv_address,tv_agent_name; // 标头
	private ImageView iv_image,agent_phone;
	TextView tvpl,tvpj,tv100,tv11,tvempty;
	private AgentEntity mAgent; // 商家
	private CarCoolWebServiceUtil mService;
	LinearLayout floatlayout1,llpj;
	ImageView iv1ad,iv2ad;
	private ArrayList<EvaluationEntity> mListEvaluation = new ArrayList<EvaluationEntity>();
	/**
	 * Dispatches worker-thread results by msg.what; the no-argument Handler takes the Looper of
	 * the thread that builds the activity, so these view updates run on the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				showAgentData();
			} else if(msg.what == 1){
				// 无操作
			}else if(msg.what == 2){ // 收藏成功
				btn_collet.setTag("取消收藏");
				Toast.makeText(ShangjiaActivity.this, "收藏成功!", Toast.LENGTH_LONG).show();
				btn_collet.setBackgroundResource(R.drawable.collection_success);
			}else if(msg.what == 3){ // 取消收藏成功
				btn_collet.setTag("收藏");
				Toast.makeText(ShangjiaActivity.this, "取消收藏成功!", Toast.LENGTH_LONG).show();
				btn_collet.setBackgroundResource(R.drawable.collection_before);
			}else if(msg.what == 4){ // 判断是否收藏过的方法
				if(btn_collet != null){
					// msg.obj is the string "true" or "false" built by isCollet, compared as text.
					if(msg.obj.toString().equals("true")){ // 收藏过此用户点击的商铺
						btn_collet.setTag("取消收藏");
						btn_collet.setBackgroundResource(R.drawable.collection_success);
					}else{ // 没收藏此用户点击的商铺
						btn_collet.setTag("收藏");
						btn_collet.setBackgroundResource(R.drawable.collection_before);
					}
				}
				// The favorite button gets its click listener only here, once the status is known,
				// so collet never runs before the tag holds "收藏" or "取消收藏".
				btn_collet.setOnClickListener(ShangjiaActivity.this);
			} else if(msg.what == 5){
				// msg.obj is turned into a string and parsed as a double before formatting.
				tv_distance.setText(MainUtil.calcDistanceToString(Double.valueOf(String.valueOf(msg.obj))));
			}else if(msg.what == 18){
				showDialogAd();
			}
		};
	};
	/***
	 * 导航
	 */
	public void ivdaohang(){
		// Does nothing until the store record has loaded.
		if(mAgent == null)
			return;
		Intent intent = new Intent(this, CarParkDaohang.class);
		// The navigation screen loads the store by this id.
		intent.putExtra("orderId", agentId);
		intent.putExtra("px", mAgent.getPx());
		intent.putExtra("py", mAgent.getPy());
		intent.putExtra("address", mAgent.getAddress());
		intent.putExtra("title", mAgent.getAgentname());
		startActivity(intent);
	}
	private void loadDialogAd() {
		new Thread(){
			public void run() {
				try {
					// Each slot is requested by its named category; a null or empty result leaves
					// that list as it was instead of clearing it.
					List<AppADEntity> movieSession = mService.LoadAppPhotoADList("商家详情购卡链接",1);
					List<AppADEntity> movieSession2 = mService.LoadAppPhotoADList("商家详情使用说明",1);
					if (movieSession != null && movieSession.size() != 0) {
						dialogAdList.clear();
						dialogAdList.addAll(movieSession);
					}
					if (movieSession2 != null && movieSession2.size() != 0) {
						dialogAdList2.clear();
						dialogAdList2.addAll(movieSession2);
					}
					// Sent even when both results are empty, so showDialogAd runs with whatever
					// the lists hold; an exception skips it and the ad views keep their layout
					// state.
					mHandler.sendEmptyMessage(18);
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();
	}
	/**
	 * Entry point for other screens; the id extra becomes agentId in onCreate.
	 */
	public static void actStart(Context context, int id) {
		Intent intent = new Intent(context,ShangjiaActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	/**
	 * Bound to tvpj clicks; opens the evaluation screen for the same store id.
	 */
	public void aadf(){
		Intent intent = new Intent(this, WashCarAgentEvaluation.class);
		intent.putExtra("id", agentId);
		startActivity(intent);
	}
	/**
	 * Description: 初始化
	 */
	private void initTopLayout2(LinearLayout layout,ArrayList<EvaluationEntity> mLists) {
		// Clears earlier rows so repeated renders don't stack; an exception in any row stops the
		// loop and keeps the rows already added.
		layout.removeAllViews();
		try {
			for (int j = 0; j < mLists.size(); j++) {
				addTopLayout2(layout,mLists.get(j),j);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Description: 添加一条评价
	 */
	private void addTopLayout2(LinearLayout parent, EvaluationEntity hotWord,int i) {
		View inflate = null;
		inflate = LayoutInflater.from(this).inflate(R.layout.item12111, null);
		TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
		TextView tv2 = (TextView) inflate.findViewById(R.id.tv2);
		TextView tv3 = (TextView) inflate.findViewById(R.id.tv3);
		TextView tv4 = (TextView) inflate.findViewById(R.id.tv4);
		TextView tv5 = (TextView) inflate.findViewById(R.id.tv5);
		LinearLayout llhuifu = (LinearLayout) inflate.findViewById(R.id.llhuifu);
		
		String sTime = hotWord.getEvaldate();
		
		// Masks the customer name: an 11-character name such as "abcdefghijk" keeps its first and
		// last three characters, giving "abc*****ijk"; any other name longer than 3, such as
		// "abcd", becomes "a***d"; names of three or fewer characters leave tv1 with its layout
		// text.
		if(hotWord.getCusname().length() == 11 ){
			tv1.setText(hotWord.getCusname().substring(0, 3)+"*****"+hotWord.getCusname().substring(8, 11));
		}else if(hotWord.getCusname().length() > 3){
			tv1.setText(hotWord.getCusname().substring(0, 1)+"***"+hotWord.getCusname().substring(hotWord.getCusname().length()-1, hotWord.getCusname().length()));
		}
		tv3.setText(hotWord.getEvaluation());
		tv2.setText(hotWord.getScore()+"分");
		tv5.setText(sTime);

		// The literal text "NULL" and the empty string both count as no store reply and hide the
		// reply row.
		if(!hotWord.getFeedbacktext().equals("NULL") && !hotWord.getFeedbacktext().equals("")){
			llhuifu.setVisibility(View.VISIBLE);
			tv4.setText(hotWord.getFeedbacktext());
		}else{
			llhuifu.setVisibility(View.GONE);
		}

		// Each row takes the parent's width and its own height.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		parent.addView(inflate, params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shangjia);
		ButterKnife.bind(this);
		// A missing "id" extra reads as 0.
		agentId = getIntent().getExtras().getInt("id");
		
		loadDialogAd();
		// findView runs before initData because initData sets a listener on back_btn, and isCollet
		// follows initData, which creates the mService its thread calls.
		findView();
		initData();
		isCollet();
	}
	/**
	 * 绑定控件id
	 */
	private void findView() {
		back_btn = (Button) this.findViewById(R.id.title_bt_left);
		btn_collet = (Button) findViewById(R.id.title_bt_right);
		tv_title = (TextView) this.findViewById(R.id.textView);
		iv_image = (ImageView) this.findViewById(R.id.iv_image);
		tv_goodevalrate = (TextView) this.findViewById(R.id.tv_goodevalrate);
		tv_distance = (TextView) this.findViewById(R.id.tv_distance);
		tv_address = (TextView) this.findViewById(R.id.tv_address);
		agent_phone = (ImageView) this.findViewById(R.id.agent_phone);
		tv_agent_name = (TextView) this.findViewById(R.id.tv_agent_name);
	
		//打电话
		agent_phone.setOnClickListener(this);
		back_btn = (Button) this.findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);
	}

	/**
	 * 初始化界面
	 */
	private void initData() {
		// This one service object is shared by every background thread in the class.
		mService = new CarCoolWebServiceUtil();
		getAgentData();
		back_btn.setOnClickListener(this);
	}

	/**
	 * 判断是否收藏过此用户点击的商铺
	 */
	private void isCollet() {
		new Thread() {
			public void run() {
				try {
					Message msg = new Message();
					msg.what = 4;
					// Runs on a worker thread; the boolean is passed to the handler as text.
					boolean b = mService.CheckAgentIsCollected(Global.loginUserId, agentId);
					if (b == true) {
						msg.obj = "true";
					} else {
						msg.obj = "false";
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 获取商家数据
	 */
	private void getAgentData() {
		// 加载商家信息
		new Thread() {
			public void run() {
				try {
					// Store and evaluations are fetched in one pass so message 0 renders both
					// together; if either call throws, no message is sent and the screen keeps its
					// layout defaults.
					mAgent = mService.LoadAgentInfo(agentId);
					List<EvaluationEntity> list = mService.SearchAgentValuation(agentId, 1000, 1, true);
					if(list != null){
						// Appends rather than replaces; getAgentData runs once per onCreate.
						mListEvaluation.addAll(list);
					}
					mHandler.sendEmptyMessage(0);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * 显示广告图片
	 */
	private void showDialogAd(){

		// Each slot shows only its first entry; an empty image URL hides the slot, and a tap jumps
		// only when the entry also has a link URL.
		if(dialogAdList!=null && dialogAdList.size()>0) {

			if(StringUtil.isEmpty(dialogAdList.get(0).getCimgurl())){
				iv1ad.setVisibility(View.GONE);
			} else {
				iv1ad.setVisibility(View.VISIBLE);
				Glide.with(this).load(dialogAdList.get(0).getCimgurl()).into(iv1ad);
				iv1ad.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!StringUtil.isEmpty(dialogAdList.get(0).getCurl())){
							JumpTool.Jump(ShangjiaActivity.this,"",dialogAdList.get(0).getCurl());
						}
					}
				});
			}
		}

		if(dialogAdList2!=null && dialogAdList2.size()>0) {

			if(StringUtil.isEmpty(dialogAdList2.get(0).getCimgurl())){
				iv2ad.setVisibility(View.GONE);
			} else {
				iv2ad.setVisibility(View.VISIBLE);
				Glide.with(this).load(dialogAdList2.get(0).getCimgurl()).into(iv2ad);
				iv2ad.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!StringUtil.isEmpty(dialogAdList2.get(0).getCurl())){
							JumpTool.Jump(ShangjiaActivity.this,"",dialogAdList2.get(0).getCurl());
						}
					}
				});
			}
		}
	}
	
	/**
	 * 显示界面数据
	 */
	private void showAgentData() {
		try {
			// A failure setting any of these texts is caught so the evaluation list and distance
			// below still render.
			tv100.setText("营业时间"+mAgent.getCworktime());
			tv_title.setText(mAgent.getAgentfullname());
			tv_agent_name.setText(mAgent.getAgentfullname());
			tv_address.setText(mAgent.getAddress());
			tv_goodevalrate.setText(""+String.valueOf(mAgent.getIevalscore()));
			tvpl.setText("("+String.valueOf(mAgent.getGoodevalcount())+"条评论)");
			tv11.setText(mAgent.getCordertypes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mListEvaluation.size() == 0){
			tvempty.setVisibility(View.VISIBLE);
		}else{
			tvempty.setVisibility(View.GONE);
		}
		initTopLayout2(floatlayout1, mListEvaluation);
		// A zero longitude is taken as no user location yet, so the distance line keeps its layout
		// text.
		if (Global.lon != 0) {
			try {
				// Store py goes in the latitude position and px in the longitude position; both
				// points pass through the same conversion, calcDistance2 measures between them,
				// and the result is stored on mAgent before being formatted.
				Map<String, Double> agent = MapUtils.baidu2gaode(mAgent.getPy(), mAgent.getPx());
				LatLng mAgentLatlng = new LatLng(agent.get("lat"),agent.get("lon"));
				Map<String, Double> user = MapUtils.baidu2gaode(Global.lat, Global.lon);
				LatLng mUserLatlng = new LatLng(user.get("lat"),user.get("lon"));
				mAgent.setDistance(MainUtil.calcDistance2(mUserLatlng,mAgentLatlng));
				tv_distance.setText("距您" + MainUtil.calcDistanceToString(Double.valueOf(String.valueOf(mAgent.getDistance()))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Stores with status "未签约" lose the call button and the evaluation block.
		if(mAgent.getStatus().equals("未签约")){
			agent_phone.setVisibility(View.GONE);
			llpj.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mAgent.getImgfilename())) {
			AgentEntity entity = mAgent;

			String url = entity.getImgfilename();

			// Image file names are relative; the full URL is Global.Host, then image/agent/l/,
			// then the name.
			Glide.with(this).load(Global.Host + "image/agent/l/" + url).into(iv_image);
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... obj) {

	}

	@Override
	public void onClick(View v) {
		// One listener serves the call icon, back button and favorite button, told apart by view
		// id.
		switch (v.getId()) {
		case R.id.agent_phone:
			call();
			break;
		case R.id.title_bt_left:
			this.onBackPressed();
			break;
		case R.id.title_bt_right:
			collet();
			break;
		}
	}

	/**
	 * 打电话
	 */
	private void call() {
		// Before the store loads there is no number, so the tap is ignored; ACTION_DIAL opens the
		// dialer with the number filled in rather than placing the call.
		if(mAgent == null){
			return;
		}
		String phoneNum= mAgent.getPhone();
		if (!TextUtils.isEmpty(phoneNum)) {
			Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
			startActivity(phoneIntent);
		}
	}

	/**
	 * 收藏
	 */
	private void collet(){
		// Login is checked through HFUtils, while the requests themselves send Global.loginUserId.
		if(HFUtils.getLoginUserId(ShangjiaActivity.this) != 0){
			// 收藏请求
			new Thread() {
				public void run() {
					try {
						// The tag set by messages 2, 3 and 4 picks the request, and the handler
						// flips it after success, so each tap toggles; an exception leaves tag and
						// background unchanged.
						if (btn_collet.getTag().equals("收藏")) {
							mService.collectAgent(Global.loginUserId, agentId);
							mHandler.sendEmptyMessage(2); // 收藏成功
						} else if (btn_collet.getTag().equals("取消收藏")) {
							mService.cancelCollectAgent(Global.loginUserId, agentId);
							mHandler.sendEmptyMessage(3); // 取消收藏
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}else{
			Toast.makeText(ShangjiaActivity.this, "请先登录", Toast.LENGTH_LONG).show();
		}
	}
}
