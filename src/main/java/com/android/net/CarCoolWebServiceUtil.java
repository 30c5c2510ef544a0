package com.android.net;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.android.common.util.TypeConvert;
import com.android.entity.BaseBean;
import com.android.entity.BaseBean2;
import com.android.entity.DrivingEntityPrice;
import com.android.entity.GoodsDetailEntity;
import com.android.entity.HomeEntity;
import com.android.entity.HomePagePhotoEntity;
import com.android.entity.JifenGoodsBean;
import com.android.entity.MallGoodsEntity;
import com.android.entity.PhotoADEntity;
import com.android.entity.ServerExchangeItemEntity;
import com.android.entity.YouzhiBean;
import com.android.module.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Thin client for the SOAP service CarCoolJsonService.asmx: each method packs its arguments into a
 * string map, calls one named operation and turns the reply into a string, number, boolean or
 * entity list.
 */
public class CarCoolWebServiceUtil {
	private static final String SERVICENAME = "CarCoolJsonService.asmx";

	private static final String TAG = "ClientDataExchange";

	/**
	 * Static but assigned in the constructor, so every new instance replaces the shared service
	 * object for all instances; calling a method before any instance has been built throws
	 * NullPointerException.
	 */
	private static SoapWebServiceUtil service;

	public CarCoolWebServiceUtil() {
		service = new SoapWebServiceUtil();
	}

	/**
	 * 获取分享的内容
	 * 
	 * @param cusId
	 * @return
	 * @throws Exception
	 */
	public String GetCustomerShareMessageContent(int cusId) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("cusId", String.valueOf(cusId));

		Object obj = service.getRespondData(SERVICENAME,
				"GetCustomerShareMessageContent", hashMap);

