/*
 * Shows one maintenance order's details and lets the user cancel it. loadOrder fetches the order,
 * its line items and its payment records on a background thread and hands them to mHandler, which
 * fills the views in showOrderInfo according to the order status. Cancelling starts with a
 * confirmation dialog. When the stored profile flag says a password is set, a password dialog
 * follows, and its entry is verified on another thread with the result reported to cHandler. Only
 * then does cancelOrder run, sending the server's reply back to mHandler as message 8.
 */
package com.android.ui.baoyang;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.QRCodeUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.ChangePasswordActivity;
import com.android.ui.MemberPayActivity;
import com.android.widght.MaterialDialog;
import com.tools.payfor.DialogWidget;
import com.tools.payfor.PayPasswordView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 保养订单的详情
 */
public class BaoyangOrderActiviay extends BaseActivity implements View.OnClickListener {

    private RelativeLayout pay_dialog_back;
    /**
     * Remote service used by every background load, verification and cancellation; created once in
     * onCreate before findView triggers the first load.
     */
    private CarCoolWebServiceUtil mService;
    private List<SaleOrderDetailInfoEntity> orderDetail;
    private List<PayDetailEntity> payDetail;
    /**
     * Replaced wholesale by the worker thread in loadOrder and read on the main thread only after
     * mHandler receives DINGDANXIANGQING; may be null after a failed lookup.
     */
    private SaleOrderInfoEntity orderEntity;
    /**
     * Read from the launching intent's "orderId" extra, defaulting to 0 when the extra is absent;
     * used for loading, cancelling and the refresh broadcast.
     */
    private long orderId;
    private TextView baoyang_order_type, baoyang_order_info, baoyang_order_plate, baoyang_order_code,
            baoyang_order_list, baoyang_order_sum, baoyang_order_youhui, baoyang_order_pay,
            baoyang_order_buytime, baoyang_order_agent;
    private TextView allcount_tv;
    private LinearLayout baoyang_order_pay_view, baoyang_order_qrcode, baoyang_order_cancel_view;
    private ImageView baoyang_order_img;
    private Button baoyang_order_cancel, gotopay_btn;

