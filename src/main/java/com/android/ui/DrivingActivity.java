/*
 * Drives a map screen where the user picks a pickup point and books a nearby driver. A Baidu
 * location fix centres the map. Each time the map settles, the centre is reverse-geocoded and
 * agents inside the visible box are fetched on a worker thread; results reach the UI thread
 * through mHandler. Message 0 splits agents into working and busy lists, and showAgentData draws
 * markers, sorts working agents by distance and plans a driving route from the nearest one, whose
 * result returns as message 5. A marker's zIndex holds the agent id, or -1 for a busy agent, which
 * ties marker taps to the pager of working agents.
 */
package com.android.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.entity.AgentTypeEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.WorkingStatusEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.AnimateUtil;
import com.android.module.util.CustomerUtil;
import com.android.module.util.HFUtils;
import com.android.module.util.MainUtil;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.android.widget.PageIndicator;
import com.android.widget.SlidingMenu;
import com.android.widght.DriverPageTransformer;
import com.android.widght.MaterialDialog;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 代驾选择代驾司机
 *
 */
public class DrivingActivity extends BaseActivity implements View.OnClickListener,
        OnGetRoutePlanResultListener {
    /** 定位轮询周期 */
    private static final int SCAN_SPAN = 1000;
    /** 侧滑菜单 */
    private SlidingMenu menu;
    /**
     * Used only by loadEndView, which asks checkCity whether the current district dcId is served.
     */
    private CustomerUtil mCustomer;
    private Button menu_btn, back_btn;
    private TextView title_tv;
    private Button btn_calldriverself, btn_calldriverother, btn_call;
    private ImageView btn_location, iv_center;
    /** 点击菜单项 */
    private RelativeLayout rl_order, rl_wallet, rl_price, rl_xieyi, rl_agent,
            shangjiaruzhu, menu_top_user;

    /** 地址 */
    private TextView tv_address, tv_msg, tv_username;
    /**
     * Hidden or filled in by message 12 from the current-order query; tapping it opens
     * DrivingOrder with myOrderId.
     */
    private TextView washorder;
    /** 百度地图 */
    private MapView mMapView;
    private LinearLayout ll_middle;
    private LinearLayout ll_button;
    private LinearLayout ll_driver;
    /**
     * One page per working agent, built by DriverPagerAdapter straight from mListWorkAgent, so the
     * pages follow whatever that list holds when the adapter is refreshed.
     */
    private ViewPager lvp_driver;
    private PageIndicator indicator;
    private ProgressBar pb_middle;

    /**
     * Holds every marker icon rendered from a view, so recycleBD can free them before markers are
     * redrawn and when the activity is destroyed.
     */
    private List<BitmapDescriptor> mListBD;
    /**
     * mListAgent is the raw list from the last fetch. The other two lists are built once in
     * initData, then cleared and refilled in place by message 0, and only read elsewhere.
     */
    private List<AgentEntity> mListAgent, mListWorkAgent, mListBusyAgent;

    private DriverPagerAdapter mDriverPagerAdapter;

    /** 百度地图支持 */
    private BaiduMap mBaiduMap;

    private LocationClient mLocClient;
    private MyLocationListener myListener;
    /**
     * Stays null until an accepted location fix, so the locate button does nothing before then.
     */
    private MyLocationData locData = null;
    /**
     * Only the first accepted fix copies its position into mLatLng and animates the map to it.
     */
    boolean isFirstLoc = true; // 是否首次定位
    /**
     * Makes the first onStart after onCreate skip reloading, because onMapLoaded already does the
     * first fetch.
     */
    boolean isFirstInit = true;
    private RoutePlanSearch mSearch = null;

    /**
     * Pin bitmap built from a drawable at construction; it is recycled in onDestroy.
     */
    private BitmapDescriptor location = BitmapDescriptorFactory
            .fromResource(R.drawable.map_layer_marker);

    private CarCoolWebServiceUtil mService;

    /**
     * mLatLng is the point the order is for: set by the first fix, by each settled map move, or by
     * a picked address. left and right are the bottom-left and top-right corners of the box sent
     * to the agent query.
     */
    private LatLng mLatLng, left, right;
    /**
     * Half-extents of the query box, in degrees, computed once in onMapLoaded and reused on every
     * map move.
     */
    private double mapXLenth, mapYLenth;
    /**
     * Coordinates returned by the address picker: py is latitude and px is longitude, the same
     * convention AgentEntity uses.
     */
    private double px, py;
    private GeoCoder mGeoCoder;
    /**
     * District name from the location SDK or from reverse geocoding; loadEndView enables the call
     * button only when checkCity accepts it.
     */
    private String dcId;
    private String address;
    /**
     * True while the map is being dragged. getdriverorder reads it to decide between querying the
     * current order and hiding washorder.
     */
    private boolean ismove=false;
    long ididdi;
    /**
     * Stays 0 until message 12 parses an id from the server reply.
     */
    private long myOrderId;
    private LinearLayout driving_car_address;
    /**
     * Written on a worker thread before message 12 is sent, then parsed by the handler on the UI
     * thread.
     */
    private String result;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: findView fills the view fields that initData attaches listeners to,
        // and initData creates mService before any map callback or the log thread can use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving);
        mCustomer = new CustomerUtil();
        findView();
        initData();
        initMap();
        new Thread() {
            public void run() {
                try {

                    // Kept off the UI thread; a failure is only printed, so the screen still works
                    // when this log call fails.
                    mService.AddCustomerLog(Global.loginUserId,
                            OrderTypeEnum.DaiJia.getIndex(), "开始下单", "",
                            "android");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Registers the geocoder and route listeners before any search can start, centres the map,
     * hooks the map listeners and starts location polling.
     */
    private void initMap() {
        mMapView = (MapView) this.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        // 地址反编译
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(getGeoCoderResultListener);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        // A zero Global.lon is taken to mean no stored position, and only the longitude is
        // checked. In that case the map just zooms to 13 and waits for a fix.
        if (Global.lon != 0) {
            mLatLng = new LatLng(Global.lat, Global.lon);
            MapStatusUpdate u3 = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(mLatLng)
                            .zoom(13.0f).build());
            mBaiduMap.setMapStatus(u3);
        } else {
            MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(13);
            mBaiduMap.setMapStatus(u1);
        }

        // Marker taps open the driver pager, map load triggers the first fetch, and map moves
        // drive the drag, loading and fetch cycle.
        mBaiduMap.setOnMarkerClickListener(MyMarkerClickListener);
        mBaiduMap.setOnMapLoadedCallback(MyMapLoadedCallback);
        mBaiduMap.setOnMapStatusChangeListener(MyMapStatusChangeListener);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // NORMAL mode does not follow the user, the compass is off, and null keeps the SDK's
        // default location icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL,
                false, null));

        // 定位初始化
        myListener = new MyLocationListener();
        // The client polls every SCAN_SPAN ms, but MyLocationListener stops it after the first
        // accepted fix, so polling lasts only until one usable position arrives.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        option.setScanSpan(SCAN_SPAN);// 设置发起定位请求的间隔时间为1000ms
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 地图可视区域左下角
     */
    private LatLng getLeft() {
        // 获取可视区域
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the full display height, not the map view's height, so (0, height) is the
        // bottom-left corner of the screen projected to map coordinates. The map's projection must
        // already exist, which onMapLoaded checks first.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        Point p1 = new Point(0, height);
        LatLng ll1 = mMapView.getMap().getProjection().fromScreenLocation(p1);

        return ll1;
    }

    /**
     * 地图可视区域右上角
     */
    private LatLng getRight() {
        // 获取可视区域
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 获取分辨率宽度

        // (width, 0) is the top-right corner of the screen; together with getLeft it gives the box
        // sent to LoadNearByAgentList.
        Point p1 = new Point(screenWidth, 0);
        LatLng ll1 = mMapView.getMap().getProjection().fromScreenLocation(p1);
        return ll1;
    }

    @Override
    protected void onStart() {
        // Later onStart calls, such as when returning from an order or detail screen, show the
        // loading state and refetch, but only once the map and a centre point exist.
        super.onStart();
        if (mBaiduMap != null && mLatLng != null) {
            if (isFirstInit) {
                isFirstInit = false;
            } else {
                loadIngView();
                getAgentData();
            }
        }
    }

    private void findView() {
        washorder=(TextView) findViewById(R.id.washorder);
        washorder.setOnClickListener(this);
        // The right title button is relabelled as a service-info link in initData and opens
        // DrivingService.
        menu_btn = (Button) findViewById(R.id.title_bt_right);// 右上角
        title_tv = (TextView) findViewById(R.id.textView);
        back_btn = (Button) findViewById(R.id.title_bt_left);
        btn_calldriverself = (Button) findViewById(R.id.btn_calldriverself);
        btn_calldriverother = (Button) findViewById(R.id.btn_calldriverother);
        btn_location = (ImageView) findViewById(R.id.btn_location);

        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        ll_driver = (LinearLayout) findViewById(R.id.ll_driver);
        lvp_driver = (ViewPager) findViewById(R.id.lvp_driver);
        indicator = (PageIndicator) findViewById(R.id.indicator);
        iv_center = (ImageView) findViewById(R.id.iv_center);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ll_middle = (LinearLayout) findViewById(R.id.ll_middle);
        btn_call = (Button) findViewById(R.id.btn_call);
        pb_middle = (ProgressBar) findViewById(R.id.pb_middle);
        // tv_msg is looked up through the hfbaseapi resource class rather than this app's R.
        tv_msg = (TextView) findViewById(com.android.hfbaseapi.R.id.tv_msg);
        driving_car_address=(LinearLayout) findViewById(R.id.driving_car_address);
    }

    private void initData() {
        mService = new CarCoolWebServiceUtil();
        isFirstInit = true;
        if (menu_btn != null) {
            menu_btn.setText("服务说明");
            menu_btn.setOnClickListener(this);
        }
        // The title and button labels are set in code, so the layout text for them is replaced.
        title_tv.setText("安心代驾");
        back_btn.setOnClickListener(this);
        btn_calldriverself.setOnClickListener(this);
        btn_calldriverother.setOnClickListener(this);
        btn_call.setOnClickListener(this);

        btn_location.setOnClickListener(this);
        menu_btn.setOnClickListener(this);

        driving_car_address.setOnClickListener(this);
        mListAgent = new ArrayList<AgentEntity>();
        mListWorkAgent = new ArrayList<AgentEntity>();
        mListBusyAgent = new ArrayList<AgentEntity>();
        mListBD = new ArrayList<BitmapDescriptor>();
        // The lists were just created empty, so this only hides the driver panel; the adapter is
        // attached later, when showAgentData finds working agents.
        initDriverPager();
        lvp_driver.setOnPageChangeListener(new MyOnPageChangeListener());
        // Touches anywhere on the panel are forwarded to the pager, so swipes in the margins
        // beside the visible page still turn it.
        ll_driver.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return lvp_driver.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * With no working agents, hides the panel and leaves any earlier adapter in place. Otherwise
     * it builds a fresh adapter and rebinds the indicator each call, so the page count always
     * matches the current list.
     */
    private void initDriverPager() {
        if (mListWorkAgent == null || mListWorkAgent.size() == 0) {
            hideDriver();
            return;
        }
        mDriverPagerAdapter = new DriverPagerAdapter();
        lvp_driver.setAdapter(mDriverPagerAdapter);
        lvp_driver.setPageMargin(getResources().getDimensionPixelSize(
                R.dimen.page_margin));
        lvp_driver.setPageTransformer(true, new DriverPageTransformer());
        indicator.setViewPager(lvp_driver);
    }

    /** 显示侧滑菜单或关闭侧滑菜单 */
    private void changeMenu() {
        // Does nothing while menu is null; menu is created only in initSlidingMenu.
        if (menu != null) {
            if (menu.isMenuShowing()) {
                menu.showContent();
            } else {
                menu.showMenu();
            }
        }
    }

    /** 如果菜单打开，先关闭侧滑菜单 */
    private Boolean closeMenu() {
        // Returns true only when it actually closed an open menu, which lets onKeyDown consume the
        // back key for that.
        if (menu != null) {
            if (menu.isMenuShowing()) {
                menu.showContent();
                return true;
            }
        }
        return false;
    }

    /**
     * 打开侧滑菜单
     *
     * @return 是否打开了菜单
     */
    private Boolean openMenu() {
        // Returns true only when it actually opened the menu, so the menu key is consumed only
        // then.
        if (menu != null) {
            if (!menu.isMenuShowing()) {
                menu.showMenu();
                return true;
            }
        }
        return false;
    }

    /** 初始化侧滑菜单 */
    private void initSlidingMenu() {
        // Builds the sliding menu, attaches it to this activity and inflates slidingmenu_driving
        // as its content; after this, changeMenu, closeMenu and openMenu are no longer no-ops.
        menu = new SlidingMenu(this);
        menu.setMode(1);
        menu.setTouchModeAbove(2);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, 1);
        menu.setMenu(R.layout.slidingmenu_driving);
    }

    /** 开始加载地址 */
    private void loadStartView() {
        // Drag state: the status panel is hidden, the address label shows a placeholder that
        // callDriver treats as no address, and ismove is set so getdriverorder hides washorder.
        ll_middle.setVisibility(View.GONE);
        tv_msg.setText("正在查找附近服务");
        tv_address.setText("位置移动中");
        btn_call.setVisibility(View.GONE);
        pb_middle.setVisibility(View.VISIBLE);
        ismove = true;
    }

    /** 正在加载加载地址 */
    private void loadIngView() {
        // Settled state while the fetch runs: the panel shows a spinner and a placeholder address,
        // and ismove is cleared.
        ll_middle.setVisibility(View.VISIBLE);
        tv_msg.setText("正在查找附近服务");
        tv_address.setText("位置加载中");
        btn_call.setVisibility(View.GONE);
        pb_middle.setVisibility(View.VISIBLE);
        ismove = false;
    }

    /**
     * 显示加载地址
     *
     * @param message 提示信息
     */
    private void loadEndView(String message, boolean isLoadAgent) {
        // The call button appears only with at least one working agent, a non-null dcId and a
        // non-empty checkCity result. Example: two working agents and a district that checkCity
        // returns "" for leads to the out-of-area message with the button hidden. With no working
        // agents the caller's message is always replaced by the no-idle-driver text.
        boolean success = false;
        if (mListWorkAgent.size() > 0)
            if (dcId != null) {
                String tempStr = mCustomer.checkCity(dcId);
                // An empty string from checkCity is the only case handled as outside the service
                // area; a null dcId keeps the caller's message but still hides the button.
                if (!tempStr.equals("")) {
                    success = true;
                } else {
                    message = "当前区域不在服务范围";
                }
            }
        if (mListWorkAgent.size() == 0) {
            message = "附近暂无空闲师傅";
        }
        ll_middle.setVisibility(View.VISIBLE);
        tv_msg.setText(message);

        pb_middle.setVisibility(View.GONE);
        ismove = false;
        if (success) {
            btn_call.setVisibility(View.VISIBLE);
        } else {
            tv_msg.setText(message);
            btn_call.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the menu, otherwise hides the driver panel, and is consumed only if
        // one of them changed. Because of short-circuiting, a back press that closes the menu
        // leaves the panel open. The menu key is consumed only when it opens the menu.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (closeMenu() || hideDriver())
                || (keyCode == KeyEvent.KEYCODE_MENU) && openMenu()) {
            return true;
        } else {
            super.onKeyDown(keyCode, event);
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 97 is matched in onActivityResult, which recentres the map on the
            // picked address.
            case R.id.driving_car_address:
                Intent staintent = new Intent(DrivingActivity.this,OrderAddressSelect.class);
                staintent.putExtra("type",OrderTypeEnum.DaiJia);
                startActivityForResult(staintent, 97);
                break;
            case R.id.rl_order:
                IntentTo(MemberOrderActivity.class);
                break;
            case R.id.rl_wallet:
                IntentTo(WalletActivity.class);
                break;
            case R.id.rl_price:
                IntentTo(DrivingPriceActivity.class);
                break;
            case R.id.rl_xieyi:
                IntentTo(DrivingXieyiActivity.class);
                break;
            case R.id.rl_agent:
                IntentTo(StoreCollectionActivity.class);
                break;
            case R.id.menu_top_user:
                // Reloads the stored user when no one is logged in and sends the user to login
                // only if that still finds none; when someone is logged in the tap does nothing
                // here.
                if (Global.loginUserId == 0) {
                    new UserUtil().loadLocalUserInfo(getApplicationContext());
                    if (Global.loginUserId == 0) {
                        Toast.makeText(getApplicationContext(), "请先登录",
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(DrivingActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.shangjiaruzhu:
                // The agreement screen comes first until it has been accepted; after that the tap
                // goes straight to registration.
                if (!MerchantsSettledAgreement.isAgreeDAIJIA()) {
                    Intent intent = new Intent(this,
                            MerchantsSettledAgreement.class);
                    intent.putExtra("selectId", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this,
                            AgentDrivingRegisteredSMS.class));
                }
                break;
            case R.id.title_bt_right:
                startActivity(new Intent(this, DrivingService.class));
                break;
            case R.id.btn_calldriverself:
                callDriver();
                break;
            case R.id.btn_calldriverother:
                callDriverOther();
                break;
            // Same as the in-pager call button without a chosen agent: it books the first working
            // agent, which is the nearest after sorting.
            case R.id.btn_call:
                callDriver();
                break;
            case R.id.btn_location:
                // Needs a stored fix; mBaiduMap is null after onDestroy.
                if (locData != null && mBaiduMap != null) {
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLng(new LatLng(locData.latitude,
                                    locData.longitude));
                    mBaiduMap.animateMapStatus(u);
                }
                break;
            case R.id.title_bt_left:
                // finish is followed by the slide-right transition so the screen leaves the way it
                // came in.
                finish();
                overridePendingTransition(R.anim.pager_push_right_in,
                        R.anim.pager_push_right_out);
                break;
            case R.id.washorder:
                // myOrderId is 0 until message 12 has parsed an id.
                Intent intent = new Intent(this, DrivingOrder.class);
                intent.putExtra("id", myOrderId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the target only if a login id already existed on entry. If none existed, it tries the
     * stored user and shows the login screen when that also finds none, without going on to the
     * target.
     */
    private void IntentTo(Class<?> activityName) {
        menu.toggle(false);
        if (Global.loginUserId == 0) {
            new UserUtil().loadLocalUserInfo(getApplicationContext());
            if (Global.loginUserId == 0) {
                Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent();
                intent.setClass(DrivingActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, activityName);
            // The order list and the collection screen both get extras that limit them to this
            // service type.
            if (activityName == MemberOrderActivity.class) {
                intent.putExtra("showback", true);
                intent.putExtra("ordertype", OrderTypeEnum.DaiJia);
            }
            if (activityName == StoreCollectionActivity.class) {
                intent.putExtra("type", AgentTypeEnum.DaiJia);
            }
            startActivity(intent);
        }
    }

    /** 代叫司机 */
    private void callDriverOther() {
        // On confirm, the fixed number is dialled with ACTION_CALL only when CALL_PHONE has
        // already been granted; without it the listener returns and the dialog stays open.
        MaterialDialog dg = new MaterialDialog(DrivingActivity.this,
                "是否通过电话代叫师傅？", "代叫", "取消", new MaterialDialog.OnSureListener() {

            @Override
            public void click(MaterialDialog dialog) {
                Intent intentDdx = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "12345678"));
                // 检查Android运行时权限
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intentDdx);
                dialog.dismiss();
            }
        }, new MaterialDialog.OnCloseListener() {

            @Override
            public void click(MaterialDialog dialog) {
                dialog.dismiss();
            }
        }, com.android.hfbaseapi.R.style.MyDialogStyle);
        dg.show();
    }

    /** 叫司机 */
    private void callDriver() {
        // Index 0 is the nearest working agent, because showAgentData sorts the list by distance
        // before the pager or call button is shown. A duration of 1 is Toast.LENGTH_LONG.
        if (mListWorkAgent != null && mListWorkAgent.size() > 0) {
            callDriver(mListWorkAgent.get(0).getAgentid());
        } else {
            Toast.makeText(this, "附近没有空闲师傅", 1).show();
        }
    }

    /** 叫指定司机，进入下单页面 */
    private void callDriver(int _AgentID) {
        // Login is checked through HFUtils here, not Global, with the same reload-then-login
        // fallback. A logged-in user gets the order screen with the agent id, the shown address
        // text and the current centre as the destination.
        if (HFUtils.getLoginUserId(this) == 0) {
            new UserUtil().loadLocalUserInfo(getApplicationContext());
            if (HFUtils.getLoginUserId(this) == 0) {
                Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent();
                intent.setClass(DrivingActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            String address = "";
            if (tv_address.getText().toString().equals("位置移动中")
                    || tv_address.getText().toString().equals("位置加载中")
                    || tv_address.getText().toString().equals("")) {

            } else {
                address = tv_address.getText().toString();
            }
            Intent intent = new Intent(this, DrivingOrderAddActivity.class);
            intent.putExtra("id", _AgentID);
            intent.putExtra("address", tv_address.getText().toString());
            intent.putExtra("lat", mLatLng.latitude);
            intent.putExtra("lon", mLatLng.longitude);
            startActivity(intent);
        }
    }

    /** 显示司机详情 */
    private void showAgentDetail(int _AgentID) {
        // px carries longitude and py latitude, the same convention AgentEntity uses.
        Intent intent = new Intent();
        intent.setClass(this, DrivingDetailActivity.class);
        intent.putExtra("id", _AgentID);
        intent.putExtra("address", tv_address.getText().toString());
        intent.putExtra("px", mLatLng.longitude);
        intent.putExtra("py", mLatLng.latitude);
        startActivity(intent);
    }

    /** 获取代驾司机信息 */
    private void getAgentData() {
        // Does nothing until onMapLoaded has set both corners. The reverse geocode and the agent
        // fetch run in parallel and report back separately, so the address and the agent message
        // can arrive in either order.
        if (left == null || right == null)
            return;
        if (mLatLng!=null) {
            ReverseGeoCodeOption option = new ReverseGeoCodeOption()
                    .location(mLatLng);
            // The geocoder listener shows the address, sets dcId and calls loadEndView.
            mGeoCoder.reverseGeoCode(option);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // The UI thread reads the lists through the pager adapter, so the result is
                    // handed to message 0, which sorts it into the lists and draws it there.
                    List<AgentEntity> list = mService.LoadNearByAgentList(left.longitude,
                            left.latitude, right.longitude, right.latitude,
                            AgentTypeEnum.DaiJia);
                    mHandler.obtainMessage(0, list).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, parsing included, becomes message 401, which shows a
                    // network-error message.
                    mHandler.sendEmptyMessage(401);
                }
            }
        }.start();
    }

    /**
     * 获取司机 订单id
     */
    protected void getdriverorder() {


            // ismove is true only while the map is being dragged (loadStartView); the loading and
            // end views clear it, so once the map settles the current order is queried.
            if (!ismove) {
                new Thread() {
                    public void run() {
                        try {
                            result = mService.GetMyCurrentOrderId(
                                    Global.loginUserId, 0);
                            // result is assigned before the message is sent, so the handler reads
                            // the new value; on an exception no message is sent and washorder
                            // keeps its state.
                            mHandler.sendEmptyMessage(12);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                // While the map is moving, the order banner is hidden instead of queried.
                washorder.setVisibility(View.GONE);
            }


    }

    /**
     * An empty image name or the literal "NULL" skips the download and draws the default icon.
     * Otherwise the image is loaded asynchronously and the marker is drawn in the callback, with
     * the default icon if loading fails; a cancelled load draws no marker.
     */
    private void getBusyAgentView(final AgentEntity agent) {
        if (TextUtils.isEmpty(agent.getImgfilename())
                || agent.getImgfilename().equals("NULL")) {
            showBusyAgentToMap(agent, null);
            return;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The image URL is Global.Host followed by the agent image folder and the file name.
        imageLoader.loadImage(Global.Host + "image/agent/s/"
                        + agent.getImgfilename(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                showBusyAgentToMap(agent, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                showBusyAgentToMap(agent, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Same loading flow as getBusyAgentView, but it draws the named, rated marker for a working
     * agent.
     */
    private void getWorkAgentView(final AgentEntity agent) {
        if (TextUtils.isEmpty(agent.getImgfilename())
                || agent.getImgfilename().equals("NULL")) {
            showWorkAgentToMap(agent, null);
            return;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(Global.Host + "image/agent/s/"
                        + agent.getImgfilename(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                showWorkAgentToMap(agent, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                showWorkAgentToMap(agent, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * 根据位置绘出忙碌司机位置在地图上
     */
    private void showBusyAgentToMap(AgentEntity agent, Bitmap bitmap) {
        // py is latitude and px longitude. The inflated layout is rendered into a bitmap icon,
        // which is kept in mListBD so it can be recycled later.
        LatLng ll = new LatLng(agent.getPy(), agent.getPx());
        // 设置图标
        View view = LayoutInflater.from(this).inflate(
                R.layout.overlay_driver_busy, null);
        ImageView img = (ImageView) view.findViewById(R.id.img_driver);
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        } else {
            img.setImageResource(R.drawable.default_driver);
        }
            BitmapDescriptor custom = BitmapDescriptorFactory
                    .fromView(view);

            // Only an icon that was actually created is tracked and drawn.
            if (custom != null) {
                mListBD.add(custom);

                MarkerOptions option;
                option = new MarkerOptions().position(ll).icon(custom)
                        .title(agent.getAgentname()).zIndex(-1);// zIndex为-1表示忙碌司机
                // 在地图上添加
                if (mBaiduMap != null)
                    mBaiduMap.addOverlay(option);
            }
    }

    /**
     * 根据位置绘出工作司机位置在地图上
     */
    private void showWorkAgentToMap(AgentEntity agent, Bitmap bitmap) {
        // The marker view shows the name and rating. Its zIndex stores the agent id, so a working
        // agent with id -1 would be handled as busy by the marker click listener.
        LatLng ll = new LatLng(agent.getPy(), agent.getPx());
        // 标记
        View view = LayoutInflater.from(this).inflate(
                R.layout.overlay_driver, null);
        CircleImageView img = (CircleImageView) view
                .findViewById(R.id.img_driver);
        TextView nameView = (TextView) view.findViewById(R.id.tv_name);
        RatingBar scoreView = (RatingBar) view.findViewById(R.id.pb_score);
        nameView.setText(agent.getAgentname());
        double score = agent.getScore();
        // Scores are divided by 20 to get stars; for example, a score of 90 gives a rating of 4.5.
        scoreView.setRating((float) score / 20);
        scoreView.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        } else {
            img.setImageResource(R.drawable.default_driver);
        }
            BitmapDescriptor custom = BitmapDescriptorFactory.fromView(view);
        mListBD.add(custom);

            MarkerOptions option = new MarkerOptions().position(ll).icon(custom)
                    .title(agent.getAgentname()).zIndex(agent.getAgentid());// zIndex存放司机id，点击标记时据此显示司机
            // 在地图上添加
            if (mBaiduMap != null)
                mBaiduMap.addOverlay(option);
    }

    /** 添加代驾司机到地图 */
    private void showAgentData() {

        // Clears every overlay and only then recycles the old icons, so no drawn marker still uses
        // a freed bitmap. It then draws busy agents, gives each working agent a distance to
        // mLatLng, sorts by it, plans a route from the nearest and rebuilds the pager. The route
        // result returns later as message 5.
        if (mBaiduMap == null) {
            return;
        }
        if (mBaiduMap != null) {
            // 清除所有Marker等Overlay
            mBaiduMap.clear();
        }
        if (mListBD != null) {
            recycleBD();
        }
        if (mListBusyAgent != null && mListBusyAgent.size() > 0) {
            for (AgentEntity agent : mListBusyAgent) {
                getBusyAgentView(agent);
            }
        }

        if (mListWorkAgent != null && mListWorkAgent.size() > 0) {
            for (AgentEntity agent : mListWorkAgent) {
                // The distance is stored on the entity so the comparator can sort by it.
                double distance = MainUtil.calcDistance(mLatLng, new LatLng(
                        agent.getPy(), agent.getPx()));
                agent.setDistance(distance);
                getWorkAgentView(agent);
            }
            // **********************计算路程************************
            Comparator<AgentEntity> cp = new AgentComparatorByDistance();
            // The comparator truncates the difference to int, so agents less than one unit apart
            // compare equal and, since Collections.sort is stable, keep their fetched order.
            Collections.sort(mListWorkAgent, cp);
            if (mListWorkAgent.size() > 0) {
                // The route runs from the nearest agent to the order point;
                // onGetDrivingRouteResult turns its length into an arrival estimate.
                PlanNode stNode = PlanNode.withLocation(new LatLng(mListWorkAgent.get(0).getPy(), mListWorkAgent.get(0).getPx())); // 设置起点
                PlanNode enNode = PlanNode.withLocation(mLatLng);// 设置终点

                mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
                        .to(enNode));
                // The list is non-empty here, so a fresh adapter is attached and the indicator
                // rebound.
                initDriverPager();

            }
        } else {
            loadEndView("附近没有师傅", false);
        }

    }

    /**
     * Recycles every tracked icon and empties the list, so calling it twice does not recycle
     * anything twice.
     */
    private void recycleBD() {
        if (mListBD != null) {
            for (BitmapDescriptor bitmapDescriptor : mListBD) {
                bitmapDescriptor.recycle();
            }
            mListBD.clear();
        }
    }

    @Override
    protected void onPause() {
        // MapView follows the activity lifecycle through onPause, onResume and onDestroy.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        // Reloads the stored user on resume, so coming back from the login screen picks up the new
        // login.
        if (HFUtils.getLoginUserId(this) == 0) {
            new UserUtil().loadLocalUserInfo(getApplicationContext());
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops location polling and frees bitmaps. mMapView and mBaiduMap are then nulled, which
        // the location listener and the marker-drawing methods check for callbacks that arrive
        // late.
        super.onDestroy();

        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
        if (location != null) {
            location.recycle();
        }
        recycleBD();

        mMapView.onDestroy();
        mMapView = null;
        mBaiduMap = null;
    }

    /** 显示司机列表 */
    private Boolean showDriver(int AgentId) {
        // Opens the panel with an animation when it is hidden and returns true only in that case.
        // The adapter is then refreshed, and the page whose agent id matches is selected if the
        // adapter has that many pages.
        boolean isShow = false;
        if (ll_driver != null) {
            if (ll_driver.getVisibility() == View.GONE) {
                isShow = true;
                ll_driver.setVisibility(View.VISIBLE);
                ll_driver.setAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.anim_driver_open));
            }
            lvp_driver.getAdapter().notifyDataSetChanged();
            if (lvp_driver.getAdapter() == null || mListWorkAgent == null) return isShow;
            for (int i = 0; i < mListWorkAgent.size(); i++) {
                if (AgentId == mListWorkAgent.get(i).getAgentid()
                        && lvp_driver.getAdapter().getCount() > i) {
                    lvp_driver.setCurrentItem(i);
                    double lon = mListWorkAgent.get(i).getPx();
                    double lat = mListWorkAgent.get(i).getPy();
                }
            }
        }
        return isShow;
    }

    /** 隐藏司机列表 */
    private Boolean hideDriver() {
        // Returns true only when the panel was visible and has now been hidden; onKeyDown uses
        // this to decide whether back is consumed.
        boolean isHide = false;
        if (ll_driver != null) {
            if (ll_driver.getVisibility() == View.VISIBLE) {
                isHide = true;
                ll_driver.setVisibility(View.GONE);
                ll_driver.setAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.anim_driver_close));
            }
        }
        return isHide;
    }

    /**
     * Created during activity construction on the main thread, so every message is handled on the
     * UI thread. Codes: 0 is the agent list, 5 the route distance, 401 a failure, 12 the
     * current-order reply.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // The unchecked cast relies on message 0 always carrying the list from
                    // LoadNearByAgentList.
                    mListAgent = (List<AgentEntity>) msg.obj;
                    mListWorkAgent.clear();
                    mListBusyAgent.clear();

                    if (mListAgent != null) {
                        for (AgentEntity agent : mListAgent) {
                            // Only Working agents go to the pager and can be booked; Busying and
                            // Abnormal agents are drawn as busy, and any other status is left off
                            // the map.
                            if (agent.getWorkingstatus() == WorkingStatusEnum.Working) {
                                mListWorkAgent.add(agent);
                            } else if (agent.getWorkingstatus() == WorkingStatusEnum.Busying
                                    || agent.getWorkingstatus() == WorkingStatusEnum.Abnormal) {
                                mListBusyAgent.add(agent);
                            }
                        }
                    }
                    showAgentData();
                    break;
                case 5:
                    // Names the nearest working agent, the start of the route just planned.
                    String agentname = mListWorkAgent.get(0).getAgentname()
                            .trim();
                    // msg.obj is the Double total from onGetDrivingRouteResult, read back through
                    // its string form.
                    double distdst = Double.valueOf(msg.obj.toString());
                    // Example: a total of 250 gives the arriving-now text. A total whose time text
                    // contains 小时 (hour) gives the fixed about-an-hour text; anything else is
                    // inserted as an estimated time.
                    if (distdst < 300) {

                        loadEndView(agentname + "将马上到达", true);
                    } else {
                        String caculate_distst = MainUtil
                                .calcDistanceToTime(distdst);
                        if (caculate_distst.contains("小时")) {
                            loadEndView(agentname + "预计一小时后到达", true);
                        } else {
                            loadEndView(
                                    agentname + "预计" + caculate_distst + "左右到达",
                                    true);
                        }
                    }
                    break;
                case 401:// 获取不到司机
                    loadEndView("网络异常", false);
                    break;

                case 12:
                    if (result!=null) {
                        // The reply is "id|text". For "123|abc", indexOf gives 3 and the length 7
                        // is not 4, so "abc" is shown and myOrderId becomes 123. For "123|", the
                        // length 4 equals 3 + 1, so the banner is hidden.
                        if(result.length()==result.indexOf("|")+1){
                            washorder.setVisibility(View.GONE);
                        }
                        else{
                            washorder.setVisibility(View.VISIBLE);
                            washorder.setText(result.substring(result.indexOf("|")+1,result.length()));
                        }
                        String idStr=result.substring(0,result.indexOf("|"));
                        myOrderId=Long.valueOf(idStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 计算规划路线的距离
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Any result other than NO_ERROR, a null result included, becomes message 401 and the
        // network-error text.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            mHandler.sendEmptyMessage(401);
            return;
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            mHandler.sendEmptyMessage(401);
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is used.
            DrivingRouteLine route = result.getRouteLines().get(0);
            List<DrivingRouteLine.DrivingStep> list = route.getAllStep();
            double a = 0;
            // Sums the straight-line distance from entrance to exit of each step, not the road
            // length; steps of 400 and 600 give 1000.
            for (DrivingRouteLine.DrivingStep step : list) {
                LatLng startNode = step.getEntrance().getLocation();
                LatLng endNode = step.getExit().getLocation();
                double b = MainUtil.calcDistance(startNode, endNode);
                a += b;
            }
            Message msg = new Message();
            msg.what = 5;
            msg.obj = a;
            System.out.println("计算规划距离：===============" + a);
            // The total goes through mHandler, so loadEndView runs on the UI thread.
            mHandler.sendMessage(msg);

        }

    }

    /**
     * The remaining route callbacks are required by OnGetRoutePlanResultListener; only driving
     * searches are ever started here.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

    }

    /** 获取城市 */
    OnGetGeoCoderResultListener getGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Forward geocoding is never requested here, so this result is ignored.
            if (result != null) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A failed lookup shows an error text in the address label and leaves dcId and the
            // status message as they were.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                tv_address.setText("抱歉，未能找到对应地址");
                return;
            }
            // Only an address longer than 8 characters is shown and updates dcId. A shorter one
            // still ends loading, but the placeholder address and the previous dcId remain.
            if (result.getAddress().toString().length() > 8) {
                tv_address.setText(result.getAddress().toString());
                dcId = result.getAddressDetail().district.toString();
               loadEndView("请拖动至当前爱车位置", true);
            } else {
                loadEndView("请拖动至当前爱车位置", false);
            }
        }
    };

    private class DriverPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count comes from the live list, so a refresh after message 0 rebuilds the page
            // count.
            return mListWorkAgent == null ? 0 : mListWorkAgent.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so
            // showDriver always sees current agent data.
            return POSITION_NONE;// 刷新UI
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(DrivingActivity.this).inflate(
                    R.layout.view_list_driver_detail, null);
            // A position beyond the current list yields an empty page instead of an exception.
            if (mListWorkAgent != null && mListWorkAgent.size() > position) {
                AgentEntity agent = mListWorkAgent.get(position);
                CircleImageView img_driver = (CircleImageView) view
                        .findViewById(R.id.nearby_image);
                TextView tv_name = (TextView) view.findViewById(R.id.nearby_name);
                RatingBar pb_score = (RatingBar) view
                        .findViewById(R.id.nearby_star);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                TextView tv_distance = (TextView) view
                        .findViewById(R.id.tv_distance);
                TextView tv_driveCount = (TextView) view
                        .findViewById(R.id.tv_driveCount);
                Button btn_calldriverself = (Button) view
                        .findViewById(R.id.btn_calldriverself);

                // With no image name, or the literal "NULL", the layout's default picture stays;
                // otherwise the image loads into the view asynchronously.
                if (TextUtils.isEmpty(agent.getImgfilename())
                        || agent.getImgfilename().equals("NULL")) {
                } else {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(Global.Host + "image/agent/s/"
                            + agent.getImgfilename(), img_driver);
                }
                tv_name.setText(agent.getAgentname().trim());
                double score = agent.getScore();
                pb_score.setRating((float) score / 20); // 获得当前级别
                LatLng lng = new LatLng(agent.getPy(), agent.getPx());
                // Time and distance are recomputed from the current mLatLng each time a page is
                // built, not taken from the stored sort distance.
                double distance = MainUtil.calcDistance(mLatLng, lng);
                tv_time.setText(MainUtil.calcDistanceToTime(distance));
                tv_distance.setText(MainUtil.calcDistanceToString(distance));
                // The service count is shown with the 次 (times) suffix.
                tv_driveCount.setText(agent.getServicecount() + "次");

                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lp);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size is checked again at click time, because the list may have been
                        // rebuilt since this page was created.
                        if (mListWorkAgent != null
                                && mListWorkAgent.size() > position) {
                            showAgentDetail(mListWorkAgent.get(position)
                                    .getAgentid());
                        }
                    }
                });
                btn_calldriverself.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (mListWorkAgent != null
                                && mListWorkAgent.size() > position) {
                            callDriver(mListWorkAgent.get(position).getAgentid());
                        }
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view added in instantiateItem.
            container.removeView((View) object);
        }
    }

    @SuppressWarnings("rawtypes")
    private class AgentComparatorByDistance implements Comparator {
        public int compare(Object object1, Object object2) {
            AgentEntity agent1 = (AgentEntity) object1;
            AgentEntity agent2 = (AgentEntity) object2;
            // Example: distances 120.7 and 50.2 give 70 (the first sorts later); 10.6 and 10.0
            // give 0 and count as equal.
            return (int) (agent1.getDistance() - agent2.getDistance());
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // Redraws the container while pages move, so the pages beside the current one are
            // repainted during the scroll.
            if (ll_driver != null)
                ll_driver.invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageSelected(int i) {
        }
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Callbacks that arrive after onDestroy, when mMapView is null, are dropped.
            if (location == null || mMapView == null) {
                return;
            }
            if (location != null) {
                // dcId is taken from every callback, including fixes rejected just below.
                dcId = location.getDistrict();
            }
            int errorCode = location.getLocType();
            // A type code of 62, a zero latitude or a Double.MIN_VALUE latitude is rejected and
            // polling continues.
            if (errorCode == 62 || location.getLatitude() == 0
                    || location.getLatitude() == Double.MIN_VALUE) {
                return;
            } else {
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .direction(100).longitude(location.getLongitude())
                        .build();
                // Feeds the fix to the location layer that initMap enabled.
                mBaiduMap.setMyLocationData(locData);

                if (isFirstLoc) {
                    isFirstLoc = false;
                    // Sets the order point to the first fix, so later fetches and orders use it
                    // until the map is moved.
                    mLatLng = new LatLng(location.getLatitude(), location
                            .getLongitude());
                    MapStatusUpdate mUpdate = MapStatusUpdateFactory
                            .newLatLng(mLatLng);
                    if (mBaiduMap != null) {
                        mBaiduMap.animateMapStatus(mUpdate);
                    }
                }

                // Polling stops after the first accepted fix, so locData and the locate button
                // keep that one position from then on.
                if (mLocClient != null && mLocClient.isStarted()) {
                    mLocClient.stop();
                }
            }
        }
    }

    /**
     * 地图标记点击事件
     */
    BaiduMap.OnMarkerClickListener MyMarkerClickListener = new BaiduMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {

            // The zIndex holds an agent id for working markers and -1 for busy ones, as set in the
            // two marker-drawing methods.
            int id = marker.getZIndex();
            if (id == -1) {
                // A duration of 0 is Toast.LENGTH_SHORT. The event is consumed in both branches by
                // returning true.
                Toast.makeText(DrivingActivity.this,
                        marker.getTitle() + "正在为客人代驾", 0).show();
            } else {
                showDriver(id);
            }
            return true;
        }
    };

    BaiduMap.OnMapLoadedCallback MyMapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {

        @Override
        public void onMapLoaded() {
            // Without a projection the corners stay null, and getAgentData returns at once.
            if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
                left = DrivingActivity.this.getLeft();
                right = DrivingActivity.this.getRight();
                // Half-extents of the visible area are taken as half the span between the two
                // corners, so they do not wait for a first location fix; later map moves rebuild
                // left and right symmetrically around the new centre with these deltas. The names
                // are swapped: mapXLenth holds a latitude delta and mapYLenth a longitude delta.
                mapXLenth = (right.latitude - left.latitude) / 2;
                mapYLenth = (right.longitude - left.longitude) / 2;
            }
            // The first fetch of agents and of the current order happens here, once the map has
            // loaded.
            getAgentData();
            getdriverorder();
        }
    };

    BaiduMap.OnMapStatusChangeListener MyMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus status) {
            // Any map movement closes the driver panel.
            hideDriver();
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            if (mBaiduMap.getProjection() != null) {
                // The box keeps the degree size measured at load, recentred on the new target.
                // Example: target (30.00, 120.00) with deltas 0.05 and 0.07 gives left (29.95,
                // 119.93) and right (30.05, 120.07).
                left = new LatLng(status.target.latitude - mapXLenth,
                        status.target.longitude - mapYLenth);
                right = new LatLng(status.target.latitude + mapXLenth,
                        status.target.longitude + mapYLenth);
            }
            AnimateUtil.jump15View(iv_center);

            // The order point follows the map centre once the move ends.
            mLatLng = new LatLng(status.target.latitude,
                    status.target.longitude);

            loadIngView();
            getAgentData();
            getdriverorder();
        }

        @Override
        public void onMapStatusChange(MapStatus status) {

            // Called repeatedly during a move, it keeps the drag state shown until
            // onMapStatusChangeFinish.
            loadStartView();
        }

        // This overload with a reason code is a no-op; only the single-argument start closes the
        // panel.
        @Override
        public void onMapStatusChangeStart(MapStatus arg0, int reason) {
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result without an intent, such as a cancelled picker, changes nothing.
        if (intent == null)
            return;
        switch (requestCode) {
            case 97:
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // getDouble returns 0.0 for a missing key, so a bundle without coordinates
                    // would move the map to 0,0.
                    py = extras.getDouble("py");
                    px = extras.getDouble("px");
                    mLatLng = new LatLng(py, px);
                    refreshMap();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Centres the map on the picked point at zoom 13, registers the load callback again and
     * reverse-geocodes the new point to refresh the address and dcId.
     */
    private void refreshMap() {
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        if (mLatLng != null) {
            MapStatusUpdate u3 = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(mLatLng)
                            .zoom(13.0f).build());
            mBaiduMap.setMapStatus(u3);
        } else {
            MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(13);
            mBaiduMap.setMapStatus(u1);
        }
        mBaiduMap.setOnMapLoadedCallback(MyMapLoadedCallback);

        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
    }

    /**
     * BaseActivity's init and refresh hooks have empty bodies here; all setup runs from onCreate.
     */
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult arg0) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult arg0) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult arg0) {

    }
}
