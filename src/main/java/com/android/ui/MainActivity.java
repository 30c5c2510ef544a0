/*
 * Drives the home screen. It starts a set of worker threads that fetch banner ads, service tiles,
 * hot services, goods, nearby agents, marquee messages, car status and popup ads. Each thread
 * fills a shared list and then posts a code to mHandler, which draws the result on the main
 * thread. Most taps on tiles, the banner, the marquees and EventBus events lead into intentTo,
 * which maps a keyword or web address to a target screen and checks for a login first. Car data is
 * read from local storage and the server on every resume. A chain of popups runs in order: day ad,
 * then VIP ad, then the update check.
 */
package com.android.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.AgentTypeEnum;
import com.android.entity.AppADEntity;
import com.android.entity.Event1;
import com.android.entity.EventIntent;
import com.android.entity.HomeCarEntity;
import com.android.entity.HomeNewOrderMessageEntity;
import com.android.entity.HomePageEntity;
import com.android.entity.HomePageHotGoodEntity;
import com.android.entity.HomePagePhotoEntity;
import com.android.entity.HomeWarnMessageEntity;
import com.android.entity.HotActivitysEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.YouzhiBean;
import com.android.hfcarcool.R;
import com.android.logic.CarApplication;
import com.android.map.MapUtils;
import com.android.module.util.CustomerUtil;
import com.android.module.util.HFUtils;
import com.android.module.util.JsonUtil;
import com.android.module.util.MarqueeView;
import com.android.module.util.MarqueeView2;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.toupdate.UpDateUtil;
import com.android.ui.agency.AgencyIntroducerWithStationActivity;
import com.android.ui.baoyang.MaintainListActivity;
import com.android.ui.coupon.CardGifActivity;
import com.android.ui.driving.DrivingActivity;
import com.android.ui.repair.NewCarRepairActivity;
import com.android.ui.security.SecurityMainActivity;
import com.android.ui.wash.CarWashActivity;
import com.android.ui.wash.FujinActivity;
import com.android.ui.wash.ShangjiaActivity;
import com.android.ui.web.CurrencyWebActivity;
import com.android.widght.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Activity
 */
