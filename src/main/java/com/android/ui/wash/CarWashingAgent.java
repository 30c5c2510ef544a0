/*
 * Shows one car-wash agent's details and lets the user rate it, phone it, and add it to or remove
 * it from their collection. onCreate reads the agent id, then starts two background threads: one
 * loads the agent and one checks whether it is already collected. Each thread reports back through
 * mHandler by message code, and the handler does all the view updates on the main thread. The
 * collect button gets its click listener only after the collected state has arrived, because the
 * button's tag, set from that state, decides whether a tap collects or uncollects.
 */
package com.android.ui.wash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.HFUtils;
import com.android.module.util.MainUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.AgentBusinessStyleActivity;
import com.android.ui.WashCarAddOrder;
import com.android.ui.WashCarAgentEvaluation;
import com.android.widget.CircleImageView;
import com.android.widget.MaterialListDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * Message codes used with mHandler: 0 agent loaded, 1 load failed, 2 collected, 3 uncollected, 4
 * collected-state check result, 5 distance ready.
 */
public class CarWashingAgent extends BaseActivity implements View.OnClickListener{
	private Button btn_pingjia;//评价
	private Button btn_call;//商户呼叫
	private Button back_btn;//返回按钮，标题左边的按钮
	private Button btn_collet;//收藏
	private LinearLayout agent_address;//地址
	private LinearLayout agent_phone;//电话
	private LinearLayout agent_content;//商家详情
	private LinearLayout agent_pingjia;//评价
	private LinearLayout agent_yuyue;//营业时间
	private TextView tv_title;//标题
	private TextView tv_state;//状态
	private TextView tv_goodevalrate;//好评
	private TextView tv_servicecount;//订单数
	private TextView tv_distance;
	private TextView tv_address;//地址
	private TextView tv_phone;//联系方式
	private TextView tv_agent_name;
	private ProgressBar pb_score;
	private CircleImageView iv_image;
	/**
	 * Written by the loader thread and read on the main thread once message 0 arrives; it stays
	 * null until then, or for good if loading fails.
	 */
	private AgentEntity mAgent;
	private ImageView call;
	private int agentId;//商户ID
	private CarCoolWebServiceUtil mService;
	private LinearLayout agent_juli;//距离
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wash_agent);
		// The extra must be an int under "id"; CarWashingAgentCheck sends it that way.
		agentId=getIntent().getExtras().getInt("id");
		findView();//获取id
		initData();//初始化
		// Runs in parallel with the agent load in initData, so the two results can reach the
		// handler in either order.
		isCollet();//是否已经收藏
	}
	
	/*
	 * 获取ID
	 * */
	private void findView(){
		btn_pingjia=(Button) findViewById(R.id.btn_pingjia);//评价
		btn_call=(Button) findViewById(R.id.btn_call);//商户呼叫
		back_btn = (Button) findViewById(R.id.title_bt_left);
		btn_collet = (Button) findViewById(R.id.title_bt_right);
		tv_title=(TextView) findViewById(R.id.textView);
		iv_image=(CircleImageView) findViewById(R.id.iv_image);//商户图片
		tv_state=(TextView) findViewById(R.id.tv_state);
		tv_goodevalrate=(TextView) findViewById(R.id.tv_goodevalrate);//查询评价比率
		tv_servicecount=(TextView) findViewById(R.id.tv_servicecount);//订单数
		tv_distance=(TextView) findViewById(R.id.tv_distance);//距离
		pb_score=(ProgressBar) findViewById(R.id.pb_score);//进度条
		tv_address=(TextView) findViewById(R.id.tv_address);//地址
		tv_phone=(TextView) findViewById(R.id.tv_phone);//电话号码
		agent_address=(LinearLayout) findViewById(R.id.agent_address);//方向
		agent_phone=(LinearLayout) findViewById(R.id.agent_phone);//呼叫
		agent_content=(LinearLayout) findViewById(R.id.agent_content);//内容
		agent_pingjia=(LinearLayout) findViewById(R.id.agent_pingjia);//评价
		agent_yuyue=(LinearLayout) findViewById(R.id.agent_yuyue);//预约
		agent_juli=(LinearLayout) findViewById(R.id.agent_juli);//距离
		call = (ImageView) findViewById(R.id.call);
		tv_agent_name = (TextView)findViewById(R.id.tv_agent_name);//名字
		
		btn_pingjia.setOnClickListener(this);//发起评价
		btn_call.setOnClickListener(this);
		agent_phone.setOnClickListener(this);
		back_btn = (Button) findViewById(R.id.title_bt_left);//点返回关闭页面
		back_btn.setOnClickListener(this);
	}
	private void initData(){
		mService= new CarCoolWebServiceUtil();
		//显示
		agent_juli.setVisibility(View.VISIBLE);
		agent_yuyue.setVisibility(View.VISIBLE);
		agent_address.setVisibility(View.VISIBLE);
		agent_pingjia.setVisibility(View.VISIBLE);
		
		getAgentData();//获取商户数据
		back_btn.setOnClickListener(this);
	}
	
	/*
	 * 是否收藏的判断
	 * */
	private void isCollet()
	{
		new Thread()
		{
			public void run()
			{
				try {
					Message msg = new Message();
					msg.what = 4;
					// The boolean result is sent as the string "true" or "false", and the handler
					// compares it as text.
					if(mService.CheckAgentIsCollected(Global.loginUserId, agentId)){
						msg.obj = "true";
					}else
					{
						msg.obj = "false";
					}
					// If the check throws, no message 4 is sent, so the collect button never gets
					// a click listener.
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/*
	 * 获取商户信息
	 * */
	private void getAgentData(){
		new Thread(){
			@Override
			public void run() {
				try {
					// Runs off the main thread; views are only touched later in showAgentData,
					// through message 0.
					mAgent=mService.LoadAgentInfo(agentId);
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					// Message 1 only shows a toast; mAgent stays null and the page keeps its
					// default texts.
					mHandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
	/*
	 * 显示商户信息
	 * */
	private void showAgentData(){
		// Must run on the main thread after a successful load, because it dereferences mAgent
		// without a null check.
		tv_title.setText(mAgent.getAgentfullname());
		tv_agent_name.setText(mAgent.getAgentfullname());
		tv_address.setText(mAgent.getAddress());
		//呼叫电话
		tv_phone.setText(mAgent.getPhone());
		call.setVisibility(View.GONE);
		//好评
		tv_goodevalrate.setText(mAgent.getGoodevalrate()+"%");
		//订单
		tv_servicecount.setText(mAgent.getServicecount()+"次");
		//转换为高德坐标后计算到商户的距离
		 if (Global.lon!=0) {
			try {
				// The agent's py is passed as latitude and px as longitude, the same order used
				// for the user's Global.lat and Global.lon below.
				Map<String, Double> map =MapUtils.baidu2gaode(mAgent.getPy(),mAgent.getPx());
				LatLng arg0 = new LatLng(map.get("lat"), map.get("lon")); // 洗车地址
				Map<String, Double> map1 =MapUtils.baidu2gaode(Global.lat, Global.lon);
				LatLng arg1 = new LatLng(map1.get("lat"), map1.get("lon"));// 用户地址
				mAgent.setDistance(MainUtil.calcDistance2(arg1, arg0));
				// The distance goes through the handler as message 5 so that it is formatted by
				// MainUtil.calcDistanceToString when it is displayed.
				mHandler.obtainMessage(5, MainUtil.calcDistance2(arg1, arg0)).sendToTarget();
			} catch (Exception e) {
				  e.printStackTrace();
			}
			}
		//状态显示，主要是有没有签约
		if(mAgent.getStatus().equals("未签约")){
			agent_phone.setVisibility(View.GONE);//直接隐藏商户电话
			agent_content.setVisibility(View.GONE);//内容也直接隐藏
			agent_pingjia.setVisibility(View.GONE);//如果不显示就把评价也删除
			tv_state.setText(mAgent.getStatus());//状态
			tv_state.setVisibility(View.VISIBLE);
			agent_yuyue.setVisibility(View.GONE);
		}else{//已签约的商户
			//好评比率
			pb_score.setProgress((int)mAgent.getGoodevalrate());
			pb_score.setVisibility(View.VISIBLE);
			agent_yuyue.setVisibility(View.GONE);
		}
		//商户图片
		if(TextUtils.isEmpty(mAgent.getImgfilename())){
			iv_image.setImageResource(R.drawable.order_default_circle);
			iv_image.setBackgroundResource(0);
		}else{
			// The image URL is Global.Host, then "image/agent/l/", then the file name; the default
			// round image is used only when the file name is empty.
			ImageLoader.getInstance().displayImage(Global.Host+ "image/agent/l/"+mAgent.getImgfilename(), iv_image);
			iv_image.setBackgroundResource(0);
		}
	}
	/**
	 * Created on the main thread, so every handleMessage call runs there, even when the message
	 * was sent from a worker thread.
	 */
	private Handler mHandler=new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			if (msg.what==0) {
				showAgentData();
			}else if (msg.what==1) {
				Toast.makeText(CarWashingAgent.this,"获取商户信息失败", Toast.LENGTH_LONG).show();
			}else if (msg.what==2) {
				btn_collet.setTag("取消收藏");
				Toast.makeText(CarWashingAgent.this,"收藏成功!", Toast.LENGTH_LONG).show();
				btn_collet.setBackgroundResource(R.drawable.collection_success);
			}else if (msg.what==3) {//取消收藏
				btn_collet.setTag("收藏");
				Toast.makeText(CarWashingAgent.this,"取消收藏成功!", Toast.LENGTH_LONG).show();
				btn_collet.setBackgroundResource(R.drawable.collection_before);
			} else if (msg.what==4) {
				if (btn_collet!=null) {
					// The tag set here is the state that collet() reads on the next tap: "收藏"
					// means not yet collected, and "取消收藏" means already collected.
					if (msg.obj.toString().equals("true")) {
						btn_collet.setTag("取消收藏");
						btn_collet.setBackgroundResource(R.drawable.collection_success);
					}else
					{
						btn_collet.setTag("收藏");
						btn_collet.setBackgroundResource(R.drawable.collection_before);
					}
				}
				btn_collet.setOnClickListener(CarWashingAgent.this);
			} else if (msg.what==5) {
				// msg.obj is turned into a string and parsed back, so any numeric type that
				// calcDistance2 returns is accepted.
				tv_distance.setText(MainUtil.calcDistanceToString(Double.valueOf(String.valueOf(msg.obj))));
			}
		}
	};
	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The call button closes the page; dialling is started from the phone row (agent_phone)
		// instead.
		case R.id.btn_call://关闭
			finish();
			break;
		case R.id.businessstyle_btn://商户详情点击发起到商户详情页面
			Intent it=new Intent(this,AgentBusinessStyleActivity.class);
			it.putExtra("agentId", agentId);
			startActivity(it);
			break;
		case R.id.btn_pingjia://订单评价
			// Rating is ignored until the agent has loaded, because the evaluation page needs the
			// agent's own id.
			if (mAgent==null) break;
			Intent ito=new Intent(this,WashCarAgentEvaluation.class); 
			ito.putExtra("id", mAgent.getAgentid());
			startActivity(ito);
			break;
			
		case R.id.agent_phone:
			call();//拨打电话的方法
			break;
		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.title_bt_right:
			collet();//收藏和取消收藏
			break;
		case R.id.btn_addorder:
			startActivity(new Intent(this,WashCarAddOrder.class));
			break;
		default:
			break;
		}
	}
	
	/*
	 * 打电话
	 * */
	private void call(){
		// Reads the number from the TextView, so nothing happens before showAgentData has filled
		// it in.
		final String phone=tv_phone.getText().toString();
		if(!TextUtils.isEmpty(phone)){
			// Several numbers may be joined by commas; "123,456" gives two entries to choose from
			// in the dialog.
			final String []items=phone.split(",");
			new MaterialListDialog(this, "是否拨打电话", items, "取消", new MaterialListDialog.OnCloseListener() {
				
				@Override
				public void click(MaterialListDialog dialog) {
					dialog.dismiss();
				}
			}, new MaterialListDialog.OnSureListener() {
				
				@Override
				public void click(MaterialListDialog dialog, int index) {
					dialog.dismiss();
					// Empty entries such as the middle one in "1,,2" are skipped instead of
					// dialling "tel:".
					if (!TextUtils.isEmpty(items[index])) {
						Intent it=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+items[index]));
						startActivity(it);
					}
				}
			}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
			
		}
	}
	
	
	/*
	 * 收藏
	 * */
	private void collet()
	{
		// Checks login with HFUtils, but the service calls below use Global.loginUserId.
		if (HFUtils.getLoginUserId(CarWashingAgent.this)!=0) {
			new Thread()
			{
				public void run()
				{
					try {
						// The tag decides the action on a background thread, and messages 2 and 3
						// then flip the tag so that the next tap does the opposite.
						if (btn_collet.getTag().equals("收藏")) {
							mService.collectAgent(Global.loginUserId, agentId);
							mHandler.sendEmptyMessage(2);
						}else if (btn_collet.getTag().equals("取消收藏")) {
							mService.cancelCollectAgent(Global.loginUserId, agentId);
							mHandler.sendEmptyMessage(3);
						}
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}else
		{
			Toast.makeText(CarWashingAgent.this,"请先登录",Toast.LENGTH_LONG).show();
		}
		
		
		
	}
	
}
