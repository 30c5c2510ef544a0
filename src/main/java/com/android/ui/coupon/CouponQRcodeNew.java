/*
 * Shows one coupon's details and, while it is unused, a QR code built from its code value, with
 * the window marked secure. onCreate reads the coupon id, binds views and starts loadCouponInfo,
 * which fetches the coupon on a worker thread. It posts message 1 to mHandler so that initData
 * fills the views on the main thread. initData also wires the banner image to doIntent, which maps
 * a command string to a screen, a web page or a dial prompt. The public refresh() shows a blocking
 * success dialog and fetches the coupon again.
 */
package com.android.ui.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.CouponInfoEntity;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.QRCodeUtil;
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
import com.android.ui.TireAdActivity;
import com.android.ui.agency.AgencyIntroducerWithStationActivity;
import com.android.ui.currency.AgentListActivity;
import com.android.ui.driving.DrivingActivity;
import com.android.ui.paint.PaintNewAddorder;
import com.android.ui.repair.NewCarRepairActivity;
import com.android.ui.wash.CarWashActivity;
import com.android.ui.web.CurrencyWebActivity;
import com.android.widght.MaterialDialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class CouponQRcodeNew extends BaseActivity {

    /**
     * Holds the most recently created instance, set in onCreate, so other code can reach this
     * screen, for example to call refresh().
     */
    public static CouponQRcodeNew couponQRcodeNew ;

    private LinearLayout coupon_qrcode_new_linear,coupon_qrcode_new_agent ;
    private RelativeLayout coupon_qrcode_new_back ;

    private ImageView coupon_qrcode_new_top,coupon_qrcode_new_img ;
    private TextView coupon_qrcode_new_title,coupon_qrcode_new_id , coupon_qrcode_new_type , coupon_qrcode_new_tip,coupon_qrcode_new_plate ;

    private TextView coupon_qrcode_linear_title,coupon_qrcode_linear_content , coupon_qrcode_linear_type ;

    private long couponId ;

    public String orderId ;
    public String code = "" ;

    private CouponInfoEntity couponInfo ;
    private CarCoolWebServiceUtil mService ;

    private Dialog grouplog;

    private String agenttype ;

    /**
     * Created during activity construction on the main thread, so initData runs there after a
     * worker posts message 1; other message codes are ignored.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                initData() ;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_qrcode_new);
        couponQRcodeNew=this ;
        // FLAG_SECURE keeps the window, and the QR code in it, out of screenshots and non-secure
        // displays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // A missing extra gives couponId 0, which is still sent to the service.
        couponId = this.getIntent().getLongExtra("couponId",0) ;
        code = getIntent().getStringExtra("code") ;
        findView();
    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void init() {

    }

    /**
     * Shows the success dialog first and then reloads the coupon, so the views behind the dialog
     * update while it stays open.
     */
    public void refresh(){
        showGroupDialog();
        loadCouponInfo();
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch. Its button is the only way out,
     * and it closes both the dialog and this activity.
     */
    private void showGroupDialog() {
        grouplog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        grouplog.setCancelable(false);
        View linearRoot = LayoutInflater.from(this).inflate(R.layout.dialog_group, null);
        TextView  group_finish = (TextView) linearRoot.findViewById(R.id.group_finish);

        Button  group_btn = (Button) linearRoot.findViewById(R.id.group_btn);
        group_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grouplog.dismiss();
                finish();
            }
        });
        group_finish.setText("核销成功！");
        grouplog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        grouplog.setContentView(linearRoot);
        grouplog.show();
    }

    /**
     * Besides binding views, this creates the service client that loadCouponInfo uses, so it must
     * run before any load; it ends by starting the first load.
     */
    private void findView(){
        mService = new CarCoolWebServiceUtil();
        coupon_qrcode_new_linear = (LinearLayout) findViewById(R.id.coupon_qrcode_new_linear);
        coupon_qrcode_new_top = (ImageView) findViewById(R.id.coupon_qrcode_new_top);
        coupon_qrcode_new_title = (TextView) findViewById(R.id.coupon_qrcode_new_title);
        coupon_qrcode_new_type = (TextView) findViewById(R.id.coupon_qrcode_new_type);
        coupon_qrcode_new_img = (ImageView) findViewById(R.id.coupon_qrcode_new_img);
        coupon_qrcode_new_id = (TextView) findViewById(R.id.coupon_qrcode_new_id);
        coupon_qrcode_new_back = (RelativeLayout) findViewById(R.id.coupon_qrcode_new_back);
        coupon_qrcode_new_agent = (LinearLayout) findViewById(R.id.coupon_qrcode_new_agent);

        coupon_qrcode_linear_title = (TextView) findViewById(R.id.coupon_qrcode_linear_title);
        coupon_qrcode_linear_content = (TextView) findViewById(R.id.coupon_qrcode_linear_content);
        coupon_qrcode_linear_type = (TextView) findViewById(R.id.coupon_qrcode_linear_type);

        coupon_qrcode_new_tip = (TextView) findViewById(R.id.coupon_qrcode_new_tip);
        coupon_qrcode_new_plate = (TextView) findViewById(R.id.coupon_qrcode_new_plate);

        loadCouponInfo();
    }

    /**
     * couponInfo is written on the worker thread and read later by initData on the main thread. A
     * null result or a thrown error posts nothing, so the views keep their previous contents.
     */
    private void loadCouponInfo() {
        new Thread() {
            public void run() {
                try {
                    couponInfo = new CouponInfoEntity() ;
                    couponInfo = mService.LoadCouponInfo(couponId) ;
                    if (couponInfo != null) {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Needs a non-null couponInfo and runs once per successful load; each run sets the click
     * listeners again, replacing the earlier ones.
     */
    private void initData(){

        coupon_qrcode_new_title.setText(couponInfo.getCsubtitle());
        coupon_qrcode_new_id.setText( ""+couponInfo.getCqrcode());
        coupon_qrcode_new_type.setText(couponInfo.getCagenttype());
        agenttype=couponInfo.getCagenttype();

        // Only a status exactly equal to this literal gets a QR code. Any other status is appended
        // in parentheses to the type text, and both the QR image and the agent button are hidden.
        if (couponInfo.getCstatus().equals("未使用")){
            // The QR code encodes the same text as the id label above, at 250 by 250.
            Bitmap qrCode = QRCodeUtil.createQRCodeBitmap(""+couponInfo.getCqrcode(), 250, 250);
            coupon_qrcode_new_img.setImageBitmap(qrCode);
        }else {
            coupon_qrcode_new_type.setText(couponInfo.getCagenttype()+"("+couponInfo.getCstatus()+")");
            coupon_qrcode_new_img.setVisibility(View.GONE);
            coupon_qrcode_new_agent.setVisibility(View.GONE);
        }

        coupon_qrcode_new_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        coupon_qrcode_new_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Parking and parking-reservation coupons keep the button visible, but tapping it
                // does nothing; every other type opens the agent list with the type name, its
                // numeric type and the coupon id.
                if(!OrderTypeEnum.Tingche.toString().equals(couponInfo.getCagenttype()) && !OrderTypeEnum.Tingcheyuyue.toString().equals(couponInfo.getCagenttype())){
                    Intent intent = new Intent(CouponQRcodeNew.this, AgentListActivity.class);
                    intent.putExtra("type",agenttype);
                    intent.putExtra("itype",couponInfo.getIagenttype());
                    intent.putExtra("couponid",couponInfo.getIcouponid());
                    startActivity(intent);
                }
            }
        });
        if(OrderTypeEnum.DaiBanCheWu.toString().equals(couponInfo.getCagenttype())) {//代办车务优惠券的时候不显示底下的按钮
            coupon_qrcode_new_agent.setVisibility(View.GONE);
        }
        // With no link image, given as empty or the text NULL, the text block shows the subtitle,
        // grant title and type. Otherwise the banner is shown and its tap runs the coupon's link
        // command.
        if (couponInfo.getClinkimg().equals("")  ||  couponInfo.getClinkimg().equals("NULL")){
            coupon_qrcode_new_linear.setVisibility(View.VISIBLE);
            coupon_qrcode_linear_title.setText(couponInfo.getCsubtitle());
            coupon_qrcode_linear_content.setText(couponInfo.getCgranttitle());
            coupon_qrcode_linear_type.setText(couponInfo.getCagenttype());
        }else {
            LinearLayout.LayoutParams params1 =  (LinearLayout.LayoutParams)coupon_qrcode_new_top.getLayoutParams();
            // The banner is made half the screen width tall, for example 540 px on a 1080 px wide
            // screen, and EXACTLY_STRETCHED fills that box.
            params1.height = ScreenUtils.getScreenWidth()/2 ;
            coupon_qrcode_new_top.setLayoutParams(params1);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // The image path is the host followed by /image/ and the stored file name.
            ImageLoader.getInstance().displayImage(Global.Host+"/image/"+couponInfo.getClinkimg(), coupon_qrcode_new_top , options);
            coupon_qrcode_new_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doIntent(couponInfo.getClinkurl()) ;
                }
            });
        }

        // A null memo keeps the layout's default tip text.
        if (couponInfo.getCusememo() != null){
            coupon_qrcode_new_tip.setText(""+couponInfo.getCusememo());
        }
        coupon_qrcode_new_plate.setText(""+couponInfo.getCcarplate());

    }

    /**
     * Exact names are checked first. doDayWashing alone ignores case, and doAgentRegistered and
     * doCall only need to appear somewhere in cmd, so branch order decides which screen opens. A
     * command that matches no branch does nothing.
     */
    private void doIntent(String cmd) {
        Intent intent = new Intent();

        if (cmd.equals("doShareMe"))
            CurrencyWebActivity.actStartShare(this);
        else if (cmd.equals("doWashing")) {
            intent.setClass(this, CarWashActivity.class);
            startActivity(intent);
        }else if (cmd.equalsIgnoreCase("doDayWashing") ) {
            intent.setClass(this, CarDayWashingCommunityList.class);
            startActivity(intent);
        }else if (cmd.equals("doDriving")) {
            intent.setClass(this, DrivingActivity.class);
            startActivity(intent);
        }else if (cmd.equals("doRepair")) {
            intent.setClass(this, NewCarRepairActivity.class);
            startActivity(intent);
        }else if (cmd.equals("doInsurance")) {
            intent.setClass(this, InsuranceHomeActivity_Two.class);
            startActivity(intent);
        }else if (cmd.equals("doTyre")) {
            intent.setClass(this, TireAdActivity.class);
            startActivity(intent);
        }else if (cmd.equals("doRecharge")) {
            intent.setClass(this, ChongzhiActivity.class);
            startActivity(intent);
        }else if (cmd.contains("doAgentRegistered")) {
            intent.setClass(this, MainExtensionInfo.class);
            intent.putExtra("title", cmd);
            intent.putExtra("url", cmd.substring(17));
            intent.putExtra("isAgentRegistered",true) ;
            startActivity(intent);
        }else if (cmd.equals("doPenQi")) {
            intent.setClass(this, PaintNewAddorder.class);
            startActivity(intent);
        }else if(cmd.equals("doTaxi")) {
            intent.setClass(this, CarOilActivity.class);
            startActivity(intent);
        }else if (cmd.equals("doDaoLuJiuYuan")){
            intent.setClass(this,CarHelpActivity.class);
            startActivity(intent);
        }else if (cmd.equals("doDaiBan")) {
            intent.setClass(this, AgencyIntroducerWithStationActivity.class);
            startActivity(intent);
        }else if (cmd.equals("doCheDai")) {
            intent.setClass(this, CarFinanceActivity.class);
            startActivity(intent);
        }else if (cmd.equals("doErShouChe")) {
            intent.setClass(this, CarUsedActivity.class);
            startActivity(intent);
        }else if (cmd.startsWith("http")) {
            intent.setClass(this, CurrencyWebActivity.class);
            intent.putExtra("web", cmd);
            intent.putExtra("title", "车酷车管家");
            startActivity(intent);
        }else if (cmd.length() > 10 && cmd.substring(0, 10).equals("doShopping")) {
            intent.setClass(this, CoolMallAvtivity.class);
            if (cmd.length() > 10)
                intent.putExtra("invId",Integer.valueOf((String) cmd.subSequence(11, cmd.length())).intValue());
            startActivity(intent);
        }else if (cmd.equals("doBaoYang")) {
            intent.setClass(this, CarCosmetologyMeal.class);
            startActivity(intent);
        }else if (cmd.contains("doCall")){
            if (cmd.length()>7){
                doCall(cmd.substring(7,cmd.length()));
            }else {
                doCall("000-00000000");
            }

        }
    }

    /**
     * The number is only dialed after the user confirms. ACTION_DIAL opens the dialer with the
     * number filled in rather than placing the call.
     */
    public void doCall(final String phone) {
        new MaterialDialog(this,"是否要拨打 " + phone + " ?", "确定", "取消",
                new MaterialDialog.OnSureListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                        dialog.dismiss();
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
