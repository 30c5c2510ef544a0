/*
 * Routes a link string to a screen: strings containing "http" open in CurrencyWebActivity, or in
 * the system viewer when they mention ".apk", while other strings are commands that start a native
 * screen or go to doCall. Before a web page opens, the placeholders @px and @py are replaced with
 * Global.lon and Global.lat. Null or empty links start nothing.
 */
package com.android.module.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.common.util.Global;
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
import com.android.ui.coupon.CardGifActivity;
import com.android.ui.driving.DrivingActivity;
import com.android.ui.paint.PaintNewAddorder;
import com.android.ui.repair.NewCarRepairActivity;
import com.android.ui.wash.CarWashActivity;
import com.android.ui.web.CurrencyWebActivity;

public class JumpTool {


    private static Context mContext;


    public static void Jump(Context context, String title, String url) {

        Log.i("adiloglogloglog", "Jump title: " + title);
        Log.i("adiloglogloglog", "Jump url: " + url);

        // Null and empty links return here, after logging, without starting anything.
        if (url == null) return;

        if (url.length() == 0) return;


        // Only the web branch uses this intent.
        Intent intent = new Intent(context, CurrencyWebActivity.class);
        // A contains test: any string with "http" anywhere, https links included, takes the web
        // branch, so command names must not contain it.
        if (!url.contains("http")) {
            if (url.contains("doCall")) {
                // doCall is six characters, so substring(7) also skips one separator:
                // "doCall:4001234567" passes "4001234567". A link of seven characters or fewer,
                // such as "doCall" alone, passes the fixed fallback number. The match is contains,
                // so this position assumes doCall comes first.
                if (url.length() > 7)
                    doCall(url.substring(7, url.length()));
                else
                    doCall("0000-12345678");

            } else {
                getIntent(context, url);
            }
        } else {

            // 直接下载 apk
            if (url.contains(".apk")) {
                // ".apk" anywhere, a query string included, hands the URL to ACTION_VIEW and
                // returns before the web intent is used.
                Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent3);
                return;
            }


            // replaceAll takes a regex, but these placeholders hold no special characters and
            // match literally; every occurrence is replaced, so "x=@px&y=@py" with lon 116.4 and
            // lat 39.9 becomes "x=116.4&y=39.9".
            if (url.contains("@px")) url = url.replaceAll("@px", Global.lon + "");
            if (url.contains("@py")) url = url.replaceAll("@py", Global.lat + "");
            intent.setClass((Context) context, CurrencyWebActivity.class);
            // The page title and final URL travel as the "title" and "web" extras.
            intent.putExtra("title", title);
            intent.putExtra("web", url);


            ((Context) context).startActivity(intent);
        }


    }

    public static void Jump(Context context, String title, String url, String data) {

    }

    /**
     * Each matching command starts its screen here; the returned intent is not started again by
     * the caller.
     */
    private static android.content.Intent getIntent(Context context, String string) {

        // Most names match exactly; doDayWashing ignores case, any string containing
        // doAgentRegistered matches, and doShopping is a prefix. A string matching none starts
        // nothing and returns an empty intent.
        android.content.Intent intent = new android.content.Intent();
        if (string.equals("doShareMe")) {
            // Sharing is started through CurrencyWebActivity, and the intent stays empty.
            CurrencyWebActivity.actStartShare(context);
        } else if (string.equals("doWashing")) {
            intent.setClass(context, CarWashActivity.class);
            context.startActivity(intent);
        } else if (string.equalsIgnoreCase("doDayWashing")) {
            intent.setClass(context, CarDayWashingCommunityList.class);
            context.startActivity(intent);
        } else if (string.equals("doDriving")) {
            intent.setClass(context, DrivingActivity.class);
            context.startActivity(intent);
        } else if (string.equals("doRepair")) {
            intent.setClass(context, NewCarRepairActivity.class);
            context.startActivity(intent);
        } else if (string.equals("doInsurance")) {
            intent.setClass(context, InsuranceHomeActivity_Two.class);
            context.startActivity(intent);

        } else if (string.equals("doTyre")) {
            intent.setClass(context, TireAdActivity.class);

            context.startActivity(intent);
        } else if (string.equals("doRecharge")) {
            intent.setClass(context, ChongzhiActivity.class);
            context.startActivity(intent);
        } else if (string.contains("doAgentRegistered")) {// 成为代理人
            intent.setClass(context, MainExtensionInfo.class);
            // Adds the boolean extra isAgentRegistered = true for MainExtensionInfo.
            intent.putExtra("isAgentRegistered", true);
            context.startActivity(intent);

        } else if (string.equals("doPenQi")) {
            intent.setClass(context, PaintNewAddorder.class);
            context.startActivity(intent);
        } else if (string.equals("doTaxi")) {
            intent.setClass(context, CarOilActivity.class);
            context.startActivity(intent);
        } else if (string.equals("doDaoLuJiuYuan")) {
            intent.setClass(context, CarHelpActivity.class);
            context.startActivity(intent);
        } else if (string.equals("doDaiBan")) {
            intent.setClass(context, AgencyIntroducerWithStationActivity.class);
            context.startActivity(intent);
        } else if (string.equals("doCheDai")) {// 车贷宝
            intent.setClass(context, CarFinanceActivity.class);
            context.startActivity(intent);
        } else if (string.equals("doErShouChe")) {
            intent.setClass(context, CarUsedActivity.class);
            context.startActivity(intent);
        } else if (string.length() > 10 && string.substring(0, 10).equals("doShopping")) {
            intent.setClass(context, CoolMallAvtivity.class);
            if (string.length() > 10) {
                intent.putExtra("invId", Integer.valueOf((String) string.subSequence(11, string.length())).intValue());
                context.startActivity(intent);
            }
        } else if (string.equals("doBaoYang")) {
            intent.setClass(context, CarCosmetologyMeal.class);
            context.startActivity(intent);
        } else if (string.equals("doCardShop")) {
            intent.setClass(context, CardGifActivity.class);
            context.startActivity(intent);
        }
        return intent;
    }


    private static void doCall(String str) {

    }

    public static void Jump(Context context, String title) {

    }

    public static void JumpWithCoupon(Context applicationContext, String url) {
    }

}
