/*
 * Points-mall screen: on create it loads category tabs from the web service, and selecting a tab,
 * first the stored index and later a tapped one, loads that category's item list into a float
 * layout. On resume it loads the user's point balance, shared count and share code if a user id is
 * already set; otherwise it reloads stored user info and, if there is still no id, opens login.
 * Each load runs on a new thread, stores its result in a shared field and posts a code to
 * mHandler, which hides the loading dialog and redraws the matching part on the main thread. Item
 * taps open the goods screen with the current balance, and the share buttons open a dialog to copy
 * invite text or save a bitmap.
 */
package com.android.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.common.util.Global;
import com.android.entity.Info1Bean;
import com.android.entity.Jifen1Bean;
import com.android.entity.Jifen2Bean;
import com.android.entity.Tab1Bean;
import com.android.entity.Tab2Bean;
import com.android.entity.TabBean;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.UserUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.QMUIFloatLayout;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ActivityHomeJifen extends BaseActivity{


    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.floatlayout1)
    QMUIFloatLayout floatlayout1;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    private CarCoolWebServiceUtil mService;

    /**
     * These three beans are written by worker threads and read by mHandler and click listeners
     * after the matching message arrives, so each is only safe to read once its code has been
     * handled.
     */
    Tab1Bean tab1Bean;
    Jifen1Bean jifen1Bean;
    Info1Bean info1Bean;
    /**
     * Selected tab position; starts at 0 and is updated on each title tap, so a rebuilt tab bar
     * reselects the last tapped tab.
     */
    private int index = 0;
    private String sharecode;
    /**
     * Created on the main thread during construction, so messages posted from worker threads are
     * handled on the main thread. Every message first hides the loading dialog, so codes with no
     * case, such as -7 and -8, only close it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                // Sent when the tab request returns null.
                case -6:
                    Toast.makeText(ActivityHomeJifen.this, "密码错误", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    // Rebuilds the item grid from the list just stored by getdata.
                    initTopLayout0(floatlayout1, jifen1Bean.data);

                    break;
                case 8:
                    initInfo();
                    break;
                case 401:
                    Toast.makeText(ActivityHomeJifen.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    inittab();

                    break;
            }
        }
    };

    /**
     * Turns the loaded categories into title/type pairs and drives the MagicIndicator by hand,
     * with no pager attached. The stored index must be valid for the new list, because
     * tabs.get(index) is read right after setup.
     */
    public void inittab() {
        List<Tab2Bean> data = tab1Bean.data;
        // A null or empty list builds no tabs.
        if (data == null || data.isEmpty()) return;

        List<TabBean> tabs = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            tabs.add(new TabBean(data.get(i).cinvcname, data.get(i).iinvcid));
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        // Titles are normal gray and switch to blue when selected; each click marks its tab
        // selected and loads that category's items by its type id.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(0xff333333);
                colorTransitionPagerTitleView.setSelectedColor(0xff2e5ce6);
                colorTransitionPagerTitleView.setText(tabs.get(index).title);
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    magicIndicator.onPageSelected(index);
                    // Selecting, setting scroll state 0 and scrolling to offset 0 together make
                    // the indicator show a settled selection on the clicked tab, since no pager
                    // reports these events.
                    magicIndicator.onPageScrollStateChanged(0);
                    magicIndicator.onPageScrolled(index, 0, 0);
                    ActivityHomeJifen.this.index = index;
                    getdata(tabs.get(index).type);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator bar under the titles.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.onPageSelected(index);
        magicIndicator.onPageScrollStateChanged(0);
        magicIndicator.onPageScrolled(index, 0, 0);
        // Loads the items for the initially selected tab right away, so the list is filled without
        // a tap.
        getdata(tabs.get(index).type);
    }



    /**
     * Clears old items first so switching tabs replaces rather than appends; if an item throws,
     * the rest are skipped and the items already added stay shown.
     */
    private void initTopLayout0(QMUIFloatLayout fl, ArrayList<Jifen2Bean> data) {
        fl.removeAllViews();
        try {
            for (int i = 0; i < data.size(); i++) {
                Jifen2Bean msg = data.get(i);
                addTopLayout0(fl, msg, i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Price label: points only, cash only, or both. Cash keeps up to two decimals, so 10 points
     * with 0.5 yuan shows "10积分+0.5元". Zero for both gives an empty string.
     */
    private String getjiage(double dintegral, double dprice) {
        if (dintegral == 0 && dprice != 0)
            return new DecimalFormat("0.##").format(dprice) + "元";
        else if (dprice == 0 && dintegral != 0)
            return (int) dintegral + "积分";
        else if ((int) dintegral != 0 && dprice != 0) {
            // For example 100 points with 9.9 yuan shows "100积分+9.9元".
            return ((int) dintegral) + "积分+" + new DecimalFormat("0.##").format(dprice) + "元";
        }
        return "";
    }

    private void addTopLayout0(QMUIFloatLayout fl, Jifen2Bean msg, int position2) {
        // Inflated with no parent; its size comes from the layout params given to addView below.
        View inflate = LayoutInflater.from(this).inflate(R.layout.itemjifen1, null);
        ImageView iv1 = inflate.findViewById(R.id.iv1);
        TextView tv1 = inflate.findViewById(R.id.tv1);
        TextView tv2 = inflate.findViewById(R.id.tv2);

        tv1.setText(msg.cinvname);
        tv2.setText(getjiage(msg.dintegral, msg.dprice));

        LinearLayout ll1 = inflate.findViewById(R.id.ll1);
        ll1.setOnClickListener((View v) -> {
                    // The balance is read at tap time from the share-info result, so a tap before
                    // that load finishes throws on the null bean.
                    double dintegralbalance = info1Bean.data.data.dintegralbalance;
                    JifenGoodsActivity.actStart(ActivityHomeJifen.this, msg.iinvid + "", dintegralbalance);
            Log.i("adiloglogloglog11", "addTopLayout0: adiloglogloglog11");

        });


        Glide.with(ActivityHomeJifen.this).load(msg.cimageurl)
                .into(iv1);
        // Width is screen width × 690/750 / 2; on a 1080-pixel-wide screen that is 1080/750 × 690
        // / 2 = 496.8, truncated to 496 pixels, with height wrapping the content.
        fl.addView(inflate, new ViewGroup.LayoutParams((int) ((1f * ScreenUtils.getScreenWidth()) / 750 * 690 / 2), ViewGroup.LayoutParams.WRAP_CONTENT));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_jifen);
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();
        // Starts the chain: tabs load, then inittab loads the first category's items.
        gettab1();
    }

    @OnClick(R.id.tvright)
    public void adf() {

        JifenlistActivity.actStart(ActivityHomeJifen.this);

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    protected void onResume() {
        // A user id of 0 means no login: stored user info is reloaded once, and only if the id is
        // still 0 does the login screen open. If the reload finds a user, share info is not loaded
        // on this resume.
        if (HFUtils.getLoginUserId(this) == 0) {
            UserUtil userUtil = new UserUtil();
            userUtil.loadLocalUserInfo(getApplicationContext());

            if (HFUtils.getLoginUserId(this) == 0) {
                Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            LoadCustomerShareInfo();
        }

        super.onResume();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /*
    加载tab
     */
    private void gettab1() {
        showDialogLoading("验证中...");
        // Network calls run off the main thread; results are handed back through the shared fields
        // and mHandler codes. An exception sends code 401, which hides the dialog.
        Thread thread = new Thread() {
            public void run() {
                try {
                    // A null result is reported as -6, which the handler shows as a wrong-password
                    // toast.
                    tab1Bean = mService.LoadIntegralInvClass();
                    if (tab1Bean != null) {
                        mHandler.sendEmptyMessage(6);
                    } else {
                        mHandler.sendEmptyMessage(-6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(401);
                }
            }
        };
        thread.start();
    }

    /**
     * Always requests page 1 of the given category for the global login user; the result replaces
     * jifen1Bean, and code 7 redraws the grid.
     */
    private void getdata(int type) {
        showDialogLoading("稍等...");
        Thread thread = new Thread() {
            public void run() {
                try {
                    jifen1Bean = mService.LoadIntegralInvList(Global.loginUserId, type, 1);
                    if (jifen1Bean != null) {
                        mHandler.sendEmptyMessage(7);
                    } else {
                        mHandler.sendEmptyMessage(-7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(401);
                }
            }
        };
        thread.start();
    }

    /**
     * Runs on every resume with a logged-in user, so balance and share code refresh each time the
     * screen returns to the front.
     */
    private void LoadCustomerShareInfo() {
        showDialogLoading("稍等...");
        Thread thread = new Thread() {
            public void run() {
                try {
                    info1Bean = mService.LoadCustomerShareInfo(Global.loginUserId);
                    if (info1Bean != null) {
                        mHandler.sendEmptyMessage(8);
                    } else {
                        mHandler.sendEmptyMessage(-8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(401);
                }
            }
        };
        thread.start();
    }

    private void initInfo() {

        try {
            // The balance is cast to int, so 123.9 points shows "123". A null bean or nested data
            // is caught, leaving fields after the failing one unchanged.
            tv1.setText("" + (int) info1Bean.data.data.dintegralbalance);
            tv2.setText("" + info1Bean.data.data.isharedcount);
            // sharecode gates ChooseDialog: until share info loads, share taps do nothing.
            sharecode = info1Bean.data.data.csharecode;
            tv3.setText("" + info1Bean.data.data.csharecode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to two separate share views; both open the same dialog with the current share code.
     */
    @OnClick({R.id.tvshare, R.id.tvshare0})
    public void ChooseDialog() {
        if (!TextUtils.isEmpty(sharecode)) {
            DialogFx1 dialogFx1 = new DialogFx1(ActivityHomeJifen.this, sharecode);
            dialogFx1.setOkListener(new DialogFx1.IClickListener() {
                @Override
                public void onClick1() {
                    // Invite text is built from the global login user id and copied as plain text,
                    // labeled with the app's package name.
                    String msg = "https://app.invite-host.example/wechat1/invitenew/#/index?cusId=" + Global.loginUserId;
                    ClipboardManager cmb = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);

                    cmb.setPrimaryClip(ClipData.newPlainText(Utils.getApp().getPackageName(), msg));
                    ToastUtils.showShort("复制成功");
                }

                @Override
                public void onClick2(Bitmap bitmap) {
                    // Saves only when both storage permissions are granted; otherwise it opens the
                    // app's settings page instead of prompting, and the bitmap is not kept.
                    if (checkWriteExternalStorage()) {
                        Log.i("adiloglogloglog", "onClick21: ");
                        bit11 = bitmap;
                        CommonUtil.saveBitmap2file(bit11, ActivityHomeJifen.this);
                        ToastUtils.showShort("保存成功");
                    } else {
                        Log.i("adiloglogloglog", "onClick2:111 ");
                        ToastUtils.showShort("请设置存储权限");
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }
            });
            dialogFx1.show();
        }

    }

    /**
     * Last bitmap saved from the share dialog; onRequestPermissionsResult saves it again when
     * write permission is granted.
     */
    Bitmap bit11;

    private boolean checkWriteExternalStorage() {
        // checkSelfPermission on a Context exists from API level 23.
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Walks the permission and grant-result arrays in parallel; only the write-storage entry
        // is acted on, saving the kept bitmap if granted or warning with a long toast if refused.
        for (int i = 0, len = permissions.length; i < len; i++) {
            String permission = permissions[i];
            Log.i("adfadfadsf", permission + " permission is " + grantResults[i]);

            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (null != bit11) {
                        CommonUtil.saveBitmap2file(bit11, ActivityHomeJifen.this);
                        ToastUtils.showShort("保存成功");
                    }
                } else {
                    Log.i("adfadfadsf", "refuse the permission.");
                    Toast.makeText(ActivityHomeJifen.this, "您拒绝了访问存储权限，可能无法正常运行程序", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
