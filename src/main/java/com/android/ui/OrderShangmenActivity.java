/*
 * Shows the detail of one order, identified by the id extra, and lets the user cancel it, confirm
 * it or open its evaluation. Each onResume starts a worker thread that loads the order, its
 * detail, its agent and its evaluation into fields, then posts message 1 so mHandler fills the
 * views on the main thread. initView starts further workers for the images (6 or 7) and the
 * operation log (10), and message 10 fetches the time caption whose message 11 draws the progress
 * steps. Cancelling can pass through a pay-password check whose result goes to cHandler before
 * DropOrder runs.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.adapter.GridAdapter;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.entity.OrderLogEntity;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderImageEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.currency.CopyLinkTextHelper;
import com.android.widget.CircleImageView;
import com.android.widght.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles the title buttons through onClick and taps on the two image grids through onItemClick,
 * so this activity itself is registered for both roles.
 */
public class OrderShangmenActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView title;
    private Button back_bt;
    private Button right_bt;
    private SaleOrderInfoEntity orderInfoEntity;
    private long orderId;
    private CarCoolWebServiceUtil cService;
    private CircleImageView order_agent_img;
    private TextView order_agent_title;
    private LinearLayout washcar_order_info_pingjia_layout;
    private LinearLayout washcar_order_info_wancheng_layout;
    private LinearLayout washcar_order_info_kaishi_layout;
    private LinearLayout washcar_order_info_jiedan_layout;
    private TextView washcar_order_info_zhifu_sj;
    private TextView washcar_order_info_jiedan_sj;
    private TextView washcar_order_info_kaishi_sj;
    private TextView washcar_order_info_wancheng_sj;
    private TextView washcar_order_info_pingjia_sj;
    private TextView washcar_order_info_pingjia_nr;
    private ArrayList<String> washStartImgs;
    private ArrayList<String> washEndImgs;
    private List<SaleOrderImageEntity> washImageEntitys;
    private LinearLayout washcar_order_info_jiedan_layout1;
    private LinearLayout washcar_order_info_jiedan_layout2;
    private LinearLayout washcar_order_info_kaishi_layout1;
    private LinearLayout washcar_order_info_kaishi_layout2;
    private LinearLayout washcar_order_info_wancheng_layout1;
    private LinearLayout washcar_order_info_wancheng_layout2;
    private EvaluationEntity evaluationEntity;
    private GridView wash_gridview1;
    private GridView wash_gridview2;
    /**
     * Screen width in pixels, set in onCreate and used to size grid cells as width / 4 - 20; on a
     * 1080-pixel display each cell gets 250. Being static, it holds the last value set by any
     * instance.
     */
    public static int width;
    /**
     * Written by the loadLog worker thread and read on the main thread after message 10; while it
     * is still null, showWashCarProgress leaves the log-driven timestamps unset.
     */
    private List<OrderLogEntity> logEntity;
    /**
     * Caption returned by getWashTime, set on a worker before message 11 is sent; if that fetch
     * fails it stays null and tv_1001 keeps its previous text.
     */
    private String timeShow;
    LinearLayout llquxiao;
    LinearLayout llwancheng;
    LinearLayout ll1001;
    LinearLayout ll1000;
    LinearLayout llleft1;
    LinearLayout llleft2;
    TextView tvname1;
    TextView tvfen1;
    TextView tv_1_1;
    TextView tv_1001;//预计服务时间
    TextView tv_1002;//服务地址
    TextView tv_1003;//服务内容
    TextView tv_1_11;//优惠金额
    TextView tv_1_10;//总金额
    TextView tv_1_6;//完成时间
    TextView tv_1_5;//创建时间
    TextView tv_1_4;//订单号
    TextView tv_1_3;//手机号
    TextView tv_1_2;
    TextView tv_1_quxiao;//关闭时间

    LinearLayout llp1;
    /**
     * Package-private so CancelPayDialogListener can assign it; the password view's callbacks
     * dismiss through this field, and a confirmed password sets it back to null.
     */
    DialogWidget mDialogWidget;

    /**
     * Starts this screen for one order; the id goes under the "id" extra that onCreate reads with
     * getLong.
     */
    public static void actStart(Context activity, long id) {
        Intent it = new Intent(activity, OrderShangmenActivity.class);
        it.putExtra("id", id);
        activity.startActivity(it);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * Each message first hides the progress dialog, then what selects the step: 1 order loaded,
     * 401 load or call failure, 6 and 7 image results, 5 confirmation result, 8 drop result, 10
     * log loaded, 11 caption loaded.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            hideProgressDialog();

            switch (msg.what) {
                case 1: {
                    initView();

                }
                break;
                case 401: {
                    Toast.makeText(OrderShangmenActivity.this, "系统错误", Toast.LENGTH_SHORT).show();
                }
                break;
                // Sent when the image list is empty or failed to load, so neither the start nor
                // the finish photo section is shown.
                case 7: {
                    washcar_order_info_kaishi_layout.setVisibility(View.GONE);
                    washcar_order_info_wancheng_layout.setVisibility(View.GONE);
                }
                break;
                // Sorts image URLs by the first two characters of imgtype: "WA" entries go to
                // washEndImgs and "WB" entries to washStartImgs, each built as Global.Host +
                // "/image/order/l/" + file name; any other prefix is dropped. Each imgtype must
                // have at least two characters, or substring throws.
                case 6: {
                    washStartImgs = new ArrayList<String>();
                    washEndImgs = new ArrayList<String>();
                    for (int i = 0; i < washImageEntitys.size(); i++) {
                        if (washImageEntitys.get(i).getImgtype().substring(0, 2).equals("WA"))//洗车完成
                        {
                            washEndImgs.add(Global.Host + "/image/order/l/" + washImageEntitys.get(i).getImgfilename());
                        }
                        if (washImageEntitys.get(i).getImgtype().substring(0, 2).equals("WB"))//洗车开始
                        {
                            washStartImgs.add(Global.Host + "/image/order/l/" + washImageEntitys.get(i).getImgfilename());
                        }
                    }
                    // wash_gridview1 shows the finish photos and wash_gridview2 the start photos;
                    // onItemClick relies on this pairing to pick the URL list for the pager.
                    wash_gridview1.setAdapter(new GridAdapter(OrderShangmenActivity.this, washEndImgs, width / 4 - 20));
                    wash_gridview1.setOnItemClickListener(OrderShangmenActivity.this);
                    wash_gridview2.setAdapter(new GridAdapter(OrderShangmenActivity.this, washStartImgs, width / 4 - 20));
                    wash_gridview2.setOnItemClickListener(OrderShangmenActivity.this);
                    //是否显示开始服务和订单完成
                    if (washStartImgs.size() > 0) {
                        // showWashCarProgress also sets these two sections, so what stays visible
                        // depends on whether message 6 or message 11, sent from separate threads,
                        // is handled last.
                        washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
                    } else {
                        washcar_order_info_kaishi_layout.setVisibility(View.GONE);
                    }
                    if (washEndImgs.size() > 0) {
                        washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
                    } else {
                        washcar_order_info_wancheng_layout.setVisibility(View.GONE);
                    }
                }
                break;
                // Result of FinishPayOrder from okOrder: any non-null object counts as success and
                // opens the evaluation screen; null shows a failure toast.
                case 5: {
                    if (msg.obj != null) {
                        evaluationOrder();
                    } else {
                        Toast.makeText(OrderShangmenActivity.this, "确认失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
                // Result of DropOrder: the stored "AddressTo" profile value is cleared first
                // whatever the outcome, and an empty-string result means success. On success both
                // branches broadcast "refreshorder" with the order id and finish; only the toast
                // differs, chosen by whether getOpstatus differs from OrderStatusEnum.New's index.
                // A non-empty result only shows a failure toast and the screen stays open.
                case 8: {
                    ProfileUtil.updateValue(OrderShangmenActivity.this, "AddressTo", "");
                    if (msg.obj.toString().equals("")) {
                        if (orderInfoEntity.getOpstatus() != OrderStatusEnum.New.getIndex()) {
                            Intent intent = new Intent();
                            intent.setAction("refreshorder");
                            intent.putExtra("orderid", orderId);
                            sendBroadcast(intent);
                            Toast.makeText(OrderShangmenActivity.this, "支付金额已返还", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("refreshorder");
                            intent.putExtra("orderid", orderId);
                            sendBroadcast(intent);
                            Toast.makeText(OrderShangmenActivity.this, "已关闭", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(OrderShangmenActivity.this, "关闭失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
                // The operation log has arrived; fetch the estimated-time caption next, so
                // progress is drawn only after both the log and the caption loads succeed.
                case 10: {
                    getWashTime(orderInfoEntity.getDestimatedtime().toString());
                }
                break;
                case 11: {
                    initOrderProgress();
                }
                break;
            }
        }

        ;
    };
    /**
     * Set by the LoadOrderInfo worker from the order's agent id; initOrderAgentInfo and call read
     * it on the main thread.
     */
    private AgentEntity agent;

    /**
     * Left empty; this screen does its loading in onResume rather than here or in refresh.
     */
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shangmen);
        ButterKnife.bind(this);
        title = (TextView) findViewById(R.id.textView);
        title.setText("订单详情");
        back_bt = (Button) findViewById(R.id.title_bt_left);
        back_bt.setOnClickListener(this);
        right_bt = (Button) findViewById(R.id.title_bt_right);
        right_bt.setOnClickListener(this);

        // The default display's pixel width feeds the static width used for grid cell sizes.
        WindowManager manage = getWindowManager();
        Display display = manage.getDefaultDisplay();
        width = display.getWidth();

        cService = new CarCoolWebServiceUtil();

        // The intent must carry extras, which actStart provides; getLong returns 0 when the "id"
        // key is absent.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getLong("id");
    }

    /**
     * Reloads the whole order on every resume, so coming back from the evaluation, password or
     * image screens shows fresh state; each reload rebuilds the views through message 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoadOrderInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code Global.FINISHACTIVITY from a child such as the evaluation screen is passed
        // up to this screen's caller with the same code and this screen closes; any other result
        // is ignored here.
        if (resultCode == Global.FINISHACTIVITY) {
            Intent resultIntent = new Intent();
            setResult(Global.FINISHACTIVITY, resultIntent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up the progress and photo views; it runs from initView on each load, so these fields
     * stay null until message 1 has been handled once.
     */
    private void findView() {
        order_agent_img = (CircleImageView) findViewById(R.id.order_agent_img);
        order_agent_title = (TextView) findViewById(R.id.order_agent_title);
        washcar_order_info_pingjia_layout = (LinearLayout) findViewById(R.id.washcar_order_info_pingjia_layout);
        washcar_order_info_wancheng_layout = (LinearLayout) findViewById(R.id.washcar_order_info_wancheng_layout);
        washcar_order_info_kaishi_layout = (LinearLayout) findViewById(R.id.washcar_order_info_kaishi_layout);
        washcar_order_info_jiedan_layout = (LinearLayout) findViewById(R.id.washcar_order_info_jiedan_layout);

        washcar_order_info_zhifu_sj = (TextView) findViewById(R.id.washcar_order_info_zhifu_sj);
        washcar_order_info_pingjia_sj = (TextView) findViewById(R.id.washcar_order_info_pingjia_sj);
        washcar_order_info_pingjia_nr = (TextView) findViewById(R.id.washcar_order_info_pingjia_nr);
        washcar_order_info_jiedan_sj = (TextView) findViewById(R.id.washcar_order_info_jiedan_sj);
        washcar_order_info_kaishi_sj = (TextView) findViewById(R.id.washcar_order_info_kaishi_sj);
        washcar_order_info_wancheng_sj = (TextView) findViewById(R.id.washcar_order_info_wancheng_sj);

        washcar_order_info_wancheng_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_wancheng_layout1);
        washcar_order_info_wancheng_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_wancheng_layout2);
        washcar_order_info_kaishi_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_kaishi_layout1);
        washcar_order_info_kaishi_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_kaishi_layout2);
        washcar_order_info_jiedan_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_jiedan_layout1);
        washcar_order_info_jiedan_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_jiedan_layout2);
        wash_gridview1 = (GridView) findViewById(R.id.wash_gridview1);
        // A transparent selector removes the press highlight on grid cells.
        wash_gridview1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        wash_gridview2 = (GridView) findViewById(R.id.wash_gridview2);
        wash_gridview2.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Runs on the main thread after message 1, once orderInfoEntity, agent and evaluationEntity
     * are set. Chooses the right button from getIallowop: 0 hides it, 1 offers cancel, 2 offers
     * cancel only when getBallowdrop is exactly "TRUE", 3 offers evaluation (a click confirms
     * first), 4 offers evaluation unless the status is already Evaluate. The tags 0, 1 and 2 are
     * set, but onClick dispatches on getIallowop.
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    private void initView() {
        // findView must run first because the rest of this method and the later handler steps use
        // the views it looks up.
        findView();
        // Starts the image worker now; its message 6 or 7 may arrive before or after the log
        // results.
        loadWashImage();
        if (orderInfoEntity.getIallowop() == 0) {
            right_bt.setVisibility(View.GONE);
        } else if (orderInfoEntity.getIallowop() == 1) {
            right_bt.setText("取消订单");
            right_bt.setVisibility(View.VISIBLE);
            right_bt.setTag(0);
        } else if (orderInfoEntity.getIallowop() == 2) {
            if (orderInfoEntity.getBallowdrop().equals("TRUE")) {
                right_bt.setText("取消订单");
                right_bt.setVisibility(View.VISIBLE);
                right_bt.setTag(0);
            } else {
                right_bt.setVisibility(View.GONE);
            }
        } else if (orderInfoEntity.getIallowop() == 3) {
            right_bt.setText("去评价");
            right_bt.setVisibility(View.VISIBLE);
            right_bt.setTag(1);
        } else if (orderInfoEntity.getIallowop() == 4) {
            if (orderInfoEntity.getStatusindex() == OrderStatusEnum.Evaluate) {
                right_bt.setVisibility(View.GONE);
            } else {
                right_bt.setText("去评价");
                right_bt.setVisibility(View.VISIBLE);
                right_bt.setTag(2);
            }
        }
        tv_1003.setText(orderInfoEntity.getcDetailmemo());
        tv_1002.setText(orderInfoEntity.getAddress());
        tv_1_2.setText(orderInfoEntity.getcDetailmemo());
        tv_1_3.setText(orderInfoEntity.getUsphone());
        tv_1_4.setText(orderInfoEntity.getCordercode() + "");
        tv_1_5.setText(orderInfoEntity.getCreatedate());

        // Shows the amount after coupon, rounded to two places: a total of 58.0 with a coupon of
        // 10.5 gives 47.5 and shows as ￥47.5, since the rounded double prints without trailing
        // zeros.
        tv_1_1.setText("￥" + getdouble2(orderInfoEntity.getTotalsum() - orderInfoEntity.getDcouponpay()));
        tv_1_10.setText("￥" + orderInfoEntity.getTotalsum());
        tv_1_11.setText("￥" + orderInfoEntity.getDcouponpay());
        // The two coupon rows appear only when the coupon amount is not exactly 0.0.
        if (orderInfoEntity.getDcouponpay() != 0.0) {
            ll1000.setVisibility(View.VISIBLE);
            ll1001.setVisibility(View.VISIBLE);
        } else {
            ll1000.setVisibility(View.GONE);
            ll1001.setVisibility(View.GONE);
        }
        // The log worker starts here; its message 10 leads to message 11, which draws progress
        // with the views findView filled above.
        loadLog();
        initOrderAgentInfo();

        // A closed order hides the button whatever getIallowop chose above.
        if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Close.getIndex()) {
            right_bt.setVisibility(View.GONE);
        }

    }

    /**
     * Copies the order code through CopyLinkTextHelper and shows a short toast; any exception is
     * only printed, and then no toast appears.
     */
    public void fuzhi() {
        try {
            CopyLinkTextHelper.getInstance(this)
                    .CopyText(orderInfoEntity.getCordercode());
            ToastUtils.showShort("复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the progress steps from the order's opstatus and the numeric index of its status;
     * called from message 11.
     */
    private void initOrderProgress() {
        showWashCarProgress(orderInfoEntity.getOpstatus(), orderInfoEntity.getStatusindex().getIndex());
    }

    /**
     * Fetches the operation log off the main thread. On failure the error is only printed and
     * message 10 is never sent, so neither the caption nor the progress steps are drawn for that
     * load.
     */
    private void loadLog() {
        new Thread() {
            public void run() {
                try {
                    logEntity = cService.LoadMyOrderOPLog(orderId);
                    mHandler.sendEmptyMessage(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The literal string "NULL" or an empty file name falls back to the default drawable;
     * otherwise Glide loads the picture from Global.Host + "image/agent/l/" + file name. The score
     * text is the agent's good-evaluation rate truncated to an int, so 98.7 shows as 98.
     */
    @SuppressLint("SetTextI18n")
    private void initOrderAgentInfo() {
        if (orderInfoEntity.getImagefilename().equals("NULL") || orderInfoEntity.getImagefilename().length() <= 0) {
            order_agent_img.setImageResource(R.drawable.order_default);
        } else {
            Glide.with(this)
                    .load(Global.Host + "image/agent/l/" + orderInfoEntity.getImagefilename())
                    .into(order_agent_img);
        }
        tvname1.setText(orderInfoEntity.getAgentname() + "");
        tvfen1.setText(getint1(agent.getGoodevalrate()) + "");
    }

    /**
     * Rounds half up to two decimals by formatting and parsing back: 47.456 becomes "47.46" and
     * then 47.46.
     */
    private double getdouble2(double a) {
        String temp = String.format("%.2f", a);
        return Double.parseDouble(temp);
    }

    /**
     * The cast truncates toward zero: 4.9 becomes 4 and -1.5 becomes -1; values beyond int range
     * clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    private int getint1(double a) {
        int temp = (int) a;
        return temp;
    }


    //打电话
    public void call() {
        // An empty or null agent phone ends here without a dialog.
        final String num = agent.getPhone();
        if (TextUtils.isEmpty(num)) {
            return;
        }

        new MaterialDialog(this, "是否拨打电话", num, "取消",
                (MaterialDialog.OnCloseListener) dialog -> dialog.dismiss(),
                (MaterialDialog.OnSureListener) dialog -> {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(num)) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                        // Without the CALL_PHONE grant the call is skipped silently; no permission
                        // request is made here.
                        int checkPermission = checkSelfPermission(android.Manifest.permission.CALL_PHONE);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
    }

    /**
     * Shows a loading dialog, then loads four things in order on one worker thread; the agent
     * lookup needs the agent id from the order info, so that call must come first. Any exception
     * sends 401 instead of 1, so initView is skipped and the handler hides the dialog.
     */
    private void LoadOrderInfo() {
        showDialogLoading("加载中...");
        new Thread() {
            public void run() {
                try {
                    orderInfoEntity = cService.LoadMyOrderInfo(orderId);
                    orderDetail = cService.LoadMyOrderDetail(orderId);
                    agent = cService.LoadAgentInfo(orderInfoEntity.getAgentid());
                    evaluationEntity = cService.LoadOrderEvaluation(orderId);

                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private List<SaleOrderDetailInfoEntity> orderDetail;

    /**
     * An empty list and a failed load both send message 7, so message 6 always has at least one
     * image to sort.
     */
    private void loadWashImage() {
        new Thread() {
            public void run() {
                try {
                    washImageEntitys = cService.LoadOrderImageList(orderId);
                    if (washImageEntitys.size() != 0)
                        mHandler.sendEmptyMessage(6);
                    else mHandler.sendEmptyMessage(7);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(7);
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    /**
     * Opens the pager at the tapped position with the URL list of the tapped grid, finish photos
     * for wash_gridview1 and start photos for wash_gridview2; a tap from any other view starts the
     * pager with no URL list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MemberOrderInfoImagePagerActivity.class);
        intent.putExtra("image_index", position);
        switch (parent.getId()) {
            case R.id.wash_gridview1:
                intent.putExtra("image_urls", washEndImgs);
                break;
            case R.id.wash_gridview2:
                intent.putExtra("image_urls", washStartImgs);
                break;
        }
        startActivity(intent);
    }

    /**
     * The right button re-reads getIallowop at click time instead of the tag set in initView,
     * following the same mapping: 3 confirms the order through okOrder and 4 opens evaluation
     * directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left: {
                finish();
            }
            break;
            case R.id.title_bt_right: {

                switch (orderInfoEntity.getIallowop()) {
                    case 0:
                        break;
                    case 1:
                        cancelOrder();
                        break;
                    case 2:
                        if (orderInfoEntity.getBallowdrop().equals("TRUE"))
                            cancelOrder();
                        break;
                    case 3:
                        okOrder();
                        break;
                    case 4:
                        evaluationOrder();
                        break;
                }
            }
            break;
        }
    }

    /**
     * Picks one of four confirmation flows. With "isHasPassword" stored as "true" and opstatus 0,
     * confirming opens the pay-password dialog, and DropOrder runs only after checkPWD succeeds.
     * With a password and any other opstatus, and in both cases without one, confirming shows a
     * progress dialog and calls DropOrder at once; the dialog for nonzero opstatus without a
     * password warns that paid money returns to the account balance. Each DropOrder result reaches
     * mHandler as message 8, and failures as 401.
     */
    private void cancelOrder() {
        if (ProfileUtil.getValue(this, "isHasPassword").equals("true")) {
            if (orderInfoEntity.getOpstatus() == 0) {
                new MaterialDialog(this, "确定取消订单？", "确定", "取消",
                        new MaterialDialog.OnSureListener() {
                            @Override
                            public void click(MaterialDialog dialog) {
                                dialog.dismiss();
                                // The widget is stored before the user can type, because the
                                // password view's callbacks dismiss it through mDialogWidget.
                                mDialogWidget = new DialogWidget(OrderShangmenActivity.this, getDecorViewDialog());
                                mDialogWidget.show();
                            }
                        },
                        new MaterialDialog.OnCloseListener() {
                            @Override
                            public void click(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
            } else {
                new MaterialDialog(this, "确定取消订单？", "确定", "取消",
                        new MaterialDialog.OnSureListener() {
                            @Override
                            public void click(MaterialDialog dialog) {
                                dialog.dismiss();
                                showDialogLoading("正在取消...");
                                new Thread() {
                                    public void run() {
                                        Message msg = new Message();
                                        try {
                                            // The Message's obj carries the drop result string to
                                            // case 8 of mHandler; an exception sends 401 instead.
                                            msg.obj = cService.DropOrder(orderId);
                                            msg.what = 8;
                                            mHandler.sendMessage(msg);
                                        } catch (Exception e) {
                                            mHandler.sendEmptyMessage(401);
                                            e.printStackTrace();
                                        }
                                    }

                                    ;
                                }.start();
                            }
                        },
                        new MaterialDialog.OnCloseListener() {
                            @Override
                            public void click(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
            }
        } else {
            if (orderInfoEntity.getOpstatus() == 0) {

                new MaterialDialog(this, "确定取消订单？", "确定", "取消",
                        new MaterialDialog.OnSureListener() {
                            @Override
                            public void click(MaterialDialog dialog) {
                                dialog.dismiss();
                                showDialogLoading("正在取消...");
                                new Thread() {
                                    public void run() {
                                        Message msg = new Message();
                                        try {
                                            msg.obj = cService.DropOrder(orderId);
                                            msg.what = 8;
                                            mHandler.sendMessage(msg);
                                        } catch (Exception e) {
                                            mHandler.sendEmptyMessage(401);
                                            e.printStackTrace();
                                        }
                                    }

                                    ;
                                }.start();
                            }
                        },
                        new MaterialDialog.OnCloseListener() {
                            @Override
                            public void click(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
            } else {
                new MaterialDialog(this, "确定取消订单？取消后已付款的金额会退回账号余额？", "确定", "取消",
                        new MaterialDialog.OnSureListener() {
                            @Override
                            public void click(MaterialDialog dialog) {
                                dialog.dismiss();
                                showDialogLoading("正在取消...");
                                new Thread() {
                                    public void run() {
                                        Message msg = new Message();
                                        try {
                                            msg.obj = cService.DropOrder(orderId);
                                            msg.what = 8;
                                            mHandler.sendMessage(msg);
                                        } catch (Exception e) {
                                            mHandler.sendEmptyMessage(401);
                                            e.printStackTrace();
                                        }
                                    }

                                    ;
                                }.start();
                            }
                        },
                        new MaterialDialog.OnCloseListener() {
                            @Override
                            public void click(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
            }
        }
    }

    /**
     * Drops the order with no confirmation; it runs only from cHandler after the password check
     * passes, and reports to mHandler as message 8 or 401 like the direct paths in cancelOrder.
     */
    private void quxiao() {

        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.obj = cService.DropOrder(orderId);
                    msg.what = 8;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    /**
     * Confirms the order by its pay order id on a worker thread; the result object goes to
     * mHandler as message 5, which opens evaluation when it is non-null. No loading dialog is
     * shown first, though the handler still hides one.
     */
    private void okOrder() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.obj = cService.FinishPayOrder(orderInfoEntity.getPayorderid());
                    msg.what = 5;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    /**
     * Passes the pay order id, order id and order type index to the evaluation screen with
     * Global.FINISHACTIVITY as request code; onActivityResult then reacts only to the result code.
     */
    private void evaluationOrder() {
        Intent it = new Intent();
        it.setClass(this, MemberOrderEvaluationActivity.class);
        it.putExtra("payorderid", orderInfoEntity.getPayorderid());
        it.putExtra("orderid", orderInfoEntity.getOrderid());
        it.putExtra("type", orderInfoEntity.getOrdertype().getIndex());
        startActivityForResult(it, Global.FINISHACTIVITY);
    }

    /**
     * Returns "0" followed by the current local time as yyyyMMddHHmmss, a 15-character string; two
     * calls within the same second return the same value.
     */
    public String getOutTradeNo() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        return "0" + key;
    }

    /**
     * Asks the service for the caption of the estimated time, always with the XiChe order type
     * index rather than this order's own type. Failures are only printed and message 11 is not
     * sent.
     */
    private void getWashTime(String timeSel) {
        new Thread() {
            public void run() {
                try {
                    timeShow = cService.GetEstimatedtimeCaption(OrderTypeEnum.XiChe.getIndex(), timeSel);
                    mHandler.sendEmptyMessage(11);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    /**
     * First hides every progress section and shows llleft2, so each call starts from the same
     * state, then fills times from the log and caption. Nothing more happens for status New;
     * otherwise status and opstatus pick the steps shown: Pay with 0, 1, 2 or 3 reveals
     * successively more steps, Finish with 3 matches Pay with 3, Evaluate with 3 adds the
     * evaluation, and Close shows llquxiao and hides llp1. Any other pairing keeps the reset
     * state.
     */
    @SuppressLint("SetTextI18n")
    private void showWashCarProgress(int openstatus, int statusIndex) {
        washcar_order_info_jiedan_layout.setVisibility(View.GONE);
        washcar_order_info_kaishi_layout.setVisibility(View.GONE);
        washcar_order_info_wancheng_layout.setVisibility(View.GONE);
        washcar_order_info_pingjia_layout.setVisibility(View.GONE);
        llwancheng.setVisibility(View.GONE);
        llquxiao.setVisibility(View.GONE);
        llleft1.setVisibility(View.GONE);
        llleft2.setVisibility(View.VISIBLE);
        // Log times are written first, so in the branches below the pay time from getPaydate
        // replaces the one taken from the log.
        if (logEntity != null) {
            showWashTime();
        }
        if (timeShow != null) {
            tv_1001.setText(timeShow);
        }
        // The close date is filled for every status but sits in llquxiao, which only the Close
        // branch shows.
        tv_1_quxiao.setText(orderInfoEntity.getClosedate());
        if (statusIndex != OrderStatusEnum.New.getIndex()) {
            if (statusIndex == OrderStatusEnum.Pay.getIndex() && openstatus == 0) {
                order_agent_title.setText("等待师傅确认");
                llleft1.setVisibility(View.VISIBLE);
                llleft2.setVisibility(View.GONE);
                washcar_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity.getPaydate()));
            } else if (statusIndex == OrderStatusEnum.Pay.getIndex() && openstatus == 1) {
                order_agent_title.setText("洗车师傅正努力赶来");
                washcar_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity.getPaydate()));
                washcar_order_info_jiedan_layout.setVisibility(View.VISIBLE);
            } else if (statusIndex == OrderStatusEnum.Pay.getIndex() && openstatus == 2) {
                order_agent_title.setText("洗车师傅开始服务");
                washcar_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity.getPaydate()));
                washcar_order_info_jiedan_layout.setVisibility(View.VISIBLE);
                washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
                washcar_order_info_jiedan_layout1.setVisibility(View.GONE);
                washcar_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
            } else if (statusIndex == OrderStatusEnum.Pay.getIndex() && openstatus == 3) {
                order_agent_title.setText("洗车师傅已完成服务");
                llwancheng.setVisibility(View.VISIBLE);
                washcar_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity.getPaydate()));
                washcar_order_info_jiedan_layout.setVisibility(View.VISIBLE);
                washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
                washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
                washcar_order_info_wancheng_layout1.setVisibility(View.VISIBLE);
                washcar_order_info_kaishi_layout1.setVisibility(View.GONE);
                washcar_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
                washcar_order_info_jiedan_layout1.setVisibility(View.GONE);
                washcar_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
            } else if (statusIndex == OrderStatusEnum.Finish.getIndex() && openstatus == 3) {
                order_agent_title.setText("洗车师傅已完成服务");
                llwancheng.setVisibility(View.VISIBLE);//显示订单是否完成确认框
                washcar_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity.getPaydate()));
                washcar_order_info_jiedan_layout.setVisibility(View.VISIBLE);
                washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
                washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
                washcar_order_info_wancheng_layout1.setVisibility(View.VISIBLE);
                washcar_order_info_kaishi_layout1.setVisibility(View.GONE);
                washcar_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
                washcar_order_info_jiedan_layout1.setVisibility(View.GONE);
                washcar_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
            } else if (statusIndex == OrderStatusEnum.Evaluate.getIndex() && openstatus == 3) {
                order_agent_title.setText("洗车师傅已完成服务");
                llwancheng.setVisibility(View.VISIBLE);
                washcar_order_info_zhifu_sj.setText(transformationTime(orderInfoEntity.getPaydate()));
                washcar_order_info_jiedan_layout.setVisibility(View.VISIBLE);
                washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
                washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
                washcar_order_info_pingjia_layout.setVisibility(View.VISIBLE);
                // When evaluationEntity is null, the evaluation time and text are left as they
                // were.
                if (evaluationEntity != null) {
                    washcar_order_info_pingjia_sj.setText(transformationTime(evaluationEntity.getEvaldate()));
                    washcar_order_info_pingjia_nr.setText(evaluationEntity.getEvaluation());
                }
                washcar_order_info_wancheng_layout1.setVisibility(View.GONE);
                washcar_order_info_wancheng_layout2.setVisibility(View.VISIBLE);
                washcar_order_info_kaishi_layout1.setVisibility(View.GONE);
                washcar_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
                washcar_order_info_jiedan_layout1.setVisibility(View.GONE);
                washcar_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
            } else if (statusIndex == OrderStatusEnum.Close.getIndex()) {//关闭
                order_agent_title.setText("订单关闭");
                llp1.setVisibility(View.GONE);
                llquxiao.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches each log entry's copstyle against five fixed labels and writes its date to the
     * matching view; when several entries share a label, the last one wins. tv_1_5 and tv_1_6 get
     * the date as stored, the others the shortened form from transformationTime, and tv_1_5
     * replaces the creation date set in initView.
     */
    private void showWashTime() {
        for (int i = 0; i < logEntity.size(); i++) {
            if (logEntity.get(i).getCopstyle().equals("添加")) {
                tv_1_5.setText(logEntity.get(i).getDdate());
            } else if (logEntity.get(i).getCopstyle().equals("付款")) {
                washcar_order_info_zhifu_sj.setText(transformationTime(logEntity.get(i).getDdate()));
            } else if (logEntity.get(i).getCopstyle().equals("派单")) {
                washcar_order_info_jiedan_sj.setText(transformationTime(logEntity.get(i).getDdate()));
            } else if (logEntity.get(i).getCopstyle().equals("开始")) {
                washcar_order_info_kaishi_sj.setText(transformationTime(logEntity.get(i).getDdate()));
            } else if (logEntity.get(i).getCopstyle().equals("完成")) {
                washcar_order_info_wancheng_sj.setText(transformationTime(logEntity.get(i).getDdate()));
                tv_1_6.setText(logEntity.get(i).getDdate());
            }
        }
    }

    /**
     * Reparses a "yyyy-MM-dd HH:mm:ss" string into "MM-dd HH:mm", dropping year and seconds. Input
     * that does not parse returns the fixed text "00:00" instead of a date.
     */
    @SuppressLint("SimpleDateFormat")
    private String transformationTime(String time) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format1.parse(time);
            SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm");
            return format2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "00:00";
        }
    }

    /**
     * Builds the pay-password view with an empty first argument and callbacks tied to
     * mDialogWidget. Confirming dismisses the widget, clears the field and verifies the password;
     * cancelling only dismisses; the forgot-password action opens ChangePasswordActivity and then
     * dismisses. The view is built while the DialogWidget is being constructed, so the callbacks
     * read mDialogWidget only later, once it is assigned.
     */
    protected View getDecorViewDialog() {
        return PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                checkPWD(password);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
            }

            @Override
            public void ForgetPassWord() {
                Intent intent = new Intent(OrderShangmenActivity.this, ChangePasswordActivity.class);
                startActivity(intent);
                mDialogWidget.dismiss();
            }
        }).getView();
    }

    /**
     * Receives the password check on the main thread: 6 starts quxiao, -6 shows a wrong-password
     * toast, 401 a network toast. Its codes are separate from mHandler's, so 6 here has nothing to
     * do with images.
     */
    private Handler cHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            hideProgressDialog();

            switch (msg.what) {
                case 6: {
                    quxiao();
                }
                break;
                case -6: {
                    Toast.makeText(OrderShangmenActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                }
                break;
                case 401: {
                    Toast.makeText(OrderShangmenActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }

        ;
    };

    /**
     * Verifies the password for the logged-in user id on a worker thread; true sends 6, false -6
     * and an exception 401, all to cHandler, which also hides the loading dialog shown here.
     */
    private void checkPWD(String remark) {
        showDialogLoading("验证中...");
        new Thread() {
            public void run() {
                try {
                    if (cService.verifyUser(HFUtils.getLoginUserId(getApplicationContext()), remark))
                        cHandler.sendEmptyMessage(6);
                    else
                        cHandler.sendEmptyMessage(-6);
                } catch (Exception e) {
                    cHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

}
