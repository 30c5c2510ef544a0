/*
 * Shows one coupon's subtitle and usage notes, then sends the user to the app screen the coupon
 * applies to. The intent extras couponId, cfunname and ballowuse are read once in onCreate. Each
 * onResume starts a worker thread that fetches the coupon into couponInfo and then signals
 * mHandler, so showCouponInfo fills the views on the UI thread. The use button calls gotoUse,
 * which chooses a destination by matching cfunname against action keys, prefixes and web
 * addresses; a call action goes through doCall's confirmation dialog.
 */
package com.android.ui.coupon;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.entity.CouponInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.CarCosmetologyMeal;
import com.android.ui.CarDayWashingCommunityList;
import com.android.ui.CarFinanceActivity;
import com.android.ui.CarHelpActivity;
import com.android.ui.CarOilActivity;
import com.android.ui.CarUsedActivity;
import com.android.ui.ChongzhiActivity;
import com.android.ui.CoolMallAvtivity;
import com.android.ui.InsuranceHomeActivity_Two;
import com.android.ui.MainExtensionInfo;
import com.android.ui.MemberCardDialog;
import com.android.ui.TireAdActivity;
import com.android.ui.agency.AgencyIntroducerWithStationActivity;
import com.android.ui.driving.DrivingActivity;
import com.android.ui.paint.PaintNewAddorder;
import com.android.ui.repair.NewCarRepairActivity;
import com.android.ui.wash.CarWashActivity;
import com.android.ui.web.CurrencyWebActivity;
import com.android.widght.MaterialDialog;

