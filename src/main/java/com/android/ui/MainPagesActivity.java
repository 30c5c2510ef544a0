/*
 * Hosts the app's four main screens as tabs of one TabHost, switched by four radio buttons, and
 * makes itself the default uncaught-exception handler for every thread. The static nowSelectPage
 * (1 home, 2 shopping, 3 order, 4 user) records the last chosen tab. A recreated activity reopens
 * on that tab, and a refused order tab falls back to it. On each resume it reconciles the stored
 * login state with Global.loginUserId. For a logged-in user it then runs a background coupon check
 * whose success starts a password check through pHandler, and both write flags into profile
 * storage. Back must be pressed twice within two seconds to exit.
 */
package com.android.ui;

import android.Manifest;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.hfcarcool.R;
import com.android.module.util.HFUtils;
import com.android.module.util.MainUtil;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.Person.PersonalCenterActivity;

public class MainPagesActivity extends TabActivity implements
        Thread.UncaughtExceptionHandler {
    /**
     * Public and static, and reassigned by every initTab call, so they refer to the buttons of the
     * most recently created instance.
     */
    public static RadioButton tabHome,tabOrder,tabShopping,tabUser;
    private static TabHost tabHost;
    private View viewred;
    /**
     * Static, so it outlives a recreated activity within the process and decides which tab initTab
     * opens.
     */
    public static int nowSelectPage=1;

    private CarCoolWebServiceUtil mService;
    private View view;
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Limits pHandler to a single retry of the password check after a 402 failure.
     */
    private boolean passwordRetried;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = getLayoutInflater().inflate(R.layout.activity_mainpages, null);
        setContentView(view);
        // Every thread's uncaught exceptions are routed to this activity, which prints them and
        // passes them on to the previous default handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // If an earlier instance of this activity is still the default handler, its saved
        // predecessor is taken instead, so recreated instances don't chain to one another.
        if (previousHandler instanceof MainPagesActivity) {
            previousHandler = ((MainPagesActivity) previousHandler).previousHandler;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        mService=new CarCoolWebServiceUtil();

        try {
            // The results of these checks are discarded and no permission is requested here.
            ContextCompat.checkSelfPermission(this,  Manifest.permission.READ_PHONE_STATE);
            ContextCompat.checkSelfPermission(this,  Manifest.permission.READ_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTab();
    }

    /**
     * Tabs are registered by tag and later selected with the same tag strings, so a tag must match
     * in both places; the radio buttons change the tab only through their click listeners.
     */
    private void initTab(){
        tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("tabHome").setIndicator("tabHome")
                .setContent(new Intent(this, MainActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("tabShopping").setIndicator("tabShopping")
                .setContent(new Intent(this, CoolMallListActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("tabOrder").setIndicator("tabOrder")
                .setContent(new Intent(this, ActivityHomeJifen.class)));
        tabHost.addTab(tabHost.newTabSpec("tabUser").setIndicator("tabUser")
                .setContent(new Intent(this, PersonalCenterActivity.class)));
        tabHost.getTabContentView();
        tabHome = (RadioButton) findViewById(R.id.tabHome);
        viewred = findViewById(R.id.viewred);
        tabShopping = (RadioButton) findViewById(R.id.tabShopping);
        tabOrder = (RadioButton) findViewById(R.id.tabOrder);
        tabUser = (RadioButton) findViewById(R.id.tabUser);
        tabHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nowSelectPage=1;
                tabHost.setCurrentTabByTag("tabHome");
            }
        });
        tabShopping.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                nowSelectPage=2;
                tabHost.setCurrentTabByTag("tabShopping");
            }
        });
        tabOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A user id of 0 means not logged in: the order tab is refused, the button of the
                // previous tab is checked again from nowSelectPage, and the login screen opens
                // while nowSelectPage stays unchanged.
                if(HFUtils.getLoginUserId(MainPagesActivity.this)==0){
                    switch (nowSelectPage){
                        case 1:
                            tabHome.setChecked(true);
                            break;
                        case 2:
                            tabShopping.setChecked(true);
                            break;
                        case 3:
                            tabOrder.setChecked(true);
                            break;
                        case 4:
                            tabUser.setChecked(true);
                            break;
                    }
                    // The click has already checked this button, so it is unchecked explicitly;
                    // when nowSelectPage is 3 this undoes the check made just above.
                    tabOrder.setChecked(false);
                    Toast.makeText(MainPagesActivity.this, "请先登录", Toast.LENGTH_SHORT)
                            .show();
                    Intent loginIntent = new Intent(
                            MainPagesActivity.this,
                            LoginActivity.class);
                    startActivity(loginIntent);
                }else {
                    // The refreshorder broadcast with order id 0 goes out before the tab switch,
                    // for any receiver of that action.
                    Intent intent = new Intent();
                    intent.setAction("refreshorder");
                    intent.putExtra("orderid", Long.valueOf("0"));
                    sendBroadcast(intent);
                    nowSelectPage=3;
                    tabHost.setCurrentTabByTag("tabOrder");
                }
            }
        });
        tabUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nowSelectPage=4;
                tabHost.setCurrentTabByTag("tabUser");
            }
        });
        // Restores the tab recorded in nowSelectPage; a value outside 1 to 4 leaves the selection
        // as the TabHost and layout set it.
        switch (nowSelectPage){
            case 1:
                tabHome.setChecked(true);
                tabHost.setCurrentTabByTag("tabHome");
                break;
            case 2:
                tabShopping.setChecked(true);
                tabHost.setCurrentTabByTag("tabShopping");
                break;
            case 3:
                tabOrder.setChecked(true);
                tabHost.setCurrentTabByTag("tabOrder");
                break;
            case 4:
                tabUser.setChecked(true);
                tabHost.setCurrentTabByTag("tabUser");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A stored id of 0 reloads local user info. Otherwise, while Global.loginUserId is still 0
        // and the stored id is positive, the launch intent is restarted with
        // FLAG_ACTIVITY_CLEAR_TOP.
        if(HFUtils.getLoginUserId(this) == 0){
            //判断登录状态
            new UserUtil().loadLocalUserInfo(getApplicationContext());
        }else{
            //判断登录状态
            if(Global.loginUserId == 0){
                if(HFUtils.getLoginUserId(getApplicationContext()) > 0){
                    Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }

        }
        loadInfo();
    }

    /**
     * A logged-in user gets HadNewMyCoupon run off the main thread, and isclick is stored as the
     * inverse of its result. Message 0 is then posted to start the password check. If anything
     * throws, isclick becomes false and no password check follows.
     */
    private void loadInfo() {
        if(Global.loginUserId>0){
            new Thread() {
                public void run() {
                    try {

                        boolean info=mService.HadNewMyCoupon(Global.loginUserId);
                        if(info){
                            ProfileUtil.updateValue(MainPagesActivity.this, "isclick", "false");
                        }else{
                            ProfileUtil.updateValue(MainPagesActivity.this, "isclick", "true");
                        }
                        pHandler.sendEmptyMessage(0);
                    }catch (Exception e) {
                        ProfileUtil.updateValue(MainPagesActivity.this, "isclick", "false");
                        e.printStackTrace();
                    }
                }
            }.start();
        }else{
            Drawable home = getResources().getDrawable(R.drawable.tab_user);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            home.setBounds(0, 0, home.getMinimumWidth(), home.getMinimumHeight());
            tabUser.setCompoundDrawables( null,home,null,null);//只放上面
        }
    }
    /**
     * Both 0 and 402 start the password check; 402 comes from a failed check, which is retried
     * once per check started by 0.
     */
    private Handler pHandler=new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what) {
                case 402:
                    if(!passwordRetried){
                        passwordRetried=true;
                        isHasPassword();
                    }
                    break;
                case 0:
                    passwordRetried=false;
                    isHasPassword();
                    break;
            }
            super.handleMessage(msg);
        };
    };
    /**
     * Stores the result of CheckCustomerHadPassword as isHasPassword. An exception posts 402, so
     * pHandler makes one more attempt. A second failure is dropped because passwordRetried is
     * already set.
     */
    private void isHasPassword() {
        new Thread() {
            public void run() {
                try {

                    boolean mResult = mService.CheckCustomerHadPassword(Global.loginUserId);
                    if(mResult){
                        ProfileUtil.updateValue(MainPagesActivity.this, "isHasPassword", "true");
                    }else{
                        ProfileUtil.updateValue(MainPagesActivity.this, "isHasPassword", "false");
                    }

                } catch (Exception e) {
                    pHandler.sendEmptyMessage(402);
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime=0;
    /**
     * Example: a press at 10000 ms stores 10000. A second press at 11500 ms is not more than 2000
     * ms later, so the app exits, while one at 12500 ms shows the toast again.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        //监听返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 是否退出应用
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                MainUtil.exitSysAuto(MainPagesActivity.this);
            }
            // Both branches consume the back key, so the default back handling never finishes this
            // activity.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Prints the trace, then passes the exception to the handler that was the default before this
     * activity; when there was none, the process is killed.
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        if (previousHandler != null && previousHandler != this) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