		if (obj == null) {
			return null;
		}
		return obj.toString();
	}

	/**
	 * 获取分享说明
	 * 
	 * @return
	 * @throws Exception
	 */
	public String GetShareCodeDescription() throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();

		Object obj = service.getRespondData(SERVICENAME,
				"GetShareCodeDescription", hashMap);
		if (obj == null) {
			return null;
		}
		return obj.toString();
	}

	/**
	 * 注册分享成功
	 * 
	 * @param shareCusId
	 * @param shareCode
	 * @return
	 * @throws Exception
	 */
	public String DoCustomerShare(int shareCusId, String shareCode)
			throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("sharecusid", String.valueOf(shareCusId));
		hashMap.put("sharecode", String.valueOf(shareCode));

		Object obj = service.getRespondData(SERVICENAME, "DoCustomerShare",
				hashMap);
		if (obj == null) {
			return null;
		}
		return obj.toString();
	}

	/**
	 * 获取优惠券抵扣金额
	 * 
	 * @param originPrice
	 * @return
	 * @throws Exception
	 */
	public String GetMaxDisprice(double originPrice) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("originPrice", String.valueOf(originPrice));

		Object obj = service.getRespondData(SERVICENAME, "GetMaxDisprice",
				hashMap);
		if (obj == null) {
			return null;
		}
		return obj.toString();
	}

	/**
	 * 获取客户分享数量
	 * 
	 * @param cusId
	 * @return
	 * @throws Exception
	 */
	public int GetCustomerShareCount(int cusId) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("cusId", String.valueOf(cusId));

		Object obj = service.getRespondData(SERVICENAME,
				"GetCustomerShareCount", hashMap);
		if (obj == null) {
			return 0;
		}
		// A null reply yields 0, so a failed lookup and a real count of zero look the same to the
		// caller.
		return TypeConvert.ToInt(obj.toString());
	}

	/**
	 * 是否允许YWT付款
	 * 
	 * @return
	 * @throws Exception
	 */
	public boolean AllowPayByYWT() throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();

		Object obj = service.getRespondData(SERVICENAME, "AllowPayByYWT",
				hashMap);
		if (obj == null) {
			return false;
		}
		String has = obj.toString();
		// An empty string or the SOAP "anyType{}" placeholder means the server sent no value; both
		// read as false, and any other text except the exact "false" reads as true.
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return false;
		}
		return !has.equals("false");
	}

	/**
	 * 获取客户分享码
	 * 
	 * @param cusId
	 * @return
	 * @throws Exception
	 */
	public String GetCustomerShareCode(int cusId) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("cusId", String.valueOf(cusId));

		Object obj = service.getRespondData(SERVICENAME,
				"GetCustomerShareCode", hashMap);
		if (obj == null) {
			return null;
		}
		return obj.toString();
	}

	/**
	 * 获取弹出框提示，没有则返回null
	 * 
	 * @return
	 * @throws Exception
	 */
	public String GetOrderHintBeforeDrop(long orderId) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("orderId", String.valueOf(orderId));

		Object obj = service.getRespondData(SERVICENAME,
				"GetOrderHintBeforeDrop", hashMap);
		if (obj == null) {
			return null;
		} else {
			String has = obj.toString();
			// Treat "anyType{}" (SOAP's marker for an empty element) and an empty string as no
			// hint, so callers only need to check for null.
			if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
				return null;
			}
			return has;
		}
	}
	
	/**
	 * 定位反馈
	 * @param cusId
	 * @param px
	 * @param py
	 * @throws Exception
	 */
	public void CustomerLocation(int cusId, double px, double py)
			throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("cusId", String.valueOf(cusId));
		hashMap.put("px", String.valueOf(px));
		hashMap.put("py", String.valueOf(py));

		service.getRespondData(SERVICENAME, "CustomerLocation", hashMap);
	}

	/**
	 * 加载商品的图片列表
	 * 
	 * @param invId
	 * @return
	 * @throws Exception
	 */
	public List<GoodsDetailEntity> LoadGoodsImageList(int invId)
			throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("invId", String.valueOf(invId));

		Object obj = service.getRespondData(SERVICENAME, "LoadGoodsImageList",
				hashMap);
		if (obj == null) {
			return null;
		}
		String has = obj.toString();
		// Empty or "anyType{}" replies return null rather than an empty list; callers must
		// null-check before iterating.
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}

		Log.i("adiloglogloglog", "LoadGoodsImageList invId: " + invId);
		Log.i("adiloglogloglog", "LoadGoodsImageList: " + has);
		List<GoodsDetailEntity> list = new ArrayList<GoodsDetailEntity>();

		// Throws JSONException if the reply is not a JSON array of objects, and the exception
		// propagates to the caller.
		JSONArray jsonArray = new JSONArray(has);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			GoodsDetailEntity temp = new GoodsDetailEntity();

			temp.setImgtype(getJsonString(jsonObject, "cimgtype"));
			temp.setImgfilename(getJsonString(jsonObject, "cimgfilename"));

			list.add(temp);
		}
		return list;
	}

	/**
	 * 加载积分商品信息
	 * 
	 * @param invId
	 * @return
	 * @throws Exception
	 */
	public List<JifenGoodsBean> LoadGoodsInfo(int invId) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("invId", String.valueOf(invId));

		Object obj = service.getRespondData(SERVICENAME, "LoadGoodsInfo",
				hashMap);
		if (obj == null) {
			return null;
		}

		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}

		Log.i("adiloglogloglog", "LoadGoodsInfo invId: " + invId);
		Log.i("adiloglogloglog", "LoadGoodsInfo: " + has);
		return JsonUtil.parseJsonList(has,
				JifenGoodsBean.class);
	}

	/**
	 * 提交积分商城订单，失败时在界面上提示错误信息
	 */
	public String AddIntegralShoppingOrder(int cusId, String invId,
			String addressId, String askfor, String dprice, String dintegral,
			final Context context,View view) throws Exception {
		// Every value goes through String.valueOf, so a null argument is sent as the text "null"
		// rather than being left out.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("askfor", String.valueOf(askfor));
		hashMap.put("dprice", String.valueOf(dprice));
		hashMap.put("addressId", String.valueOf(addressId));
		hashMap.put("invId", String.valueOf(invId));
		hashMap.put("dintegral", String.valueOf(dintegral));
		hashMap.put("cusId", String.valueOf(cusId));

		String result = "";
		Object obj = service.getRespondData(SERVICENAME,
				"AddIntegralShoppingOrder", hashMap);

		if (obj == null) {
			// No reply returns an empty string, and so does an error reply below; callers cannot
			// tell the two apart by the return value.
			return result;
		}
		String has = obj.toString();
		final BaseBean baseBean = JsonUtil.parseJson(has,
				BaseBean.class);

		// The reply is parsed twice: first as BaseBean for errcode/errmsg, then, only on success,
		// as BaseBean2 to read data.
		if (baseBean.errcode == 0) {
			BaseBean2 baseBean2 = JsonUtil.parseJson(has,
					BaseBean2.class);
			return baseBean2.data;
		} else {
			// This method may run off the UI thread, so the toast is posted to the view's message
			// queue instead of being shown directly.
			view.post(new Runnable() {
				public void run() {
					Toast.makeText(context, "" + baseBean.errmsg,
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		return result;
	}

	/**
	 * 获取首页条目
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<HomeEntity> LoadHomePageItems() throws Exception {
		// This operation takes no parameters, so null is passed instead of a map.
		Object obj = service.getRespondData(SERVICENAME, "LoadHomePageItems",
				null);
		if (obj == null) {
			return null;
		}
		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		List<HomeEntity> list = new ArrayList<HomeEntity>();

		JSONArray jsonArray = new JSONArray(has);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			HomeEntity temp = new HomeEntity();

			// getInt throws if a numeric key is missing, while getJsonString is used for the text
			// fields.
			temp.setItemid(jsonObject.getInt("iitemid"));
			temp.setCitemname(getJsonString(jsonObject, "citemname"));
			temp.setType(jsonObject.getInt("itype"));
			temp.setInvid(jsonObject.getInt("iinvid"));
			// Citemname is set a second time here, so the value from "citemtext" overwrites the
			// one from "citemname".
			temp.setCitemname(getJsonString(jsonObject, "citemtext"));
			temp.setCurl(getJsonString(jsonObject, "curl"));
			temp.setCimgfilename(getJsonString(jsonObject, "cimgfilename"));
			list.add(temp);
		}
		return list;
	}

	/**
	 * 获取首页广告列表
	 * 
	 * @param dcId
	 * @return
	 * @throws Exception
	 */
	public List<HomePagePhotoEntity> LoadHomePageADList(int dcId)
			throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("dcId", String.valueOf(dcId));

		Object obj = service.getRespondData(SERVICENAME, "LoadHomePageADList",
				hashMap);
		if (obj == null) {
			return null;
		}
		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		List<HomePagePhotoEntity> list = new ArrayList<HomePagePhotoEntity>();

		JSONArray jsonArray = new JSONArray(has);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			HomePagePhotoEntity temp = new HomePagePhotoEntity();

			temp.setIpaid(jsonObject.getInt("ipaid"));
			temp.setCpatitle(getJsonString(jsonObject, "cpatitle"));
			temp.setCimgfilename(getJsonString(jsonObject, "cimgfilename"));
			temp.setCurl(getJsonString(jsonObject, "curl"));
			temp.setCpamemo(getJsonString(jsonObject, "cpamemo"));
			list.add(temp);
		}
		return list;
	}

	/**
	 * 获取首页热门服务商数据
	 * @param px
	 * @param py
	 * @return
	 * @throws Exception
	 */
	public List<YouzhiBean> LoadHomePageHotAgents(double px, double py)
			throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("px", String.valueOf(px));
		hashMap.put("py", String.valueOf(py));

		Object obj = service.getRespondData(SERVICENAME,
				"LoadHomePageHotAgents", hashMap);
		if (obj == null) {
			return null;
		}
		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}

		Log.i("adiloglogloglog", "LoadHomePageHotAgents: " + has);
		return JsonUtil.parseJsonList(has,
				YouzhiBean.class);
	}

	/**
	 * 获取广告链接
	 * @param paId
	 * @return
	 * @throws Exception
	 */
	public String GetURLOfHomePageAD(int paId) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("paId", String.valueOf(paId));

		Object obj = service.getRespondData(SERVICENAME, "GetURLOfHomePageAD",
				hashMap);
		if (obj == null) {
			return null;
		}

		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		return has;
	}

	/**
	 * 获取最新消息
	 * @param cusId
	 * @return
	 * @throws Exception
	 */
	public String GetTopNewMessage(int cusId) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("cusId", String.valueOf(cusId));

		Object obj = service.getRespondData(SERVICENAME, "GetTopNewMessage",
				hashMap);
		if (obj == null) {
			return null;
		}
		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		return has;
	}

	/**
	 * 获取消息链接
	 * @param msgId
	 * @return
	 * @throws Exception
	 */
	public String GetURLOfMessage(int msgId) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("msgId", String.valueOf(msgId));

		Object obj = service.getRespondData(SERVICENAME, "GetURLOfMessage",
				hashMap);
		if (obj == null) {
			return null;
		}
		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		return has;
	}

	/**
	 * 加载商城商品列表
	 * 
	 * @param cusid
	 * @param sortBy
	 * @param pageSize
	 * @param pageIndex
	 * @throws Exception
	 */
	public List<MallGoodsEntity> LoadGoodsList(int cusid, int sortBy,
			int pageSize, int pageIndex) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("cusid", String.valueOf(cusid));
		hashMap.put("sortBy", String.valueOf(sortBy));
		hashMap.put("pageSize", String.valueOf(pageSize));
		hashMap.put("pageIndex", String.valueOf(pageIndex));

		Object obj = service
				.getRespondData(SERVICENAME, "LoadGoodsList", hashMap);
		if (obj == null) {
			return null;
		}
		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		Log.i("adiloglogloglog", "LoadGoodsList: " + has);
		List<MallGoodsEntity> list = new ArrayList<MallGoodsEntity>();

		JSONArray jsonArray = new JSONArray(has);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			MallGoodsEntity temp = new MallGoodsEntity();

			temp.setRowId(jsonObject.getInt("rowId"));
			temp.setInvid(jsonObject.getInt("iinvid"));
			temp.setCinvname(getJsonString(jsonObject, "cinvname"));
			temp.setCinvimage(getJsonString(jsonObject, "cinvimage"));
			temp.setDprice(jsonObject.getDouble("dprice"));
			temp.setDretailprice(jsonObject.getDouble("dretailprice"));
			temp.setCinvstyle(getJsonString(jsonObject, "cinvstyle"));
			// Only the exact upper-case text "TRUE" maps to true; "true" or any other value maps
			// to false.
			temp.setBservice(getJsonString(jsonObject, "bservice").equals(
					"TRUE"));
			temp.setBbindcarplate(getJsonString(jsonObject, "bbindcarplate")
					.equals("TRUE"));
			list.add(temp);
		}
		return list;
	}

	/**
	 * 得到服务器当前时间
	 * 
	 * @return
	 * @throws Exception
	 */
	public String GetServerTime() throws Exception {
		// Unlike the other methods there is no null check here, so a null reply throws
		// NullPointerException at the log call.
		Object obj = service.getRespondData(SERVICENAME, "GetServerTime", null);
		Log.i(TAG, obj.toString());
		return obj.toString();
	}

	/**
	 * 在给定超时内请求服务器时间，判断能否连上服务器
	 * 
	 * @return
	 */
	public boolean CheckIsOnline(int timeout) {
		try {
			// Only whether the call completes matters; toString() makes a null reply throw, so a
			// null reply also counts as offline.
			service.getRespondData(SERVICENAME, "GetServerTime",
					null, timeout).toString();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 加载代驾的价格区间
	 * 
	 * @param dcId
	 * @return
	 * @throws Exception
	 */
	public List<DrivingEntityPrice> LoadDrivingFeeDetail(int dcId)
			throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("dcId", String.valueOf(dcId));

		Object obj = service.getRespondData(SERVICENAME, "LoadDrivingFeeDetail",
				hashMap);

		if (obj == null) {
			return null;
		}
		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}

		List<DrivingEntityPrice> list = new ArrayList<DrivingEntityPrice>();

		JSONArray jsonArray = new JSONArray(has);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			DrivingEntityPrice temp = new DrivingEntityPrice();

			temp.setBasemileage(jsonObject.getInt("ibasemileage"));
			temp.setBasewaittime(jsonObject.getInt("ibasewaittime"));
			temp.setDaddprice(jsonObject.getDouble("daddprice"));
			// The price is read with getInt, so a fractional dprice such as 12.5 is truncated to
			// 12.
			temp.setDprice(jsonObject.getInt("dprice"));
			temp.setIndex(jsonObject.getInt("iindex"));

			temp.setWaitfee0(jsonObject.getInt("iwaitfee0"));
			temp.setWaitfee1(jsonObject.getInt("iwaitfee1"));
			temp.setWaittime1(jsonObject.getInt("iwaittime1"));

			temp.setDstarttime(getJsonString(jsonObject, "dstarttime"));
			temp.setDendtime(getJsonString(jsonObject, "dendtime"));

			list.add(temp);
		}
		return list;
	}

	/**
	 * 获取代驾单的当前费用
	 * 
	 * @param dcId
	 * @return
	 * @throws Exception
	 */
	public double GetDrivingPrice(int dcId) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("dcId", String.valueOf(dcId));

		Object obj = service.getRespondData(SERVICENAME, "GetDrivingPrice",
				hashMap);

		if (obj == null) {
			return 0;
		}
		double has = TypeConvert.toDouble(obj.toString());
		return has;
	}

	/**
	 * 获取服务器的最新数据版本
	 * 
	 * @return
	 * @throws Exception
	 */
	public HashMap<Integer, ServerExchangeItemEntity> LoadRemoteBaseItemChangeList()
			throws Exception {
		Object obj = service.getRespondData(SERVICENAME,
				"LoadRemoteBaseItemChangeList", null);

		if (obj == null) {
			return null;
		}
		// The map is keyed by the item id; if two entries share an id, the later one replaces the
		// earlier.
		HashMap<Integer, ServerExchangeItemEntity> hashMap = new HashMap<Integer, ServerExchangeItemEntity>();
		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray jsonArray = new JSONArray(has);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			ServerExchangeItemEntity temp = new ServerExchangeItemEntity();
			temp.setId(jsonObject.getInt("id"));
			// The reply carries no item name, so an empty name is stored.
			temp.setItemname("");
			temp.setUpdatedate(getJsonString(jsonObject, "dupdatedate"));
			temp.setDeletedate(getJsonString(jsonObject, "ddeletedate"));

			hashMap.put(temp.getId(), temp);
		}
		return hashMap;
	}

	/**
	 * 主界面的广告
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<PhotoADEntity> LoadMainPhotoAD() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();

		// Uses the generic LoadBaseItemUpdateNewData operation for the "sys_photoad" item; the
		// empty lastUpdateDate is sent as-is with every request.
		map.put("itemName", "sys_photoad");
		map.put("lastUpdateDate", "");
		Object obj = service.getRespondData(SERVICENAME,
				"LoadBaseItemUpdateNewData", map);

		if (obj == null) {
			return null;
		}
		String has = obj.toString();
		if (has.length() == 0 || has.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray jsonArray = new JSONArray(has);
		List<PhotoADEntity> list = new ArrayList<PhotoADEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			PhotoADEntity temp = new PhotoADEntity();
			temp.setPaid(jsonObject.getInt("ipaid"));
			temp.setPatitle(getJsonString(jsonObject, "cpatitle"));
			temp.setPamemo(getJsonString(jsonObject, "cpamemo"));
			temp.setDcid(jsonObject.getInt("idcid"));
			// The image arrives inline as a Base64 string in "pimage" and is decoded into a Bitmap
			// while each entry is parsed.
			temp.setImage(TypeConvert.Base642Bitmap(getJsonString(jsonObject,
					"pimage")));
			temp.setUrl(getJsonString(jsonObject, "curl"));
			temp.setExtname(getJsonString(jsonObject, "cextname"));

			temp.setIndex(jsonObject.getInt("iindex"));
			// getBoolean throws if "bstopflag" is missing or is not a boolean or the text
			// "true"/"false".
			temp.setStopflag(jsonObject.getBoolean("bstopflag"));

			temp.setChangedate(TypeConvert.toDateTimeString(getJsonString(
					jsonObject, "dchangedate")));
			temp.setStartdate(TypeConvert.toDateTimeString(getJsonString(
					jsonObject, "dstartdate")));
			temp.setEnddate(TypeConvert.toDateTimeString(getJsonString(jsonObject,
					"denddate")));
			// optString returns "" when the key is missing, so absent colours never throw; the key
			// spelling "ctitilecolor" is used exactly as written.
			temp.setTitlecolor(jsonObject.optString("ctitilecolor"));
			temp.setMemocolor(jsonObject.optString("cmemocolor"));

			list.add(temp);
		}
		return list;
	}

}
