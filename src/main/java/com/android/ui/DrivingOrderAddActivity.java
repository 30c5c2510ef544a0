/*
 * Collects a designated-driver order (start address, destination, contact phone and remark) and
 * submits it to the web service on a background thread. onCreate binds the views, reads the agent
 * id, coordinates and start address that actStart put in the intent, then getId asks the service
 * for a fitting agent near those coordinates. The address rows open OrderAddressSelect for a
 * result, and the phone and remark rows open an input dialog whose text setInfo writes back.
 * addOrder checks the form, disables the submit button and posts the service reply to mHandler.
 * mHandler re-enables the button and either opens DrivingOrder with the numeric order id or shows
 * the reply or an error.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentTypeEnum;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrivingOrderAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_address_from, tv_address_to, et_beizhu;
    private Button back_btn;
    /**
     * Assigned only inside addOrder's worker thread, where a value of 0 or less is replaced by 1
     * before the request.
     */
    private int serviceId;
    public String mAddressFrom;
    private Button btn_add;
    private CarCoolWebServiceUtil mService;
    private LinearLayout ll_address_from, ll_address_to, driver_phone, ll_beizhu;
    private TextView et_phone;
    /**
     * Agent for the order. addOrder refuses to submit while it is 0 or less, which lasts until the
     * intent or getId's lookup supplies a positive id.
     */
    private int mAgentId;
    /**
     * Latitude and longitude from the intent, or 0 without extras; a value of 0 or less falls back
     * to Global.lat and Global.lon at request time.
     */
    private double mLat;
    private double mLon;

    /**
     * The extra keys "id", "address", "lat" and "lon" must match the keys initData reads back.
     */
    public static void actStart(Context context, int agentId, double lat, double lon, String addressFrom) {
        Intent intent = new Intent(context, DrivingOrderAddActivity.class);

        intent.putExtra("id", agentId);
        intent.putExtra("address", addressFrom);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findView must run before initData, which sets text and listeners on those views. getId
        // runs last because it reads the coordinates and agent id that initData fills in.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_driving_order_add);
        findView();
        initData();
        getId();
    }

    private void findView() {
        TextView title = (TextView) this.findViewById(R.id.textView);
        title.setText("酷代驾");
        back_btn = (Button) this.findViewById(R.id.title_bt_left);
        et_phone = (TextView) this.findViewById(R.id.et_phone);
        tv_address_from = (TextView) this.findViewById(R.id.tv_address_from);
        tv_address_to = (TextView) this.findViewById(R.id.tv_address_to);
        et_beizhu = (TextView) this.findViewById(R.id.et_beizhu);
        btn_add = (Button) this.findViewById(R.id.btn_add);
        ll_address_from = (LinearLayout) this.findViewById(R.id.ll_address_from);
        ll_address_to = (LinearLayout) this.findViewById(R.id.ll_address_to);
        driver_phone = (LinearLayout) this.findViewById(R.id.driver_phone);
        ll_beizhu = (LinearLayout) this.findViewById(R.id.ll_beizhu);
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {

    }

    private void initData() {
        mService = new CarCoolWebServiceUtil();
        // Without extras the coordinates stay 0, so both getId and addOrder use the Global
        // location instead.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAgentId = bundle.getInt("id");
            mAddressFrom = bundle.getString("address");
            mLat = bundle.getDouble("lat");
            mLon = bundle.getDouble("lon");
            tv_address_from.setText(mAddressFrom);
        } else {
            // An agent id of 0 is replaced by the fitting agent that getId looks up.
            mAgentId = 0;
        }
        back_btn.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        ll_address_from.setOnClickListener(this);
        ll_address_to.setOnClickListener(this);
        driver_phone.setOnClickListener(this);
        ll_beizhu.setOnClickListener(this);
        // The phone field starts with the login user name, so addOrder's mobile-number check
        // applies to that value unless the user edits it.
        et_phone.setText(Global.loginUserName);
    }

    private void getId() {
        // The service call is a network request, so it runs on a worker thread. mAgentId is
        // written from that thread and read later by addOrder.
        new Thread() {
            @Override
            public void run() {
                try {

                    // For example, with mLon 0 the request uses Global.lon; any positive intent
                    // value is used as is.
                    double mLons = mLon > 0 ? mLon : Global.lon;
                    double mLats = mLat > 0 ? mLat : Global.lat;

                    // The fitting agent is taken only when the intent named none; only a failure
                    // reaches the UI, as message 1.
                    int fitAgentId = mService.GetFitAgent(mLons, mLats,
                            AgentTypeEnum.DaiJia);
                    if (mAgentId <= 0) {
                        mAgentId = fitAgentId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Request codes 97 and 98 tell onActivityResult whether the chosen address goes to the
        // start field or the destination field.
        switch (v.getId()) {
            case R.id.btn_add:
                addOrder();
                break;
            case R.id.title_bt_left:
                onBackPressed();
                break;
            case R.id.ll_address_from:
                Intent intent_from = new Intent(DrivingOrderAddActivity.this, OrderAddressSelect.class);
                intent_from.putExtra("type", OrderTypeEnum.WeiXiu);
                intent_from.putExtra("address", tv_address_from.getText().toString());
                startActivityForResult(intent_from, 97);
                break;
            case R.id.ll_address_to:
                Intent intent_to = new Intent(DrivingOrderAddActivity.this, OrderAddressSelect.class);
                intent_to.putExtra("type", OrderTypeEnum.WeiXiu);
                intent_to.putExtra("address", tv_address_from.getText().toString());
                startActivityForResult(intent_to, 98);
                break;
            case R.id.driver_phone:
                input("请输入联系号码", 1);
                break;
            case R.id.ll_beizhu:
                input("请输入备注信息", 2);
                break;
        }
    }

    /**
     * type 1 asks for a phone number with the phone keyboard and type 2 asks for free text. The
     * confirmed text goes unchecked to setInfo, and addOrder validates it at submit time.
     */
    private void input(String title, final int type) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;

        final Dialog dialog = new Dialog(this, com.android.hfbaseapi.R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.password_prompt_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_layout);
        // 设置自定义Dialog的宽度和填充内容
        layout.setLayoutParams(new LinearLayout.LayoutParams((int) (mScreenWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText pwd_et = (EditText) view.findViewById(R.id.edit);
        TextView surebtn = (TextView) view.findViewById(R.id.sure_tv);
        TextView closebtn = (TextView) view.findViewById(R.id.close_tv);
        TextView title_tv = (TextView) view.findViewById(R.id.title);

        title_tv.setVisibility(View.GONE);
        pwd_et.setHint(title);
        if (type == 1) {
            pwd_et.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == 2) {
            pwd_et.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Makes the typed characters display in plain form in this prompt layout.
        pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        surebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed only after the text has been copied into the form, so
                // the entry is kept.
                setInfo(pwd_et.getText().toString(), type);
                dialog.dismiss();
            }
        });
        closebtn.setOnClickListener(new View.OnClickListener() {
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
     * Tag 1 fills the phone field and tag 2 fills the remark field; any other tag changes nothing.
     */
    private void setInfo(String info, int tag) {
        switch (tag) {
            case 1:
                et_phone.setText(info);
                break;
            case 2:
                et_beizhu.setText(info);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 97) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {

                    tv_address_from.setText(bundle.getString("address"));

                    double lat = bundle.getDouble("lat");

                    double lon = bundle.getDouble("lon");

                }
            } else if (requestCode == 98) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {

                    tv_address_to.setText(bundle.getString("address"));

                    double lat = bundle.getDouble("lat");

                    double lon = bundle.getDouble("lon");

                }
            }
        }
    }

    /**
     * Runs on the main thread, so the views can be touched here. Message 0 carries the service
     * reply in obj and message 1 signals a failure. Every message re-enables the button and hides
     * the progress dialog, which undoes the start of addOrder; this includes getId's failure
     * message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            btn_add.setEnabled(true);
            hideProgressDialog();
            if (msg.what == 0) {
                String result = msg.obj.toString();
                if (!TextUtils.isEmpty(result)) {
                    // A numeric reply is treated as the new order id. Any other non-empty reply is
                    // the server's own text and is shown as a toast.
                    if (StringUtil.isNum(result)) {
                        // Saved only for an accepted order, so the next attempt with the same
                        // destination is blocked.
                        ProfileUtil.updateValue(DrivingOrderAddActivity.this, "AddressTo", tv_address_to.getText().toString());
                        Toast.makeText(DrivingOrderAddActivity.this, "已下单，请等待师傅到达。", Toast.LENGTH_SHORT).show();
                        // For example, the reply "12345" opens DrivingOrder with id 12345L and
                        // closes this form, so the back button does not return to it.
                        if (TypeConvert.isNumeric(result)) {
                            long id = Long.valueOf(result);
                            Intent intent = new Intent(DrivingOrderAddActivity.this, DrivingOrder.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(DrivingOrderAddActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(DrivingOrderAddActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
                }
            } else if (msg.what == 1) {
                Toast.makeText(DrivingOrderAddActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Accepts 11 digits starting with 1, with a second digit from 3 to 9.
     */
    public boolean isMobile(String mobiles) {

        Pattern p = Pattern.compile("^[1][3-9][0-9]{9}$"); // 验证手机号

        Matcher m = p.matcher(mobiles);

        return m.matches();
    }

    /**
     * The checks run in this order and the first failure shows a toast and returns: the
     * destination repeats the last accepted one, the start field still shows the loading text,
     * there is no agent, the phone is empty, the phone is not a mobile number, the start address
     * is empty, the destination is empty. For example, if the last accepted destination was "X",
     * entering "X" again stops at the first check.
     */
    private void addOrder() {
        String value = ProfileUtil.getValue(this, "AddressTo");
        // The isEmpty guard keeps an empty saved value from matching an empty destination, so that
        // case reaches the later "choose a destination" check instead.
        if (!TextUtils.isEmpty(value) && tv_address_to.getText().toString().equals(value)) {
            Toast.makeText(this, "您输入的目的地与上次相同,请更换目的地地址", Toast.LENGTH_LONG).show();
            return;
        }

        if (tv_address_from.getText().toString().equals("位置加载中中")) {
            Toast.makeText(this, "未选择车辆位置", Toast.LENGTH_LONG).show();
            return;
        }

        if (mAgentId <= 0) {
            Toast.makeText(this, "代驾师傅正忙！", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            Toast.makeText(this, "请填写手机号！", Toast.LENGTH_LONG).show();
            return;
        }

        if (!isMobile(et_phone.getText().toString())) {
            Toast.makeText(this, "请填写正确的手机号！", Toast.LENGTH_LONG).show();
            return;
        }
        final String phone = et_phone.getText().toString();

        if (TextUtils.isEmpty(tv_address_from.getText().toString())) {
            Toast.makeText(this, "请选择出发地！", Toast.LENGTH_LONG).show();
            return;
        }

        final String addressFrom = tv_address_from.getText().toString();

        if (TextUtils.isEmpty(tv_address_to.getText().toString())) {
            Toast.makeText(this, "请选择目的地！", Toast.LENGTH_LONG).show();
            return;
        }

        final String addressTo = tv_address_to.getText().toString();

        // The button stays disabled until mHandler receives a reply or failure, which prevents a
        // second submission while the request is running.
        btn_add.setEnabled(false);
        showDialogLoading("正在预约，请稍候");
        new Thread() {
            @Override
            public void run() {
                try {

                    double mLons = mLon > 0 ? mLon : Global.lon;
                    double mLats = mLat > 0 ? mLat : Global.lat;

                    if (serviceId <= 0) {
                        serviceId = 1;
                    }

                    // The remark is appended directly to the start address as one argument; for
                    // example, "A" plus "B" is sent as "AB".
                    String orderId = mService.AddOrderDriving(
                            Global.loginUserId,
                            serviceId,
                            mLons,
                            mLats,
                            addressFrom + et_beizhu.getText().toString(),
                            addressTo,
                            "",
                            phone,
                            "",
                            "Android.versionCode:89",
                            Global.DeviceId, "");

                    // A successful call always posts message 0, even when the reply is an error
                    // text. Only an exception posts message 1.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = orderId;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }
            }
        }.start();
    }
}
