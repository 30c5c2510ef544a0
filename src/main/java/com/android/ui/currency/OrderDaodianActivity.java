/*
 * Shows one order's details by status, with methods to cancel it, copy its code, call support, or
 * open payment or the nearby list. Each onResume starts a worker thread that loads the order, its
 * detail lines and its pay details through the web service, then posts code 1 to mHandler. The
 * handler picks one of four sections by status name and fills its text and QR image. onCreate also
 * starts two threads that each fetch one notice image, posted back as 11234 and 11235. Cancelling
 * runs on its own thread and reports through the same handler, so every view update happens on the
 * main thread.
 */
package com.android.ui.currency;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.AgentTypeEnum;
import com.android.entity.AppADEntity;
import com.android.entity.PayDetailEntity;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.QRCodeUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.WashCarOrder;
import com.android.ui.wash.FujinActivity;
import com.android.widght.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own button clicks; mHandler carries every worker-thread result back to the views.
 */
public class OrderDaodianActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One section per status group: 1 unpaid, 2 in service, 3 completed, 4 closed; showOrderInfo
     * makes the matching one visible.
     */
    LinearLayout layout2;
    LinearLayout layout3;
    LinearLayout layout4;
    LinearLayout layout1;


    /**
     * Worker threads write these lists and mHandler reads them on codes 11234 and 11235; only the
     * first entry is used.
     */
    private List<AppADEntity> dayAd;
    private List<AppADEntity> dayAd2;


    LinearLayout ll1;
    ImageView ivbg2,ivbg;

    /**
     * Read from the "orderId" extra in onCreate, or 0 when it is absent; loadInfo passes it to
     * each load call.
     */
    public long orderId;
    private CarCoolWebServiceUtil mService;
    /**
     * Set by loadInfo's worker thread and read on the main thread after code 1; payDetail is left
     * as it was when orderEntity comes back null.
     */
    private SaleOrderInfoEntity orderEntity;
    private List<SaleOrderDetailInfoEntity> orderDetail;
    private List<PayDetailEntity> payDetail;
    /**
     * Text views are named by section number, then slot; each initviewN fills only its own
     * section's views.
     */
    TextView tv_1_1,tv_1_2,tv_1_3,tv_1_4,tv_1_5,tv_1_10;
    TextView tv_2_1,tv_2_2,tv_2_3,tv_2_4,tv_2_5,tv_2_10,tv_2_11,tv_2_12,tv_2_13,tv_2_14,tv_2_15;
    ImageView iv_2_1,  iv_2_2;
    ImageView iv_3_1;
    ImageView iv_4_2;
    TextView tv_3_1 ,  tv_3_3, tv_3_4,tv_3_5,tv_3_10, tv_3_2,tv_3_11, tv_3_12,  tv_3_14,tv_3_15;
    TextView tv_4_1,  tv_4_10,  tv_4_2, tv_4_3,  tv_4_4,tv_4_5,  tv_4_6, tv_4_11;

    private LinearLayout orderinfo_coupon_back;
    private Button orderinfo_coupon_kefu;






    /**
     * The extra key must match the "orderId" key read in onCreate, zhifu1 and afaadfa; a missing
     * extra reads as 0.
     */
    public static void actStart(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDaodianActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }



    /**
     * Fetches off the main thread. If the call throws, no message is posted and iv_2_2 keeps its
     * layout image; the empty list set first is replaced by the service result, which the handler
     * null-checks.
     */
    private void getad() {
        new Thread() {
            @Override
            public void run() {
                try {
                    dayAd = new ArrayList<>();
                    dayAd = mService.LoadAppPhotoADList("订单详情-使用须知", 1);
                    mHandler.sendEmptyMessage(11234);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Same as getad with the second notice key, posting 11235 so the image goes into iv_4_2
     * instead of iv_2_2.
     */
    private void getad2() {
        new Thread() {
            @Override
            public void run() {
                try {
                    dayAd2 = new ArrayList<>();
                    dayAd2 = mService.LoadAppPhotoADList("订单详情-退款须知", 1);
                    mHandler.sendEmptyMessage(11235);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Runs on the main thread and receives results from the worker threads. Codes 1, 4, -4, 401,
     * 11234 and 11235 are handled; a failed cancel (-4, 401) hides the loading dialog and says so.
     * -1 is sent but falls through with no action, so a failed load gives no feedback. A reply
     * that comes after the screen is destroyed is dropped, as images can no longer load into it.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // Code 1 comes from loadInfo; a null order leaves every section as it was.
                case 1:
                    if (orderEntity != null) {
                        showOrderInfo();
                    }
                    Log.i("adiloglogloglog", "showOrderDetail: 1122");
                    break;
                // Returns straight after finish, so nothing else runs for a cancelled order.
                case 4: /* 取消订单 */
                    Toast.makeText(OrderDaodianActivity.this, "取消成功", Toast.LENGTH_LONG)
                            .show();
                    finish();
                    return;
                case -4: /* 取消失败 */
                    hideProgressDialog();
                    Toast.makeText(OrderDaodianActivity.this, "取消失败", Toast.LENGTH_LONG)
                            .show();
                    break;
                case 401:
                    hideProgressDialog();
                    Toast.makeText(OrderDaodianActivity.this, "网络异常", Toast.LENGTH_SHORT)
                            .show();
                    break;
                // An empty list or a blank URL leaves iv_2_2 unchanged.
                case 11234:
                    if (dayAd != null && dayAd.size() > 0) {
                            String imagurl = dayAd.get(0).getCimgurl();
                            if (!StringUtils.isEmpty(imagurl)) {
                                Glide.with(OrderDaodianActivity.this).load(imagurl).into(iv_2_2);
                            }
                    }
                    break;
                case 11235:
                    if (dayAd2 != null && dayAd2.size() > 0) {
                            String imagurl = dayAd2.get(0).getCimgurl();
                            if (!StringUtils.isEmpty(imagurl)) {
                                Glide.with(OrderDaodianActivity.this).load(imagurl).into(iv_4_2);
                            }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_orderdaodian);
        butterknife.ButterKnife.bind(this);
        // FLAG_SECURE blocks screenshots and screen recording of this window, which shows order
        // codes and QR codes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Defaults to 0 when the extra is missing, and loadInfo then asks the service for order 0.
        orderId = getIntent().getLongExtra("orderId", 0);
        mService = new CarCoolWebServiceUtil();
        // The two notice images load once here, while the order loads in onResume and so is
        // fetched again each time the screen returns.
        getad();
        getad2();
        findView();
    }

    private void findView() {
        orderinfo_coupon_back = findViewById(R.id.orderinfo_coupon_back);
        orderinfo_coupon_kefu = findViewById(R.id.orderinfo_coupon_kefu);
        orderinfo_coupon_back.setOnClickListener(this);
        orderinfo_coupon_kefu.setOnClickListener(this);

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }


    /**
     * Opens the nearby list filtered by AgentTypeEnum.DaoDianXiChe's index, centred on the
     * coordinates held in Global.
     */
    public void fujinlist() {
        FujinActivity.actStart(this, Global.lon, Global.lat, AgentTypeEnum.DaoDianXiChe.getIndex());
    }

    /**
     * Reads the id from the intent again rather than from the orderId field; the two match unless
     * the public field is changed elsewhere.
     */
    public void zhifu1() {
        WashCarOrder.actStart(this, getIntent().getLongExtra("orderId", 0));
    }

    /**
     * Any exception, such as a null orderEntity before the first load finishes, is caught and
     * printed, so no success toast shows.
     */
    public void fuzhi() {
        try {
            CopyLinkTextHelper textHelper = CopyLinkTextHelper.getInstance(this);
            textHelper.CopyText(orderEntity.getCordercode());
            ToastUtils.showShort("复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the confirm button starts quxiao; the close button just dismisses the dialog.
     */
    public void afaadfa() {
        MaterialDialog mMaterialDialog = new MaterialDialog(this, "确定取消订单？",
                "确定", "取消", new MaterialDialog.OnSureListener() {
            @Override
            public void click(MaterialDialog mMaterialDialog) {
                mMaterialDialog.dismiss();
                showDialogLoading("正在取消...");
                // The loading dialog opened here is hidden on the failure codes -4 and 401; a
                // successful cancel closes the screen.
                quxiao(getIntent().getLongExtra("orderId", 0));
            }
        }, new MaterialDialog.OnCloseListener() {
            @Override
            public void click(MaterialDialog mMaterialDialog) {
                mMaterialDialog.dismiss();
            }
        }, com.android.hfbaseapi.R.style.MyDialogStyle);
        mMaterialDialog.show();
    }

    /**
     * An empty reply string means success and posts code 4 with the id in obj, and any other reply
     * posts -4. A thrown exception posts 401, including the NullPointerException from calling
     * equals on a null reply.
     */
    public void quxiao(final long Ordercode) {
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    String reslut = mService.DropOrder(Ordercode);
                    msg.what = 4;
                    if (reslut.equals("")) {
                        msg.obj = Ordercode;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(-4);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(401);
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * The three loads run one after another on a single thread. Pay details need the pay order id
     * from the loaded order, so they are skipped when the order is null. Code 1 is still posted
     * then, and the handler checks for null; any exception posts -1 instead.
     */
    private void loadInfo() {
        new Thread() {
            @Override
            public void run() {
                try {
                    orderEntity = mService.LoadMyOrderInfo(orderId);
                    orderDetail = mService.LoadMyOrderDetail(orderId);
                    if (orderEntity != null) {
                        payDetail = mService.LoadPayDetail(orderEntity.getPayorderid());
                    }
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }
    /**
     * Status names are compared exactly. showOrderInfo tries unpaid, in service, completed and
     * closed in that order, so a name matching none shows no new section.
     */
    private boolean isUnpaid(String status) {
        return status.equals("待付款")||status.equals("下单成功");
    }

    private boolean isInService(String status) {
        return status.equals("待接单") ||status.equals("已付款")|| status.equals("待核销") ||status.equals("待完成");
    }

    private boolean isClosed(String status) {
        if(status.equals("已关闭"))
        return true;
        return false;
    }

    private boolean isCompleted(String status) {
        return status.equals("服务完成") || status.equals("保养完成")||status.equals("已完成");
    }
    /**
     * Hides sections 1, 2 and 4 and both backgrounds first, so a reload after a status change does
     * not leave them showing. Example: "待核销" fails isUnpaid and passes isInService, so layout2 and
     * ivbg show and initview2 fills them.
     */
    private void showOrderInfo() {
        layout4.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout1.setVisibility(View.GONE);
        ivbg2.setVisibility(View.GONE);
        ivbg.setVisibility(View.GONE);

        // This is the default header color; only the closed branch switches ll1 to the second
        // color.
        ll1.setBackgroundColor(0xff325cfe);
        if (isUnpaid(orderEntity.getStatusName())) {
            layout1.setVisibility(View.VISIBLE);
            ivbg.setVisibility(View.VISIBLE);
            initview1();
        } else if (isInService(orderEntity.getStatusName())) {
            layout2.setVisibility(View.VISIBLE);
            ivbg.setVisibility(View.VISIBLE);
            initview2();
        } else if (isCompleted(orderEntity.getStatusName())) {
            layout3.setVisibility(View.VISIBLE);
            ivbg.setVisibility(View.VISIBLE);
            initview3();
        }else if (isClosed(orderEntity.getStatusName())) {
            ivbg2.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
            ll1.setBackgroundColor(0xffff6531);
            initview4();
        }
    }

    /**
     * Closed orders show the total after a currency sign, the detail memo in two views, and the
     * close date.
     */
    private void initview4() {
        tv_4_1.setText("￥"+orderEntity.getTotalsum());
        tv_4_10.setText(orderEntity.getcDetailmemo());
        tv_4_2.setText(orderEntity.getcDetailmemo());
        tv_4_3.setText(orderEntity.getUsphone());
        tv_4_4.setText(""+orderEntity.getCordercode());
        tv_4_5.setText(orderEntity.getCreatedate());
        tv_4_6.setText(orderEntity.getClosedate() );

    }

    /**
     * The QR payload is the order's QR code with "1" appended, so "ABC" becomes "ABC1". It is
     * drawn at 240×240 with createQRCodeBitmap2, unlike the in-service section.
     */
    private void initview3() {
        tv_3_1.setText("￥"+orderEntity.getTotalsum());
        tv_3_10.setText(orderEntity.getcDetailmemo());
        tv_3_2.setText(orderEntity.getcDetailmemo());
        tv_3_3.setText(orderEntity.getUsphone());
        tv_3_4.setText(""+orderEntity.getCordercode());
        tv_3_5.setText(orderEntity.getCreatedate());

        tv_3_12.setText(orderEntity.getCarplate());
        Bitmap qrcode = QRCodeUtil.createQRCodeBitmap2(orderEntity.getCqrcode()+"1", 240, 240);
        iv_3_1.setImageBitmap(qrcode);
        tv_3_14.setText(orderEntity.getFinishdate());

    }

    /**
     * Shows the QR code both as text and as a 240×240 bitmap, and writes the last pay time
     * followed by a fixed suffix as the expiry line.
     */
    private void initview2() {
       tv_2_1.setText("￥"+orderEntity.getTotalsum());
       tv_2_10.setText(orderEntity.getcDetailmemo());
       tv_2_2.setText(orderEntity.getcDetailmemo());
       tv_2_3.setText(orderEntity.getUsphone());
       tv_2_4.setText(""+orderEntity.getCordercode());
       tv_2_5.setText(orderEntity.getCreatedate());

       tv_2_12.setText(orderEntity.getCarplate());
       tv_2_13.setText(orderEntity.getDpaylasttime() + " 到期");

        tv_2_14.setText(orderEntity.getCqrcode());
        Bitmap qrcode = QRCodeUtil.createQRCodeBitmap(""+orderEntity.getCqrcode(), 240, 240);

        iv_2_1.setImageBitmap(qrcode);
    }

    /**
     * Unpaid orders show a fixed label in place of the total.
     */
    private void initview1() {
        tv_1_1.setText("未支付");
        tv_1_10.setText(orderEntity.getcDetailmemo());
        tv_1_2.setText(orderEntity.getcDetailmemo());
        tv_1_3.setText(orderEntity.getUsphone());
        tv_1_4.setText(""+orderEntity.getCordercode());
        tv_1_5.setText(orderEntity.getCreatedate());

    }

    /**
     * findView registers only the back and support buttons; any other id falls through.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderinfo_coupon_back:
                finish();
                break;
            case R.id.orderinfo_coupon_kefu:
                showCallDialog("0000-00000000");
                break;
        }
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
     * user still places the call.
     */
    private void showCallDialog(final String callTel) {
        MaterialDialog mMaterialDialog = new MaterialDialog(this, "是否要拨打 " + callTel + " ?",
                "确定", "取消", mMaterialDialog1 -> {
            mMaterialDialog1.dismiss();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + callTel);
            intent.setData(data);
            startActivity(intent);
        }, new MaterialDialog.OnCloseListener() {
            @Override
            public void click(MaterialDialog mMaterialDialog1) {
                mMaterialDialog1.dismiss();
            }
        }, com.android.hfbaseapi.R.style.MyDialogStyle);
        mMaterialDialog.show();

    }

    /**
     * A login user id of 0 relaunches the app's launch activity with CLEAR_TOP, and loadInfo still
     * runs afterwards. Loading here rather than in onCreate fetches the order again each time the
     * screen comes back, for example after returning from WashCarOrder.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int i = HFUtils.getLoginUserId(getApplicationContext());
        if (i == 0) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        loadInfo();

    }
}
