/*
 * Shows a map for booking a car wash and keeps an address label in sync with wherever the user
 * pans. It centres an AMap view on a converted global position and reverse-geocodes the camera
 * target to fill that label. When the camera stops, it asks a web service whether that position is
 * valid. Worker threads call CarCoolWebServiceUtil for the user's cars, wash label items, wash
 * projects, nearby agents and ads, and post each result to mHandler, which updates views and the
 * shared lists on the main thread. The validity result in cWash enables or disables the booking
 * button and picks which agent fetch runs. Addresses chosen elsewhere arrive as AddressEvent2
 * through EventBus, registered in onCreate and unregistered in onDestroy.
 */
package com.android.ui.wash;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.AgentEntity;
import com.android.entity.AgentTypeEnum;
import com.android.entity.AppADEntity;
import com.android.entity.CarWashingEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.OrderTypeEnum;
import com.android.entity.WashProjectlInfoEntity;
import com.android.entity.WorkingStatusEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.logic.CarApplication;
import com.android.map.MapUtils;
import com.android.map.ViewPoiOverlay;
import com.android.map.ViewPoiOverlay2;
import com.android.module.util.HFUtils;
import com.android.module.util.JumpTool;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.LoginActivity;
import com.android.ui.MyCarAddActivity;
import com.android.ui.MyCarSelectActivity;
import com.android.ui.OrderAddressSelect;
import com.android.ui.WashCarService;
import com.android.ui.coupon.CardGifActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarWashActivity
        extends BaseActivity implements OnClickListener {
    boolean isFirstInit = true;
    LinearLayout carwashing_loc, carwashing_linear, carwashing_memo_linear, carwashing_sc_linear;
    TextView carwashing_memo1;
    LinearLayout ll_tishi;
    RelativeLayout carwashing_top_linear;
    Button carwashing_back, carwashing_plate, carwashing_memo;
    Button carwashing_yuyue, carwashing_down;
    MapView mMapView;
    TextView tv_tishi ,tvweizhi;;
    private List<MyCarEntity> mMyCarList;
    private List<AgentEntity> mListAgent, mListWorkAgent, mListBusyAgent;
    private CarCoolWebServiceUtil mService;
    /**
     * mLatLng follows the camera target after every pan and is used for validity checks and
     * booking, while mLatLng1 keeps the converted home position that the location button returns
     * to; only handlerEvent and initMap set mLatLng1.
     */
    private LatLng mLatLng, mLatLng1;
    private AMap aMap;
    private GeocodeSearch mGeoCoder;

    public static int myCarId;
    private List<CarWashingEntity> iList;
    /**
     * The chosen label item; LOADITEM sets it to the first loaded item only while it is null, and
     * tapping an item in showItem replaces it; both booking methods pass it on.
     */
    private CarWashingEntity iSelect;

    private MyCarEntity myCar;
    /**
     * Holds the last CheckPositionValidity_new result: 1 enables booking and runs loadAgent, any
     * other value disables booking and runs getAgent; loadWashItem maps 1 to the XiChe order type
     * and every other value to DaoDianXiChe.
     */
    private int cWash = 0;

    /**
     * These are the msg.what codes handled by mHandler, plus the literals 17 and 18 used by the ad
     * loaders; LOADWASHITEMERROR has no case there, so that message is dropped.
     */
    private final int LOADITEM = 1;
    private final int LOADITEMERROR = -1;
    private final int LOADMYCAR = 2;
    private final int CANWASH = 3;
    private final int LOADAGENT = 4;
    /**
     * SELECTMYCAR and ADDMYCAR are activity request codes read in onActivityResult, not handler
     * codes.
     */
    private final int SELECTMYCAR = 99;
    private final int ADDMYCAR = 909;
    private final int LOADAGENTLIST = 6;
    private final int LOADWASHITEM = 19;
    private final int LOADWASHITEMERROR = -19;
    /**
     * Last formatted address, set by the reverse-geocode listener or by an AddressEvent2, shown in
     * tvweizhi and passed to the home-wash booking screen.
     */
    private String address;
    private List<AppADEntity> adList;
    private List<AppADEntity> dialogAdList;
    private Dialog washDialog;
    private List<WashProjectlInfoEntity> washProjects;

    public void tveditclick() {
        OrderAddressSelect.actStart(this, OrderTypeEnum.Xiche_HOME);
    }
    /**
     * Runs on the main thread because of ThreadMode.MAIN. A one-second gate shared through
     * CarApplication.exitTime drops events that arrive within 1000 ms of the last accepted one:
     * with exitTime 5000, an event at 5800 is ignored and one at 6100 is taken. If the conversion
     * throws, the previous positions are kept and the camera moves back to the old mLatLng.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(AddressEvent2 msg) {
        try {
            if (System.currentTimeMillis() - CarApplication.exitTime > 1000) {
                CarApplication.exitTime = System.currentTimeMillis(); // 更新时间
                address = msg.address;
                try {
                    // The argument order matches initMap's call with Global.lat then Global.lon,
                    // so py is treated as latitude and px as longitude; the converted point is
                    // read from the result by the keys lat and lon.
                    Map<String, Double> ret = MapUtils.baidu2gaode(msg.py, msg.px);

                    mLatLng1 = new LatLng(ret.get("lat"), ret.get("lon"));
                    mLatLng = new LatLng(ret.get("lat"), ret.get("lon"));
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // CameraPosition takes target, zoom, tilt and bearing, so this shows zoom 14
                // tilted 30 degrees and facing north, the same framing initMap uses.
                CameraUpdate mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(mLatLng, 14, 30, 0));
                aMap.moveCamera(mUpdata);
                tvweizhi.setText(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Gate for home-wash booking, with the same three branches as adfa. A logged-in user
     * (loginUserId above 0) with a selected car goes to XicheShangmenActivity with longitude
     * before latitude plus the current address. A logged-in user without a car gets the car
     * picker, whose result sets myCar and reloads the items. Anyone else gets a toast and the
     * login screen.
     */
    public void adfa1() {
        if (Global.loginUserId > 0 && (myCar != null)) {
            // 可以预约
            XicheShangmenActivity.actStart(this, mLatLng.longitude, mLatLng.latitude, 0, iSelect, address, 0);

        } else if (Global.loginUserId > 0 && (myCar == null)) {
            Intent i = new Intent();
            i.setClass(CarWashActivity.this, MyCarSelectActivity.class);
            i.putExtra("selectcar", true);
            startActivityForResult(i, SELECTMYCAR);
        } else {
            Intent i = new Intent();
            Toast.makeText(CarWashActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            i.setClass(CarWashActivity.this, LoginActivity.class);
            startActivity(i);
        }
    }
    /**
     * Same login and car gate as adfa1, but a passing user goes to the in-store booking screen,
     * which gets no address argument.
     */
    public void adfa() {
        if (Global.loginUserId > 0 && (myCar != null)) {
            XicheDaodianActivity.actStart(this, mLatLng.longitude, mLatLng.latitude, iSelect, 0);

        } else if (Global.loginUserId > 0 && (myCar == null)) {
            Intent i = new Intent();
            i.setClass(CarWashActivity.this, MyCarSelectActivity.class);
            i.putExtra("selectcar", true);
            startActivityForResult(i, SELECTMYCAR);
        } else {
            Intent i = new Intent();
            Toast.makeText(CarWashActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            i.setClass(CarWashActivity.this, LoginActivity.class);
            startActivity(i);
        }
    }

    /**
     * Request code 0 is not checked in onRequestPermissionsResult, which reacts only to the
     * coarse-location entry among these five permissions.
     */
    public void getp() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE},
                0);
    }

    // 判断是否已经赋予权限
    private boolean checkWriteExternalStorage() {
        // Returns true only when both fine and coarse location are granted; storage and
        // phone-state permissions are not tested here, so onCreate asks for all five only when
        // location access is missing.
        Log.i("adiloglogloglog4551", "checkWriteExternalStorage1: " + checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        Log.i("adiloglogloglog4551", "checkWriteExternalStorage2: " + checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION));

        return checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * permissions and grantResults are parallel arrays walked by index. Granting coarse location
     * relaunches the whole app through AppUtils.relaunchApp, so the map restarts with location
     * available; denying it shows a long toast. Other entries are only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("adiloglogloglog455122", " permission is ");

        for (int i = 0, len = permissions.length; i < len; i++) {
            Log.i("adiloglogloglog4551", permissions[i] + " permission is " + grantResults[i]);

            String permission = permissions[i];
            if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // 判断运行时权限是否获取
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShort("请重新进入页面");
                    //关闭整个应用并重启
                    AppUtils.relaunchApp();
                } else {
                    // 如果拒绝则弹出提示
                    Toast.makeText(this, "您拒绝了位置权限，可能无法正常运行程序", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washing);
        // EventBus throws if the same subscriber registers twice, so registration is guarded by
        // isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The AMap privacy flags are set before the map view is found and created, because the
        // SDK's map and search classes check these flags.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        mMapView = findViewById(R.id.bmapView);

        ButterKnife.bind(this);
        // The MapView gets each lifecycle call forwarded: onCreate here, then onResume, onPause,
        // onSaveInstanceState and onDestroy in the matching overrides.
        mMapView.onCreate(savedInstanceState);
        mService = new CarCoolWebServiceUtil();
        Log.i("adiloglogloglog4551", "11:~ ");

        Log.i("adiloglogloglog4551", "checkWriteExternalStorage1: " + checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));

        // Only missing location permission triggers the request; the answer arrives later in
        // onRequestPermissionsResult while setup continues below.
        if (!checkWriteExternalStorage()) {
            getp();
        }
        // findView runs before the loaders because it creates the lists that the handler cases
        // clear and fill; initMap must run before any handler message that touches aMap.
        findView();
        initMap();
        initMyCar();
        loadAd();
        loadDialogAd();

    }

    /**
     * Lists are created empty here so handler cases can call clear and addAll on them; every click
     * goes to onClick, which dispatches by view id.
     */
    private void findView() {
        iList = new ArrayList<CarWashingEntity>();
        mMyCarList = new ArrayList<MyCarEntity>();
        mListAgent = new ArrayList<AgentEntity>();
        mListWorkAgent = new ArrayList<AgentEntity>();
        mListBusyAgent = new ArrayList<AgentEntity>();
        carwashing_back.setOnClickListener(this);
        carwashing_plate.setOnClickListener(this);
        carwashing_loc.setOnClickListener(this);
        carwashing_memo.setOnClickListener(this);
        carwashing_down.setOnClickListener(this);

    }

    /**
     * Created with no looper argument on the main thread, so it dispatches there; worker threads
     * hand results over through obtainMessage or sendEmptyMessage, and only this code touches
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADITEM:
                    // An existing selection is kept across reloads; showItem highlights by name,
                    // so an earlier pick still matches a same-named item in the new list.
                    if (iSelect == null)
                        iSelect = iList.get(0);
                    showItem();
                    break;
                case LOADITEMERROR:
                    // An empty or null item list starts another fetch right away, so retries go on
                    // until items arrive; an exception inside loadItem's thread posts nothing and
                    // ends the cycle.
                    loadItem();
                    break;
                case LOADMYCAR:
                    // The contents are replaced, not the list object, so other references to
                    // mMyCarList stay valid; a null or empty result leaves it empty, and setMyCar
                    // then clears myCar.
                    List<MyCarEntity> carList = (List<MyCarEntity>) msg.obj;
                    if (mMyCarList != null) {
                        mMyCarList.clear();
                    }
                    if (carList != null && carList.size() > 0) {
                        mMyCarList.addAll(carList);
                    }
                    setMyCar();
                    break;
                case CANWASH:
                    // Both branches fetch the same agent list; the enabled branch also refreshes
                    // the address through loadAgent and posts LOADAGENTLIST, while the disabled
                    // branch shows the ll_tishi hint, greys the button and posts LOADAGENT.
                    if (cWash == 1) {
                        ll_tishi.setVisibility(View.INVISIBLE);
                        carwashing_yuyue.setEnabled(true);
                        carwashing_yuyue.setTextColor(Color.WHITE);
                        carwashing_yuyue.setClickable(true);
                        carwashing_yuyue.setBackground(getResources().getDrawable(R.drawable.btn_123576));
                        loadAgent();

                    } else {
                        ll_tishi.setVisibility(View.VISIBLE);
                        carwashing_yuyue.setEnabled(false);
                        carwashing_yuyue.setClickable(false);
                        carwashing_yuyue.setTextColor(0xff999999);
                        carwashing_yuyue.setBackground(getResources().getDrawable(R.drawable.btn_yuanjiao112));
                        getAgent();
                    }

                    break;
                case LOADAGENT:
                case LOADAGENTLIST:
                    // Agents in the Ending state count as busy for LOADAGENTLIST, while LOADAGENT
                    // leaves them out.
                    mListAgent = (List<AgentEntity>) msg.obj;
                    mListWorkAgent.clear();
                    mListBusyAgent.clear();
                    if (mListAgent != null) {
                        for (AgentEntity a : mListAgent) {
                            if (a.getWorkingstatus() == WorkingStatusEnum.Working) {
                                mListWorkAgent.add(a);
                            } else if (a.getWorkingstatus() == WorkingStatusEnum.Busying || a.getWorkingstatus() == WorkingStatusEnum.Abnormal
                                    || (msg.what == LOADAGENTLIST && a.getWorkingstatus() == WorkingStatusEnum.Ending)) {
                                mListBusyAgent.add(a);
                            }

                        }
                    }
                    // Markers are redrawn only when at least one agent is working, and
                    // showAgentData is the only code that draws busy agents, so with no working
                    // agents the previous markers stay on the map.
                    if (mListWorkAgent.size() > 0)
                        showAgentData();
                    break;
                case LOADWASHITEM:
                    // Keeps only projects whose partner field is non-empty and swaps washProjects
                    // for a new list; three projects with one empty partner leave two.
                    List<WashProjectlInfoEntity> listw = new ArrayList<>();

                    for (int i = 0; i < washProjects.size(); i++) {
                        if (!washProjects.get(i).getCpartner().equals("")) {
                            listw.add(washProjects.get(i));
                        }
                    }
                    washProjects = new ArrayList<>();
                    washProjects.addAll(listw);

                    break;
                // Posted by loadAd once it has a non-empty ad list; rebuilds the ad strip inside
                // carwashing_sc_linear.
                case 17:
                    initTopLayout2(carwashing_sc_linear, adList);
                    break;
                // Posted by loadDialogAd once it has a non-empty popup list.
                case 18:

                    showDialogAd();
                    break;

            }
        }
    };

    /**
     * A null data intent, as when the picker is left with Back, skips both cases. For SELECTMYCAR
     * the plate gets a middle dot after its first two characters, so AB12345 shows as AB·12345,
     * without the trailing arrow that setMyCar adds; items then reload for the new car. ADDMYCAR
     * fetches the whole car list again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                case SELECTMYCAR:// 车牌选择成功后回调
                    Bundle b = data.getExtras();

                    myCar = b.getParcelable("car");
                    if (Global.loginUserId > 0) {
                        carwashing_plate.setText(myCar.getPlate().substring(0, 2) + "·"
                                + myCar.getPlate().substring(2, myCar.getPlate().length()));
                    } else {
                        carwashing_plate.setText("请先登录");
                    }
                    loadItem();
                    break;
                case ADDMYCAR:// 车牌添加成功后回调
                    initMyCar();
                    break;

            }
        }
    }

    /**
     * carwashing_back and carwashing_down both just finish the activity.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.carwashing_back:
                finish();
                break;
            case R.id.carwashing_plate:
                // 车牌切换
                if (mMyCarList == null || mMyCarList.size() <= 0) {
                    Intent i = new Intent();
                    i.setClass(CarWashActivity.this, MyCarAddActivity.class);
                    startActivityForResult(i, ADDMYCAR);

                } else {
                    Intent i = new Intent();
                    i.setClass(CarWashActivity.this, MyCarSelectActivity.class);
                    i.putExtra("selectcar", true);
                    startActivityForResult(i, SELECTMYCAR);

                }

                break;

            case R.id.carwashing_loc:
                // 定位按钮
                if (aMap != null) {
                    CameraUpdate mUpdata = CameraUpdateFactory
                            .newCameraPosition(new CameraPosition(mLatLng1, 18, 30, 0));
                    aMap.moveCamera(mUpdata);
                }
                break;

            case R.id.carwashing_memo:
                // 洗车服务说明
                Intent intent = new Intent(this, WashCarService.class);
                startActivity(intent);
                break;
            case R.id.carwashing_down:
                finish();

                break;

        }
    }

    /**
     * Zoom controls and zoom gestures are turned off, so users can only pan; each pan end drives a
     * reverse geocode and a validity check through the camera listener. The first data loads wait
     * for the map-loaded callback.
     */
    private void initMap() {
        aMap = mMapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // 2000 ms is the update interval of the location dot, which applies only in continuous
        // location mode.
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);

        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false);//禁止缩放控件
        mUiSettings.setZoomGesturesEnabled(false);//禁止手势缩放
        // 定位到Global中的位置信息
        try {
            // Both positions start from the same converted global point; afterwards only the
            // camera listener moves mLatLng, while mLatLng1 stays put.
            Map<String, Double> ret = MapUtils.baidu2gaode(Global.lat, Global.lon);
            mLatLng1 = new LatLng(ret.get("lat"), ret.get("lon"));
            mLatLng = new LatLng(ret.get("lat"), ret.get("lon"));
        } catch (Exception e) {
            e.printStackTrace();

        }
        CameraUpdate mUpdata = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(mLatLng, 14, 30, 0));
        aMap.moveCamera(mUpdata);
        try {
            // The GeocodeSearch constructor declares AMapException; the single instance is reused
            // for every reverse query here and in loadAgent, and all results come back to this
            // listener.
            mGeoCoder = new GeocodeSearch(this);
            mGeoCoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // A failed search (no network, a point without address) keeps the last address.
                    if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                        return;
                    }
                    // The formatted address is kept for the home-wash booking call and shown in
                    // tvweizhi; the setText is wrapped so a failure there does not affect the
                    // stored value.
                    address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    Log.i("adiloglogloglog1234", "onRegeocodeSearched: "+address);
                    try {

                        tvweizhi.setText(address);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });

        } catch (AMapException e) {
            e.printStackTrace();
        }
        // The three first loads start only once the map has loaded. Each runs on its own thread,
        // so their messages reach mHandler in no fixed order.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                Log.i("adfadfadsfd", "onMapLoaded: ");
                loadItem();
                isCarWash();
                loadWashItem();
            }
        });

        // Every completed pan updates mLatLng, queries an address within 200 metres in AMap
        // coordinates, and re-checks wash validity, so each pan sends two network requests.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition arg0) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition arg0) {

                // A copy of the camera target becomes the current position used by isCarWash,
                // loadAgent and both booking methods.
                mLatLng = new LatLng(arg0.target.latitude, arg0.target.longitude);
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mLatLng.latitude,
                        mLatLng.longitude), 200, GeocodeSearch.AMAP);
                mGeoCoder.getFromLocationAsyn(query);
                isCarWash();
            }
        });
    }

    /**
     * Called from onCreate, from onResume while no car is selected, and after adding a car; the
     * fetch runs off the main thread, and only the handler updates the list.
     */
    private void initMyCar() {
        new Thread() {

            public void run() {
                try {

                    List<MyCarEntity> list = mService.LoadMyCarList(Global.loginUserId);
                    // The shared list is cleared and refilled by the handler on the UI thread,
                    // where setMyCar and onClick read it.
                    // LOADMYCAR is posted even when the fetch returns nothing, so setMyCar can
                    // reset myCar to null.
                    mHandler.obtainMessage(LOADMYCAR, list).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    //加载平台卡页面
    public void adf() {
        Intent i = new Intent(this, CardGifActivity.class);
        startActivity(i);
    }

    /**
     * Old rows are removed first so repeated ad messages do not stack duplicates; an exception
     * stops adding at that ad but keeps the rows already added.
     */
    private void initTopLayout2(LinearLayout linear, final List<AppADEntity> alist) {
        linear.removeAllViews();

        try {
            for (int i = 0; i < alist.size(); i++) {


                addTopLayout2(linear, alist.get(i), i);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each ad becomes one full-width row whose image Glide loads from the ad's image URL; tapping
     * it passes the ad's link to JumpTool.Jump.
     */
    private void addTopLayout2(LinearLayout linear, final AppADEntity bean, int col) {
        View v = LayoutInflater.from(this).inflate(R.layout.list_main_item, null);
        ImageView view = v.findViewById(R.id.pager_iv);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                JumpTool.Jump(CarWashActivity.this, "示例助手", bean.getCurl());

            }
        });

        Glide.with(this).load(bean.getCimgurl()).into(view);

        linear.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


    }

    /**
     * The popup is skipped when the saved title equals the first ad's title. Only tapping the
     * image saves that title; closing with the close button does not, so the same popup appears
     * again next time.
     */
    private void showDialogAd() {
        //如果本地已记录该弹窗，则不再显示
        if (!StringUtil.isEmpty(HFUtils.getWashMapTitle(this)) && HFUtils.getWashMapTitle(this).equals(dialogAdList.get(0).getCpatitle())) {
            return;
        }

        if (dialogAdList != null || dialogAdList.size() > 0) {
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888; the placeholder
            // covers loading, an empty URI and failure, and the image is cached in memory and on
            // disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.detail_noimg_bg)
                    .showImageForEmptyUri(R.drawable.detail_noimg_bg)
                    .showImageOnFail(R.drawable.detail_noimg_bg)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            // requestWindowFeature is called before setContentView, as Android requires for window
            // features.
            washDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
            View view = LayoutInflater.from(this).inflate(R.layout.item_wash_map_dialog, null);
            washDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            ImageView content = view.findViewById(R.id.item_wash_map_dialog_img);
            ImageView close = view.findViewById(R.id.ivclose);
            close.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    washDialog.dismiss();
                }
            });
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Saving the title here is what suppresses later popups with the same title;
                    // the tap only records it and closes the dialog.
                    HFUtils.putWashMapTitle(CarWashActivity.this, dialogAdList.get(0).getCpatitle());
                    washDialog.dismiss();

                }
            });

            // The image URL is Global.Host plus a fixed path and the first ad's file name; the
            // listener callbacks only log.
            ImageLoader.getInstance().displayImage(Global.Host + "image/photoad/l/" + dialogAdList.get(0).getCimgfilename(), content, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    Log.d("11", "11");
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Log.d("22", "22");

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    Log.d("33", "33");

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    Log.d("44", "44");

                }
            });
            washDialog.setContentView(view);

            washDialog.show();
        }

    }

    /**
     * aMap.clear removes every marker, overlays included, before the lists are redrawn: busy
     * agents through ViewPoiOverlay2 first, then working agents through ViewPoiOverlay. PoiItem
     * points take py as latitude and px as longitude.
     */
    private void showAgentData() {

        if (aMap == null) return;
        if (aMap != null) {

            aMap.clear();
        }
        if (mListBusyAgent != null && mListBusyAgent.size() > 0) {
            ArrayList<PoiItem> items = new ArrayList<>();
            for (int i = 0; i < mListBusyAgent.size(); i++) {
                final AgentEntity bean = mListBusyAgent.get(i);
                PoiItem poiItem = new PoiItem(bean.getAgentcode(), new LatLonPoint(bean.getPy(), bean.getPx()), bean.getAgentname(), bean.getAddress());
                items.add(poiItem);
            }

            Log.i("adiloglogloglog1111", "showAgentData1: " + (aMap == null));
            ViewPoiOverlay2 poiOverlay = new ViewPoiOverlay2(aMap, items, mListBusyAgent, CarWashActivity.this);
            poiOverlay.addToMap();

        }
        Log.i("adiloglogloglog1111", "showAgentData2: " + (aMap == null));
        if (mListWorkAgent != null && mListWorkAgent.size() > 0) {
            ArrayList<PoiItem> items = new ArrayList<>();
            for (int i = 0; i < mListWorkAgent.size(); i++) {
                final AgentEntity bean = mListWorkAgent.get(i);

                // Glide loads each agent's small image asynchronously and stores it in
                // bean.bitmap1 when ready, so the field is filled some time after this loop has
                // started the request.
                Glide.with(this).asBitmap()
                        .load(Global.Host + "image/agent/s/" + bean.getImgfilename()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bean.bitmap1 = resource;
                    }

                });

                PoiItem poiItem = new PoiItem(bean.getAgentcode(), new LatLonPoint(bean.getPy(), bean.getPx()), bean.getAgentname(), bean.getAddress());
                items.add(poiItem);
            }
            Log.i("adiloglogloglog1111", "showAgentData3: " + (aMap == null));
            ViewPoiOverlay poiOverlay = new ViewPoiOverlay(aMap, items, mListWorkAgent, CarWashActivity.this);
            poiOverlay.addToMap();
        }

    }

    /**
     * myCar is cleared first and then set to the entry whose getBselected is TRUE; if several
     * match, the last one wins. When none matches, the plate button keeps its old text.
     */
    private void setMyCar() {
        myCar = null;

        if (mMyCarList == null) return;
        for (int i = 0; i < mMyCarList.size(); i++) {
            if (mMyCarList.get(i) != null && (mMyCarList.get(i).getBselected().equals("TRUE"))) {

                myCar = mMyCarList.get(i);
            }
        }
        if (myCar != null) {
            carwashing_plate.setText(myCar.getPlate().substring(0, 2) + "·"
                    + myCar.getPlate().substring(2, myCar.getPlate().length()) + " >");

        }

    }

    /**
     * Rebuilds the item row from iList. The memo line joins the non-empty memo fields that are not
     * the text NULL, each followed by a semicolon, so memos wax and dry give wax;dry;. The memo
     * area is hidden when nothing is selected.
     */
    private void showItem() {
        carwashing_linear.removeAllViews();
        if (iSelect == null) {
            carwashing_memo_linear.setVisibility(View.GONE);

        } else {
            carwashing_memo_linear.setVisibility(View.VISIBLE);
            String remark = "";
            if ((iSelect.getCmemo0() != null) && (!iSelect.getCmemo0().equals("")) && (!iSelect.getCmemo0().equals("NULL"))) {
                remark += iSelect.getCmemo0() + ";";

            }
            if ((iSelect.getCmemo1() != null) && (!iSelect.getCmemo1().equals("")) && (!iSelect.getCmemo1().equals("NULL"))) {
                remark += iSelect.getCmemo1() + ";";

            }

            if ((iSelect.getCmemo2() != null) && (!iSelect.getCmemo2().equals("")) && (!iSelect.getCmemo2().equals("NULL"))) {
                remark += iSelect.getCmemo2() + ";";

            }
            if (!TextUtils.isEmpty(remark)) {
                carwashing_memo1.setVisibility(View.VISIBLE);
                carwashing_memo1.setText(remark);
            } else {
                carwashing_memo1.setVisibility(View.GONE);
            }

        }
        // The loop stops at the first null entry instead of skipping it, so items after a null are
        // not shown.
        for (int i = 0; (i < iList.size()) && (iList.get(i) != null); i++) {
            final View v = View.inflate(this, R.layout.item_carwashing_item, null);
            TextView tv = v.findViewById(R.id.carwashing_item);
            final int p = i;

            String text = iList.get(i).getCexpname();

            // The chosen item is matched by name and drawn fully opaque; the others use alpha
            // 0xAA, about 67 percent.
            if (TextUtils.equals(iList.get(i).getCexpname(), iSelect.getCexpname())) {
                tv.setText(text);
                tv.setTextColor(0xFFFFFFFF);
            } else {
                tv.setText(text);
                tv.setTextColor(0xAAFFFFFF);
            }

            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping an item selects it and redraws the whole row, which moves the
                    // highlight.
                    iSelect = iList.get(p);
                    showItem();
                }
            });
            carwashing_linear.addView(v);
        }

    }

    /**
     * Runs only when a car is selected. cWash picks the order type: 1 gives XiChe, and both the 2
     * branch and the fallback request DaoDianXiChe. washProjects is written on the worker thread
     * and filtered later on the main thread by LOADWASHITEM.
     */
    private void loadWashItem() {
        if (myCar != null) {
            new Thread() {

                public void run() {
                    try {
                        if (cWash == 1) {
                            washProjects = mService.LoadExpenseItem_Washing(OrderTypeEnum.XiChe.getIndex(),
                                    HFUtils.getLoginUserId(CarWashActivity.this), myCar.getPlate());
                        } else if (cWash == 2) {
                            washProjects = mService.LoadExpenseItem_Washing(OrderTypeEnum.DaoDianXiChe.getIndex(),
                                    HFUtils.getLoginUserId(CarWashActivity.this), myCar.getPlate());

                        } else {
                            washProjects = mService.LoadExpenseItem_Washing(OrderTypeEnum.DaoDianXiChe.getIndex(),
                                    HFUtils.getLoginUserId(CarWashActivity.this), myCar.getPlate());

                        }


                        if (washProjects.size() > 0) {
                            mHandler.sendEmptyMessage(LOADWASHITEM);
                        } else {
                            mHandler.sendEmptyMessage(LOADWASHITEMERROR);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }.start();

        }

    }

    /**
     * The service gets the XiChe type index, then longitude before latitude. cWash is written
     * before CANWASH is posted, so the handler reads the new value; mLatLng is read when the
     * thread runs, not when the method is called.
     */
    private void isCarWash() {
        new Thread() {

            public void run() {
                try {
                    cWash = mService.CheckPositionValidity_new(OrderTypeEnum.XiChe.getIndex(), mLatLng.longitude,
                            mLatLng.latitude);

                    mHandler.sendEmptyMessage(CANWASH);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Replaces iList from the worker thread and then posts LOADITEM or LOADITEMERROR; it is called
     * after the map loads, after a car is chosen, and on each error retry.
     */
    private void loadItem() {
        new Thread() {

            public void run() {
                try {
                    iList = mService.LoadLabelItemInMap(OrderTypeEnum.XiChe.getIndex(), Global.loginUserId);
                    if (iList != null && iList.size() > 0) {
                        mHandler.sendEmptyMessage(LOADITEM);
                    } else {
                        mHandler.sendEmptyMessage(LOADITEMERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed and both references are nulled; with aMap null, a late agent
        // message returns early in showAgentData and the location button does nothing.
        mMapView.onDestroy();
        mMapView = null;
        aMap = null;
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These clear ImageLoader's shared singleton caches, so the popup image is downloaded
        // again when the page next opens.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * Before fetching agents, it refreshes the address label with a reverse geocode of the current
     * position; the agent query itself does not use that position.
     */
    private void loadAgent() {
        if (mLatLng != null) {
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mLatLng.latitude,
                    mLatLng.longitude), 200, GeocodeSearch.AMAP);
            mGeoCoder.getFromLocationAsyn(query);

        }
        Log.i("adfadfadsfd", "loadAgent: 1");
        new Thread() {

            public void run() {
                try {

                    // Passing zeros for every position argument means the agent list does not
                    // depend on the camera. showAgentData reads the lists on the UI thread, so
                    // the result is handed to LOADAGENTLIST, which sorts it into them there.
                    List<AgentEntity> list = mService.LoadNearByAgentList(0, 0, 0, 0, AgentTypeEnum.XiChe);
                    mHandler.obtainMessage(LOADAGENTLIST, list).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    @Override
    public void init() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);

    }

    /**
     * While no car is selected, every resume retries the car fetch, for example after returning
     * from the login screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();// 重新绘制加载地图

        if (myCar == null) {
            initMyCar();
        }
    }

    @Override
    public void refresh(Object... param) {

    }

    @Override
    protected void onStart() {
        // isFirstInit is set to false only once the map and a position exist, before super.onStart
        // runs.
        if (aMap != null && mLatLng != null) {
            isFirstInit = false;


        }

        super.onStart();
    }

    /**
     * A fresh empty list is created before the thread starts, so showDialogAd never sees a stale
     * list object. When the stored city id is the fixed unselected-city text, city 1 is queried;
     * otherwise the id is parsed with Integer.valueOf. Only a non-empty result fills the list and
     * posts 18.
     */
    private void loadDialogAd() {
        dialogAdList = new ArrayList<>();
        if (HFUtils.getCityId(this).equals("未选城市")) {

            new Thread() {
                @Override
                public void run() {
                    try {
                        List<AppADEntity> list = mService.LoadAppPhotoADList("洗车地图页弹窗", 1);

                        if (list != null && list.size() != 0) {
                            dialogAdList.clear();
                            dialogAdList.addAll(list);

                            mHandler.sendEmptyMessage(18);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }.start();
        } else {

            new Thread() {
                @Override
                public void run() {
                    try {
                        List<AppADEntity> list = mService.LoadAppPhotoADList("洗车地图页弹窗", Integer.valueOf(HFUtils.getCityId(CarWashActivity.this)));

                        if (list != null && list.size() != 0) {
                            dialogAdList.clear();
                            dialogAdList.addAll(list);

                            mHandler.sendEmptyMessage(18);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }.start();

        }
    }

    /**
     * Works like loadDialogAd for the map's drop-down ad slot, posting 17 when ads arrive; city 1
     * is used when no city is stored.
     */
    private void loadAd() {
        adList = new ArrayList<>();

        if (HFUtils.getCityId(this).equals("未选城市")) {

            new Thread() {
                @Override
                public void run() {
                    try {

                        List<AppADEntity> list = mService.LoadAppPhotoADList("洗车地图下拉广告位", 1);

                        if (list != null && list.size() != 0) {
                            adList.clear();
                            adList.addAll(list);

                            mHandler.sendEmptyMessage(17);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }.start();
        } else {

            new Thread() {
                @Override
                public void run() {
                    try {
                        List<AppADEntity> list = mService.LoadAppPhotoADList("洗车地图下拉广告位", Integer.valueOf(HFUtils.getCityId(CarWashActivity.this)));

                        if (list != null && list.size() != 0) {
                            adList.clear();
                            adList.addAll(list);

                            mHandler.sendEmptyMessage(17);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }.start();

        }
    }

    private void getAgent() {
        new Thread() {

            public void run() {
                try {

                    // This is the same agent fetch as loadAgent, without the geocode refresh;
                    // LOADAGENT sorts the result into the lists on the UI thread.
                    List<AgentEntity> list = mService.LoadNearByAgentList(0, 0, 0, 0, AgentTypeEnum.XiChe);
                    mHandler.obtainMessage(LOADAGENT, list).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
