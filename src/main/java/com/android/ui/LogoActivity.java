/*
 * Splash screen that fades in a logo, makes sure MainService is running, and then opens either the
 * main pages or the guide screen. runstartService drives this: it starts the service when
 * BaseMainService.isrun is false and runs an alpha fade whose length in milliseconds is its
 * argument. When the fade starts and a network is up, it queues task 18 with this activity as
 * context, and when the fade ends it calls gotoMain. refresh handles a first argument of 18 by
 * loading the stored user and, if someone has logged in, logging in again by phone on a background
 * thread. The permission and privacy helpers also lead into runstartService once their conditions
 * pass.
 */
package com.android.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.TypeConvert;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.logic.BaseMainService;
import com.android.logic.MainService;
import com.android.logic.Task;
import com.android.module.util.HFUtils;
import com.android.module.util.UserUtil;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;

public class LogoActivity  extends BaseActivity {
    @BindView(R.id.dataloading)
    TextView dataTips;
    @BindView(R.id.logo_bg)
    ImageView iv01;
    private WebView logo_web;
    private RelativeLayout logo_privacy;
    private Button logo_no,logo_yes;
    private LinearLayout logo_dialog;
    /**
     * Tapping the permission overlay requests all six permissions under request code 0, and the
     * answers arrive in onRequestPermissionsResult.
     */
    @OnClick(R.id.logo_dialog)
    public void getp() {
        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION","android.permission.READ_EXTERNAL_STORAGE","android.permission.REQUEST_INSTALL_PACKAGES","android.permission.CAMERA"}, 0);

    }
    /**
     * Runtime permissions exist only from API 23. From there on, the overlay stays visible until
     * checkWriteExternalStorage passes. Otherwise, or once it passes, the overlay is hidden and a
     * 2002 ms splash runs.
     */
    private void showDialogQuanxian() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkWriteExternalStorage()) {
                logo_dialog.setVisibility(View.GONE);
                runstartService(2002);
            } else {
                logo_dialog.setVisibility(View.VISIBLE);
            }
        } else {
            logo_dialog.setVisibility(View.GONE);
            runstartService(2002);
        }
    }
    /**
     * True only when all four of storage write, phone state, coarse location and camera are
     * granted. Read storage and install-packages are requested in getp but are not checked here.
     */
    private boolean checkWriteExternalStorage() {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&
                checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Results are paired with permissions by index, and requestCode is not checked. Only a granted
     * storage write hides the overlay and starts the splash. A refused storage write leaves the
     * overlay up so it can be tapped again, and the other refusals only show a toast.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        for (int i = 0; i < permission.length; i++) {
            Log.i("adfadfadsf", permission[i] + " permission is " + grantResults[i]);
            if (permission[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    logo_dialog.setVisibility(View.GONE);
                    runstartService(2002);
                } else {
                    Log.i("adfadfadsf", "refuse the permission.");
                    Toast.makeText(LogoActivity.this, "您拒绝了访问存储权限，无法运行程序", Toast.LENGTH_LONG).show();
                }
            }
            if (permission[i].equals("android.permission.READ_PHONE_STATE")) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(LogoActivity.this, "您拒绝了手机imei权限，可能无法正常运行程序", Toast.LENGTH_LONG).show();

                }
            }
            if (permission[i].equals("android.permission.ACCESS_COARSE_LOCATION")) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(LogoActivity.this, "您拒绝了位置权限，可能无法正常运行程序", Toast.LENGTH_LONG).show();
                }
            }
            if (permission[i].equals("android.permission.CAMERA")) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(LogoActivity.this, "您拒绝了照相机权限，可能无法正常运行程序", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.logo);
        // Binding fills dataTips and iv01 and wires the overlay click, which must happen before
        // runstartService animates iv01.
        ButterKnife.bind(this);
        Log.i("adiloglogloglog445", "initialize: ");
        logo_dialog = (LinearLayout) findViewById(R.id.logo_dialog);


        // The return values of these two calls are discarded.
        HFUtils.getIsFirst(this);
        HFUtils.getIsShowYS(this);
        // The overlay starts hidden, and a 2001 ms splash starts at once without the permission
        // check.
        logo_dialog.setVisibility(View.GONE);
        runstartService(2001);


    }

    /**
     * Shows the privacy page in a WebView behind a loading dialog that onPageFinished closes.
     * Declining ends the process. Agreeing stores true under tongyi1, marks the privacy view as
     * not to be shown again, hides both overlays and starts a 2001 ms splash.
     */
    private void showDialogPr(){
        this.showDialogLoading("加载中...");
        logo_web = (WebView) findViewById(R.id.logo_web);
        logo_privacy = (RelativeLayout) findViewById(R.id.logo_privacy);
        logo_privacy.setVisibility(View.VISIBLE);
        logo_web.loadUrl("https://app.carservice.example/contract/privacy.htm");
        logo_web.setWebViewClient(new MyWebViewClient());

        logo_no = (Button) findViewById(R.id.logo_no);
        logo_yes = (Button) findViewById(R.id.logo_yes);
        logo_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
        logo_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put("tongyi1",true);
                logo_privacy.setVisibility(View.GONE);
                HFUtils.putIsShowYS(LogoActivity.this, false);
                logo_dialog.setVisibility(View.GONE);
                runstartService(2001);

            }
        });

    }
    /**
     * The argument is the fade length in milliseconds, so callers pass 2001, 2002 or 2004 for
     * slightly different splash times. A failure to start the service is only printed, and the
     * animation still runs.
     */
    private void runstartService(int logodelaytime) {
        Log.i("adiloglogloglog445", "runstartService: "+logodelaytime );
        if (!BaseMainService.isrun)
        {
            try {
                startService(new Intent(LogoActivity.this, MainService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            AlphaAnimation aa = new AlphaAnimation(0.1f, 1f);
            aa.setDuration(logodelaytime);
            iv01.startAnimation(aa);
            // The listener is attached after startAnimation but still gets onAnimationStart,
            // because a view animation only begins on the next drawn frame.
            aa.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Without a network, task 18 is not queued, but onAnimationEnd still leads to
                    // gotoMain.
                    if (isNetWorkAvailable(LogoActivity.this)) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("context", LogoActivity.this);
                        Log.i("adiloglogloglog445", "refresh: 113");
                        // 18 is the same id that refresh checks in its first argument. The map
                        // passes this activity under the key context.
                        BaseMainService.newTask(new Task(18,
                                hashMap));
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Within this class, the end of the fade is the only place that calls
                    // gotoMain.
                    gotoMain();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns false when there is no active network or when the active one reports itself
     * unavailable.
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = mgr.getActiveNetworkInfo();
        if (ni == null || !ni.isAvailable()) {
            return false;
        } else {
            return true;
        }
    }

    public void refresh(Object... param) {
         // Calls whose first argument is not 18 do nothing. param must hold at least one Integer,
         // or the cast fails.
         if ((Integer) param[0] == 18) {
            Log.i("adiloglogloglog445", "refresh: 111");
            // This check only decides whether the device id is logged. The rest of the method runs
            // either way.
            int permissionCheck_location =
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE);
            int permissionCheck_sd =
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
            if(permissionCheck_location == PackageManager.PERMISSION_GRANTED &&
                    permissionCheck_sd == PackageManager.PERMISSION_GRANTED){
                Log.i("adiloglogloglog445", "ipa: "+Global.DeviceId);
            }


                Log.i("adiloglogloglog445", "refresh: 116");
            // This sets text on a view, so refresh has to be called on the UI thread.
            dataTips.setText(R.string.dataloadend);
            Context applicationContext = this.getApplicationContext();
            new UserUtil().loadLocalUserInfo(applicationContext);
            // A stored user id of 0 means nobody is logged in, so the auto-login is skipped.
            if (HFUtils.getLoginUserId(getApplicationContext()) != 0) {
                new Thread() {
                    public void run() {
                        try {
                            UserUtil userUtil = new UserUtil();
                            String uphone = Global.loginUserName;

                            // Uses the phone number and device id currently in Global, which
                            // loadLocalUserInfo above may have set.
                            String user_id = userUtil.CustomerAutoLoginByPhone(uphone, Global.DeviceId);
                            // Only a numeric reply is taken as the new user id and saved locally.
                            // Any other reply leaves Global unchanged, and exceptions are only
                            // printed.
                            if (TypeConvert.isNumeric(user_id)) {
                                Global.loginUserId = Integer.valueOf(user_id);
                                Global.loginUserName = uphone;
                                userUtil.updateLocalUserInfo(getApplicationContext(), user_id,
                                        uphone,
                                        Global.CityId, Global.CityName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    private void gotoMain() {
        // The stored isFirst value picks the next screen. Null or empty opens the guide, and
        // "true" opens the main pages.
        String is_login = ProfileUtil.getValue(this, "isFirst");
        Intent intent = new Intent();
        if(is_login!= null && !is_login.equals(""))
        {

            if(is_login.equals("true"))
            {
                intent.setClass(LogoActivity.this, MainPagesActivity.class);

            }
        }
        else
        { //第一次启动
            intent.setClass(LogoActivity.this, GuideActivity.class);
        }
        startActivity(intent);

        // Finishing removes the splash, so pressing Back on the next screen does not return here.
        finish();
    }

    @Override
    public void init() {

    }
    /**
     * Any non-empty URL the privacy page navigates to is sent out as a VIEW intent to another app
     * instead of loading in this WebView.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.length() > 0) {
                Intent intent = new Intent();
                Uri uri = Uri.parse(url);
                intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
                return true;
            }else{
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on only after a page has finished loading. The dialog opened
            // in showDialogPr is closed here.
            view.getSettings().setJavaScriptEnabled(true);
            hideProgressDialog();
            super.onPageFinished(view, url);
        }


    }
    /**
     * Public entry point that starts the splash with a 2004 ms fade.
     */
    public void runstart() {
        runstartService(2004);
    }
}
