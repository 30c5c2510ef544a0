/*
 * Shows one coupon order, identified by the orderId intent extra, and reloads it every time the
 * screen resumes. loadInfo runs on a worker thread and fetches the order, its detail lines and, if
 * the order came back, its payment lines. It stores them in fields and posts message 1, and
 * mHandler then runs showOrderInfo, showOrderDetail and showOrderPayDetail on the main thread for
 * each field that is non-null. showOrderInfo picks which panels are visible from the order's
 * status name, and the other two size their list views to fit their rows.
 */
package com.android.ui.currency;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.adapter.wash.CarWashDetailAdapter;
import com.android.adapter.wash.CarWashPayDetailAdapter;
import com.android.common.util.Global;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.QRCodeUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.AgentDetailActivity;
import com.android.ui.wash.FujinActivity;
import com.android.widght.MaterialDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderInfoForCouponNewActivity extends BaseActivity implements View.OnClickListener {


    TextView allcount_tv;


    TextView tvagentname;

    LinearLayout llagentdetail;

    LinearLayout orderinfo_coupon_agent;

    LinearLayout zhifu_view;


    private LinearLayout orderinfo_coupon_back, orderinfo_coupon_code_linear, orderinfo_coupon_top_linear,
            orderinfo_coupon_complete, orderinfo_coupon_cancel;
    private Button orderinfo_coupon_kefu;
    /**
     * Client for the order web calls; created in onCreate and used only from loadInfo's worker
     * thread.
     */
    private CarCoolWebServiceUtil mService;
    private ImageView orderinfo_coupon_img;
    private TextView orderinfo_coupon_code, orderinfo_coupon_addordertime, orderinfo_coupon_plate;
    private ListView orderinfo_coupon_detail_list, orderinfo_coupon_paydetail_list;
    /**
     * Order to load; 0 when the launching intent carried no orderId extra.
     */
    public long orderId;
    /**
     * The screen currently open, so JPushReceiver can refresh it when a notice for its order
     * arrives.
     */
    public static OrderInfoForCouponNewActivity OrderInfoForCouponNewActivity_2;
    /**
     * Written by loadInfo's worker thread and read on the main thread by the handler and the agent
     * and nearby helpers; null until a load returns an order.
     */
    private SaleOrderInfoEntity orderEntity;
    private List<SaleOrderDetailInfoEntity> orderDetail;
    /**
     * Refreshed only when orderEntity loads, because its query needs the order's pay order id;
     * otherwise it keeps the previous list.
     */
    private List<PayDetailEntity> payDetail;

    /**
     * Created on the thread that constructs the activity, the main thread, so handleMessage may
     * touch views. Message 1 means a load finished; the -1 that loadInfo sends on failure matches
     * no branch, so the screen stays as it was.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (orderEntity != null) {
                    showOrderInfo();
                }

                // Each part is shown on its own, so a load where the order came back but its
                // detail did not still updates the header.
                if (orderDetail != null) {
                    showOrderDetail();
                }
                if (payDetail != null) {
                    showOrderPayDetail();
                }


            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderinfo_couponnew);
        ButterKnife.bind(this);
        OrderInfoForCouponNewActivity_2 = this;
        // Marks the window secure, so the system keeps its contents, including the order's QR
        // code, out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        orderId = intent.getLongExtra("orderId", 0);
        mService = new CarCoolWebServiceUtil();
        // No load starts here; the first one runs in onResume, which always follows onCreate.
        findView();
    }

    private void findView() {
        orderinfo_coupon_back = (LinearLayout) findViewById(R.id.orderinfo_coupon_back);
        orderinfo_coupon_kefu = (Button) findViewById(R.id.orderinfo_coupon_kefu);
        orderinfo_coupon_img = (ImageView) findViewById(R.id.orderinfo_coupon_img);
        orderinfo_coupon_code = (TextView) findViewById(R.id.orderinfo_coupon_code);
        orderinfo_coupon_code_linear = (LinearLayout) findViewById(R.id.orderinfo_coupon_code_linear);
        orderinfo_coupon_addordertime = (TextView) findViewById(R.id.orderinfo_coupon_addordertime);
        orderinfo_coupon_detail_list = (ListView) findViewById(R.id.orderinfo_coupon_detail_list);
        orderinfo_coupon_paydetail_list = (ListView) findViewById(R.id.orderinfo_coupon_paydetail_list);
        orderinfo_coupon_plate = (TextView) findViewById(R.id.orderinfo_coupon_plate);
        orderinfo_coupon_top_linear = (LinearLayout) findViewById(R.id.orderinfo_coupon_top_linear);
        orderinfo_coupon_complete = (LinearLayout) findViewById(R.id.orderinfo_coupon_complete);
        orderinfo_coupon_cancel = (LinearLayout) findViewById(R.id.orderinfo_coupon_cancel);

        // Only back and the service button get click listeners here, and onClick handles just
        // their ids.
        orderinfo_coupon_back.setOnClickListener(this);
        orderinfo_coupon_kefu.setOnClickListener(this);


    }


    /**
     * AgentId打开页面
     */
    public void fujinlist2() {
        // Depends on orderEntity having loaded; a tap before the first successful load does
        // nothing.
        if (orderEntity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(OrderInfoForCouponNewActivity.this, AgentDetailActivity.class);
        OrderTypeEnum ordertype = orderEntity.getOrdertype();
        // The agent screen receives the agent id under "id" and the order type enum under "type".
        intent.putExtra("id", orderEntity.getAgentid());
        intent.putExtra("type", ordertype);
        startActivity(intent);
    }

    /**
     * 找附近
     */
    public void fujinlist() {
        // Opens the nearby list for the global longitude and latitude, filtered by the order
        // type's index; orderEntity must already be loaded.
        FujinActivity.actStart(OrderInfoForCouponNewActivity.this, Global.lon, Global.lat, orderEntity.getOrdertype().getIndex());
    }


    /**
     * 推送通知此订单有变化时重新加载
     */
    public void refreshInfo() {
        loadInfo();
    }

    private void loadInfo() {
        // Runs the blocking web calls off the main thread; each call starts a new thread, so a
        // resume and a push refresh close together can run two loads at once.
        new Thread() {
            @Override
            public void run() {
                try {
                    orderEntity = mService.LoadMyOrderInfo(orderId);
                    orderDetail = mService.LoadMyOrderDetail(orderId);
                    if (orderEntity != null) {
                        // The pay detail query is keyed by the order's pay order id, not orderId,
                        // so it has to wait for the order.
                        payDetail = mService.LoadPayDetail(orderEntity.getPayorderid());
                    }
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from the three calls ends the load with message -1; fields
                    // assigned before the failure keep their new values.
                    mHandler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }


    /**
     * 显示订单信息
     */

    private void showOrderInfo() {
        orderinfo_coupon_plate.setText(orderEntity.getCarplate());
        // Status names are matched as exact strings. A status outside the five groups leaves every
        // panel's visibility as an earlier call set it, but the plate and date are still updated.
        if (orderEntity.getStatusName().equals("待付款") || orderEntity.getStatusName().equals("下单成功")) {
            orderinfo_coupon_img.setVisibility(View.GONE);
            orderinfo_coupon_code_linear.setVisibility(View.GONE);
            orderinfo_coupon_top_linear.setVisibility(View.GONE);
            orderinfo_coupon_complete.setVisibility(View.GONE);
            orderinfo_coupon_cancel.setVisibility(View.GONE);
            orderinfo_coupon_agent.setVisibility(View.VISIBLE);
            llagentdetail.setVisibility(View.GONE);
            allcount_tv.setText("订单总计：￥" + orderEntity.getTotalsum() + "元");
            zhifu_view.setVisibility(View.VISIBLE);


        } else if (orderEntity.getStatusName().equals("待接单")
                || orderEntity.getStatusName().equals("已付款")
                || orderEntity.getStatusName().equals("待核销")
                || orderEntity.getStatusName().equals("待完成")) {
            // The code is checked against the literal "NULL" and the empty string; a usable code
            // becomes a 240 by 240 QR bitmap and is also shown as text.
            if (!orderEntity.getCqrcode().equals("NULL")
                    && !orderEntity.getCqrcode().equals("")) {
                Bitmap tempbitmap = QRCodeUtil.createQRCodeBitmap(
                        orderEntity.getCqrcode() + "", 240, 240);
                orderinfo_coupon_img.setImageBitmap(tempbitmap);
                orderinfo_coupon_code.setText(orderEntity.getCqrcode());
            }
            // This branch sets the image and code row to VISIBLE, since an earlier call may have
            // hidden them.
            orderinfo_coupon_img.setVisibility(View.VISIBLE);
            orderinfo_coupon_code_linear.setVisibility(View.VISIBLE);
            orderinfo_coupon_top_linear.setVisibility(View.VISIBLE);
            orderinfo_coupon_complete.setVisibility(View.GONE);
            orderinfo_coupon_cancel.setVisibility(View.GONE);
            llagentdetail.setVisibility(View.GONE);
            orderinfo_coupon_agent.setVisibility(View.VISIBLE);
            zhifu_view.setVisibility(View.GONE);


        } else if (orderEntity.getStatusName().equals("服务完成")
                || orderEntity.getStatusName().equals("保养完成")) {
            orderinfo_coupon_img.setVisibility(View.GONE);
            orderinfo_coupon_code_linear.setVisibility(View.GONE);
            orderinfo_coupon_top_linear.setVisibility(View.GONE);
            orderinfo_coupon_complete.setVisibility(View.VISIBLE);
            orderinfo_coupon_agent.setVisibility(View.GONE);
            orderinfo_coupon_cancel.setVisibility(View.GONE);
            llagentdetail.setVisibility(View.VISIBLE);
            zhifu_view.setVisibility(View.GONE);

            tvagentname.setText(orderEntity.getAgentname());
        } else if (orderEntity.getStatusName().equals("已完成")) {
            orderinfo_coupon_top_linear.setVisibility(View.GONE);
            orderinfo_coupon_code_linear.setVisibility(View.GONE);
            orderinfo_coupon_img.setVisibility(View.GONE);
            orderinfo_coupon_complete.setVisibility(View.VISIBLE);
            orderinfo_coupon_cancel.setVisibility(View.GONE);
            llagentdetail.setVisibility(View.VISIBLE);
            orderinfo_coupon_agent.setVisibility(View.GONE);
            zhifu_view.setVisibility(View.GONE);


            tvagentname.setText(orderEntity.getAgentname());
        } else if (orderEntity.getStatusName().equals("已关闭")) {
            orderinfo_coupon_top_linear.setVisibility(View.GONE);
            orderinfo_coupon_code_linear.setVisibility(View.GONE);
            orderinfo_coupon_img.setVisibility(View.GONE);
            orderinfo_coupon_complete.setVisibility(View.GONE);
            orderinfo_coupon_cancel.setVisibility(View.VISIBLE);
            llagentdetail.setVisibility(View.GONE);
            zhifu_view.setVisibility(View.GONE);
            orderinfo_coupon_agent.setVisibility(View.GONE);

        }

        // Creation time arrives as "yyyy-MM-dd HH:mm:ss" and is shown as date only, "yyyy.MM.dd";
        // if parsing fails, the raw string is shown instead.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = df.parse(orderEntity.getCreatedate());
            DateFormat fmt = new SimpleDateFormat("yyyy.MM.dd");
            orderinfo_coupon_addordertime.setText(fmt.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            orderinfo_coupon_addordertime.setText(orderEntity.getCreatedate());
        }


    }

    /**
     * 显示订单明细
     */
    private void showOrderDetail() {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderinfo_coupon_detail_list
                .getLayoutParams();
        DisplayMetrics dm = getApplicationContext().getResources()
                .getDisplayMetrics();
        float density = dm.density;
        // Converts 20dp to pixels with rounding: at density 2.0, 20 × 2.0 + 0.5 = 40.5, truncated
        // to 40 px, so three detail rows give a 120 px list. An empty detail list gets height 0.
        int pxHeight = (int) (20 * density + 0.5f);
        params.height = orderDetail.size() * pxHeight;
        orderinfo_coupon_detail_list.setLayoutParams(params);
        CarWashDetailAdapter adapter = new CarWashDetailAdapter(this,
                orderDetail);
        orderinfo_coupon_detail_list.setAdapter(adapter);
    }

    private void showOrderPayDetail() {

        List<PayDetailEntity> results = new ArrayList<PayDetailEntity>();
        // Keeps only coupon payments; other pay types are never listed here.
        for (int i = 0; i < payDetail.size(); i++) {
            if (payDetail.get(i).getPaytype() == PayTypeEnum.Coupon) {
                results.add(payDetail.get(i));
            }
        }
        // With no coupon payment the list is left alone, so its height and adapter stay as they
        // were.
        if (results.size() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderinfo_coupon_paydetail_list
                    .getLayoutParams();
            DisplayMetrics dm = getApplicationContext().getResources()
                    .getDisplayMetrics();
            float density = dm.density;
            // Same 20dp-per-row sizing as showOrderDetail; at density 1.5 each row is 20 × 1.5 +
            // 0.5 = 30.5, truncated to 30 px.
            int pxHeight = (int) (20 * density + 0.5f);
            params.height = results.size() * pxHeight;
            orderinfo_coupon_paydetail_list.setLayoutParams(params);
            CarWashPayDetailAdapter adapter = new CarWashPayDetailAdapter(this,
                    results);
            orderinfo_coupon_paydetail_list.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderinfo_coupon_back:
                finish();
                break;

            case R.id.orderinfo_coupon_kefu:
                // The service button offers to dial a fixed hotline number.
                showCallDialog("0000-00000000");
                break;

            default:
                break;
        }
    }

    public void gotopay() {
        orderEntity.getOrdertype();
    }

    /**
     * 显示拨打电话的对话框
     */

    private void showCallDialog(final String phone) {
        // The left-click listener dismisses the dialog and opens the dialer, while the close
        // listener only dismisses it.
        new MaterialDialog(this, "是否要拨打 " + phone + " ?", "确定", "取消",new MaterialDialog.OnLeftClickListener() {
            @Override
            public void click(MaterialDialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }, new MaterialDialog.OnCloseListener() {
            @Override
            public void click(MaterialDialog dialog) {
                dialog.dismiss();

            }
        }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A user id of 0 counts as logged out, and the app's launch activity is started with
        // FLAG_ACTIVITY_CLEAR_TOP. This screen is not finished here, and loadInfo below still
        // runs.
        if (HFUtils.getLoginUserId(this.getApplicationContext()) == 0) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // Reloading on every resume brings the order up to date after returning from the dialer,
        // agent or nearby screens.
        loadInfo();
    }

}