public class CouponBeforeUseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Looked up and given click listeners in findView, which onCreate runs right after
     * setContentView.
     */
    private Button coupon_before_back, coupon_before_btn;
    private CarCoolWebServiceUtil mService;
    private TextView coupon_before_couponname, coupon_before_info;
    /**
     * Written by the worker thread in loadCoupon and read by showCouponInfo only after message 1
     * arrives.
     */
    private CouponInfoEntity couponInfo;
    /**
     * Action key that gotoUse matches to pick the target screen; a null extra is treated as an
     * empty string there.
     */
    private String cfunname;
    /**
     * Usage flag from the intent; showCouponInfo hides the use button when it is null or equals
     * "FALSE" or "false".
     */
    private String ballowuse;
    private long couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_before);
        mService = new CarCoolWebServiceUtil();
        // Defaults to 0 when the extra is absent, and 0 is then sent to the coupon request as is.
        couponId = getIntent().getLongExtra("couponId", 0);
        cfunname = getIntent().getStringExtra("cfunname");
        ballowuse = getIntent().getStringExtra("ballowuse");
        findView();
    }

    /**
     * 方法名称:findView
     * 方法描述:查找id
     */
    private void findView() {
        coupon_before_back = (Button) findViewById(R.id.coupon_before_back);
        coupon_before_couponname = (TextView) findViewById(R.id.coupon_before_couponname);
        coupon_before_info = (TextView) findViewById(R.id.coupon_before_info);

        coupon_before_btn = (Button) findViewById(R.id.coupon_before_btn);

        coupon_before_btn.setOnClickListener(this);
        coupon_before_back.setOnClickListener(this);
    }


    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread; -1 shows a failure toast and 1 renders the loaded coupon.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取失败
                case -1: {
                    Toast.makeText(CouponBeforeUseActivity.this, "获取优惠券失败，请联系客服或者稍后再试！", Toast.LENGTH_LONG).show();
                }
                break;
                case 1: {
                    showCouponInfo();
                }
                // Case 1 has no break and falls into this default, which only breaks.
                default:
                    break;
            }
        }
    };

    /**
     * Runs the network call off the UI thread; any exception from LoadCouponInfo is caught and
     * reported as message -1 instead of message 1.
     */
    private void loadCoupon() {
        new Thread() {
            @Override
            public void run() {
                try {
                    couponInfo = new CouponInfoEntity();
                    couponInfo = mService.LoadCouponInfo(couponId);
                    // Sent only after couponInfo is assigned, so the handler always reads the
                    // value just fetched.
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }

    /**
     * Builds the usage note as HTML with a coloured label, or hides the note view when there is no
     * text, then sets the title and the button's visibility.
     */
    private void showCouponInfo() {

        String cusememo = "";
        // When the memo already contains the label text and has more than 5 characters, its first
        // 4 characters are dropped and the code's own label goes in front; a 10-character memo
        // keeps characters 4 to 9.
        if (couponInfo.getCusememo().contains("服务说明") && couponInfo.getCusememo().length() > 5) {
            cusememo = "<html><body>" + "<div>" + "<font color=\"#0050FE\">服务说明::</font>" +
                    "<font color=\"#333333\">" + couponInfo.getCusememo().substring(4, couponInfo.getCusememo().length()) + "</font>"
                    + "</div></body></html>";

        } else if (couponInfo.getCusememo().length() > 0) {
            // Any other non-empty memo is wrapped whole behind the label.
            cusememo = "<html><body>" + "<div>" + "<font color=\"#0050FE\">服务说明:</font>" +
                    "<font color=\"#333333\">" + couponInfo.getCusememo() + "</font>"
                    + "</div></body></html>";
        }
        // An empty cusememo means the memo was empty, so the note view is removed from the layout
        // instead of showing blank text.
        if (!cusememo.equals("")) {
            Spanned text = null;
            // From API 24 the two-argument fromHtml is used with flag 0; older devices only have
            // the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                text = Html.fromHtml(cusememo, 0);
            } else {
                text = Html.fromHtml(cusememo);
            }

            coupon_before_info.setText(text);
        } else {
            coupon_before_info.setVisibility(View.GONE);
        }

        coupon_before_couponname.setText(couponInfo.getCsubtitle());
        // The button stays visible for any other value, so "TRUE" or "False" both keep it shown.
        if (ballowuse == null) {
            coupon_before_btn.setVisibility(View.GONE);
        } else if (ballowuse.equals("FALSE") || ballowuse.equals("false")) {
            coupon_before_btn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs on every resume, not only the first creation, so each return to this screen starts
        // a new fetch.
        loadCoupon();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_before_back:
                this.finish();
                break;
            case R.id.coupon_before_btn:
                gotoUse();
                break;

            default:
                break;
        }

    }


    /**
     * Checks run top to bottom and the first match wins. Most keys must be equal with the same
     * case; doDayWashing ignores case; doAgentRegistered, doCall and NULL match anywhere in the
     * key. A key that matches nothing does nothing.
     */
    private void gotoUse() {
        // Turns null into an empty string so the string calls below do not throw and the final
        // empty check can catch it.
        if (cfunname == null) {
            cfunname = "";
        }
        Intent intent = new Intent();
        if (cfunname.equals("doShareMe")) {//分享
            CurrencyWebActivity.actStartShare(this);
        } else if (cfunname.equals("doWashing")) {// 闪电洗车
            intent.setClass(CouponBeforeUseActivity.this, CarWashActivity.class);
            startActivity(intent);
        } else if (cfunname.equalsIgnoreCase("doDayWashing")) {//日常洗车
            intent.setClass(CouponBeforeUseActivity.this, CarDayWashingCommunityList.class);
            startActivity(intent);
        } else if (cfunname.equals("doDriving")) { //代驾
            intent.setClass(CouponBeforeUseActivity.this, DrivingActivity.class);
            startActivity(intent);
        } else if (cfunname.equals("doRepair")) {//维修
            intent.setClass(CouponBeforeUseActivity.this, NewCarRepairActivity.class);
            startActivity(intent);
        } else if (cfunname.equals("doInsurance")) {//保险
            intent.setClass(CouponBeforeUseActivity.this, InsuranceHomeActivity_Two.class);
            startActivity(intent);
        } else if (cfunname.equals("doTyre")) {//轮胎
            intent.setClass(CouponBeforeUseActivity.this, TireAdActivity.class);
            startActivity(intent);
        } else if (cfunname.equals("doExchange")) {
            intent.setClass(CouponBeforeUseActivity.this, MemberCardDialog.class);
            // The coupon id is passed as a String under "id", not as a long.
            intent.putExtra("id", String.valueOf(couponId));
            startActivity(intent);
        } else if (cfunname.equals("doRecharge")) {//充值
            intent.setClass(CouponBeforeUseActivity.this, ChongzhiActivity.class);
            startActivity(intent);

        } else if (cfunname.contains("doAgentRegistered")) {//推广信息
            intent.setClass(CouponBeforeUseActivity.this, MainExtensionInfo.class);
            intent.putExtra("title", cfunname);
            intent.putExtra("url", cfunname.substring(17));
            intent.putExtra("isAgentRegistered", true);
            startActivity(intent);
        } else if (cfunname.equals("doPenQi")) {//喷漆
            intent.setClass(CouponBeforeUseActivity.this, PaintNewAddorder.class);
            startActivity(intent);

        } else if (cfunname.equals("doTaxi")) {//加油
            intent.setClass(CouponBeforeUseActivity.this, CarOilActivity.class);
            startActivity(intent);
        } else if (cfunname.equals("doDaoLuJiuYuan")) {//道路救援
            intent.setClass(CouponBeforeUseActivity.this, CarHelpActivity.class);
            startActivity(intent);
        } else if (cfunname.equals("doDaiBan")) {//代办员
            intent.setClass(CouponBeforeUseActivity.this, AgencyIntroducerWithStationActivity.class);
            startActivity(intent);
        } else if (cfunname.equals("doCheDai")) {//车贷
            intent.setClass(CouponBeforeUseActivity.this, CarFinanceActivity.class);
            startActivity(intent);
        } else if (cfunname.equals("doErShouChe")) {//二手车
            intent.setClass(CouponBeforeUseActivity.this, CarUsedActivity.class);
            startActivity(intent);

        } else if (cfunname.startsWith("http")) {//web
            intent.setClass(CouponBeforeUseActivity.this, CurrencyWebActivity.class);
            intent.putExtra("web", cfunname);
            intent.putExtra("title", "车酷车管家");
            startActivity(intent);
        } else if (cfunname.length() > 10 && cfunname.substring(0, 10).equals("doShopping")) {//商城
            intent.setClass(CouponBeforeUseActivity.this, CoolMallAvtivity.class);
            if (cfunname.length() > 10) {
                intent.putExtra("invId", Integer.valueOf((String) cfunname.subSequence(11, cfunname.length())).intValue());
                startActivity(intent);
            }


        } else if (cfunname.equals("doBaoYang")) {// 养配套餐
            intent.setClass(CouponBeforeUseActivity.this, CarCosmetologyMeal.class);
            startActivity(intent);

        } else if (cfunname.contains("doCall")) {
            if (cfunname.length() > 7) {
                doCall(cfunname.substring(7, cfunname.length()));
            } else {
                doCall("0000-00000000");
            }

        } else if (cfunname.contains("NULL")) {
            Toast.makeText(CouponBeforeUseActivity.this, "当前优惠券无法使用", Toast.LENGTH_LONG).show();
        } else if (cfunname.equals("")) {
            Toast.makeText(CouponBeforeUseActivity.this, "当前优惠券无法使用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @方法名: doCall
     * @方法描述:(打电话)
     */
    public void doCall(final String phone) {
        // Asks for confirmation first. Confirm opens the dialer with the number filled in through
        // a tel: URI (ACTION_DIAL does not place the call itself) and closes the dialog; cancel
        // only closes it.
        MaterialDialog dialog = new MaterialDialog(CouponBeforeUseActivity.this, "是否要拨打 " + phone + " ?", "确定",
                "取消", new MaterialDialog.OnSureListener() {

            @Override
            public void click(MaterialDialog dialog) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                dialog.dismiss();

            }
        }, new MaterialDialog.OnCloseListener() {

            @Override
            public void click(MaterialDialog dialog) {
                dialog.dismiss();
            }
        }, com.android.hfbaseapi.R.style.MyDialogStyle);
        dialog.show();
    }
}