public class MainActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Root view inflated in onCreate; it serves as both the content view and the ButterKnife
     * binding target.
     */
    private View view;
    private RelativeLayout main_title;
    private LinearLayout changeLinear;
    /**
     * llhave1 is the card shown when a default car exists and llhave2 is the panel shown when
     * there is none; getdata3, showHomeCarData and onResume switch between them.
     */
    LinearLayout llhave1;
    LinearLayout llhave2;
    LinearLayout main_baoyang;
    LinearLayout main_baoxian;
    LinearLayout main_washCar;
    BGABanner mContentBanner;
    /**
     * ll100 holds the first two hot-activity images and ll101 the third and fourth; floatlayout11
     * receives the nearby-agent rows built by initTopLayout11.
     */
    LinearLayout ll100, ll101, floatlayout11;
    ImageView iv81, iv82, iv83, iv101, iv102, iv103, iv104; // 显示图标
    /**
     * ll91..ll95 are the five fixed service tiles filled in the HOME_ENTITY case; ll9991..ll99910
     * take up to ten further tiles from homePageList9999; ll99999222 wraps the four itype-2 tiles.
     */
    LinearLayout ll91, ll92, ll93, ll94, ll95, ll9991, ll9992, ll9993, ll9994, ll9995, ll9996, ll9997, ll9998, ll9999, ll99910, ll99999222;
    TextView tv91, tv92, tv93, tv94, tv95, tv9991, tv9992, tv9993, tv9994, tv9995, tv9996, tv9997, tv9998, tv9999, tv99910;
    ImageView iv91, iv92, iv93, iv94, iv95, iv9991, iv9992, iv9993, iv9994, iv9995, iv9996, iv9997, iv9998, iv9999, iv99910;
    /**
     * Four image-only tiles filled by init999922 from homePageList99992, the service entries whose
     * itype is 2.
     */
    ImageView iv99921, iv99922, iv99923, iv99924;
    LinearLayout ll99921, ll99922, ll99923, ll99924;
    TextView carManagerTv, tvcarname, tvchepai;
    MarqueeView carStatusTvMarqueeView;
    MarqueeView2 marqueeView;
    /**
     * tv41..tv44 show the wash, insurance, maintenance and inspection cells of the default car;
     * tv412..tv442 hold the number part when a status counts days.
     */
    TextView tv41, tv42, tv43, tv44;
    TextView tv412, tv422, tv432, tv442;
    LinearLayout carLayout;
    TextView btn_location;
    TextView moreTv;
    ScrollView scrollView;
    /**
     * Kept as fields so the dialogs' own click listeners can dismiss them after the next popup in
     * the chain is shown.
     */
    private Dialog DayDialog;
    private Dialog adDialog;

    /**
     * Every network load in this class goes through this object, and only from worker threads.
     */
    private CarCoolWebServiceUtil mService;
    /**
     * Message codes for mHandler. RECYCLE_CODE is also the request code used to open
     * MyCarActivity, and SELECT_CODE has the same value, 110, so the 110 case in onActivityResult
     * handles the result of that launch. The nearby-agent message uses the literal 115 instead of
     * a named code.
     */
    private final int VIP_TITLE = 12;
    private final int HOME_ENTITY = 103;
    private final int HOME_ENTITY_ERROR = 106;
    private final int HOME_WARN_MESSAGE = 104;
    private final int HOME_ORDER_MESSAGE = 105;
    private final int GOOD_RECOMMD_CODE = 107;
    private final int HOME_CAR_CODE = 108;
    private final int HOME_HOT_ACTIVITY = 109;
    private final int RECYCLE_CODE = 110;
    private final int HOME_PAGE_ONE = 111;
    private final int HOME_PAGE_ZERO = 113;
    private final int LOAD_CAR_LIST = 11;
    final int SELECT_CODE = 110;

    /**
     * Reads the locally stored car list in initMyCar.
     */
    private CustomerUtil dalHelper = null;
    /**
     * Replaced by each initMyCar call and then cleared and refilled in place by LOAD_CAR_LIST;
     * intentTo requires at least one entry before it opens parking or navigation pages.
     */
    private List<MyCarEntity> mMyCarList;
    /**
     * Both are rebuilt by getVipMessage and then emptied one at a time as showVipDialog advances
     * through its popup chain.
     */
    private List<AppADEntity> VipAD;
    private List<AppADEntity> dayAd;

    /**
     * Each of these lists is filled on a worker thread with clear and addAll and read on the main
     * thread after the matching message arrives, so onCreate must create them before it starts any
     * load.
     */
    List<HomeNewOrderMessageEntity> homeNewOrderMessageEntities;
    List<HomeWarnMessageEntity> homeWarnMessageEntities;
    List<HomePageHotGoodEntity> recommdGoodEntities;
    private List<HomePagePhotoEntity> loadHomePageEntities;
    List<HotActivitysEntity> hotActivitysEntities;
    /**
     * homePageList holds the raw service items; the HOME_ENTITY case splits it into the five fixed
     * tiles, homePageList9999 (further itype 0) and homePageList99992 (itype 2).
     */
    List<HomePageEntity> homePageList;
    List<HomePageEntity> homePageList9999;
    List<HomePageEntity> homePageList99992;
    /**
     * Default car behind the car card. initMyCar2 replaces it with the selected car, and onResume
     * sets it to null when no user is logged in.
     */
    MyCarEntity myCarEntity;
    List<HomeCarEntity> homeCarEntities;
    /**
     * Nearby agents filled by getYouzhi and drawn by initTopLayout11 when message 115 arrives.
     */
    ArrayList<YouzhiBean> listyouzhi = new ArrayList<>();
    /**
     * Set to true by getYouzhi once a positive longitude is seen and never reset; it decides
     * whether agent rows show their distance text.
     */
    private boolean zuobiao = false;
    /**
     * Starts CardGifActivity with no extras.
     */
    public void icka1() {
        startActivity(new Intent(this, CardGifActivity.class));
    }

    /**
     * The privacy dialog appears only when HFUtils.getIsShowYS reports true; otherwise nothing is
     * shown.
     */
    private void ys1() {//隐私提示
        if (HFUtils.getIsShowYS(MainActivity.this)) {
            showDialogPr();
        }
    }

    /**
     * The dialog's OK callback only dismisses it; no consent flag is written here.
     */
    private void showDialogPr() {//隐私
        final DialogHint1 dialogHint1 = new DialogHint1(MainActivity.this);
        dialogHint1.setOkListener(new DialogHint1.IClickListener() {
            @Override
            public void onClick2() {
                dialogHint1.dismiss();
            }
        });
        dialogHint1.show();
    }

    /**
     * Clears the container first, so repeated 115 messages replace the rows rather than append
     * duplicates; an exception stops the loop at that item and keeps the rows already added.
     */
    private void initTopLayout11(LinearLayout layout11, ArrayList<YouzhiBean> list) {
        layout11.removeAllViews();
        try {
            for (int i = 0; i < list.size(); i++) {
                addTopLayout11(layout11, list.get(i), i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one agent row. Only the first item shows the divider view1 and only the last shows
     * the ll11 link to the full nearby list; "last" is judged against listyouzhi, which is the
     * list initTopLayout11 receives. Example: with three agents, item 0 gets the divider, item 2
     * gets the link and item 1 gets neither. Tapping the row opens that agent's page by iagentid.
     */
    private void addTopLayout11(LinearLayout layout11, final YouzhiBean bean, int pos) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_youzhi, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        View view1 = view.findViewById(R.id.view1);
        if (pos == 0) {
            view1.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.GONE);
        }
        TextView tv2 = view.findViewById(R.id.tv2);
        ImageView iv1 = view.findViewById(R.id.iv1);
        LinearLayout ll1 = view.findViewById(R.id.ll1);
        LinearLayout ll11 = view.findViewById(R.id.ll11);
        if (pos == listyouzhi.size() - 1) {
            ll11.setVisibility(View.VISIBLE);
        } else {
            ll11.setVisibility(View.GONE);
        }
        ll11.setOnClickListener(v -> {
            // Opens the nearby list at the current Global coordinates, filtered by the index of
            // AgentTypeEnum.DaoDianXiChe.
            FujinActivity.actStart(MainActivity.this, Global.lon, Global.lat, AgentTypeEnum.DaoDianXiChe.getIndex());
        });
        ll1.setOnClickListener(v -> ShangjiaActivity.actStart(MainActivity.this, bean.iagentid));
        Glide.with(this).load(bean.cimgfilename).into(iv1);
        tv1.setText(bean.cagentname);
        // Distance text stays empty until getYouzhi has seen a positive longitude.
        if (zuobiao) tv2.setText(bean.cdistince);
        layout11.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both subscribers run on the main thread because they start activities and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(Event1 event) {
        try {
            // Debounce shared app-wide through CarApplication.exitTime: an event is acted on only
            // if more than 1000 ms have passed since the last accepted one. Example: accepted at 0
            // ms, an event at 600 ms is dropped, an event at 1100 ms is accepted and becomes the
            // new reference.
            if (System.currentTimeMillis() - CarApplication.exitTime > 1000) {
                CarApplication.exitTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(event.url)) {
                    intentTo(event.url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerEvent(EventIntent event) {
        try {
            // Type 90 passes the url straight to intentTo; type 91 also treats "doCall" as a
            // request for the dial dialog; any other type is ignored.
            if (event.type == 90) {
                intentTo(event.url);
            } else if (event.type == 91) {
                String url = event.url;
                if (url.equals("doCall")) {
                    call();
                } else {
                    intentTo(event.url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates and binds the layout, registers for EventBus, shows the privacy prompt, creates the
     * shared lists and then starts the loads in order; each load returns through mHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Checked first so a second registration of the same instance cannot happen; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ys1();

        // The lists must exist before the worker threads below start, because those threads clear
        // and refill them.
        homePageList = new ArrayList<>();
        homePageList9999 = new ArrayList<>();
        homePageList99992 = new ArrayList<>();
        homeNewOrderMessageEntities = new ArrayList<>();
        homeWarnMessageEntities = new ArrayList<>();
        recommdGoodEntities = new ArrayList<>();
        homeCarEntities = new ArrayList<>();
        loadHomePageEntities = new ArrayList<>();
        hotActivitysEntities = new ArrayList<>();
        dalHelper = new CustomerUtil();
        mService = new CarCoolWebServiceUtil();

        main_title = (RelativeLayout) findViewById(R.id.main_title);
        mContentBanner = findViewById(R.id.bgaBanner);
        carLayout = findViewById(R.id.carLayout);
        changeLinear = (LinearLayout) findViewById(R.id.changeLinear);
        tvcarname = (TextView) findViewById(R.id.carNameTv);
        carManagerTv = (TextView) findViewById(R.id.carManagerTv);
        carManagerTv.setOnClickListener(this);
        main_washCar = (LinearLayout) findViewById(R.id.main_washCar);
        main_baoyang = (LinearLayout) findViewById(R.id.main_baoyang);
        main_baoxian = (LinearLayout) findViewById(R.id.main_baoxian);
        moreTv = findViewById(R.id.moreTv);
        scrollView = findViewById(com.qmuiteam.qmui.R.id.scrollView);
        // Opens the city picker with request code 101; onActivityResult then refreshes the label
        // and the hot services.
        btn_location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, SelectCityActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        carStatusTvMarqueeView = (MarqueeView) findViewById(R.id.carStatusTvMarqueeView);
        marqueeView = (MarqueeView2) findViewById(R.id.marqueeView);

        carLayout.setOnClickListener(this);
        changeLinear.setOnClickListener(this);

        main_baoyang.setOnClickListener(this);
        main_baoxian.setOnClickListener(this);
        main_washCar.setOnClickListener(this);
        moreTv.setOnClickListener(this);
        // Shows the stored city name at once; handlerLocation may replace it after a location fix.
        if (!StringUtil.isEmpty(HFUtils.getCityName(this))) {
            btn_location.setText(HFUtils.getCityName(this));
        }

        // When online with no logged-in id, tries to restore the user from local storage before
        // the loads that send the user id.
        if (Global.IsOnline) {
            if (HFUtils.getLoginUserId(this) == 0) {
                UserUtil user = new UserUtil();
                user.loadLocalUserInfo(getApplicationContext());
            }
        }
        // Both calls only start threads, so this try covers thread start-up, not the network
        // errors, which are caught inside each thread.
        try {
            loadCustomer();
            getVipMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both branches fetch from the server; the cached "mainTabList" is read only in the
        // HOME_ENTITY_ERROR case when that fetch throws.
        List<HomePageEntity> mainTabData = JsonUtil.getEntityList(this, "mainTabList", HomePageEntity.class);
        if (mainTabData != null) {
            LoadHomePageServiceItems();
        } else {
            LoadHomePageServiceItems();
        }
        LoadNewOrderMessages();//滚动消息
        LoadHomePageHotGoods();//图标
        // The default car must be read before getdata3, which uses it to choose between fetching
        // car properties and showing the no-car panel.
        myCarEntity = HFUtils.getDefaultCar(this);
        getdata3();
        LoadHomePageHotServiceItems();
        LoadHomePageADList();

        // Nearby agents are fetched now with whatever coordinates Global holds, and again from
        // handlerLocation once a fix arrives.
        getYouzhi();
        initMap2();

    }

    /**
     * Location starts only when the stored "tongyi1" flag is true; the privacy show and agree
     * flags for the map, location and search components are set before startLocation. Without that
     * flag no fix arrives, so the later loads keep the initial Global coordinates.
     */
    private void initMap2() {
        boolean b1 = (boolean) SPUtils.getInstance().getBoolean("tongyi1", false);
        if (b1) {
            MapsInitializer.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyAgree(this, true);

            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);

            ServiceSettings.updatePrivacyShow(this, true, true);
            ServiceSettings.updatePrivacyAgree(this, true);
            new MapUtils().startLocation(this, handlerLocation);
        }
    }

    /**
     * Receives results from MapUtils. On what 1 the city label is updated, with the "未选城市"
     * placeholder replaced by a fixed default name, and the hot services and nearby agents are
     * reloaded with the new position.
     */
    private Handler handlerLocation = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (HFUtils.getCityName(MainActivity.this).equals("未选城市")) {
                    btn_location.setText("温州");
                } else {
                    btn_location.setText(HFUtils.getCityName(MainActivity.this));
                }
                LoadHomePageHotServiceItems();
                getYouzhi();
            }
        }
    };

    /**
     * Runs on each RECYCLE_CODE message with the current loadHomePageEntities. Slides change every
     * 3000 ms, and autoplay is enabled only when there is more than one entry.
     */
    private void initBanner() {
        mContentBanner.setAutoPlayInterval(3000);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentBanner.getLayoutParams();
        mContentBanner.setLayoutParams(layoutParams);
        mContentBanner.setAdapter(new BGABanner.Adapter<FrameLayout, HomePagePhotoEntity>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, HomePagePhotoEntity model, int position) {
                ImageView imageView = (ImageView) itemView.findViewById(R.id.profileImageView);
                // Image address is Global.Host followed by the homepage path and the entry's file
                // name.
                String url = Global.Host + "/image/homepage/l/" + model.getCimgfilename();
                Glide.with(MainActivity.this).load(url).into(imageView);
            }
        });
        mContentBanner.setDelegate(new BGABanner.Delegate<FrameLayout, HomePagePhotoEntity>() {
            @Override
            public void onBannerItemClick(BGABanner banner, FrameLayout itemView, final HomePagePhotoEntity model, final int position) {
                // The click is handled on a worker thread because GetURLOfHomePageAD(position) is
                // a network call; routing then returns to the main thread through mHandler.
                new Thread() {
                    public void run() {
                        try {
                            mService.GetURLOfHomePageAD(position);
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", model.getCpatitle());
                            bundle.putString("curl", model.getCurl());
                            msg.setData(bundle);
                            // The first four characters of curl pick the message: a value starting
                            // with "http" goes to HOME_PAGE_ZERO and then intentTo; anything else
                            // goes to HOME_PAGE_ONE, where "doCall" opens the dial dialog.
                            // Example: "doCall" gives "doCa", so HOME_PAGE_ONE. A curl shorter
                            // than four characters throws, the exception is caught here, and the
                            // click does nothing.
                            if (model.getCurl().substring(0, 4).equals("http")) {
                                msg.what = HOME_PAGE_ZERO;
                                mHandler.sendMessage(msg);
                            } else {
                                msg.what = HOME_PAGE_ONE;
                                mHandler.sendMessage(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }.start();

            }
        });
        mContentBanner.setAutoPlayAble(loadHomePageEntities.size() > 1);
        mContentBanner.setData(R.layout.banner_image_item, loadHomePageEntities, null);
        main_title.setFocusableInTouchMode(true);
        main_title.requestFocusFromTouch();
    }

    /**
     * 默认的开始轮播方法
     */
    @Override
    public void onStart() {
        // Marquees flip only while the screen is visible; the HOME_WARN_MESSAGE case stops the
        // car-status marquee again when it holds one message or none.
        super.onStart();
        if (marqueeView != null) {
            marqueeView.startFlipping();
        }
        if (carStatusTvMarqueeView != null) {
            carStatusTvMarqueeView.startFlipping();
        }
    }

    /**
     * 默认的结束轮播方法
     */
    @Override
    public void onStop() {
        super.onStop();
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
        if (carStatusTvMarqueeView != null) {
            carStatusTvMarqueeView.stopFlipping();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void LoadHomePageADList() {

        // Loads banner ads for the stored city, using city 1 when the parsed id is not positive. A
        // city id that is not a number makes Integer.valueOf throw; the exception is caught and no
        // banner loads. An empty result sends no message, so the earlier banner stays.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<HomePagePhotoEntity> entity = null;
                    if (Integer.valueOf(HFUtils.getCityId(MainActivity.this)) > 0) {
                        entity = mService.LoadHomePageADList(Integer.valueOf(HFUtils.getCityId(MainActivity.this)));
                    } else {
                        entity = mService.LoadHomePageADList(1);
                    }

                    if (!entity.isEmpty()) {
                        loadHomePageEntities.clear();
                        loadHomePageEntities.addAll(entity);
                        mHandler.sendEmptyMessage(RECYCLE_CODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private void getYouzhi() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set before the request so rows drawn from this response already show
                    // distances.
                    if (Global.lon > 0) zuobiao = true;
                    List<YouzhiBean> list = mService.LoadHomePageHotAgents(Global.lon, Global.lat);
                    // A null result sends nothing and keeps the old rows; an empty list clears
                    // listyouzhi and still sends 115, which empties the row.
                    if (list != null) {
                        listyouzhi.clear();
                        listyouzhi.addAll(list);
                        mHandler.sendEmptyMessage(115);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void getdata3() {
        // With no default car, or a car whose id is 0, no request is made and the no-car panel is
        // shown. An empty response sends no message, so the card keeps its earlier values.
        if (myCarEntity != null && myCarEntity.getId() != 0) {
            new Thread() {
                public void run() {
                    try {
                        List<HomeCarEntity> entity = mService.LoadCarDatePropertiesForHomePage(myCarEntity.getId());
                        if (entity != null) {
                            if (entity.size() == 0) {
                                return;
                            }
                            homeCarEntities.clear();
                            homeCarEntities.addAll(entity);
                            mHandler.sendEmptyMessage(HOME_CAR_CODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        } else {
            llhave1.setVisibility(View.GONE);
            llhave2.setVisibility(View.VISIBLE);
        }
    }

    private void LoadHomePageHotServiceItems() {
        // When the stored city id is the "未选城市" placeholder, city "1" is sent instead; an empty or
        // null result in either branch sends no message and keeps the previous items.
        if (HFUtils.getCityId(this).equals("未选城市")) {
            new Thread() {
                public void run() {
                    try {
                        List<HotActivitysEntity> entity = mService.LoadHomePageHotServiceItems("1");
                        if (entity != null) {
                            if (entity.size() == 0) {
                                return;
                            }
                            hotActivitysEntities.clear();
                            hotActivitysEntities.addAll(entity);
                            mHandler.sendEmptyMessage(HOME_HOT_ACTIVITY);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            new Thread() {
                public void run() {
                    try {
                        List<HotActivitysEntity> entity = mService.LoadHomePageHotServiceItems(HFUtils.getCityId(MainActivity.this));
                        if (entity != null) {
                            if (entity.size() == 0) {
                                return;
                            }
                            hotActivitysEntities.clear();
                            hotActivitysEntities.addAll(entity);

                            mHandler.sendEmptyMessage(HOME_HOT_ACTIVITY);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

    }

    /**
     * Goods for the three recommend images; an empty or null response leaves the images and their
     * targets unchanged.
     */
    private void LoadHomePageHotGoods() {
        new Thread() {
            public void run() {
                try {
                    List<HomePageHotGoodEntity> entity = mService.LoadHomePageHotGoods();
                    if (entity != null) {
                        if (entity.size() == 0) {
                            return;
                        }
                        recommdGoodEntities.clear();
                        recommdGoodEntities.addAll(entity);

                        mHandler.sendEmptyMessage(GOOD_RECOMMD_CODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Loads the warning titles for the car-status marquee, keyed by the default car id from
     * HFUtils; onResume calls it on every resume.
     */
    private void LoadMyCarWarnnings() {
        new Thread() {
            public void run() {
                try {
                    List<HomeWarnMessageEntity> entity = mService.LoadMyCarWarnnings(HFUtils.getDefaultCarId(MainActivity.this));
                    if (entity != null) {
                        if (entity.size() == 0) {
                            return;
                        }

                        homeWarnMessageEntities.clear();
                        homeWarnMessageEntities.addAll(entity);
                        mHandler.sendEmptyMessage(HOME_WARN_MESSAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Loads the messages for the upper marquee, keyed by the login user id; only onCreate calls
     * it.
     */
    private void LoadNewOrderMessages() {
        new Thread() {
            public void run() {
                try {
                    List<HomeNewOrderMessageEntity> entity = mService.LoadNewOrderMessages(HFUtils.getLoginUserId(MainActivity.this));
                    if (entity != null) {
                        if (entity.size() == 0) {
                            return;
                        }
                        homeNewOrderMessageEntities.clear();
                        homeNewOrderMessageEntities.addAll(entity);
                        mHandler.sendEmptyMessage(HOME_ORDER_MESSAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Fills the card header when a default car exists, then each of the four status cells from the
     * first entity whose ctype is that cell's character; a category with no entity shows the
     * prompt text.
     */
    public void showHomeCarData() {
        if (myCarEntity != null) {
            llhave1.setVisibility(View.VISIBLE);
            llhave2.setVisibility(View.GONE);
            // Header text is the colour, "·", the brand, a space and the model name.
            tvcarname.setText(myCarEntity.getColor() + "·" + myCarEntity.getCarbname() + " " + myCarEntity.getModelname());
            tvchepai.setText(myCarEntity.getPlate());
        }

        HomeCarEntity homeDataWashing = getChooseCarEntity("洗");
        HomeCarEntity homeDataBaoXian = getChooseCarEntity("险");
        HomeCarEntity homeDataBaoYang = getChooseCarEntity("保");
        HomeCarEntity homeDataJianCe = getChooseCarEntity("检");
        setEntityData(homeDataWashing, tv41, tv412);
        setEntityData(homeDataBaoXian, tv42, tv422);
        setEntityData(homeDataBaoYang, tv43, tv432);
        setEntityData(homeDataJianCe, tv44, tv442);
    }

    /**
     * A title containing "天" is split across two views: tvtitle shows "天" and tvtitle2 shows the
     * title with every "天" removed, in dark grey. Example: "15天" gives tvtitle "天" and tvtitle2
     * "15". Any other non-empty title goes into tvtitle in red; a null entity or empty title shows
     * "去完善" in red. tvtitle2 is hidden first so a reused cell does not keep an old number.
     */
    public void setEntityData(HomeCarEntity entity, TextView tvtitle, TextView tvtitle2) {
        tvtitle2.setVisibility(View.INVISIBLE);
        if (entity == null || TextUtils.isEmpty(entity.getCtitle())) {
            tvtitle.setText("去完善");
            tvtitle.setTextColor(0xFFEF4864);
        } else {
            if (entity.getCtitle().contains("天")) {
                tvtitle.setTextColor(0xFF333333);
                String t=entity.getCtitle().replace("天","");
                tvtitle.setText("天");
                tvtitle2.setText(t);
                tvtitle2.setVisibility(View.VISIBLE);
            } else {
                tvtitle.setText(entity.getCtitle());
                tvtitle.setTextColor(0xFFEF4864);
            }
        }
    }

    /**
     * Linear scan that returns the first entity with an equal ctype, or null for an empty list or
     * no match; onClick and ll44click call it twice per tap, and each call scans again.
     */
    public HomeCarEntity getChooseCarEntity(String cartype) {
        HomeCarEntity homeCarEntity = null;
        for (int i = 0; i < homeCarEntities.size(); i++) {
            if (homeCarEntities.get(i).getCtype().equals(cartype)) {
                homeCarEntity = homeCarEntities.get(i);
                break;
            }
        }
        return homeCarEntity;
    }

    /**
     * Hides everything and then shows up to four entries, skipping any whose image name is empty;
     * ll100 appears when the first or second entry is shown, and ll101 when the third or fourth
     * is. Example: three entries with an empty second image show iv101 and iv103, so both rows
     * appear. Taps need a positive login id, otherwise they open the login screen.
     */
    public void showRecommd() {
        iv101.setVisibility(View.GONE);
        iv102.setVisibility(View.GONE);
        iv103.setVisibility(View.GONE);
        iv104.setVisibility(View.GONE);
        ll100.setVisibility(View.GONE);
        ll101.setVisibility(View.GONE);
        try {
            if (hotActivitysEntities.size() > 0 && !StringUtil.isEmpty(hotActivitysEntities.get(0).getCimgfilename())) {
                Glide.with(this).load(hotActivitysEntities.get(0).getCimgfilename()).into(iv101);
                iv101.setOnClickListener(v -> {
                    if (HFUtils.getLoginUserId(getApplicationContext()) > 0) {
                        // The list is read at tap time, so a later refresh changes where an
                        // existing listener leads.
                        intentTo(hotActivitysEntities.get(0).getCurl());
                    } else {
                        Intent intent = new Intent();
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                ll100.setVisibility(View.VISIBLE);
                iv101.setVisibility(View.VISIBLE);
            }
            if (hotActivitysEntities.size() > 1 && !StringUtil.isEmpty(hotActivitysEntities.get(1).getCimgfilename())) {
                Glide.with(this).load(hotActivitysEntities.get(1).getCimgfilename()).into(iv102);
                iv102.setOnClickListener(v -> {
                    if (HFUtils.getLoginUserId(getApplicationContext()) > 0) {
                        intentTo(hotActivitysEntities.get(1).getCurl());
                    } else {
                        Intent intent = new Intent();
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                ll100.setVisibility(View.VISIBLE);
                iv102.setVisibility(View.VISIBLE);
            }
            if (hotActivitysEntities.size() > 2 && !StringUtil.isEmpty(hotActivitysEntities.get(2).getCimgfilename())) {
                Glide.with(this).load(hotActivitysEntities.get(2).getCimgfilename()).into(iv103);
                iv103.setOnClickListener(v -> {
                    if (HFUtils.getLoginUserId(getApplicationContext()) > 0) {
                        intentTo(hotActivitysEntities.get(2).getCurl());
                    } else {
                        Intent intent = new Intent();
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                ll101.setVisibility(View.VISIBLE);
                iv103.setVisibility(View.VISIBLE);
            }
            if (hotActivitysEntities.size() > 3 && !StringUtil.isEmpty(hotActivitysEntities.get(3).getCimgfilename())) {
                Glide.with(this).load(hotActivitysEntities.get(3).getCimgfilename()).into(iv104);
                iv104.setOnClickListener(v -> {
                    if (HFUtils.getLoginUserId(getApplicationContext()) > 0) {
                        intentTo(hotActivitysEntities.get(3).getCurl());
                    } else {
                        Intent intent = new Intent();
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                ll101.setVisibility(View.VISIBLE);
                iv104.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.i("adiloglogloglog", "showRecommd: ");
        }
    }

    /**
     * Fills ten extra tiles by index from homePageList9999; an index past the end throws inside
     * init99992, the exception is dropped, and that tile keeps its previous content. Example:
     * three items fill the first three tiles and leave the other seven untouched.
     */
    private void init9999() {
        init99992(0, tv9991, iv9991, ll9991);
        init99992(1, tv9992, iv9992, ll9992);
        init99992(2, tv9993, iv9993, ll9993);
        init99992(3, tv9994, iv9994, ll9994);
        init99992(4, tv9995, iv9995, ll9995);
        init99992(5, tv9996, iv9996, ll9996);
        init99992(6, tv9997, iv9997, ll9997);
        init99992(7, tv9998, iv9998, ll9998);
        init99992(8, tv9999, iv9999, ll9999);
        init99992(9, tv99910, iv99910, ll99910);
    }

    /**
     * The container is made visible before filling, even with fewer than four itype-2 items;
     * missing indexes throw and are caught in init9999222.
     */
    private void init999922() {
        ll99999222.setVisibility(View.VISIBLE);
        init9999222(0, iv99921, ll99921);
        init9999222(1, iv99922, ll99922);
        init9999222(2, iv99923, ll99923);
        init9999222(3, iv99924, ll99924);
    }

    private void init9999222(int i, ImageView iv9991, LinearLayout ll9991) {
        try {
            if (homePageList99992 != null && homePageList99992.size() > 0) {
                // get(i) throws when i is not below the list size; the catch below absorbs it.
                final HomePageEntity item = homePageList99992.get(i);
                Glide.with(this).load(item.getCimgfilename()).into(iv9991);
                ll9991.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("adiloglogloglog", "onItemClick: " + item.getCurl());
                        intentTo(item.getCurl());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init99992(int i, TextView tv9991, ImageView iv9991, LinearLayout ll9991) {
        try {
            if (homePageList9999 != null && homePageList9999.size() > 0) {
                // Same index rule as init9999222, but the exception is dropped without being
                // logged.
                final HomePageEntity item = homePageList9999.get(i);
                tv9991.setText(item.getCitemname());
                Glide.with(this).load(item.getCimgfilename()).into(iv9991);
                ll9991.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("adiloglogloglog", "onItemClick: " + item.getCurl());
                        intentTo(item.getCurl());
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Every outcome that does not throw sends HOME_ENTITY, including a null or empty response, and
     * an empty response leaves homePageList with its previous content. A thrown exception sends
     * HOME_ENTITY_ERROR so the handler can fall back on the cached "mainTabList".
     */
    private void LoadHomePageServiceItems() {
        new Thread() {
            public void run() {
                try {
                    List<HomePageEntity> entity = mService.LoadHomePageFunItems();
                    if (entity != null) {
                        if (entity.size() == 0) {
                            mHandler.sendEmptyMessage(HOME_ENTITY);
                            return;
                        }
                        homePageList.clear();
                        homePageList.addAll(entity);
                        mHandler.sendEmptyMessage(HOME_ENTITY);
                    } else {
                        mHandler.sendEmptyMessage(HOME_ENTITY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(HOME_ENTITY_ERROR);
                }
            }
        }.start();
    }

    /**
     * Fetches two ad lists: dayAd under the first-launch popup key, and VipAD under a key built
     * from the customer's VIP title. The city id is used, or 1 for the placeholder. It ends with
     * VIP_TITLE; an exception skips that message, so neither popup nor update check runs.
     */
    private void getVipMessage() {
        new Thread() {
            public void run() {
                try {
                    VipAD = new ArrayList<AppADEntity>();
                    dayAd = new ArrayList<AppADEntity>();
                    if (HFUtils.getCityId(MainActivity.this).equals("未选城市")) {
                        dayAd = mService.LoadAppPhotoADList("首页弹窗首次启动", 1);
                    } else {
                        dayAd = mService.LoadAppPhotoADList("首页弹窗首次启动", Integer.valueOf(HFUtils.getCityId(MainActivity.this)));
                    }
                    String cardVipTitle = mService.GetCustomerVIPTitle(HFUtils.getLoginUserId(getApplicationContext()));
                    // Key choice: a title containing "年卡" uses the annual-card key; a title with a
                    // space uses the prefix plus its first word; any other title uses the prefix
                    // plus the whole title; a null or empty title uses the bare prefix. Example:
                    // "Gold VIP" gives "首页弹窗Gold".
                    if (cardVipTitle != null && cardVipTitle.length() > 0) {//获取广告
                        if (cardVipTitle.contains("年卡")) {
                            if (HFUtils.getCityId(MainActivity.this).equals("未选城市")) {
                                VipAD = mService.LoadAppPhotoADList("首页弹窗年卡", 1);
                            } else {
                                VipAD = mService.LoadAppPhotoADList("首页弹窗年卡", Integer.valueOf(HFUtils.getCityId(MainActivity.this)));
                            }
                        } else if (cardVipTitle.contains(" ")) {
                            if (HFUtils.getCityId(MainActivity.this).equals("未选城市")) {
                                VipAD = mService.LoadAppPhotoADList("首页弹窗" + cardVipTitle.split(" ")[0], 1);
                            } else {
                                VipAD = mService.LoadAppPhotoADList("首页弹窗" + cardVipTitle.split(" ")[0], Integer.valueOf(HFUtils.getCityId(MainActivity.this)));
                            }
                        } else {
                            if (HFUtils.getCityId(MainActivity.this).equals("未选城市")) {
                                VipAD = mService.LoadAppPhotoADList("首页弹窗" + cardVipTitle, 1);
                            } else {
                                VipAD = mService.LoadAppPhotoADList("首页弹窗" + cardVipTitle, Integer.valueOf(HFUtils.getCityId(MainActivity.this)));
                            }
                        }
                    } else {
                        if (HFUtils.getCityId(MainActivity.this).equals("未选城市")) {
                            VipAD = mService.LoadAppPhotoADList("首页弹窗", 1);
                        } else {
                            VipAD = mService.LoadAppPhotoADList("首页弹窗", Integer.valueOf(HFUtils.getCityId(MainActivity.this)));
                        }
                    }
                    mHandler.sendEmptyMessage(VIP_TITLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 将用户位置上传
    private void loadCustomer() {
        // Runs without a result: failures are only printed. The coordinates are whatever Global
        // holds when the thread runs, which can still be the initial values before any location
        // fix.
        new Thread() {
            public void run() {
                try {
                    mService.CustomerLocation(HFUtils.getLoginUserId(getApplicationContext()), Global.lon, Global.lat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen: it checks the service address, restores the user if
        // needed, refreshes or clears the car card and reloads the warnings.
        Log.e("TAG", "Main onPause");
        super.onResume();

        // An empty service address makes AppUtils.relaunchApp restart the whole app.
        if (Global.WebServiceUrl.equals("")) {
            AppUtils.relaunchApp();
        }

        if (HFUtils.getLoginUserId(this) == 0) {
            UserUtil user = new UserUtil();
            user.loadLocalUserInfo(getApplicationContext());
        }

        // Checked again after the restore above, so a user restored from local storage gets their
        // cars loaded in the same resume.
        if(HFUtils.getLoginUserId(this)!=0){
            initMyCar();//加载本地我的车辆信息
        }else {
            myCarEntity=null;
            tv41.setText("");
            tvcarname.setText("");
            tvchepai.setText("");
            llhave1.setVisibility(View.GONE);
            llhave2.setVisibility(View.VISIBLE);
        }

        // Warnings reload on each resume, whether or not a user is logged in.
        LoadMyCarWarnnings();


    }

    /**
     * Checks Global.loginUserId: zero opens login with a toast, otherwise it opens the add-car
     * screen.
     */
    public void llhave2click() {
        if (Global.loginUserId == 0) {
            Intent intent = new Intent();
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MyCarAddActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A server load starts in the background first, then the local list is read and applied at
     * once; the server list later replaces it in place through LOAD_CAR_LIST, which runs
     * initMyCar2 again.
     */
    private void initMyCar() {
        loadMyCar();//后台加载车辆信息
        mMyCarList = dalHelper.loadMyCars(this);
        initMyCar2();

    }

    private void initMyCar2() {
        if (mMyCarList != null && mMyCarList.size() > 0) {
            for (int i = 0; i < mMyCarList.size(); i++) {
                // If several cars are marked "TRUE" the last one wins; if none is marked,
                // myCarEntity keeps its earlier value. getdata3 then reloads the status cells for
                // that car.
                if (mMyCarList.get(i).getBselected() != null && mMyCarList.get(i).getBselected().equals("TRUE")) {
                    myCarEntity = mMyCarList.get(i);
                }
            }

            getdata3();

        }
    }

    private void loadMyCar() {
        new Thread() {
            public void run() {
                try {
                    ArrayList<MyCarEntity> list = mService.LoadMyCarList(HFUtils.getLoginUserId(MainActivity.this));
                    // The server list is cached under "carList" before being handed to the
                    // handler.
                    JsonUtil.putEntity(MainActivity.this, "carList", list);
                    // mMyCarList is cleared and refilled in place by the handler on the main
                    // thread, after initMyCar has assigned it.
                    mHandler.obtainMessage(LOAD_CAR_LIST, list).sendToTarget();
                } catch (Exception e) {
                    // A failure still sends LOAD_CAR_LIST, with no object, so the handler clears
                    // mMyCarList and recomputes the card from an empty list.
                    Log.e("result", "获取车辆列表错误:" + e.getMessage());
                    mHandler.sendEmptyMessage(LOAD_CAR_LIST);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Listeners read recommdGoodEntities at tap time. Images load in index order, so with fewer
     * than three items the first missing index throws, the exception is caught, and the later
     * images keep their old content.
     */
    public void showExtension() {//商品数据
        try {
            iv81.setOnClickListener(v -> {
                Intent i = new Intent(this, CoolMallAvtivity.class);
                i.putExtra("invId", recommdGoodEntities.get(0).getIinvid());
                startActivity(i);
            });
            iv82.setOnClickListener(v -> {
                Intent i = new Intent(this, CoolMallAvtivity.class);
                i.putExtra("invId", recommdGoodEntities.get(1).getIinvid());
                startActivity(i);
            });
            iv83.setOnClickListener(v -> {
                Intent i = new Intent(this, CoolMallAvtivity.class);
                i.putExtra("invId", recommdGoodEntities.get(2).getIinvid());
                startActivity(i);
            });

            Glide.with(this).load(recommdGoodEntities.get(0).getCimgfilename()).into(iv81);
            Glide.with(this).load(recommdGoodEntities.get(1).getCimgfilename()).into(iv82);
            Glide.with(this).load(recommdGoodEntities.get(2).getCimgfilename()).into(iv83);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //点击轮播图
    public void intentTo(String url) {
        // Central router. Null or empty urls return at once; every other url first needs a nonzero
        // Global.loginUserId. Exact keywords map to screens, then substring tests handle agent
        // registration and web addresses, and "doShopping" is tested last. Branches that set no
        // component start nothing.
        Log.i("adiloglogloglog11", "intentTo: " + url);
        if (url == null || url.equals(""))
            return;
        if (Global.loginUserId == 0) {
            Intent intent = new Intent();
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent();
        // Exact keywords are tested before any substring test; only "doDayWashing" is compared
        // without case.
        if (url.equals("doShowFullFuns")) {
            intent.setClass(this, FuwuActivity.class);
        } else if (url.equals("doShareMe")) {
            CurrencyWebActivity.actStartShare(this);
            return;
        } else if (url.equals("doWashing")) {
            Log.i("adiloglogloglog333", "inte1ntTo: ");
            Log.i("adiloglogloglog4551", "1: " + checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
            Log.i("adiloglogloglog4551", "2: " + checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
            intent.setClass(this, CarWashActivity.class);
        } else if (url.equalsIgnoreCase("doDayWashing")) {
            intent.setClass(this, CarDayWashingList.class);
        } else if (url.equals("doDriving")) {
            intent.setClass(this, DrivingActivity.class);
        } else if (url.equals("doRepair")) {//新车超市
            intent.setClass(this, NewCarRepairActivity.class);
        } else if (url.equals("doInsurance")) {//保险
            intent.setClass(this, InsuranceHomeActivity_Two.class);
        } else if (url.equals("doTyre")) {//轮胎广场
            intent.setClass(this, TireAdActivity.class);
        } else if (url.equals("doRecharge")) {//充值
            intent.setClass(this, ChongzhiActivity.class);
        } else if (url.contains("doAgentRegistered")) {
            intent.setClass(this, MainExtensionInfo.class);
            intent.putExtra("title", url);
            intent.putExtra("url", url.substring(17));
            intent.putExtra("isAgentRegistered", true);
        } else if (url.equals("doBaoYang")) {//保养
            intent.setClass(this, MaintainListActivity.class);
        } else if (url.equals("doPenQi")) {//喷漆
            intent.setClass(this, PenqiActivity.class);
        } else if (url.equals("doTaxi")) {
            intent.setClass(this, CarOilActivity.class);
        } else if (url.equals("doDaoLuJiuYuan")) {//道路救援
            intent.setClass(this, CarHelpActivity.class);
        } else if (url.equals("doDaiBan")) {
            intent.setClass(this, AgencyIntroducerWithStationActivity.class);
        } else if (url.equals("doCardShop")) {//车卡车物
            intent.setClass(this, CardGifActivity.class);
        } else if (url.equals("doJianCe")) {//车检
            intent.setClass(this, SecurityMainActivity.class);
        } else if (url.equals("doCheDai")) {//车贷
            intent.setClass(this, CarFinanceActivity.class);
        } else if (url.equals("doErShouChe")) {//二手车
            intent.setClass(this, CarUsedActivity.class);
        } else if (url.contains("http")) {
            if (url.contains(".apk")) {
                gotoDownLoad(url);
                return;
            } else if (url.contains("daohang") || url.contains("tingchechang")) {
                // Parking and navigation pages need at least one car in mMyCarList; with none, the
                // add-car screen opens instead.
                if (mMyCarList == null || mMyCarList.size() == 0) {
                    Toast.makeText(this, "您当前未添加爱车,请先添加爱车！", Toast.LENGTH_LONG).show();
                    intent = new Intent();
                    intent.setClass(this, MyCarAddActivity.class);
                    startActivity(intent);
                    return;
                }
                // Without a longitude, each placeholder is replaced only when present and a fixed
                // coordinate pair fills "@px" and "@py"; the "@carplat" test also matches
                // "@carplate". This branch only prepares the intent, which the final startActivity
                // launches, while the other branch starts its own.
                if (Global.lon == 0) {
                    if (url.contains("@cusid")) {
                        url = url.replaceAll("@cusid", String.valueOf(HFUtils.getLoginUserId(getApplicationContext())));//替换用户数字
                    }
                    if (url.contains("@carplat")) {//不为空
                        if (myCarEntity != null) {
                            url = url.replaceAll("@carplate", myCarEntity.getPlate());
                        } else {
                            url = url.replaceAll("@carplate", "");
                        }

                    }
                    if (url.contains("@macid")) {
                        url = url.replaceAll("@macid", Global.DeviceId);
                    }
                    if (url.contains("@px")) {
                        url = url.replaceAll("@px", String.valueOf(120.731165));
                    }
                    if (url.contains("@py")) {
                        url = url.replaceAll("@py", String.valueOf(27.995099));
                    }

                    Log.i("adiloglogloglog", "intentTo: 11" + url);
                    intent.setClass(this, CarParkWebActivity.class);
                    intent.putExtra("web", url);
                    intent.putExtra("action", "new");
                    intent.putExtra("biaoti", "车酷车管家");
                } else {
                    // replaceAll reads its first argument as a pattern; these placeholders contain
                    // no pattern characters, so they are matched literally.
                    url = url.replaceAll("@cusid", String.valueOf(HFUtils.getLoginUserId(getApplicationContext())));//替换用户数字
                    if (myCarEntity != null) {
                        url = url.replaceAll("@carplate", myCarEntity.getPlate());
                    } else {
                        url = url.replaceAll("@carplate", "");
                    }

                    url = url.replaceAll("@macid", Global.DeviceId);

                    if (url.contains("@px")) {
                        url = url.replaceAll("@px", String.valueOf(Global.lon));
                    }
                    if (url.contains("@py")) {
                        url = url.replaceAll("@py", String.valueOf(Global.lat));
                    }
                    intent.setClass(this, CarParkWebActivity.class);
                    intent.putExtra("web", url);
                    intent.putExtra("action", "new");
                    intent.putExtra("biaoti", "车酷车管家");
                    startActivity(intent);
                    return;
                }
            } else if (url.contains("daolujiuyuan")) {
                Log.i("adiloglogloglog", "intentTo: 12");
                // Here and in the "cusid" branch the id comes from Global.loginUserId, not from
                // HFUtils as in the parking branch.
                url = url.replaceAll("@cusid", String.valueOf(Global.loginUserId));//替换用户数字
                intent.setClass(this, CurrencyWebActivity.class);
                intent.putExtra("web", url);
                intent.putExtra("title", "车酷车管家");
            } else if (url.contains("bankcomm")) {

                // Opened in whichever app handles ACTION_VIEW for that address, outside this app.
                Uri uri = Uri.parse(url);
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent1);
                return;
            } else if (url.contains("cusid")) {
                Log.i("adiloglogloglog", "intentTo: 13");
                url = url.replaceAll("@cusid", String.valueOf(Global.loginUserId));//替换用户数字
                intent.setClass(this, CurrencyWebActivity.class);
                intent.putExtra("web", url);
                intent.putExtra("title", "车酷车管家");
            } else {
                // Coordinates replace their placeholders only when nonzero; otherwise "@py" and
                // "@px" stay in the address.
                if (url.contains("@py") && Global.lat != 0) {
                    url = url.replaceAll("@py", String.valueOf(Global.lat));
                }
                if (url.contains("@px") && Global.lon != 0) {
                    url = url.replaceAll("@px", String.valueOf(Global.lon));
                }
                Log.i("adiloglogloglog", "intentTo: 14");
                intent.setClass(this, CurrencyWebActivity.class);
                intent.putExtra("web", url);
            }

        } else if (url.contains("doShopping")) {
            intent.setClass(this, CoolMallAvtivity.class);
            // "doShopping" is 10 characters and index 10 is skipped as a separator. Example:
            // "doShopping=123" yields "123" and invId 123; exactly "doShopping" opens the mall
            // with no invId.
            if (url.length() > 10) {
                int invId = Integer.valueOf((String) url.subSequence(11, url.length()));
                intent.putExtra("invId", invId);
            }
        }
        // URLs matching no branch reach here with an Intent that has no component set and are ignored.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }


    /**
     * Hands the ".apk" address to whichever app handles ACTION_VIEW.
     */
    private void gotoDownLoad(String url) {
        Uri uri = Uri.parse(url);
        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent1);
    }


    /**
     * Asks for confirmation, then uses ACTION_DIAL, which opens the dialer with the number filled
     * in rather than placing the call.
     */
    private void call() {
        new MaterialDialog(this, "是否要拨打 0000-00000000 ?", "确定", "取消", new MaterialDialog.OnSureListener() {
            @Override
            public void click(MaterialDialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "0000-00000000"));
                startActivity(intent);
            }
        }, new MaterialDialog.OnCloseListener() {
            @Override
            public void click(MaterialDialog dialog) {
                dialog.dismiss();
            }
        }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
    }


    /**
     * Shows at most one popup per call. Each dismissal empties the list it came from and calls
     * this method again, so the order is day ad, then VIP ad, then the update check. Example:
     * dayAd [A] and VipAD [B] show A; tapping it shows B; tapping B runs the update check.
     */
    private void showVipDialog() {
        Calendar calendar = Calendar.getInstance();
        // Year, month plus one and day joined by hyphens with no zero padding, compared as text
        // with the stored ad day.
        String nowDay = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
        // On a later run the same day, a logged-in user does not see the first day ad again when
        // its title contains "每日"; on the first run of a day the date is stored and the ad shows.
        // The recursive calls find the date already stored.
        if (!StringUtil.isEmpty(HFUtils.getAdDay(this)) && HFUtils.getAdDay(this).equals(nowDay)) {
            if (HFUtils.getLoginUserId(this) > 0) {
                if (dayAd != null && dayAd.size() > 0 && dayAd.get(0).getCpatitle().contains("每日")) {
                    dayAd = new ArrayList<>();
                }
            }
        } else {
            HFUtils.putAdDay(this, nowDay);
        }

        // Cached in memory and on disk with RGB_565, which uses less memory per pixel than the
        // default config.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        if (dayAd != null && dayAd.size() > 0) {
            DayDialog = new Dialog(MainActivity.this, R.style.Dialog_Fullscreen_NoTitle);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ad_main, null);
            DayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImageView item_wash_map_dialog_img = (ImageView) dialogView.findViewById(R.id.item_wash_map_dialog_img);
            ImageView item_wash_map_dialog_ok = (ImageView) dialogView.findViewById(R.id.item_wash_map_dialog_ok);
            ImageView ivclose = (ImageView) dialogView.findViewById(R.id.ivclose);
            ivclose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The next popup is built and shown before this dialog is dismissed.
                    dayAd = new ArrayList<>();
                    showVipDialog();
                    DayDialog.dismiss();
                }
            });
            item_wash_map_dialog_ok.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    dayAd = new ArrayList<>();
                    showVipDialog();
                    DayDialog.dismiss();

                }
            });
            ImageLoader.getInstance().displayImage(Global.Host + "image/photoad/l/" + dayAd.get(0).getCimgfilename(), item_wash_map_dialog_img, options);

            // 设置显示的View
            DayDialog.setContentView(dialogView);
            DayDialog.show();
        } else if (VipAD != null && VipAD.size() > 0) {
            adDialog = new Dialog(MainActivity.this, R.style.Dialog_Fullscreen_NoTitle);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ad_main, null);
            adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ImageView ivclose = (ImageView) dialogView.findViewById(R.id.ivclose);
            ivclose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    VipAD = new ArrayList<>();
                    showVipDialog();
                    adDialog.dismiss();
                }
            });
            ImageView item_wash_map_dialog_img = (ImageView) dialogView.findViewById(R.id.item_wash_map_dialog_img);
            ImageView item_wash_map_dialog_ok = (ImageView) dialogView.findViewById(R.id.item_wash_map_dialog_ok);
            item_wash_map_dialog_ok.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    VipAD = new ArrayList<>();
                    showVipDialog();
                    adDialog.dismiss();

                }
            });
            ImageLoader.getInstance().displayImage(Global.Host + "image/photoad/l/" + VipAD.get(0).getCimgfilename(), item_wash_map_dialog_img, options);
            item_wash_map_dialog_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipAD = new ArrayList<>();
                    showVipDialog();
                    adDialog.dismiss();
                }
            });
            // 设置显示的View
            adDialog.setContentView(dialogView);
            adDialog.show();
        } else {
            // Reached only when both lists are empty or null, so the update check waits until
            // every ad popup has been dismissed.
            try {
                UpDateUtil appDld = new UpDateUtil(this, "0");
                appDld.checkUpdate(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Created while the activity is built on the main thread, so its messages run there; every
     * worker thread reaches the UI only through this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case RECYCLE_CODE:
                    initBanner();
                    break;
                case HOME_ENTITY:
                    // Rebuilt on each HOME_ENTITY so repeated loads do not add to the previous
                    // split.
                    homePageList9999 = new ArrayList<>();
                    homePageList99992 = new ArrayList<>();
                    // Each flag stays 1 while its fixed tile is free and becomes 0 once an item
                    // fills it.
                    int s1 = 1;
                    int s2 = 1;
                    int s3 = 1;
                    int s4 = 1;
                    int s5 = 1;
                    if (homePageList != null && homePageList.size() > 0) {
                        for (int i = 0; i < homePageList.size(); i++) {
                            if (homePageList.get(i).getItype() == 0) {
                                // the first five items fill the fixed slots, the rest go to homePageList9999
                                if (s1 != 0) {
                                    Glide.with(MainActivity.this).load(homePageList.get(i).getCimgfilename()).into(iv91);
                                    tv91.setText(homePageList.get(i).getCitemname());
                                    final int finalI = i;
                                    // Captures the index, and the item is looked up again at tap
                                    // time.
                                    ll91.setOnClickListener(v -> {
                                        intentTo(homePageList.get(finalI).getCurl());
                                    });
                                    s1 = 0;
                                    continue;
                                } else if (s2 != 0) {
                                    Glide.with(MainActivity.this).load(homePageList.get(i).getCimgfilename()).into(iv92);
                                    tv92.setText(homePageList.get(i).getCitemname());
                                    final int finalI = i;
                                    ll92.setOnClickListener(v -> {
                                        intentTo(homePageList.get(finalI).getCurl());
                                    });
                                    s2 = 0;
                                    continue;
                                } else if (s3 != 0) {
                                    Glide.with(MainActivity.this).load(homePageList.get(i).getCimgfilename()).into(iv93);
                                    tv93.setText(homePageList.get(i).getCitemname());
                                    final int finalI = i;
                                    ll93.setOnClickListener(v -> {
                                        intentTo(homePageList.get(finalI).getCurl());
                                    });
                                    s3 = 0;
                                    continue;
                                } else if (s4 != 0) {
                                    Glide.with(MainActivity.this).load(homePageList.get(i).getCimgfilename()).into(iv94);
                                    tv94.setText(homePageList.get(i).getCitemname());
                                    final int finalI = i;
                                    ll94.setOnClickListener(v -> {
                                        intentTo(homePageList.get(finalI).getCurl());
                                    });
                                    s4 = 0;
                                    continue;
                                } else if (s5 != 0) {
                                    Glide.with(MainActivity.this).load(homePageList.get(i).getCimgfilename()).into(iv95);
                                    tv95.setText(homePageList.get(i).getCitemname());
                                    final int finalI = i;
                                    ll95.setOnClickListener(v -> {
                                        intentTo(homePageList.get(finalI).getCurl());
                                    });
                                    s5 = 0;
                                    continue;
                                }
                            }
                            // After the five fixed tiles are full, itype 2 goes to
                            // homePageList99992, further itype 0 goes to homePageList9999, and
                            // other types are dropped. Example: types 0,2,0,0,0,0,0,1 put items
                            // 0,2,3,4,5 in the tiles, item 1 in homePageList99992, item 6 in
                            // homePageList9999, and drop item 7.
                            Log.i("adiloglogloglog6411", "handleMessage: " + homePageList.get(i).getItype());
                            if (homePageList.get(i).getItype() == 2) {
                                homePageList99992.add(homePageList.get(i));
                            } else if (homePageList.get(i).getItype() == 0) {
                                homePageList9999.add(homePageList.get(i));
                            }
                        }
                        // The whole list is cached so HOME_ENTITY_ERROR can rebuild the tiles when
                        // the next fetch throws.
                        JsonUtil.putEntity(MainActivity.this, "mainTabList", homePageList);
                        if (homePageList9999 != null && homePageList9999.size() > 0) {
                            init9999();
                        }

                        if (homePageList99992 != null && homePageList99992.size() > 0) {
                            init999922();
                        }
                    } else {
                        // While homePageList is still empty, each HOME_ENTITY starts another
                        // fetch.
                        LoadHomePageServiceItems();
                    }

                    break;
                case HOME_ENTITY_ERROR:
                    // The in-memory list is cleared and then refilled from the cache before the
                    // size test below.
                    homePageList.clear();
                    List<HomePageEntity> mainTabData = JsonUtil.getEntityList(MainActivity.this, "mainTabList", HomePageEntity.class);
                    if (mainTabData != null) {
                        homePageList.addAll(mainTabData);
                        if (homePageList != null && homePageList.size() > 0) {
                            for (int i = 0; i < homePageList.size(); i++) {
                                if (homePageList.get(i).getItype() == 0) {
                                    // Appended without a reset, and only itype 0 items are used;
                                    // the five fixed tiles and the itype-2 tiles are not filled on
                                    // this path.
                                    homePageList9999.add(homePageList.get(i));
                                }
                            }
                            init9999();
                        } else {
                            LoadHomePageServiceItems();

                        }
                    } else {
                        LoadHomePageServiceItems();
                    }

                    break;
                case HOME_WARN_MESSAGE:
                    // Marquee texts are the warning titles in server order; a tap looks up the
                    // entity at the same position.
                    List<String> messages = new ArrayList<>();
                    for (int j = 0; j < homeWarnMessageEntities.size(); j++) {
                        messages.add(homeWarnMessageEntities.get(j).getCtitle());
                    }
                    carStatusTvMarqueeView.startWithList(messages);
                    carStatusTvMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {
                            // Only entries whose cfun is "doNewCar" react: logged-in users go to
                            // add a car, others to login.
                            if (homeWarnMessageEntities.get(position).getCfun().equals("doNewCar")) {
                                if (HFUtils.getLoginUserId(MainActivity.this) > 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(MainActivity.this, MyCarAddActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                                    intent.setClass(MainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    // With one message or none, flipping is stopped so a single line stays still.
                    if (messages.size() <= 1)
                        carStatusTvMarqueeView.stopFlipping();
                    break;
                case HOME_ORDER_MESSAGE:
                    // Texts for the upper marquee, taken from each order message in server order.
                    List<String> info = new ArrayList<>();
                    for (int k = 0; k < homeNewOrderMessageEntities.size(); k++) {
                        info.add(homeNewOrderMessageEntities.get(k).getCmsg());
                    }
                    marqueeView.startWithList(info);

                    break;
                case GOOD_RECOMMD_CODE:
                    showExtension();//商品数据
                    break;
                case HOME_CAR_CODE:
                    showHomeCarData();
                    break;

                case HOME_HOT_ACTIVITY:
                    showRecommd();
                    break;
                case HOME_PAGE_ZERO:
                    // Reached from the banner when curl starts with "http".
                    intentTo(msg.getData().getString("curl").toString());
                    break;
                case HOME_PAGE_ONE:
                    String curl = msg.getData().getString("curl");
                    if (curl.equals("doCall")) {
                        call();
                    } else {
                        intentTo(curl);
                    }
                    break;
                case LOAD_CAR_LIST:
                    // obj is null after a failed load, which leaves the list empty; initMyCar2
                    // then does nothing.
                    mMyCarList.clear();
                    if (msg.obj != null) {
                        mMyCarList.addAll((List<MyCarEntity>) msg.obj);
                    }
                    initMyCar2();
                    break;
                case VIP_TITLE:
                    showVipDialog();
                    break;
                case 115:
                    // Draws the nearby-agent rows from listyouzhi.
                    initTopLayout11(floatlayout11, listyouzhi);
                    break;
            }
        }

        ;
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 101:
                // RESULT_OK is -1, so a refresh happens only when data is returned or the code is
                // positive; a cancel with no data skips it.
                if (resultCode > 0 || data != null) {
                    btn_location.setText(HFUtils.getCityName(this));
                    LoadHomePageHotServiceItems();
                }
                break;
            // 110 is RECYCLE_CODE, the request code carManagerTv uses to open MyCarActivity, so
            // returning from it reloads the car list from the server.
            case 110:
                loadMyCar();
                break;
        }
    }

    /**
     * Routes the inspection cell through its entity's cfun; nothing happens when that category or
     * its cfun is missing.
     */
    public void ll44click() {
        if (getChooseCarEntity("检") != null && getChooseCarEntity("检").getCfun() != null) {
            homecarAddIconClick(getChooseCarEntity("检").getCfun());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_washCar:
                if (getChooseCarEntity("洗") != null && getChooseCarEntity("洗").getCfun() != null) {
                    homecarAddIconClick(getChooseCarEntity("洗").getCfun());
                }
                break;
            // Both views open the edit screen with the current car; a logged-in user with no car
            // gets no response.
            case R.id.main_baoxian:
            case R.id.changeLinear:
                if (HFUtils.getLoginUserId(getApplicationContext()) > 0) {
                    if (myCarEntity != null) {
                        Intent intent = new Intent();
                        intent.setClass(this, MyCarAddActivity.class);
                        intent.putExtra("mycar", myCarEntity);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.main_baoyang:
                if (getChooseCarEntity("保") != null && getChooseCarEntity("保").getCfun() != null) {
                    homecarAddIconClick(getChooseCarEntity("保").getCfun());
                }
                break;
            case R.id.carManagerTv:
                if (HFUtils.getLoginUserId(getApplicationContext()) > 0) {
                    Intent intent1 = new Intent(MainActivity.this, MyCarActivity.class);
                    // The result comes back as request code 110, which reloads the cars.
                    startActivityForResult(intent1, RECYCLE_CODE);
                } else {
                    Intent intent = new Intent();
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.moreTv:
                startActivity(new Intent(this, CoolMallAvtivity.class));
                break;
        }
    }

    /**
     * Maps four cfun keywords to screens, like the matching entries in intentTo but without its
     * login check.
     */
    void homecarAddIconClick(String cfun) {
        Intent intent = new Intent();
        if (cfun.equals("doWashing")) {
            Log.i("adiloglogloglog333", "homecarAddIconClick: ");
            intent.setClass(this, CarWashActivity.class);
        } else if (cfun.equals("doInsurance")) {
            intent.setClass(this, InsuranceHomeActivity_Two.class);
        } else if (cfun.equals("doBaoYang")) {
            intent.setClass(this, MaintainListActivity.class);
        } else if (cfun.equals("doDaiBan")) {
            intent.setClass(this, AgencyIntroducerWithStationActivity.class);
        }
        startActivity(intent);
    }
}
