/*
 * Shows the details of one service order. onResume calls LoadOrderInfo, which loads the order, its
 * items, the agent and the evaluation on a worker thread and posts message 1 to mHandler, a
 * handler on the main thread. That message builds the screen through initView, which starts the
 * image load and the log load. Their messages go back to mHandler, which fills the photo grids,
 * fetches an estimated-time caption when one exists, and draws the step panel through
 * showWashCarProgress. The right title button and the pay button lead to cancel, confirm, evaluate
 * or one of several payment paths, chosen from fields of the loaded order. Cancelling may first
 * verify the pay password through cHandler before the order is dropped. The fields that worker
 * threads write (orderInfoEntity, logEntity, timeShow, washImageEntitys) are read by the handler
 * after the matching message arrives.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.adapter.GridAdapter;
import com.android.adapter.MemberOrderInfoAdapter;
import com.android.ccbnetpay.CcbnetPayHelper;
import com.android.common.util.Global;
import com.android.common.util.NetUtil;
import com.android.common.util.ProfileUtil;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.entity.OrderLogEntity;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderImageEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.CircleImageView;
import com.android.widght.MaterialDialog;
import com.bumptech.glide.Glide;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.util.IPUtil;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the title buttons, the pay button and the agent
 * row, and the item-click listener for both photo grids, so onClick and onItemClick dispatch on
 * the id of the view that was touched.
 */
