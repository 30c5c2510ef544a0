/*
 * Gets device positions from an AMap location client; each successful fix is converted by
 * gaode2baidu into Global.lon and Global.lat, a changed city name is saved, and the fix is passed
 * to the caller's Handler. startLocation must run before fixes arrive and before stopLocation,
 * since it sets the context, handler and client they use. The two static methods convert points in
 * opposite directions and share x_pi.
 */
package com.android.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.module.util.HFUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MapUtils {
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Fixes with a non-zero error code are ignored: Global stays unchanged and no
                // message is sent.
                if (amapLocation.getErrorCode() == 0) {
                    // A longitude of Double.MIN_VALUE is read as no coordinate and zeroes both
                    // Global values.
                    if (amapLocation.getLongitude() == Double.MIN_VALUE) {
                        Global.lon = 0.0f;
                        Global.lat = 0.0f;

                    } else {
                        // If conversion throws, the old coordinates stay and the city and handler
                        // steps still run.
                        try {

                            Map<String, Float> m = gaode2baidu(amapLocation.getLatitude(), amapLocation.getLongitude());
                            Global.lon = m.get("lon");
                            Global.lat = m.get("lat");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String cityName = amapLocation.getCity();
                    if (cityName != null) {
                        // Only a new, non-null name is saved, and the city id is reset to "1" in
                        // Global, in HFUtils preferences and through ProfileUtil alike, so the
                        // three stores agree.
                        if (!cityName.equals(Global.CityName)) {
                            Global.CityName = cityName;
                            Global.CityId = "1";
                            HFUtils.putCityId(context, "1");
                            HFUtils.putCityName(context, cityName);
                            ProfileUtil.updateValue(context, "cityid", "1");
                            ProfileUtil.updateValue(context, "cityname", cityName);
                        }
                    }
                    Message message = new Message();
                    message.what = 1;
                    message.obj = amapLocation;
                    // handleMessage runs synchronously on the thread that delivered the fix rather
                    // than being queued; the message carries what = 1 and the AMapLocation as obj.
                    handler.handleMessage(message);
                }
            }
        }
    };
    private Handler handler;
    AMapLocationClientOption option = new AMapLocationClientOption();
    private Context context;

    /**
     * The context and handler are stored before the client is built because the listener reads
     * them. Any exception is printed and location does not start.
     */
    public void startLocation(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        try {
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            mLocationClient.setLocationListener(mLocationListener);
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);// 设置是否返回地址信息
            option.setLocationCacheEnable(false);
            if (null != mLocationClient) {
                mLocationClient.setLocationOption(option);
                mLocationClient.stopLocation();
                // Stopping first restarts a client that is already running, so it picks up the
                // option just set.
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    static double x_pi = 52.35987755982988;

    /**
     * 将高德地图生成百度用
     *
     * @param lat  ：纬度
     * @param lng：经度
     */
    public static Map<String, Float> gaode2baidu(double lat, double lng) {
        // Works in polar form: the radius z and angle theta get small periodic corrections, then
        // fixed offsets are added. Example: lat 0, lng 0 gives z = 0 and theta = 0.000003, so the
        // result is lon 0.0065, lat 0.006. Values are narrowed to float through their decimal
        // text, keeping about seven significant digits.
        Map<String, Float> m = new HashMap<String, Float>();
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        System.out.println(bd_lng + "," + bd_lat);
        System.out.println(new BigDecimal(String.valueOf(bd_lng)).floatValue() + "," + new BigDecimal(String.valueOf(bd_lat)).floatValue());
        m.put("lon", new BigDecimal(String.valueOf(bd_lng)).floatValue());
        m.put("lat", new BigDecimal(String.valueOf(bd_lat)).floatValue());
        return m;
    }

    /**
     * 将百度地图生成高德用
     *
     * @param lat  ：纬度
     * @param lng：经度
     */
    public static Map<String, Double> baidu2gaode(double lat, double lng) {
        // Reverses gaode2baidu: the offsets are removed first and the corrections are subtracted
        // using the shifted x and y. Example: lat 0.006, lng 0.0065 gives x = y = 0 and z = 0, so
        // the result is lon 0, lat 0. Results stay double, unlike gaode2baidu.
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        Map<String, Double> m = new HashMap<String, Double>();
        m.put("lon", gg_lng);
        m.put("lat", gg_lat);
        return m;
    }
}
