/*
 * Shows one agent's details and a paged list of its reviews. The agent id and an optional
 * preformatted distance come from the launching Intent. Each resume starts two worker threads, one
 * for the agent and one for the first review page, and both report to mHandler on the main thread.
 * An agent marked unsigned shows only a label; otherwise score, order count, distance and image
 * are shown and the review list's load-more is switched on. pageIndex and isLoad are shared by
 * onLoadMore, the fetch thread and the handler, and onLoadEnd rolls pageIndex back when a page
 * brings nothing.
 */
package com.android.ui.agent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.android.adapter.AgentEvaluationAdapter;
import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.module.util.MainUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.XListView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商家详情界面
 */
public class AgentDetailsActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	
	/**
	 * Distance text passed by the caller; when null it is computed from the device and agent
	 * positions.
	 */
	private String distance;
	private int agentId;
	private TextView agent_details_name;
	private TextView title,agent_details_distance,agent_details_address,agent_details_score,agent_details_time,agent_details_is_signing;
	private ImageView agent_details_img;
	private int pageSize=10;
	private ProgressBar agent_details_progress;
	private AgentEvaluationAdapter mAdapter;
	/**
	 * One-based number of the review page last requested; with pageSize 10, page 3 asks for the
	 * third set of ten.
	 */
	private int pageIndex=1;
	private XListView xlistview;
	private AgentEntity mAgent;
	private List<EvaluationEntity> mListEvaluation;
	private CarCoolWebServiceUtil mService;
	/**
	 * True while a load-more fetch is running; it decides whether a result refreshes the existing
	 * adapter or creates one.
	 */
	private boolean isLoad=false;
	private Button title_bt_left;
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				showAgentInfo();
				break;
			case -1:
				Toast.makeText(AgentDetailsActivity.this, "获取商家信息异常，请稍候再试！", Toast.LENGTH_LONG).show();
				break;
			case 3:
				// Each page is appended, so the list grows across pages and the adapter keeps
				// reading the same list.
				mListEvaluation.addAll((List<EvaluationEntity>) msg.obj);
				showAgentEvaluation();
				break;
			case -2:
				// A null page on the first request just reports no reviews; on a later page it
				// ends the load, undoes the page increment and turns load-more off.
				if(pageIndex==1){
					Toast.makeText(AgentDetailsActivity.this, "暂无评论！", Toast.LENGTH_LONG).show();
				}else{
					onLoadEnd(false);
					xlistview.setPullLoadEnable(false);
					Toast.makeText(AgentDetailsActivity.this, "暂无新评论！", Toast.LENGTH_LONG).show();
				}
				break;
			case -3:
				// pageIndex is rolled back only when the failure came from load-more, since the
				// first page never incremented it.
				if(isLoad){
					onLoadEnd(false);
				}
				Toast.makeText(AgentDetailsActivity.this, "获取评论异常，请稍候再试！", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	}; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_details);
		mService=new CarCoolWebServiceUtil();
		// A missing extra gives agent id 0.
		agentId=getIntent().getIntExtra("agentId", 0);
		distance=getIntent().getStringExtra("distance");
		findView();
	}

	private void findView() {
		title=(TextView) findViewById(R.id.textView);
		agent_details_img=(ImageView) findViewById(R.id.agent_details_img);
		agent_details_name=(TextView) findViewById(R.id.agent_details_name);
		agent_details_address=(TextView) findViewById(R.id.agent_details_address);
		agent_details_score=(TextView) findViewById(R.id.agent_details_score);
		agent_details_time=(TextView) findViewById(R.id.agent_details_time);
		agent_details_distance=(TextView) findViewById(R.id.agent_details_distance);
		agent_details_progress=(ProgressBar) findViewById(R.id.agent_details_progress);
		agent_details_is_signing=(TextView) findViewById(R.id.agent_details_is_signing);
		xlistview=(XListView) findViewById(R.id.xlistview);
		
		title_bt_left=(Button) findViewById(R.id.title_bt_left);
		title_bt_left.setOnClickListener(this);
	}

	private void showAgentInfo() {
		title.setText("商家详情");
		if(mAgent!=null){
			agent_details_name.setText(mAgent.getAgentfullname());
			agent_details_address.setText(mAgent.getAddress());
			// The status string is compared with the literal "未签约"; such agents show only that
			// label and no review list.
			if(mAgent.getStatus().equals("未签约")){
				agent_details_score.setText("");
				agent_details_time.setText("");
				agent_details_is_signing.setText("未签约");
				agent_details_is_signing.setVisibility(View.VISIBLE);
			}else{
				agent_details_score.setText(mAgent.getGoodevalrate()+"%");
				agent_details_time.setText(mAgent.getServicecount()+"次");
				// A caller-supplied distance takes priority; otherwise one is computed only when
				// Global.lat is non-zero, so zero means no device position.
				if(distance!=null){
					agent_details_distance.setText(distance);
				}else{
					if(Global.lat!=0){
						try {
							Map<String, Double> mapFrom = MapUtils.baidu2gaode(Global.lat, Global.lon);
							// The agent's py is passed as the latitude and px as the longitude to
							// the same conversion used for the device position.
							Map<String, Double> mapTo = MapUtils.baidu2gaode(mAgent.getPy(), mAgent.getPx());
							LatLng latLngFrom = new LatLng(mapFrom.get("lat"), mapFrom.get("lon"));
							LatLng latLngTo = new LatLng(mapTo.get("lat"), mapTo.get("lon"));
							// If conversion or calculation throws, the agent keeps its earlier
							// distance and the text below still uses it.
							mAgent.setDistance(MainUtil.calcDistance2(latLngFrom, latLngTo));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Under 1000 metres the value is cut to whole metres, e.g. 856.7 shows
						// "856米"; otherwise 2345 becomes 2.345 and goes through TypeConvert.round
						// with 2 before "公里" is added.
						agent_details_distance.setText(mAgent.getDistance()<1000?
								String.valueOf(((int)mAgent.getDistance()))+"米":
									(String.valueOf(TypeConvert.round((mAgent.getDistance()/1000), 2)))+"公里");	
					}
				}
				// The bar shows the whole-number part of the good-review rate, e.g. 96.5 becomes
				// 96.
				agent_details_progress.setProgress((int)mAgent.getGoodevalrate());
				agent_details_progress.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(mAgent.getImgfilename())){
					Glide.with(this)
							.load(Global.Host+"image/agent/l/"+mAgent.getImgfilename())
							.into(agent_details_img);
				}
				// The list's listener is registered only here, so load-more works only after a
				// signed agent has been shown; pull-to-refresh stays off.
				xlistview.setVisibility(View.VISIBLE);
				xlistview.setPullRefreshEnable(false);
				xlistview.setPullLoadEnable(true);
				xlistview.setXListViewListener(this);
			}	
		}
	}

	private void showAgentEvaluation() {
		// A full set of pages holds exactly pageSize times pageIndex items; any other count means
		// the last page was short, e.g. 10 plus 7 is 17, not 20, so load-more is turned off.
		if(mListEvaluation.size()!=pageSize*pageIndex){
			xlistview.setPullLoadEnable(false);
		}
		// A load-more result was already appended to the adapter's list, so only a refresh is
		// needed; a first-page result creates the adapter.
		if(isLoad){
			onLoadEnd(true);
			mAdapter.notifyDataSetChanged();
		}else{
			mAdapter=new AgentEvaluationAdapter(AgentDetailsActivity.this, mListEvaluation);
			xlistview.setAdapter(mAdapter);
		}
	}

	@Override
	public void init() {
		 
	}

	@Override
	public void refresh(Object... param) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void loadAgentEvaluation(){
		new Thread(){
			public void run() {
				try {
					 // pageIndex is read here on the worker thread, after onLoadMore has already
					 // incremented it.
					 List<EvaluationEntity> list = mService.SearchAgentValuation(agentId, pageSize ,pageIndex,true);
					 if(list==null){
						 mHandler.sendEmptyMessage(-2);
					 }else{
						 // Items are handed to the UI thread, which adds them to the list the adapter reads.
						 mHandler.obtainMessage(3, list).sendToTarget();
					 }
				} catch (Exception e) {
					mHandler.sendEmptyMessage(-3);
					e.printStackTrace();
				}
			};
		}.start();
	}
	private void getAgentInfo(){
		new Thread(){
			public void run() {
				try {
					// The loaded agent replaces the placeholder set in onResume; a null result
					// leaves showAgentInfo with nothing to show.
					mAgent=mService.LoadAgentInfo(agentId);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(-1);
				}
			};
		}.start();
	}
	
	/**
	 * The agent and reviews reload each resume with a fresh list, and pageIndex and isLoad are
	 * reset.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mListEvaluation=new ArrayList<EvaluationEntity>();
		pageIndex=1;
		isLoad=false;
		// Placeholder so mAgent is not null before getAgentInfo replaces it.
		mAgent=new AgentEntity();
		getAgentInfo();
		loadAgentEvaluation();
	}

	/**
	 * Empty because pull-to-refresh is turned off in showAgentInfo.
	 */
	@Override
	public void onRefresh() {	
	}

	@Override
	public void onLoadMore() {
		// Incremented before the fetch; onLoadEnd(false) takes it back if the page fails or is
		// empty.
		pageIndex++;
		isLoad=true;
		loadAgentEvaluation();
	}
	
	/**
	 * Stops both list indicators and clears isLoad; a false flag means the page brought nothing,
	 * so pageIndex goes back, e.g. 3 to 2, and the next load-more asks for page 3 again.
	 */
	private void onLoadEnd(boolean flag) {
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		isLoad=false;
		if(!flag){
			pageIndex--;
		}
	}
}
