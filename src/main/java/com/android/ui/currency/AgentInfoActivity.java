/*
 * Shows one merchant's detail screen: it reads the merchant id and order type from the launching
 * Intent, loads the merchant record on a worker thread and hands every result to mHandler by
 * message code, so all view changes happen on the main thread. The order type picks the layout:
 * wash, tyre and beauty types show a paged evaluation list fed by LoadDataThread, while other
 * types keep the map. Once the record arrives, showAgentData fills the views and, for map types,
 * initMap starts location updates. The first good location fix starts a driving route search, and
 * the route result posts the distance back as message 5. The favourite button's tag holds its next
 * action and is set by messages 2, 3 and 4, which collet reads.
 */
package com.android.ui.currency;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.AgentEvaluationAdapter;
import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.MainUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.AgentBusinessStyleActivity;
import com.android.ui.CarRepairOrder;
import com.android.ui.MemberLoginActivity;
import com.android.ui.WashCarAddOrder;
import com.android.ui.WashCarAgentEvaluation;
import com.android.widget.CircleImageView;
import com.android.widget.MaterialListDialog;
import com.android.widght.XListView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家
 */
public class AgentInfoActivity extends BaseActivity implements View.OnClickListener, OnGetRoutePlanResultListener, XListView.IXListViewListener {

    /**
     * Fix interval passed to setScanSpan in initMap, so the location client keeps reporting at
     * this period until onDestroy stops it.
     */
    private static final int SCAN_SPAN = 1000;
    /**
     * Taken from the "id" extra and used for the record load, favourite calls and the business
     * style screen; it is also saved and restored with the instance state.
     */
    private int mAgentId;//商家ID
    private CircleImageView iv_image;
    private TextView tv_state, tv_address, tv_phone, tv_goodevalrate, tv_servicecount, tv_distance, tv_title;
    private ProgressBar pb_score;
    private Button back_btn;
    private LinearLayout agent_address, agent_phone, agent_pingjia, agent_yuyue, agent_juli;

    private CarCoolWebServiceUtil mService;//请求网络
    private AgentEntity mAgent;//商家实体
	private LinearLayout agent_content;
	private Button btn_pingjia, btn_collet;
	//地图
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	private MyLocationListener myListener;
	/**
	 * Lets only the first accepted location fix move the camera and start the route search; later
	 * fixes only move the location dot.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Last accepted location fix; it stays null until MyLocationListener accepts one, and until
	 * then btn_location does nothing.
	 */
	private MyLocationData locData = null;
	/**
	 * mLatlngFrom is the merchant's position, set in initMap and used as the route's end node;
	 * mLatLngLocation is the user's first accepted fix, used as the start node.
	 */
	private LatLng mLatlngFrom,mLatLngLocation;
	private RoutePlanSearch mSearch = null;//路径规划
	/**
	 * Marker bitmap decoded when the activity is constructed and released by recycle() in
	 * onDestroy.
	 */
	private BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	
	/**
	 * Type as an int index compared with OrderTypeEnum.getIndex(), read from the "agenttype"
	 * extra; agentType holds the enum from the "type" extra, and both are checked separately.
	 */
	private int mAgentType;
	private OrderTypeEnum type;
	private TextView tv_agent_name;
	private ImageView call;
	private ImageView btn_location;
	private XListView xlistview;
	private List<EvaluationEntity> mListEvaluation;
	/**
	 * isLoad is true while a load-more page is pending; showData uses it to choose between
	 * appending and first binding, and the failure messages use it to undo the page step.
	 */
	private boolean isLoad = false, isRefresh = false;
	/**
	 * pageIndex counts from 1 and each request asks for pageSize rows, so after n full pages the
	 * list should hold pageSize * n items.
	 */
	private int pageSize = 10, pageIndex = 1;
	private AgentEvaluationAdapter mAdapter;
	private OrderTypeEnum agentType;
	private Button businessstyle_btn;
	private Button btn_call;
	/**
	 * Second copy of the "id" extra; only subscribe uses it, and onRestoreInstanceState does not
	 * change it.
	 */
	private int rAgentId;
	/**
	 * Address from the "address" extra, passed on unchanged to the repair order screen.
	 */
	private String address = "";

