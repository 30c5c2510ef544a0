/*
 * Settings screen that routes each row tap to another screen, runs the update check and signs the
 * user out. On creation, a background thread loads the user's account type, stores it in userType
 * and posts a message whose handler adjusts the account row. onClick later uses userType to pick
 * the upgrade screen or the management screen. Signing out clears stored login and form data, sets
 * result 0x11 and opens the main page. A 0x11 result coming back from a child screen takes the
 * same exit.
 */
package com.android.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.UserEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.SPUtils;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.web.CurrencyWebActivity;
import com.android.updater.UpdateManager;

import java.io.IOException;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{
    private TextView title;
    private Button logout;
    private Button back_bt;
    private TextView setting_password;
    private TextView setting_qiye;
    private LinearLayout mimaxiugai;
    private LinearLayout setting_updata;
    private LinearLayout jianchagengxin;
    private LinearLayout qiyezhanghao;
    private LinearLayout setting_privacy;
    private LinearLayout llzhuxiao;
    private LinearLayout setting_person;

    private UserUtil dataHelper;

    private CarCoolWebServiceUtil webServiceUtil;

    private UserEntity userinfo;
    /**
     * Holds 0, 1 or 2 as set by LoadCommpanyUser. It stays 0 until the load finishes, or if the
     * load fails.
     */
    private int userType;

    /**
     * Created with the activity, so its messages run on the main thread, where views may be
     * changed; msg.what matches the account type. Every case hides the account row, so the row can
     * be tapped only before the result arrives.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 0:
                setting_qiye.setText("升级为企业账户");
                qiyezhanghao.setVisibility(View.GONE);

                break;
            case 1:
                setting_qiye.setText("企业账户管理");
                qiyezhanghao.setVisibility(View.GONE);
                break;
            case 2:
                qiyezhanghao.setVisibility(View.GONE);
                break;

            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeting);
        findView();

        LoadCommpanyUser();

    }

    private void findView()
    {
        dataHelper = new UserUtil();
        title = (TextView) findViewById(R.id.textView);
        title.setText(R.string.user_title);

        logout = (Button) findViewById(R.id.logout);
        llzhuxiao = (LinearLayout) findViewById(R.id.llzhuxiao);
        llzhuxiao.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(SettingActivity.this, ZhuxiaoActivity.class);
                startActivity(intent);
            }
        });
        back_bt = (Button) findViewById(R.id.title_bt_left);
        setting_password = (TextView) findViewById(R.id.setting_password);
        setting_qiye = (TextView) findViewById(R.id.setting_qiye);
        setting_updata = (LinearLayout) findViewById(R.id.setting_updata);
        webServiceUtil = new CarCoolWebServiceUtil();
        userinfo = new UserEntity();
        back_bt.setOnClickListener(this);
        logout.setOnClickListener(this);
        jianchagengxin = (LinearLayout) findViewById(R.id.jianchagengxin);
        jianchagengxin.setOnClickListener(this);
        mimaxiugai = (LinearLayout) findViewById(R.id.mimaxiugai);
        mimaxiugai.setOnClickListener(this);
        setting_updata.setOnClickListener(this);
        qiyezhanghao = (LinearLayout) findViewById(R.id.qiyezhanghao);
        qiyezhanghao.setOnClickListener(this);
        setting_privacy = (LinearLayout) findViewById(R.id.setting_privacy);

        setting_person = (LinearLayout) findViewById(R.id.setting_person);
        setting_person.setOnClickListener(this);

        setting_privacy.setOnClickListener(this);

        // If no isHasPassword value is stored, the label keeps its layout text. Otherwise "true"
        // picks the change label and any other value picks the set label.
        if (ProfileUtil.getValue(this, "isHasPassword") != null)
        {
            if (ProfileUtil.getValue(this, "isHasPassword").equals("true"))
            {
                setting_password.setText("修改支付密码");
            }
            else
            {
                setting_password.setText("设置支付密码");

            }
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.title_bt_left:
            finish();
            break;
        case R.id.mimaxiugai:
            Intent intent_modifyPassword = new Intent();
            intent_modifyPassword.setClass(SettingActivity.this, ChangePasswordActivity.class);
            startActivity(intent_modifyPassword);
            break;
        case R.id.logout:
            cleanLoginInfo();
            break;
        case R.id.jianchagengxin:
            Intent intent = new Intent();
            intent.setClass(this, AboutActivity.class);
            this.startActivity(intent);
            break;
        case R.id.setting_updata:
            try
            {

                // Failures of the update check from missing resources or I/O are printed and not
                // shown to the user.
                UpdateManager updata = new UpdateManager(SettingActivity.this,"1");
                updata.checkUpdate(false);
            }
            catch (Resources.NotFoundException e)
            {

                e.printStackTrace();
            }
            catch (IOException e)
            {

                e.printStackTrace();
            }

            break;
        case R.id.qiyezhanghao:
            // userType 0 opens the upgrade screen for a result with request code 0xCA, and 1 opens
            // the account list. For 2, nothing happens.
            if (userType == 0)
            {
                Intent startIntentTo = new Intent(SettingActivity.this, UpgradeToEnter.class);
                startActivityForResult(startIntentTo, 0xCA);
            }
            else if (userType == 1)
            {

                Intent startIntent = new Intent(SettingActivity.this, UpgradeEnterList.class);
                startActivity(startIntent);

            }
            break;
        case R.id.setting_privacy:
            Intent testintent = new Intent(this, CurrencyWebActivity.class);
            testintent.putExtra("title", "隐私条款");
            testintent.putExtra("web", "https://app.privacy-host.example/PRIVACY.html");
            testintent.putExtra("right", "");
            startActivity(testintent);

            break;
        case R.id.setting_person:

            Intent memberIntentTo = new Intent(SettingActivity.this, MemberLoginServiceTerms.class);
            startActivity(memberIntentTo);
            break;
        default:
            break;
        }
    }

    /** Clears the stored login data and returns to the main page. */
    public void cleanLoginInfo()
    {

        // A stored id of "0" and an empty name mark the user as signed out. The car list and the
        // local user record are cleared as well.
        HFUtils.putLoginUserId(SettingActivity.this, "0");
        HFUtils.putLoginUserName(SettingActivity.this, "");
        SPUtils.put(SettingActivity.this, "carList", "");
        dataHelper.deleteLocalUserInfo(getApplicationContext());

        // Result 0x11 tells the caller that a sign-out happened. This activity's own
        // onActivityResult reacts to the same code from its children.
        setResult(0x11);
        removeNamePhoneProfileUtil();

    }

    private void removeNamePhoneProfileUtil()
    {
        // Blanks the saved order-form names and phones, resets the saved car to "0" and sets the
        // listed flags to "false".
        ProfileUtil.updateValue(this, "addwash_order_name", "");
        ProfileUtil.updateValue(this, "addwash_order_phone", "");
        ProfileUtil.updateValue(this, "addwash_order_car", "0");
        ProfileUtil.updateValue(this, "isclick", "false");
        ProfileUtil.updateValue(this, "isshareclick", "false");
        ProfileUtil.updateValue(this, "washing_explain", "false");
        ProfileUtil.updateValue(this, "repair_order_name_t", "");
        ProfileUtil.updateValue(this, "repair_order_phone_t", "");
        ProfileUtil.updateValue(this, "repair_order_carname_t", "");
        // Writes the signed-out id and name again, this time through the application context.
        HFUtils.putLoginUserId(getApplicationContext(), "0");
        HFUtils.putLoginUserName(getApplicationContext(), "");

        closeActivity();
    }

    private void closeActivity()
    {
        // Opens the main page on top; this activity is not finished here.
        Intent intentp = new Intent(SettingActivity.this, MainPagesActivity.class);
        startActivity(intentp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Dispatches on the result code, not the request code. 0x11 passes the sign-out result up
        // and opens the main page, while 0xCA reloads the account type.
        switch (resultCode)
        {
        case 0x11:
            setResult(resultCode);
            closeActivity();
            break;
        case 0xCA:
            LoadCommpanyUser();
            break;

        default:
            break;
        }
    }

    private void LoadCommpanyUser()
    {
        // The account load runs off the main thread and reports back only through mHandler, since
        // views may be changed only on the main thread.
        new Thread()
        {
            @Override
            public void run()
            {

                try
                {
                    userinfo = webServiceUtil.loadUserInfo(Global.loginUserId);
                    // itype 0 maps to type 0 and 2 maps to 2; any other value maps to 1. For
                    // example, itype 3 gives type 1 and the management label.
                    if (userinfo.getItype() == 0)
                    {
                        userType = 0;
                        mHandler.sendEmptyMessage(0);
                    }
                    else if(userinfo.getItype() == 2)
                    {
                        userType = 2;
                        mHandler.sendEmptyMessage(2);
                       
                    }
                    else
                    {
                        userType = 1;
                        mHandler.sendEmptyMessage(1);
                        
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    @Override
    public void init()
    {

    }

    @Override
    public void refresh(Object... param)
    {

    }

}