    /**
     * Message code that tells mHandler all three loads finished and the views can be filled.
     */
    private final int DINGDANXIANGQING = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoyang_order);


        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SECURE);
        // The loading dialog opened here stays up until showOrderInfo or an error branch in
        // mHandler hides it.
        showDialogLoading("加载中...");
        
        mService=new CarCoolWebServiceUtil();
        orderEntity = new SaleOrderInfoEntity();
        orderDetail = new ArrayList<SaleOrderDetailInfoEntity>();
        payDetail = new ArrayList<PayDetailEntity>();
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrder();
    }

    private void findView() {
        orderId = getIntent().getLongExtra("orderId",0);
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

        baoyang_order_cancel.setOnClickListener(this);

        allcount_tv = (TextView) findViewById(R.id.allcount_tv);

        gotopay_btn = (Button) findViewById(R.id.gotopay_btn);

        pay_dialog_back.setOnClickListener(this);

        // A load is started here and again from onResume, so a fresh launch begins two loads; each
        // posts its own message to mHandler.
        loadOrder();
    }

    private void loadOrder() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Views must not be touched on this thread, so results are stored in fields
                    // and only a message code is posted to the main-thread handler.
                    orderEntity = mService.LoadMyOrderInfo(orderId);
                    orderDetail = mService.LoadMyOrderDetail(orderId);
                    if (orderEntity != null) {
                        // Payment records are keyed by the order's payorderid, not by orderId, so
                        // they can only be fetched after the order itself has loaded.
                        payDetail = mService.LoadPayDetail(orderEntity.getPayorderid());
                        mHandler.sendEmptyMessage(DINGDANXIANGQING);
                    } else {
                        // Codes -1 and 409 tell mHandler that the order is missing or the load
                        // failed, so it closes the loading dialog and shows an error.
                        mHandler.sendEmptyMessage(-1);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(409);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Walks the installed package list and returns true on the first package named com.tencent.mm,
     * the WeChat package; a null list or no match gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on the main thread and is the single place where load results and cancellation replies
     * turn into UI changes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = null;
            switch (msg.what) {
                case DINGDANXIANGQING:
                    showOrderInfo();
                    break;
                case -1:
                case 409:
                    hideProgressDialog();
                    Toast.makeText(BaoyangOrderActiviay.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                

                case 8://取消订单后返回数据。

                    // DropOrder's reply is an error text, with an empty string meaning success;
                    // any other text is shown to the user as-is.
                    if (msg.obj.toString().equals("")) {//没有错误则为""

                        // A paid order only gets a refund notice and the screen stays open; other
                        // statuses broadcast the change, close the screen and return to the list.
                        if(orderEntity.getStatus().equals("已付款")){
                        	Toast.makeText(BaoyangOrderActiviay.this, "支付金额已返还", Toast.LENGTH_SHORT).show();
                        }else{
                        	//通知订单列表更新
                             intent = new Intent();
                             // Receivers listening for "refreshorder" get the cancelled order's id
                             // in the "orderid" extra so the order list can update.
                             intent.setAction("refreshorder");
                             intent.putExtra("orderid", orderId);
                             BaoyangOrderActiviay.this.sendBroadcast(intent);  
                             
                             Toast.makeText(BaoyangOrderActiviay.this, "已关闭", Toast.LENGTH_SHORT).show();
                             finish();
                        }                      
                    } else {
                        Toast.makeText(BaoyangOrderActiviay.this,
                                msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }

                    break;

            }
        }

    };

    /**
     * Password dialog shown before cancelling; onSurePay sets it to null after dismissing it, so a
     * new one is created on each cancel attempt.
     */
    private DialogWidget mDialogWidget;

    private void showOrderInfo() {
        // With no caskfor text, the order name stands in as the title and the info line is left
        // untouched.
        if(orderEntity.getCaskfor().equals("")){
            baoyang_order_type.setText(orderEntity.getCordername());
        }

        // caskfor holds title and info separated by a pipe, escaped because split takes a regex;
        // for example "保养|换机油" sets the title to "保养" and the info to "换机油", and a value without a
        // second part sets only the title.
        if (orderEntity.getCaskfor().contains("|")) {
            String[] servername = orderEntity.getCaskfor().split("\\|");

            if (servername[0] != null) {
                baoyang_order_type.setText(servername[0]);
            }
            if (servername.length > 1) {
                if (servername[1] != null) {
                    baoyang_order_info.setText(servername[1]);
                }
            }
        }

        // Layout depends on status: unpaid shows the total and the pay button; paid shows the
        // cancel area and, if present, a QR code; completed hides cancel and QR. Any other status
        // leaves the layout as inflated.
        if (orderEntity.getStatus().equals("待付款")) {
            allcount_tv.setText("总计：￥" + orderEntity.getTotalsum());
            baoyang_order_pay_view.setVisibility(View.VISIBLE);

            gotopay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BaoyangOrderActiviay.this, MemberPayActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole order entity is passed as a Serializable extra so
                    // MemberPayActivity can pay it without reloading.
                    bundle.putSerializable("orderEntity", orderEntity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            baoyang_order_cancel.setText("取消订单");
            baoyang_order_qrcode.setVisibility(View.GONE);
            
        } else if (orderEntity.getStatus().equals("已付款")) {
            baoyang_order_pay_view.setVisibility(View.GONE);
            baoyang_order_cancel_view.setVisibility(View.VISIBLE);
            // An empty QR code string hides the QR block; otherwise a 200×200 bitmap is rendered
            // from the same text that is shown beneath it.
            if (orderEntity.getCqrcode().equals("")) {
                baoyang_order_qrcode.setVisibility(View.GONE);
            } else {
                Bitmap img = QRCodeUtil.createQRCodeBitmap(orderEntity.getCqrcode()
                        + "", 200, 200);
                baoyang_order_img.setImageBitmap(img);
                baoyang_order_code.setText(orderEntity.getCqrcode());
                baoyang_order_qrcode.setVisibility(View.VISIBLE);
            }

        } else if (orderEntity.getStatus().equals("已完成")) {
        	// Both the cancel container and the button itself are hidden for completed orders.
        	baoyang_order_cancel_view.setVisibility(View.GONE);
            baoyang_order_cancel.setVisibility(View.GONE);
            baoyang_order_qrcode.setVisibility(View.GONE);
        }


        baoyang_order_plate.setText("车牌号:" + orderEntity.getCarplate());
        if (orderDetail != null && orderDetail.size() > 0) {
            String s = "";
            for (int i = 0; i < orderDetail.size(); i++) {
                // Each line item becomes "name×count" followed by two spaces; the count is rounded
                // to a whole number, so an item "洗车" with count 2.0 gives "洗车×2  ".
                s = s
                        + orderDetail.get(i).getServiceitem()
                        + "×"
                        + String.format("%.0f",
                        orderDetail.get(i).getNum()) + "  ";
            }
            baoyang_order_list.setText("下单详情:" + s);
        }
        baoyang_order_sum.setText("订单总价:¥" + orderEntity.getTotalsum());

                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    // DateFormat.parse reads only as much text as the pattern needs, so a value
                    // holding a date followed by a time is cut down to the date. On a
                    // ParseException the purchase-time text is left unchanged.
                    Date date = format.parse(orderEntity.getDpaylasttime());
                    String orderdate = format2.format(date);
                    baoyang_order_buytime.setText("下单时间:" + orderdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

        if(orderEntity.getStatus().equals("待付款")){
        	baoyang_order_pay.setText("待付款");
        }else{
        	// 统计优惠券与实际支付的
            if (payDetail != null) {
                // Coupon amounts are summed apart from WeiXin, ZFB and SumBalance, which count as
                // actual payment; other pay types are skipped. For example, a 10 coupon plus 90
                // via WeiXin shows "使用优惠:-¥10.0" and "¥90.0". A null payDetail leaves both texts
                // unset.
                double CoupSum = 0;
                double Sum = 0;
                for (int i = 0; i < payDetail.size(); i++) {
                    if (payDetail.get(i).getPaytype() == PayTypeEnum.Coupon) {
                        CoupSum = CoupSum + payDetail.get(i).getSum();
                    } else if (payDetail.get(i).getPaytype() == PayTypeEnum.WeiXin) {
                        Sum = Sum + payDetail.get(i).getSum();
                    } else if (payDetail.get(i).getPaytype() == PayTypeEnum.ZFB) {
                        Sum = Sum + payDetail.get(i).getSum();
                    } else if (payDetail.get(i).getPaytype() == PayTypeEnum.SumBalance) {
                        Sum = Sum + payDetail.get(i).getSum();
                    }
                }
                if (CoupSum > 0) {
                    baoyang_order_youhui.setText("使用优惠:-¥" + CoupSum);
                } else {
                    baoyang_order_youhui.setVisibility(View.GONE);
                }
                baoyang_order_pay.setText("¥" + Sum);
            }
        }


        // Closes the loading dialog opened in onCreate once the views are filled.
        hideProgressDialog();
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
            case R.id.pay_dialog_back:
                finish();
                break;

            case R.id.baoyang_order_cancel:
                // Cancellation always asks for confirmation first; the dismiss button only closes
                // the dialog.
                new MaterialDialog(BaoyangOrderActiviay.this, "确定取消订单？", "确定", "取消", new MaterialDialog.OnSureListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        dialog.dismiss();
                        // The profile value "isHasPassword" decides whether the user must re-enter
                        // the password before the order is dropped; any value other than "true"
                        // cancels straight away.
                        if (ProfileUtil.getValue(BaoyangOrderActiviay.this,
                                "isHasPassword").equals("true")) {
                            mDialogWidget = new DialogWidget(BaoyangOrderActiviay.this, getDecorViewDialog());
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
                }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
                break;

        }
    }

    /**
     * Builds the password-entry view hosted by mDialogWidget; its callbacks rely on mDialogWidget
     * already being assigned when the dialog is shown.
     */
    protected View getDecorViewDialog() {
        return PayPasswordView.getInstance(String.valueOf(""), this, new PayPasswordView
                .OnPayListener() {

            @Override
            public void onSurePay(String password) {
                // The widget is dismissed and cleared before verification starts, so the loading
                // dialog from checkPWD is the only one visible.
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
                // Forgetting the password leads to the password-change screen and closes the entry
                // dialog; the order stays as it is.
                Intent intent = new Intent(BaoyangOrderActiviay.this,
                        ChangePasswordActivity.class);
                startActivity(intent);
                mDialogWidget.dismiss();
            }
        }).getView();
    }

    /**
     * Verifies the entered password for Global.loginUserId on a worker thread and reports to
     * cHandler: 6 when it matches, -6 when it does not, 401 if the call throws.
     */
    private void checkPWD(final String passworld) {
        showDialogLoading("验证中...");
        new Thread() {

            @Override
            public void run() {
                try {
                    if (mService.verifyUser(Global.loginUserId,
                            passworld)) {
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
     * Handles only password-verification results; the loading dialog is hidden first for every
     * code, including unlisted ones.
     */
    private Handler cHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case -6:
                    Toast.makeText(BaoyangOrderActiviay.this, "密码错误",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    // Only a verified password reaches cancellation; a wrong password or a network
                    // error leaves the order unchanged.
                    cancelOrder();
                    break;
                case 401:
                    Toast.makeText(BaoyangOrderActiviay.this,
                            "请检查网络是否连接",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    /**
     * Asks the server to drop the order on a worker thread and forwards its reply text to mHandler
     * as message 8. An exception sends 401 to mHandler instead.
     */
    private void cancelOrder() {
        new Thread() {

            @Override
            public void run() {

                Message msg = new Message();
                try {
                    msg.obj = mService.DropOrder(orderId);
                    msg.what = 8;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }

        }.start();
    }

}
