/*
 * Shows one coupon order's details, fetched by id from the web service, and lets the user pay for
 * it, cancel it or review it. onResume calls loadOrder, which fetches the detail lines, the order
 * info and the payment breakdown on a worker thread, then posts a message to mHandler. mHandler
 * runs showOrderInfo on the main thread, which sets panel visibility from the status name and
 * totals the payments. Cancelling goes through a confirm dialog, then an optional pay-password
 * dialog checked by checkPWD through cHandler, then cancelOrder, whose result comes back to
 * mHandler as CANCLEORDER. orderEntity, orderDetail and payDetail are written by worker threads
 * and read on the main thread.
 */
package com.android.ui.currency;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.QRCodeUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.ChangePasswordActivity;
import com.android.ui.MainPagesActivity;
import com.android.ui.MemberOrderEvaluationActivity;
import com.android.widght.MaterialDialog;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 代金券订单页面
 */
public class OrderInfoForCouponActiviay extends BaseActivity implements OnClickListener {

    private TextView baoyang_order_type;//保养订单标题
    private TextView baoyang_order_info;//优惠券描述
    private ImageView baoyang_order_img;
    private TextView baoyang_order_code;//二维码编码
    private TextView baoyang_order_plate;//订单车牌号
    private TextView baoyang_order_list;
    private TextView baoyang_order_sum;//订单总价
    private TextView baoyang_order_youhui;//优惠
    private TextView baoyang_order_pay;//支付 价格  总计
    private TextView baoyang_order_buytime;//购买时间
    private TextView baoyang_order_code_used;//使用
    private LinearLayout baoyang_order_agent_list;//营业门店列表
    private LinearLayout baoyang_order_qrcode;//二维码区域
    private LinearLayout baoyang_order_payafter;//保养后支付
    private Button baoyang_order_cancel;//取消订单
    private CarCoolWebServiceUtil mService;
    /**
     * Detail lines of the order, replaced on each loadOrder; showOrderInfo turns them into the
     * "item×count" text.
     */
    private List<SaleOrderDetailInfoEntity> orderDetail;
    private SaleOrderInfoEntity orderEntity;
    /**
     * Payment records for the order's payorderid; showOrderInfo splits them into a discount sum
     * and a paid sum.
     */
    private List<PayDetailEntity> payDetail;
    /**
     * Order id from the launching intent; it is 0 when the extra is missing, and it is the id
     * passed to LoadMyOrderDetail, LoadMyOrderInfo and DropOrder.
     */
    public long orderId;
    /**
     * Only tested for null: a non-null value shows the purchase-success banner and makes the back
     * button open MainPagesActivity instead of finishing.
     */
    private String pay;
    private LinearLayout order_buy_success;
    private LinearLayout baoyang_order_pay_view;
    private LinearLayout baoyang_order_cancel_view;
    private DialogWidget mDialogWidget;
    private RelativeLayout pay_dialog_back;
    private Button gotopay_btn;
    private TextView allcount_tv;

    /**
     * Set to the current instance in onCreate, so refreshInfo can be reached through this static
     * field.
     */
    public static OrderInfoForCouponActiviay orderInfoForCouponActiviay;

