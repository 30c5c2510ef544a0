/*
 * Login screen where the user signs in with a phone number and an SMS verification code. onCreate
 * wires the views, and typing exactly 11 characters starts a background check that can reveal the
 * extra et3 field. The code button checks the number and requests a code on a worker thread. The
 * login button checks the agreement box and both fields, then logs in on another worker thread.
 * Workers never touch views directly: they post integer message codes to cHandler (code request
 * and share check) or mHandler (login outcome), which update the UI on the thread that created the
 * activity.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.CommonDialog;
import com.android.module.util.HFUtils;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.web.CurrencyWebActivity;
import com.android.widght.MyCountTimer;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button login_btn;
    private EditText login_user, login_passwd;
    private TextView login_service;
    private TextView login_privacy;
    CheckBox icb1;
    /**
     * Becomes true only when a code request succeeds (message 4) and is never reset; mHandler
     * reads it to choose the toast shown for a login exception.
     */
    private boolean ischeck = false;
    private Button login_yanzhengma;
    private CarCoolWebServiceUtil mService;
    EditText et3;
    View view3;
    /**
     * phone and password are copied from the fields in login() before the worker starts, so
     * islogin() reads these strings rather than the EditTexts.
     */
    private String phone = "";
    private String password = "";

    /**
     * Bound to the login_back click by the view binding; the static page index is set before
     * startActivity so MainPagesActivity can read it when it starts.
     */
    public void dd() {
        MainPagesActivity.nowSelectPage = 1;
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this,
                MainPagesActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // Must run before the text watcher and the dialogs below, because they use et3, view3 and
        // icb1, which only the binding assigns.
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();
        // When the caller passes "userloginout" as true, a notice appears that can only be closed
        // with its OK button, because it is not cancelable.
        boolean isLoginOut = getIntent().getBooleanExtra("userloginout", false);
        if (isLoginOut) {
            loginOutDialog();
        }
        login_service = findViewById(R.id.login_service);
        login_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        login_service.setOnClickListener(this);
        login_privacy = findViewById(R.id.login_privacy);
        login_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        login_privacy.setOnClickListener(this);
        login_yanzhengma = findViewById(R.id.login_yanzhengma);
        login_yanzhengma.setOnClickListener(this);
        login_btn = (Button) findViewById(R.id.login_login_btn);
        login_btn.setOnClickListener(this);
        login_user = findViewById(R.id.login_user_edit);
        login_user.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // an 11-digit phone number triggers the share check
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    // Each edit that leaves exactly 11 characters starts a new check thread. Any
                    // other length, or empty text, hides et3 and its divider view3 right away.
                    if (s.toString().length() == 11) {
                        getshare1();
                    } else {
                        et3.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                    }
                } else {
                    et3.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                }
            }
        });
        login_passwd = findViewById(R.id.login_passwd_edit);
        SPUtils.getInstance().getBoolean("tongyi1", false);
        // Accepting this dialog ticks icb1, which login() requires before anything else.
        if (HFUtils.getIsShowYS(this)) {
            showDialogPr();
        }

    }

    private void showDialogPr() {
        // The OK callback both dismisses the dialog and ticks the agreement checkbox, so the user
        // does not need to tick it by hand.
        final DialogHint1 dialogHint1 = new DialogHint1(LoginActivity.this);
        dialogHint1.setOkListener(new DialogHint1.IClickListener() {
            @Override
            public void onClick2() {
                dialogHint1.dismiss();
                icb1.setChecked(true);
            }
        });
        dialogHint1.show();
    }

    private void loginOutDialog() {
        final Dialog dialog = new Dialog(LoginActivity.this, R.style.Dialog_Fullscreen_NoTitle);
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View mLoadingView = inflater.inflate(R.layout.login_out_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Button btnOK = mLoadingView.findViewById(R.id.ok);
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(mLoadingView);
        dialog.show();
    }

    /**
     * Codes: 4 means the code was sent, so it records ischeck, closes the progress dialog and
     * starts a MyCountTimer on the code button. 5 means the request returned false or threw. 11
     * means the share check returned 1, so it shows et3 and view3. Any other code is ignored.
     */
    private Handler cHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    ischeck = true;
                    hideProgressDialog();
                    new MyCountTimer(login_yanzhengma).start();
                    Toast.makeText(LoginActivity.this, "请求验证码成功", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    hideProgressDialog();
                    Toast.makeText(LoginActivity.this, "请求验证码失败", Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    et3.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

    private void getCode() {
        showDialogLoading("加载中...");
        Thread loginThread = new Thread() {
            public void run() {
                try {

                    // The number is read from the field on the worker thread when the request is
                    // sent, not when the button was pressed.
                    boolean result = mService.SendPhoneValidateCode(login_user.getText().toString());
                    if (result) {
                        cHandler.sendEmptyMessage(4);
                    } else {
                        cHandler.sendEmptyMessage(5);
                    }
                } catch (Exception ex) {
                    // An exception maps to the same message 5 as a false result, so the user sees
                    // one failure toast in either case.
                    cHandler.sendEmptyMessage(5);
                    ex.printStackTrace();
                }
            }
        };
        loginThread.start();
    }

    private void getshare1() {
        final Thread loginThread2 = new Thread() {
            public void run() {
                try {
                    int result = mService.CheckPhoneAllowDoShare(login_user.getText().toString());
                    // Only a result of 1 posts message 11. Other results and exceptions post
                    // nothing, so et3 keeps its current visibility.
                    if (1 == result) {
                        cHandler.sendEmptyMessage(11);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        };
        loginThread2.start();
    }

    private void login() {
        // Checks run in order: agreement, phone, code. Each failure shows a toast and returns
        // before the loading dialog appears.
        if (!icb1.isChecked()) {
            ToastUtils.showShort("请阅读并同意协议");
            return;
        }
        if ("".equals(login_user.getText().toString())) {
            login_user.requestFocus();
            Toast toast = Toast.makeText(this,
                    getResources().getString(R.string.loginUserEmptyError),
                    Toast.LENGTH_LONG);

            toast.show();
            return;
        }
        if ("".equals(login_passwd.getText().toString())) {
            login_passwd.requestFocus();
            Toast toast = Toast.makeText(this,
                    "验证码不能为空",
                    Toast.LENGTH_LONG);

            toast.show();
            return;
        }
        // This dialog is closed by mHandler, which hides it first for every message it receives.
        CommonDialog.showDialogLoading(this, "正在登录");
        phone = login_user.getText().toString();
        password = login_passwd.getText().toString();
        islogin();
    }

    private void islogin() {
        final Thread loginThread = new Thread() {
            public void run() {
                try {
                    UserUtil userUtil = new UserUtil();
                    String userId = null;
                    try {
                        // If reading the Android ID throws, Global.DeviceId keeps whatever value
                        // it held before.
                        Global.DeviceId = "ipa" + DeviceUtils.getAndroidID();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The city argument falls back to 1 when no city is set. Otherwise
                    // Integer.valueOf parses Global.CityId, and non-numeric text throws and ends
                    // up as message 401.
                    if (Global.CityId == null) {
                        // et3's text is sent as the third argument whether or not the field is
                        // visible.
                        userId = userUtil.CustomerLoginByPhone2(phone, password, et3.getText().toString(), 1, Global.DeviceId);
                    } else {
                        userId = userUtil.CustomerLoginByPhone2(phone, password, et3.getText().toString(), Integer.valueOf(Global.CityId), Global.DeviceId);

                    }
                    Log.i("adiloglogloglog", "userId: " + userId);

                    // Success is recognized only by a numeric reply. For example, "12345" is saved
                    // to preferences and Global and posts 1, while any non-numeric reply posts -1.
                    if (TypeConvert.isNumeric(userId)) {
                        HFUtils.putLoginUserId(LoginActivity.this, userId);
                        HFUtils.putLoginUserName(LoginActivity.this, phone);
                        Global.loginUserId = Integer.valueOf(userId);
                        Global.loginUserName = phone;
                        //登入时,存一次用户ID和用户名
                        HFUtils.putLoginUserId(LoginActivity.this, userId);
                        HFUtils.putLoginUserName(LoginActivity.this, phone);
                        userUtil.updateLocalUserInfo(LoginActivity.this, String.valueOf(userId), phone, Global.CityId, Global.CityName);

                        mHandler.sendEmptyMessage(1);

                    } else {
                        mHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception ex) {
                    // Any exception in the login path, including a failed parse of the city or
                    // user id, is reported as 401.
                    mHandler.sendEmptyMessage(401);
                    ex.printStackTrace();
                }
            }
        };
        loginThread.start();
    }

    /**
     * Codes: -1 means wrong code, 1 means logged in and closes the screen, 401 means exception.
     * For 401, if no code was ever sent successfully (ischeck false), the toast says the code is
     * wrong; otherwise it reports a network error.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            CommonDialog.hideProgressDialog();
            switch (msg.what) {
                case -1:
                    Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    finish();
                    break;
                case 401:
                    if (!ischeck) {
                        Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK closes the login screen; the request code is
        // not checked.
        switch (resultCode) {
            case RESULT_OK:
                finish();
                break;
            default:
                break;
        }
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
            case R.id.login_service:
                startActivity(new Intent(this, MemberLoginServiceTerms.class));

                break;
            case R.id.login_privacy:
                // The privacy page opens in CurrencyWebActivity, which receives a title, a page
                // address under "web" and an empty "right" extra.
                Intent iPrivacy = new Intent(this, CurrencyWebActivity.class);
                iPrivacy.putExtra("title", "隐私条款");
                iPrivacy.putExtra("web", "https://app.vendor-site.example/PRIVACY.html");
                iPrivacy.putExtra("right", "");
                startActivity(iPrivacy);
                break;
            case R.id.login_yanzhengma:
                // Same empty check as login(), then a length-only check: the text must be exactly
                // 11 characters before getCode() runs.
                if ("".equals(login_user.getText().toString())) {
                    login_user.requestFocus();
                    Toast toast = Toast.makeText(this,
                            getResources().getString(R.string.loginUserEmptyError),
                            Toast.LENGTH_LONG);

                    toast.show();
                    return;
                }
                if (login_user.getText().toString().length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                    return;
                }
                getCode();
                break;
            case R.id.login_login_btn:
                login();
                break;
        }
    }

}
