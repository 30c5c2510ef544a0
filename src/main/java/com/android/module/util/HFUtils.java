/*
 * Typed getters and setters over SPUtils for city, login, first-run, ad and car-wash values, each
 * getter supplying a default when the key is absent, plus a lookup of the user's default car among
 * the cars loaded by CustomerUtil. Each getter casts the stored value, so a key must always be
 * written with the type its getter expects.
 */
package com.android.module.util;

import android.content.Context;

import com.android.entity.MyCarEntity;

import java.util.List;

public class HFUtils {
    private static final String CITY_ID = "city_id";
    private static final String CITY_NAME = "city_name";

    public static String getCityId(Context context) {
        // Defaults to "1", the same id MapUtils writes when the located city changes.
        return (String) SPUtils.get(context, CITY_ID, "1");
    }

    public static void putCityId(Context context, String sCityId) {
        SPUtils.put(context, CITY_ID, sCityId);
    }

    public static String getCityName(Context context) {
        return (String) SPUtils.get(context, CITY_NAME, "未选城市");
    }

    public static void putCityName(Context context, String sCityName) {
        SPUtils.put(context, CITY_NAME, sCityName);
    }


    public static int getLoginUserId(Context context) {
        // The id is stored as text; a stored value that is not an integer makes parseInt throw
        // NumberFormatException, and no stored id gives 0.
        return Integer.parseInt((String) SPUtils.get(context, "userid", "0"));
    }

    public static boolean getIsFirst(Context context) {
        return (boolean) SPUtils.get(context, "isFirstLogin", true);
    }
    public static boolean getIsShowYS(Context context) {
        return (boolean) SPUtils.get(context, "isShowYS", true);
    }

    public static void putIsFirst(Context context, boolean is) {
        SPUtils.put(context, "isFirstLogin", is);
    }

    public static void putIsShowYS(Context context, boolean is) {
        SPUtils.put(context, "isShowYS", is);
    }


    public static void putLoginUserId(Context context, String sUserId) {
        SPUtils.put(context, "userid", sUserId);
    }

    public static void putAdDay(Context context, String sAdDay) {
        SPUtils.put(context, "adday", sAdDay);
    }

    public static String getLoginUserName(Context context) {
        return (String) SPUtils.get(context, "username", "");
    }

    public static String getAdDay(Context context) {
        return (String) SPUtils.get(context, "adday", "");
    }

    public static void putWashMapTitle(Context context, String sTitle) {
        SPUtils.put(context, "washmaptitle", sTitle);
    }

    public static String getWashMapTitle(Context context) {
        return (String) SPUtils.get(context, "washmaptitle", "");
    }

    public static void putLoginUserName(Context context, String sUserName) {
        SPUtils.put(context, "username", sUserName);
    }

    public static void putWashCarLocation(Context context, String sLoc) {
        SPUtils.put(context, "washCarLocation", sLoc);
    }


    public static void putServicePosition(Context context, int position) {
        // Stored as an int, matching the int cast in getServicePosition.
        SPUtils.put(context, "washCarServicePosition", position);
    }

    public static int getServicePosition(Context context) {
        return (int) SPUtils.get(context, "washCarServicePosition", 0);
    }


    public static List<MyCarEntity> getCarEntities(Context context) {
        return new CustomerUtil().loadMyCars(context);
    }

    public static MyCarEntity getDefaultCar(Context context) {

        List<MyCarEntity> carEntities = getCarEntities(context);
        if (carEntities.size() == 0) {
            return null;
        }
        // The loop scans the whole list, so when several cars are selected the last one wins; with
        // none selected the first car is returned. Example: [A, B selected, C selected] gives C,
        // [A, B] gives A, and an empty list gives null.
        MyCarEntity currentEntity = null;
        for (int i = 0; i < carEntities.size(); i++) {
            if (carEntities.get(i).isSelected()) {
                currentEntity = carEntities.get(i);
            }
        }
        if(currentEntity==null){
            currentEntity =carEntities.get(0);
        }

        return currentEntity;
    }

    public static int getDefaultCarId(Context context) {


        List<MyCarEntity> carEntities = getCarEntities(context);
        // Same last-selected-wins scan, but with no selected car this returns 0 rather than the
        // first car's id, so it can disagree with getDefaultCar; an empty list also gives 0.
        int currentId = 0;
        for (int i = 0; i < carEntities.size(); i++) {
            if (carEntities.get(i).isSelected()) {
                currentId = carEntities.get(i).getId();
            }
        }


        return currentId;
    }

}
