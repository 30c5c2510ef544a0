/*
 * Checkout for a points-store item. onCreate loads the item from the "id" extra on a new thread,
 * and message 1 fills the price labels. tv5click places the order on a worker thread and reads it
 * back for its order id and pay order id. It then builds a single Jifen pay detail for the item's
 * points cost, and insertPayDetail sends that on another thread. On an empty reply, message 10
 * opens OrderPayBeforeActivity with the order id, a jifen flag and the pay details, then closes
 * this screen. The list, orderid and payDetail fields are written on worker threads and read by
 * the handler.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.common.util.Global;
import com.android.entity.JifenGoodsBean;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.currency.OrderPayBeforeActivity;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class JifenGoodsActivity2 extends BaseActivity implements View.OnClickListener {


    /**
     * Set on the tv5click worker before the pay detail is sent, so case 10 reads the new order's
     * id.
     */
    private long orderid;
    /**
     * Runs on the main thread. What 1 means the goods loaded and what 10 means the pay detail was
     * stored. What -4 shows why the pay detail was refused and 401 a failed call. What 2 is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.i("adiloglogloglog", "handleMessage: " + msg.what);
            switch (msg.what) {
                case 1:
                    try {
                        Glide.with(JifenGoodsActivity2.this).load(list.get(0).cimgurl).into(iv1);
                        tv1.setText(list.get(0).cinvname);
                        // tv2 and tv11 get the combined label, tv12 the points alone and tv13 the
                        // cash alone. For 150 points and 9.9 cash that is "150积分+9.9元", "150积分"
                        // and "9.9元".
                        String s = getjiage(list.get(0).dintegral, list.get(0).dprice);
                        String s2 = getjiage(list.get(0).dintegral, 0);
                        String s3 = getjiage(0, list.get(0).dprice);
                        tv2.setText(s);
                        tv11.setText(s);
                        tv12.setText(s2);
                        tv13.setText(s3);
                        // Here the cash value alone is shown, so 15.8 shows as "15.8" and 0 shows
                        // as nothing.
                        tv14.setText(getjiage2(list.get(0).dprice));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    // The intent carries the payDetail list built in mosaicPayDetail for this
                    // order.
                    Intent intent = new Intent(JifenGoodsActivity2.this, OrderPayBeforeActivity.class);
                    intent.putExtra("orderId", orderid);
                    intent.putExtra("jifen", true);
                    intent.putExtra("payDetail", payDetail);
                    startActivity(intent);
                    // Finishing here means leaving the payment screen does not return to this
                    // checkout.
                    finish();
                    break;
                case -4:
                    // Closes the loading dialog that insertPayDetail opened.
                    hideProgressDialog();
                    Toast.makeText(JifenGoodsActivity2.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 401:
                    // 401 can also come from tv5click before any dialog was shown, and the dialog
                    // is hidden in that case too.
                    hideProgressDialog();
                    Toast.makeText(JifenGoodsActivity2.this, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
            }


            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Passes only the item id. The points balance check was already done on the previous screen.
     */
    public static void actStart(Context context, String id) {
        Intent intent = new Intent(context, JifenGoodsActivity2.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.tv13)
    TextView tv13;
    @BindView(R.id.tv14)
    TextView tv14;
    @BindView(R.id.et1)
    EditText et1;

    private CarCoolWebServiceUtil mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jifengoods2);
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();
        getdata();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    List<JifenGoodsBean> list;

    /**
     * Sends what 2 for a null or empty result, which the handler ignores, so the screen stays
     * blank. A bad id throws, and the exception is only printed.
     */
    private void getdata() {
        new Thread() {
            @Override
            public void run() {
                try {
                    list = mService.LoadGoodsInfo(Integer.parseInt(getIntent().getStringExtra("id")));
                    if (list != null && list.size() > 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Its text is used as the gate in tv5click, so an empty label sends nothing.
     */
    @BindView(R.id.tvsubmit)
    TextView tvsubmit;

    /**
     * The order is placed on a new thread because the service calls block.
     */
    public void tv5click() {
        if (!TextUtils.isEmpty(tvsubmit.getText().toString())) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The typed text goes as cintegraltext, the item id as pcinvids and
                        // pcinvnums as the fixed "0". Cash goes as pdtElecdiscount and points as
                        // pdcouponDisPrice, so 9.9 and 150 become "9.9" and "150.0".
                        String s = et1.getText().toString();

                        String pcinvids = getIntent().getStringExtra("id");
                        String pcinvnums = "0";
                        String cintegraltext = s;
                        String pdtElecdiscount = list.get(0).dprice + "";
                        String pdcouponDisPrice = list.get(0).dintegral + "";
                        String s1 = mService.AddIntegralShoppingOrder(Global.loginUserId, pcinvids, pcinvnums, cintegraltext, pdtElecdiscount, pdcouponDisPrice, JifenGoodsActivity2.this, tv1);
                        // A null or empty reply stops the flow here with no message to the
                        // handler, so the user sees no result.
                        if (!TextUtils.isEmpty(s1)) {
                            // The reply is parsed as a long order id. A non-numeric reply throws
                            // and is reported as 401.
                            SaleOrderInfoEntity entity = mService.LoadMyOrderInfo(Long.parseLong(s1));
                            orderid = entity.getOrderid();
                            mosaicPayDetail(entity.getPayorderid());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(401);
                    }
                }
            }.start();
        }

    }

    /**
     * Builds a fresh one-entry list on each call. The entry pays the item's full points cost by
     * the Jifen type with an empty serial id, and restPayDetail refers to that same entry.
     */
    private void mosaicPayDetail(long payorderid) {
        payDetail = new ArrayList<>();
        restPayDetail = null;
        restPayDetail = new PayDetailEntity();
        restPayDetail.setPaytype(PayTypeEnum.Jifen);
        restPayDetail.setSum(list.get(0).dintegral);
        restPayDetail.setSerialid("");
        payDetail.add(restPayDetail);
        // Called on the tv5click worker, after orderid was set.
        insertPayDetail(restPayDetail.getPaytype(), payorderid);

    }

    /**
     * Sends the whole payDetail list under payorderid on another new thread. The reply decides
     * between message 10 and -4.
     */
    private void insertPayDetail(final PayTypeEnum ptype, final long payorderid) {
        showDialogLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                try {
                    String s = mService.InsertPayDetail(payorderid, payDetail);
                    Log.i("adiloglogloglog", "run: " + s);
                    // Only an empty reply counts as success; any other text is shown (-4). A
                    // null reply throws and is reported as 401.
                    if (s.equals("")) {
                        mHandler.sendEmptyMessage(10);
                    } else {
                        mHandler.obtainMessage(-4, s).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(401);
                }
            }
        }.start();
    }

    private PayDetailEntity restPayDetail;
    /**
     * Filled by mosaicPayDetail and handed to OrderPayBeforeActivity in case 10.
     */
    ArrayList<PayDetailEntity> payDetail;


    /**
     * A non-zero value is shown with up to two decimals, so 15.8 stays "15.8". 0 gives "".
     */
    private String getjiage2(double a) {
        if (a == 0) {
            return "";
        } else {
            return new DecimalFormat("0.##").format(a);
        }
    }


    /**
     * Same label rules as the detail screen: cash keeps up to two decimals, and both values zero
     * gives an empty string.
     */
    private String getjiage(double a, double b) {
        if (a == 0 && b != 0) {
            return new DecimalFormat("0.##").format(b) + "元";
        }
        if (b == 0 && a != 0) {
            // The cast drops the fraction, so 150.9 points shows as "150积分".
            return (int) a + "积分";
        }
        if (a != 0 && b != 0) {
            return (int) a + "积分+" + new DecimalFormat("0.##").format(b) + "元";
        }
        return "";
    }
}
