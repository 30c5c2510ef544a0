/*
 * Wraps the blocking login and profile calls of CarCoolWebServiceUtil, using a new service
 * instance for each call. It keeps the signed-in user and city in HFUtils preferences.
 * updateLocalUserInfo writes the values that a later loadLocalUserInfo copies into Global.
 * deleteLocalUserInfo resets the stored and Global user fields but leaves the city alone.
 */
package com.android.module.util;

import android.content.Context;

import com.android.common.util.Global;
import com.android.entity.UserEntity;
import com.android.net.CarCoolWebServiceUtil;

/**
 * 用户登录与本地用户信息:登录方法包装 CarCoolWebServiceUtil(在工作线程调用,成功时返回数字用户ID),
 * 本地用户(用户ID、手机号、城市)存于 HFUtils 的设置中,载入时填入 Global。
 */
public class UserUtil {

	/** 手机验证码登录 */
	public String CustomerLoginByPhone(String phone, String code, int dcId, String deviceId) throws Exception {
		return new CarCoolWebServiceUtil().CustomerLoginByPhone(phone, code, dcId, deviceId);
	}

	/** 手机验证码登录(带分享码);服务方法的参数顺序为 (手机号, 验证码, 区域, 设备ID, 分享码) */
	public String CustomerLoginByPhone2(String phone, String code, String shareCode, int dcId, String deviceId)
			throws Exception {
		// The arguments are reordered here so that shareCode goes last, matching the service's
		// order.
		return new CarCoolWebServiceUtil().CustomerLoginByPhone2(phone, code, dcId, deviceId, shareCode);
	}

	/** 手机自动登录 */
	public String CustomerAutoLoginByPhone(String phone, String deviceId) throws Exception {
		return new CarCoolWebServiceUtil().CustomerAutoLoginByPhone(phone, deviceId);
	}

	/** 从服务器取用户资料 */
	public UserEntity loadRemoteUserInfo(int cusId) throws Exception {
		return new CarCoolWebServiceUtil().loadUserInfo(cusId);
	}

	/** 把本地保存的用户与城市载入 Global;没有登录过时用户ID为 0 */
	public void loadLocalUserInfo(Context context) {
		Global.loginUserId = HFUtils.getLoginUserId(context);
		Global.loginUserName = HFUtils.getLoginUserName(context);
		Global.CityId = HFUtils.getCityId(context);
		Global.CityName = HFUtils.getCityName(context);
	}

	/** 保存登录用户;城市为空时保留已存的城市 */
	public void updateLocalUserInfo(Context context, String userId, String phone, String cityId, String cityName) {
		HFUtils.putLoginUserId(context, userId);
		HFUtils.putLoginUserName(context, phone);
		// A null or empty cityId skips both city writes, so cityName is never saved alone; with a
		// valid cityId, a non-null cityName overwrites the stored name.
		if (cityId != null && cityId.length() > 0) {
			HFUtils.putCityId(context, cityId);
			if (cityName != null) {
				HFUtils.putCityName(context, cityName);
			}
		}
	}

	/** 退出登录:清除本地用户与 Global 中的用户 */
	public void deleteLocalUserInfo(Context context) {
		// The id is stored as the string "0", the same value loadLocalUserInfo reads for someone
		// who never logged in.
		HFUtils.putLoginUserId(context, "0");
		HFUtils.putLoginUserName(context, "");
		Global.loginUserId = 0;
		Global.loginUserName = "";
	}

	/** 保存包月洗车标志(UserEntity.idaywash) */
	public void updataDayWash(Context context, String idaywash) {
		// This flag goes through SPUtils rather than HFUtils.
		SPUtils.put(context, "idaywash", idaywash);
	}
}
