/*
 * Shows a full-screen chooser that launches turn-by-turn driving directions to a point passed in
 * the intent, in one of three map apps. onCreate reads the target longitude px and latitude py,
 * calls isHas to record which map apps are installed, then daohang to show the chooser. Each
 * choice checks its installed flag and either sends a map-app URI or, when missing, shows a toast
 * and falls back: Baidu opens a web marker page, the other two reopen the chooser. After the user
 * returns from a map app, onResume offers to navigate again or close the activity.
 */
package com.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.widght.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航
 */
public class DialogDaohang extends BaseActivity {

    private static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGE_NAME = "com.autonavi.minimap";
    private static final String TENCENT_PACKAGE_NAME = "com.tencent.map";
    /**
     * Static, so these flags outlive one activity instance; isHas only ever sets them true, so
     * once a package is seen the flag stays set for the process.
     */
    private static boolean isBaidu;
    private static boolean isGaode;
    private static boolean isTenxun;

    /**
     * Default 0 when the extra is absent, so a missing coordinate sends the map apps to 0 and not
     * an error.
     */
    private double px;
    private double py;
    private String title;
    private String address;
    private Dialog selDialog;
    /**
     * 1 until the first onResume, after which it is 2; it tells the first resume (right after
     * onCreate) apart from a return from a map app.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        px = intent.getDoubleExtra("px", 0); //经度
        py = intent.getDoubleExtra("py", 0);//纬度
        title = intent.getStringExtra("title");
        address = intent.getStringExtra("address");
        isHas();
        daohang();
    }

    @Override
    public void init() {
    }

    /**
     * Collects the package name of every installed package into a list and tests it against each
     * map app's constant; the three tests are independent, so any mix of flags may come out true.
     */
    public void isHas() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        List<String> packages = new ArrayList<String>();
        // A null list leaves packages empty, so all three flags keep their earlier values.
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String pName = installedPackages.get(i).packageName;
                packages.add(pName);
            }
        }
        //判断百度地图是否已安装
        if (packages.contains(BAIDU_PACKAGE_NAME)) {
            isBaidu = true;
        }
        //判断高德地图是否已安装
        if (packages.contains(GAODE_PACKAGE_NAME)) {
            isGaode = true;
        }
        //判断腾讯地图是否已安装
        if (packages.contains(TENCENT_PACKAGE_NAME)) {
            isTenxun = true;
        }
    }

    @Override
    public void refresh(Object... params) {

    }
    /**
     * Builds a new Dialog on every call, and is called again from onResume and from the Gaode and
     * Tencent fallbacks, so each retry shows a fresh chooser.
     */
    private void daohang() {
        selDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
        selDialog.setCancelable(false); // 不可以用“返回键”取消
        View view1 = LayoutInflater.from(this).inflate(
                R.layout.dialog_daohang, null);

        TextView dialog_daohang_baidu = (TextView) view1.findViewById(R.id.dialog_daohang_baidu);
        TextView dialog_daohang_gaode = (TextView) view1.findViewById(R.id.dialog_daohang_gaode);
        TextView dialog_daohang_tengxun = (TextView) view1.findViewById(R.id.dialog_daohang_tengxun);
        Button dialog_dialog_cal = (Button) view1.findViewById(R.id.dialog_dialog_cal);
        dialog_daohang_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, the Baidu action runs before the dismiss, but
                // dowBaidu never reopens the chooser, so the order does not change what is shown.
                dowBaidu();
                selDialog.dismiss();
            }
        });
        dialog_daohang_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selDialog.dismiss();
                doGaode();
            }
        });
        dialog_daohang_tengxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selDialog.dismiss();
                doTenxun();
            }
        });
        // Cancel closes the whole activity, since this chooser is its only content.
        dialog_dialog_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selDialog.setContentView(view1);

        selDialog.show();
    }

    /**
     * Coordinates go in latitude,longitude order: with px=117.2 and py=31.8 the destination part
     * reads "destination=31.8,117.2", and the origin comes from Global.lat and Global.lon.
     */
    private void dowBaidu() {
        if (!isBaidu) {
            Toast.makeText(this, "您尚未安装百度地图或地图版本过低", Toast.LENGTH_LONG).show();
            // Without the app, the same point is opened as a web marker page through ACTION_VIEW,
            // so any browser can handle it; title and address are appended to the query as given.
            Uri mUri = Uri.parse("http://api.map.baidu.com/marker?location=" + py + "," + px + "&title=" + title + "&content=" + address + "&output=html");
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            startActivity(mIntent);
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("baidumap://map/direction?origin="+ Global.lat +","+Global.lon+"&destination="
                        + py + "," + px + "&mode=driving"));
        startActivity(intent); // 启动调用
    }

    /**
     * When the app is missing, the chooser has already been dismissed by the click handler, so
     * calling daohang shows it again for another choice.
     */
    private void doGaode() {
        if (!isGaode) {
            Toast.makeText(this, "您尚未安装高德地图或地图版本过低", Toast.LENGTH_LONG).show();
            daohang();
            return;
        }
        // The source fields are left empty and sname is set to the current location, so the app
        // plans from the device position to dlat=py, dlon=px.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat="
                + py + "&dlon=" + px + "&dname=目的地&dev=0&t=2"));
        startActivity(intent);
    }

    /**
     * Same fallback as doGaode: toast, then a new chooser.
     */
    private void doTenxun() {
        if (!isTenxun) {
            Toast.makeText(this, "您尚未安装腾讯地图或地图版本过低", Toast.LENGTH_LONG).show();
            daohang();
            return;
        }
        // tocoord also uses latitude,longitude order, "31.8,117.2" for the example above.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord=" + py +"," + px + "&policy=0&referer=com.android.hfcarcool"));
        startActivity(intent);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each later resume asks whether to navigate again; confirming rebuilds the chooser,
        // cancelling finishes the activity.
        if (type != 1) {
            new MaterialDialog(this, "是否再次启用导航？", "确定", "取消", new MaterialDialog.OnSureListener() {
                @Override
                public void click(MaterialDialog materialDialog) {
                    //确定按钮事件
                    daohang();
                    materialDialog.dismiss();
                }
            }, new MaterialDialog.OnCloseListener() {
                @Override
                public void click(MaterialDialog materialDialog) {
                    finish();
                    materialDialog.dismiss();
                }
            }, com.android.hfbaseapi.R.style.MyDialogStyle).show();


        } else {
            // The first resume only flips the flag, so the question is not asked when the activity
            // first opens.
            type = 2;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