public class WashCarOrder extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private TextView title, order_agent_type, order_type_title;
    private Button back_bt, right_bt, gotopay_btn;;
    private LinearLayout zhifu_view;
    private TextView order_type_address, order_type_state,
            washcar_order_yuyue_sj;

    private CircleImageView order_agent_img;
    private LinearLayout order_agent_info_layout, wash_before_linear,
            washcar_progress, driving_progress, repair_progress;
    private ProgressBar order_agent_score;
    private TextView order_agent_title, washcar_order_info_zhifu_sj,
            washcar_order_info_pingjia_sj, washcar_order_info_xiadan_info,
            washcar_order_info_xiadan_sum, washcar_order_info_xiadan_sj,
            washcar_order_info_jiedan_sj, washcar_order_info_kaishi_sj,
            washcar_order_info_wancheng_sj, washing_huifu, wash_before;
    private LinearLayout washcar_order_info_wancheng_layout,
            washcar_order_info_pingjia_layout, washcar_order_info_xiadan_layout,
            washcar_order_info_jiedan_layout, washcar_order_info_zhifu_layout,
            washcar_order_info_kaishi_layout;
    private ProgressBar washcar_order_info_pingjia_pro;
    private TextView washcar_order_info_pingjia_nr, allcount_tv;
    private LinearLayout washcar_order_info_kaishi_layout1,
            washcar_order_info_kaishi_layout2, washcar_order_info_zhifu_layout2,
            washcar_order_info_wancheng_layout1,
            washcar_order_info_wancheng_layout2, washcar_order_info_jiedan_layout1,
            washcar_order_info_jiedan_layout2, washcar_order_info_zhifu_layout1,
            washcar_order_info_xiadan_layout_1,
            washcar_order_info_xiadan_layout_2;
    private ScrollView scrollview;
    private ListView order_detail_listview;
    /**
     * Order loaded by LoadOrderInfo on a worker thread. It is null until the first load completes.
     * Its iallowop, statusindex, opstatus and ordertype values decide which buttons, pay options
     * and step sections are shown.
     */
    private SaleOrderInfoEntity orderInfoEntity;
    private CarCoolWebServiceUtil cService;
    /**
     * Order id read from the "id" extra in onCreate. The order, detail, evaluation, log and image
     * loads and every DropOrder call use this value rather than the id stored inside
     * orderInfoEntity.
     */
    private long orderId;
    private List<SaleOrderDetailInfoEntity> orderDetail;
    /**
     * Full image URLs rebuilt by mHandler case 6 from the loaded image records. washEndImgs backs
     * wash_gridview1 and washStartImgs backs wash_gridview2. onItemClick hands the same lists to
     * the pager, so a tapped index lines up with the grid position.
     */
    private ArrayList<String> washStartImgs, washEndImgs;
    private AgentEntity agent;
    private List<PayDetailEntity> payDetail;
    /**
     * Single pay record built by gotoPay for a card payment; it is the only entry placed in
     * payDetail.
     */
    private PayDetailEntity restPayDetail;
    private EvaluationEntity evaluationEntity;
    /**
     * Operation log of the order, filled by loadLog; showWashTime reads its entries to set the
     * time shown on each step section.
     */
    private List<OrderLogEntity> logEntity;
    /**
     * Caption for the estimated time, set by getWashTime before message 11. It remains null until
     * a getWashTime call succeeds, and while it is null showWashCarProgress hides the appointment
     * line and the queue text.
     */
    private String timeShow;
    /**
     * Text returned by InsertPayDetail in gotoPay; mHandler shows this value in its toast for the
     * -14, -13 and 401 messages.
     */
    private String payresult;
    /**
     * Screen width in pixels, set in onCreate. The grid adapters size each cell as width / 4 - 20,
     * so a 1080 px screen gives 250 px cells.
     */
    public static int width;
    private GridView wash_gridview1, wash_gridview2;
    private List<SaleOrderImageEntity> washImageEntitys;
    /**
     * ip is the address sent with the doJianHangPay request, looked up through getIp while it is
     * still null. washnum is the waiting count from the order, shown in the queue text of
     * showWashCarProgress.
     */
    private String ip, washnum;
    /**
     * Password dialog that cancelOrder shows before dropping an order when a pay password exists
     * and opstatus is 0; the password view callbacks dismiss it.
     */
    DialogWidget mDialogWidget;

    /**
     * Starts this screen for one order; the id goes under the "id" extra, which onCreate reads
     * back with getLong.
     */
    public static void actStart(Context context,
                                long orderId) {
        Intent intent = new Intent(context, WashCarOrder.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washcar_order);
        title = (TextView) this.findViewById(R.id.textView);
        title.setText("订单详情");
        back_bt = (Button) this.findViewById(R.id.title_bt_left);
        back_bt.setOnClickListener(this);
        right_bt = (Button) this.findViewById(R.id.title_bt_right);
        right_bt.setOnClickListener(this);
        WindowManager wm = getWindowManager();
        // The static width has to be set here, before any load completes, because mHandler case 6
        // divides it to size the grid cells.
        width = wm.getDefaultDisplay().getWidth();
        // A single web-service helper is shared by all the worker threads this activity starts.
        cService = new CarCoolWebServiceUtil();
        // Only the id is read here; the loading itself waits for onResume, which follows onCreate.
        orderId = this.getIntent().getExtras().getLong("id");
    }

    /**
     * Reloads the order on each resume, so the first display and each return from the pay,
     * evaluation, image or detail screens show the server's current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoadOrderInfo();
    }

    /**
     * evaluationOrder starts its screen with request code Global.FINISHACTIVITY, but this check
     * looks only at the result code. When a child returns Global.FINISHACTIVITY, the same code is
     * passed up to this screen's caller and this screen closes too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        if (resultCode == Global.FINISHACTIVITY) {
            Intent i = new Intent();
            setResult(Global.FINISHACTIVITY, i);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Binds the order-display views. It runs from initView after each successful load, so the pay
     * button listener and the grid selectors are set again on every reload. The transparent
     * selectors remove the pressed highlight on grid cells.
     */
    private void findView() {
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        zhifu_view = (LinearLayout) findViewById(R.id.zhifu_view);
        allcount_tv = (TextView) findViewById(R.id.allcount_tv);
        gotopay_btn = (Button) findViewById(R.id.gotopay_btn);
        gotopay_btn.setOnClickListener(this);
        order_type_title = (TextView) findViewById(R.id.order_type_title);

        order_type_address = (TextView) findViewById(R.id.order_type_address);
        order_type_state = (TextView) findViewById(R.id.order_type_state);
        order_agent_info_layout = (LinearLayout) findViewById(R.id.order_agent_info_layout);
        order_agent_type = (TextView) findViewById(R.id.order_agent_type);
        order_agent_img = (CircleImageView) findViewById(R.id.order_agent_img);
        order_agent_title = (TextView) findViewById(R.id.order_agent_title);
        order_agent_score = (ProgressBar) findViewById(R.id.order_agent_score);
        wash_before = (TextView) findViewById(R.id.wash_before);
        wash_before_linear = (LinearLayout) findViewById(R.id.wash_before_linear);
        order_detail_listview = (ListView) findViewById(R.id.order_detail_listview);
        washcar_progress = (LinearLayout) findViewById(R.id.washcar_progress);
        driving_progress = (LinearLayout) findViewById(R.id.driving_progress);
        repair_progress = (LinearLayout) findViewById(R.id.repair_progress);

        washcar_order_info_pingjia_layout = (LinearLayout) findViewById(R.id.washcar_order_info_pingjia_layout);
        washcar_order_info_wancheng_layout = (LinearLayout) findViewById(R.id.washcar_order_info_wancheng_layout);
        washcar_order_info_kaishi_layout = (LinearLayout) findViewById(R.id.washcar_order_info_kaishi_layout);
        washcar_order_info_xiadan_layout = (LinearLayout) findViewById(R.id.washcar_order_info_xiadan_layout);
        washcar_order_info_jiedan_layout = (LinearLayout) findViewById(R.id.washcar_order_info_jiedan_layout);
        washcar_order_info_zhifu_layout = (LinearLayout) findViewById(R.id.washcar_order_info_zhifu_layout);
        washcar_order_info_zhifu_sj = (TextView) findViewById(R.id.washcar_order_info_zhifu_sj);
        washcar_order_info_pingjia_sj = (TextView) findViewById(R.id.washcar_order_info_pingjia_sj);
        washcar_order_info_pingjia_pro = (ProgressBar) findViewById(R.id.washcar_order_info_pingjia_pro);
        washcar_order_info_pingjia_nr = (TextView) findViewById(R.id.washcar_order_info_pingjia_nr);
        washcar_order_info_xiadan_sj = (TextView) findViewById(R.id.washcar_order_info_xiadan_sj);
        washcar_order_info_xiadan_sum = (TextView) findViewById(R.id.washcar_order_info_xiadan_sum);
        washcar_order_info_xiadan_info = (TextView) findViewById(R.id.washcar_order_info_xiadan_info);
        washcar_order_yuyue_sj = (TextView) findViewById(R.id.washcar_order_yuyue_sj);
        washcar_order_info_jiedan_sj = (TextView) findViewById(R.id.washcar_order_info_jiedan_sj);
        washcar_order_info_kaishi_sj = (TextView) findViewById(R.id.washcar_order_info_kaishi_sj);
        washcar_order_info_wancheng_sj = (TextView) findViewById(R.id.washcar_order_info_wancheng_sj);
        washing_huifu = (TextView) findViewById(R.id.washing_huifu);
        washcar_order_info_xiadan_layout_1 = (LinearLayout) findViewById(R.id.washcar_order_info_xiadan_layout_1);
        washcar_order_info_xiadan_layout_2 = (LinearLayout) findViewById(R.id.washcar_order_info_xiadan_layout_2);
        washcar_order_info_wancheng_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_wancheng_layout1);
        washcar_order_info_wancheng_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_wancheng_layout2);
        washcar_order_info_kaishi_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_kaishi_layout1);
        washcar_order_info_kaishi_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_kaishi_layout2);
        washcar_order_info_jiedan_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_jiedan_layout1);
        washcar_order_info_jiedan_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_jiedan_layout2);
        washcar_order_info_zhifu_layout1 = (LinearLayout) findViewById(R.id.washcar_order_info_zhifu_layout1);
        washcar_order_info_zhifu_layout2 = (LinearLayout) findViewById(R.id.washcar_order_info_zhifu_layout2);
        wash_gridview1 = (GridView) findViewById(R.id.wash_gridview1);
        wash_gridview1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        wash_gridview2 = (GridView) findViewById(R.id.wash_gridview2);
        wash_gridview2.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Builds the screen from orderInfoEntity, orderDetail and agent, so it may only run from
     * mHandler case 1 after LoadOrderInfo has set them. It sets the pay bar and total first, then
     * starts the image and log loads, whose results arrive later as messages 6/7 and 10/11. Next
     * it picks the right-button action from iallowop, fills the address, detail list and agent
     * row, and last hides the right button for closed orders.
     */
    private void initView() {
        findView();
        scrollview.setVisibility(View.VISIBLE);
        initPayView();
        // The total is shown exactly as getTotalsum returns it; no formatting or rounding is
        // applied here.
        allcount_tv.setText("总计：￥" + orderInfoEntity.getTotalsum()
                + "元");
        // Stored for showWashCarProgress, which runs later from message 10 or 11 and puts this
        // count into the queue text.
        washnum = orderInfoEntity.getIwaitcount();

        // The plate label is built now but written to order_type_title only after the right-button
        // setup below.
        String plate = "车牌号：" + orderInfoEntity.getCarplate()
                + "(洗车)";
        // Started before the button setup; its result comes back later through mHandler case 6 or
        // 7.
        loadWashImage();
        // iallowop selects the right-button action. 0 hides it and 1 offers cancel. 2 offers
        // cancel only when ballowdrop is exactly the text TRUE. 3 offers confirm, labelled as
        // evaluate for wash orders. 4 offers evaluate unless the order is already evaluated.
        // onClick switches on getIallowop again rather than reading these tags, so any change to
        // this mapping has to be made in both places.
        if (orderInfoEntity.getIallowop() == 0) {// 不可操作
            right_bt.setVisibility(View.GONE);
        } else if (orderInfoEntity.getIallowop() == 1) {// 取消
            right_bt.setText("取消订单");
            right_bt.setVisibility(View.VISIBLE);
            right_bt.setTag(0);
        } else if (orderInfoEntity.getIallowop() == 2) {// 支付或取消
            if (orderInfoEntity.getBallowdrop().equals("TRUE")) {
                right_bt.setText("取消订单");
                right_bt.setVisibility(View.VISIBLE);
                right_bt.setTag(0);
            } else {
                right_bt.setVisibility(View.GONE);
            }
        } else if (orderInfoEntity.getIallowop() == 3) {// 确定
            // For wash orders the confirm action carries the evaluate label. onClick still calls
            // okOeder for value 3, and mHandler case 5 then opens the evaluation screen.
            if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                right_bt.setText("去评价");
            } else {
                right_bt.setText("确认");
            }
            right_bt.setVisibility(View.VISIBLE);
            right_bt.setTag(1);
        } else if (orderInfoEntity.getIallowop() == 4) {// 评价
            // An order already in the Evaluate status hides the button even though iallowop still
            // offers evaluation.
            if (orderInfoEntity.getStatusindex() == OrderStatusEnum.Evaluate) {
                right_bt.setVisibility(View.GONE);
            } else {
                right_bt.setText("去评价");
                right_bt.setVisibility(View.VISIBLE);
                right_bt.setTag(2);
            }
        }

        order_type_title.setText(plate);
        order_type_address.setText(orderInfoEntity.getAddress());
        initOrderDetail();

        // Message 10 from the log load leads to the estimated-time lookup and then to the step
        // panel.
        loadLog();
        order_agent_type.setText("师傅详情");

        initOrderAgentInfo();
        order_type_state.setText(orderInfoEntity.getStatusName());

        // Placed last, so a closed order hides the right button whatever iallowop chose above; the
        // status is compared by its index value.
        if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Close
                .getIndex()) {
            right_bt.setVisibility(View.GONE);
        }
    }

    /**
     * The pay bar appears only when iallowop is 2 and the status index equals New's index. For
     * example, iallowop 2 with a Pay status, or iallowop 1 with New, both hide it.
     */
    private void initPayView() {
        if (orderInfoEntity.getIallowop() == 2) {
            if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.New
                    .getIndex()) {
                zhifu_view.setVisibility(View.VISIBLE);
            } else {
                zhifu_view.setVisibility(View.GONE);
            }
        } else {
            zhifu_view.setVisibility(View.GONE);
        }
    }

    /**
     * Main-thread handler for the worker-thread results. It is created in a field initializer on
     * the UI thread, so handleMessage runs there and may touch views. Every message first hides
     * the loading dialog shown by LoadOrderInfo, the cancel flows or gotoPay's callers.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                // The load succeeded, so the screen is built from the freshly loaded order.
                case 1:
                    initView();
                    break;
                // PayFor returned non-empty text; the toast shows payresult, the text saved from
                // InsertPayDetail in gotoPay.
                case -14:
                    Toast.makeText(WashCarOrder.this, payresult,
                            Toast.LENGTH_LONG).show();
                    break;
                // -13 comes from CheckPayOrder returning text, and 401 from a failed web-service
                // call; both toast payresult, not msg.obj.
                case -13:
                case 401:
                    Toast.makeText(WashCarOrder.this, payresult,
                            Toast.LENGTH_SHORT).show();
                    break;
                // CheckPayOrder returned empty text after the card pay record was inserted, so the
                // order is paid through PayFor next.
                case 13:
                    payfor();
                    break;
                // PayFor returned empty text. The card-payment screen opens with the order id
                // boxed as a Long under "orderid", and this screen closes.
                case 14:
                    Intent cardPayIntent = new Intent(WashCarOrder.this,
                            WashCarCardPayActivity.class);
                    cardPayIntent.putExtra("orderid",
                            Long.valueOf(orderInfoEntity.getOrderid()));
                    startActivity(cardPayIntent);
                    finish();
                    break;
                // Result of FinishPayOrder from okOeder; any non-null result counts as confirmed.
                // Wash orders go on to the evaluation screen. Other types broadcast "refreshorder"
                // carrying orderId, show a toast and close this screen.
                case 5:
                    if (msg.obj != null) {
                        if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                            evaluationOrder();
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("refreshorder");
                            intent.putExtra("orderid", orderId);
                            sendBroadcast(intent);
                            Toast.makeText(WashCarOrder.this, "已确认", Toast.LENGTH_LONG)
                                    .show();
                            finish();
                        }
                    } else {
                        Toast.makeText(WashCarOrder.this, "确认失败", Toast.LENGTH_LONG)
                                .show();
                    }
                    break;
                // Result of DropOrder; empty text means the drop succeeded. The stored "AddressTo"
                // profile value is cleared before the result is checked, so it is cleared on
                // failure too. On success, an opstatus other than New's index reports that the
                // paid amount was returned, while New reports the order as closed; both broadcast
                // "refreshorder" and finish.
                case 8:
                    ProfileUtil.updateValue(WashCarOrder.this, "AddressTo", "");
                    if (msg.obj.toString().equals("")) {
                        if (orderInfoEntity.getOpstatus() != OrderStatusEnum.New
                                .getIndex()) {
                            Intent intent = new Intent();
                            intent.setAction("refreshorder");
                            intent.putExtra("orderid", orderId);
                            sendBroadcast(intent);
                            Toast.makeText(WashCarOrder.this, "支付金额已返还",
                                    Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("refreshorder");
                            intent.putExtra("orderid", orderId);
                            sendBroadcast(intent);
                            Toast.makeText(WashCarOrder.this, "已关闭", Toast.LENGTH_LONG)
                                    .show();
                            finish();
                        }
                    } else {
                        Toast.makeText(WashCarOrder.this, "关闭失败", Toast.LENGTH_LONG)
                                .show();
                    }
                    break;
                // Splits the image records by the first two characters of imgtype. "WA" entries go
                // to washEndImgs and "WB" entries to washStartImgs; other prefixes are left out.
                // Each URL is Global.Host plus the order image path and the file name.
                case 6:
                    washStartImgs = new ArrayList<String>();
                    washEndImgs = new ArrayList<String>();
                    for (int i = 0; i < washImageEntitys.size(); i++) {
                        if (washImageEntitys.get(i).getImgtype().substring(0, 2)
                                .equals("WA")) {
                            washEndImgs.add(Global.Host + "/image/order/l/" + washImageEntitys.get(i).getImgfilename());
                        }
                        if (washImageEntitys.get(i).getImgtype().substring(0, 2)
                                .equals("WB")) {
                            washStartImgs.add(Global.Host + "/image/order/l/" + washImageEntitys.get(i).getImgfilename());
                        }
                    }
                    // Each cell is width / 4 - 20 pixels, so a 720 px screen gives 160 px cells.
                    wash_gridview1.setAdapter(new GridAdapter(WashCarOrder.this,
                            washEndImgs, width / 4 - 20));
                    wash_gridview1.setOnItemClickListener(WashCarOrder.this);
                    wash_gridview2.setAdapter(new GridAdapter(WashCarOrder.this,
                            washStartImgs, width / 4 - 20));
                    wash_gridview2.setOnItemClickListener(WashCarOrder.this);
                    // The kaishi section follows washStartImgs and the wancheng section follows
                    // washEndImgs. showWashCarProgress also sets these two sections from the order
                    // status, and the two results arrive from separate threads, so whichever
                    // message is handled last decides their final visibility.
                    if (washStartImgs.size() > 0) {
                        washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
                    } else {
                        washcar_order_info_kaishi_layout.setVisibility(View.GONE);
                    }
                    if (washEndImgs.size() > 0) {
                        washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
                    } else {
                        washcar_order_info_wancheng_layout.setVisibility(View.GONE);
                    }

                    break;
                // There are no images, or the image load failed, so both photo sections are
                // hidden.
                case 7:
                    washcar_order_info_kaishi_layout.setVisibility(View.GONE);
                    washcar_order_info_wancheng_layout.setVisibility(View.GONE);
                    break;
                // The log has loaded. A wash order whose destimatedtime is not the literal text
                // NULL first fetches its time caption, which ends in message 11. Otherwise the
                // step panel is drawn right away without a new caption.
                case 10:
                    if (!orderInfoEntity.getDestimatedtime().toString()
                            .equals("NULL")
                            && orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                        getWashTime(orderInfoEntity.getDestimatedtime()
                                .toString());
                    } else {
                        initOrderProgress();
                    }
                    break;
                case 11:
                    initOrderProgress();
                    break;
            }
        }
    };

    /**
     * Only wash orders get the step panel; other order types leave it as laid out.
     */
    private void initOrderProgress() {
        if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
            showWashCarProgress(orderInfoEntity.getOpstatus(),
                    orderInfoEntity.getStatusindex().getIndex());
        }
    }

    /**
     * Fetches the operation log off the UI thread; on success, message 10 continues the chain. An
     * exception is only printed, and then neither 10 nor 11 follows, so the step panel is not
     * drawn for that load.
     */
    private void loadLog() {
        new Thread() {
            @Override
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
     * Fills the agent row and needs agent to have been loaded by LoadOrderInfo. The row becomes
     * clickable only when the agent name differs from one fixed literal. An empty filename, or the
     * literal NULL, shows the bundled default picture; otherwise Glide loads the image from
     * Global.Host plus the agent image path.
     */
    private void initOrderAgentInfo() {
        order_agent_title.setText(orderInfoEntity.getAgentname());
        if (!orderInfoEntity.getAgentname().equals("慧峰电子商务")) {
            order_agent_info_layout.setOnClickListener(this);
        }
        if (orderInfoEntity.getImagefilename().equals("NULL") || orderInfoEntity.getImagefilename().length() <= 0) {
            order_agent_img.setImageResource(R.drawable.order_default);
        } else {
            Glide.with(WashCarOrder.this)
                    .load(Global.Host + "image/agent/l/" + orderInfoEntity.getImagefilename())
                    .into(order_agent_img);
        }

        // The cast to int drops any fraction of goodevalrate, so 97.8 shows as 97 on the bar.
        order_agent_score.setProgress((int) agent.getGoodevalrate());
    }

    /**
     * Builds the item list with a header row before the loaded items and a total row after them. A
     * null detail list or a WeiXiu order hides the list.
     */
    private void initOrderDetail() {
        if (orderDetail != null) {
            if (orderInfoEntity.getOrdertype() == OrderTypeEnum.WeiXiu) {
                order_detail_listview.setVisibility(View.GONE);
            } else {
                List<SaleOrderDetailInfoEntity> detailInfoEntities = new ArrayList<SaleOrderDetailInfoEntity>();
                SaleOrderDetailInfoEntity orderDetailInfoEntity = new SaleOrderDetailInfoEntity();
                orderDetailInfoEntity.setServiceitem("订单明细");
                detailInfoEntities.add(orderDetailInfoEntity);
                detailInfoEntities.addAll(orderDetail);
                orderDetailInfoEntity = new SaleOrderDetailInfoEntity();
                orderDetailInfoEntity.setServiceitem("总计：￥"
                        + orderInfoEntity.getTotalsum());
                detailInfoEntities.add(orderDetailInfoEntity);
                // The list height is set to rows × 40 dp, rounded. With three items there are five
                // rows; at density 2.75 each row is (int)(110 + 0.5) = 110 px, giving 550 px.
                LinearLayout.LayoutParams link = (LinearLayout.LayoutParams) order_detail_listview
                        .getLayoutParams();
                float density = getApplicationContext().getResources()
                        .getDisplayMetrics().density;
                link.height = detailInfoEntities.size() * (int) (40 * density + 0.5f);
                order_detail_listview.setLayoutParams(link);
                // The adapter receives the application context, not the activity.
                order_detail_listview.setAdapter(new MemberOrderInfoAdapter(
                        getApplicationContext(), detailInfoEntities));
                order_detail_listview.setVisibility(View.VISIBLE);
            }
        } else {
            order_detail_listview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog, then loads the order, items, agent and evaluation in that order on
     * one worker thread. The agent call needs the order's agent id, so it must follow the order
     * load. Success posts 1, which builds the view. Any exception posts 401, which hides the
     * dialog and shows a toast; fields assigned before the exception keep their new values.
     */
    private void LoadOrderInfo() {
        showDialogLoading("加载中...");
        new Thread() {
            @Override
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

    /**
     * Loads the order's photos. A non-empty list posts 6 to build the grids; an empty list or any
     * exception posts 7 to hide both photo sections.
     */
    private void loadWashImage() {
        new Thread() {
            @Override
            public void run() {
                try {
                    washImageEntitys = cService.LoadOrderImageList(orderId);

                    if (washImageEntitys.size() != 0) {
                        mHandler.sendEmptyMessage(6);
                    } else {
                        mHandler.sendEmptyMessage(7);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(7);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Opens the image pager at the tapped position. The URL list comes from the grid that was
     * tapped: grid 1 holds washEndImgs and grid 2 holds washStartImgs.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Intent intent = new Intent(
                WashCarOrder.this,
                MemberOrderInfoImagePagerActivity.class);
        intent.putExtra("image_index", index);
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
     * Single click handler for this activity; the action depends on the clicked view's id and on
     * fields of the loaded order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bt_left:
                finish();
                break;
            // Pay options are tried in a fixed order. A non-empty cpaywarningurl opens WashCardPay
            // with the order and that url. Otherwise two fixed cpartner values select
            // doNongHangPay or doJianHangPay. Otherwise an offline-only flag of exactly TRUE opens
            // the card-number dialog, and anything else opens MemberPayActivity with the order.
            // The type extra is "shangmen" for wash orders and "daodian" otherwise.
            case R.id.gotopay_btn:
                if (!orderInfoEntity.getCpaywarningurl().equals("")) {
                    Intent intent = new Intent(WashCarOrder.this, WashCardPay.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderEntity", orderInfoEntity);
                    if (orderInfoEntity.getOrdertype() == OrderTypeEnum.XiChe) {
                        intent.putExtra("type", "shangmen");
                    } else {
                        intent.putExtra("type", "daodian");
                    }
                    intent.putExtra("url", orderInfoEntity.getCpaywarningurl());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (orderInfoEntity.getCpartner().equals("nonghang")) {
                    doNongHangPay();
                } else if (orderInfoEntity.getCpartner().equals("jianhang")) {
                    doJianHangPay();
                } else {
                    if (orderInfoEntity.getBonlyallowofflinepay().equals("TRUE")) {
                        showCardPayDialog();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(WashCarOrder.this, MemberPayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderEntity", orderInfoEntity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            // Repeats the iallowop mapping that initView used to label the button. 1 cancels, 2
            // cancels only when ballowdrop is TRUE, 3 confirms through okOeder and 4 opens
            // evaluation; other values do nothing.
            case R.id.title_bt_right:
                switch (orderInfoEntity.getIallowop()) {
                    case 1:// 取消订单
                        cancelOrder();
                        break;
                    case 2:// 取消或支付
                        if (orderInfoEntity.getBallowdrop().equals("TRUE")) {
                            cancelOrder();
                        }
                        break;

                    case 3:// 确认
                        okOeder();
                        break;
                    case 4:// 评价
                        evaluationOrder();
                        break;
                }
                break;

            case R.id.repair_order_info_confirm_layout:
                Intent intent = new Intent();
                intent.setClass(WashCarOrder.this, CarRepairOrderInfo.class);
                // The local orderId shadows the field and holds the loaded order's id, which is
                // passed along with the whole order.
                long orderId = orderInfoEntity.getOrderid();
                intent.putExtra("orderEntity", orderInfoEntity);
                intent.putExtra("id", orderId);
                startActivity(intent);
                break;
            case R.id.order_agent_info_layout:
                // DaiJia orders open the driving detail with the order's px, py and agent id.
                // GoodsOrder does nothing, and other types open the washing detail with the agent
                // id.
                if (orderInfoEntity.getOrdertype() == OrderTypeEnum.DaiJia) {
                    Intent intent2 = new Intent();
                    intent2.setClass(this, DrivingDetailActivity.class);
                    intent2.putExtra("px", orderInfoEntity.getPx());
                    intent2.putExtra("py", orderInfoEntity.getPy());
                    intent2.putExtra("id", orderInfoEntity.getAgentid());
                    startActivity(intent2);
                } else if (orderInfoEntity.getOrdertype() == OrderTypeEnum.GoodsOrder) {
                    // goods orders have no agent detail page
                } else {
                    // This assigns the intent variable declared in the repair case above; its
                    // scope is the whole switch block, so it must be assigned here before use.
                    intent = new Intent();
                    intent.setClass(this, WashingDetailActivity.class);
                    intent.putExtra("id", orderInfoEntity.getAgentid());
                    startActivity(intent);
                }
                break;
            // Opens the speech note screen with the order id and the current opstatus.
            case R.id.voice_linearlayout:
                // 语音备注
                Intent i = new Intent();
                i.setClass(WashCarOrder.this, CarRepairSpeech.class);
                i.putExtra("id", orderInfoEntity.getOrderid());
                i.putExtra("op", orderInfoEntity.getOpstatus());
                startActivity(i);
                break;
        }
    }

    /**
     * Asks the payment endpoint for a pay address for this payorderid on a worker thread. The raw
     * response text goes to bHandler as message 1; a network exception is only printed and nothing
     * is shown.
     */
    private void doNongHangPay() {

        new Thread() {
            @Override
            public void run() {
                try {
                    String result = NetUtil.doGet("https://pay.washorder.example/api/pay.ashx?op=getpayurl&payorderid=" +
                            orderInfoEntity.getPayorderid());
                    Log.d("TTT", result);
                    // The response is passed on unparsed; checkJson parses it on the main thread.
                    Message message = new Message();
                    message.obj = result;
                    message.what = 1;
                    bHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Main-thread handler for the pay-address response; it acts only on what == 1.
     */
    private Handler bHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                checkJson(msg.obj.toString());
            }
        }
    };

    /**
     * Expects a JSON object with an int errcode. A non-zero code shows an error dialog with errmsg
     * as its text. Zero opens an Intent whose data is the "data" string parsed as a Uri. A
     * response that is not JSON of this shape is only printed.
     */
    private void checkJson(String json) {
        hideProgressDialog();
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("errcode");
            if (code != 0) {
                new SweetAlertDialog(WashCarOrder.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("取消失败")
                        .setContentText(((object.get("errmsg").toString())))
                        .show();
            } else {
                Intent intent = new Intent();
                intent.setData(Uri.parse("" + object.getString("data")));
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers a listener with IPUtil and returns the current value of ip. The listener sets ip
     * to the address on success, or to the failure message on failure. The returned value
     * therefore depends on whether the callback has run by the time getIp returns.
     */
    public String getIp() {
        IPUtil.getIPAddress(new IPUtil.GetPhoneIPListener() {
            @Override
            public void success(String IP) {
                ip = IP;
            }

            @Override
            public void failed(String msg) {
                ip = msg;
            }
        });
        return ip;
    }

    /**
     * Builds the request JSON from the payorderid, the order total, two fixed item labels, the
     * order's detail memo and the device IP. It then starts the payment through the CcbPayPlatform
     * builder in APP_OR_H5_PAY style, with this activity as host. The IP is looked up only while
     * ip is still null.
     */
    private void doJianHangPay() {
        CcbnetPayHelper ccbnetPayHelper = new CcbnetPayHelper();
        if (ip == null) {
            ip = getIp();
        }
        String requestJson = ccbnetPayHelper.tryPay(String.valueOf(orderInfoEntity.getPayorderid()),
                orderInfoEntity.getTotalsum(), "洗车", "洗车",
                orderInfoEntity.getcDetailmemo(),
                ip);
        new CcbPayPlatform.Builder()
                .setActivity(this)
                .setListener(new CcbPayResultListener() {
                    @Override
                    public void onFailed(String errorMessage) {
                        Log.d("ccn", "接口请求失败 --" + errorMessage);
                    }

                    // Each entry of the result body is logged; a SUCCESS key with the exact value
                    // Y sends message 26 to mHandler.
                    @Override
                    public void onSuccess(Map<String, String> body) {
                        Log.d("TTT", "接口请求成功 --" + body);
                        for (Map.Entry<String, String> entry : body.entrySet()) {
                            Log.d("TTT", "key --" + entry.getKey() + "  value --" + entry.getValue());
                            if (entry.getKey().equals("SUCCESS") && entry.getValue().equals("Y")) {
                                mHandler.sendEmptyMessage(26);
                            }
                        }
                    }
                })
                .setParams(requestJson)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build().pay();

    }

    /**
     * Confirms and drops the order through one of four dialogs, chosen by whether the stored
     * isHasPassword flag is exactly "true" and whether opstatus is 0. With a password and opstatus
     * 0, confirming opens the pay-password dialog, and the drop happens only after checkPWD
     * succeeds. The other three branches drop at once on a worker thread and report through
     * mHandler message 8, or 401 on an exception.
     */
    private void cancelOrder() {
        if (ProfileUtil.getValue(WashCarOrder.this, "isHasPassword")
                .equals("true")) {// 有密码
            if (orderInfoEntity.getOpstatus() == 0) {// 已下单
                new MaterialDialog(this, "确定取消订单？", "确定", "取消",
                        new MaterialDialog.OnSureListener() {

                            @Override
                            public void click(MaterialDialog materialDialog) {
                                materialDialog.dismiss();
                                // The password view's callbacks close this widget; onSurePay also
                                // sets the field to null before checking the password.
                                mDialogWidget = new DialogWidget(WashCarOrder.this,
                                        getDecorViewDialog());
                                mDialogWidget.show();
                            }
                        }, new MaterialDialog.OnCloseListener() {
                    @Override
                    public void click(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                    }
                }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
            } else {// 已派单
                new MaterialDialog(this, "确定取消订单？", "确定", "取消",
                        new MaterialDialog.OnSureListener() {

                            @Override
                            public void click(MaterialDialog materialDialog) {
                                materialDialog.dismiss();
                                // The loading dialog shown here is hidden by mHandler when message
                                // 8 or 401 arrives.
                                showDialogLoading("正在取消...");
                                new Thread() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        try {
                                            msg.obj = cService
                                                    .DropOrder(orderId);
                                            msg.what = 8;
                                            mHandler.sendMessage(msg);
                                        } catch (Exception e) {
                                            mHandler.sendEmptyMessage(401);
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                            }
                        }, new MaterialDialog.OnCloseListener() {
                    @Override
                    public void click(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                    }
                }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
            }
        } else {
            if (orderInfoEntity.getOpstatus() == 0) {// 已下单
                new MaterialDialog(this, "确定取消订单？", "确定", "取消",
                        new MaterialDialog.OnSureListener() {

                            @Override
                            public void click(MaterialDialog materialDialog) {
                                materialDialog.dismiss();
                                showDialogLoading("正在取消...");
                                new Thread() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        try {
                                            msg.obj = cService
                                                    .DropOrder(orderId);
                                            msg.what = 8;
                                            mHandler.sendMessage(msg);
                                        } catch (Exception e) {
                                            mHandler.sendEmptyMessage(401);
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                            }
                        }, new MaterialDialog.OnCloseListener() {
                    @Override
                    public void click(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                    }
                }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
            } else {// 已派单
                // Without a password and with a non-zero opstatus, the prompt also warns that
                // money already paid goes back to the account balance.
                new MaterialDialog(this, "确定取消订单？取消后已付款的金额会退回账号余额？",
                        "确定", "取消", new MaterialDialog.OnSureListener() {

                    @Override
                    public void click(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                        showDialogLoading("正在取消...");
                        new Thread() {
                            @Override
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
                        }.start();
                    }
                }, new MaterialDialog.OnCloseListener() {
                    @Override
                    public void click(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                    }
                }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
            }
        }
    }

    /**
     * Main-thread handler for checkPWD; it hides the verifying dialog first. 6 means the password
     * matched and starts the drop through quxiao, -6 shows a wrong-password toast, and 401 asks
     * the user to check the network.
     */
    private Handler cHandler = new Handler() {
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case -6:
                    Toast.makeText(WashCarOrder.this, "密码错误", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    quxiao();
                    break;
                case 401:
                    Toast.makeText(WashCarOrder.this, "请检查网络是否连接", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

    /**
     * Drops the order after the password has been verified. The result goes to mHandler case 8, as
     * in the confirm-dialog branches, or 401 on an exception. No loading dialog is shown for this
     * call.
     */
    private void quxiao() {
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.obj = cService
                            .DropOrder(orderId);
                    msg.what = 8;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Asks for a card number in a dialog 80% of the screen width, so a 1080 px screen gives 864
     * px. Input is plain visible text, with the order's offline-pay hint as the hint text.
     */
    private void showCardPayDialog() {
        // 屏幕宽度（像素）
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // This local width shadows the static field and is read fresh from the display metrics.
        final int width = metric.widthPixels;

        final Dialog dialog = new Dialog(WashCarOrder.this, com.android.hfbaseapi.R.style.MyDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(WashCarOrder.this);
        View v = inflater.inflate(R.layout.password_prompt_dialog, null);
        dialog.setContentView(v);
        dialog.setCancelable(false);

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_layout);
        layout.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.8),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText pwd_et = (EditText) v.findViewById(R.id.edit);
        TextView sureTv = (TextView) v.findViewById(com.android.hfbaseapi.R.id.sure_tv);
        TextView closeTv = (TextView) v.findViewById(com.android.hfbaseapi.R.id.close_tv);
        TextView titleTv = (TextView) v.findViewById(android.support.v4.R.id.title);
        titleTv.setVisibility(View.GONE);
        pwd_et.setHint(orderInfoEntity.getCofflinepayhint());
        pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
        pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        pwd_et.setFocusable(true);
        sureTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only exactly six characters are accepted, counted on the raw text, so spaces
                // count. The text goes to gotoPay before the dialog closes; any other length keeps
                // the dialog open and shows a toast.
                if (pwd_et.getText().toString().length() == 6) {
                    gotoPay(pwd_et.getText().toString());
                    dialog.dismiss();
                } else {
                    Toast.makeText(WashCarOrder.this, "请输入正确的卡号", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        closeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Confirms the order by calling FinishPayOrder with payorderid on a worker thread. The result
     * goes to mHandler case 5 in msg.obj, or 401 on an exception.
     */
    private void okOeder() {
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
        }.start();
    }

    /**
     * Opens the evaluation screen with payorderid, orderid and the order type's index. It is
     * started for a result, so onActivityResult can close this screen when that one returns
     * Global.FINISHACTIVITY.
     */
    private void evaluationOrder() {
        Intent intent = new Intent();
        intent.setClass(WashCarOrder.this, MemberOrderEvaluationActivity.class);
        intent.putExtra("payorderid", orderInfoEntity.getPayorderid());
        intent.putExtra("orderid", orderInfoEntity.getOrderid());
        intent.putExtra("type", orderInfoEntity.getOrdertype().getIndex());
        startActivityForResult(intent, Global.FINISHACTIVITY);
    }

    /**
     * Builds a 15-character trade number: a leading 0 followed by the current local time as
     * yyyyMMddHHmmss. Two calls within the same second return the same value.
     */
    public String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        return "0" + key;
    }

    /**
     * Submits the payment for payorderid. An empty reply posts 14, which opens the card-payment
     * screen and closes this one. Any other reply posts -14, whose toast shows payresult; an
     * exception posts 402.
     */
    private void payfor() {
        new Thread() {
            public void run() {
                try {
                    String message = cService.PayFor(
                            orderInfoEntity.getPayorderid(), false);
                    if (message.equals("")) {
                        mHandler.sendEmptyMessage(14);
                    } else {
                        mHandler.sendEmptyMessage(-14);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(402);
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Records a single CitizenCard payment with the entered number as serialid, then asks
     * CheckPayOrder whether the order can be paid. An empty check reply leads through message 13
     * to payfor; a non-empty one posts -13 with the reply in msg.obj. An exception posts 410.
     */
    private void gotoPay(final String serialid) {
        // payDetail and restPayDetail are replaced on each call, so only the latest entry is sent.
        payDetail = new ArrayList<PayDetailEntity>();
        restPayDetail = new PayDetailEntity();
        restPayDetail.setPaytype(PayTypeEnum.CitizenCard);
        // The whole order total is charged to this one card entry.
        restPayDetail.setSum(orderInfoEntity.getTotalsum());
        restPayDetail.setSerialid(serialid);
        payDetail.add(restPayDetail);
        new Thread() {
            public void run() {
                try {
                    payresult = cService.InsertPayDetail(
                            orderInfoEntity.getPayorderid(), payDetail);
                    String message = cService.CheckPayOrder(orderInfoEntity
                            .getPayorderid());
                    Message msg = new Message();
                    if (message.equals("")) {
                        msg.what = 13;
                        mHandler.sendMessage(msg);
                    } else {
                        msg.obj = message;
                        msg.what = -13;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(410);
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Turns the stored estimated-time value into a caption for a wash order, stores it in timeShow
     * and posts 11 to draw the step panel. An exception is only printed, so the panel is not drawn
     * for that load.
     */
    private void getWashTime(final String timeSel) {
        new Thread() {
            @Override
            public void run() {
                try {

                    timeShow = cService.GetEstimatedtimeCaption(
                            OrderTypeEnum.XiChe.getIndex(), timeSel);
                    mHandler.sendEmptyMessage(11);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Hides the six step sections, fills step times from the log, then shows sections by status.
     * New shows xiadan. Pay with opstatus 0 adds zhifu, 1 adds jiedan, 2 adds kaishi and 3 adds
     * wancheng. Finish with opstatus 3 matches Pay with 3, and Evaluate with opstatus 3 also adds
     * pingjia. Other combinations, such as Finish with opstatus 2, leave all six sections hidden.
     */
    private void showWashCarProgress(int opstatus, int statusindex) {
        washcar_progress.setVisibility(View.VISIBLE);
        washcar_order_info_xiadan_layout.setVisibility(View.GONE);
        washcar_order_info_zhifu_layout.setVisibility(View.GONE);
        washcar_order_info_jiedan_layout.setVisibility(View.GONE);
        washcar_order_info_kaishi_layout.setVisibility(View.GONE);
        washcar_order_info_wancheng_layout.setVisibility(View.GONE);
        washcar_order_info_pingjia_layout.setVisibility(View.GONE);
        washing_huifu.setVisibility(View.GONE);
        // Log times are written before the status branches, so a branch that sets the zhifu time
        // from the order's paydate replaces the time taken from the log.
        if (logEntity != null) {
            showWashTime();
        }
        if (statusindex == OrderStatusEnum.New.getIndex()) {
            // For a new order the appointment line shows whenever a caption exists. The layout_1
            // variant of xiadan is shown, and the queue text is hidden.
            washcar_order_info_xiadan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_xiadan_sum.setText("总计：￥"
                    + orderInfoEntity.getTotalsum());
            washcar_order_info_xiadan_info.setText(orderInfoEntity.getCarinfo()
                    + "  " + orderInfoEntity.getCarplate());
            if (timeShow != null) {
                washcar_order_yuyue_sj.setText("预约时间:" + timeShow);
                washcar_order_yuyue_sj.setVisibility(View.VISIBLE);
            } else {
                washcar_order_yuyue_sj.setVisibility(View.GONE);
            }
            washcar_order_info_xiadan_layout_1.setVisibility(View.VISIBLE);
            wash_before_linear.setVisibility(View.GONE);
            wash_before.setVisibility(View.GONE);
        } else if (statusindex == OrderStatusEnum.Pay.getIndex()
                && opstatus == 0) {// 已支付未派单
            // Paid but opstatus 0: xiadan switches to its layout_2 variant, and zhifu takes its
            // time from paydate.
            washcar_order_info_xiadan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_xiadan_sum.setText("总计：￥"
                    + orderInfoEntity.getTotalsum());
            washcar_order_info_xiadan_info.setText(orderInfoEntity.getCarinfo()
                    + "  " + orderInfoEntity.getCarplate());
            washcar_order_info_zhifu_layout.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_sj
                    .setText(transformationTime(orderInfoEntity.getPaydate()));

            if (timeShow != null) {
                washcar_order_yuyue_sj.setText("预约时间:" + timeShow);
            } else {
                washcar_order_yuyue_sj.setVisibility(View.GONE);
            }
            washcar_order_info_xiadan_layout_1.setVisibility(View.GONE);
            washcar_order_info_xiadan_layout_2.setVisibility(View.VISIBLE);
            if (timeShow != null) {
                wash_before_linear.setVisibility(View.VISIBLE);
                // The first two characters of the caption decide the queue line. A caption
                // starting with 今天 puts washnum into the text, so washnum 3 gives 前面有3车排队中，请耐心等待;
                // any other caption hides the line.
                if (timeShow.substring(0, 2).equals("今天")) {
                    wash_before.setText("前面有" + washnum + "车排队中，请耐心等待");
                } else {
                    wash_before_linear.setVisibility(View.GONE);
                    wash_before.setVisibility(View.GONE);
                }
            } else {
                wash_before_linear.setVisibility(View.GONE);
                wash_before.setVisibility(View.GONE);
            }
        } else if (statusindex == OrderStatusEnum.Pay.getIndex()
                && opstatus == 1) {// 已支付已派单
            // Same as the opstatus 0 branch, plus the jiedan section, and with zhifu switched to
            // its layout2 variant.
            washcar_order_info_xiadan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_xiadan_sum.setText("总计：￥"
                    + orderInfoEntity.getTotalsum());
            washcar_order_info_xiadan_info.setText(orderInfoEntity.getCarinfo()
                    + "  " + orderInfoEntity.getCarplate());
            washcar_order_info_zhifu_layout.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_sj
                    .setText(transformationTime(orderInfoEntity.getPaydate()));
            washcar_order_info_jiedan_layout.setVisibility(View.VISIBLE);
            if (timeShow != null) {
                washcar_order_yuyue_sj.setText("预约时间:" + timeShow);
            } else {
                washcar_order_yuyue_sj.setVisibility(View.GONE);
            }
            washcar_order_info_xiadan_layout_1.setVisibility(View.GONE);
            washcar_order_info_xiadan_layout_2.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_layout1.setVisibility(View.GONE);
            washcar_order_info_zhifu_layout2.setVisibility(View.VISIBLE);
            if (timeShow != null) {
                wash_before_linear.setVisibility(View.VISIBLE);
                if (timeShow.substring(0, 2).equals("今天")) {
                    wash_before.setText("前面有" + washnum + "车排队中，请耐心等待");
                    wash_before.setVisibility(View.VISIBLE);
                } else {
                    wash_before_linear.setVisibility(View.GONE);
                    wash_before.setVisibility(View.GONE);
                }
            } else {
                wash_before_linear.setVisibility(View.GONE);
                wash_before.setVisibility(View.GONE);
            }
        } else if (statusindex == OrderStatusEnum.Pay.getIndex()
                && opstatus == 2) {// 已经开始洗车
            // Once kaishi is reached, the queue line is hidden whatever the caption says.
            washcar_order_info_xiadan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_xiadan_sum.setText("总计：￥"
                    + orderInfoEntity.getTotalsum());
            washcar_order_info_xiadan_info.setText(orderInfoEntity.getCarinfo()
                    + "  " + orderInfoEntity.getCarplate());
            washcar_order_info_zhifu_layout.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_sj
                    .setText(transformationTime(orderInfoEntity.getPaydate()));
            washcar_order_info_jiedan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
            if (timeShow != null) {
                washcar_order_yuyue_sj.setText("预约时间:" + timeShow);
            } else {
                washcar_order_yuyue_sj.setVisibility(View.GONE);
            }
            washcar_order_info_xiadan_layout_1.setVisibility(View.GONE);
            washcar_order_info_xiadan_layout_2.setVisibility(View.VISIBLE);
            washcar_order_info_jiedan_layout1.setVisibility(View.GONE);
            washcar_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_layout1.setVisibility(View.GONE);
            washcar_order_info_zhifu_layout2.setVisibility(View.VISIBLE);
            wash_before_linear.setVisibility(View.GONE);
            wash_before.setVisibility(View.GONE);

        } else if (statusindex == OrderStatusEnum.Pay.getIndex()
                && opstatus == 3) {// 已完成
            // Pay with opstatus 3 and Finish with opstatus 3 render the same way. Unlike the
            // Evaluate branch, wancheng_layout1 is shown here and wancheng_layout2 is left as it
            // was.
            washcar_order_info_xiadan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_xiadan_sum.setText("总计：￥"
                    + orderInfoEntity.getTotalsum());
            washcar_order_info_xiadan_info.setText(orderInfoEntity.getCarinfo()
                    + "  " + orderInfoEntity.getCarplate());
            washcar_order_info_zhifu_layout.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_sj
                    .setText(transformationTime(orderInfoEntity.getPaydate()));
            washcar_order_info_jiedan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
            washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
            if (timeShow != null) {
                washcar_order_yuyue_sj.setText("预约时间:" + timeShow);
            } else {
                washcar_order_yuyue_sj.setVisibility(View.GONE);
            }
            washcar_order_info_xiadan_layout_1.setVisibility(View.GONE);
            washcar_order_info_xiadan_layout_2.setVisibility(View.VISIBLE);
            washcar_order_info_wancheng_layout1.setVisibility(View.VISIBLE);
            washcar_order_info_kaishi_layout1.setVisibility(View.GONE);
            washcar_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
            washcar_order_info_jiedan_layout1.setVisibility(View.GONE);
            washcar_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_layout1.setVisibility(View.GONE);
            washcar_order_info_zhifu_layout2.setVisibility(View.VISIBLE);
            wash_before_linear.setVisibility(View.GONE);
            wash_before.setVisibility(View.GONE);
        } else if (statusindex == OrderStatusEnum.Finish.getIndex()
                && opstatus == 3) {// 已完成

            // Same as the Pay with opstatus 3 branch above.
            washcar_order_info_xiadan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_xiadan_sum.setText("总计：￥"
                    + orderInfoEntity.getTotalsum());
            washcar_order_info_xiadan_info.setText(orderInfoEntity.getCarinfo()
                    + "  " + orderInfoEntity.getCarplate());
            washcar_order_info_zhifu_layout.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_sj
                    .setText(transformationTime(orderInfoEntity.getPaydate()));
            washcar_order_info_jiedan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
            washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
            if (timeShow != null) {
                washcar_order_yuyue_sj.setText("预约时间:" + timeShow);
            } else {
                washcar_order_yuyue_sj.setVisibility(View.GONE);
            }
            washcar_order_info_xiadan_layout_1.setVisibility(View.GONE);
            washcar_order_info_xiadan_layout_2.setVisibility(View.VISIBLE);
            washcar_order_info_wancheng_layout1.setVisibility(View.VISIBLE);
            washcar_order_info_kaishi_layout1.setVisibility(View.GONE);
            washcar_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
            washcar_order_info_jiedan_layout1.setVisibility(View.GONE);
            washcar_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_layout1.setVisibility(View.GONE);
            washcar_order_info_zhifu_layout2.setVisibility(View.VISIBLE);
            wash_before_linear.setVisibility(View.GONE);
            wash_before.setVisibility(View.GONE);
        } else if (statusindex == OrderStatusEnum.Evaluate.getIndex()
                && opstatus == 3) {// 已评价

            // Evaluate shows every step, using the layout2 variant of each section, plus the
            // pingjia section. When no evaluation was loaded, pingjia is still shown but its
            // fields are not filled.
            washcar_order_info_xiadan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_xiadan_sum.setText("总计：￥"
                    + orderInfoEntity.getTotalsum());
            if (timeShow != null) {
                washcar_order_yuyue_sj.setText("预约时间:" + timeShow);
            } else {
                washcar_order_yuyue_sj.setVisibility(View.GONE);
            }

            washcar_order_info_xiadan_info.setText(orderInfoEntity.getCarinfo()
                    + "  " + orderInfoEntity.getCarplate());
            washcar_order_info_zhifu_layout.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_sj
                    .setText(transformationTime(orderInfoEntity.getPaydate()));
            washcar_order_info_jiedan_layout.setVisibility(View.VISIBLE);
            washcar_order_info_kaishi_layout.setVisibility(View.VISIBLE);
            washcar_order_info_wancheng_layout.setVisibility(View.VISIBLE);
            washcar_order_info_pingjia_layout.setVisibility(View.VISIBLE);
            if (evaluationEntity != null) {
                washcar_order_info_pingjia_sj
                        .setText(transformationTime(evaluationEntity.getEvaldate()));
                // getScore goes straight into the progress bar, so the bar's maximum in the layout
                // sets the scale.
                washcar_order_info_pingjia_pro.setProgress(evaluationEntity.getScore());
                washcar_order_info_pingjia_nr.setText(evaluationEntity.getEvaluation());
            }
            washcar_order_info_xiadan_layout_1.setVisibility(View.GONE);
            washcar_order_info_xiadan_layout_2.setVisibility(View.VISIBLE);
            washcar_order_info_wancheng_layout1.setVisibility(View.GONE);
            washcar_order_info_wancheng_layout2.setVisibility(View.VISIBLE);
            washcar_order_info_kaishi_layout1.setVisibility(View.GONE);
            washcar_order_info_kaishi_layout2.setVisibility(View.VISIBLE);
            washcar_order_info_jiedan_layout1.setVisibility(View.GONE);
            washcar_order_info_jiedan_layout2.setVisibility(View.VISIBLE);
            washcar_order_info_zhifu_layout1.setVisibility(View.GONE);
            washcar_order_info_zhifu_layout2.setVisibility(View.VISIBLE);
            wash_before_linear.setVisibility(View.GONE);
            wash_before.setVisibility(View.GONE);
        } else if (statusindex == OrderStatusEnum.Close.getIndex()) {// 已关闭
            wash_before_linear.setVisibility(View.GONE);
            wash_before.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each log entry's copstyle text to one step time: 添加 to xiadan, 付款 to zhifu, 派单 to
     * jiedan, 开始 to kaishi and 完成 to wancheng. Other styles are skipped. When several entries
     * share a style, the later one in the list wins.
     */
    private void showWashTime() {
        for (int i = 0; i < logEntity.size(); i++) {
            if (logEntity.get(i).getCopstyle().equals("添加")) {
                washcar_order_info_xiadan_sj.setText(transformationTime(logEntity
                        .get(i).getDdate()));
            } else if (logEntity.get(i).getCopstyle().equals("付款")) {
                washcar_order_info_zhifu_sj.setText(transformationTime(logEntity
                        .get(i).getDdate()));
            } else if (logEntity.get(i).getCopstyle().equals("派单")) {
                washcar_order_info_jiedan_sj.setText(transformationTime(logEntity
                        .get(i).getDdate()));
            } else if (logEntity.get(i).getCopstyle().equals("开始")) {
                washcar_order_info_kaishi_sj.setText(transformationTime(logEntity
                        .get(i).getDdate()));
            } else if (logEntity.get(i).getCopstyle().equals("完成")) {
                washcar_order_info_wancheng_sj.setText(transformationTime(logEntity
                        .get(i).getDdate()));
            }
        }
        // The appointment line is set here as well; the status branches that run afterwards may
        // change its visibility.
        if (timeShow != null) {
            washcar_order_yuyue_sj.setText("预约时间:" + timeShow);
            washcar_order_yuyue_sj.setVisibility(View.VISIBLE);
        } else {
            washcar_order_yuyue_sj.setVisibility(View.GONE);
        }
    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss timestamp as MM-dd HH:mm, dropping the year and the seconds.
     * Text that cannot be parsed returns 00:00 instead of throwing. Both formatters are created on
     * each call and use the default locale and time zone.
     */
    private String transformationTime(String expoTime) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(expoTime);
            SimpleDateFormat formatSdf = new SimpleDateFormat("MM-dd HH:mm");
            return formatSdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "00:00";
    }

    //    获取支付密码
    protected View getDecorViewDialog() {
        // Builds the pay-password input shown by mDialogWidget in cancelOrder. Confirming
        // dismisses the widget, sets the field to null and verifies the password. Cancel only
        // dismisses, and the forgot-password link opens ChangePasswordActivity and then dismisses.
        return PayPasswordView.getInstance("", WashCarOrder.this,
                new PayPasswordView.OnPayListener() {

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
                        Intent intent = new Intent(WashCarOrder.this, ChangePasswordActivity.class);
                        startActivity(intent);
                        mDialogWidget.dismiss();
                    }
                }
        ).getView();
    }

    private void checkPWD(final String pwd) {
        // Shows a verifying dialog and checks the password for the logged-in user on a worker
        // thread. A match posts 6 to cHandler to start the drop, a mismatch posts -6, and an
        // exception posts 401. cHandler hides the dialog in each of these cases.
        showDialogLoading("验证中...");
        new Thread() {
            @Override
            public void run() {
                try {
                    // The login user id from HFUtils is the account identifier that verifyUser
                    // checks the password against.
                    int mPhone = HFUtils.getLoginUserId(WashCarOrder.this.getApplicationContext());
                    //验证密码是否正确
                    boolean result = cService.verifyUser(mPhone, pwd);
                    if (result) {//密码正确
                        //进行退款操作
                        cHandler.sendEmptyMessage(6);
                    } else {
                        cHandler.sendEmptyMessage(-6);
                    }
                } catch (Exception e) {
                    cHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Empty BaseActivity hooks; this screen does its loading from onResume instead.
     */
    @Override
    public void refresh(Object... param) {

    }

    @Override
    public void init() {

    }
}
