/*
 * Shows an agency-service coupon with its QR code, car plate and a list of paid exchange options,
 * and places an exchange order when one is picked. onCreate makes the window secure, reads
 * couponId and calls loadMyCouponInfo, whose worker thread fetches the coupon and the exchange
 * list and then signals mHandler so setInfo fills the views on the UI thread. The adapter calls
 * gotoPay with a row index; a worker thread creates the order into addEntity, and message 2 makes
 * gotopay open the payment screen or show the server's error. couponInfo, resultEntity and
 * addEntity are written on worker threads and read after the handler message.
 */
package com.android.ui.coupon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.coupon.MyCouponExchangeAdapter;
import com.android.common.util.Global;
import com.android.entity.CouponExchangeEntitiy;
import com.android.entity.CouponInfoEntity;
import com.android.entity.InfoReturnEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.QRCodeUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.currency.AgentListActivity;
import com.android.ui.currency.OrderPayWithoutCouponActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CouponDaibanQRcode extends BaseActivity implements View.OnClickListener,
        MyCouponExchangeAdapter.MuCouponButton {
    private RelativeLayout coupon_daiban_back;
    private CarCoolWebServiceUtil mService;
    private TextView coupon_daiban_title, coupon_daiban_tips, coupon_daiban_number, coupon_daiban_plate;
    private LinearLayout coupon_daiban_agentlist;
    private ListView coupon_daiban_exchange_list;
    private ImageView coupon_daiban_img;
    private long couponId;
    private CouponInfoEntity couponInfo;
    /**
     * resultEntity holds the exchange-list response and addEntity the order-creation response.
     */
    private InfoReturnEntity resultEntity, addEntity;
    /**
     * Rows in adapter order; the index that gotoPay receives points into this list.
     */
    private List<CouponExchangeEntitiy> couponExchangeEntitiyList;
    /**
     * Set to this activity in onCreate.
     */
    public CouponDaibanQRcode couponDaibanQRcode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_daibai);
        mService = new CarCoolWebServiceUtil();
        // FLAG_SECURE blocks screenshots and keeps the window from showing on non-secure displays,
        // so the QR code shown here cannot be captured that way.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        couponDaibanQRcode = this;
        couponId = getIntent().getLongExtra("couponId", 0);
        findView();
        // Loaded once here; onResume does not reload the data.
        loadMyCouponInfo();
    }

    /**
     * 方法名称:findView
     * 方法描述:查找id
     */
    private void findView() {
        coupon_daiban_back = (RelativeLayout) findViewById(R.id.coupon_daiban_back);
        coupon_daiban_back.setOnClickListener(this);
        coupon_daiban_title = (TextView) findViewById(R.id.coupon_daiban_title);
        coupon_daiban_tips = (TextView) findViewById(R.id.coupon_daiban_tips);
        coupon_daiban_img = (ImageView) findViewById(R.id.coupon_daiban_img);
        coupon_daiban_number = (TextView) findViewById(R.id.coupon_daiban_number);
        coupon_daiban_agentlist = (LinearLayout) findViewById(R.id.coupon_daiban_agentlist);
        coupon_daiban_exchange_list = (ListView) findViewById(R.id.coupon_daiban_exchange_list);
        coupon_daiban_plate = (TextView) findViewById(R.id.coupon_daiban_plate);
        coupon_daiban_agentlist.setOnClickListener(this);
    }


    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    private void setInfo() {
        // The exchange list is built only when errcode is 0; otherwise the list view is left
        // unchanged, but the coupon details below are still filled.
        if (resultEntity.getErrcode() == 0) {
            couponExchangeEntitiyList = new ArrayList<CouponExchangeEntitiy>();

            try {
                // Each array element must have all four keys with the right types; a missing or
                // wrong one throws JSONException.
                JSONArray json = new JSONArray(resultEntity.getData().toString());
                for (int i = 0; i < json.length(); i++) {
                    CouponExchangeEntitiy couponExchangeEntitiy = new CouponExchangeEntitiy();
                    couponExchangeEntitiy.setItargetorderid(json.getJSONObject(i).getInt("itargetorderid"));
                    couponExchangeEntitiy.setCitemname(json.getJSONObject(i).getString("citemname"));
                    couponExchangeEntitiy.setCitemmemo(json.getJSONObject(i).getString("citemmemo"));
                    couponExchangeEntitiy.setDfee(json.getJSONObject(i).getDouble("dfee"));
                    couponExchangeEntitiyList.add(couponExchangeEntitiy);
                }
            } catch (JSONException e) {
                // On a parse failure the partly filled list is replaced with an empty one, so no
                // rows are shown.
                couponExchangeEntitiyList = new ArrayList<CouponExchangeEntitiy>();
                e.printStackTrace();
            }

            if (couponExchangeEntitiyList.size() > 0) {
                //获取ListView对应的布局
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) coupon_daiban_exchange_list.getLayoutParams();
                //获取屏幕密度
                DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                float density = dm.density;
                // Height is the row count times 80dp, rounded to pixels, so every row fits; for 3
                // rows at density 2.0, 80*2+0.5=160.5 truncates to 160, giving 480 px.
                linearParams.height = couponExchangeEntitiyList.size() * ((int) (80 * density + 0.5f));


                //使修改后的布局生效
                coupon_daiban_exchange_list.setLayoutParams(linearParams);
                MyCouponExchangeAdapter firstAdapter = new MyCouponExchangeAdapter(this, couponExchangeEntitiyList, this);
                coupon_daiban_exchange_list.setAdapter(firstAdapter);
            }
        }

        if (couponInfo != null) {
            coupon_daiban_title.setText(couponInfo.getCsubtitle());
            coupon_daiban_tips.setText(couponInfo.getCusememo());
            // The QR code (a 250x250 bitmap) and the coupon number appear only when the status is
            // 未使用 and the code is non-empty; otherwise the label is shown without a number and the
            // image is hidden.
            if (couponInfo.getCstatus().equals("未使用") && !couponInfo.getCqrcode().equals("")) {
                Bitmap qrCode = QRCodeUtil.createQRCodeBitmap("" + couponInfo.getCqrcode(), 250, 250);
                coupon_daiban_number.setText("券号：" + couponInfo.getCqrcode());
                coupon_daiban_img.setImageBitmap(qrCode);
            } else {
                coupon_daiban_number.setText("券号：");
                coupon_daiban_img.setVisibility(View.GONE);
            }
            // Concatenating with "" turns a null plate into the text "null" instead of throwing.
            coupon_daiban_plate.setText("" + couponInfo.getCcarplate());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_daiban_back://返回
                finish();
                break;
            case R.id.coupon_daiban_agentlist://代办列表
                // Passes the coupon's agent type, numeric agent type and coupon id to the agent
                // list screen.
                Intent intent = new Intent(this, AgentListActivity.class);
                intent.putExtra("type", couponInfo.getCagenttype());
                intent.putExtra("itype", couponInfo.getIagenttype());
                intent.putExtra("couponid", couponInfo.getIcouponid());
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {

        super.onResume();


    }


    /**
     * Codes: -1 is a failed load, -2 a failed order request, 1 fills the views and 2 handles the
     * order result; case 2 falls into default, which only breaks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取失败
                case -1: {
                    Toast.makeText(CouponDaibanQRcode.this, "获取优惠券失败，请联系客服或者稍后再试！", Toast.LENGTH_LONG).show();
                }
                break;
                // 下单失败
                case -2: {
                    Toast.makeText(CouponDaibanQRcode.this, "网络异常，请稍候再试!", Toast.LENGTH_LONG)
                            .show();
                }
                break;
                case 1: {
                    setInfo();
                }
                break;
                case 2: {//跳转去支付
                    gotopay();
                }
                default:
                    break;
            }
        }
    };

    /**
     * 方法名称:loadMyCouponInfo
     * 方法描述:(获取优惠券信息及兑换列表)
     */
    private void loadMyCouponInfo() {
        new Thread() {
            @Override
            public void run() {
                try {
                    couponInfo = new CouponInfoEntity();
                    couponInfo = mService.LoadCouponInfo(couponId);
                    // The two requests run one after the other; an exception from either one sends
                    // -1, and message 1 is not sent.
                    resultEntity = mService.LoadExchangeCouponList(couponId);
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }

    /**
     * When errcode is 0, data holds the new order id, parsed as a Long for the payment screen;
     * this activity then finishes, so going back skips it.
     */
    private void gotopay() {
        if (addEntity.getErrcode() == 0) {
            Intent intent = new Intent(this, OrderPayWithoutCouponActivity.class);
            intent.putExtra("orderId", Long.valueOf(addEntity.getData()));
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(CouponDaibanQRcode.this, addEntity.getErrmsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void gotoPay(final int item) {
        new Thread() {
            @Override
            public void run() {
                try {
                    addEntity = mService.AddOrder_ExchangeCoupon(Global.loginUserId, couponId,
                            couponExchangeEntitiyList.get(item).getItargetorderid(),
                            "Android.versionCode:89", Global.DeviceId);
                    mHandler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-2);
                }
            }
        }.start();
    }
}