    /**
     * Message code that mHandler maps to showOrderInfo; its value is 1.
     */
    private final int DINGDANXIANGQING = 0x0001;
    /**
     * Message code for the DropOrder result; the message's obj holds the returned string.
     */
    private final int CANCLEORDER = 0x0008;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before findView, because every findViewById in findView depends
        // on this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoyang_order);
        orderInfoForCouponActiviay = this;
        // This loading dialog stays up until showOrderInfo finishes or mHandler handles a -1 or
        // 409 message.
        showDialogLoading("加载中...");
        // FLAG_SECURE marks the window as secure, so it cannot be captured in screenshots or shown
        // on non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mService = new CarCoolWebServiceUtil();
        // Starts with an empty entity, so orderEntity is not null before the first load; loadOrder
        // may later set it to null.
        orderEntity = new SaleOrderInfoEntity();
        orderDetail = new ArrayList<SaleOrderDetailInfoEntity>();
        payDetail = new ArrayList<PayDetailEntity>();
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so the status is fresh after returning from
        // the pay or evaluation screens.
        loadOrder();
    }

    public void refreshInfo() {
        // Hides the purchase-success banner before reloading, so it does not reappear after an
        // in-place refresh.
        order_buy_success.setVisibility(View.GONE);
        loadOrder();
    }

    private void findView() {
        orderId = getIntent().getLongExtra("orderId", 0);
        pay = getIntent().getStringExtra("pay");
        order_buy_success = (LinearLayout) findViewById(R.id.order_buy_success);
        pay_dialog_back = (RelativeLayout) findViewById(R.id.pay_dialog_back);
        baoyang_order_type = (TextView) findViewById(R.id.baoyang_order_type);
        baoyang_order_info = (TextView) findViewById(R.id.baoyang_order_info);
        baoyang_order_img = (ImageView) findViewById(R.id.baoyang_order_img);
        baoyang_order_code = (TextView) findViewById(R.id.baoyang_order_code);
        baoyang_order_plate = (TextView) findViewById(R.id.baoyang_order_plate);
        baoyang_order_list = (TextView) findViewById(R.id.baoyang_order_list);
        baoyang_order_sum = (TextView) findViewById(R.id.baoyang_order_sum);
        baoyang_order_youhui = (TextView) findViewById(R.id.baoyang_order_youhui);
        baoyang_order_pay = (TextView) findViewById(R.id.baoyang_order_pay);
        baoyang_order_buytime = (TextView) findViewById(R.id.baoyang_order_buytime);
        baoyang_order_pay_view = (LinearLayout) findViewById(R.id.baoyang_order_pay_view);
        baoyang_order_cancel = (Button) findViewById(R.id.baoyang_order_cancel);
        baoyang_order_qrcode = (LinearLayout) findViewById(R.id.baoyang_order_qrcode);
        baoyang_order_cancel_view = (LinearLayout) findViewById(R.id.baoyang_order_cancel_view);
        baoyang_order_agent_list = (LinearLayout) findViewById(R.id.baoyang_order_agent_list);
        baoyang_order_payafter = (LinearLayout) findViewById(R.id.baoyang_order_payafter);
        baoyang_order_agent_list.setOnClickListener(this);
        baoyang_order_cancel.setOnClickListener(this);
        baoyang_order_code_used = (TextView) findViewById(R.id.baoyang_order_code_used);
        allcount_tv = (TextView) findViewById(R.id.allcount_tv);
        gotopay_btn = (Button) findViewById(R.id.gotopay_btn);

        pay_dialog_back.setOnClickListener(this);
        // pay is read a few lines above, so this check sees the intent's value.
        if (pay != null) {
            order_buy_success.setVisibility(View.VISIBLE);
        }

    }

    //订单信息

    private Handler mHandler = new Handler() {

        // mHandler is created with the no-argument Handler constructor on the main thread, so
        // handleMessage runs on the main thread and may touch views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DINGDANXIANGQING:
                    showOrderInfo();
                    break;

                case CANCLEORDER:
                    // An empty result string from DropOrder means success; any other text is shown
                    // as the toast message. This check reads getStatus, not getStatusName.
                    if (msg.obj.toString().equals("")) {
                        if (orderEntity.getStatus().equals("已付款")) {
                            finish();
                            Toast.makeText(OrderInfoForCouponActiviay.this, "支付金额已返还", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // Sends a "refreshorder" broadcast carrying the order id, so receivers
                            // can update this order, before the screen closes.
                            Intent intent = new Intent();
                            intent.setAction("refreshorder");
                            intent.putExtra("orderid", orderId);
                            sendBroadcast(intent);
                            Toast.makeText(OrderInfoForCouponActiviay.this, "已关闭", Toast.LENGTH_SHORT)
                                    .show();
                            finish();
                        }
                    } else {
                        Toast.makeText(OrderInfoForCouponActiviay.this, msg.obj.toString(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;

                // loadOrder posts -1 when LoadMyOrderInfo returns null, and 409 when any of its
                // service calls throws; both clear the loading dialog.
                case -1:
                    hideProgressDialog();
                    Toast.makeText(OrderInfoForCouponActiviay.this, "加载失败", Toast.LENGTH_SHORT)
                            .show();
                    break;

                case 409:
                    hideProgressDialog();
                    Toast.makeText(OrderInfoForCouponActiviay.this, "请检查网络是否连接", Toast.LENGTH_SHORT)
                            .show();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The three calls run one after another on a new thread. LoadPayDetail needs the payorderid
     * from the order info, so LoadMyOrderInfo must come first. orderDetail is assigned before the
     * null check, so it is replaced even when the order info comes back null.
     */
    private void loadOrder() {
        new Thread() {

            @Override
            public void run() {
                try {
                    orderDetail = mService.LoadMyOrderDetail(orderId);
                    orderEntity = mService.LoadMyOrderInfo(orderId);
                    if (orderEntity != null) {
                        payDetail = mService.LoadPayDetail(orderEntity.getPayorderid());
                        // The value 1 equals DINGDANXIANGQING, so this message is what makes
                        // mHandler call showOrderInfo on the UI thread. The -1 and 409 messages
                        // hide the loading dialog and show an error instead.
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(409);
                    e.printStackTrace();
                }

            }

        }.start();
    }

    private void showOrderInfo() {

        // Builds the title from caskfor. An empty value uses the order name. A value containing
        // "|" is split: "A|B" gives title A and info B, while "A|" gives the one-element array
        // ["A"], because split drops trailing empty strings. That is why the length check guards
        // strings[1]. Any other value leaves the layout's default title.
        if (orderEntity.getCaskfor().equals("")) {
            baoyang_order_type.setText(orderEntity.getCordername());
        }
        if (orderEntity.getCaskfor().contains("|")) {
            String[] strings = orderEntity.getCaskfor().split("\\|");
            if (strings[0] != null) {
                baoyang_order_type.setText(strings[0]);
            }
            if (strings.length > 1 && strings[1] != null) {
                baoyang_order_info.setText(strings[1]);
            }
        }

        // Each branch sets the visibility of the pay bar, cancel area, QR area and pay-after panel
        // for one group of status names. A status name matching no branch leaves the panels as
        // they were.
        if (orderEntity.getStatusName().equals("待付款") || orderEntity.getStatusName().equals("下单成功")) {
            allcount_tv.setText("总计：￥" + orderEntity.getTotalsum());
            baoyang_order_pay_view.setVisibility(View.VISIBLE);
            // The listener is set again on every showOrderInfo run and replaces the previous one;
            // it opens the pay screen with the order id read from the entity at click time.
            gotopay_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderInfoForCouponActiviay.this
                            , OrderPayBeforeActivity.class);
                    intent.putExtra("orderId", orderEntity.getOrderid());
                    startActivity(intent);
                }
            });
            baoyang_order_cancel.setText("取消订单");
            baoyang_order_qrcode.setVisibility(View.GONE);
        } else if (orderEntity.getStatusName().equals("已付款") || orderEntity
                .getStatusName().equals("待核销") || orderEntity.getStatusName().equals("待完成")) {
            baoyang_order_pay_view.setVisibility(View.GONE);
            baoyang_order_cancel_view.setVisibility(View.VISIBLE);

            // The QR area is shown only for a non-empty code. The bitmap is 200×200 and is built
            // from the same string shown as text below it.
            if (orderEntity.getCqrcode().equals("")) {
                baoyang_order_qrcode.setVisibility(View.GONE);
            } else {
                baoyang_order_qrcode.setVisibility(View.VISIBLE);
                Bitmap qrcodeBitmap = QRCodeUtil.createQRCodeBitmap("" + orderEntity.getCqrcode(), 200, 200);
                baoyang_order_img.setImageBitmap(qrcodeBitmap);
                baoyang_order_code.setText(orderEntity.getCqrcode());
            }
        } else if (orderEntity.getStatusName().equals("服务完成") || orderEntity.getStatusName().equals("保养完成")) {
            baoyang_order_pay_view.setVisibility(View.GONE);
            baoyang_order_cancel_view.setVisibility(View.GONE);
            // The cancel button is hidden first and shown again only when cfun0 is "评价". In that
            // case it is relabelled, and onClick sends that same button to the evaluation screen.
            baoyang_order_cancel.setVisibility(View.GONE);
            baoyang_order_qrcode.setVisibility(View.GONE);
            baoyang_order_payafter.setVisibility(View.VISIBLE);

            if (orderEntity.getCfun0().equals("评价")) {
                baoyang_order_cancel.setText("去评价");
                baoyang_order_cancel.setVisibility(View.VISIBLE);
            }
        } else if (orderEntity.getStatusName().equals("已完成")) {
            baoyang_order_pay_view.setVisibility(View.GONE);
            baoyang_order_cancel_view.setVisibility(View.GONE);
            baoyang_order_cancel.setVisibility(View.GONE);
            baoyang_order_qrcode.setVisibility(View.GONE);
            baoyang_order_payafter.setVisibility(View.VISIBLE);

        } else if (orderEntity.getStatusName().equals("已关闭")) {
            baoyang_order_pay_view.setVisibility(View.GONE);
            baoyang_order_cancel_view.setVisibility(View.GONE);
            baoyang_order_cancel.setVisibility(View.GONE);
            baoyang_order_qrcode.setVisibility(View.GONE);
            baoyang_order_payafter.setVisibility(View.GONE);
        }


        // 服务列表
        baoyang_order_plate.setText("车牌号:" + orderEntity.getCarplate());

        if (orderDetail != null) {
            // Paint-type orders (OrderTypeEnum.PenQi) show fixed text whatever their lines are.
            // Otherwise each line adds its name and count formatted with "%.0f", which rounds half
            // up: a count of 2.0 gives "2" and 1.5 gives "2". An empty list leaves the text
            // unchanged.
            if (orderEntity.getOrdertype() == OrderTypeEnum.PenQi) {
                baoyang_order_list.setText("下单详情:喷漆");
            } else if (orderDetail.size() > 0) {
                String itemString = "";
                for (int i = 0; i < orderDetail.size(); i++) {
                    itemString += orderDetail.get(i).getServiceitem() + "×" + String.format("%.0f", orderDetail.get(i).getNum()) + "  ";
                }
                baoyang_order_list.setText("下单详情:" + itemString);
            }
        }
        baoyang_order_sum.setText("订单总价:¥" + orderEntity.getTotalsum());

        // The same code also fills the "used" code field, even in states where the QR area is
        // hidden.
        if (orderEntity.getCqrcode() != null) {
            baoyang_order_code_used.setText(orderEntity.getCqrcode());
        }

        try {
            // Parsing and then formatting with the same yyyy-MM-dd pattern keeps only the leading
            // date of a value that also carries a time. parse stops after the date, and the rest
            // of the text is ignored. If parsing fails, the purchase-time text stays as the layout
            // set it.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date pdate = simpleDateFormat.parse(orderEntity.getDpaylasttime());
            String datestring = simpleDateFormat.format(pdate);
            baoyang_order_buytime.setText("下单时间:" + datestring);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For other statuses, Coupon records add to the discount sum, while WeiXin, ZFB and
        // SumBalance records add to the paid sum; other pay types are ignored. For example, a 10
        // coupon and 90 via WeiXin show "使用优惠:-¥10.0" and "¥90.0". A zero discount hides its line.
        if (orderEntity.getStatus().equals("待付款")) {
            baoyang_order_pay.setText("待付款");
        } else if (orderEntity.getStatusName().equals("已关闭")) {
            baoyang_order_youhui.setVisibility(View.GONE);
            baoyang_order_pay.setVisibility(View.GONE);
        } else {
            if (payDetail != null) {
                double hongbao = 0.0;
                double allpay = 0.0;

                for (int i = 0; i < payDetail.size(); i++) {
                    if (payDetail.get(i).getPaytype() == PayTypeEnum.Coupon) {
                        hongbao += payDetail.get(i).getSum();
                    } else if (payDetail.get(i).getPaytype() == PayTypeEnum.WeiXin) {
                        allpay += payDetail.get(i).getSum();
                    } else if (payDetail.get(i).getPaytype() == PayTypeEnum.ZFB) {
                        allpay += payDetail.get(i).getSum();
                    } else if (payDetail.get(i).getPaytype() == PayTypeEnum.SumBalance) {
                        allpay += payDetail.get(i).getSum();
                    }
                }
                if (hongbao > 0.0) {
                    baoyang_order_youhui.setText("使用优惠:-¥" + hongbao);
                } else {
                    baoyang_order_youhui.setVisibility(View.GONE);
                }
                baoyang_order_pay.setText("¥" + allpay);
            }
        }

        // Dismisses the loading dialog from onCreate once all fields are filled.
        hideProgressDialog();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baoyang_order_agent_list:
                // orderEntity can be null after a failed load, so both order-dependent clicks do
                // nothing in that case.
                if (orderEntity == null) {
                    break;
                }
                Intent intent = new Intent(this, AgentListActivity.class);
                intent.putExtra("type", orderEntity.getCordername());
                startActivity(intent);
                break;
            case R.id.baoyang_order_cancel:
                if (orderEntity == null) {
                    break;
                }
                // The cancel button has two roles, chosen by cfun0. If it is "评价", it opens the
                // evaluation screen with the pay order id, the order id and type -1. Otherwise it
                // asks for confirmation before cancelling.
                if (orderEntity.getCfun0().equals("评价")) {
                        Intent intent1 = new Intent();
                        intent1.setClass(this, MemberOrderEvaluationActivity.class);
                        intent1.putExtra("payorderid", orderEntity.getPayorderid());
                        intent1.putExtra("orderid", orderEntity.getOrderid());
                        intent1.putExtra("type", -1);
                        startActivity(intent1);
                } else {
                    new MaterialDialog(OrderInfoForCouponActiviay.this, "确定取消订单？", "确定", "取消", new MaterialDialog.OnSureListener() {

                        @Override
                        public void click(MaterialDialog dialog) {
                            dialog.dismiss();
                            // When the stored preference "isHasPassword" is "true", the cancel
                            // must first pass the pay-password dialog; otherwise it goes straight
                            // to DropOrder.
                            if (ProfileUtil.getValue(OrderInfoForCouponActiviay.this, "isHasPassword").equals("true")) {
                                mDialogWidget = new DialogWidget(OrderInfoForCouponActiviay.this, getDecorViewDialog());
                                mDialogWidget.show();
                            } else {
                                cancelOrder();
                            }
                        }
                    }, new MaterialDialog.OnCloseListener() {

                        @Override
                        public void click(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }, com.android.hfbaseapi.R.style.MyDialogStyle)
                            .show();
                }

                break;

            case R.id.pay_dialog_back:
                // Opened with a pay value, the back button goes to the main page rather than back
                // to the payment screens it came from.
                if (pay != null) {
                    Intent intent1 = new Intent(this, MainPagesActivity.class);
                    startActivity(intent1);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }

    }


    /**
     * Builds the password-entry view hosted by mDialogWidget. The callbacks run on user action,
     * after mDialogWidget has been assigned at the call site. onSurePay clears mDialogWidget
     * before verifying, so each confirmed entry gets a new dialog on the next cancel.
     */
    protected View getDecorViewDialog() {
        return PayPasswordView.getInstance(String.valueOf(""), this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String psd) {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                checkPWD(psd);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
            }

            @Override
            public void ForgetPassWord() {
                Intent intent = new Intent(OrderInfoForCouponActiviay.this, ChangePasswordActivity.class);
                startActivity(intent);
                mDialogWidget.dismiss();
            }
        }).getView();
    }

    /**
     * Handles the checkPWD result on the main thread. It first hides the "验证中..." dialog, then
     * cancels on 6 and shows a toast for a wrong password (-6) or a network error (401).
     */
    private Handler cHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case -6:
                    Toast.makeText(OrderInfoForCouponActiviay.this, "密码错误", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 6:
                    cancelOrder();
                    break;
                case 401:
                    Toast.makeText(OrderInfoForCouponActiviay.this, "请检查网络是否连接", Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * verifyUser checks the typed password for Global.loginUserId on a worker thread. Its result
     * is passed to cHandler as 6 or -6, or as 401 if the call throws.
     */
    private void checkPWD(final String psd) {
        showDialogLoading("验证中...");
        new Thread() {
            @Override
            public void run() {
                try {
                    if (mService.verifyUser(Global.loginUserId, psd)) {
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
     * DropOrder runs on a worker thread. Its returned string goes to mHandler as the obj of a
     * CANCLEORDER message, where an empty string counts as success.
     */
    private void cancelOrder() {
        new Thread() {

            @Override
            public void run() {
                Message message = new Message();
                try {
                    String result = mService.DropOrder(orderId);
                    message.obj = result;
                    message.what = CANCLEORDER;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }

            }

        }.start();
    }

    /**
     * Empty BaseActivity hooks; this activity does its setup in onCreate, findView and onResume
     * instead.
     */
    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

}