	/**
	 * Views must be bound before initData changes their visibility, and initData creates mService,
	 * which the isCollet worker thread calls, so these three steps must stay in this order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agentinfo);
		findView();
		initData();
        isCollet();
	}
	
	/**
	 * Binds views and sets click listeners; btn_collet gets no listener here, so taps on it do
	 * nothing until message 4 reports the favourite state.
	 */
	private void findView() {
		businessstyle_btn = (Button) findViewById(R.id.businessstyle_btn);
		businessstyle_btn.setOnClickListener(this);
		btn_pingjia = (Button) findViewById(R.id.btn_pingjia);
		btn_pingjia.setOnClickListener(this);
		btn_call = (Button) findViewById(R.id.btn_call);
		btn_call.setOnClickListener(this);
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
		btn_location = (ImageView) findViewById(R.id.btn_location);
		btn_location.setOnClickListener(this);
		agent_phone.setOnClickListener(this);
		back_btn = (Button) findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);
		//地图
		mMapView = (MapView) findViewById(R.id.bmapView);
		
		// The order button starts hidden, and no other line in this class changes its visibility.
		btn_call.setVisibility(View.GONE);
	}
	
	@Override
	public void init() {
		
	}
	
	/**
	 * Reads the launch extras and lays out the screen by type, then starts the record load; the
	 * launching Intent must carry an extras Bundle, because getExtras() is dereferenced directly.
	 */
	private void initData() {
		mService = new CarCoolWebServiceUtil();
		mAgentId = getIntent().getIntExtra("id", 0);
		rAgentId = getIntent().getIntExtra("id", 0);
		agentType = (OrderTypeEnum) getIntent().getExtras().get("type");
		mAgentType = getIntent().getExtras().getInt("agenttype");
		address = getIntent().getExtras().getString("address");

		// Wash, tyre and beauty types hide the map, address and business style views and show the
		// evaluation list with load-more only, then start loading page 1. Repair keeps the map and
		// shows the booking row.
		if (agentType == OrderTypeEnum.XiChe) {
			agent_juli.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.VISIBLE);
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);
			btn_location.setVisibility(View.GONE);
			xlistview.setVisibility(View.VISIBLE);
			xlistview.setPullRefreshEnable(false);
			xlistview.setPullLoadEnable(true);
			xlistview.setXListViewListener(this);
			mListEvaluation = new ArrayList<EvaluationEntity>();
			new LoadDataThread().start();
		}
		else if (agentType == OrderTypeEnum.LunTai) {
			agent_juli.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.GONE);
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);
			btn_location.setVisibility(View.GONE);
			xlistview.setVisibility(View.VISIBLE);
			xlistview.setPullRefreshEnable(false);
			xlistview.setPullLoadEnable(true);
			xlistview.setXListViewListener(this);
			mListEvaluation = new ArrayList<EvaluationEntity>();
			new LoadDataThread().start();
		}	
		else if (agentType == OrderTypeEnum.WeiXiu) {
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.VISIBLE);
		}
		else if (agentType == OrderTypeEnum.MeiRong) {
			agent_juli.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.VISIBLE);
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);
			btn_location.setVisibility(View.GONE);
			xlistview.setVisibility(View.VISIBLE);
			xlistview.setPullRefreshEnable(false);
			xlistview.setPullLoadEnable(true);
			xlistview.setXListViewListener(this);
			mListEvaluation = new ArrayList<EvaluationEntity>();
			new LoadDataThread().start();
		}
		// Checks the int "agenttype" extra after the enum chain, so where both chains set the same
		// view, this chain's setting is the one left. Here beauty also hides the booking row.
		if (mAgentType == OrderTypeEnum.XiChe.getIndex()) {
			agent_juli.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.VISIBLE);
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);
			btn_location.setVisibility(View.GONE);
			xlistview.setVisibility(View.VISIBLE);
			xlistview.setPullRefreshEnable(false);
			xlistview.setPullLoadEnable(true);
			xlistview.setXListViewListener(this);
			mListEvaluation = new ArrayList<EvaluationEntity>();
			new LoadDataThread().start();
		}
		else if (mAgentType == OrderTypeEnum.WeiXiu.getIndex()) {
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.VISIBLE);
		}
		else if (mAgentType == OrderTypeEnum.LunTai.getIndex()) {
			agent_juli.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.GONE);
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);
			btn_location.setVisibility(View.GONE);
			xlistview.setVisibility(View.VISIBLE);
			xlistview.setPullRefreshEnable(false);
			xlistview.setPullLoadEnable(true);
			xlistview.setXListViewListener(this);
			mListEvaluation = new ArrayList<EvaluationEntity>();
			new LoadDataThread().start();
		}
		else if (mAgentType == OrderTypeEnum.MeiRong.getIndex()) {
			agent_juli.setVisibility(View.GONE);
			agent_yuyue.setVisibility(View.GONE);
			businessstyle_btn.setVisibility(View.GONE);
			agent_address.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);
			btn_location.setVisibility(View.GONE);
			xlistview.setVisibility(View.VISIBLE);
			xlistview.setPullRefreshEnable(false);
			xlistview.setPullLoadEnable(true);
			xlistview.setXListViewListener(this);
			mListEvaluation = new ArrayList<EvaluationEntity>();
			new LoadDataThread().start();
		}
		// The map object is fetched even when the map view is hidden, because initMap and the
		// route overlay use mBaiduMap whenever the type allows a map.
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		getAgentData();
		back_btn.setOnClickListener(this);
	}
	
	/**
	 * Runs only after the merchant record has loaded, from showAgentData, because it reads
	 * mAgent's coordinates. It centres the map on the merchant at zoom 16 and then starts location
	 * updates.
	 */
	private void initMap(){
        // py is passed as latitude and px as longitude, matching the order used for the distance
        // calculation in showAgentData.
        mLatlngFrom = new LatLng(mAgent.getPy(), mAgent.getPx());
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder()
                .target(mLatlngFrom)
                .zoom(16)
                .build());
        if (mBaiduMap !=null) {
        	mBaiduMap.setMapStatus(update);
		}
        //路径规划
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        if (mBaiduMap !=null) {
        	//开启定位图层
        	mBaiduMap.setMyLocationEnabled(true);
        	mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, null));
		}
      //定位初始化
     myListener = new MyLocationListener();
     mLocClient = new LocationClient(this);
     mLocClient.registerLocationListener(myListener);
     LocationClientOption option = new LocationClientOption();
     option.setOpenGps(true);// 打开GPS
     option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
     // Requests bd09ll coordinates so fixes share the map's coordinate system and can be used
     // directly as route nodes.
     option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
     option.setScanSpan(SCAN_SPAN);
     mLocClient.setLocOption(option);
     mLocClient.start();
	}
	
    /**
     * 提示打开定位权限的Dialog
     */
    private void showDialogLoc() {
        new AlertDialog.Builder(this)
                .setTitle("请打开应用定位权限")
                .setMessage("为了更好的为您服务，请打开应用定位权限")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        Uri packageURI = Uri.parse("package:com.android.hfcarcool");
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                        finish();
                    }
                })
                .show();
    }
	
    /**
     * 查询商家是否已收藏
     */
    private void isCollet() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = 4;
                    if (mService.CheckAgentIsCollected(HFUtils.getLoginUserId(AgentInfoActivity.this),
                            mAgentId)) {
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
     * 获取商户信息
     */
    private void getAgentData() {
        new Thread() {
            @Override
            public void run() {
                try {
                       mAgent = mService.LoadAgentInfo(mAgentId);
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(8);
                    e.printStackTrace();
                }
            }
        }.start();
    }
    
    /**
     * Turns off load-more once a page comes back short. For example, with pageSize 10 and
     * pageIndex 2, a list of 17 items is not 20, so there are no more pages; a list of exactly 20
     * keeps it on. The first page creates and binds the adapter, and later pages only notify it.
     */
    private void showData() {
		if (mListEvaluation.size() != pageSize * pageIndex) {
			xlistview.setPullLoadEnable(false);
		}
		if (isLoad) {
			onLoadEnd(true);
			mAdapter.notifyDataSetChanged();
		}
		else {
			mAdapter = new AgentEvaluationAdapter(this, mListEvaluation);
			xlistview.setAdapter(mAdapter);
		}
	}

    /**
     * 展示商户信息
     */
    private void showAgentData() {
		// initMap runs only when neither the enum nor the int type marks the merchant as wash or
		// tyre, so repair, beauty and any other type start location updates, including beauty,
		// whose map view is hidden.
		if (agentType != OrderTypeEnum.XiChe && mAgentType != OrderTypeEnum.XiChe.getIndex()) {
			if (agentType != OrderTypeEnum.LunTai && mAgentType != OrderTypeEnum.LunTai.getIndex()) {
				initMap();
			}
		}
		tv_title.setText(mAgent.getAgentfullname());
    	tv_agent_name.setText(mAgent.getAgentfullname());
		tv_address.setText(mAgent.getAddress());
    	// An empty phone string hides the call icon and leaves tv_phone with its layout text,
    	// which call() later reads.
    	if (mAgent.getPhone().equals("")){
			call.setVisibility(View.GONE);
		}
    	else{
    		tv_phone.setText(mAgent.getPhone());	
    	}
		// The good-rating value is shown as a percent here and, for signed merchants, cast to int
		// as the progress bar value.
		tv_goodevalrate.setText(mAgent.getGoodevalrate() + "%");
		tv_servicecount.setText(mAgent.getServicecount() + "次");
		// A px of 0.0 in Global is taken to mean no stored position. The computed distance is only
		// stored on the entity; tv_distance is filled from the route result in message 5.
		if (Global.px != 0.0) {
			LatLng myLocation = new LatLng(Global.py, Global.px);
			LatLng AgentLocation = new LatLng(mAgent.getPy(), mAgent.getPx());
			mAgent.setDistance(MainUtil.calcDistance(myLocation, AgentLocation));
		}
		// For the status literal "未签约", the contact, content, evaluation, business style and
		// booking views are hidden and the status text is shown; any other status shows the score
		// bar.
		if (mAgent.getStatus().equals("未签约")) {
			agent_phone.setVisibility(View.GONE);
			agent_content.setVisibility(View.GONE);
			agent_pingjia.setVisibility(View.GONE);
			businessstyle_btn.setVisibility(View.GONE);
			tv_state.setText(mAgent.getStatus());
			tv_state.setVisibility(View.VISIBLE);
			agent_yuyue.setVisibility(View.GONE);
		}
		else {
			pb_score.setProgress((int) mAgent.getGoodevalrate());
			pb_score.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(mAgent.getImgfilename())) {
			iv_image.setImageResource(R.drawable.order_default_circle);
			iv_image.setBackgroundResource(0);
		}
		else {
			// Image URL is Global.Host followed by "image/agent/l/" and the file name; the
			// background is cleared in both branches.
			ImageLoader.getInstance().displayImage(Global.Host+"image/agent/l/" + mAgent.getImgfilename(), iv_image);
			iv_image.setBackgroundResource(0);
		}
    }
    
    @Override
    public void onRefresh() {
    	
    }
    
    /**
     * pageIndex is raised before the thread starts because LoadDataThread reads the field
     * directly; a failed page lowers it again in onLoadEnd.
     */
    @Override
	public void onLoadMore() {
		pageIndex++;
		isLoad = true;
		new LoadDataThread().start();
	}
	
	/**
	 * Fetches one page of evaluations off the UI thread. On success it posts 6 with the page, which
	 * the handler appends to mListEvaluation on the main thread. A null result posts 7, and an
	 * exception posts 8.
	 */
	class LoadDataThread extends Thread {
		@Override
		public void run() {
			try {
				// The merchant id is read again from the extras here, not from mAgentId, and
				// pageIndex is read from this worker thread.
				List<EvaluationEntity> data = mService.SearchAgentValuation(getIntent().getExtras().getInt("id"), pageSize, pageIndex, true);
				if (data == null) {
					mHandler.sendEmptyMessage(7);
				}
				else {
					mHandler.obtainMessage(6, data).sendToTarget();
				}
			}
			catch (Exception e) {
				mHandler.sendEmptyMessage(8);
				e.printStackTrace();
			}
			super.run();
		}
	}
	
	/**
	 * Stops both list indicators and clears isLoad. A failed page lowers pageIndex so the next
	 * load-more asks for the same page: a failure at page 3 drops it to 2, and the next onLoadMore
	 * asks for 3 again.
	 */
	private void onLoadEnd(boolean result) {
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		isLoad = false;
		if (!result) {
			pageIndex--;
		}
	}
	
    /**
     * 响应界面控件事件
     *
     * @param v View
     */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bt_left:
				onBackPressed();
				break;
			case R.id.agent_phone:
				call();
				break;
			case R.id.businessstyle_btn:
				Intent intent1 = new Intent(this,AgentBusinessStyleActivity.class );
				intent1.putExtra("agentId",mAgentId);
				startActivity(intent1);
				break;
			case R.id.btn_location:
				// Recentres only after the first accepted fix has filled locData and while the map
				// is still live.
				if (locData != null && mBaiduMap !=null) {
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(locData.latitude, locData.longitude));
					mBaiduMap.animateMapStatus(u);
				}
				break;
			case R.id.btn_pingjia: //评价
				// The evaluation screen needs the merchant's own id from the record, so taps
				// before message 0 are ignored.
				if (mAgent == null) {
					break;
				}
				Intent intent = new Intent(this, WashCarAgentEvaluation.class);
				intent.putExtra("id", mAgent.getAgentid());
				startActivity(intent);
				break;
			case R.id.btn_call: //商家下单
				// A login id of 0 means no user is logged in, so the login screen opens instead of
				// the booking flow.
				if(HFUtils.getLoginUserId(this) == 0 ){
					Intent intent2 = new Intent(this,MemberLoginActivity.class);
					Toast.makeText(this, "请先登录",Toast.LENGTH_SHORT).show();
					startActivity(intent2);
				}
				else{
					subscribe();
				}
				break;
			case R.id.btn_addorder:
				startActivity(new Intent(this, WashCarAddOrder.class));
				break;
            case R.id.title_bt_right:
                collet();
				break;
			default:
				break;
		}
	}
    /**
     * 预约
     */
    private void subscribe() {
        String phone = tv_phone.getText().toString();
		Intent intent = new Intent(this, CarRepairOrder.class);
		intent.putExtra("mAgentId", rAgentId);
		intent.putExtra("address", address);
        startActivity(intent);
    }
    
	/**
	 * Splits the shown phone text on commas into one dialog item per number, so "123,456" gives
	 * two choices. The chosen number is dialled with ACTION_CALL only if CALL_PHONE is already
	 * granted; otherwise the tap ends silently after closing the dialog.
	 */
	private void call() {
		final String phone = tv_phone.getText().toString();
		if (!TextUtils.isEmpty(phone)) {
			final String[] items = phone.split(",");
			new MaterialListDialog(this, "是否拨打电话", items, "取消", new MaterialListDialog.OnCloseListener() {
				@Override
				public void click(MaterialListDialog dialog) {
					dialog.dismiss();
				}
			}, new MaterialListDialog.OnSureListener() {
				@Override
				public void click(MaterialListDialog dialog, int index) {
					dialog.dismiss();
					if (!TextUtils.isEmpty(items[index])) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + items[index]));
						if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							return;
						}
						AgentInfoActivity.this.startActivity(intent);
					}
				}
			}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
		}
	}
    /**
     * 商家 收藏
     */
    private void collet() {
		if(HFUtils.getLoginUserId(this) != 0){
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (btn_collet.getTag().equals("收藏")) {
                            mService.collectAgent(HFUtils.getLoginUserId(getApplicationContext()), mAgentId);
                            mHandler.sendEmptyMessage(2);
                        } else if (btn_collet.getTag().equals("取消收藏")) {
                            mService.cancelCollectAgent(HFUtils.getLoginUserId(AgentInfoActivity.this),
                                    mAgentId);
                            mHandler.sendEmptyMessage(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }.start();
		}
		else {
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
		}
    }

    /**
     * Created as a field of the activity, so its messages run on the main thread. It handles codes
     * 0 (record loaded), 2 and 3 (favourite changed), 4 (initial favourite state), 5 (route
     * distance), 6 (evaluation page), 7 (no page) and 8 (network failure); code 1 does nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showAgentData();
			}
			else if (msg.what == 1) {
			}
			else if (msg.what == 2) {
				// The tag is switched to the opposite action so the next tap on the button
				// reverses this one.
				btn_collet.setTag("取消收藏");
				Toast.makeText(AgentInfoActivity.this, "收藏成功!", 1).show();
				btn_collet.setBackgroundResource(R.drawable.collection_success);
			}
			else if (msg.what == 3) {
				btn_collet.setTag("收藏");
				Toast.makeText(AgentInfoActivity.this, "取消收藏成功!", 1).show();
				btn_collet.setBackgroundResource(R.drawable.collection_before);
			}
			else if (msg.what == 4) {
				if (btn_collet != null) {
					if (msg.obj.toString().equals("true")) {
						btn_collet.setTag("取消收藏");
						btn_collet.setBackgroundResource(R.drawable.collection_success);
					}
					else {
						btn_collet.setTag("收藏");
						btn_collet.setBackgroundResource(R.drawable.collection_before);
					}
				}
				// The click listener is attached only here, after the tag is set, so collet never
				// runs before the tag holds a known value.
				btn_collet.setOnClickListener(AgentInfoActivity.this);
			}
			else if (msg.what == 5) { //计算距离
				// msg.obj is the boxed double summed in onGetDrivingRouteResult; it is turned into
				// a string and parsed back before formatting.
				tv_distance.setText(MainUtil.calcDistanceToString(Double.valueOf(String.valueOf(msg.obj))));
			}
			else if (msg.what == 6) {
				// The page is appended before showData so its size check counts every row loaded
				// so far.
				mListEvaluation.addAll((List<EvaluationEntity>) msg.obj);
				showData();
			}
			else if (msg.what == 7) {
				// During load-more, an empty result lowers pageIndex through onLoadEnd(false); on
				// the first load it only shows the toast.
				if (isLoad) {
					onLoadEnd(false);
					Toast.makeText(AgentInfoActivity.this, "暂无评价", 1).show();
				}
				else {
					Toast.makeText(AgentInfoActivity.this, "暂无评价", 1).show();
				}
			}
			else if (msg.what == 8) {
				if (isLoad) {
					onLoadEnd(false);
					Toast.makeText(AgentInfoActivity.this, "网络异常", 1000).show();
				}
				else {
					Toast.makeText(AgentInfoActivity.this, "网络异常", 1000).show();
				}
			}
		}
	};

	@Override
    protected void onSaveInstanceState(Bundle out) {
        out.putInt("mAgentId", mAgentId);
        super.onSaveInstanceState(out);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        mAgentId = state.getInt("mAgentId");
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    @Override
    public void refresh(Object... os) {

    }
    
    /**
     * A null result or any error code shows a toast and returns, so the code below runs only for
     * NO_ERROR. It draws the first route line as an overlay that also handles marker clicks, then
     * adds up the straight-line distance from each step's entrance to its exit. For example, steps
     * of 300 and 450 send 750 as message 5.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
    	if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
    		Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
    		
    	} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
    		if (mBaiduMap !=null) {
    			DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
    	        mBaiduMap.setOnMarkerClickListener(overlay);
    	        overlay.setData(result.getRouteLines().get(0));
    	        overlay.addToMap();
    	        overlay.zoomToSpan();
    		}
    		 DrivingRouteLine route = result.getRouteLines().get(0);
             List<DrivingRouteLine.DrivingStep> step = route.getAllStep();
             double allDistance = 0;
             for (int i = 0; i < step.size(); i++) {
                allDistance += MainUtil.calcDistance(step.get(i).getEntrance().getLocation(), step.get(i).getExit().getLocation());
            }
             Message msg = new Message();
             msg.what = 5;
             msg.obj = allDistance;
             mHandler.sendMessage(msg);
		}
    }
    
    /**
     * Turns location fixes into the map's location dot and starts the route search once.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null){
                return;
            }
            // Fixes of type TypeCriteriaException, or with latitude 0 or Double.MIN_VALUE, are
            // dropped without changing locData.
            if (location.getLocType() == BDLocation.TypeCriteriaException || location.getLatitude() == 0 || location.getLatitude() == Double.MIN_VALUE) {
            	//定位失败
            	return;
			}
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .direction(100).longitude(location.getLongitude()).build();
            if (mBaiduMap !=null) {
            	mBaiduMap.setMyLocationData(locData);
			}
            // On the first accepted fix the camera moves to the user, the flag is cleared, and a
            // driving search runs from the user to the merchant position set in initMap.
            if (isFirstLoc) {
                mLatLngLocation = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mLatLngLocation);
                if (mBaiduMap !=null) {
                	mBaiduMap.animateMapStatus(u);
				}
                isFirstLoc = false;
                PlanNode stNode = PlanNode.withLocation(mLatLngLocation);
                PlanNode enNode = PlanNode.withLocation(mLatlngFrom);
                mSearch.drivingSearch((new DrivingRoutePlanOption())
                		.from(stNode)
                		.to(enNode));
            }
        }

    }
    
    /**
     * The map view is told about pause and resume so it follows the activity's lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * The null checks are needed because initMap, which creates the location client and search,
     * never runs for list-only types or when the record load fails. The map view is destroyed and
     * its reference cleared before the marker bitmap is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        mMapView.onDestroy();
        mBaiduMap = null;
        bd.recycle();
    }
}
