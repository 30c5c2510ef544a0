package com.android.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.entity.AddressEntity;
import com.android.entity.AgentDetailImageEntity;
import com.android.entity.AgentEntity;
import com.android.entity.AgentTypeEnum;
import com.android.entity.AppADEntity;
import com.android.entity.BaseBean2;
import com.android.entity.BaseBean;
import com.android.entity.CarBrandEntity;
import com.android.entity.CarDayRechargeEntity;
import com.android.entity.CarDayTimeEntity;
import com.android.entity.CarDayWashCommunity;
import com.android.entity.CarDayWashEntity;
import com.android.entity.CarDayWashInfoEntity;
import com.android.entity.CarDinanceEntity;
import com.android.entity.CarHelpItemEntity;
import com.android.entity.CarRepairVoiceEntity;
import com.android.entity.CarServiceEntity;
import com.android.entity.CarStyleEntity;
import com.android.entity.CarTireInfoEntity;
import com.android.entity.CarTireListEntity;
import com.android.entity.CarTirePropertyEntity;
import com.android.entity.CarTyrePhotoEntity;
import com.android.entity.CarUsedEntity;
import com.android.entity.CarWashingEntity;
import com.android.entity.Card1Bean;
import com.android.entity.Card3Bean;
import com.android.entity.CardCountBean;
import com.android.entity.CommuntityEntity;
import com.android.entity.CosmetologyGoodsList;
import com.android.entity.CosmetologyItemInfo;
import com.android.entity.CouponEntity2;
import com.android.entity.CouponEntity;
import com.android.entity.CouponInfoEntity;
import com.android.entity.CusSettingEntity;
import com.android.entity.CustomerListEntity;
import com.android.entity.DayWashAddEntity;
import com.android.entity.DayWashOrderEntity;
import com.android.entity.DescriptionEntity;
import com.android.entity.DistrictEntity;
import com.android.entity.DrivingEntityPrice;
import com.android.entity.EvaluationEntity;
import com.android.entity.FitAgentEntity;
import com.android.entity.FkEntity;
import com.android.entity.Fuwu1Entity;
import com.android.entity.FuwuBean;
import com.android.entity.GetCarPersonEntity;
import com.android.entity.GoodsDetailEntity;
import com.android.entity.HomeCarEntity;
import com.android.entity.HomeEntity;
import com.android.entity.HomeNewOrderMessageEntity;
import com.android.entity.HomePageEntity;
import com.android.entity.HomePageHotGoodEntity;
import com.android.entity.HomePagePhotoEntity;
import com.android.entity.HomeWarnMessageEntity;
import com.android.entity.HotActivitysEntity;
import com.android.entity.Info1Bean;
import com.android.entity.InfoReturnEntity;
import com.android.entity.InsurancePersonEntity;
import com.android.entity.Jifen1Bean;
import com.android.entity.JifenGoodsBean;
import com.android.entity.JifenlistBean;
import com.android.entity.KaquanLogBean;
import com.android.entity.LoadHomePageEntity;
import com.android.entity.LoadInsuranceSetListEntity;
import com.android.entity.LoadInsuranceSettlementTypeEntity;
import com.android.entity.LoadInsurerListEntity;
import com.android.entity.LoadMyOrderInfo_Insurance_Entity;
import com.android.entity.LoadRechargeKindsEntity;
import com.android.entity.MallGoodsEntity;
import com.android.entity.MemberCarEntity;
import com.android.entity.MemberDetailEntity;
import com.android.entity.MessageEntity;
import com.android.entity.MyCarEntity;
import com.android.entity.MyCarInfoEntiy;
import com.android.entity.MyCard1Bean;
import com.android.entity.MyCardEntity;
import com.android.entity.MyPasscardEntity;
import com.android.entity.OrderLogEntity;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.PersonBalanceEntity;
import com.android.entity.PhotoADEntity;
import com.android.entity.PickLegParamsEntity;
import com.android.entity.PingpaiBean;
import com.android.entity.PlanDateWhenAddOrderEntity;
import com.android.entity.Quyu1Entity;
import com.android.entity.RepairBigEntity;
import com.android.entity.RepairSmallEntity;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderImageEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.entity.SecurityItemEntity;
import com.android.entity.ServerExchangeItemEntity;
import com.android.entity.ServiceItemEntity;
import com.android.entity.ShangjiaEntity;
import com.android.entity.Share11Bean;
import com.android.entity.ShareBean1;
import com.android.entity.StationEntity;
import com.android.entity.Tab1Bean;
import com.android.entity.TableImageEntity;
import com.android.entity.TenancListEntity;
import com.android.entity.TypeOfInsuranceIn;
import com.android.entity.TypeOfInsuranceInInfo;
import com.android.entity.UserEntity;
import com.android.entity.WashCarTimeEntity;
import com.android.entity.WashOtherEntity;
import com.android.entity.WashProjectlInfoEntity;
import com.android.entity.WorkingStatusEnum;
import com.android.entity.YouzhiBean;
import com.android.module.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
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

	//LoadBaseItemUpdateNewData
	public HashMap<String,Object> LoadBaseItemUpdateNewData(String itemName,String lastUpdateDate) throws Exception {
		HashMap<String,Object> dictArray=null;
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("itemName", itemName);
		properties.put("lastUpdateDate", lastUpdateDate);
		Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadBaseItemUpdateNewData", properties);

		if (respObj == null) {
			return null;
		} else {
			String resp = respObj.toString();
			// An empty response or the literal "anyType{}" means no data. Such a response returns
			// null, never an empty map, so callers must check for null.
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				Log.i("ClientDataExchange", resp);
				dictArray = new HashMap<String,Object>();
				JSONObject json_emp = null;
				Log.i("adiloglogloglog","LoadBaseItemUpdateNewData: "+resp);
				// The response must be a JSON array. A single object or malformed text throws
				// JSONException out of this method.
				JSONArray arr=new JSONArray(resp);
				ServiceItemEntity sei;
				CarBrandEntity cbe;
				DistrictEntity de;
				CusSettingEntity cse;
				MessageEntity me;
				PhotoADEntity pae;
				// itemName is compared case-insensitively. An unrecognised name still returns an
				// empty, non-null map, unlike an empty or "anyType{}" response, which returns
				// null.
				if (itemName.equalsIgnoreCase("serviceitem")){
					// Any row with a missing int or boolean field throws and discards all rows
					// parsed so far, because the map is never returned.
					for(int i=0;i<arr.length();++i)
					{
						json_emp = arr.getJSONObject(i);
						sei=new ServiceItemEntity();
						sei.setItemid(json_emp.getInt("iitemid"));
						sei.setItemname(getJsonString(json_emp,"citemname"));
						sei.setSmpname(getJsonString(json_emp,"csmpname"));
						sei.setIndex(json_emp.getInt("iindex"));
						sei.setMain(json_emp.getBoolean("bmain"));
						sei.setType(json_emp.getInt("itype"));
						sei.setTypename(getJsonString(json_emp,"ctypename"));
						sei.setMemo(getJsonString(json_emp,"cmemo"));
						sei.setChangedate(TypeConvert.toDateTimeString(getJsonString(json_emp,"dchangedate")));
						sei.setImage(TypeConvert.Base642Bitmap(getJsonString(json_emp,"pimage")));
						sei.setExtname(getJsonString(json_emp,"cextname"));
						sei.setStopflag(json_emp.getBoolean("bstopflag"));
						// Entries are keyed by the numeric id as a string. A duplicate id in the
						// array replaces the earlier entry, so the last one wins.
						dictArray.put(TypeConvert.toString(sei.getItemid()),sei);
					}
				}else if (itemName.equalsIgnoreCase("carbrand")){
					for(int i=0;i<arr.length();++i)
					{
						json_emp = arr.getJSONObject(i);
						cbe=new CarBrandEntity();
						cbe.setCarbid(json_emp.getInt("icarbid"));
						cbe.setCarbname(getJsonString(json_emp,"ccarbname"));
						cbe.setFirstchar(getJsonString(json_emp,"cfirstchar"));
						cbe.setSmpname(getJsonString(json_emp,"csmpname"));
						cbe.setIndex(json_emp.getInt("iindex"));
						cbe.setMemo(getJsonString(json_emp,"cmemo"));
						cbe.setChangedate(TypeConvert.toDateTimeString(getJsonString(json_emp,"dchangedate")));
						cbe.setImage(TypeConvert.Base642Bitmap(getJsonString(json_emp,"pimage")));
						cbe.setExtname(getJsonString(json_emp,"cextname"));
						cbe.setImgfilename(getJsonString(json_emp,"cimgfilename"));
						cbe.setStopflag(json_emp.getBoolean("bstopflag"));
						dictArray.put(TypeConvert.toString(cbe.getCarbid()),cbe);
					}
				}else if (itemName.equalsIgnoreCase("district")){
					for(int i=0;i<arr.length();++i)
					{
						json_emp = arr.getJSONObject(i);
						de=new DistrictEntity();
						de.setDccode(getJsonString(json_emp,"cdccode"));
						de.setDcname(getJsonString(json_emp,"cdcname"));
						de.setDcid(json_emp.getInt("idcid"));
						de.setSmpname(getJsonString(json_emp,"csmpname"));
						de.setEndgrade(json_emp.getBoolean("bendgrade"));
						de.setGrade(json_emp.getInt("igrade"));
						de.setMemo(getJsonString(json_emp,"cmemo"));
						de.setChangedate(TypeConvert.toDateTimeString(getJsonString(json_emp,"dchangedate")));
						// Districts are keyed by their code string, not by idcid, so lookups must
						// use cdccode.
						dictArray.put(de.getDccode(), de);
					}
				}else if (itemName.equalsIgnoreCase("sys_cussetting")){
					for(int i=0;i<arr.length();++i)
					{
						json_emp = arr.getJSONObject(i);
						cse=new CusSettingEntity();
						cse.setName(getJsonString(json_emp,"cname"));
						cse.setValue(getJsonString(json_emp,"cvalue"));
						cse.setChangedate(TypeConvert.toDateTimeString(getJsonString(json_emp,"dchangedate")));
						// Settings are keyed by name. A repeated name keeps only the last value in
						// the array.
						dictArray.put(cse.getName(), cse);
					}
				}else if (itemName.equalsIgnoreCase("sys_message")){
					for(int i=0;i<arr.length();++i)
					{
						json_emp = arr.getJSONObject(i);
						me=new MessageEntity();
						me.setMsgid(json_emp.getInt("imsgid"));
						me.setMsgtitle(getJsonString(json_emp,"cmsgtitle"));
						me.setMsgurl(getJsonString(json_emp,"cmsgurl"));
						me.setType(getJsonString(json_emp,"ctype"));
						me.setIndex(json_emp.getInt("iindex"));
						me.setStopflag(json_emp.getBoolean("bstopflag"));
						me.setChangedate(TypeConvert.toDateTimeString(getJsonString(json_emp,"dchangedate")));
						me.setDcid(json_emp.getInt("idcid"));
						me.setStartdate(TypeConvert.toDateTimeString(getJsonString(json_emp,"dstartdate")));
						me.setEnddate(TypeConvert.toDateTimeString(getJsonString(json_emp,"denddate")));
						dictArray.put(TypeConvert.toString(me.getMsgid()), me);
					}
				}else if (itemName.equalsIgnoreCase("sys_photoad")){
					for(int i=0;i<arr.length();++i)
					{
						json_emp = arr.getJSONObject(i);
						pae=new PhotoADEntity();
						pae.setPaid(json_emp.getInt("ipaid"));
						pae.setPatitle(getJsonString(json_emp,"cpatitle"));
						pae.setPamemo(getJsonString(json_emp,"cpamemo"));
						pae.setDcid(json_emp.getInt("idcid"));
						pae.setImage(TypeConvert.Base642Bitmap(getJsonString(json_emp,"pimage")));
						pae.setUrl(getJsonString(json_emp,"curl"));
						pae.setExtname(getJsonString(json_emp,"cextname"));
						pae.setIndex(json_emp.getInt("iindex"));
						pae.setStopflag(json_emp.getBoolean("bstopflag"));
						pae.setChangedate(TypeConvert.toDateTimeString(getJsonString(json_emp,"dchangedate")));
						pae.setStartdate(TypeConvert.toDateTimeString(getJsonString(json_emp,"dstartdate")));
						pae.setEnddate(TypeConvert.toDateTimeString(getJsonString(json_emp,"denddate")));
						// optString returns an empty string for a missing key, so these two colour
						// fields may be absent without failing the row. The key "ctitilecolor"
						// must match the server's spelling exactly.
						pae.setTitlecolor(json_emp.optString("ctitilecolor"));
						pae.setMemocolor(json_emp.optString("cmemocolor"));
						dictArray.put(TypeConvert.toString(pae.getPaid()), pae);
					}
				}
			}
		}
		return dictArray;
	}

	public List<PingpaiBean> LoadBaseItemUpdateNewData2() throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("itemName", "carbrand");
		// The fixed date "2000-01-01" asks for every car brand changed since then, so in practice
		// this is a full download rather than an incremental one.
		properties.put("lastUpdateDate", "2000-01-01");
		Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadBaseItemUpdateNewData", properties);

		if (respObj == null) {
			return null;
		}else {
			String resp = respObj.toString();
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				// Fields are mapped by JsonUtil onto PingpaiBean directly instead of by the
				// hand-written key mapping in LoadBaseItemUpdateNewData.
				List<PingpaiBean> list = JsonUtil.parseJsonList(resp, PingpaiBean.class);
				return list;
			}
		}
		return null;
	}






	//LoadTableImage 获取单张图片
	public TableImageEntity LoadTableImage(String tblName,String sourceId) throws Exception {
		TableImageEntity dictArray=null;
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("tableName", tblName);
		properties.put("sourceId", sourceId);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadTableImage", properties);
		if (respObj == null) {
			return null;
		} else {
			String resp = respObj.toString();
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				Log.i("ClientDataExchange", resp);
				dictArray = new TableImageEntity();
				JSONObject json_emp = null;
				JSONArray arr=new JSONArray(resp);
				// An empty array returns null, the same as having no response. Only the first
				// element is used when several come back.
				if (arr.length()==0) return null;
				json_emp=arr.getJSONObject(0);
				dictArray.setSourceid(sourceId);
				dictArray.setTblname(tblName);
				dictArray.setExtname(getJsonString(json_emp, "cextname"));
				dictArray.setImage(TypeConvert.Base642Bitmap(getJsonString(json_emp, "pimage")));
			}
		}
		return dictArray;
	}
	
	//LoadTableImage 列出多张图片
	public HashMap<String,TableImageEntity> LoadTableImageList(String tblName,String sourceId) throws Exception {
		HashMap<String,TableImageEntity> dictArray=null;
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("tableName", tblName);
		properties.put("sourceId", sourceId);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadTableImage", properties);
		if (respObj == null) {
			return null;
		} else {
			String resp = respObj.toString();
			// Unlike LoadTableImage, this method has no empty or "anyType{}" check. Those
			// responses reach the JSONArray constructor and throw instead of returning null.
			Log.i("ClientDataExchange", resp);
			dictArray = new HashMap<String,TableImageEntity>();
			TableImageEntity json_emp = null;
			JSONArray arr=new JSONArray(resp);
			for (int i=0;i<arr.length();++i){
				JSONObject json=arr.getJSONObject(i);
				json_emp = new TableImageEntity();
				json_emp.setSourceid(sourceId);
				json_emp.setTblname(tblName);
				json_emp.setExtname(getJsonString(json, "cextname"));
				json_emp.setImage(TypeConvert.Base642Bitmap(getJsonString(json, "pimage")));
				// Every entry is stored under the sourceId passed in.
				dictArray.put(json_emp.getSourceid(),json_emp);
			}
			return dictArray;
		}
	}

	//获取用户的优惠券数量
	public int LoadMyCouponCount(int cusId, int agentType, int status) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		// The ids are sent as strings here. Other methods put raw ints into the properties map, so
		// the wire type depends on how getRespondData serialises each value.
		properties.put("cusId", String.valueOf(cusId));
		// The parameter name sent is "agentype", not "agentType", and it must match the service's
		// spelling.
		properties.put("agentype", String.valueOf(agentType));
		properties.put("status", String.valueOf(status));
		Object respObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyCouponCount", properties);
		if (respObj == null) {
			return 0;
		} else {
			String resp = respObj.toString();
			// A null response yields 0. Any other text is converted by TypeConvert.ToInt, so
			// "anyType{}" is not filtered out first.
			return TypeConvert.ToInt(resp);
		}
	}

	//用户是否有未读的优惠券
	public Boolean HadNewMyCoupon(int cusId) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("cusId", cusId);
		Object respObj = service.getRespondData("CarCoolJsonService.asmx", "HadNewMyCoupon", properties);
		if (respObj == null) {
			// The return type is the boxed Boolean, but this method only ever returns non-null
			// values: false when there is no response, otherwise the result of TypeConvert.toBool.
			return false;
		} else {
			Log.i("adiloglogloglog","HadNewMyCoupon: "+respObj.toString());
			return TypeConvert.toBool(respObj);
		}
	}

	//更新用户查看优惠券的时间
	public void UpdateViewMyCouponDate(int cusId) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("cusId", cusId);
		// The response is ignored, so the caller cannot tell whether the update succeeded.
		service.getRespondData("CarCoolJsonService.asmx", "UpdateViewMyCouponDate", properties);
	}

	public String BindMyPasscard(int cusId, String carCode) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("cusId", cusId);
		properties.put("carCode", carCode);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","BindMyPasscard", properties);

		if (respObj == null) {
			return null;
		} else {
			String resp = respObj.toString();
			// The raw response text is passed through unparsed, so "anyType{}" and empty strings
			// reach the caller as-is.
			return resp;
		}
	}

	public int GetGoodsIdOfYearCard(int cardType) throws Exception{
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("cardType", cardType);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","GetGoodsIdOfYearCard", properties);

		if (respObj == null) {
			// 0 signals no response. Callers therefore cannot tell a missing result from a goods
			// id of 0.
			return 0;
		} else {
			String resp = respObj.toString();
			return TypeConvert.ToInt(resp);
		}
	}


	public InfoReturnEntity DoCancelCouponShare(int cusid, int couponId) throws Exception {
		InfoReturnEntity dictArray=null;
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("cusId", String.valueOf(cusid));
		properties.put("couponId", String.valueOf(couponId));

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","DoCancelCouponShare", properties);
		if (respObj == null) {
			return null;
		} else {
			String resp = respObj.toString();
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				dictArray = new InfoReturnEntity();
				JSONObject json_emp = null;
				// The response must be a JSON object containing errcode, errmsg and data. A
				// missing key throws JSONException. data is read with getString, so a nested
				// object or array is returned as its JSON text.
				json_emp=new JSONObject(resp.toString());
				dictArray.setErrcode(json_emp.getInt("errcode"));
				dictArray.setErrmsg(json_emp.getString("errmsg"));
				dictArray.setData(json_emp.getString("data"));
			}
			// This is null for an empty or "anyType{}" response, even though respObj was non-null.
			return dictArray;
		}
	}
	
	
	public InfoReturnEntity LoadCouponShareLog(int cusId) throws Exception{
		InfoReturnEntity dictArray=null;
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("cusId",  cusId);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadCouponShareLog", properties);
		if (respObj == null) {
			return null;
		} else {
			String resp = respObj.toString();
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				dictArray = new InfoReturnEntity();
				JSONObject json_emp = null;
				json_emp=new JSONObject(resp.toString());
				dictArray.setErrcode(json_emp.getInt("errcode"));
				dictArray.setErrmsg(json_emp.getString("errmsg"));
				dictArray.setData(json_emp.getString("data"));
			}
			return dictArray;
		}
	}

	// 获取优惠券分享时用于分享的链接
	public ShareBean1 GetCouponShareUrl(int couponId) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("couponId", couponId);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx", "GetCouponShareUrl", properties);

		if (respObj == null) {
			return null;
		}else {
			String resp = respObj.toString();
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				ShareBean1 bean = JSON.parseObject(resp, ShareBean1.class);
				return bean;
			}
		}
		return null;
	}

	// 获取卡的数量信息
	public CardCountBean LoadCardCount(String ip, String mac, String cusId)  throws Exception{
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("ip", ip);
		properties.put("mac", mac);
		// "time" is always sent as the fixed string "1".
		properties.put("time", "1");
		properties.put("cusId", cusId);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx", "LoadCardCount", properties);

		if (respObj == null) {
			return null;
		}else {
			String resp = respObj.toString();
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				Log.i("adiloglogloglog","LoadCardCount: "+resp);
				CardCountBean bean = JSON.parseObject(resp, CardCountBean.class);
				return bean;
			}
		}
		return null;
	}

	// 加载所有功能项
	public List<FuwuBean> LoadFullFunItems() throws Exception {
		List<FuwuBean> data = null;
		HashMap<String, Object> properties = new HashMap<String, Object>();
		// "type" is always sent as the fixed string "1".
		properties.put("type","1");

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadFullFunItems", properties);
		if (respObj == null) {
			return null;
		} else {
			String resp = respObj.toString();
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				Log.i("adiloglogloglog","LoadFullFunItems: "+resp);
				data = JsonUtil.parseJsonList(resp,FuwuBean.class);
				return data;
			}
		}
		return null;
	}

	// 加载售卡的商品分类
	public Card1Bean LoadGoodsClassForSaleCard(String ip, String mac) throws Exception {
		Card1Bean data = null;
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("ip", ip);
		properties.put("mac", mac);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadGoodsClassForSaleCard", properties);
		if (respObj == null) {
			return null;
		} else {
			String resp = respObj.toString();
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				Log.i("adiloglogloglog","LoadGoodsClassForSaleCard: "+resp);
				data = JSON.parseObject(resp,Card1Bean.class);
				return data;
			}
		}
		return null;
	}

	// 加载某分类下售卡的商品列表
	public Card3Bean LoadGoodsListForSaleCard(String ip, String mac, String cusId, String invClassId) throws Exception {
		Card3Bean data = null;
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("invClassId", invClassId);
		properties.put("ip", ip);
		properties.put("mac", mac);
		properties.put("cusId", cusId);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadGoodsListForSaleCard", properties);
		if (respObj == null) {
			return null;
		} else {
			String resp = respObj.toString();
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				Log.i("adiloglogloglog","LoadGoodsListForSaleCard: "+resp);
				data = JSON.parseObject(resp,Card3Bean.class);
				return data;
			}
		}
		return null;
	}

	//我的卡列表
	public InfoReturnEntity LoadCardList(int cusId) throws Exception {
	  // This overload takes only cusId and returns the raw errcode, errmsg and data envelope. The
	  // overload that also takes status parses the same service method into MyCard1Bean.
	  InfoReturnEntity dictArray=null;
	  HashMap<String, Object> properties = new HashMap<String, Object>();
	  properties.put("cusId",  cusId);
	
	  Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadCardList", properties);
	  if (respObj == null) {
	     return null;
	  } else {
	     String resp = respObj.toString();
	     if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
	         dictArray = new InfoReturnEntity();
	         JSONObject json_emp = null;
	         json_emp=new JSONObject(resp.toString());
	         dictArray.setErrcode(json_emp.getInt("errcode"));
	         dictArray.setErrmsg(json_emp.getString("errmsg"));
	         dictArray.setData(json_emp.getString("data"));
	     }
	     return dictArray;
	  }
	}

	public MyCard1Bean LoadCardList(int cusId , String status) throws Exception{
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("cusId",  cusId);
		properties.put("status", status);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadCardList", properties);
		if (respObj == null) {
			return null;
		}else {
			String resp = respObj.toString();
			// The response is logged before the empty check, so empty and "anyType{}" replies are
			// logged too.
			Log.i("adiloglogloglog","LoadCardList: "+resp);
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				MyCard1Bean bean = JSON.parseObject(resp, MyCard1Bean.class);
				return bean;
			}
		}
		return null;
	}
	
	//按类型和状态获取优惠券列表
	public List<MyCardEntity> LoadMyCouponListByType(int cusId, int type, int status) throws Exception {
		List<MyCardEntity> dictArray = null;
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("cusId", cusId);
		properties.put("type", type);
		properties.put("status", status);

		Object respObj = service.getRespondData("CarCoolJsonService.asmx","LoadMyCouponListByType", properties);
		if (respObj == null) {
			return null;
		} else {
			String resp = respObj.toString();
			// The response is logged before the empty check.
			Log.i("ClientDataExchange", "adfasdfasdfasdf: "+resp);
			if ((resp.length() != 0) && (!resp.equalsIgnoreCase("anyType{}"))) {
				dictArray = new ArrayList<MyCardEntity>();
				JSONObject json_emp = null;
				// The response is expected to be a bare JSON array, not the errcode, errmsg and
				// data envelope used by LoadCardList. An empty array yields an empty, non-null
				// list.
				JSONArray arr=new JSONArray(resp);
				MyCardEntity me;
				for (int i=0;i<arr.length();++i)
				{
					json_emp=arr.getJSONObject(i);
					me=new MyCardEntity();
					me.setIorderid(json_emp.getInt("iorderid"));
					me.setIcouponid(json_emp.getInt("icouponid"));
					// getDouble accepts a numeric value or a numeric string. Any other value
					// throws.
					me.setDsum(json_emp.getDouble("dsum"));
					me.setCstatus(json_emp.getString("cstatus"));
					me.setDvaliddate(json_emp.getString("dvaliddate"));
					me.setBlimitone(json_emp.getString("blimitone"));
					me.setBallowoversum(json_emp.getString("ballowoversum"));
					me.setIusedcount(json_emp.getInt("iusedcount"));
					me.setIgrantcount(json_emp.getInt("igrantcount"));
					me.setCcouponname(json_emp.getString("ccouponname"));
					me.setCtype(json_emp.getString("ctype"));
					me.setCfunname(json_emp.getString("cfunname"));
					me.setCcarplate(json_emp.getString("ccarplate"));
					me.setCcardcode(json_emp.getString("ccardcode"));
					me.setBallowuse(json_emp.getString("ballowuse"));
					me.setCqrcode(json_emp.getString("cqrcode"));
					me.setCgranttitle(json_emp.getString("cgranttitle"));
					me.setDstartdate(json_emp.getString("dstartdate"));
					me.setCcouponstophint(json_emp.getString("ccouponstophint"));
					me.setCcardimg(json_emp.getString("ccardimg"));
					// csubtitle is optional in the response; every other field read above uses
					// getString or getInt, which throw JSONException when the key is missing and
					// abort the whole list.
					if (json_emp.has("csubtitle")) {
						me.setCsubtitle(json_emp.getString("csubtitle"));
					}

					// When the key is absent, no setter is called and the entity keeps whatever
					// default MyCardEntity gives it.
					if (json_emp.has("bsalebyqrcode")) {
						// The flag is stored inverted: the exact uppercase string "TRUE" maps to
						// 0, and any other value, including "true" or "True", maps to 1, because
						// equals is case-sensitive.
						if (json_emp.getString("bsalebyqrcode").equals("TRUE")){
							me.setBsalebyqrcode(0);
						}else {
							me.setBsalebyqrcode(1);
						}
					}
					dictArray.add(me);
				}
				return dictArray;
			}
		}
		return null;
	}

    /**
     * Loads a customer's pass cards filtered by agent type and status. Returns null for a missing
     * or empty reply, otherwise one entity per array element, in reply order.
     */
    public List<MyPasscardEntity> LoadMyPasscardList(int cusID, int agentype, int status) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        int i = 0;
        htProperty.put("cusId", cusID);
        htProperty.put("agentype", agentype);
        htProperty.put("status", status);


        // Parameters are boxed ints here, while most other methods send String.valueOf text. Keep
        // each method's types as they are when editing.
        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyPasscardList", htProperty);
        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();
        // An empty string and the literal "anyType{}" both count as "no data" and give null, not
        // an empty list. Callers must therefore check for null, while a reply of "[]" still yields
        // an empty list.
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        }
        Log.i("adiloglogloglog", "LoadMyPasscardList: " + json);
        List<MyPasscardEntity> list = new ArrayList<MyPasscardEntity>();
        // If any element lacks a required key or has a value of the wrong type, the JSONException
        // escapes and the whole call fails. No partial list is returned.
        JSONArray jsonArray1 = new JSONArray(json);

        for (i = 0; i < jsonArray1.length(); i++) {
            JSONObject jsonObject = jsonArray1.getJSONObject(i);

            MyPasscardEntity moblePassCard = new MyPasscardEntity();
            int iCouponId = jsonObject.getInt("icouponid");// 优惠卷id
            moblePassCard.setIcouponid(iCouponId);
            String ccouponname = jsonObject.getString("ccouponname");// 优惠卷名称
            moblePassCard.setCcouponname(ccouponname);
            double dsum = jsonObject.getDouble("dsum");// 总额
            moblePassCard.setDsum(dsum);
            String dvaliddate = jsonObject.getString("dvaliddate");// 有效期止
            moblePassCard.setDvaliddate(dvaliddate);
            // A card without a start date is read as the text NULL, as the backend writes it.
            moblePassCard.setDstartdate(jsonObject.optString("dstartdate", "NULL"));// 有效期起

            // Under org.json, getBoolean accepts true/false or the strings "true"/"false". A
            // numeric 0 or 1 would throw and abort the whole list.
            boolean blimitone = jsonObject.getBoolean("blimitone");// 每天限单次
            moblePassCard.setBlimitone(blimitone);

            boolean ballowoversum = jsonObject.getBoolean("ballowoversum");// 允许超额
            moblePassCard.setBallowoversum(ballowoversum);

            int iusedcount = jsonObject.getInt("iusedcount");// 已用次数
            moblePassCard.setIusedcount(iusedcount);

            int igrantcount = jsonObject.getInt("igrantcount");// 允许次数
            moblePassCard.setIgrantcount(igrantcount);

            String iccouponname =   jsonObject.getString( "ccouponname" );// 优惠卷名称
            moblePassCard.setCcouponname( iccouponname );

            String cstatus =  jsonObject.getString( "cstatus" );// 状态
            moblePassCard.setCstatus(cstatus);


            // Of all the fields, only "cusememo" is optional here. A missing key leaves the
            // entity's memo untouched instead of throwing.
            if (jsonObject.has("cusememo")) {
                String cUseMemo = jsonObject.getString("cusememo");// 使用备注
                moblePassCard.setCusememo(cUseMemo);
            }


            list.add(moblePassCard);
        }


        return list;
    }

    public List<KaquanLogBean> LoadMyCouponOpRecord(int cusID,  String couponId) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */
        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("cusId", cusID);
        htProperty.put("couponId", couponId);


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyCouponOpRecord", htProperty);
        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        } else {
            Log.i("adiloglogloglog", "LoadMyCouponOpRecord: " + json);

            // The whole JSON list is handed to JsonUtil.parseJsonList and mapped onto
            // KaquanLogBean. Field mapping is decided there, not field by field as in the other
            // methods.
            List<KaquanLogBean> list = JsonUtil.parseJsonList(json, KaquanLogBean.class);

            return list;
        }
    }
    public int LoadMyPasscardCount(int cusID, int agentype, int status) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("cusId", cusID);
        htProperty.put("agentype", agentype);
        htProperty.put("status", status);


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyPasscardCount", htProperty);
        // A null reply gives a count of 0. The reply text is otherwise converted by
        // TypeConvert.ToInt.
        if (soapObj == null) {
            return 0;
        }
        return TypeConvert.ToInt(soapObj.toString());


    }

    /**
     * Loads pass cards usable for an order up to maxPaySum. Unlike LoadMyPasscardList, "cusememo"
     * is never read, so that field stays unset on these entities.
     */
    public List<MyPasscardEntity> LoadMyPasscardListForOrder(int cusID, int agentId, int agentype, double maxPaySum) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        int i = 0;
        htProperty.put("cusId", cusID);
        htProperty.put("agentId", agentId);
        htProperty.put("agentype", agentype);
        // Sent as text from String.valueOf(double), so 25 becomes "25.0". Very large or very small
        // amounts switch to exponent form, for example 1.0E7.
        htProperty.put("maxPaySum", String.valueOf(maxPaySum));


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyPasscardListForOrder", htProperty);
        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        }
        List<MyPasscardEntity> list = new ArrayList<MyPasscardEntity>();
        JSONArray jsonArray1 = new JSONArray(json);

        for (i = 0; i < jsonArray1.length(); i++) {
            JSONObject jsonObject = jsonArray1.getJSONObject(i);

            MyPasscardEntity moblePassCard = new MyPasscardEntity();
            int iCouponId = jsonObject.getInt("icouponid");// 优惠卷id
            moblePassCard.setIcouponid(iCouponId);
            String ccouponname = jsonObject.getString("ccouponname");// 优惠卷名称
            moblePassCard.setCcouponname(ccouponname);
            double dsum = jsonObject.getDouble("dsum");// 总额
            moblePassCard.setDsum(dsum);
            String dvaliddate = jsonObject.getString("dvaliddate");// 有效期止
            moblePassCard.setDvaliddate(dvaliddate);

            boolean blimitone = jsonObject.getBoolean("blimitone");// 每天限单次
            moblePassCard.setBlimitone(blimitone);

            boolean ballowoversum = jsonObject.getBoolean("ballowoversum");// 允许超额
            moblePassCard.setBallowoversum(ballowoversum);

            int iusedcount = jsonObject.getInt("iusedcount");// 已用次数
            moblePassCard.setIusedcount(iusedcount);

            int igrantcount = jsonObject.getInt("igrantcount");// 允许次数
            moblePassCard.setIgrantcount(igrantcount);

            String iccouponname =   jsonObject.getString( "ccouponname" );// 优惠卷名称
            moblePassCard.setCcouponname( iccouponname );


            list.add(moblePassCard);
        }


        return list;
    }

    public int LoadMyPasscardCountForOrder(int cusId, int agentId, int agentype, double maxPaySum) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();

        htProperty.put("cusId", cusId);
        htProperty.put("agentype", agentype);
        htProperty.put("maxPaySum", String.valueOf(maxPaySum));


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyPasscardCountForOrder", htProperty);


        // A null reply gives 0, the same value as a real count of zero.
        if (soapObj == null) {
            return 0;
        } else {
            return TypeConvert.ToInt(soapObj.toString());
        }
    }


    public boolean SendPhoneValidateCode(String phone) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();

        htProperty.put("phone", phone);


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "SendPhoneValidateCode", htProperty);


        // A null reply is reported as false. Anything else is left to TypeConvert.toBool to
        // interpret.
        if (soapObj == null) {
            return false;
        } else {
            return TypeConvert.toBool(soapObj);
        }
    }

    //判断是否允许参加分享
    public int CheckPhoneAllowDoShare(String phone) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();

        htProperty.put("phone", phone);


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "CheckPhoneAllowDoShare", htProperty);


        if (soapObj == null) {
            return 0;
        } else {
            Log.i("adiloglogloglog", "CheckPhoneAllowDoShare: " + soapObj.toString());
            // Any parse failure is caught and logged here, so the method then returns 0. That is
            // the same value as a null reply, and a caller cannot tell the two apart.
            try {
                Share11Bean share11Bean = JsonUtil.parseJson(soapObj.toString(), Share11Bean.class);
                // The result is taken from the parsed bean's data field as an int.
                return share11Bean.data;
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public String CheckPhoneValidateCode(String phone, String code) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();

        htProperty.put("phone", phone);
        htProperty.put("code", code);


        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "CheckPhoneValidateCode", htProperty);


        // A null reply gives an empty string, and any other reply is handed back as raw text
        // without parsing.
        if (soapObj == null) {
            return "";
        } else {
            return soapObj.toString();
        }
    }

/**
 * 按时间获取合适的洗车员
 * */
    public int GetFitAgentByTime(double px, double py, int dayIndex, int timeIndex, int ordertype) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        // Coordinates go out as String.valueOf(double) text: 121.5 becomes "121.5", and 0.0001
        // becomes "1.0E-4".
        htProperty.put("px", String.valueOf(px));
        htProperty.put("py", String.valueOf(py));
        // Key spellings such as "dayindex" next to "timeIndex" are passed through exactly as
        // written. Changing their case changes the request the service receives.
        htProperty.put("dayindex", String.valueOf(dayIndex));
        htProperty.put("timeIndex", String.valueOf(timeIndex));
        htProperty.put("ordertype", String.valueOf(ordertype));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "GetFitAgentByTime", htProperty);


        if (soapObj == null) {
            return 0;
        } else {
            String json = soapObj.toString();
            Log.i("adiloglogloglog", "GetFitAgentByTime: " + JSON.toJSONString(htProperty));
            Log.i("adiloglogloglog", "GetFitAgentByTime: " + json);


            // A null reply, an empty reply and "anyType{}" all end up as 0, so callers cannot tell
            // "no fitting agent" from "no answer".
            if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {//判断返回的proxyId是否为默认值
                return 0;
            }

            return TypeConvert.ToInt(soapObj.toString());
        }
    }

    /**
     * Loads an agent's bookable time slots near a point. Each slot needs every listed key, or the
     * call throws.
     */
    public List<WashCarTimeEntity> LoadAgentPlanTimeList(double px, double py, int agentId, int ordertype) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("px", String.valueOf(px));
        htProperty.put("py", String.valueOf(py));
        htProperty.put("agentId", String.valueOf(agentId));
        htProperty.put("ordertype", String.valueOf(ordertype));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadAgentPlanTimeList", htProperty);
        Log.i("adiloglogloglog444", "hmProperty: " + htProperty.toString());

        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();
        Log.i("adiloglogloglog444", "LoadAgentPlanTimeList: " + json);

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }
        List<WashCarTimeEntity> list = new ArrayList<WashCarTimeEntity>();
        JSONArray jsonArray1 = new JSONArray(json);
        for (int i = 0; i < jsonArray1.length(); i++) {
            JSONObject jsonObject = jsonArray1.getJSONObject(i);
            WashCarTimeEntity washCarTimeEntity = new WashCarTimeEntity();

            String cPeriodName = jsonObject.getString("cperiodname");
            washCarTimeEntity.setCperiodname(cPeriodName);

            // The capacity and planned count are both read as ints. Nothing here compares them, so
            // any check for a full slot happens elsewhere.
            int iCapacity = jsonObject.getInt("icapacity");
            washCarTimeEntity.setIcapacity(iCapacity);

            int iDay = jsonObject.getInt("iday");
            washCarTimeEntity.setIday(iDay);

            int iPeriod = jsonObject.getInt("iperiod");
            washCarTimeEntity.setIperiod(iPeriod);

            int iPlanedCount = jsonObject.getInt("iplanedcount");
            washCarTimeEntity.setIplanedcount(iPlanedCount);


            String cflag = jsonObject.getString("cflag");
            washCarTimeEntity.setCflag(cflag);

            list.add(washCarTimeEntity);
        }

        return list;
    }

    /**
     * 根据下单是实时还是预约获取不同的时间id
     */
    public String GetEstimatedtimeValue(int isRealTimeOrder, int dayIndex, int timeIndex) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("ordertype", String.valueOf(isRealTimeOrder));
        htProperty.put("dayIndex", String.valueOf(dayIndex));
        htProperty.put("timeIndex", String.valueOf(timeIndex));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "GetEstimatedtimeValue", htProperty);


        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        } else {
            return soapObj.toString();

        }
    }


    /**
     * 根据下单是实时还是预约获取不同的文本标签
     */
    public String GetEstimatedtimeCaption(int isRealTimeOrder, String estimatedtime) throws Exception {
        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("ordertype", String.valueOf(isRealTimeOrder));
        // String.valueOf on a null estimatedtime sends the text "null", not an absent value.
        htProperty.put("estimatedtime", String.valueOf(estimatedtime));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "GetEstimatedtimeCaption", htProperty);


        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象
        String json = soapObj.toString();
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        } else {
            return soapObj.toString();

        }

    }


    /**
     * 立即新建订单时，根据当前时间得到当前可用的洗车员
     */
    public int GetFitAgent(double px, double py, AgentTypeEnum showType) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("px", String.valueOf(px));
        htProperty.put("py", String.valueOf(py));
        // The enum's getIndex() value is sent, not its name, so reordering or renumbering
        // AgentTypeEnum changes the request.
        htProperty.put("showtype", String.valueOf(showType.getIndex()));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "GetFitAgent", htProperty);


        if (soapObj == null) {
            return 0;
        }
        // 将返回的object对象转换成String对象

        int intresult = TypeConvert.ToInt(soapObj.toString());

        return intresult;
    }
    /**
     * 加载附近的洗车员列表
     */
    public List<AgentEntity> LoadNearByAgentList(double startpx, double startpy,
                                                 double endpx, double endpy, AgentTypeEnum showType, String expId) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("startpx", String.valueOf(startpx));
        htProperty.put("startpy", String.valueOf(startpy));
        htProperty.put("endpx", String.valueOf(endpx));
        htProperty.put("endpy", String.valueOf(endpy));
        htProperty.put("expId", expId);
        htProperty.put("showtype", String.valueOf(showType.getIndex()));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadNearByAgentList", htProperty);


        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象

        String json = soapObj.toString();
        Log.i("adfadfadsfd", "htProperty: " + htProperty.toString());
        Log.i("adfadfadsfd", "xml: " + json);

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        }
        List<AgentEntity> list = new ArrayList<AgentEntity>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            AgentEntity agentEntity = new AgentEntity();

            agentEntity.setAgentid(jsonObject.getInt("iagentid"));
            agentEntity.setPx(jsonObject.getDouble("ipx"));
            agentEntity.setPy(jsonObject.getDouble("ipy"));
            agentEntity.setServicecount(jsonObject.getInt("iservicecount"));
            agentEntity.setScore(jsonObject.getDouble("ievalscore"));
            agentEntity.setGoodevalrate(jsonObject.getDouble("dgoodevalrate"));
            // The name and status go through getJsonString, while most other strings use
            // getString, which throws when the key is missing.
            agentEntity.setAgentname(getJsonString(jsonObject, "cagentname"));
            agentEntity.setStatus(getJsonString(jsonObject, "cstatus"));//营业状态
            // The integer status is mapped through WorkingStatusEnum.getWorkingStatusEnum. What an
            // unknown code maps to is decided there.
            agentEntity.setWorkingstatus(WorkingStatusEnum.getWorkingStatusEnum(jsonObject.getInt("iworkingstatus")));//工作状态
            agentEntity.setImgfilename(jsonObject.getString("cimgfilename"));
            agentEntity.setPhone(jsonObject.getString("cphone"));
            agentEntity.setMobile(jsonObject.getString("cmobile"));
            agentEntity.setCmemo(jsonObject.getString("cmemo"));// 备注
            agentEntity.setClevel(jsonObject.getString("clevel"));// 服务员等级
            // Unlike blimitone on pass cards, "bshopping" is read as an int, so the service is
            // expected to send a number here, not a boolean.
            agentEntity.setBshopping(jsonObject.getInt("bshopping"));// 是否在走购物单
            agentEntity.setCdistance(jsonObject.getString("cdistance"));// 距离
            agentEntity.setAddress(jsonObject.getString("caddress"));
            agentEntity.setCworktime(jsonObject.getString("cworktime"));//工作时间

            agentEntity.setCordertypes(jsonObject.getString("cordertypes"));//订单类型


            list.add(agentEntity);
        }

        return list;
    }

    /**
     * 洗车员分布
     */
    public List<AgentEntity> LoadNearByAgentList(double startpx, double startpy,
                                                 double endpx, double endpy, AgentTypeEnum showType) throws Exception {

        HashMap<String, Object> htProperty = new HashMap<String, Object>();

        htProperty.put("showtype", String.valueOf(showType.getIndex()));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadNearByAgentList", htProperty);


        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象

        String json = soapObj.toString();
        Log.i("adfadfadsfd", "xml: " + json);

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        } else {
            List<AgentEntity> list = new ArrayList<AgentEntity>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                AgentEntity agentEntity = new AgentEntity();

                agentEntity.setAgentid(jsonObject.getInt("iagentid"));
                agentEntity.setPx(jsonObject.getDouble("ipx"));
                agentEntity.setPy(jsonObject.getDouble("ipy"));
                agentEntity.setServicecount(jsonObject.getInt("iservicecount"));
                agentEntity.setScore(jsonObject.getDouble("ievalscore"));
                agentEntity.setGoodevalrate(jsonObject.getDouble("dgoodevalrate"));
                agentEntity.setAgentname(getJsonString(jsonObject, "cagentname"));

                agentEntity.setStatus(getJsonString(jsonObject, "cstatus"));//营业状态
                agentEntity.setWorkingstatus(WorkingStatusEnum.getWorkingStatusEnum(jsonObject.getInt("iworkingstatus")));//工作状态


                agentEntity.setImgfilename(jsonObject.getString("cimgfilename"));
                agentEntity.setPhone(jsonObject.getString("cphone"));
                agentEntity.setMobile(jsonObject.getString("cmobile"));
                agentEntity.setCmemo(jsonObject.getString("cmemo"));// 备注
                agentEntity.setClevel(jsonObject.getString("clevel"));// 服务员等级
                agentEntity.setBshopping(jsonObject.getInt("bshopping"));// 是否在走购物单
                agentEntity.setCdistance(jsonObject.getString("cdistance"));// 距离
                agentEntity.setAddress(jsonObject.getString("caddress"));


                list.add(agentEntity);
            }
            return list;
        }
    }

    /**
     * 新线上订单，分布洗车员
     */
    public List<AgentEntity> LoadNearByAgentList(double startpx, double startpy,
            double endpx, double endpy, AgentTypeEnum showType, int couponId, String orderId) throws Exception {

        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */
        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("startpx", String.valueOf( startpx ));
        htProperty.put("startpy", String.valueOf( startpy ));
        htProperty.put("endpx", String.valueOf( endpx ));
        htProperty.put("endpy", String.valueOf( endpy ));

        htProperty.put("showtype", String.valueOf(showType.getIndex()));


        // The coupon id always goes out as text, so 0 is sent as "0" rather than being omitted.
        htProperty.put("couponid", String.valueOf( couponId ));

        // The orderId key is sent only for non-empty ids. A null id and "" both leave it out of
        // the request entirely, which is different from sending an empty value.
        if (!TextUtils.isEmpty( orderId )) {
            htProperty.put("orderId", String.valueOf( orderId ));
        }

        Log.i("adiloglogloglog", "LoadNearByAgentList: " + htProperty.toString());

        Object soapObj = service.getRespondData( "CarCoolJsonService.asmx", "LoadNearByAgentList", htProperty );


        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象

        String json = soapObj.toString();
        Log.i("adfadfadsfd", "xml: " + json);

        if (json.length() == 0 || json.equalsIgnoreCase( "anyType{}" )) {
            return null;

        } else {
            List<AgentEntity> list = new ArrayList<AgentEntity>();
            JSONArray jsonArray = new JSONArray( json );
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject( i );

                AgentEntity agentEntity = new AgentEntity();

                agentEntity.setAgentid( jsonObject.getInt( "iagentid" ) );
                agentEntity.setPx( jsonObject.getDouble( "ipx" ) );
                agentEntity.setPy( jsonObject.getDouble( "ipy" ) );
                agentEntity.setServicecount( jsonObject.getInt( "iservicecount" ) );
                agentEntity.setScore( jsonObject.getDouble( "ievalscore" ) );
                agentEntity.setGoodevalrate( jsonObject.getDouble( "dgoodevalrate" ) );
                agentEntity.setAgentname( getJsonString( jsonObject, "cagentname" ) );

                agentEntity.setStatus( getJsonString( jsonObject, "cstatus" ) );//营业状态
                agentEntity.setWorkingstatus( WorkingStatusEnum.getWorkingStatusEnum( jsonObject.getInt( "iworkingstatus" ) ) );//工作状态


                agentEntity.setImgfilename( jsonObject.getString( "cimgfilename" ) );
                agentEntity.setPhone( jsonObject.getString( "cphone" ) );
                agentEntity.setMobile( jsonObject.getString( "cmobile" ) );
                agentEntity.setCmemo( jsonObject.getString( "cmemo" ) );// 备注
                agentEntity.setClevel( jsonObject.getString( "clevel" ) );// 服务员等级
                agentEntity.setBshopping( jsonObject.getInt( "bshopping" ) );// 是否在走购物单
                agentEntity.setCdistance( jsonObject.getString( "cdistance" ) );// 距离
                agentEntity.setAddress( jsonObject.getString( "caddress" ) );


                list.add( agentEntity );
            }
            return list;
        }
    }

    /**
     *     我的收藏
     */
    public List<AgentEntity> LoadMyCollectAgentList(int cusID, AgentTypeEnum agentType, int pageSize, int pageIndex) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */
        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("cusId", String.valueOf(cusID));
        htProperty.put("agentType", String.valueOf(agentType.getIndex()));
        htProperty.put("pageSize", String.valueOf( pageSize ));
        htProperty.put("pageIndex", String.valueOf( pageIndex ));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyCollectAgentList", htProperty);
        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象

        String json = soapObj.toString();

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        } else {
            List<AgentEntity> agentsList = new ArrayList<AgentEntity>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                AgentEntity agentEntity = new AgentEntity();

                agentEntity.setAgentid(jsonObject.getInt("iagentid"));
                agentEntity.setPx(jsonObject.getDouble("ipx"));
                agentEntity.setPy(jsonObject.getDouble("ipy"));
                agentEntity.setServicecount(jsonObject.getInt("iservicecount"));
                agentEntity.setScore(jsonObject.getDouble("ievalscore"));
                agentEntity.setGoodevalrate(jsonObject.getDouble("dgoodevalrate"));
                agentEntity.setAgentname(getJsonString(jsonObject, "cagentname"));
                agentEntity.setStatus( getJsonString( jsonObject, "cstatus" ));
                // Only the collected and history lists read "iagenttype", and they read it with
                // getInt, so that key is required in those replies.
                agentEntity.setAgentType( jsonObject.getInt( "iagenttype" ) );
                // The image file name is read through getJsonString here, while the nearby-agent
                // lists read it with getString.
                agentEntity.setImgfilename(getJsonString(jsonObject, "cimgfilename"));

                agentsList.add(agentEntity);
            }

            return agentsList;
        }
    }

    /**
     * Loads agents the customer has used before, with the same null and empty rules as the
     * collected list, but without paging.
     */
    public List<AgentEntity> LoadMyHistoryAgentList(int cusID, AgentTypeEnum agentType) throws Exception {
        /**
         * <p,value> value是Object类型，可以存放任意类型变量
         */
        HashMap<String, Object> htProperty = new HashMap<String, Object>();
        htProperty.put("cusId", String.valueOf(cusID));
        htProperty.put("agentType", String.valueOf(agentType.getIndex()));

        Object soapObj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyHistoryAgentList", htProperty);
        if (soapObj == null) {
            return null;
        }
        // 将返回的object对象转换成String对象

        String json = soapObj.toString();

        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;

        } else {
            List<AgentEntity> agentsList = new ArrayList<AgentEntity>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                AgentEntity agentEntity = new AgentEntity();

                agentEntity.setAgentid(jsonObject.getInt("iagentid"));
                agentEntity.setPx(jsonObject.getDouble("ipx"));
                agentEntity.setPy(jsonObject.getDouble("ipy"));
                agentEntity.setServicecount(jsonObject.getInt("iservicecount"));
                agentEntity.setScore(jsonObject.getDouble("ievalscore"));
                agentEntity.setGoodevalrate(jsonObject.getDouble("dgoodevalrate"));
                agentEntity.setAgentname(getJsonString(jsonObject, "cagentname"));
                agentEntity.setStatus( getJsonString( jsonObject, "cstatus" ));
                agentEntity.setImgfilename(getJsonString(jsonObject, "cimgfilename"));
                agentEntity.setAgentType( jsonObject.getInt( "iagenttype") );

                agentsList.add(agentEntity);
            }
            return agentsList;
        }
    }

    /**
     * 获取经纪人信息
     *
     * @param agentId 经纪人ID
     * @return
     * @throws Exception
     */
    public AgentEntity LoadAgentInfo(int agentId) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("agentId", String.valueOf(agentId));
        // The agent id is sent as text, and the same id is written back onto the model rather than
        // read from the reply.
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadAgentInfo", params);
        if (obj == null) {
            return null;
        }

        String json = obj.toString();
        // An empty reply or the literal text "anyType{}" means no data, so it returns null instead
        // of parsing. The comparison ignores case.
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }
        AgentEntity model = null;
        JSONArray jsonArray = new JSONArray(json);
        Log.i("adiloglogloglog", "LoadAgentInfo: xml" + json);

        // Only the first element of the array is used. An empty array returns null, the same as an
        // empty reply.
        if (jsonArray.length() > 0) {
            JSONObject objSub = jsonArray.getJSONObject(0);
            model = new AgentEntity();

            model.setAgentid(agentId);

            // 经纪人本次评价得分
            if (objSub.has("ievalscore")) {
                model.setIevalscore(objSub.getInt("ievalscore"));
            }

            if (objSub.has("cadvisormemo")) {
                model.setCadvisormemo(getJsonString(objSub, "cadvisormemo"));
            }

            if (objSub.has("cadvisorlevel")) {
                model.setCadvisorlevel(getJsonString(objSub, "cadvisorlevel"));
            }
            // Unlike the optional fields around it, cworktime, cagentname, caddress and cstatus
            // are read without a has() check.
            model.setCworktime(getJsonString(objSub, "cworktime"));
            if (objSub.has("cadvisorname")) {
                model.setCadvisorname(getJsonString(objSub, "cadvisorname"));
            }

            // ipx, ipy and dsumbalance are required. If any of them is absent, getDouble or getInt
            // throws JSONException and the whole load fails.
            model.setPx(objSub.getDouble("ipx"));
            model.setPy(objSub.getDouble("ipy"));
            // ievalscore is stored twice: as an int in Ievalscore and as a double in Score.
            if (objSub.has("ievalscore")) {
                model.setScore(objSub.getDouble("ievalscore"));
            }
            if (objSub.has("dgoodevalrate")) {
                model.setGoodevalrate(objSub.getDouble("dgoodevalrate"));
            }
            // getInt truncates a fractional balance toward zero, so 12.7 is stored as 12.
            model.setSumbalance(objSub.getInt("dsumbalance"));
            if (objSub.has("igoodevalcount")) {
                model.setGoodevalcount(objSub.getInt("igoodevalcount"));
            }
            if (objSub.has("iservicecount")) {
                model.setServicecount(objSub.getInt("iservicecount"));
            }
            if (objSub.has("cagentcode")) {
                model.setAgentcode(getJsonString(objSub, "cagentcode"));
            }
            model.setAgentname(getJsonString(objSub, "cagentname"));

            if (objSub.has("cagentfullname")) {
                model.setAgentfullname(getJsonString(objSub, "cagentfullname"));
            }
            if (objSub.has("cphone")) {
                model.setPhone(getJsonString(objSub, "cphone"));
            }
            if (objSub.has("cmobile")) {
                model.setMobile(getJsonString(objSub, "cmobile"));
            }

            model.setAddress(getJsonString(objSub, "caddress"));
            model.setStatus(getJsonString(objSub, "cstatus"));
            if (objSub.has("cimgfilename")) {
                model.setImgfilename(getJsonString(objSub, "cimgfilename"));
            }
            if (objSub.has("bservicejy")) {
                model.setBservicejy(getJsonString(objSub, "bservicejy"));
            }
            if (objSub.has("bservicedaiban")) {
                model.setBservicedaiban(getJsonString(objSub, "bservicedaiban"));
            }
            if (objSub.has("bservicelt")) {
                model.setBservicelt(getJsonString(objSub, "bservicelt"));
            }
            if (objSub.has("cidcard")) {
                model.setCidcard(getJsonString(objSub, "cidcard"));
            }
            if (objSub.has("cservicetypes")) {
                // The reply key cservicetypes is stored through setCordertypes.
                model.setCordertypes(getJsonString(objSub, "cservicetypes"));
            }
        }
        return model;
    }

    /**
     * 判断是否被收藏
     *
     * @param cusId   用户Id
     * @param agentId 经纪人Id
     * @return true:已经被收藏 false:未被收藏
     * @throws Exception
     */
    public boolean CheckAgentIsCollected(int cusId, int agentId)
            throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cusId", cusId);
        params.put("agentId", agentId);
        // This map holds Integer values that are not converted to text, unlike the String maps
        // used elsewhere.
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "CheckAgentIsCollected", params);
        if (obj == null) {
            return false;
        }

        // Any non-null reply is interpreted by TypeConvert.toBool. A null reply counts as not
        // collected.
        return TypeConvert.toBool(obj);
    }

    /**
     * 获取经纪人最新的几条评论
     *
     * @param agentId       经纪人Id
     * @param pageSize      每页大小
     * @param pageIndex     当前页
     * @param needTotalCount 是否需要总记录数
     * @return
     * @throws Exception
     */
    public List<EvaluationEntity> SearchAgentValuation(int agentId,
                                                       int pageSize, int pageIndex, boolean needTotalCount) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("agentId", String.valueOf(agentId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        // The boolean is sent as the text "true" or "false".
        params.put("needTotalCount", String.valueOf(needTotalCount));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "SearchAgentEvaluation", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        Log.i("adiloglogloglog", "SearchAgentValuation: " + json);
        List<String> stringList = XMLString2ArrayList2(json);
        // The reply must split into exactly two parts: the JSON page first, then the total count.
        // Any other shape returns null.
        if (stringList == null || stringList.size() != 2) {
            return null;
        }

        json = stringList.get(0);
        // An empty page returns null. A page holding an empty JSON array returns an empty list
        // instead.
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }

        // The total count is read once and copied onto every entity in the page, so any item can
        // supply it for paging.
        int totalCount = TypeConvert.ToInt(stringList.get(1));
        Log.i("adiloglogloglog", "SearchAgentValuation: " + totalCount);
        List<EvaluationEntity> modelList = new ArrayList<EvaluationEntity>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            EvaluationEntity model = new EvaluationEntity();

            // id, icusid and iscore are required ints. A missing key throws and the page is lost.
            model.setEvalid(objSub.getInt("id"));
            model.setEvaldate(getJsonString(objSub, "ddate"));
            model.setCusid(objSub.getInt("icusid"));
            model.setCusname(getJsonString(objSub, "ccusname"));
            model.setScore(objSub.getInt("iscore"));
            model.setEvaluation(getJsonString(objSub, "cevaluation"));
            model.setFeedbacktext(getJsonString(objSub, "cfeedbacktext"));
            model.setFeedbackdate(getJsonString(objSub, "cfeedbackdate"));
            model.setTotalCount(totalCount);
            // 用户图像
            model.setCimgfilename(getJsonString(objSub, "cimgfilename"));

            modelList.add(model);
        }

        return modelList;
    }

    /**
     * 获取业务区域
     *
     * @return
     * @throws Exception
     */
    public Quyu1Entity LoadDistrict()
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // A fixed parameter value of "1" is sent with this call.
        params.put("time", "1");
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadDistrict", params);
        if (obj == null) {
            return null;
        }

        String json = obj.toString();
        Log.i("adiloglogloglog", "LoadDistrict: " + json);
        // The reply is parsed twice. The first pass reads only errcode, and only errcode 0 yields
        // a Quyu1Entity; any other code returns null.
        BaseBean baseBean = JsonUtil.parseJson(json, BaseBean.class);
        if (baseBean.errcode == 0) {
            return JsonUtil.parseJson(json, Quyu1Entity.class);
        }

        return null;
    }

    /**
     * 获取商家列表
     *
     * @return
     * @throws Exception
     */
    public List<ShangjiaEntity> LoadAgentListByDistrict(int dcId, double px,
                                                        double py, int orderType, int couponid)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dcId", dcId + "");
        // Doubles are concatenated as Java text, so 116.4 becomes "116.4" but 0.0001 becomes
        // "1.0E-4". The server must accept that form.
        params.put("px", px + "");
        params.put("py", py + "");
        params.put("ordertype", orderType + "");
        params.put("couponid", couponid + "");
        Log.i("adiloglogloglog", "LoadAgentListByDistrict: " + params.toString());
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadAgentListByDistrict", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        Log.i("adiloglogloglog", "LoadAgentListByDistrict: " + json);
        // The reply is handed to JsonUtil.parseJsonList without the empty-reply check used
        // elsewhere in this class.
        return JsonUtil.parseJsonList(json, ShangjiaEntity.class);
    }

    /**
     * 获取所有服务
     *
     * @return
     * @throws Exception
     */
    public List<Fuwu1Entity> LoadOrderTypeList()
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // The same fixed "1" parameter is sent as in LoadDistrict.
        params.put("time", "1");
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadOrderTypeList", params);
        if (obj == null) {
            return null;
        }

        String json = obj.toString();
        Log.i("adiloglogloglog", "LoadOrderTypeList: " + json);
        return JsonUtil.parseJsonList(json, Fuwu1Entity.class);
    }

    /**
     * 获取本用户的意见反馈列表
     *
     * @param cusId     用户ID
     * @param pageSize  页大小
     * @param pageIndex 指定页
     * @return
     * @throws Exception
     */
    public FkEntity LoadCustomerSuggestionList(int cusId, int pageSize,
                                               int pageIndex) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cusId", String.valueOf(cusId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadCustomerSuggestionList", params);
        if (obj == null) {
            return null;
        }

        String json = obj.toString();
        Log.i("adiloglogloglog", "SearchAgentValuation: " + json);
        // The same two-pass parse as LoadDistrict: a nonzero errcode returns null.
        BaseBean baseBean = JsonUtil.parseJson(json, BaseBean.class);
        if (baseBean.errcode == 0) {
            return JsonUtil.parseJson(json, FkEntity.class);
        }

        return null;
    }

    /**
     * 获取商品评价列表
     *
     * @param invId          商品Id
     * @param pageSize       每页大小
     * @param pageIndex      当前页
     * @param needTotalCount 是否需要总记录数
     * @return
     * @throws Exception
     */
    public List<EvaluationEntity> SearchGoodsEvaluation(int invId, int pageSize,
                                                        int pageIndex, boolean needTotalCount) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("invId", String.valueOf(invId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("needTotalCount", String.valueOf(needTotalCount));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "SearchGoodsEvaluation", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        // The same two-part reply as SearchAgentValuation: the JSON page, then the total count.
        List<String> stringList = XMLString2ArrayList2(json);
        if (stringList == null || stringList.size() != 2) {
            return null;
        }

        json = stringList.get(0);
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }

        // The total count is copied onto every entity in the page.
        int totalCount = TypeConvert.ToInt(stringList.get(1));
        List<EvaluationEntity> modelList = new ArrayList<EvaluationEntity>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            EvaluationEntity model = new EvaluationEntity();

            model.setEvalid(objSub.getInt("id"));
            model.setEvaldate(getJsonString(objSub, "ddate"));
            model.setCusid(objSub.getInt("icusid"));
            model.setCusname(getJsonString(objSub, "ccusname"));
            model.setScore(objSub.getInt("iscore"));
            model.setEvaluation(getJsonString(objSub, "cevaluation"));
            model.setFeedbacktext(getJsonString(objSub, "cfeedbacktext"));
            model.setFeedbackdate(getJsonString(objSub, "cfeedbackdate"));
            // 用户图像
            model.setCimgfilename(getJsonString(objSub, "cimgfilename"));
            model.setTotalCount(totalCount);
            modelList.add(model);
        }

        return modelList;
    }

    //车型管理

    /**
     * 车系列表
     *
     * @param carBrandId      品牌id
     * @return
     * @throws Exception
     */
    public List<String> LoadCarBrandModuleList(int carBrandId)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // The brand id goes out under the key "carbid". The next two methods use the same key.
        params.put("carbid", String.valueOf(carBrandId));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadCarBrandModuleList", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        Log.i("adiloglogloglog22", "LoadCarBrandModuleList: " + json);
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }

        List<String> list = new ArrayList<String>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            // Only the cmodelname of each element is kept, in reply order. Duplicates are not
            // removed.
            list.add(getJsonString(objSub, "cmodelname"));
        }
        return list;
    }

    /**
     * @param carBrandId      品牌id
     * @param moduleName       车系名
     * @return
     * @throws Exception
     */
    public List<String> LoadCarBrandTypeSeriesList(int carBrandId,
                                                   String moduleName)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("carbid", String.valueOf(carBrandId));
        // moduleName is passed as given, including null.
        params.put("modulename", moduleName);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadCarBrandTypeSeriesList", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }

        List<String> list = new ArrayList<String>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            // Only the ctypeseries of each element is kept, in reply order.
            list.add(getJsonString(objSub, "ctypeseries"));
        }
        return list;
    }

    /**
     * @param carBrandId      品牌id
     * @param moduleName       车系名
     * @param typeSeries       车型名
     * @return
     * @throws Exception
     */
    public List<CarStyleEntity> LoadCarBrandStyleList(int carBrandId,
                                                      String moduleName, String typeSeries)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("carbid", String.valueOf(carBrandId));
        params.put("modulename", moduleName);
        params.put("typeseries", typeSeries);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadCarBrandStyleList", params);
        if (obj == null) {
            return null;
        }
        String json = obj.toString();
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }
        List<CarStyleEntity> list = new ArrayList<CarStyleEntity>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            CarStyleEntity model = new CarStyleEntity();

            // icarsid is required. A missing key throws.
            model.setCarsid(objSub.getInt("icarsid"));
            model.setCarsname(getJsonString(objSub, "ccarsname"));
            list.add(model);
        }
        return list;
    }

    //我的车辆管理

    /**
     * 车辆列表
     *
     * @param cusId         登录用户ID
     * @return
     * @throws Exception
     */
    public ArrayList<MyCarEntity> LoadMyCarList(int cusId) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cusId", String.valueOf(cusId));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "LoadMyCarList", params);
        if (obj == null) {
            return null;
        }

        String json = obj.toString();
        // The full reply is logged at error level on every call.
        Log.e("LoadMyCarList", "LoadMyCarList:" + json);
        if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
            return null;
        }

        ArrayList<MyCarEntity> carList = new ArrayList<MyCarEntity>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject objSub = jsonArray.getJSONObject(i);
            MyCarEntity car = new MyCarEntity();

            // Every field is read with a throwing getter, so a single missing or mistyped key
            // fails the whole list.
            car.setId(objSub.getInt("id"));
            car.setIcarsid(objSub.getInt("icarsid"));
            car.setIcarbid(objSub.getInt("icarbid"));
            car.setImileage(objSub.getInt("imileage"));
            car.setDbuydate(objSub.getString("dbuydate"));
            car.setPlate(objSub.getString("ccarplate"));
            car.setColor(objSub.getString("ccarcolor"));
            car.setCarbname(objSub.getString("ccarbname"));
            car.setModelname(objSub.getString("cmodelname"));
            car.setTypeseries(objSub.getString("ctypeseries"));
            car.setImage(objSub.getString("ccarimgfilename"));
            // bselected is read twice: as a boolean for Selected, and as its text form for
            // Bselected at the end.
            car.setSelected(objSub.getBoolean("bselected"));
            car.setDinsurancedate(objSub.getString("dinsurancedate"));
            // dbuyprice goes through getInt, so a fractional price is truncated.
            car.setDbuyprice(objSub.getInt("dbuyprice"));
            car.setIhadpeccancy(objSub.getInt("ihadpeccancy"));
            car.setIinsurancesettlement(objSub.getInt("iinsurancesettlement"));
            car.setDwashingdate(objSub.getString("dwashingdate"));
            car.setDmaintaindate(objSub.getString("dmaintaindate"));
            car.setImaintainmileage(objSub.getInt("imaintainmileage"));
            car.setDtyredate(objSub.getString("dtyredate"));
            car.setItyremileage(objSub.getInt("ityremileage"));
            car.setDinsuredate(objSub.getString("dinsuredate"));
            car.setIinsurerid(objSub.getInt("iinsurerid"));
            car.setDcheckdate(objSub.getString("dcheckdate"));
            car.setBselected(objSub.getString("bselected"));

            carList.add(car);
        }

        return carList;
    }

    /**
     * 添加车辆
     */
    public String addMyCar(int cusId, int carsId, int iMileage,
                           String buyDate, String carPlate, String carColor, String carImgFileName,
                           String imageL,String images
    ) throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cusId", cusId);
        params.put("carsId", carsId);
        params.put("mileage", iMileage);
        params.put("buydate", buyDate);
        params.put("carplate", carPlate);
        params.put("carcolor", carColor);
        params.put("carimgfilename", carImgFileName);
        params.put("imagel", imageL);
        params.put("images",images);
        // The reply is returned trimmed. A null reply gives "", which callers cannot tell apart
        // from an empty reply.
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "AddMyCar", params);
        if (obj == null) {
            return "";
        }
        return obj.toString().trim();
    }

    /**
     * 编辑
     */
    public void modifyMyCar(int carId, int carsId,
                            int iMileage, String buyDate, String carPlate, String carColor,
                            String imageL,String images, String carImgFileName) throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("carId", carId);
        params.put("carsId", carsId);
        params.put("mileage", iMileage);
        params.put("buydate", buyDate);
        params.put("carplate", carPlate);
        params.put("carcolor", carColor);
        params.put("imagel", imageL);
        params.put("images", images);
        params.put("carimgfilename",carImgFileName);
        // The reply is ignored. A failure shows up only as an exception from getRespondData.
        service.getRespondData("CarCoolJsonService.asmx",
                "ModifyMyCar", params);

    }

    /**
     * 删除
     */
    public void deleteMyCar(int carId) throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("carId", carId);
        // The reply is ignored, as in modifyMyCar.
        service.getRespondData("CarCoolJsonService.asmx",
                "DeleteMyCar", params);
    }

    /**
     * 设置默认车辆
     */
    public String UpdateMyDefaultCar(long cusId, int carId) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // cusId is a long here, while the other methods take an int.
        params.put("cusId", String.valueOf(cusId));
        params.put("carId", String.valueOf(carId));
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "UpdateMyDefaultCar", params);
        if (obj == null) {
            return "";
        }
        // A null reply gives "". Otherwise the trimmed reply text is returned.
        return obj.toString().trim();
    }

    /**
     * 加载表中的照片
     *
     * @param jObject JSON数据
     * @return
     * @throws Exception
     */
    public TableImageEntity LoadTableImageInfo(JSONObject jObject)
            throws Exception {
        TableImageEntity model = new TableImageEntity();
        model.setSourceid(getJsonString(jObject, "csourceid"));
        model.setTblname(getJsonString(jObject, "ctblname"));
        model.setExtname(getJsonString(jObject, "cextname"));
        model.setImage(TypeConvert.Base642Bitmap(getJsonString(jObject,
                "pimage")));

        return model;
    }

    /**
     * 检测邮箱
     *
     * @param email 邮箱
     * @return
     * @throws Exception
     */
    public boolean checkEmail(String email) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "CheckEmail", params);

        // The reply goes to TypeConvert.toBool without the null check that CheckAgentIsCollected
        // and checkUserPhone apply first.
        return TypeConvert.toBool(obj);
    }

    /**
     * 检测是否存在
     *
     * @param cusName         用户名
     * @return
     * @throws Exception
     */
    public boolean existsCusName(String cusName)
            throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cusName", cusName);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "ExistsCusName", params);

        // As in checkEmail, the reply goes to toBool without a null check.
        return TypeConvert.toBool(obj);
    }

    /**
     * 添加一个用户
     *
     * @param cusName    用户名
     * @param password   密码
     * @param cusType    用户类型
     * @param email      邮箱
     * @param mobilePhone 手机号码
     * @param dcId        业务区域Id
     * @param machineId   设备ID
     * @return
     * @throws Exception
     */
    public int createNewUser(String cusName, String password, int cusType,
                             String email, String mobilePhone, int dcId, String machineId)
            throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cusName", cusName);
        params.put("password", password);
        // cusType and dcId are converted to text even though this map accepts Object values.
        params.put("cusType", String.valueOf(cusType));
        params.put("email", email);
        params.put("mobilePhone", mobilePhone);
        params.put("dcId", String.valueOf(dcId));
        params.put("machineId", machineId);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "CreateNewCustomer", params);
        if (obj == null) {
            // A null reply gives 0. Otherwise the reply text is converted with TypeConvert.ToInt.
            return 0;
        }
        return TypeConvert.ToInt(obj.toString());
    }

    /**
     * 修改一个用户
     *
     * @param cusId       用户Id
     * @param email       邮箱
     * @param mobilePhone 手机号码
     * @param dcId        业务区域Id
     * @throws Exception
     */
    public void editUser(int cusId,final String email,String mobilePhone, int dcId)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cusId", String.valueOf(cusId));
        params.put("mobilePhone",mobilePhone);
        params.put("email", email);
        params.put("dcId", String.valueOf(dcId));
        // The reply is ignored. Only an exception signals failure.
        service.getRespondData("CarCoolJsonService.asmx", "EditCustomer",
                params);
    }


    /**
     * 号码已存在
     *
     * @param cusId       用户Id
     * @param mobilePhone 手机号码
     * @return
     * @throws Exception
     */
    public boolean checkUserPhone(int cusId,String mobilePhone)
            throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cusId", String.valueOf(cusId));
        params.put("mobilePhone",mobilePhone);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "ExistCustomerPhone", params);
        // A null reply counts as the number not existing.
        if (obj == null) {
            return false;
        }
        return TypeConvert.toBool(obj);
    }

    /**
     * 用户使用用户名和密码登录
     *
     * @param cusName 用户名
     * @param password 密码
     * @return
     * @throws Exception
     */
    public String userLogin(String cusName,
                            String password) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cusName", cusName);
        // The device id comes from Global.DeviceId, not from a parameter, unlike createNewUser and
        // CustomerLoginByPhone.
        params.put("machineId", Global.DeviceId);
        params.put("password", password);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "CustomerLogin", params);
        if (obj == null) {
            // A null reply returns a fixed "server under maintenance" message. Callers receive it
            // in the same String as a real server reply.
            return "服务器正在维护中...";
        }

        return obj.toString();

    }

    /**
     * 手机验证码登录
     *
     * @param mobilePhone 手机号码
     * @param validateCode 验证码
     * @param dcId         业务区域Id
     * @param machineId   设备ID
     * @return
     * @throws Exception
     */
    public String CustomerLoginByPhone(String mobilePhone,
                            String validateCode, int dcId, String machineId) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // The String.valueOf overload chosen here sends a null phone number or code as the text
        // "null".
        params.put("mobilePhone",  String.valueOf(mobilePhone));
        params.put("validateCode",  String.valueOf(validateCode));
        params.put("dcId",  String.valueOf(dcId));
        params.put("machineId", machineId);
        Object obj = service.getRespondData("CarCoolJsonService.asmx",
                "CustomerLoginByPhone", params);
        if (obj == null) {
            // The same fixed maintenance message as userLogin is returned for a null reply.
            return "服务器正在维护中...";
        }

        return obj.toString();
    }

	/**
	 * 用户手机登陆接口
	 */
	public String CustomerLoginByPhone2(String PMobilePhone, String pValidateCode, int pDcId, String MachineId,String pShareCode) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("mobilePhone", String.valueOf(PMobilePhone));
		hmProperty.put("validateCode", String.valueOf(pValidateCode));
		hmProperty.put("dcId", String.valueOf(pDcId));
		hmProperty.put("machineId", MachineId);
		hmProperty.put("shareCode", pShareCode);
		
		// A null reply returns the maintenance message text instead of throwing, so callers
		// receive a string in every case.
		Object result = service.getRespondData("CarCoolJsonService.asmx", "CustomerLoginByPhone", hmProperty);

		if(result == null){
			return "服务器正在维护中...";
		}else{
			return result.toString();
		}
	}
	
	/**
	 * 手机自动登陆接口
	 */
	public String CustomerAutoLoginByPhone(String PMobilePhone,String MachineId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("mobilePhone", String.valueOf(PMobilePhone));
		hmProperty.put("machineId", MachineId);
	
		// As with phone login, a null reply becomes the maintenance message text.
		Object result = service.getRespondData("CarCoolJsonService.asmx", "CustomerAutoLoginByPhone", hmProperty);

		if(result == null){
			return "服务器正在维护中...";
		}else{
			return result.toString();
		}
	}
	  //积分转入得分类查询
	   public Tab1Bean LoadIntegralInvClass() throws Exception {
			          
	        HashMap<String,String> hmProperty = new HashMap<String, String>();
			Object result = service.getRespondData("CarCoolJsonService.asmx","LoadIntegralInvClass",hmProperty);
			if(result == null){
				return null;
			}
			String json=result.toString();
			Log.i("adiloglogloglog", "LoadIntegralInvClass: "+json);
			// The reply is parsed twice: first as BaseBean to read errcode, then as the full type,
			// and only errcode 0 yields a result.
			BaseBean bb= JsonUtil.parseJson(json,BaseBean.class);
			// Any nonzero errcode returns null, the same as no reply, so callers cannot tell a
			// server error from a lost connection.
			if(bb.errcode==0){
				  Tab1Bean user = JsonUtil.parseJson(json,Tab1Bean.class);
				return user;
			}
			return null;
	   }
	   
	   
	   //积分转入得列表查询
	   public Jifen1Bean LoadIntegralInvList(int cusId, int invClassId, int pTime) throws Exception {
		          
	        HashMap<String,String> hmProperty = new HashMap<String, String>();

	    	hmProperty.put("cusId", String.valueOf(cusId));
			hmProperty.put("invClassId", String.valueOf(invClassId));
			hmProperty.put("time", "1");
			Object result = service.getRespondData("CarCoolJsonService.asmx","LoadIntegralInvList",hmProperty);
			if(result == null){
				return null;
			}
			String json=result.toString();
			Log.i("adiloglogloglog", "hmProperty: "+hmProperty);
			Log.i("adiloglogloglog", "LoadIntegralInvList: "+json);
			// A nonzero errcode returns null, as does a null reply.
			BaseBean bb=JsonUtil.parseJson(json,BaseBean.class);
			if(bb.errcode==0){
				
				Jifen1Bean user = JsonUtil.parseJson(json,Jifen1Bean.class);
				return user;
			}
			return null;
	   }
	   //查客户分享
	   public Info1Bean LoadCustomerShareInfo(int cusId) throws Exception {
		          
	        HashMap<String,String> hmProperty = new HashMap<String, String>();
	    	hmProperty.put("cusId", String.valueOf(cusId));
	        Object result = service.getRespondData("CarCoolJsonService.asmx","LoadCustomerShareInfo",hmProperty);
	        if(result == null){
				return null;
			}
	        String json=result.toString();
			Log.i("adiloglogloglog", "LoadCustomerShareInfo: "+hmProperty);
			Log.i("adiloglogloglog", "LoadCustomerShareInfo: "+json);
			// Only errcode 0 produces an Info1Bean.
			BaseBean bb=JsonUtil.parseJson(json,BaseBean.class);
			if(bb.errcode==0){
				
				Info1Bean user = JsonUtil.parseJson(json,Info1Bean.class);
				return user;
			}
			return null;
	}
	   //查询积分操作记录
	   public JifenlistBean SearchIntegralOpRecord(int cusId,int page,int psize) throws Exception {
		          
	        HashMap<String,String> hmProperty = new HashMap<String, String>();
	    	hmProperty.put("cusId", String.valueOf(cusId));
	    	hmProperty.put("pageSize", String.valueOf(psize));
	    	// Sort order is always 0 for this query.
	    	hmProperty.put("sortBy", "0");
	    	hmProperty.put("pageIndex", String.valueOf(page));
	        Object result = service.getRespondData("CarCoolJsonService.asmx","SearchIntegralOpRecord",hmProperty);
	        if(result == null){
				return null;
			}
	        String json=result.toString();
			Log.i("adiloglogloglog", "SearchIntegralOpRecord: "+hmProperty);
			Log.i("adiloglogloglog", "SearchIntegralOpRecord: "+json);
			// Only errcode 0 produces a JifenlistBean; any other code returns null.
			BaseBean bb=JsonUtil.parseJson(json,BaseBean.class);
			if(bb.errcode==0){
				
				JifenlistBean user = JsonUtil.parseJson(json,JifenlistBean.class);
				return user;
			}
			return null;
	}

	/**
	 * 验证用户密码
	 */
	public boolean verifyUser(int pCusId, String pPassword) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("password", pPassword);
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "VerifyCustomer", hmProperty);

		if(result == null){
			return false;
		}else{
			// The reply text is converted to a boolean; a null reply counts as failed
			// verification.
			return TypeConvert.toBool(result.toString());
		}
	}
	/**
	 * 用户密码是否已配
	 */
	public boolean CheckCustomerHadPassword(int pCusId) throws Exception{
		// cusId is sent as an Integer here, not as a String
		HashMap hmProperty = new HashMap();
		// The raw map allows the Integer to be passed straight to the service.
		hmProperty.put("cusId", pCusId);
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "CheckCustomerHadPassword", hmProperty);

		if(result == null){
			return false;
		}else{
			String strReturn = result.toString();
			// An empty reply or the literal "anyType{}" marks a missing SOAP value, so both count
			// as false before any conversion is tried.
			if(strReturn.length()==0 || strReturn.equalsIgnoreCase("anyType{}"))return false;
			return TypeConvert.toBool(result.toString());
		}
	}
	/**
	 * 用户忘记密码
	 */
	public boolean ChangePasswordByPhone(String pPhone,String pNewPass) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("phone", pPhone);
		hmProperty.put("newPassword", pNewPass);
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "ChangePasswordByPhone", hmProperty);

		if(result == null){
			return false;
		}else{
			return TypeConvert.toBool(result.toString());
		}
	}

	/**
	 * 修改密码
	 */
	public boolean ChangePassword(int pCusId, String pNewPass) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("newPassword", pNewPass);
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "ChangePassword", hmProperty);

		if(result == null){
			return false;
		}else{
			return TypeConvert.toBool(result.toString());
		}
	}
	
	public void bindUser(int pCusId,String deviceMark) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String,String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("machineID", deviceMark);
		// The reply is ignored; failures surface only as exceptions.
		service.getRespondData("CarCoolJsonService.asmx", "BindCustomer", hmProperty);
		return ;
	}
	/**
	 * 忘记密码发送邮件
	 */
	
	public boolean sendForgetpasswordEmail(String email) throws Exception{
		
		HashMap<String, String> hmProperty=new HashMap<String, String>();
		hmProperty.put("email", email);
		
		Object result=service.getRespondData("CarCoolJsonService.asmx", "ForgetPasswrodByEmail", hmProperty);
		if(result==null)
			return false;
		// The raw result object is converted, not its string form as in the other boolean calls.
		return TypeConvert.toBool(result);
		
	}
	//手机忘记密码验证码
	public String sendForgetpasswordByPhone(String phone) throws Exception {
			
			HashMap<String, String> hmProperty=new HashMap<String, String>();
			hmProperty.put("mobilePhone", phone);
			
			Object result=service.getRespondData("CarCoolJsonService.asmx", "ForgetPasswrodByPhone", hmProperty);
			if(result==null)
				return "";
			return result.toString();
			
		}
	/**
	 * 加载用户信息
	 */
	public UserEntity loadUserInfo(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "LoadCustomerInfo", hmProperty);

		if(result == null)return null;
		String json=result.toString();
		// The reply is a JSON array and only its first element is read; an empty array returns
		// null.
		JSONArray jarray=new JSONArray(json);
		UserEntity user=null;
		if(jarray.length()>0){
			JSONObject jobj=jarray.getJSONObject(0);
			user=new UserEntity();
			// The user id comes from the argument, not from the reply.
			user.setUserId(pCusId);
			user.setUserName(getJsonString(jobj, "ccusname"));
			user.setUserPhone(getJsonString(jobj, "ccusmobile"));
			user.setUserEmail(getJsonString(jobj, "ccusemail"));
			user.setItype(jobj.getInt("itype"));
			user.setIdaywash(jobj.getInt("idaywash"));
			
			// The status and date fields are read only when dcusenddate is present, so users
			// without it keep their default values.
			if(jobj.has("dcusenddate")){
				user.setStatus(getJsonString(jobj, "cstatus"));
				user.setEndDate(TypeConvert.toDate(getJsonString(jobj, "dcusenddate")));
				user.setDisciplineEndDate(TypeConvert.toDate(getJsonString(jobj, "ddisciplineenddate")));
				user.setUserLogintime(TypeConvert.toDate(getJsonString(jobj, "dlastlogin")));
			}
		}
		return user;
		
		
	}     
	
	/**
	 * 用户校验
	 */
	public int CheckCustomerGrant(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));

		Object result = service.getRespondData("CarCoolJsonService.asmx", "CheckCustomerGrant", hmProperty);

		// A null reply yields 0, the same as a denied grant.
		if(result == null) return 0;
		String resultactual = result.toString();
		// Unlike the other checks, any reply that merely contains "anyType{}" is also treated as
		// no grant, so partial null markers yield 0 rather than a parse attempt.
		if(resultactual.length()==0 || resultactual.equalsIgnoreCase("anyType{}")  || resultactual.indexOf("anyType{}")!=-1) return 0;
		
		return TypeConvert.ToInt(resultactual);
	}
	/**
	 * 清除模拟试卷历史
	 */
	public void ClearSimulationPaperHistory(int pCusId) throws Exception{
		// cusId is sent as an Integer here, not as a String
		HashMap hmProperty = new HashMap();
		hmProperty.put("cusId", pCusId);
		// The reply is ignored.
		service.getRespondData("CarCoolJsonService.asmx", "ClearSimulationPaperHistory", hmProperty);
		return ;
	}
	/**
	 * 获取用户余额
	 */
	public List<Double> GetCustomerBalance(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));

		Object result = service.getRespondData("CarCoolJsonService.asmx", "GetCustomerBalance", hmProperty);

		if(result == null) return null;
		List<String> lst = XMLString2ArrayList2(result.toString());
		// The reply must split into exactly two items, balance first and score second; any other
		// count returns null rather than a partial list.
		if(lst.size() != 2)return null;
		Double dcusbalance=TypeConvert.toDouble(lst.get(0));
		Double dcusscore=TypeConvert.toDouble(lst.get(1));
		List<Double> lstBackup=new ArrayList<Double>();
		lstBackup.add(dcusbalance);
		lstBackup.add(dcusscore);
		return lstBackup;
	}
	
	/**
	 * 用户登陆，返回登陆ID
	 */
	
	public List<Integer> CustomerLoginOn(int pCusId, String pMachineId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("machineId", pMachineId);
		
		// This call passes an explicit 10000 timeout, while the fire-and-forget calls below pass
		// 5000.
		Object result = service.getRespondData("CarCoolJsonService.asmx", "CustomerLoginOn", hmProperty, 10000);

		if(result == null){
			return null;
		}else{
			// Exactly two items are expected, the login id followed by the company id, and the
			// returned list keeps that order.
			List<String> lst = this.XMLString2ArrayList2(result.toString());
			if(lst.size() != 2)return null;
			int loginid=TypeConvert.ToInt(lst.get(0));
			int companyid=TypeConvert.ToInt(lst.get(1));
			List<Integer> lstBackup=new ArrayList<Integer>();
			lstBackup.add(loginid);
			lstBackup.add(companyid);
			return lstBackup;
		}
	}
	
	/**
	 * 用户登出
	 */
	
	public void CustomerLoginOff(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		
		// Logout waits at most 5000 and ignores the reply.
		service.getRespondData("CarCoolJsonService.asmx", "CustomerLoginOff", hmProperty, 5000);
	}
	
	/**
	 * 检查用户是否在线
	 */
	
	public boolean CheckCustomerOnline(int pCusLoginId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("loginId", String.valueOf(pCusLoginId));
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "CheckCustomerOnline", hmProperty);

		// The second argument supplies the fallback, so a null or unreadable reply counts as
		// online.
		return TypeConvert.toBool(result, true);
	}
	
	/**
	 * 客户状态备注
	 */
	
	public String GetCustomerStatuMemo(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "GetCustomerStatuMemo", hmProperty);
		
		if(result == null)return null;
		String strReturn = result.toString();
		// Null from the service stays null, while an empty or "anyType{}" reply becomes an empty
		// string, so callers can tell no reply from an empty memo.
		if(strReturn.length()==0 || strReturn.equalsIgnoreCase("anyType{}"))return "";
		return strReturn;
	}
	
	/**
	 * 获取用户备注
	 */
	public String GetCustomerMemo(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));

		Object result = service.getRespondData("CarCoolJsonService.asmx", "GetCustomerMemo", hmProperty);

		if(result == null) return null;
		String strMemo=result.toString();
		// Null here means no reply, and an empty string means the memo itself is empty.
		if(strMemo.length()==0 || strMemo.equalsIgnoreCase("anyType{}")) return "";
		return strMemo;
	}
	
	/**
	 * 获取下 条客户端消息
	 */
	
	public MessageEntity GetNextPhoneMessage(int pCurrentMessageId, int pAppId, int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("curMsgId", String.valueOf(pCurrentMessageId));
		hmProperty.put("courseId", String.valueOf(pAppId));
		hmProperty.put("userId", String.valueOf(pCusId));
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "GetNextPhoneMessage", hmProperty);
		if(result == null)return null;
		
		String json=result.toString();
		// An empty or "anyType{}" reply means there is no next message.
		if(json.length()==0 || json.equalsIgnoreCase("anyType{}")) return null;
		JSONArray jarray=new JSONArray(json);
		MessageEntity message=null;
		// Only the first array element is used; an empty array returns null.
		if(jarray.length()>0){
			JSONObject jobj=jarray.getJSONObject(0);
			message=new MessageEntity();
			message.setMsgid(jobj.getInt("imsgid"));
			message.setMsgtitle(jobj.getString("cmsgtitle"));
		}
		return message;
	}
	
	/**
	 * 加载消息详细
	 */
	public MessageEntity LoadPhoneMessageInfo(int msgid) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("msgId", String.valueOf(msgid));
		
		Object result=service.getRespondData("CarCoolJsonService.asmx", "LoadPhoneMessageInfo", hmProperty);
		if(result==null) return null;
		String json=result.toString();
		if(json.length()==0 || json.equalsIgnoreCase("anyType{}")) return null;
		JSONArray jarray=new JSONArray(json);
		MessageEntity message=null;
		if(jarray.length()>0){
			JSONObject jobj=jarray.getJSONObject(0);
			message=new MessageEntity();
			// The message id is taken from the argument, not from the reply.
			message.setMsgid(msgid);
			message.setMsgtitle(jobj.getString("cmsgtitle"));
			message.setMsgurl(jobj.getString("cmsgurl"));
			message.setType(jobj.getString("ctype"));
		}
		return message;
	}
	
	/**
	 * 收藏
	 */
	
	public void collectAgent(int pCusId, int pAgentId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("agentId", String.valueOf(pAgentId));
		
		// The reply is ignored; the 5000 timeout bounds the wait.
		service.getRespondData("CarCoolJsonService.asmx", "CollectAgent", hmProperty, 5000);
	}
	
	/**
	 * 取消收藏
	 */
	
	public void cancelCollectAgent(int pCusId, int pAgentId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("agentId", String.valueOf(pAgentId));
		
		// The reply is ignored; the 5000 timeout bounds the wait.
		service.getRespondData("CarCoolJsonService.asmx", "CancelCollectAgent", hmProperty, 5000);
	}
	
	/**
	 * 用户提交回馈
	 */
	
	public void AddCustomerSuggestion(int icusId,String cquestion,String cphone) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(icusId));
		hmProperty.put("question", cquestion);
		hmProperty.put("phone", cphone);
		
		// The suggestion is sent without reading any reply.
		service.getRespondData("CarCoolJsonService.asmx", "AddCustomerSuggestion", hmProperty, 5000);
	}
	
	public List<SaleOrderInfoEntity> LoadMyOrderList(int pCusId, OrderStatusEnum pOrderStatus, OrderTypeEnum pOrderType, int pPageSize, int pPageIndex) throws Exception{
		// Sort 0 and coordinates 0.0 are sent as fixed values, and -1 is passed as the operation
		// status filter.
		return LoadMyOrderList(pCusId, pOrderStatus, -1, pOrderType, 0, 0.0, 0.0, pPageSize, pPageIndex);
	}
	
	public List<SaleOrderInfoEntity> LoadMyOrderList(int pCusId, int pOrderStatus, int pOpStatus, int pOrderType, int pSortBy, 
			double px, double py, int pPageSize, int pPageIndex) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("orderStatus", String.valueOf(pOrderStatus));
		hmProperty.put("opStatus", String.valueOf(pOpStatus));
		hmProperty.put("orderType", String.valueOf(pOrderType));
		hmProperty.put("sortBy", String.valueOf(pSortBy));
		hmProperty.put("px", String.valueOf(px));
		hmProperty.put("py", String.valueOf(py));
		hmProperty.put("pageSize", String.valueOf(pPageSize));
		hmProperty.put("pageIndex", String.valueOf(pPageIndex));

		Object result = service.getRespondData("CarCoolJsonService.asmx", "LoadMyOrderList", hmProperty);
		
		if(result == null)return null;
		String json=result.toString();

		// An empty or "anyType{}" reply returns null, while an empty JSON array returns an empty
		// list.
		if(json.length()==0 || json.equalsIgnoreCase("anyType{}"))return null;
		List<SaleOrderInfoEntity> lst=new ArrayList<SaleOrderInfoEntity>();
		JSONArray jarray=new JSONArray(json);
		for(int i=0;i<jarray.length();i++){
			JSONObject jobj=jarray.getJSONObject(i);

			SaleOrderInfoEntity order=new SaleOrderInfoEntity();
			order.setOrderid(jobj.getInt("iorderid"));
			order.setPayorderid(jobj.getInt("ipayorderid"));
			order.setAgentid(jobj.getInt("iagentid"));
			order.setAgentname(getJsonString(jobj, "cagentfullname"));
			order.setCreatedate(getJsonString(jobj, "ddate"));
			order.setStatus(getJsonString(jobj, "cstatus"));
			order.setStatusName(getJsonString(jobj, "cstatusname"));
			// Every field read with getInt, getDouble or getString must be present in each row;
			// one missing key throws JSONException and discards the whole list.
			order.setOpstatus(jobj.getInt("iopstatus"));
			order.setOrdertype(OrderTypeEnum.getAgentTypeEnum(jobj.getInt("iordertype")));
			order.setPayorderid(jobj.getInt("ipayorderid"));
			int evalFlag=jobj.getInt("ievalflag");
			// The status index depends on both the status text and the evaluation flag, so the
			// status must be set before this line.
			order.setStatusindex(this.GetOrderStatusIndex(order.getStatus(),evalFlag));
			order.setTotalsum(jobj.getDouble("dtotalsum"));
			order.setPaysum(jobj.getDouble("dsum"));
			order.setDetailmemo(getJsonString(jobj, "cdetailmemo"));
			order.setImagefilename(getJsonString(jobj, "cimgfilename"));
			order.setCarplate(jobj.getString("ccarplate"));
			//增加是否允许操作
			order.setIallowop(jobj.getInt("iallowop"));
			//增加地址
			order.setAddress(jobj.getString("caddress"));
			order.setDplantime(jobj.getString("dplantime"));
			lst.add(order);
		}
		
		return lst;
	}
	
	/**
	 * 加载APP广告图
	 */
	public List<AppADEntity> LoadAppPhotoADList(String pType,int pCompany) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("type", String.valueOf(pType));
		hmProperty.put("dcId", String.valueOf(pCompany));
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "LoadAppPhotoADList", hmProperty);

		if(result == null)return null;
		String json=result.toString();
		// An empty or "anyType{}" reply returns null rather than an empty list.
		if(json.length()==0 || json.equalsIgnoreCase("anyType{}"))return null;
		List<AppADEntity> lst=new ArrayList<AppADEntity>();
		Log.i("adiloglogloglog123", "type: "+pType);
		Log.i("adiloglogloglog123", "dcId: "+pCompany);
		Log.i("adiloglogloglog123", "LoadAppPhotoADList: "+json);
		JSONArray jarray=new JSONArray(json);
		for(int i=0;i<jarray.length();i++){
			JSONObject jobj=jarray.getJSONObject(i);

			AppADEntity ad=new AppADEntity();
			ad.setIpaid(jobj.getInt("ipaid"));
			ad.setCpatitle(jobj.getString("cpatitle"));
			ad.setCimgfilename(jobj.getString("cimgfilename"));
			ad.setCurl(jobj.getString("curl"));
			ad.setCpamemo(jobj.getString("cpamemo"));
			// The image URL is optional; a missing key is logged and skipped, so the ad is still
			// added with the other fields filled.
			try {
				ad.setCimgurl(jobj.getString("cimgurl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			lst.add(ad);
		}
		
		return lst;
	}
	
	/**
	 * 查询广告点URL，有结果时返回空字符串，无结果时返回null
	 */
	public String GetURLOfAppPhotoAD(int paid) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
			hmProperty.put("paId", String.valueOf(paid));
		
			Object result = service.getRespondData("CarCoolJsonService.asmx", "GetURLOfAppPhotoAD", hmProperty);

			if(result == null)return null;
			String json=result.toString();
			// Only the presence of a value matters here, so the reply body itself is never
			// returned.
			if(json.length()==0 || json.equalsIgnoreCase("anyType{}"))return null;
			return "";
	}

	/**
	 * 获取个人订单列表,分页
	 * 
	 * @param cusId:客户id
	 * @param orderStatus:订单状态枚举
	 * @param opStatus:操作状态
	 * @param orderType:订单类型
	 * @param sortBy:排序方式
	 * @param px:经度
	 * @param py:纬度
	 * @param pageSize:
	 * @param pageIndex:
	 * @return
	 */
	public List<SaleOrderInfoEntity> LoadMyOrderList(int cusId,
													 OrderStatusEnum orderStatus, int opStatus, OrderTypeEnum orderType, int sortBy,
													 double px, double py, int pageSize,
													 int pageIndex) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cusId", String.valueOf(cusId));
		// The enum is sent as its getIndex() value, not its name. A null orderStatus or orderType
		// throws NullPointerException before the request is sent.
		params.put("orderStatus", String.valueOf(orderStatus.getIndex()));
		params.put("opStatus", String.valueOf(opStatus));
		params.put("orderType", String.valueOf(orderType.getIndex()));
		params.put("sortBy", String.valueOf(sortBy));
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageIndex", String.valueOf(pageIndex));
		Object respondStr = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyOrderList", params);
		// A null response means no data came back from the call. This method returns null rather
		// than an empty list, so callers must handle both null and an empty list.
		if (respondStr == null)
			return null;
		String respondText = respondStr.toString();
		Log.i("adiloglogloglog", "LoadMyOrderList: " + respondText);
		// The SOAP layer can return the literal "anyType{}" for an empty or nil result. It is
		// treated the same as an empty string, so the caller gets null instead of a parse error.
		if (respondText.length() == 0
				|| respondText.equalsIgnoreCase("anyType{}"))
			return null;

		List<SaleOrderInfoEntity> list = new ArrayList<SaleOrderInfoEntity>();
		SaleOrderInfoEntity entity;
		// The response must be a JSON array. Any other shape throws JSONException out of this
		// method. One bad element aborts the whole page rather than being skipped.
		JSONArray jsonArray = new JSONArray(respondText);
		JSONObject obj;
		for (int i = 0; i < jsonArray.length(); i++) {
			obj = jsonArray.getJSONObject(i);
			entity = new SaleOrderInfoEntity();
			entity.setOrderid(obj.getInt("iorderid"));
			entity.setPayorderid(obj.getInt("ipayorderid"));
			entity.setAgentid(obj.getInt("iagentid"));
			entity.setAgentname(this.getJsonString(obj, "cagentfullname"));
			entity.setCreatedate(this.getJsonString(obj, "ddate"));
			entity.setStatus(this.getJsonString(obj, "cstatus"));
			entity.setStatusName(this.getJsonString(obj, "cstatusname"));
			entity.setOpstatus(obj.getInt("iopstatus"));
			entity.setOrdertype(OrderTypeEnum.getAgentTypeEnum(obj.getInt("iordertype")));
			entity.setPayorderid(obj.getInt("ipayorderid"));
			int ievalflag = obj.getInt("ievalflag");
			// Depends on the status being set just above, because GetOrderStatusIndex reads it
			// back from the entity.
			entity.setStatusindex(GetOrderStatusIndex(entity.getStatus(), ievalflag));
			entity.setTotalsum(obj.getDouble("dtotalsum"));
			entity.setPaysum(obj.getDouble("dsum"));
			entity.setDetailmemo(this.getJsonString(obj, "cdetailmemo"));
			entity.setImagefilename(this.getJsonString(obj, "cimgfilename"));
			entity.setCarplate(obj.getString("ccarplate"));
			entity.setIallowop(obj.getInt("iallowop"));
			entity.setAddress(obj.getString("caddress"));
			entity.setCfun0(obj.getString("cfun0"));
			entity.setCfun1(obj.getString("cfun1"));
			entity.setCqrcode(obj.getString("cqrcode"));
			entity.setDfactsum(obj.getDouble("dfactsum"));
			entity.setCfulldetail(obj.getString("cfulldetail"));
			entity.setCservicephone(obj.getString("cservicephone"));
			// 订单类型
			try {
				entity.setCordertypename(obj.getString("cordertypename"));
				entity.setCordertypeimgurl(obj.getString("cordertypeimgurl"));
				entity.setCprimarydetail(obj.getString("cprimarydetail"));
			} catch (JSONException e) {

				e.printStackTrace();
			}
			list.add(entity);
		}

		return list;
	}



	/**
	 * 预估停车场订单
	 *
	 * @param cusId :客户id
	 * @param px    :经度
	 * @param py    :纬度
	 * @return
	 */
	public String AddOrder_Parkinglot_Estimate(int cusId, double px, double py,String carplate,int agentId,String ip,String mac,String maker) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		// String.valueOf turns a null argument into the text "null", so the server receives "null"
		// rather than an empty value. The same applies to ip, mac and maker.
		params.put("carplate", String.valueOf(carplate));
		params.put("agentId", String.valueOf(agentId));
		params.put("ip", String.valueOf(ip));
		params.put("mac", String.valueOf(mac));
		params.put("maker", String.valueOf(maker));
		Object respondStr = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_Parkinglot_Estimate", params);
		if (respondStr == null)
			return null;
		String respondText = respondStr.toString();
		if (respondText.length() == 0
				|| respondText.equalsIgnoreCase("anyType{}"))
			return null;

		String cnorders = "";
		// 校验返回内容是否为JSON数组
		new JSONArray(respondText);

		return cnorders;
	}

	/**
	 * Parses a JSON object with errcode, errmsg and data. All three keys are required; a missing
	 * one throws JSONException. Null or an empty response returns null.
	 */
	public InfoReturnEntity GetPrivatePhoneNumber(long orderId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		Object respondStr = service.getRespondData("CarCoolJsonService.asmx",
				"GetPrivatePhoneNumber", params);
		if (respondStr == null)
			return null;
		String respondText = respondStr.toString();
		if (respondText.length() == 0
				|| respondText.equalsIgnoreCase("anyType{}"))
			return null;

		InfoReturnEntity info = null;
		info = new InfoReturnEntity();
		JSONObject jsonObject = new JSONObject(respondText.toString());

		info.setErrcode(jsonObject.getInt("errcode"));
		info.setErrmsg(jsonObject.getString("errmsg"));
		info.setData(jsonObject.getString("data"));

		return info;
	}

	/**
	 * Same response format and rules as GetPrivatePhoneNumber, but the lookup is by customer and
	 * agent instead of by order.
	 */
	public InfoReturnEntity GetPrivatePhoneNumberByCus(int cusId,int agentId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		Object respondStr = service.getRespondData("CarCoolJsonService.asmx",
				"GetPrivatePhoneNumberByCus", params);
		if (respondStr == null)
			return null;
		String respondText = respondStr.toString();
		if (respondText.length() == 0
				|| respondText.equalsIgnoreCase("anyType{}"))
			return null;

		InfoReturnEntity info = null;
		info = new InfoReturnEntity();
		JSONObject jsonObject = new JSONObject(respondText.toString());

		info.setErrcode(jsonObject.getInt("errcode"));
		info.setErrmsg(jsonObject.getString("errmsg"));
		info.setData(jsonObject.getString("data"));

		return info;
	}

	/**
	 * 获取个人订单明细
	 * 
	 * @param orderId
	 * @return
	 */
	public SaleOrderInfoEntity LoadMyOrderInfo(long orderId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		Object respondStr = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyOrderInfo", params);
		if (respondStr == null)
			return null;
		String respondText = respondStr.toString();
		Log.i("afadfasdfsfd", "LoadMyOrderInfo: " + respondText);
		if (respondText.length() == 0
				|| respondText.equalsIgnoreCase("anyType{}"))
			return null;

		SaleOrderInfoEntity entity;
		JSONArray jsonArray = new JSONArray(respondText);
		JSONObject jsonObject;
		// Only the first element of the array is used. An empty array gives null, the same as an
		// empty response.
		if (jsonArray.length() > 0) {
			jsonObject = jsonArray.getJSONObject(0);
			entity = new SaleOrderInfoEntity();
			entity.setOrderid(jsonObject.getInt("iorderid"));
			entity.setOrdertype(OrderTypeEnum.getAgentTypeEnum(jsonObject.getInt("iordertype")));
			entity.setPayorderid(jsonObject.getInt("ipayorderid"));
			entity.setAgentid(jsonObject.getInt("iagentid"));
			entity.setDpaylasttime(jsonObject.getString("dpaylasttime"));//支付剩余时间
			entity.setAgentname(this.getJsonString(jsonObject, "cagentfullname"));
			entity.setCreatedate(this.getJsonString(jsonObject, "ddate"));
			entity.setStatus(this.getJsonString(jsonObject, "cstatus"));
			entity.setCaskfor(this.getJsonString(jsonObject,"caskfor"));
			entity.setStatusName(this.getJsonString(jsonObject, "cstatusname"));
			entity.setOpstatus(jsonObject.getInt("iopstatus"));
			// In the detail response the evaluation flag is optional. When it is absent, the
			// status index is left unset instead of being derived.
			if (jsonObject.has("ievalflag")) {
				int ievalflag = jsonObject.getInt("ievalflag");
				entity.setStatusindex(GetOrderStatusIndex(entity.getStatus(),
						ievalflag));
			}
			entity.setCpartner(jsonObject.getString("cpartner"));
			entity.setPaydate(this.getJsonString(jsonObject, "dpaydate"));
			entity.setFinishdate(this.getJsonString(jsonObject, "dfinishdate"));
			entity.setClosedate(this.getJsonString(jsonObject, "dclosedate"));
			entity.setClosereason(this.getJsonString(jsonObject, "cclosereason"));
			entity.setTotalsum(jsonObject.getDouble("dtotalsum"));
			entity.setPaysum(jsonObject.getDouble("dsum"));
			entity.setDissum(jsonObject.getDouble("ddissum"));
			entity.setCarinfo(this.getJsonString(jsonObject, "ccarinfo"));
			entity.setImagefilename(this.getJsonString(jsonObject, "cimgfilename"));
			entity.setCarplate(jsonObject.getString("ccarplate")); // 设置车牌
			entity.setDestimatedtime(jsonObject.getString("destimatedtime"));
			entity.setDplanfinishdate(jsonObject.getString("dplanfinishdate"));
			entity.setUsphone(jsonObject.getString("ccusphone"));
			entity.setPerson(jsonObject.getString("cperson"));
			entity.setAddress(jsonObject.getString("caddress"));
			entity.setAddress1(jsonObject.getString("caddress1"));
			entity.setIallowop(jsonObject.getInt("iallowop"));
			entity.setDtotalqty(jsonObject.getDouble("dtotalqty"));
			entity.setCordername(jsonObject.getString("cordername"));
			entity.setCordercode(jsonObject.getString("cordercode"));
			entity.setIwaitcount(jsonObject.getString("iwaitcount"));
			entity.setCqrcode(jsonObject.getString("cqrcode"));
			entity.setCbanktype(jsonObject.getString("cbanktype"));

			// ballowdrop 和 cmemo 可能不返回
			if (jsonObject.has("ballowdrop")) {
				entity.setBallowdrop(jsonObject.getString("ballowdrop"));
			}
			if (jsonObject.has("cmemo")) {
				entity.setCmemo(jsonObject.getString("cmemo"));
			}
			entity.setIcouponid(jsonObject.getInt("icouponid"));
			// Coordinates come from "ipx" and "ipy" but are read as doubles. This keeps fractional
			// degrees even though the names suggest integers.
			entity.setPx(jsonObject.getDouble("ipx"));
			entity.setPy(jsonObject.getDouble("ipy"));
			entity.setcDetailmemo(jsonObject.getString("cdetailmemo"));
			entity.setBonlyallowofflinepay(jsonObject.getString("bonlyallowofflinepay"));
			entity.setCofflinepayhint(jsonObject.getString("cofflinepayhint"));
			entity.setBallowpay_balance(jsonObject.getString("ballowpay_balance"));
			entity.setDplantime(jsonObject.getString("dplantime"));
			// The key "dsum" fills both the pay sum and dsum, so the two fields always hold the
			// same value.
			entity.setDsum(jsonObject.getDouble("dsum"));
			entity.setDfactsum(jsonObject.getDouble("dfactsum"));
			entity.setDpresum(jsonObject.getDouble("dpresum"));
			entity.setCworktime(jsonObject.getString("cworktime"));
			// The server may send this flag as "TRUE" or "true". Both map to true, and anything
			// else, such as "True" or "1", maps to false. A missing key throws JSONException.
			if(jsonObject.getString("bneedfinish").equals("TRUE")){
				entity.setBneedfinish(true);
			}else if(jsonObject.getString("bneedfinish").equals("true")){
				entity.setBneedfinish(true);
			}else{
				entity.setBneedfinish(false);
			}

			// Optional key; when it is absent the coupon payment keeps the entity's default value.
			if(jsonObject.has("dcouponpay")) {
				entity.setDcouponpay(jsonObject.getDouble("dcouponpay"));
			}

			if(jsonObject.has("bservicegoods")) {
				entity.setBservicegoods(jsonObject.getString("bservicegoods"));
			}

			entity.setCfun0(jsonObject.getString("cfun0"));
			entity.setCfun1(jsonObject.getString("cfun1"));
			entity.setCpaywarningurl(jsonObject.getString("cpaywarningurl"));

			// The key is optional. When it is missing the field is set to "" rather than null, so
			// the UI can show it without a null check. The cfinishmemo block below follows the
			// same rule.
			if(jsonObject.has("csendbackcartime")){
				entity.setCsendbackcartime(jsonObject.getString("csendbackcartime"));
			}else{
				entity.setCsendbackcartime("");
			}

			if(jsonObject.has("cfinishmemo")){
				entity.setCfinishmemo(jsonObject.getString("cfinishmemo"));
			}else{
				entity.setCfinishmemo("");
			}
		} else
			return null;

		return entity;
	}

	/**
	 * 获取个人订单明细
	 *
	 * @param orderId
	 * @return
	 */
	public SaleOrderInfoEntity LoadMyOrderInfoForFinance(long orderId)
			throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		Object respondStr = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyOrderInfo", params);
		if (respondStr == null)
			return null;
		String respondText = respondStr.toString();
		if (respondText.length() == 0
				|| respondText.equalsIgnoreCase("anyType{}"))
			return null;

		SaleOrderInfoEntity entity = null;
		JSONArray jsonArray = new JSONArray(respondText);
		JSONObject jsonObject;
		if (jsonArray.length() > 0) {
			jsonObject = jsonArray.getJSONObject(0);
			entity = new SaleOrderInfoEntity();
			entity.setOrderid(jsonObject.getInt("iorderid"));
			entity.setOrdertype(OrderTypeEnum.getAgentTypeEnum(jsonObject.getInt("iordertype")));
			entity.setPayorderid(jsonObject.getInt("ipayorderid"));
			entity.setAgentid(jsonObject.getInt("iagentid"));
			entity.setAgentname(this.getJsonString(jsonObject, "cagentfullname"));
			entity.setCreatedate(this.getJsonString(jsonObject, "ddate"));
			entity.setStatus(this.getJsonString(jsonObject, "cstatus"));
			entity.setStatusName(this.getJsonString(jsonObject, "cstatusname"));
			entity.setOpstatus(jsonObject.getInt("iopstatus"));
			int ievalflag = jsonObject.getInt("ievalflag");
			entity.setStatusindex(GetOrderStatusIndex(entity.getStatus(), ievalflag));
			entity.setPaydate(this.getJsonString(jsonObject, "dpaydate"));
			entity.setFinishdate(this.getJsonString(jsonObject, "dfinishdate"));
			entity.setClosedate(this.getJsonString(jsonObject, "dclosedate"));
			entity.setClosereason(this.getJsonString(jsonObject, "cclosereason"));
			entity.setTotalsum(jsonObject.getDouble("dtotalsum"));
			entity.setPaysum(jsonObject.getDouble("dsum"));
			entity.setDissum(jsonObject.getDouble("ddissum"));
			entity.setCarinfo(this.getJsonString(jsonObject, "ccarinfo"));
			entity.setImagefilename(this.getJsonString(jsonObject, "cimgfilename"));
			entity.setCarplate(jsonObject.getString("ccarplate")); // 设置车牌
			entity.setCarplate(jsonObject.getString("ccarplate")); // 设置车牌
			entity.setDestimatedtime(jsonObject.getString("destimatedtime"));
			entity.setDplanfinishdate(jsonObject.getString("dplanfinishdate"));
			entity.setUsphone(jsonObject.getString("ccusphone"));
			entity.setPerson(jsonObject.getString("cperson"));
			entity.setAddress(jsonObject.getString("caddress"));
			entity.setAddress1(jsonObject.getString("caddress1"));
			entity.setIallowop(jsonObject.getInt("iallowop"));
			entity.setDtotalqty(jsonObject.getDouble("dtotalqty"));

			// ballowdrop 和 cmemo 可能不返回
			if (jsonObject.has("ballowdrop")) {
				entity.setBallowdrop(jsonObject.getString("ballowdrop"));
			}
			if (jsonObject.has("cmemo")) {
				entity.setCmemo(jsonObject.getString("cmemo"));
			}

			entity.setPx(jsonObject.getDouble("ipx"));
			entity.setPy(jsonObject.getDouble("ipy"));
		} else
			return null;

		return entity;
	}

	/** 获取个人当前订单ID */
	public String GetMyCurrentOrderId(int cusId, int orderType) throws Exception {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("orderType", String.valueOf(orderType));
		Object respondStr = service.getRespondData("CarCoolJsonService.asmx",
				"GetMyCurrentOrderId", params);
		if (respondStr == null)
			return null;
		if (respondStr.toString().length() == 0
				|| respondStr.toString().equalsIgnoreCase("anyType{}"))
			return null;

		return respondStr.toString();
	}

	/**
	 * 根据订单状态名称和评价标记返回订单状态
	 */
	public OrderStatusEnum GetOrderStatusIndex(String status, int ievalflag) {
		// Maps the server's status text, plus the evaluation flag for finished orders, onto
		// OrderStatusEnum. Any text not listed, including an unknown status, falls through to
		// Close, so a new server status shows as closed rather than throwing. A null status throws
		// NullPointerException here.
		if (status.equals("待付款"))
			return OrderStatusEnum.New;
		else if (status.equals("已付款"))
			return OrderStatusEnum.Pay;
		else if (status.equals("已完成")) {
			// Only a finished order is split by the flag: 1 gives Evaluate and any other value
			// gives Finish. For the other statuses the flag is ignored.
			if (ievalflag == 1)
				return OrderStatusEnum.Evaluate;
			else
				return OrderStatusEnum.Finish;
		} else if (status.equals("已关闭"))
			return OrderStatusEnum.Close;
		else
			return OrderStatusEnum.Close;
	}

	/** 同意加修*/
	public String OrderOP_AgreeRepair(long orderId,int cusId) throws Exception{

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		params.put("cusId", String.valueOf(cusId));
		Object respondStr = service.getRespondData("CarCoolJsonService.asmx", "OrderOP_AgreeRepair", params);
		if (respondStr == null) return null;
		// Unlike the loaders, an empty or "anyType{}" result returns "" here, while a null
		// response still returns null. Callers can use this to tell no reply apart from an empty
		// reply.
		if (respondStr.toString().length() == 0
				|| respondStr.toString().equalsIgnoreCase("anyType{}"))
			return "";
		return respondStr.toString();
	}

	/**
	 * 获取订单详情
	 * 
	 * @param orderId
	 *            :订单ID
	 * @return
	 */
	public List<SaleOrderDetailInfoEntity> LoadMyOrderDetail(long orderId)
			throws Exception {
		Log.i("adiloglogloglog", "LoadMyOrderDetail1: " + orderId);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyOrderDetail", params);
		if (obj == null)
			return null;
		String respondText = obj.toString();
		Log.i("adiloglogloglog", "LoadMyOrderDetail: " + respondText);
		if (respondText.length() == 0
				|| respondText.equalsIgnoreCase("anyType{}"))
			return null;

		List<SaleOrderDetailInfoEntity> list = new ArrayList<SaleOrderDetailInfoEntity>();
		SaleOrderDetailInfoEntity entity;
		JSONArray jsonArray = new JSONArray(respondText);
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);
			entity = new SaleOrderDetailInfoEntity();
			entity.setServiceitem(this.getJsonString(jsonObject, "cserviceitem"));
			entity.setInvid(jsonObject.getInt("iinvid"));
			entity.setUnit(this.getJsonString(jsonObject, "cunit"));
			entity.setNum(jsonObject.getDouble("dnum"));
			entity.setPrice(jsonObject.getDouble("dprice"));
			entity.setSum(jsonObject.getDouble("dsum"));
			entity.setMemo(this.getJsonString(jsonObject, "cmemo"));
			// isubid, csuggest and cmemo1 are optional per detail line. When absent, the entity
			// keeps its default values.
			if (jsonObject.has("isubid")) {
				entity.setIsubid(jsonObject.getInt("isubid"));
			}
			if (jsonObject.has("csuggest")) {
				entity.setCsuggest(jsonObject.getString("csuggest"));
			}
			if (jsonObject.has("cmemo1")) {
				entity.setCmemo1(jsonObject.getString("cmemo1"));
			}
			list.add(entity);
		}

		return list;
	}

	/**
	 * 获取订单日志
	 * 
	 * @param orderId
	 *            :订单ID
	 * @return
	 */
	public List<OrderLogEntity> LoadMyOrderOPLog(long orderId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", String.valueOf(orderId));
		Object respondStr = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyOrderOPLog", params);
		if (respondStr == null)
			return null;
		String respondText = respondStr.toString();
		Log.i("adiloglogloglog", "LoadMyOrderOPLog: " + respondText);
		if (respondText.length() == 0
				|| respondText.equalsIgnoreCase("anyType{}"))
			return null;

		List<OrderLogEntity> list = new ArrayList<OrderLogEntity>();
		OrderLogEntity entity;
		JSONArray jsonArray = new JSONArray(respondText);
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);
			entity = new OrderLogEntity();
			entity.setCopstyle(this.getJsonString(jsonObject, "copstyle"));
			entity.setDdate(this.getJsonString(jsonObject, "ddate"));
			entity.setCmemo(this.getJsonString(jsonObject, "cmemo"));
			list.add(entity);
		}

		return list;
	}

	/**
	 * 获取红包结算比例
	 * 
	 * @param agentId
	 *            :商家ID
	 * @return
	 * @throws Exception
	 */
	public double GetRedpayRate(int agentId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("agentId", String.valueOf(agentId));
		Object respondStr = service.getRespondData("CarCoolJsonService.asmx",
				"GetRedpayRate", params);
		// A missing or empty response gives a rate of 0, so a failed lookup looks the same as a
		// zero rate.
		if (respondStr == null)
			return 0;
		String respondText = respondStr.toString();
		if (respondText.length() == 0
				|| respondText.equalsIgnoreCase("anyType{}"))
			return 0;

		return TypeConvert.toDouble(respondText);
	}

	/**
	 * 获取优惠券列表
	 * @param cusId 客户id
	 * @param agentType 商家类型
	 * @param status 优惠券状态
	 * @return
	 * @throws Exception
	 */
	public List<CouponEntity> LoadMyCouponList(int cusId,AgentTypeEnum agentType,int status) throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cusId", String.valueOf(cusId));
		// The server expects the key "agentype", spelled this way. Changing the spelling would
		// stop the agent type from reaching the server.
		params.put("agentype", String.valueOf(agentType.getIndex()));
		params.put("status", String.valueOf(status));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyCouponList", params);
		if (obj == null)
			return null;
		String respondText = obj.toString();
		if (respondText.length() == 0
				|| respondText.equalsIgnoreCase("anyType{}"))
			return null;

		List<CouponEntity> list = new ArrayList<CouponEntity>();
		CouponEntity entity;
		JSONArray jsonArray = new JSONArray(respondText);
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);
			entity = new CouponEntity();
			entity.setCouponid(jsonObject.getInt("icouponid"));
			entity.setCouponname(this.getJsonString(jsonObject, "ccouponname"));
			entity.setSum(jsonObject.getDouble("dsum"));
			entity.setValiddate(this.getJsonString(jsonObject, "dvaliddate"));
			// getBoolean accepts a JSON boolean or the strings "true"/"false" in any case. Any
			// other value throws and stops the whole list.
			entity.setLimitone(jsonObject.getBoolean("blimitone"));
			entity.setAllowoversum(jsonObject.getBoolean("ballowoversum"));
			entity.setCstatus(this.getJsonString(jsonObject, "cstatus"));//优惠券状态
			list.add(entity);
		}

		return list;
	}

	/**
	 * Returns null when there is no reply or it is empty, or else a list with one entry per array
	 * element. A missing field throws JSONException, not a null entry.
	 */
	public List<CouponEntity> LoadMyCouponListForOrder(int cusid, int agentid,
			int agentType, double maxPaySum, int expId) throws Exception {
		List<CouponEntity> list = null;
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("cusId", String.valueOf(cusid));
		map.put("agentId", String.valueOf(agentid));
		map.put("agentype", String.valueOf(agentType));
		map.put("maxPaySum", String.valueOf(maxPaySum));
		map.put("expId", String.valueOf(expId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyCouponListForOrder", map);
		if (obj == null)
			return null;
		String jsonString = obj.toString();
		// "anyType{}" is what an empty SOAP result turns into as text; it is treated like an empty
		// reply here and in every method below.
		if (jsonString.length() == 0 || jsonString.equalsIgnoreCase("anyType{}"))
			return null;
		list = new ArrayList<CouponEntity>();
		Log.i("adiloglogloglog", "LoadMyCouponListForOrder: " + jsonString);
		// Logs only the text after the first 200 characters, as a second line next to the full log
		// above.
		if (jsonString.length() > 200) {
			Log.i("adiloglogloglog",
					"LoadMyCouponListForOrder: " + jsonString.substring(200));
		}
		// 字符串json格式转换成json对象
		JSONArray jsonArray = new JSONArray(jsonString);
		Log.i("adiloglogloglog", "LoadMyCouponListForOrder: size"
				+ jsonArray.length());
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			CouponEntity coupon = new CouponEntity();
			coupon.setCouponid(json.getInt("icouponid"));
			coupon.setCouponname(getJsonString(json, "ccouponname"));
			coupon.setSum(json.getDouble("dsum"));
			coupon.setValiddate(getJsonString(json, "dvaliddate"));
			// itype, igrantcount and the two boolean keys must be present with those types, or the
			// whole list fails to parse.
			coupon.setItype(json.getInt("itype"));
			// The grant count is stored as text, so the int is joined to "" to make it a string.
			coupon.setIgrantcount(json.getInt("igrantcount") + "");
			coupon.setLimitone(json.getBoolean("blimitone"));
			coupon.setAllowoversum(json.getBoolean("ballowoversum"));
			coupon.setDstartdate(json.getString("dstartdate"));
			coupon.setBsalebyqrcode(json.getString("bsalebyqrcode"));
			coupon.setCusememo(json.getString("cusememo"));
			list.add(coupon);
		}
		return list;
	}

	/**
	 * 获取订单的优惠券
	 * @param cusid
	 * @param agentid
	 * @param agentType
	 * @param maxPaySum
	 * @param expId
	 * @return
	 * @throws Exception
	 */
	public List<CouponEntity2> LoadMyCouponListForOrder2(int cusid, int agentid,
			int agentType, double maxPaySum, int expId) throws Exception {
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("cusId", String.valueOf(cusid));
		map.put("agentId", String.valueOf(agentid));
		map.put("agentype", String.valueOf(agentType));
		map.put("maxPaySum", String.valueOf(maxPaySum));
		map.put("expId", String.valueOf(expId));
		Log.i("adiloglogloglog123", "LoadMyCouponListForOrder2: " + map.toString());
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyCouponListForOrder", map);
		if (obj == null)
			return null;
		String jsonString = obj.toString();
		if (jsonString.length() == 0 || jsonString.equalsIgnoreCase("anyType{}"))
			return null;
		Log.i("adiloglogloglog123", "LoadMyCouponListForOrder: " + jsonString);
		// fastjson maps the array straight onto CouponEntity2 by field name, so the server's field
		// names and that entity's properties must agree; the same remote method is called as in
		// LoadMyCouponListForOrder.
		List<CouponEntity2> result = JSON.parseArray(jsonString, CouponEntity2.class);
		return result;
	}
	
	public int LoadMyCouponCountForOrder(int cusid, int agentid, int agentType,
			double maxPaySum, String expId) throws Exception {
		// -1 means there was no usable reply, so callers can tell that apart from a real count of
		// 0.
		int couponCount = -1;
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("cusId", String.valueOf(cusid));
		map.put("agentId", String.valueOf(agentid));
		map.put("agentype", String.valueOf(agentType));
		map.put("maxPaySum", String.valueOf(maxPaySum));
		// expId is sent only when non-empty, while the list methods above always send it as a
		// number.
		if (!TextUtils.isEmpty(expId))
			map.put("expId", expId);
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyCouponCountForOrder", map);
		if (obj == null)
			return -1;
		String jsonString = obj.toString();
		if (jsonString.length() == 0 || jsonString.equalsIgnoreCase("anyType{}"))
			return -1;
		// Parses the whole reply text as the count; the result for text that is not a number
		// depends on TypeConvert.ToInt.
		couponCount = TypeConvert.ToInt(obj.toString());
		return couponCount;
	}


	/**
	 * 获取卡券信息
	 * 
	 * @param couponOrderId
	 * @return
	 * @throws Exception
	 */
	public InfoReturnEntity LoadCardInfo(long couponOrderId) throws Exception {
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("couponOrderId", String.valueOf(couponOrderId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadCardInfo", map);
		if (obj == null)
			return null;
		String infoReturnStr = obj.toString();
		if (infoReturnStr.length() == 0
				|| infoReturnStr.equalsIgnoreCase("anyType{}"))
			return null;
		InfoReturnEntity infoReturn = new InfoReturnEntity();
		// The reply must be a JSON object with errcode, errmsg and data; if any key is missing,
		// getInt or getString throws.
		JSONObject json = new JSONObject(infoReturnStr.toString());
		infoReturn.setErrcode(json.getInt("errcode"));
		infoReturn.setErrmsg(json.getString("errmsg"));
		infoReturn.setData(json.getString("data"));
		return infoReturn;
	}

	/**
	 * 获取券详情
	 * 
	 * @param couponId
	 * @return
	 * @throws Exception
	 */
	public CouponInfoEntity LoadCouponInfo(long couponId) throws Exception {
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("couponId", String.valueOf(couponId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadCouponInfo", map);
		if (obj == null)
			return null;
		String infoReturnStr = obj.toString();
		Log.i("adiloglogloglog", "LoadCouponInfo: " + infoReturnStr);
		if (infoReturnStr.length() == 0
				|| infoReturnStr.equalsIgnoreCase("anyType{}"))
			return null;
		CouponInfoEntity infoReturn = new CouponInfoEntity();
		JSONArray jsonArray = new JSONArray(infoReturnStr);
		// Only the first element is read, and an empty "[]" throws here, unlike LoadOrderImage,
		// which checks the length first.
		JSONObject json = jsonArray.getJSONObject(0);
		infoReturn.setIcouponid(json.getInt("icouponid"));
		infoReturn.setBallowuse(json.getString("ballowuse"));
		infoReturn.setCstatus(json.getString("cstatus"));
		infoReturn.setIagenttype(json.getInt("iagenttype"));
		infoReturn.setCagenttype(json.getString("cagenttype"));
		infoReturn.setCqrcode(json.getString("cqrcode"));
		infoReturn.setCservicephone(json.getString("cservicephone"));
		infoReturn.setDvaliddate(json.getString("dvaliddate"));
		infoReturn.setCcarplate(json.getString("ccarplate"));
		infoReturn.setCcouponname(json.getString("ccouponname"));
		infoReturn.setCsubtitle(json.getString("csubtitle"));
		infoReturn.setCgranttitle(json.getString("cgranttitle"));
		infoReturn.setCphone(json.getString("cphone"));
		// 可选字段
		if (json.has("clinkurl"))
			infoReturn.setClinkurl(json.getString("clinkurl"));
		if (json.has("clinkimg"))
			infoReturn.setClinkimg(json.getString("clinkimg"));
		if (json.has("cusememo"))
			infoReturn.setCusememo(json.getString("cusememo"));
		infoReturn.setBallowshare(json.getString("ballowshare"));
		infoReturn.setCcardimg(json.getString("ccardimg"));
		infoReturn.setCserviceimg(json.getString("cserviceimg"));
		infoReturn.setCdescriptionurl(json.getString("cdescriptionurl"));
		return infoReturn;
	}

	/**
	 * 获取卡券兑换项目
	 * @param couponId
	 * @return
	 * @throws Exception 
	 */
	public InfoReturnEntity LoadExchangeCouponList(long couponId)
			throws Exception {
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("couponId", String.valueOf(couponId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadExchangeCouponList", map);
		if (obj == null)
			return null;
		String infoReturnStr = obj.toString();
		if (infoReturnStr.length() == 0
				|| infoReturnStr.equalsIgnoreCase("anyType{}"))
			return null;
		InfoReturnEntity infoReturn = new InfoReturnEntity();
		JSONObject json = new JSONObject(infoReturnStr.toString());
		infoReturn.setErrcode(json.getInt("errcode"));
		infoReturn.setErrmsg(json.getString("errmsg"));
		infoReturn.setData(json.getString("data"));
		return infoReturn;
	}

	/**
	 * 兑换券
	 * 
	 * @param cusId
	 * @param oldcouponId
	 * @param newCouponOrderId
	 * @param ip
	 * @param mac
	 * @return
	 * @throws Exception
	 */
	public InfoReturnEntity AddOrder_ExchangeCoupon(int cusId,
			long oldcouponId, long newCouponOrderId, String ip, String mac)
			throws Exception {
		// 创建参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("cusId", String.valueOf(cusId));
		map.put("oldcouponId", String.valueOf(oldcouponId));
		map.put("newCouponOrderId", String.valueOf(newCouponOrderId));
		// A null ip or mac is sent as the text "null".
		map.put("ip", String.valueOf(ip));
		map.put("mac", String.valueOf(mac));
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_ExchangeCoupon", map);
		if (obj == null)
			return null;
		String infoReturnStr = obj.toString();
		if (infoReturnStr.length() == 0
				|| infoReturnStr.equalsIgnoreCase("anyType{}"))
			return null;
		InfoReturnEntity infoReturn = new InfoReturnEntity();
		// 转化成实体
		JSONObject json = new JSONObject(infoReturnStr.toString());
		infoReturn.setErrcode(json.getInt("errcode"));
		infoReturn.setErrmsg(json.getString("errmsg"));
		infoReturn.setData(json.getString("data"));
		return infoReturn;
	}

	public long CreateCustomerRechargeOrder(int cusid, double rechargeSum)
			throws Exception {
		// 创建参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("cusId", String.valueOf(cusid));
		map.put("rechargeSum", String.valueOf(rechargeSum));
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"CreateCustomerRechargeOrder", map);
		if (obj == null)
			return 0;
		String ret = obj.toString();
		if (ret.length() == 0 || ret.equalsIgnoreCase("anyType{}"))
			return 0;
		// The reply is trimmed because surrounding whitespace makes Long.valueOf throw
		// NumberFormatException; non-numeric text also throws. 0 means no order was created.
		long ret1 = Long.valueOf(ret.trim());
		return ret1;
	}

	public long CreateCustomerGetCashOrder(int cusid, double getSum,
			String bankName, String bankAddress, String bankAccount)
			throws Exception {
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("cusId", String.valueOf(cusid));
		map.put("getSum", String.valueOf(getSum));
		// String.valueOf turns a null bank field into the text "null" instead of leaving it out.
		map.put("bankAddress", String.valueOf(bankAddress));
		map.put("bankName", String.valueOf(bankName));
		map.put("bankAccount", String.valueOf(bankAccount));
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"CreateCustomerGetCashOrder", map);
		if (obj == null)
			return 0;
		String ret = obj.toString();
		if (ret.length() == 0 || ret.equalsIgnoreCase("anyType{}"))
			return 0;
		// Same parsing as for the recharge order; 0 means no reply, and non-numeric text throws.
		long ret1 = Long.valueOf(ret.trim());
		return ret1;
	}

	public String InsertPayDetail(long payOrderId,
			List<PayDetailEntity> payDetails) throws Exception {
		// 转换保存支付方式字符串
		StringBuilder sb = new StringBuilder();
		// Builds payDetail as entries joined by "|", each "paytypeIndex,serialid,sum"; two
		// payments give e.g. "1,A01,50.0|2,B02,20.0". A separator or comma inside a serial id
		// would shift the fields, and an empty list sends an empty string.
		for (PayDetailEntity p : payDetails) {
			// The separator goes before every entry except the first, so the string never starts
			// or ends with "|".
			if (sb.length() > 0)
				sb.append("|");
			sb.append(p.getPaytype().getIndex());
			sb.append(",");
			sb.append(p.getSerialid());
			sb.append(",");
			sb.append(p.getSum());
		}
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("payOrderId", String.valueOf(payOrderId)); // 支付订单号
		map.put("payDetail", sb.toString());
		Log.i("adiloglogloglog666", "InsertPayDetail: " + sb.toString());
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"InsertPayDetail", map);
		// The maintenance message stands for both a null reply and "anyType{}". An empty string is
		// not caught here and comes back trimmed, so callers must not read "" as a failure.
		if (obj == null)
			return "服务器正在维护中...";
		String errMsg = obj.toString();
		if (errMsg.equalsIgnoreCase("anyType{}"))
			return "服务器正在维护中...";
		return errMsg.trim();
	}

	/**
	 * The finish flag is sent as "true" or "false".
	 */
	public String PayFor(long payOrderId, boolean finish) throws Exception {
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("payOrderId", String.valueOf(payOrderId)); // 支付订单号
		map.put("finish", String.valueOf(finish));
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "PayFor",
				map);
		Log.i("adiloglogloglog", "PayFor:~~ ");
		if (obj == null) {
			return "服务器正在维护中...";
		}
		String errMsg = obj.toString();
		Log.i("adiloglogloglog", "PayFor: " + errMsg);
		// As in InsertPayDetail, any reply other than "anyType{}" is returned trimmed for the
		// caller to read.
		if (errMsg.equalsIgnoreCase("anyType{}"))
			return "服务器正在维护中...";
		return errMsg.trim();
	}

	public boolean CheckAgentAllowPayByCitizenCard(int agentid, int ordertype)
			throws Exception {
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("agentid", String.valueOf(agentid));
		map.put("ordertype", String.valueOf(ordertype));
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"CheckAgentAllowPayByCitizenCard", map);
		if (obj == null)
			return false;
		String infoReturnStr = obj.toString();
		if (infoReturnStr.length() == 0
				|| infoReturnStr.equalsIgnoreCase("anyType{}"))
			return false;
		// The raw reply object is converted, not its string form; an empty reply gives false.
		boolean blResult = TypeConvert.toBool(obj);
		return blResult;
	}

	public String GetRepairServicePhone(int dcId) throws Exception {
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("dcId", String.valueOf(dcId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"GetRepairServicePhone", map);
		// 无有效返回时返回"11"
		if (obj == null)
			return "11";
		String jsonString = obj.toString();
		if (jsonString.length() == 0 || jsonString.equalsIgnoreCase("anyType{}"))
			return "11";
		return obj.toString();
	}

	/**
	 * 获取评价对象
	 * 
	 * @param orderId
	 * @return
	 * @throws Exception
	 */
	public EvaluationEntity LoadOrderEvaluation(long orderId) throws Exception {
		EvaluationEntity evaluation = null;
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", String.valueOf(orderId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadOrderEvaluation", map);
		if (obj == null)
			return null;
		String jsonString = obj.toString();
		if (jsonString.length() == 0 || jsonString.equalsIgnoreCase("anyType{}"))
			return null;
		// An empty array means there is no evaluation yet; it returns null before getJSONObject(0)
		// could throw.
		if (jsonString.equals("[]"))
			return null;
		// 字符串json格式转换成json对象
		JSONArray jsonArray = new JSONArray(jsonString);
		JSONObject json = jsonArray.getJSONObject(0);// 只获取一个
		evaluation = new EvaluationEntity();
		// optInt gives 0 when "id" is missing, while the other fields below throw.
		evaluation.setCusid(json.optInt("id"));
		evaluation.setEvaldate(json.getString("ddate"));
		evaluation.setScore(json.getInt("iscore"));
		evaluation.setEvaluation(json.getString("cevaluation"));
		// 追评内容
		if (json.has("feedbacktext"))
			evaluation.setFeedbacktext(json.getString("feedbacktext"));
		return evaluation;
	}

	/**
	 * 完成付款订单
	 * 
	 * @param payOrderId
	 * @return
	 * @throws Exception
	 */
	public String FinishPayOrder(long payOrderId) throws Exception {
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("payOrderId", String.valueOf(payOrderId)); // 支付订单号
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"FinishPayOrder", map);
		if (obj == null)
			return "服务器正在维护中...";
		String errMsg = obj.toString();
		if (errMsg.equalsIgnoreCase("anyType{}"))
			return "服务器正在维护中...";
		return errMsg.trim();
	}

	/**
	 * 支付单评价
	 * 
	 * @param payOrderId
	 * @param evalScore
	 * @param evaluation
	 * @return
	 * @throws Exception
	 */
	public String EvaluatePayOrder(long payOrderId, int evalScore,
			String evaluation) throws Exception {
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("payOrderId", String.valueOf(payOrderId)); // 支付订单号
		map.put("evalScore", String.valueOf(evalScore));
		// A null evaluation is put in the map as null, not as "null"; how it is sent depends on
		// SoapWebServiceUtil.
		map.put("evaluation", evaluation);
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"EvaluatePayOrder", map);
		if (obj == null)
			return "服务器正在维护中...";
		String errMsg = obj.toString();
		if (errMsg.equalsIgnoreCase("anyType{}"))
			return "服务器正在维护中...";
		return errMsg.trim();
	}

	public int InsertOrderImage(long orderId, String imgType,
			String imgFullFileName, String memo) throws Exception {
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", String.valueOf(orderId));
		map.put("imgType", imgType);
		map.put("imgFullFileName", imgFullFileName);
		map.put("memo", memo);
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"InsertOrderImage", map);
		// 0 means no reply. An empty or "anyType{}" reply is not filtered here and goes straight
		// to ToInt.
		if (obj == null)
			return 0;
		int errMsg = TypeConvert.ToInt(obj.toString());
		return errMsg;
	}

	/**
	 * 添加图片到服务器
	 * 
	 * @param orderId
	 * @param imgType
	 * @param imgFullFileName
	 * @param memo
	 * @param imageNormal
	 * @param imageSmall
	 * @return
	 * @throws Exception
	 */
	public int InsertOrderImage_WithImage(long orderId, String imgType,
			String imgFullFileName, String memo, String imageNormal,
			String imageSmall) throws Exception {
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", String.valueOf(orderId));
		map.put("imgType", imgType);
		map.put("imgFullFileName", imgFullFileName);
		map.put("memo", memo);
		map.put("imageNormal", imageNormal);
		map.put("imageSmall", imageSmall);
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"InsertOrderImage_WithImage", map);
		// Same result rules as InsertOrderImage; imageNormal and imageSmall are passed through as
		// given.
		if (obj == null)
			return 0;
		int errMsg = TypeConvert.ToInt(obj.toString());
		return errMsg;
	}

	/**
	 * 删除订单图片
	 * 
	 * @param orderId
	 * @param imgType
	 * @throws Exception
	 */
	public void DeleteOrderImage(long orderId, String imgType) throws Exception {
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", String.valueOf(orderId));
		map.put("imgType", imgType);
		// 调用方法
		service.getRespondData("CarCoolJsonService.asmx",
				"DeleteOrderImage", map);
	}

	/**
	 * 清除所有图片记录
	 * 
	 * @param orderId
	 * @throws Exception
	 */
	public void ClearOrderImage(long orderId) throws Exception {
		// 设定参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", String.valueOf(orderId));
		// 调用方法
		service.getRespondData("CarCoolJsonService.asmx",
				"ClearOrderImage", map);
	}

	/**
	 * 获取订单图片
	 * 
	 * @param orderId
	 * @param imgType
	 * @return
	 * @throws Exception
	 */
	public SaleOrderImageEntity LoadOrderImage(long orderId, String imgType)
			throws Exception {
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", String.valueOf(orderId));
		map.put("imgType", imgType);
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadOrderImage", map);
		if (obj == null)
			return null;
		String jsonString = obj.toString();
		if (jsonString.length() == 0 || jsonString.equalsIgnoreCase("anyType{}"))
			return null;
		// 字符串json格式转换成json对象
		JSONArray jsonArray = new JSONArray(jsonString);
		// A valid empty array returns null, not an entity with no values; only the first image is
		// returned.
		if (jsonArray.length() == 0)
			return null;
		JSONObject json = jsonArray.getJSONObject(0);
		SaleOrderImageEntity item = new SaleOrderImageEntity();
		item.setOrderid(json.getLong("iorderid"));
		item.setImgtype(getJsonString(json, "cimgtype"));
		item.setImgfilename(getJsonString(json, "cimgfilename"));
		item.setMemo(getJsonString(json, "cmemo"));
		return item;
	}

	/**
	 * 获取订单图片列表
	 * 
	 * @param orderId
	 * @return
	 * @throws Exception
	 */
	public List<SaleOrderImageEntity> LoadOrderImageList(long orderId)
			throws Exception {
		List<SaleOrderImageEntity> list = null;
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", String.valueOf(orderId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadOrderImageList", map);
		if (obj == null)
			return null;
		String jsonString = obj.toString();
		if (jsonString.length() == 0 || jsonString.equalsIgnoreCase("anyType{}"))
			return null;
		// 列表作准备
		list = new ArrayList<SaleOrderImageEntity>();
		// 字符串json格式转换成json对象
		JSONArray jsonArray = new JSONArray(jsonString);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			SaleOrderImageEntity item = new SaleOrderImageEntity();
			item.setOrderid(json.getLong("iorderid"));
			item.setImgtype(getJsonString(json, "cimgtype"));
			item.setImgfilename(getJsonString(json, "cimgfilename"));
			item.setMemo(getJsonString(json, "cmemo"));
			list.add(item);
		}
		return list;
	}

	/**
	 * 添加投保人
	 * 
	 * @param cusId
	 * @param person
	 * @param sex
	 * @param phone
	 * @param idno
	 * @return
	 * @throws Exception
	 */
	public int AddCustomerRecognizee(int cusId, String person, String sex,
			String phone, String idno) throws Exception {
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("cusId", String.valueOf(cusId));
		map.put("person", person);
		map.put("sex", sex);
		map.put("phone", phone);
		map.put("idno", idno);
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddCustomerRecognizee", map);
		if (obj == null)
			return 0;
		int errMsg = TypeConvert.ToInt(obj.toString());
		return errMsg;
	}

	/**
	 * 删除车主关联人
	 * 
	 * @param recId
	 * @return
	 * @throws Exception
	 */
	public String DeleteCustomerRecognizee(int recId) throws Exception {
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("recId", String.valueOf(recId));
		// 调用方法
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"DeleteCustomerRecognizee", map);
		// Returns the raw reply without the "anyType{}" check, so that text can reach the caller.
		if (obj == null)
			return null;
		String errMsg = obj.toString();
		return errMsg;
	}

	/**
	 * 修改车主关联人
	 * 
	 * @param recId
	 * @param cusId
	 * @param person
	 * @param sex
	 * @param phone
	 * @param idno
	 * @throws Exception
	 */
	public void EditCustomerRecognizee(int recId, int cusId, String person,
			String sex, String phone, String idno) throws Exception {
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("recId", String.valueOf(recId));
		map.put("cusId", String.valueOf(cusId));
		map.put("person", person);
		map.put("sex", sex);
		map.put("phone", phone);
		map.put("idno", idno);
		// The reply is discarded; this method reports no result.
		service.getRespondData("CarCoolJsonService.asmx",
				"EditCustomerRecognizee", map);
	}

	public List<InsurancePersonEntity> LoadCustomerRecognizeeList(int cusId)
			throws Exception {
		List<InsurancePersonEntity> list = null;
		// 参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("cusId", String.valueOf(cusId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadCustomerRecognizeeList", map);
		if (obj == null)
			return null;
		String jsonString = obj.toString();
		if (jsonString.length() == 0 || jsonString.equalsIgnoreCase("anyType{}"))
			return null;
		// 列表作准备
		list = new ArrayList<InsurancePersonEntity>();
		// 字符串json格式转换成json对象
		JSONArray jsonArray = new JSONArray(jsonString);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			InsurancePersonEntity item = new InsurancePersonEntity();
			// Every element must carry a numeric "id"; the string fields go through getJsonString,
			// so missing keys there are handled by that helper rather than by getString.
			item.setRecsonId(json.getInt("id"));
			item.setPerson(getJsonString(json, "cperson"));
			item.setSex(getJsonString(json, "csex"));
			item.setPhone(getJsonString(json, "cphone"));
			item.setIdno(getJsonString(json, "cidno"));
			list.add(item);
		}

		return list;
	}

	public List<WashProjectlInfoEntity> LoadExpenseItem_Washing(int orderType, int cusId, String carplate)
			throws Exception {
		String methodName = "LoadMyExpenseItem";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderType", String.valueOf(orderType));
		map.put("cusId", String.valueOf(cusId));
		// String.valueOf turns a null plate into the four-letter text "null", which is then sent
		// to the service as-is.
		map.put("carplate", String.valueOf(carplate));
		JSONArray jsonArray;
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return null;
		}
		String result = obect.toString();
		// Logs the full raw reply at error level on every call.
		Log.e("Loadfff", result + "");
		// The service signals "no data" with an empty string or the text "anyType{}", in any
		// letter case. Both give null rather than an empty list, so callers must check for null
		// before iterating.
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			List<WashProjectlInfoEntity> projectlList = null;
			projectlList = new ArrayList<WashProjectlInfoEntity>();
			jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WashProjectlInfoEntity ent = new WashProjectlInfoEntity();
				// The keys read with getInt, getString, getBoolean or getDouble without a has()
				// check are required. If one is missing or of the wrong type, a JSONException
				// stops the whole load and no partial list is returned.
				ent.setIexpid(jsonObject.getInt("iexpid"));
				ent.setCexpName(jsonObject.getString("cexpname"));
				ent.setDdefault(jsonObject.getBoolean("bdefault"));
				ent.setDprice(jsonObject.getDouble("dprice"));
				ent.setDprice1(jsonObject.getDouble("dprice1"));
				ent.setCmemo(jsonObject.getString("cmemo"));
				ent.setCdescriptionurl(jsonObject.getString("cdescriptionurl"));
				ent.setBonlyallowofflinepay(jsonObject.getString("bonlyallowofflinepay"));
				ent.setCofflinepayhint(jsonObject.getString("cofflinepayhint"));
				ent.setCpartner(jsonObject.getString("cpartner"));
				// "ddisprice" is optional. When it is absent it is stored as the string "0", so it
				// never stays unset.
				if (jsonObject.has("ddisprice")) {
					ent.setDdisprice(jsonObject.getString("ddisprice"));
				} else {
					ent.setDdisprice("0");
				}

				// When "cpayflag" is absent it becomes an empty string, not null.
				if (jsonObject.has("cpayflag")) {
					ent.setCpayflag(jsonObject.getString("cpayflag"));
				} else {
					ent.setCpayflag("");
				}

				ent.setCpaywarningurl(jsonObject.getString("cpaywarningurl"));
				ent.setCbanktype(jsonObject.getString("cbanktype"));
				ent.setBneedpaycode(jsonObject.getString("bneedpaycode"));
				ent.setIpaycodelen(jsonObject.getInt("ipaycodelen"));
				ent.setIpaycodelen1(jsonObject.getInt("ipaycodelen1"));
				// "dfactprice", "ipaycoupontype" and "bpaycodeisqrimage" are only set when
				// present. Otherwise the entity keeps whatever default its own class gives.
				if(jsonObject.has("dfactprice")){
					ent.setDfactprice(jsonObject.getDouble("dfactprice")); // 实际折扣价
				}
				// When "ballowpay_coupon" is absent it is stored as the uppercase text "FALSE".
				// Comparisons against this field should ignore case if the server may send other
				// spellings.
				if(jsonObject.has("ballowpay_coupon")){
					ent.setBallowpay_coupon(jsonObject.getString("ballowpay_coupon"));
				} else {
					ent.setBallowpay_coupon("FALSE");
				}
				if(jsonObject.has("ipaycoupontype")){
					ent.setIpaycoupontype(jsonObject.getString("ipaycoupontype")); //收款类型
				}
				if(jsonObject.has("bpaycodeisqrimage")){
					ent.setBpaycodeisqrimage(jsonObject.getString("bpaycodeisqrimage")); //前台密钥是否为二维码图片网址
				}
				// Items whose "cexpname" is null or empty are dropped. The returned list can
				// therefore be shorter than the JSON array, and it is empty when every item lacks
				// a name.
				if(!TextUtils.isEmpty(ent.getCexpName())){
					projectlList.add(ent);
				}
			}
			return projectlList;
		}
	}

	/**
	 * Same request and parsing as LoadExpenseItem_Washing, but declared to return an ArrayList for
	 * callers that need that concrete type.
	 */
	public ArrayList<WashProjectlInfoEntity> LoadExpenseItem_Washing2(int orderType, int cusId, String carplate)
			throws Exception {
		String methodName = "LoadMyExpenseItem";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderType", String.valueOf(orderType));
		map.put("cusId", String.valueOf(cusId));
		map.put("carplate", String.valueOf(carplate));
		JSONArray jsonArray;
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return null;
		}
		String result = obect.toString();
		Log.e("Loadfff", result + "");
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			ArrayList<WashProjectlInfoEntity> projectlList = null;
			projectlList = new ArrayList<WashProjectlInfoEntity>();
			jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WashProjectlInfoEntity ent = new WashProjectlInfoEntity();
				ent.setIexpid(jsonObject.getInt("iexpid"));
				ent.setCexpName(jsonObject.getString("cexpname"));
				ent.setDdefault(jsonObject.getBoolean("bdefault"));
				ent.setDprice(jsonObject.getDouble("dprice"));
				ent.setDprice1(jsonObject.getDouble("dprice1"));
				ent.setCmemo(jsonObject.getString("cmemo"));
				ent.setCdescriptionurl(jsonObject.getString("cdescriptionurl"));
				ent.setBonlyallowofflinepay(jsonObject.getString("bonlyallowofflinepay"));
				ent.setCofflinepayhint(jsonObject.getString("cofflinepayhint"));
				ent.setCpartner(jsonObject.getString("cpartner"));
				if (jsonObject.has("ddisprice")) {
					ent.setDdisprice(jsonObject.getString("ddisprice"));
				} else {
					ent.setDdisprice("0");
				}
				if (jsonObject.has("cpayflag")) {
					ent.setCpayflag(jsonObject.getString("cpayflag"));
				} else {
					ent.setCpayflag("");
				}
				ent.setCpaywarningurl(jsonObject.getString("cpaywarningurl"));
				ent.setCbanktype(jsonObject.getString("cbanktype"));
				ent.setBneedpaycode(jsonObject.getString("bneedpaycode"));
				ent.setIpaycodelen(jsonObject.getInt("ipaycodelen"));
				ent.setIpaycodelen1(jsonObject.getInt("ipaycodelen1"));
				if(jsonObject.has("dfactprice")){
					ent.setDfactprice(jsonObject.getDouble("dfactprice")); // 实际折扣价
				}
				if(jsonObject.has("ballowpay_coupon")){
					ent.setBallowpay_coupon(jsonObject.getString("ballowpay_coupon")); //是否允许线上支付
				} else {
					ent.setBallowpay_coupon("FALSE");
				}
				if(jsonObject.has("ipaycoupontype")){
					ent.setIpaycoupontype(jsonObject.getString("ipaycoupontype")); //收款类型
				}
				if(jsonObject.has("bpaycodeisqrimage")){
					ent.setBpaycodeisqrimage(jsonObject.getString("bpaycodeisqrimage")); //前台密钥是否为二维码图片网址
				}
				// Same rule as the first loader: nameless items are not returned, so list
				// positions do not match JSON array indexes.
				if(!TextUtils.isEmpty(ent.getCexpName())){
					projectlList.add(ent);
				}
			}
			return projectlList;
		}
	}
	
	/**
	 * Returns an empty string, never null, when there is no reply or only the empty marker, so the
	 * result can be shown directly.
	 */
	public String GetOrderHintAfterSucceed(long orderId)
			throws Exception {
		String methodName = "GetOrderHintAfterSucceed";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderId", String.valueOf(orderId));
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return "";
		}
		String result = obect.toString();
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return "";
		} else {
			return result;
		}
	}
	
	/**
	 * 验证是否为有效卡密
	 */
	public boolean ValidBankCodeInOfflinePay(int orderType, int expId, String bankCode)
			throws Exception {
		String methodName = "ValidBankCodeInOfflinePay";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderType", String.valueOf(orderType));
		map.put("expId", String.valueOf(expId));
		map.put("bankCode", String.valueOf(bankCode));
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		// A missing reply or an empty-marker reply is treated as an invalid code, never as a pass.
		if (obect == null) {
			return false;
		}
		String result = obect.toString();
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			// Only the exact lowercase text "false" counts as a rejection. Any other non-empty
			// reply, including "False" or an error message, returns true.
			return false;
		} else if(result.equals("false")){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Calls "LoadMyExpenseItem" with no parameters at all, so the reply depends only on the
	 * server's defaults. Fewer fields are read per item than in the customer-specific loaders.
	 */
	public List<WashProjectlInfoEntity> LoadExpenseItem_StoreWashing() throws Exception {
		String methodName = "LoadMyExpenseItem";
		HashMap<String, String> map = new HashMap<String, String>();
		JSONArray jsonArray;
		 Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return null;
		}
		String result = obect.toString();
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			List<WashProjectlInfoEntity> projectlList = null;
			projectlList = new ArrayList<WashProjectlInfoEntity>();
			jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WashProjectlInfoEntity ent = new WashProjectlInfoEntity();
				ent.setIexpid(jsonObject.getInt("iexpid"));
				ent.setCexpName(jsonObject.getString("cexpname"));
				ent.setDdefault(jsonObject.getBoolean("bdefault"));
				ent.setDprice(jsonObject.getDouble("dprice"));
				ent.setCmemo(jsonObject.getString("cmemo"));
				ent.setBonlyallowofflinepay(jsonObject.getString("bonlyallowofflinepay"));
				ent.setCdescriptionurl(jsonObject.getString("cdescriptionurl"));
				ent.setBonlyallowofflinepay(jsonObject.getString("bonlyallowofflinepay"));
				ent.setCofflinepayhint(jsonObject.getString("cofflinepayhint"));
				if(jsonObject.has("ipaycoupontype")){
					ent.setIpaycoupontype(jsonObject.getString("ipaycoupontype")); //收款类型
				}
				// Unlike the other washing loaders, this one keeps every item, including those
				// with an empty name.
				projectlList.add(ent);
			}
			return projectlList;
		}
	}
	
	
	
	
	/**
	 * Numbers are sent in Java's default text form, for example totalSum 30 becomes "30.0". Null
	 * strings among person, phone, askfor, ip and mac go into the map as null values, while the
	 * fields wrapped in String.valueOf become "null".
	 */
	public String AddOrder_StoreWashing(int cusId, int agentId, int expenseItemId, double totalSum, String address, String carplate,
			String carstyle, String carcolor, String person, String phone, String askfor, String ip, String mac) throws Exception {
		String methodName = "AddOrder_StoreWashing";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cusId", String.valueOf(cusId));
		map.put("agentId", String.valueOf(agentId));
		map.put("expenseItemId", String.valueOf(expenseItemId));
		map.put("totalSum", String.valueOf(totalSum));
		map.put("address", String.valueOf(address));
		map.put("carplate", String.valueOf(carplate));
		map.put("carstyle", String.valueOf(carstyle));
		map.put("carcolor", String.valueOf(carcolor));
		map.put("person", person);
		map.put("phone", phone);
		map.put("askfor", askfor);
		map.put("ip", ip);
		map.put("mac", mac);

		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		// A missing reply or an "anyType{}" reply becomes a user-facing maintenance message
		// instead of null. An empty reply is not caught, so it returns "" after trimming.
		if (obect == null) {
			return "服务器正在维护中...";
		}
		String result = obect.toString();
		if (result.equalsIgnoreCase("anyType{}")) {
			return "服务器正在维护中...";
		}
		// Whitespace is trimmed so callers can compare the reply text directly.
		return result.trim();
	}

	/**
	 * Reads only id, name, default flag and price. The other entity fields stay at their defaults.
	 */
	public List<WashProjectlInfoEntity> LoadExpenseItem_MeiRong() throws Exception {
		String methodName = "LoadExpenseItem_MeiRong";
		HashMap<String, String> map = new HashMap<String, String>();
		JSONArray jsonArray;
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return null;
		}
		String result = obect.toString();
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			List<WashProjectlInfoEntity> projectlList = null;
			projectlList = new ArrayList<WashProjectlInfoEntity>();
			jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WashProjectlInfoEntity ent = new WashProjectlInfoEntity();
				ent.setIexpid(jsonObject.getInt("iexpid"));
				ent.setCexpName(jsonObject.getString("cexpname"));
				ent.setDdefault(jsonObject.getBoolean("bdefault"));
				ent.setDprice(jsonObject.getDouble("dprice"));
				projectlList.add(ent);
			}
			return projectlList;
		}
	}

    /**
     * Returns the trimmed raw reply without parsing it. Null means no data.
     */
    public String LoadTyreStyleDetail() throws Exception {
		String methodName = "LoadTyreStyleDetail";
		HashMap<String, String> map = new HashMap<String, String>();
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return null;
		}
		String result = obect.toString();
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			return result.trim();
		}
	}

	/**
	 * 轮胎析构查询
	 * 
	 * @param TyreParas
	 * @return
	 * @throws Exception
	 */
	public List<CarTireListEntity> LoadTyreGoodsList(String TyreParas) throws Exception {
		String methodName = "LoadTyreGoodsList";
		HashMap<String, String> map = new HashMap<String, String>();
		// A null parameter is sent as the text "null".
		map.put("tyreParas", String.valueOf(TyreParas));
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return null;
		}
		String result = obect.toString();
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			List<CarTireListEntity> tyreList = null;
			tyreList = new ArrayList<CarTireListEntity>();
			JSONArray jsonArray;
			jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CarTireListEntity ent = new CarTireListEntity();
				ent.setIinvid(jsonObject.getInt("iinvid"));
				ent.setCinvname(getJsonString(jsonObject, "cinvname"));
				ent.setCinvimage(getJsonString(jsonObject, "cinvimage"));
				ent.setDretailprice(jsonObject.getDouble("dretailprice"));
				ent.setDprice(jsonObject.getDouble("dprice"));
				ent.setIsalecount(jsonObject.getInt("isalecount"));
				ent.setIevalcount(jsonObject.getInt("ievalcount"));
				ent.setCmainunitname(getJsonString(jsonObject, "cinvname"));
				tyreList.add(ent);
			}
			return tyreList;
		}
	}

	/**
	 * 轮胎详情查询
	 * 
	 * @param tyreId
	 * @return
	 * @throws Exception
	 */
	public CarTireInfoEntity LoadTyreGoodsInfo(int tyreId) throws Exception {
		String methodName = "LoadTyreGoodsInfo";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("goodsId", String.valueOf(tyreId));
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return null;
		}
		String result = obect.toString();
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			CarTireInfoEntity tyreInfo = null;
			JSONArray jsonArray;
			jsonArray = new JSONArray(result);
			// Only the first element of the array is used. An empty array returns null, just like
			// an empty reply.
			if (jsonArray.length() > 0) {

				JSONObject jsonObject = jsonArray.getJSONObject(0);
				tyreInfo = new CarTireInfoEntity();
				tyreInfo.setCinvname(getJsonString(jsonObject, "cinvname"));
				tyreInfo.setCinvimage(getJsonString(jsonObject, "cinvimage"));
				tyreInfo.setDretailprice(jsonObject.getDouble("dretailprice"));
				tyreInfo.setDprice(jsonObject.getDouble("dprice"));
				tyreInfo.setIsalecount(jsonObject.getInt("isalecount"));
				// This loader requires "ievalscore", which the list loaders do not read.
				tyreInfo.setIevalscore(jsonObject.getInt("ievalscore"));
				tyreInfo.setIevalcount(jsonObject.getInt("ievalcount"));
				tyreInfo.setCmainunitname(getJsonString(jsonObject, "cmainunitname"));
				tyreInfo.setCpresentproperty(getJsonString(jsonObject, "cpresentproperty"));
				tyreInfo.setCpresenturl(getJsonString(jsonObject, "cpresenturl"));
				tyreInfo.setCinvtext(getJsonString(jsonObject, "cinvtext"));
			}
			return tyreInfo;
		}
	}

	/**
	 * 获取低配高配轮胎
	 * 
	 * @param carsid
	 * @return
	 */
	public List<CarTireListEntity> LoadTyreGoodsListByCarStyle(int carsid) throws Exception {
		String methodName = "LoadTyreGoodsListByCarStyle";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("carsid", String.valueOf(carsid));
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return null;
		}
		String result = obect.toString();
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			List<CarTireListEntity> tyreList = null;
			tyreList = new ArrayList<CarTireListEntity>();
			JSONArray jsonArray;
			jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CarTireListEntity ent = new CarTireListEntity();
				ent.setIinvid(jsonObject.getInt("iinvid"));
				ent.setCinvname(getJsonString(jsonObject, "cinvname"));
				ent.setCinvimage(getJsonString(jsonObject, "cinvimage"));
				ent.setDretailprice(jsonObject.getDouble("dretailprice"));
				ent.setDprice(jsonObject.getDouble("dprice"));
				ent.setIsalecount(jsonObject.getInt("isalecount"));
				ent.setIevalcount(jsonObject.getInt("ievalcount"));
				ent.setCmainunitname(getJsonString(jsonObject, "cinvname"));
				tyreList.add(ent);
			}
			return tyreList;

		}
	}

	public List<CarTirePropertyEntity> LoadTyreGoodsPropertyList(int tyreId) throws Exception {
		String methodName = "LoadTyreGoodsPropertyList";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("goodsId", String.valueOf(tyreId));
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return null;
		}
		String result = obect.toString();
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			List<CarTirePropertyEntity> tyreList = null;
			tyreList = new ArrayList<CarTirePropertyEntity>();
			JSONArray jsonArray;
			jsonArray = new JSONArray(result);
			// Each entry is a name and value pair. The order follows the server's array.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CarTirePropertyEntity ent = new CarTirePropertyEntity();
				ent.setCinvcgname(getJsonString(jsonObject, "cinvcgname"));
				ent.setCvalue(getJsonString(jsonObject, "cvalue"));
				tyreList.add(ent);
			}
			return tyreList;
		}
	}

	/**
	 * 获取轮胎图片
	 * 
	 * @param tyreId
	 * @return
	 * @throws Exception
	 */
	public List<CarTyrePhotoEntity> LoadTyreGoodsImageList(int tyreId) throws Exception {
		String methodName = "LoadTyreGoodsImageList";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("goodsId", String.valueOf(tyreId));
		Object obect = service.getRespondData("CarCoolJsonService.asmx", methodName, map);
		if (obect == null) {
			return null;
		}
		String result = obect.toString();
		if (result.length() == 0 || result.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			List<CarTyrePhotoEntity> phlist = null;
			phlist = new ArrayList<CarTyrePhotoEntity>();
			JSONArray jsonArray;
			jsonArray = new JSONArray(result);
			// Each photo entity holds only a file name. Building any path or address from it is
			// left to the caller.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CarTyrePhotoEntity ent = new CarTyrePhotoEntity();
				ent.setCimgfilename(getJsonString(jsonObject, "cimgfilename"));
				phlist.add(ent);
			}
			return phlist;
		}

	}

	/**
	 * Coordinates are sent as decimal text, for example px 121.5 becomes "121.5". Reference-type
	 * arguments other than style go into the map unchanged, so a null stays null.
	 */
	public String AddOrder_Tyre(int cusId, int agentId, String style, int goodsId,
			int num, double totalSum, double px, double py, String address,
			String carplate, String carstyle, String carcolor, String person,
			String phone, String estimatedtime, String askfor, String ip,
			String mac, String framenumber) throws Exception {
		String methodName = "AddOrder_Tyre";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cusId", String.valueOf(cusId));
		map.put("agentId", String.valueOf(agentId));
		map.put("style", String.valueOf(style));
		map.put("num", String.valueOf(num));
		map.put("totalSum", String.valueOf(totalSum));
		map.put("goodsId", String.valueOf(goodsId));
		map.put("px", String.valueOf(px));
		map.put("py", String.valueOf(py));
		map.put("address", address);
		map.put("person", person);
		map.put("carplate", carplate);
		map.put("carstyle", carstyle);
		map.put("carcolor", carcolor);
		map.put("estimatedtime", estimatedtime);
		map.put("askfor", askfor);
		map.put("phone", phone);
		map.put("ip", ip);
		map.put("mac", mac);
		map.put("framenumber", framenumber);

		Object obect = service.getRespondData("CarCoolJsonService.asmx",
				methodName, map);
		// Same reply handling as AddOrder_StoreWashing: an absent or marker reply becomes the
		// maintenance message, and any other reply is returned trimmed.
		if (obect == null) {
			return "服务器正在维护中...";
		}
		String result = obect.toString();
		if (result.equalsIgnoreCase("anyType{}")) {
			return "服务器正在维护中...";
		}
		return result.trim();
	}

	public String AddOrder_BaoYang(int cusId, int agentId, String detailGoods,
			double totalSum, double px, double py, String address,
			String carplate, String carstyle, String carcolor,
			String framenumber, String enginenumber, String person,
			String phone, String estimatedtime, String askfor, String ip,
			String mac) throws Exception {
		String methodName = "AddOrder_BaoYang";
		HashMap<String, String> map = new HashMap<String, String>();
		// Because the map is keyed by name, each parameter appears once in the request, whatever
		// order the put calls use.
		map.put("cusId", String.valueOf(cusId));
		map.put("agentId", String.valueOf(agentId));
		map.put("detailGoods", String.valueOf(detailGoods));
		map.put("totalSum", String.valueOf(totalSum));
		map.put("px", String.valueOf(px));
		map.put("py", String.valueOf(py));
		map.put("address", String.valueOf(address));
		map.put("carplate", String.valueOf(carplate));
		map.put("carstyle", carstyle);
		map.put("carcolor", carcolor);
		map.put("framenumber", framenumber);
		map.put("enginenumber", enginenumber);
		map.put("person", person);
		map.put("phone", phone);
		map.put("estimatedtime", estimatedtime);
		map.put("askfor", askfor);
		map.put("ip", ip);
		map.put("phone", phone);
		map.put("ip", ip);
		map.put("mac", mac);

		Object obect = service.getRespondData("CarCoolJsonService.asmx",
				methodName, map);
		// An absent or "anyType{}" reply yields the maintenance message. Any other reply,
		// including an empty one, is returned trimmed.
		if (obect == null) {
			return "服务器正在维护中...";
		}
		String result = obect.toString();
		if (result.equalsIgnoreCase("anyType{}")) {
			return "服务器正在维护中...";
		}
		return result.trim();
	}

	/**
	 * Returns the trimmed server reply. When there is no reply, or the reply text is "anyType{}",
	 * it returns the maintenance message shown to the user instead. Callers must tell that message
	 * apart from a real result.
	 */
	public String AddOrder_MeiRong(int cusId,int agentId,String detailGoods,double totalSum,double px,double py,
			String address,String carplate,String carstyle,String carcolor,String person,String phone,String estimatedtime,String askfor,String ip,String mac) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		// String.valueOf turns a null argument into the text "null". The fields passed in directly
		// stay null instead.
		params.put("detailGoods", String.valueOf(detailGoods));
		params.put("totalSum", String.valueOf(totalSum));
		
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("address", String.valueOf(address));
		params.put("carplate", String.valueOf(carplate));
		params.put("carstyle", carstyle);
		params.put("carcolor", carcolor);
		params.put("person", person);
		params.put("phone", phone);	
		params.put("estimatedtime", estimatedtime);	
		params.put("askfor", askfor);	
		params.put("ip", ip);
		// A HashMap keeps one value per key. Putting the same key again only overwrites it with
		// the same value, so the request is unchanged.
		params.put("phone", phone);	
		params.put("ip", ip);
		params.put("mac", mac);
 		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_MeiRong", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}

	//洗车服务
	public String AddOrderWash(int cusId,long agentId,long expenseItemId,String totalSum,Double px,Double py,
			String address,String carplate,String carstyle,String carcolor,String person,String phone,String askfor,String ip,String mac,String estimatedtime) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		params.put("expenseItemId", String.valueOf(expenseItemId));
		// If totalSum is null, the server receives the text "null".
		params.put("totalSum", String.valueOf(totalSum));
		
		// px and py are boxed Doubles, so a null coordinate is sent as the text "null" rather than
		// causing an exception.
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("address", address);
		params.put("carplate", carplate);
		params.put("carstyle", carstyle);
		params.put("carcolor", carcolor);
		params.put("person", person);
		params.put("phone", phone);	
		params.put("askfor", askfor);	
		params.put("ip", ip);	
		params.put("mac", mac);	
		params.put("estimatedtime", estimatedtime);
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_Washing", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//添加购物订单
	public String AddOrder_Shopping(int cusId,String detailMemo,double totalSum,int addressId,String askfor,String detailGoods,String carplate) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("detailMemo", detailMemo);
		params.put("totalSum", String.valueOf(totalSum));
		
		params.put("addressId", String.valueOf(addressId));
		params.put("askfor", askfor);
		params.put("detailGoods", detailGoods);
		params.put("carplate", carplate);
		// ip and mac are always sent as empty strings for this call.
		params.put("ip", "");	
		params.put("mac", "");		
 		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_Shopping", params);
		if(obj == null){ return ""; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return ""; }
		return result;
	}

	//添加代驾
	public String AddOrderDriving(int cusId,int agentId,double px,double py,
			String startAddress,String endAddress,String person,String phone,String askfor,String ip,String mac,String estimatedtime) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("startAddress", startAddress);
		params.put("endAddress", endAddress);		
		params.put("person", person);
		params.put("phone", phone);		
		params.put("askfor", askfor);	
		params.put("ip", ip);	
		params.put("mac", mac);	
		params.put("estimatedtime", estimatedtime);	
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_DesignatedDriving", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//添加包车
	public String AddOrderTravel(int cusId,double startpx, double startpy, String startAddress,double endpx, double endpy, String endAddress,String person,String phone,
			String estimatedtime,String askfor,String ip,String mac,String extra) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		
		params.put("startpx", String.valueOf(startpx));
		params.put("startpy", String.valueOf(startpy));
		params.put("startAddress", startAddress);
		params.put("endpx", String.valueOf(endpx));
		params.put("endpy", String.valueOf(endpy));
		params.put("endAddress", endAddress);
		params.put("person", person);
		params.put("phone", phone);
		params.put("askfor", askfor);
		params.put("ip", ip);
		params.put("mac", mac);
		params.put("estimatedtime", estimatedtime);	
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_TaxiPerson", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//根据开始城市和目的城市，还有包车距离返回金额
	public String CalcDriveFeeByDistrict(int dcId,double distance) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("dcId", String.valueOf(dcId));
		params.put("distance", String.valueOf(distance));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "CalcDriveFeeByDistrict", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	/*******************************************根据OrderType分别更新或插入*****************************************************************************/
	public String AddOrder_Normal(int cusId,int agentId,int orderType,String detailMemo,double totalSum,double px,double py,
			String address,String address1,String carplate,String carstyle,String carcolor,String person,String phone,String askfor,String ip,String mac,String estimatedtime) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		params.put("orderType", String.valueOf(orderType));
		params.put("detailMemo", detailMemo);
		params.put("totalSum", String.valueOf(totalSum));
		
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("address", address);
		params.put("address1", address1);
		params.put("carplate", carplate);
		params.put("carstyle", carstyle);
		params.put("carcolor", carcolor);
		params.put("person", person);
		params.put("phone", phone);	
		params.put("askfor", askfor);	
		params.put("ip", ip);	
		params.put("mac", mac);	
		params.put("estimatedtime", estimatedtime);	
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_Normal", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//取消订单
	public String DropOrder(long orderId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId", String.valueOf(orderId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "DropOrder", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//修改订单后做的提醒
	public String GetHintAfterUpdateOrder(long orderId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId", String.valueOf(orderId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "GetHintAfterUpdateOrder", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}

	//插入语音和文件
	public int InsertOrderSpeech_WithSpeech(long orderId,String speechFullFileName,String memo,String speechBytes,String speechTime) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId", String.valueOf(orderId));
		params.put("speechFullFileName", speechFullFileName);
		params.put("memo", memo);
		
		// Puts the same key and value again, so the map stays the same.
		params.put("speechFullFileName", speechFullFileName);
		params.put("speechBytes", speechBytes);
		params.put("speechTime", speechTime);
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "InsertOrderSpeech_WithSpeech", params);
		if(obj == null){ return 0; }
		return TypeConvert.ToInt(obj.toString());
	}
	
	//删除声音
	public String DeleteOrderSpeech(long speechId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("speechId", String.valueOf(speechId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "DeleteOrderSpeech", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//清理订单语音
	public String ClearOrderSpeech(long orderId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId", String.valueOf(orderId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "ClearOrderSpeech", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//载入具体的声音
	public CarRepairVoiceEntity LoadOrderSpeech(long speechId)throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("speechId",String.valueOf(speechId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx","LoadOrderSpeech", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;

		JSONArray jsArray = new JSONArray(result);
		CarRepairVoiceEntity entity=null;
		if(jsArray.length()>0){
			JSONObject jobj=jsArray.getJSONObject(0);
			entity=new CarRepairVoiceEntity();
			// getInt throws when "iorderid" or "id" is missing or not a number, so one bad row
			// fails the whole call.
			entity.setOrderId(jobj.getInt("iorderid"));
			entity.setSpeechId(jobj.getInt("id"));
			entity.setSpeechfilename(getJsonString(jobj, "cspeechfilename"));
			entity.setStatus(getJsonString(jobj, "istatus"));
			entity.setMemo(getJsonString(jobj, "cmemo"));
			entity.setCreatedate(getJsonString(jobj, "dcreatedate"));
			entity.setSpeechTime(getJsonString(jobj, "ctime"));
		}

		return entity;

	}
	
	/*载入某订单的全部声音*/
	public List<CarRepairVoiceEntity> LoadOrderSpeechList(long orderId)throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId",String.valueOf(orderId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx","LoadOrderSpeechList", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;

		List<CarRepairVoiceEntity> list =new ArrayList<CarRepairVoiceEntity>();
		JSONArray jsArray = new JSONArray(result);
		for(int i = 0; i < jsArray.length(); i++)
		{

			JSONObject jobj=jsArray.getJSONObject(i);
			CarRepairVoiceEntity entity=new CarRepairVoiceEntity();
			entity.setOrderId(jobj.getInt("iorderid"));
			entity.setSpeechId(jobj.getInt("id"));
			entity.setSpeechfilename(getJsonString(jobj, "cspeechfilename"));
			entity.setStatus(getJsonString(jobj, "istatus"));
			entity.setMemo(getJsonString(jobj, "cmemo"));
			entity.setCreatedate(getJsonString(jobj, "dcreatedate"));
			entity.setSpeechTime(getJsonString(jobj, "ctime"));
			list.add(entity);
		}

		return list;
	}
	
	//根据订单返回取车人信息
	public GetCarPersonEntity LoadGetCarPersonOfMyOrder(long orderId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId",String.valueOf(orderId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx","LoadGetCarPersonOfMyOrder", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;

		JSONArray jsArray = new JSONArray(result);
		GetCarPersonEntity entity=null;
		if(jsArray.length()>0){
			JSONObject jobj=jsArray.getJSONObject(0);
			entity=new GetCarPersonEntity();
			entity.setIpsnid(jobj.getInt("ipsnid"));
			entity.setCpsnname(getJsonString(jobj, "cpsnname"));
			entity.setCimgfilename(getJsonString(jobj, "cimgfilename"));
			entity.setCphone(getJsonString(jobj, "cphone"));
		}

		return entity;
	}
	//添加顾客地址，然后返回最新的id
	public int AddCustomerAddress(int cusId,String province,String city,String district,String address,
				String person,String phone,String postcode,boolean isDefault) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("address", address);
		params.put("person", person);
		params.put("phone", phone);
		params.put("postcode", postcode);
		// The boolean is sent as "true" or "false".
		params.put("isDefault", String.valueOf(isDefault));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddCustomerAddress", params);
		if(obj == null){ return 0; }
		return TypeConvert.ToInt(obj.toString());
	}
	
	//编辑顾客地址
	public void EditCustomerAddress(int addressId,int cusId,String province,String city,String district,String address,
			String person,String phone,String postcode,boolean isDefault) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("addressId", String.valueOf(addressId));
		params.put("cusId", String.valueOf(cusId));
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("address", address);
		params.put("person", person);
		params.put("phone", phone);
		params.put("postcode", postcode);
		params.put("isDefault", String.valueOf(isDefault));
		
		// The reply is ignored. Only an exception from the call shows that it failed.
		service.getRespondData("CarCoolJsonService.asmx", "EditCustomerAddress", params);
	}
	
	//删除顾客地址
	public void DeleteCustomerAddress(int addressId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("addressId", String.valueOf(addressId));
		
		// The reply is ignored here as well.
		service.getRespondData("CarCoolJsonService.asmx", "DeleteCustomerAddress", params);
	}
	
	//根据客户id遍历地址
	public List<AddressEntity> LoadCustomerAddressList(int cusId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadCustomerAddressList", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;
		
		List<AddressEntity> list =new ArrayList<AddressEntity>();
		JSONArray jsArray = new JSONArray(result);
		for(int i = 0; i < jsArray.length(); i++)
		{
			JSONObject jobj=jsArray.getJSONObject(i);
			AddressEntity entity=new AddressEntity();
			entity.setAddressid(jobj.getInt("id"));
			entity.setDefault(jobj.getBoolean("bdefault"));
			entity.setProvince(getJsonString(jobj, "cprovince"));
			entity.setCity(getJsonString(jobj, "ccity"));
			entity.setDistrict(getJsonString(jobj, "cdistrict"));
			entity.setAddress(getJsonString(jobj, "caddress"));
			entity.setPerson(getJsonString(jobj, "cperson"));
			entity.setPhone(getJsonString(jobj, "cphone"));
			entity.setPostcode(getJsonString(jobj, "cpostcode"));
			list.add(entity);
		}
		return list;
	}
	
	//根据地址id返回地址基本信息
	public AddressEntity LoadCustomerAddressInfo(int addressId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("addressId", String.valueOf(addressId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadCustomerAddressInfo", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;
		
		JSONArray jsArray = new JSONArray(result);
		AddressEntity entity=null;
		if(jsArray.length()>0){
			JSONObject jobj=jsArray.getJSONObject(0);
			entity=new AddressEntity();
			entity.setAddressid(jobj.getInt("id"));
			entity.setDefault(jobj.getBoolean("bdefault"));
			entity.setProvince(getJsonString(jobj, "cprovince"));
			entity.setCity(getJsonString(jobj, "ccity"));
			entity.setDistrict(getJsonString(jobj, "cdistrict"));
			entity.setAddress(getJsonString(jobj, "caddress"));
			entity.setPerson(getJsonString(jobj, "cperson"));
			entity.setPhone(getJsonString(jobj, "cphone"));
			entity.setPostcode(getJsonString(jobj, "cpostcode"));
		}
		return entity;
	}
	
	//载入其他服务项目
	public List<CarServiceEntity> LoadOtherServiceItems() throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadOtherServiceItems", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;
		
		JSONArray jsArray = new JSONArray(obj.toString());
		List<CarServiceEntity> list = new ArrayList<CarServiceEntity>();
		for(int i = 0; i < jsArray.length(); i++)
		{
			CarServiceEntity entity = new CarServiceEntity();
			entity.setIitemid(jsArray.getJSONObject(i).getInt("iitemid"));
			entity.setCitemname(jsArray.getJSONObject(i).getString("citemname"));
			entity.setItype(jsArray.getJSONObject(i).getInt("itype"));
			entity.setCmemo(jsArray.getJSONObject(i).getString("cmemo"));
			list.add(entity);
		}
		
		return list;
	}
	/**
	 * Splits a bracketed list at its top-level commas only. For example "[1,[2,3],4]" gives "1",
	 * "[2,3]" and "4". Input that does not start with '[' and end with ']' gives an empty list,
	 * and so does "[]".
	 */
	private List<String> XMLString2ArrayList(String xml) {
		List<String> result = new ArrayList<String>();
		
		char[] chars = xml.toCharArray();
		if (chars.length > 0) {
			// 以'['开头，且以']'结尾
			if (chars[0] == '[' && chars[chars.length - 1] == ']') {
				// Counts how deep the scan is inside nested brackets. Only a comma seen at depth 0
				// ends an element, so the commas inside "[2,3]" are passed over.
				int levelCount = 0;// 中括号有几个左括号就有几个右括号，同一个层次的，levelCount等于0，进入里面的一个中括号后，levelCount=1，大于等于1的都过滤
				int startIndex = 1;// 每一条单独记录对应的开始位置，结束位置是','
				// The scan starts after the opening '[' and stops before the closing ']'. Those
				// two outer brackets are never counted in the depth.
				for (int i = 1; i < chars.length - 1; i++) {//这里-1是中括号肯定不会在中括号的最后一个“]”来作为结束，so:i<chars.length-1
					if (chars[i] == '[') //如果是左中括号，level增加1
						levelCount++;
					else if (chars[i] == ']') //如果是右中括号，level削减1
						levelCount--;
					else if (chars[i] == ',')
					{
						// The element runs from startIndex up to this comma. The next element
						// starts just after the comma.
						if (levelCount == 0)// 层次=0时，','的前面就是一个数据
						{
							result.add(xml.substring(startIndex, i).trim());
							startIndex = i + 1;
						}
					}
					else if(i==chars.length-2)//最后一个元素不需要‘,’分隔
						result.add(xml.substring(startIndex, i+1).trim());
				}
			}
		}
		return result;
	}
	
	/*把形如[4,5]转化为二个元素的字符串，以最后一个','分隔*/
	private List<String> XMLString2ArrayList2(String xml) {
		List<String> result = new ArrayList<String>();
		
		if (xml.length()>3) {
			
			int index=xml.lastIndexOf(',');
			if(index!=-1)
			{
				result.add(xml.substring(1, index).trim());
				result.add(xml.substring(index+1,xml.length()-1).trim());
			}
		}
		return result;
	}
	
	//把形如[4,[1,2],3]转化为三个元素的字符串
	private List<String> XMLString2ArrayList3(String xml) {
		List<String> result = new ArrayList<String>();
		
		if (xml.length()>3) {
			
			int index=xml.indexOf(',');
			int index2=xml.lastIndexOf(',');
			if(index!=-1&&index!=index2)
			{
				result.add(xml.substring(1, index).trim());
				result.add(xml.substring(index+1,index2).trim());
				result.add(xml.substring(index2+1,xml.length()-1).trim());
			}
		}
		return result;
	}
	
	/*把元素转化成1,2,3,4形式的*/
	private String ArrayListToString(List<Integer> list)
	{
		if(list.size()==0)
		{
			return "";
		}
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<list.size();i++)
		{
			// A comma goes before every value except the first, so the result never starts or ends
			// with a comma.
			if(sb.length()>0)
			{
				sb.append(',');
			}
			
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/**
	 * Maps the literal "NULL" to "", matching case exactly, so "null" and "Null" pass through
	 * unchanged. getString throws JSONException when the key is absent, so a missing field fails
	 * the whole parse instead of giving "".
	 */
	public String getJsonString(JSONObject json, String key) throws JSONException {
		String result = json.getString(key);
		if (result != null && result.equals("NULL"))
			result = "";

		return result;

	}

	public List<AgentDetailImageEntity> LoadAgentDetailImageListOfIntroduce(int id) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("agentId", String.valueOf(id));

		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadAgentDetailImageListOfIntroduce", params);
		if (obj == null)
			return null;
		String objString = obj.toString();

		List<AgentDetailImageEntity> entity = null;
		// The service signals "no data" by an empty string or the SOAP empty marker "anyType{}",
		// compared ignoring case. Both give null, so callers must check for null rather than for
		// an empty list.
		if (objString.length() == 0 || objString.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			entity = new ArrayList<AgentDetailImageEntity>();
			// Any other text must be a JSON array. A malformed body throws JSONException to the
			// caller.
			JSONArray jsonArray = new JSONArray(objString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsons = jsonArray.getJSONObject(i);
				AgentDetailImageEntity agentEntity = new AgentDetailImageEntity();
				// id and iagentid must be numeric, or getInt throws and no list is returned.
				agentEntity.setId(jsons.getInt("id"));
				agentEntity.setAgentid(jsons.getInt("iagentid"));
				agentEntity.setImgtype(getJsonString(jsons, "cimgtype"));
				agentEntity.setImgfilename(getJsonString(jsons, "cimgfilename"));
				entity.add(agentEntity);
			}
		}
		return entity;
	}

	// 获取代理人备注
	public String GetAgentMemo(int agentId, boolean appendImages) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("agentId", String.valueOf(agentId));
		params.put("appendImages", String.valueOf(appendImages));

		Object obj = service.getRespondData("CarCoolJsonService.asmx", "GetAgentMemo", params);
		if (obj == null)
			return null;
		String resultString = obj.toString();

		String skillString = null;
		// Returns the raw response text unchanged. No JSON parsing is done, so the caller
		// interprets it.
		if (resultString.length() == 0 || resultString.equalsIgnoreCase("anyType{}")) {
			// 如果没有数据
			return null;
		} else {
			// This repeats toString() on the same object, so it equals resultString.
			skillString = obj.toString();
		}
		return skillString;
	}

	// 添加我的车信息
	public String AddMyCarForInsurance(int cusId, int carsId, String carplate, String buydate, String insurancedate,
			double buyPrice, int hadPeccancy, int insuranceSettlement) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("carsId", String.valueOf(carsId));
		// Plate and dates are passed as given, with no format check here. A null value goes into
		// the map as null.
		params.put("carplate", carplate);
		params.put("buydate", buydate);
		params.put("insurancedate", insurancedate);
		// A double becomes text like "150000.0", so the server receives a decimal point even for
		// whole prices.
		params.put("buyprice", String.valueOf(buyPrice));
		params.put("hadPeccancy", String.valueOf(hadPeccancy));
		params.put("insuranceSettlement", String.valueOf(insuranceSettlement));

		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddMyCarForInsurance", params);
		if (obj == null)
			return null;
		// The raw response is returned, whatever its content. Only a null response object gives
		// null.
		return obj.toString();
	}

	// 修改我的车信息
	public String ModifyMyCarForInsurance(int carId, int carsId, String carplate, String buydate, String insurancedate,
			double buyPrice, int hadPeccancy, int insuranceSettlement) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// This takes the existing car's carId, where the add call takes cusId. The other fields
		// and keys match AddMyCarForInsurance.
		params.put("carId", String.valueOf(carId));
		params.put("carsId", String.valueOf(carsId));
		params.put("carplate", carplate);
		params.put("buydate", buydate);
		params.put("insurancedate", insurancedate);
		params.put("buyprice", String.valueOf(buyPrice));
		params.put("hadPeccancy", String.valueOf(hadPeccancy));
		params.put("insuranceSettlement", String.valueOf(insuranceSettlement));

		Object obj = service.getRespondData("CarCoolJsonService.asmx", "ModifyMyCarForInsurance", params);
		if (obj == null)
			return null;
		return obj.toString();
	}

	// 获取保险类型列表
	public List<LoadInsuranceSettlementTypeEntity> LoadInsuranceSettlementTypeList() throws Exception {
		// The map is empty but not null. Other parameterless calls pass null instead.
		Map<String, String> params = new HashMap<String, String>();

		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadInsuranceSettlementTypeList", params);
		if (obj == null)
			return null;
		String resultString = obj.toString();

		if (resultString.length() == 0 || resultString.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			JSONArray jsonArray = new JSONArray(resultString);
			List<LoadInsuranceSettlementTypeEntity> myCarInfoList = new ArrayList<LoadInsuranceSettlementTypeEntity>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj2 = jsonArray.getJSONObject(i);
				LoadInsuranceSettlementTypeEntity entity = new LoadInsuranceSettlementTypeEntity();
				// itypeid is read as a string and then parsed. A non-numeric value throws
				// NumberFormatException. drate is kept as text.
				entity.setItypeid(Integer.valueOf(obj2.getString("itypeid")));
				// getString is used directly here, so a "NULL" value stays as "NULL" and is not
				// blanked.
				entity.setCtypename(obj2.getString("ctypename"));
				entity.setDrate(obj2.getString("drate"));

				myCarInfoList.add(entity);
			}
			return myCarInfoList;
		}

	}

	// 返回首页幻灯片数据集
	public List<LoadHomePageEntity> LoadInsuranceADItems() throws Exception {

		// null is passed for params because this web method takes no arguments.
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadInsuranceADItems", null);
		if (obj == null)
			return null;
		String resultString = obj.toString();

		if (resultString.length() == 0 || resultString.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			List<LoadHomePageEntity> adViewList = new ArrayList<LoadHomePageEntity>();
			JSONArray jsonArray = new JSONArray(resultString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj2 = jsonArray.getJSONObject(i);
				LoadHomePageEntity entity = new LoadHomePageEntity();
				entity.setIitemid(obj2.getInt("iitemid"));
				entity.setIcitemname(getJsonString(obj2, "citemname"));
				entity.setItype(obj2.getInt("itype"));
				entity.setIinsurerid(obj2.getInt("iinsurerid"));
				entity.setIcitemtext(getJsonString(obj2, "citemtext"));
				entity.setIcurl(getJsonString(obj2, "curl"));
				entity.setIcimgfilename(getJsonString(obj2, "cimgfilename"));

				adViewList.add(entity);
			}
			return adViewList;
		}

	}

	// 返回我的车信息
	public MyCarInfoEntiy LoadMyCarInfo(int carId) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("carId", String.valueOf(carId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadMyCarInfo", params);
		if (obj == null)
			return null;
		String resultString = obj.toString();

		MyCarInfoEntiy entiy = null;
		if (resultString.length() == 0 || resultString.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			JSONArray jsonArray = new JSONArray(resultString);
			// Only the first element is read, and any further rows are ignored. An empty array
			// "[]" makes getJSONObject(0) throw JSONException instead of returning null.
			JSONObject obj2 = jsonArray.getJSONObject(0);
			entiy = new MyCarInfoEntiy();
			entiy.setcCarsName(getJsonString(obj2, "ccarsname"));// 车系名称
			entiy.setcModeName(getJsonString(obj2, "cmodelname"));// 型号名称
			entiy.setCarNumber(getJsonString(obj2, "ccarplate"));// 车牌
			// getInt truncates a decimal price, so 125000.8 becomes 125000.
			entiy.setBuyPrice(obj2.getInt("dbuyprice"));
			entiy.setBuyData(getJsonString(obj2, "dbuydate"));
			entiy.setDinSuanceData(getJsonString(obj2, "dinsurancedate"));
			entiy.setIhadpeccancy(obj2.getInt("ihadpeccancy"));
			entiy.setIinsurancesettlement(obj2.getInt("iinsurancesettlement"));
			entiy.setCarbrandid(obj2.getInt("icarbid"));
			entiy.setCarsName(getJsonString(obj2, "ccarbname"));
			// cmodelname fills both setcModeName and setCarModeName. ccarbname goes to
			// setCarsName, while ccarsname goes to setcCarsName.
			entiy.setCarModeName(getJsonString(obj2, "cmodelname"));
		}
		return entiy;
	}

	// 获取保险结算类型名称
	public String GetInsuranceSettlementTypeName(int typeId) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("typeId", String.valueOf(typeId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "GetInsuranceSettlementTypeName", params);
		if (obj == null)
			return null;
		// The name text comes back unparsed, and a null response gives null.
		return obj.toString();
	}

	// 客户活动记录
	public void AddCustomerLog(int cusId, int orderType, String opType, String logText, String mac) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("orderType", String.valueOf(orderType));
		// String.valueOf on a null String gives "null", so these three fields are never null in
		// the map.
		params.put("optype", String.valueOf(opType));
		params.put("logtext", String.valueOf(logText));
		params.put("mac", String.valueOf(mac));

		// The response is ignored. Only exceptions from the call reach the caller.
		service.getRespondData("CarCoolJsonService.asmx", "AddCustomerLog", params);

	}

	// 加载保险公司列表
	public List<LoadInsurerListEntity> LoadInsurerList() throws Exception {
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadInsurerList", null);
		if (obj == null)
			return null;
		String resultString = obj.toString();

		if (resultString.length() == 0 || resultString.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			JSONArray jsonArray = new JSONArray(resultString);
			List<LoadInsurerListEntity> insurerInfo = new ArrayList<LoadInsurerListEntity>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj2 = jsonArray.getJSONObject(i);
				LoadInsurerListEntity entity = new LoadInsurerListEntity();
				entity.setIinsurerid(obj2.getInt("iinsurerid"));
				entity.setCinsurername(getJsonString(obj2, "cinsurername"));// 保险公司名称
				insurerInfo.add(entity);
			}
			return insurerInfo;
		}

	}

	// 获取投保项 LoadInsuranceSetList
	public List<LoadInsuranceSetListEntity> LoadInsuranceSetList() throws Exception {
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadInsuranceSetList", null);
		if (obj == null)
			return null;
		String resultString = obj.toString();

		if (resultString.length() == 0 || resultString.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			JSONArray jsonArray = new JSONArray(resultString);
			List<LoadInsuranceSetListEntity> insuranceSetInfo = new ArrayList<LoadInsuranceSetListEntity>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj2 = jsonArray.getJSONObject(i);
				LoadInsuranceSetListEntity entity = new LoadInsuranceSetListEntity();
				entity.setIsetId(obj2.getInt("isetid"));
				entity.setCsetName(getJsonString(obj2, "csetname"));// 投保项名称
				// getBoolean accepts true or false, or the strings "true" and "false" in any case.
				// Any other value throws.
				entity.setBshowAll(obj2.getBoolean("bshowall"));
				entity.setcMemo(getJsonString(obj2, "cmemo"));
				insuranceSetInfo.add(entity);
			}
			return insuranceSetInfo;
		}

	}

	// 加载投保项目报价
	public List<TypeOfInsuranceIn> LoadInsurerInfo(int insurerId, int setId, int carsId, String begindate,
			String enddate, double buyprice, int ispeccancy, int settlementid, int havefriendorderid)
					throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("insurerId", String.valueOf(insurerId));
		params.put("setId", String.valueOf(setId));
		params.put("carsid", String.valueOf(carsId));
		// String.valueOf turns a null date into the text "null", so the server gets that literal
		// instead of an empty parameter.
		params.put("begindate", String.valueOf(begindate));
		params.put("enddate", String.valueOf(enddate));
		params.put("buyprice", String.valueOf(buyprice));
		params.put("ispeccancy", String.valueOf(ispeccancy));
		// Only these eight values are sent. havefriendorderid is not put into params.
		params.put("settlementid", String.valueOf(settlementid));

		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadInsurerInfo", params);
		if (obj == null)
			return null;
		String resultString = obj.toString();

		// An empty or "anyType{}" response returns null, not this empty list. An empty array "[]"
		// returns the empty list.
		List<TypeOfInsuranceIn> insurerInfo = new ArrayList<TypeOfInsuranceIn>();
		if (resultString.length() == 0 || resultString.equalsIgnoreCase("anyType{}")) {
			return null;
		} else {
			JSONArray jsonArray = new JSONArray(resultString);
			TypeOfInsuranceIn entity01 = null;
			TypeOfInsuranceIn entity02 = null;
			TypeOfInsuranceIn entity03 = null;
			TypeOfInsuranceIn entity04 = null;
			TypeOfInsuranceIn entity05 = null;
			TypeOfInsuranceIn entity06 = null;
			TypeOfInsuranceIn entity07 = null;
			TypeOfInsuranceIn entity08 = null;
			TypeOfInsuranceIn entity09 = null;
			TypeOfInsuranceIn entity10 = null;
			TypeOfInsuranceIn entity11 = null;
			TypeOfInsuranceIn entity12 = null;
			// 每个投保项目只建一个条目，同一项目的后续行作为可选值追加
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj2 = jsonArray.getJSONObject(i);
				// A new option object is made for every row. The fields are read eagerly, so a row
				// missing dprice, isdefault or value throws even if its item is later skipped.
				TypeOfInsuranceInInfo itemValue = new TypeOfInsuranceInInfo();
				itemValue.setDprice(obj2.getDouble("dprice"));
				itemValue.setIsdefault(obj2.getInt("isdefault"));
				itemValue.setValue(getJsonString(obj2, "value"));
				// Rows are grouped by iitemid 1 to 12, and each id gets a single
				// TypeOfInsuranceIn. Any other id is skipped without error. The price, default
				// flag and value of every row are built before the switch, so each case only
				// decides where itemValue goes.
				switch (obj2.getInt("iitemid")) {
				case 1:
					// The first row for this id creates the entity and fixes its insurer, name and
					// subId. Later rows of the same id only add options and never change these
					// fields.
					if (entity01 == null) {
						entity01 = new TypeOfInsuranceIn();
						// Ids are read again as long here, though the switch reads them as int.
						entity01.setIinsurerid(obj2.getLong("iinsurerid"));
						entity01.setCinsurername((obj2.getString("cinsurername")));// 保险公司名称
						entity01.setIitemid(obj2.getLong("iitemid"));
						entity01.setName((obj2.getString("citemname")));
						entity01.setSubId(obj2.getInt("isubid"));
						entity01.setInsuranceTypeInfo("");
						// Items 1 and 2 start selected. All other items start with
						// setSelect(false).
						entity01.setSelect(true);
						entity01.addListItem(itemValue);
						// Entities are added to the result in the order their ids first appear in
						// the array, not in id order.
						insurerInfo.add(entity01);
					}
					// A row is appended as an extra option only when the row just before it has
					// the same iitemid. The entity's first row was already added when it was
					// created. For ids ordered [1,1,2,2,2], item 1 gets 2 options and item 2 gets
					// 3. If an id reappears after another id, as in [1,2,1], the third row is
					// dropped, so the service must send each item's rows together.
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						// This compares the previous row's id with the current row's id. Row 0 is
						// excluded by the check above, because it has no previous row.
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity01.addListItem(itemValue);
						}

					}
					break;
				case 2:
					if (entity02 == null) {
						entity02 = new TypeOfInsuranceIn();
						entity02.setIinsurerid(obj2.getLong("iinsurerid"));
						entity02.setCinsurername((obj2.getString("cinsurername")));
						entity02.setIitemid(obj2.getLong("iitemid"));
						entity02.setName((obj2.getString("citemname")));
						entity02.setSubId(obj2.getInt("isubid"));
						entity02.setInsuranceTypeInfo("");
						entity02.setSelect(true);
						entity02.addListItem(itemValue);
						insurerInfo.add(entity02);
					}
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity02.addListItem(itemValue);
						}

					}

					break;
				case 3:
					if (entity03 == null) {
						entity03 = new TypeOfInsuranceIn();
						entity03.setIinsurerid(obj2.getLong("iinsurerid"));
						entity03.setCinsurername((obj2.getString("cinsurername")));
						entity03.setIitemid(obj2.getLong("iitemid"));
						entity03.setName((obj2.getString("citemname")));
						entity03.setSubId(obj2.getInt("isubid"));
						entity03.setInsuranceTypeInfo("");
						entity03.setSelect(false);
						entity03.addListItem(itemValue);
						insurerInfo.add(entity03);
					}

					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity03.addListItem(itemValue);
						}

					}
					break;
				case 4:
					if (entity04 == null) {
						entity04 = new TypeOfInsuranceIn();
						entity04.setIinsurerid(obj2.getLong("iinsurerid"));
						entity04.setCinsurername((obj2.getString("cinsurername")));
						entity04.setIitemid(obj2.getLong("iitemid"));
						entity04.setName((obj2.getString("citemname")));
						entity04.setSubId(obj2.getInt("isubid"));
						entity04.setInsuranceTypeInfo("");
						entity04.setSelect(false);
						entity04.addListItem(itemValue);
						insurerInfo.add(entity04);
					}
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity04.addListItem(itemValue);
						}

					}
					break;
				case 5:
					if (entity05 == null) {
						entity05 = new TypeOfInsuranceIn();
						entity05.setIinsurerid(obj2.getLong("iinsurerid"));
						entity05.setCinsurername((obj2.getString("cinsurername")));
						entity05.setIitemid(obj2.getLong("iitemid"));
						entity05.setName((obj2.getString("citemname")));
						entity05.setSubId(obj2.getInt("isubid"));
						entity05.setInsuranceTypeInfo("");
						entity05.setSelect(false);
						entity05.addListItem(itemValue);
						insurerInfo.add(entity05);
					}
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity05.addListItem(itemValue);
						}

					}
					break;
				case 6:
					if (entity06 == null) {
						entity06 = new TypeOfInsuranceIn();
						entity06.setIinsurerid(obj2.getLong("iinsurerid"));
						entity06.setCinsurername((obj2.getString("cinsurername")));
						entity06.setIitemid(obj2.getLong("iitemid"));
						entity06.setName((obj2.getString("citemname")));
						entity06.setSubId(obj2.getInt("isubid"));
						entity06.setInsuranceTypeInfo("");
						entity06.setSelect(false);
						entity06.addListItem(itemValue);
						insurerInfo.add(entity06);
					}
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity06.addListItem(itemValue);
						}

					}
					break;
				case 7:
					if (entity07 == null) {
						entity07 = new TypeOfInsuranceIn();
						entity07.setIinsurerid(obj2.getLong("iinsurerid"));
						entity07.setCinsurername((obj2.getString("cinsurername")));
						entity07.setIitemid(obj2.getLong("iitemid"));
						entity07.setName((obj2.getString("citemname")));
						entity07.setSubId(obj2.getInt("isubid"));
						entity07.setInsuranceTypeInfo("");
						entity07.setSelect(false);
						entity07.addListItem(itemValue);
						insurerInfo.add(entity07);
					}
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity07.addListItem(itemValue);
						}

					}
					break;
				case 8:
					if (entity08 == null) {
						entity08 = new TypeOfInsuranceIn();
						entity08.setIinsurerid(obj2.getLong("iinsurerid"));
						entity08.setCinsurername((obj2.getString("cinsurername")));
						entity08.setIitemid(obj2.getLong("iitemid"));
						entity08.setName((obj2.getString("citemname")));
						entity08.setSubId(obj2.getInt("isubid"));
						entity08.setInsuranceTypeInfo("");
						entity08.setSelect(false);
						entity08.addListItem(itemValue);
						insurerInfo.add(entity08);
					}
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity08.addListItem(itemValue);
						}

					}
					break;
				case 9:
					if (entity09 == null) {
						entity09 = new TypeOfInsuranceIn();
						entity09.setIinsurerid(obj2.getLong("iinsurerid"));
						entity09.setCinsurername((obj2.getString("cinsurername")));
						entity09.setIitemid(obj2.getLong("iitemid"));
						entity09.setName((obj2.getString("citemname")));
						entity09.setSubId(obj2.getInt("isubid"));
						entity09.setInsuranceTypeInfo("");
						entity09.setSelect(false);
						entity09.addListItem(itemValue);
						insurerInfo.add(entity09);
					}
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity09.addListItem(itemValue);
						}

					}
					break;
				case 10:
					if (entity10 == null) {
						entity10 = new TypeOfInsuranceIn();
						entity10.setIinsurerid(obj2.getLong("iinsurerid"));
						entity10.setCinsurername((obj2.getString("cinsurername")));
						entity10.setIitemid(obj2.getLong("iitemid"));
						entity10.setName((obj2.getString("citemname")));
						entity10.setSubId(obj2.getInt("isubid"));
						// Items 10, 11 and 12 get this fixed label as their insurance type info.
						// Items 1 to 9 get an empty string.
						entity10.setInsuranceTypeInfo("不计免赔");
						entity10.setSelect(false);
						entity10.addListItem(itemValue);
						insurerInfo.add(entity10);
					}
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity10.addListItem(itemValue);
						}

					}
					break;
				case 11:
					if (entity11 == null) {
						entity11 = new TypeOfInsuranceIn();
						entity11.setIinsurerid(obj2.getLong("iinsurerid"));
						entity11.setCinsurername((obj2.getString("cinsurername")));
						entity11.setIitemid(obj2.getLong("iitemid"));
						entity11.setName((obj2.getString("citemname")));
						entity11.setSubId(obj2.getInt("isubid"));
						entity11.setInsuranceTypeInfo("不计免赔");
						entity11.setSelect(false);
						entity11.addListItem(itemValue);
						insurerInfo.add(entity11);
					}
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity11.addListItem(itemValue);
						}

					}
					break;
				case 12:
					if (entity12 == null) {
						entity12 = new TypeOfInsuranceIn();
						entity12.setIinsurerid(obj2.getLong("iinsurerid"));
						entity12.setCinsurername((obj2.getString("cinsurername")));
						entity12.setIitemid(obj2.getLong("iitemid"));
						entity12.setName((obj2.getString("citemname")));
						entity12.setSubId(obj2.getInt("isubid"));
						entity12.setInsuranceTypeInfo("不计免赔");
						entity12.setSelect(false);
						entity12.addListItem(itemValue);
						insurerInfo.add(entity12);
					}
					if (i != 0) {
						JSONObject item = jsonArray.getJSONObject(i - 1);
						if (item.getInt("iitemid") == jsonArray.getJSONObject(i).getInt("iitemid")) {
							entity12.addListItem(itemValue);
						}

					}
					break;
				}
			}

			return insurerInfo;
		}

	}

	/**
	 * 调用WebService的添加保险订单的方法
	 * 
	 * @param cusId
	 * @param agentId
	 * @param setId
	 * @param carId
	 * @param recognizeeId
	 * @param addressId
	 * @param totalSum
	 * @param buyItemName
	 * @param detailDataString
	 * @param estimatedTime
	 * @param askFor
	 * @param ip
	 * @param mac
	 * @param city
	 */
	public String AddOrder_Insurance(int cusId, int agentId, int setId,
			int carId, int recognizeeId, int addressId, String city,
			double totalSum, String buyItemName, String detailDataString,
			String estimatedTime, String askFor, String ip, String mac)
			throws Exception {
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		params.put("setId", String.valueOf(setId));
		params.put("carId", String.valueOf(carId));
		params.put("city", String.valueOf(city));
		params.put("recognizeeId", String.valueOf(recognizeeId));
		params.put("addressId", String.valueOf(addressId));
		params.put("totalSum", String.valueOf(totalSum));
		params.put("buyItemName", buyItemName);
		params.put("detailDataString", detailDataString);
		params.put("estimatedtime", estimatedTime);
		params.put("askfor", askFor);
		params.put("ip", ip);
		params.put("mac", mac);
		// 调用service中的WebService服务
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_Insurance", params);
		if (obj == null) {
			return null;
		}
		outeString = obj.toString();

		return outeString;
	}

	/**
	 * 修改我的保险订单，本次修改只涉及被保险人与联系人
	 * 
	 * @param orderId
	 * @param recognizeeId
	 * @param addressId
	 */
	@SuppressWarnings("finally")
	public String UpdateMyOrderInfo_Insurance(long orderId, int recognizeeId,
			int addressId) throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		String outeString = null;
		params.put("orderId", String.valueOf(orderId));
		params.put("recognizeeId", String.valueOf(recognizeeId));
		params.put("addressId", String.valueOf(addressId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"UpdateMyOrderInfo_Insurance", params);
		if (obj == null) {
			return null;
		}
		outeString = obj.toString();
		// An empty reply or the text "anyType{}" counts as no result, and the method returns null.
		// Callers therefore see null both when there is no reply and when the reply is empty.
		if (outeString.length() == 0 || outeString.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		try {
			// Reads the same reply text again, so outeString is unchanged. The finally block then
			// returns it.
			outeString = obj.toString();
		} finally {
			return outeString;
		}
	}

	/**
	 * 订单详情
	 */
	@SuppressWarnings("finally")
	public LoadMyOrderInfo_Insurance_Entity LoadMyOrderInfo_Insurance(
			long orderId) throws Exception {
		LoadMyOrderInfo_Insurance_Entity obj = null;
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		// orderId goes in as a boxed Long, not a String as in UpdateMyOrderInfo_Insurance, so the
		// service receives whatever SoapWebServiceUtil makes of a Long.
		params.put("orderId", orderId);
		Object objJson = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyOrderInfo_Insurance", params);

		if (objJson == null) {
			return null;
		}

		outeString = objJson.toString();
		if (outeString.length() == 0 || outeString.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		// Parsing happens before the try block, so malformed JSON throws a JSONException out of
		// the method and does not yield null.
		JSONArray arrayJson = new JSONArray(outeString);
		List<TenancListEntity> tenancList = new ArrayList<TenancListEntity>();
		// Only the first array element is read. An empty array leaves obj null, and null is
		// returned. tenancList is built but never filled or returned here.
		if (arrayJson.length() > 0) {

			JSONObject jsonObj = arrayJson.getJSONObject(0);
			obj = new LoadMyOrderInfo_Insurance_Entity();
			// getInt, getString and getDouble throw a JSONException when a key is missing or
			// cannot be converted. Every field below is therefore required in the reply.
			obj.setIorderid(jsonObj.getInt("iorderid"));
			obj.setIordertype(jsonObj.getInt("iordertype"));
			obj.setIpayorderid(jsonObj.getInt("ipayorderid"));
			obj.setIagentid(jsonObj.getInt("iagentid"));
			obj.setCagentfullname(jsonObj.getString("cagentfullname"));
			obj.setCsetname(jsonObj.getString("csetname"));
			obj.setDdate(jsonObj.getString("ddate"));
			obj.setCstatus(jsonObj.getString("cstatus"));
			obj.setIopstatus(jsonObj.getInt("iopstatus"));
			obj.setCstatusname(jsonObj.getString("cstatusname"));
			obj.setCperson(jsonObj.getString("cperson"));
			obj.setCcusphone(jsonObj.getString("ccusphone"));
			obj.setCaddress(jsonObj.getString("caddress"));
			obj.setCperson1(jsonObj.getString("cperson1"));
			obj.setCcusphone1(jsonObj.getString("ccusphone1"));
			obj.setIevalflag(jsonObj.getInt("ievalflag"));
			obj.setDestimatedtime(jsonObj.getString("destimatedtime"));
			obj.setDpaydate(jsonObj.getString("dpaydate"));
			obj.setDfinishdate(jsonObj.getString("dfinishdate"));
			obj.setDclosedate(jsonObj.getString("dclosedate"));
			obj.setCclosereason(jsonObj.getString("cclosereason"));
			obj.setDtotalsum(jsonObj.getDouble("dtotalsum"));
			// dsum and ddissum are read with getInt, so a fractional value in the reply is
			// truncated, for example 12.5 becomes 12.
			obj.setDsum(jsonObj.getInt("dsum"));
			obj.setDdissum(jsonObj.getInt("ddissum"));
			obj.setCimgfilename(jsonObj.getString("cimgfilename"));
			obj.setCcarplate(jsonObj.getString("ccarplate"));
			obj.setCcarinfo(jsonObj.getString("ccarinfo"));
			obj.setCaddress1(jsonObj.getString("caddress1"));
		}
		// The try block is empty, so the finally block simply returns obj.
		try {

		} finally {
			return obj;
		}
	}

	/**
	 * 获得养车设置套餐列表信息
	 * 
	 * @return 养车设置套餐列表 对象
	 * @throws Exception
	 */
	@SuppressWarnings("finally")
	public List<TenancListEntity> LoadMaintenanceSetList() throws Exception {
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();

		Object objJson = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMaintenanceSetList", params);

		if (objJson == null) {
			return null;
		}

		outeString = objJson.toString();
		if (outeString.length() == 0 || outeString.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray arrayJson = new JSONArray(outeString);
		List<TenancListEntity> tenancList = new ArrayList<TenancListEntity>();
		// An empty JSON array gives an empty list, not null.
		for (int i = 0; i < arrayJson.length(); i++) {

			JSONObject jsonObj = arrayJson.getJSONObject(i);
			TenancListEntity tenancEntity = new TenancListEntity();
			// Integer.valueOf and Double.valueOf throw a NumberFormatException if getJsonString
			// returns text that is not a number. isetid and dtotalsum are therefore required to be
			// numeric.
			tenancEntity.setIsetid(Integer.valueOf(getJsonString(jsonObj,
					"isetid")));
			tenancEntity.setCimgfilename(getJsonString(jsonObj, "cimgfilename"));
			tenancEntity.setCmemo(getJsonString(jsonObj, "cmemo"));
			tenancEntity.setCsetname(getJsonString(jsonObj, "csetname"));
			tenancEntity.setDtotalsum(Double.valueOf(getJsonString(jsonObj,
					"dtotalsum")));
			// cbrandname is optional. When it is absent, the entity keeps its default brand name.
			if (jsonObj.has("cbrandname")) {
				tenancEntity.setCbrandname(getJsonString(jsonObj, "cbrandname"));
			}
			tenancList.add(tenancEntity);
		}
		try {

		} finally {
			return tenancList;
		}
	}

	/**
	 * 保养套餐详情
	 * 
	 * @param setId
	 */
	@SuppressWarnings("finally")
	public CosmetologyItemInfo LoadMaintenanceSetInfo(int setId)
			throws Exception {
		CosmetologyItemInfo cosmotologyItemInfoEntity = null;
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("setId", setId);
		Object objJson = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMaintenanceSetInfo", params);
		if (objJson == null) {
			return null;
		}

		outeString = objJson.toString();
		if (outeString.length() == 0 || outeString.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray arrayJson = new JSONArray(outeString);
		// Only the first element is used, and getJSONObject(0) throws on an empty array. This
		// method has no null result for "[]", unlike LoadMyOrderInfo_Insurance.
		JSONObject jsonObj = arrayJson.getJSONObject(0);
		cosmotologyItemInfoEntity = new CosmetologyItemInfo();
		cosmotologyItemInfoEntity.setCadimgfilename(getJsonString(jsonObj,
				"cadimgfilename"));
		cosmotologyItemInfoEntity
				.setCdescription(getJsonString(jsonObj, "cdescription"));
		try {

		} finally {
			return cosmotologyItemInfoEntity;
		}
	}

	/**
	 * 取保养套餐详细描述
	 * 
	 * @param setId
	 * @throws Exception
	 */
	@SuppressWarnings("finally")
	public String GetDescriptionOfMaintenanceSet(int setId) throws Exception {
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("setId", setId);
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"GetDescriptionOfMaintenanceSet", params);
		if (obj == null) {
			return null;
		}
		outeString = obj.toString();
		if (outeString.length() == 0 || outeString.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		try {
			// Same pattern as UpdateMyOrderInfo_Insurance: the method returns the raw reply text,
			// or null when the reply is empty or "anyType{}".
			outeString = obj.toString();
		} finally {
			return outeString;
		}
	}

	/**
	 * 加载保养套餐项目清单
	 * 
	 * @param setId
	 * @return DescriptionEntity
	 * @throws Exception
	 */
	@SuppressWarnings("finally")
	public List<DescriptionEntity> LoadMaintenanceSetItems(int setId)
			throws Exception {
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("setId", setId);
		Object objJson = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMaintenanceSetItems", params);
		if (objJson == null) {
			return null;
		}

		outeString = objJson.toString();
		if (outeString.length() == 0 || outeString.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray arrayJson = new JSONArray(outeString);
		List<DescriptionEntity> descriptionList = new ArrayList<DescriptionEntity>();
		for (int i = 0; i < arrayJson.length(); i++) {

			JSONObject jsonObj = arrayJson.getJSONObject(i);
			DescriptionEntity obj = new DescriptionEntity();
			// iexpid, dprice and dretailprice must parse as numbers, otherwise a
			// NumberFormatException ends the whole list.
			obj.setIexpid(Integer.valueOf(getJsonString(jsonObj, "iexpid")));
			obj.setCexpname(getJsonString(jsonObj, "cexpname"));
			obj.setCmemo(getJsonString(jsonObj, "cmemo"));
			obj.setDprice(Double.valueOf(getJsonString(jsonObj, "dprice")));
			// The b-prefixed flags are kept as the reply's text, not converted to booleans.
			obj.setBmustsel(getJsonString(jsonObj, "bmustsel"));
			obj.setBhadsub(getJsonString(jsonObj, "bhadsub"));
			obj.setBallowchangeqty(getJsonString(jsonObj, "ballowchangeqty"));
			obj.setDretailprice(Double.valueOf(getJsonString(jsonObj,
					"dretailprice")));
			obj.setCpresentids(getJsonString(jsonObj, "cpresentids"));
			descriptionList.add(obj);
		}
		try {

		} finally {
			return descriptionList;
		}
	}

	/**
	 * 获取子商品列表
	 * 
	 * @param expId
	 * @throws Exception
	 *             List<CosmetologyGoodsList>
	 */
	@SuppressWarnings("finally")
	public List<CosmetologyGoodsList> LoadMaintenanceSubGoodsList(int expId)
			throws Exception {
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("expId", expId);
		Object objJson = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMaintenanceSubGoodsList", params);
		if (objJson == null) {
			return null;
		}

		outeString = objJson.toString();
		if (outeString.length() == 0 || outeString.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray arrayJson = new JSONArray(outeString);
		List<CosmetologyGoodsList> descriptionList = new ArrayList<CosmetologyGoodsList>();
		for (int i = 0; i < arrayJson.length(); i++) {

			JSONObject jsonObj = arrayJson.getJSONObject(i);
			CosmetologyGoodsList obj = new CosmetologyGoodsList();
			obj.setIexpid(Integer.valueOf(getJsonString(jsonObj, "iexpid")));
			obj.setCexpname(getJsonString(jsonObj, "cexpname"));
			obj.setCmemo(getJsonString(jsonObj, "cmemo"));
			obj.setDprice(Double.valueOf(getJsonString(jsonObj, "dprice")));
			obj.setDretailprice(Double.valueOf(getJsonString(jsonObj,
					"dretailprice")));
			obj.setCpresentids(getJsonString(jsonObj, "cpresentids"));
			descriptionList.add(obj);
		}
		try {

		} finally {
			return descriptionList;
		}
	}

	/**
	 * 取售卖项目清单
	 * 
	 * @param includeSetItems
	 * @throws Exception
	 *             List<DescriptionEntity>
	 */
	@SuppressWarnings("finally")
	public List<DescriptionEntity> LoadMaintenanceOtherItems(
			boolean includeSetItems) throws Exception {
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("includeSetItems", includeSetItems);
		Object objJson = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMaintenanceOtherItems", params);
		if (objJson == null) {
			return null;
		}

		outeString = objJson.toString();
		if (outeString.length() == 0 || outeString.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray arrayJson = new JSONArray(outeString);
		List<DescriptionEntity> descriptionList = new ArrayList<DescriptionEntity>();
		for (int i = 0; i < arrayJson.length(); i++) {

			JSONObject jsonObj = arrayJson.getJSONObject(i);
			DescriptionEntity obj = new DescriptionEntity();
			obj.setIexpid(Integer.valueOf(getJsonString(jsonObj, "iexpid")));
			obj.setCexpname(getJsonString(jsonObj, "cexpname"));
			obj.setCmemo(getJsonString(jsonObj, "cmemo"));
			obj.setDprice(Double.valueOf(getJsonString(jsonObj, "dprice")));
			// These are extra items outside a set, so bmustsel is fixed to "FALSE" and not read
			// from the reply.
			obj.setBmustsel("FALSE");
			obj.setBhadsub(getJsonString(jsonObj, "bhadsub"));
			obj.setBallowchangeqty(getJsonString(jsonObj, "ballowchangeqty"));
			obj.setDretailprice(Double.valueOf(getJsonString(jsonObj,
					"dretailprice")));
			obj.setCpresentids(getJsonString(jsonObj, "cpresentids"));

			descriptionList.add(obj);
		}
		try {

		} finally {
			return descriptionList;
		}
	}

	/**
	 * 按套餐取售卖项目清单
	 * 
	 * @param setId
	 * @param includeSetItems
	 * @throws Exception
	 *             List<DescriptionEntity>
	 */

	@SuppressWarnings("finally")
	public List<DescriptionEntity> LoadMaintenanceOtherItemsBySet(int setId,
			boolean includeSetItems) throws Exception {
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("setId", setId);
		params.put("includeSetItems", includeSetItems);
		Object objJson = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMaintenanceOtherItemsBySet", params);
		if (objJson == null) {
			return null;
		}

		outeString = objJson.toString();
		if (outeString.length() == 0 || outeString.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray arrayJson = new JSONArray(outeString);
		List<DescriptionEntity> descriptionList = new ArrayList<DescriptionEntity>();
		for (int i = 0; i < arrayJson.length(); i++) {

			JSONObject jsonObj = arrayJson.getJSONObject(i);
			DescriptionEntity obj = new DescriptionEntity();
			obj.setIexpid(Integer.valueOf(getJsonString(jsonObj, "iexpid")));
			obj.setCexpname(getJsonString(jsonObj, "cexpname"));
			obj.setCmemo(getJsonString(jsonObj, "cmemo"));
			obj.setDprice(Double.valueOf(getJsonString(jsonObj, "dprice")));
			// As in LoadMaintenanceOtherItems, items returned here are never marked as required.
			obj.setBmustsel("FALSE");
			obj.setBhadsub(getJsonString(jsonObj, "bhadsub"));
			obj.setBallowchangeqty(getJsonString(jsonObj, "ballowchangeqty"));
			obj.setDretailprice(Double.valueOf(getJsonString(jsonObj,
					"dretailprice")));
			// cpresentids may be missing from this reply. It defaults to an empty string so the
			// field is never left unset.
			if (jsonObj.has("cpresentids")) {
				obj.setCpresentids(getJsonString(jsonObj, "cpresentids"));
			} else {
				obj.setCpresentids("");
			}

			descriptionList.add(obj);
		}
		try {

		} finally {
			return descriptionList;
		}
	}

	/**
	 * 取喷漆项目
	 */
	@SuppressWarnings("finally")
	public List<CarHelpItemEntity> LoadExpenseItem_PenQi() throws Exception {

		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		Object objJson = service.getRespondData("CarCoolJsonService.asmx",
				"LoadExpenseItem_PenQi", params);
		if (objJson == null) {
			return null;
		}

		// This method has no empty or "anyType{}" check, so such a reply reaches the JSONArray
		// constructor and throws.
		outeString = objJson.toString();
		JSONArray arrayJson = new JSONArray(outeString);
		List<CarHelpItemEntity> carHelpItemEntityList = new ArrayList<CarHelpItemEntity>();
		for (int i = 0; i < arrayJson.length(); i++) {

			JSONObject jsonObj = arrayJson.getJSONObject(i);
			CarHelpItemEntity obj = new CarHelpItemEntity();
			obj.setIexpid(jsonObj.getInt("iexpid"));
			obj.setCexpname(getJsonString(jsonObj, "cexpname"));
			obj.setDprice(jsonObj.getDouble("dprice"));
			// dprice1 is read only for this item type. The rescue and errand lists read ddisprice
			// instead.
			obj.setDprice1(jsonObj.getDouble("dprice1"));
			obj.setBdefault(jsonObj.getString("bdefault"));
			carHelpItemEntityList.add(obj);
		}
		try {

		} finally {
			return carHelpItemEntityList;
		}
	}

	public String AddOrder_PenQi(int cusId, int agentId, int expenseItemId,
			double totalSum, double px, double py, String address,
			String carplate, String carstyle, String carcolor, String person,
			String phone, String estimatedTime, String askFor, String ip,
			String mac) throws Exception {
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		params.put("expenseItemId", String.valueOf(expenseItemId));
		// String.valueOf on a double gives Java's text form, for example 150.0 becomes "150.0".
		params.put("totalSum", String.valueOf(totalSum));
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		// String.valueOf on a null String gives the four-letter text "null", so a null argument is
		// sent as that word, not omitted.
		params.put("address", String.valueOf(address));
		params.put("carplate", String.valueOf(carplate));
		params.put("carstyle", String.valueOf(carstyle));
		params.put("carcolor", String.valueOf(carcolor));
		params.put("person", String.valueOf(person));
		params.put("phone", String.valueOf(phone));
		params.put("estimatedtime", String.valueOf(estimatedTime));
		params.put("askfor", String.valueOf(askFor));
		params.put("ip", String.valueOf(ip));
		params.put("mac", String.valueOf(mac));
		// 调用service中的WebService服务
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_PenQi", params);
		if (obj == null) {
			return null;
		}

		// An empty reply returns null. A reply of "anyType{}" is not filtered here and is returned
		// as is.
		if (obj.toString().length() == 0) {
			return null;
		}

		outeString = obj.toString();

		return outeString;
	}

	public String AddOrderDetail(long orderId, int orderType,
			String detailGoods) throws Exception {
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", String.valueOf(orderId));
		params.put("orderType", String.valueOf(orderType));
		params.put("detailGoods", String.valueOf(detailGoods));
		// detailGoods is passed through as one string. Its format is up to the caller and the
		// service.
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrderDetail", params);
		if (obj == null) {
			return null;
		}
		if (obj.toString().length() == 0) {
			return null;
		}

		outeString = obj.toString();

		return outeString;
	}

	/**
	 * 取救援项目
	 */
	@SuppressWarnings("finally")
	public List<CarHelpItemEntity> LoadExpenseItem_JiuYuan(int orderType,
			int cusId, String carplate) throws Exception {

		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderType", String.valueOf(orderType));
		params.put("cusId", String.valueOf(cusId));
		params.put("carplate", String.valueOf(carplate));
		// Both the rescue and the errand lists call the same remote method, LoadMyExpenseItem. The
		// orderType argument selects which items come back.
		Object objJson = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyExpenseItem", params);
		if (objJson == null) {
			return null;
		}

		outeString = objJson.toString();
		// There is no empty-reply check, so an empty or "anyType{}" reply throws a JSONException
		// when parsed.
		JSONArray arrayJson = new JSONArray(outeString);
		List<CarHelpItemEntity> carHelpItemEntityList = new ArrayList<CarHelpItemEntity>();
		for (int i = 0; i < arrayJson.length(); i++) {

			JSONObject jsonObj = arrayJson.getJSONObject(i);
			CarHelpItemEntity obj = new CarHelpItemEntity();
			obj.setIexpid(jsonObj.getInt("iexpid"));
			obj.setCexpname(getJsonString(jsonObj, "cexpname"));
			obj.setDprice(jsonObj.getDouble("dprice"));
			obj.setBdefault(jsonObj.getString("bdefault"));
			obj.setDdisprice(jsonObj.getDouble("ddisprice"));

			carHelpItemEntityList.add(obj);
		}
		try {

		} finally {
			return carHelpItemEntityList;
		}
	}

	public String AddOrder_JiuYuan(int cusId, int agentId, int expenseItemId,
			double totalSum, double px, double py, String address,
			String carplate, String carstyle, String carcolor, String person,
			String phone, String estimatedTime, String askFor, String ip,
			String mac) throws Exception {
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Here the ids go in as boxed Integers and the strings go in unconverted, unlike
		// AddOrder_PenQi, which sends everything as String. A null string stays null in the map.
		params.put("cusId", cusId);
		params.put("agentId", agentId);
		params.put("expenseItemId", expenseItemId);
		params.put("totalSum", String.valueOf(totalSum));
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("address", address);
		params.put("carplate", carplate);
		params.put("carstyle", carstyle);
		params.put("carcolor", carcolor);
		params.put("person", person);
		params.put("phone", phone);
		params.put("estimatedtime", estimatedTime);
		params.put("askfor", askFor);
		params.put("ip", ip);
		params.put("mac", mac);
		// 调用service中的WebService服务
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_JiuYuan", params);
		if (obj == null) {
			return null;
		}

		// The reply text is returned without any empty or "anyType{}" check.
		outeString = obj.toString();

		return outeString;
	}

	/**
	 * 取代办项目
	 */
	@SuppressWarnings("finally")
	public List<CarHelpItemEntity> LoadExpenseItem_DaiBan(int orderType,
			int cusId, String carplate) throws Exception {

		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderType", String.valueOf(orderType));
		params.put("cusId", String.valueOf(cusId));
		params.put("carplate", String.valueOf(carplate));
		Object objJson = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyExpenseItem", params);
		if (objJson == null) {
			return null;
		}

		outeString = objJson.toString();
		// Writes the full raw reply to the Android log at info level.
		Log.i("adsfadsfads", "LoadExpenseItem_DaiBan: " + outeString);
		JSONArray arrayJson = new JSONArray(outeString);
		List<CarHelpItemEntity> carHelpItemEntityList = new ArrayList<CarHelpItemEntity>();
		for (int i = 0; i < arrayJson.length(); i++) {

			JSONObject jsonObj = arrayJson.getJSONObject(i);
			CarHelpItemEntity obj = new CarHelpItemEntity();
			obj.setIexpid(jsonObj.getInt("iexpid"));
			obj.setCexpname(getJsonString(jsonObj, "cexpname"));
			obj.setDprice(jsonObj.getDouble("dprice"));
			obj.setBdefault(jsonObj.getString("bdefault"));
			// cpartner is required in the errand reply. getString throws if it is missing.
			obj.setCpartner(jsonObj.getString("cpartner"));
			obj.setDdisprice(jsonObj.getDouble("ddisprice"));

			// 优惠券类型、是否可以使用优惠券
			if (jsonObj.has("ipaycoupontype")) {
				obj.setIpaycoupontype(jsonObj.getString("ipaycoupontype"));
			}
			if (jsonObj.has("ballowpay_coupon")) {
				obj.setBallowpay_coupon(jsonObj.getString("ballowpay_coupon"));
			}
			carHelpItemEntityList.add(obj);
		}
		try {

		} finally {
			return carHelpItemEntityList;
		}
	}

	/**
	 * 添加代办订单
	 */
	public String AddOrder_DaiBan(int cusId, int agentId, int expenseItemId,
			double totalSum, double px, double py, String address,
			String carplate, String carstyle, String carcolor, String person,
			String phone, String estimatedTime, String askFor, String ip,
			String mac) throws Exception {
		// Same request as AddOrder_JiuYuan, but sent to the remote method AddOrder_DaiBan.
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cusId", cusId);
		params.put("agentId", agentId);
		params.put("expenseItemId", expenseItemId);
		params.put("totalSum", String.valueOf(totalSum));
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("address", address);
		params.put("carplate", carplate);
		params.put("carstyle", carstyle);
		params.put("carcolor", carcolor);
		params.put("person", person);
		params.put("phone", phone);
		// The key "person" is written again with the same value. A map keeps one entry per key, so
		// the request contents are unchanged.
		params.put("person", person);
		params.put("estimatedtime", estimatedTime);
		params.put("askfor", askFor);
		params.put("ip", ip);
		params.put("mac", mac);
		// 调用service中的WebService服务
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_DaiBan", params);
		if (obj == null) {
			return null;
		}

		outeString = obj.toString();
		return outeString;
	}

	/**
	 * 添加代办订单（含第二地址）
	 */
	public String AddOrder_DaiBan(int cusId, int agentId, int expenseItemId,
			double totalSum, double px, double py, String address,
			String carplate, String carstyle, String carcolor, String person,
			String phone, String estimatedTime, String askFor, String ip,
			String mac, String address1) throws Exception {
		// Overload of AddOrder_DaiBan that also sends address1. It calls the same remote method,
		// AddOrder_DaiBan.
		String outeString = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cusId", cusId);
		params.put("agentId", agentId);
		params.put("expenseItemId", expenseItemId);
		params.put("totalSum", String.valueOf(totalSum));
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("address", address);
		params.put("carplate", carplate);
		params.put("carstyle", carstyle);
		params.put("carcolor", carcolor);
		params.put("person", person);
		params.put("phone", phone);
		params.put("person", person);
		params.put("estimatedtime", estimatedTime);
		params.put("askfor", askFor);
		params.put("ip", ip);
		params.put("mac", mac);
		// address1 is put as given. A null argument is stored as null, not as the text "null".
		params.put("address1", address1);
		// 调用service中的WebService服务
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_DaiBan", params);
		if (obj == null) {
			return null;
		}

		outeString = obj.toString();
		return outeString;
	}

	/**				
	 * 获取站点列表
	 * @param cityName
	 * @return
	 */
	public List<StationEntity> LoadCommssionPointList(String cityName)
			throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("area", cityName);
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadCommssionPointList", map);
		// A null reply gives null, not an empty list; callers must tell the two apart.
		if (obj == null) {
			return null;
		}

		String json = obj.toString();
		Log.i("adsfadsfads", "LoadCommssionPointList: "+json);
		// Each element must be an object with icompointid and ccompointname, or getInt/getString
		// throws and the whole list is lost; caddressdetail alone may be absent and then stays
		// unset.
		JSONArray array = new JSONArray(json);
		List<StationEntity> stations = new ArrayList<StationEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj1 = array.getJSONObject(i);
			StationEntity station = new StationEntity();
			station.setIcompointid(obj1.getInt("icompointid"));
			station.setCcompointname(obj1.getString("ccompointname"));
			if(obj1.has("caddressdetail")){
				station.setCaddressdetail(obj1.getString("caddressdetail"));
			}
			stations.add(station);
		}
		return stations;
	}

	public String AddOrder_UsedCar(int cusId, int agentId, String carplate,
			String carstyle, String carcolor, String city, double totalMileage,
			String estimatedtime, String person, String phone, String askfor,
			String ip, String mac) throws Exception {
		// AddOrder_UsedCar
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cusId", cusId);
		map.put("agentId", agentId);
		map.put("carplate", carplate);
		map.put("carstyle", carstyle);
		map.put("carcolor", carcolor);
		map.put("city", city);
		// Doubles go as their Java string form, so 12000.0 is sent as "12000.0", while the int ids
		// go as boxed Integers.
		map.put("totalMileage", String.valueOf(totalMileage));
		map.put("estimatedtime", estimatedtime);
		map.put("person", person);
		map.put("phone", phone);
		map.put("askfor", askfor);
		map.put("ip", ip);
		map.put("mac", mac);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_UsedCar", map);
		if (obj == null) {
			return null;
		}
		String orderid = obj.toString();
		return orderid;
	}

	/**
	 * 获取二手车订单列表
	 * 
	 * @param cusId
	 * @param orderStatus
	 * @param opStatus
	 * @param sortBy
	 * @param px
	 * @param py
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 * @throws Exception
	 */
	public List<CarUsedEntity> LoadMyOrderList_UsedCar(int cusId,
			int orderStatus, int opStatus, int sortBy, double px, double py,
			int pageSize, int pageIndex) throws Exception {
		// LoadMyOrderList_UsedCar
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cusId", cusId);
		map.put("orderStatus", orderStatus);
		map.put("opStatus", opStatus);
		map.put("sortBy", sortBy);
		map.put("px", String.valueOf(px));
		map.put("py", String.valueOf(py));
		// pageSize goes as a string but pageIndex as a boxed int; both reach the same remote call.
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pageIndex", pageIndex);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyOrderList_UsedCar", map);
		if (obj == null) {
			return null;
		}
		String json = obj.toString();
		// An empty reply or the literal text anyType{} means no data and gives null rather than an
		// empty list, so callers must check for null before iterating.
		if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		// Every field below is read with a strict getter, so one missing or mistyped key in any
		// row throws and no list is returned.
		JSONArray array = new JSONArray(json);
		List<CarUsedEntity> cars = new ArrayList<CarUsedEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj1 = array.getJSONObject(i);
			CarUsedEntity car = new CarUsedEntity();
			car.setRowId(obj1.getInt("rowId"));
			car.setIorderid(obj1.getLong("iorderid"));
			car.setIpayorderid(obj1.getLong("ipayorderid"));
			car.setIagentid(obj1.getLong("iagentid"));
			car.setCcarimgfilename(obj1.getString("ccarimgfilename"));
			car.setCcarplate(obj1.getString("ccarplate"));
			car.setCcarinfo(obj1.getString("ccarinfo"));
			car.setDdate(obj1.getString("ddate"));
			car.setCstatus(obj1.getString("cstatus"));
			car.setIopstatus(obj1.getInt("iopstatus"));
			car.setCstatusname(obj1.getString("cstatusname"));
			car.setIallowop(obj1.getInt("iallowop"));
			car.setIevalflag(obj1.getInt("ievalflag"));
			car.setDtotalsum(obj1.getDouble("dtotalsum"));
			car.setDsum(obj1.getDouble("dsum"));
			car.setCdetailmemo(obj1.getString("cdetailmemo"));
			cars.add(car);
		}
		return cars;
	}

	/**
	 * 升级 企业版
	 * 
	 * @param cusId
	 * @param cusName
	 * @param person
	 * @return
	 * @throws Exception
	 */
	public String UpgradeToEnterpris(int cusId, String cusName, String person)
			throws Exception {
		// UpgradeToEnterpris
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cusId", cusId);
		map.put("cusName", cusName);
		map.put("person", person);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"UpgradeToEnterpris", map);
		if (obj == null) {
			return null;
		}
		String rst = obj.toString();
		return rst;
	}

	/**
	 * 企业版 客户列表
	 * 
	 * @param cusId
	 * @return
	 * @throws Exception
	 */
	public List<CustomerListEntity> LoadCustomerListOfEnterpris(int cusId)
			throws Exception {
		// LoadCustomerListOfEnterpris
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cusId", cusId);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadCustomerListOfEnterpris", map);
		if (obj == null) {
			return null;
		}
		String json = obj.toString();
		if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray array = new JSONArray(json);
		List<CustomerListEntity> CuList = new ArrayList<CustomerListEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj1 = array.getJSONObject(i);
			CustomerListEntity Customer = new CustomerListEntity();

			// icusid is read strictly, while name and mobile go through getJsonString.
			Customer.setIcusId(obj1.getInt("icusid"));
			Customer.setUserName(getJsonString(obj1, "ccusname"));
			Customer.setPhonenum(getJsonString(obj1, "ccusmobile"));

			CuList.add(Customer);
		}
		return CuList;
	}

	/**
	 * 企业版 增加子用户
	 * 
	 * @param cusId
	 * @param personName
	 * @param personPhone
	 * @param validateCode
	 * @return
	 */
	public String EnterprisAddSubCustomer(int cusId, String personName,
			String personPhone, String validateCode) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cusId", cusId);
		map.put("personName", personName);
		map.put("personPhone", personPhone);
		map.put("validateCode", validateCode);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"EnterprisAddSubCustomer", map);
		if (obj == null) {
			return null;
		}
		String rst = obj.toString();
		return rst;
	}

	/**
	 * 企业版 移除用户
	 * 
	 * @param cusId
	 * @param subCusId
	 * @return
	 */
	public String EnterprisRemoveSubCustomer(int cusId, int subCusId)
			throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cusId", cusId);
		map.put("subCusId", subCusId);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"EnterprisRemoveSubCustomer", map);
		if (obj == null) {
			return null;
		}
		String rst = obj.toString();
		return rst;
	}

	/**
	 * 
	 * 添加我的爱车
	 * 
	 * @param cusId
	 * @param brandId
	 *            品牌Id
	 * @param modelName
	 *            型号
	 * @param mileage
	 *            里程
	 * @param buydate
	 *            购车日期
	 * @param carplate
	 *            车牌
	 * @param carcolor
	 * @param carimgfilename
	 * @param imagel
	 * @param images
	 * @return
	 * @throws Exception
	 */
	public String AddMyCarByBrand(int cusId, int brandId, String modelName,
			int mileage, String buydate, String carplate, String carcolor,
			String carimgfilename, String imagel, String images)
			throws Exception {
		// AddMyCarByBrand
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cusId", cusId);
		map.put("brandId", brandId);
		map.put("modelName", modelName);
		map.put("mileage", mileage);
		map.put("buydate", buydate);
		map.put("carplate", carplate);
		map.put("carcolor", carcolor);
		map.put("carimgfilename", carimgfilename);
		map.put("imagel", imagel);
		map.put("images", images);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddMyCarByBrand", map);
		// Unlike most methods here, a null reply gives an empty string, not null, and the reply is
		// trimmed before it is returned.
		if (obj == null) {
			return "";
		}
		String rst = obj.toString();
		return rst.trim();
	}

	/**
	 * 
	 * 修改我的爱车
	 * 
	 * @param cusId
	 *            车辆Id
	 * @param brandId
	 *            品牌Id
	 * @param modelName
	 *            型号
	 * @param mileage
	 *            里程
	 * @param buydate
	 *            购车日期
	 * @param carplate
	 *            车牌
	 * @param carcolor
	 * @param carimgfilename
	 * @param imagel
	 * @param images
	 * @return
	 * @throws Exception
	 */
	public String ModifyMyCarByBrand(int cusId, int brandId, String modelName,
			int mileage, String buydate, String carplate, String carcolor,
			String carimgfilename, String imagel, String images)
			throws Exception {
		// ModifyMyCarByBrand
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The first parameter is sent under the key carId, not cusId.
		map.put("carId", cusId);
		map.put("brandId", brandId);
		map.put("modelName", modelName);
		map.put("mileage", mileage);
		map.put("buydate", buydate);
		map.put("carplate", carplate);
		map.put("carcolor", carcolor);
		map.put("carimgfilename", carimgfilename);
		map.put("imagel", imagel);
		map.put("images", images);
		// The whole request map, including the plate and image values, goes to the log.
		Log.i("adiloglogloglog441", "11: "+map.toString());

		Object obj = service.getRespondData("CarCoolJsonService.asmx", "ModifyMyCarByBrand", map);
		if (obj == null) {
			return "";
		}
		Log.i("adiloglogloglog441", "ModifyMyCarByBrand: "+obj.toString().trim());
		return obj.toString().trim();
	}

	/**
	 * 代驾 后台 下单接口
	 * 
	 * @param person
	 * @param phone
	 * @param agentId
	 * @param px
	 * @param py
	 * @param startAddress
	 * @param endAddress
	 * @param askfor
	 * @param ip
	 * @param mac
	 * @return
	 * @throws Exception
	 */
	public String AddOrder_DesignatedDrivingByAgent(String person,
			String phone, int agentId, double px, double py,
			String startAddress, String endAddress, String askfor, String ip,
			String mac) throws Exception {
		// AddOrder_DesignatedDrivingByAgent
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person", person);
		map.put("phone", phone);
		// agentId goes as a string here, while the used-car order sends it as a boxed int.
		map.put("agentId", String.valueOf(agentId));
		map.put("px", String.valueOf(px));
		map.put("py", String.valueOf(py));
		map.put("startAddress", startAddress);
		map.put("endAddress", endAddress);
		map.put("askfor", askfor);
		map.put("ip", ip);
		map.put("mac", mac);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_DesignatedDrivingByAgent", map);
		if (obj == null) {
			return null;
		}
		String rst = obj.toString();

		return rst.trim();
	}

	/**
	 * 添加车贷
	 * 
	 * @param cusId
	 * @param person
	 * @param phone
	 * @param city
	 * @param birthdate
	 * @param wage
	 * @param carplate
	 * @param carstyle
	 * @param carcolor
	 * @param newcarprice
	 * @param totalMileage
	 * @param newcardate
	 * @param askfor
	 * @param ip
	 * @param mac
	 * @param maker
	 * @return
	 * @throws Exception
	 */
	public String AddOrder_Loan(int cusId, String person, String phone,
			String city, String birthdate, int wage, String carplate,
			String carstyle, String carcolor, double newcarprice,
			double totalMileage, String newcardate, String askfor, String ip,
			String mac, String maker) throws Exception {
		// AddOrder_Loan
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cusId", cusId);
		map.put("person", person);
		map.put("phone", phone);
		map.put("city", city);
		map.put("birthdate", birthdate);
		map.put("wage", String.valueOf(wage));
		map.put("carplate", carplate);
		map.put("carstyle", carstyle);
		map.put("carcolor", carcolor);
		map.put("newcarprice", String.valueOf(newcarprice));
		map.put("totalMileage", String.valueOf(totalMileage));
		map.put("newcardate", newcardate);
		map.put("askfor", askfor);
		map.put("ip", ip);
		map.put("mac", mac);
		map.put("maker", maker);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_Loan", map);
		if (obj == null) {
			return null;
		}
		// Trimming first means a reply of only whitespace also counts as empty and gives null.
		String rst = obj.toString().trim();
		if (rst.length() == 0 || rst.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		return rst;
	}

	/**
	 * 查询订单前方多少人
	 * 
	 * @param orderId
	 * @return
	 * @throws Exception
	 */
	public String GetCountInFrontOfCurrentOrder(long orderId) throws Exception {
		// GetCountInFrontOfCurrentOrder
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", orderId);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"GetCountInFrontOfCurrentOrder", map);
		if (obj == null) {
			return null;
		}
		String rst = obj.toString().trim();
		if (rst.length() == 0 || rst.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		return rst;
	}

	/**
	 * 查询代驾订单前方多少人
	 * 
	 * @param orderType
	 * @param agentId
	 * @param estimatedtime
	 * @return
	 * @throws Exception
	 */
	public String GetCountInFrontWhenAddOrder(int orderType, int agentId,
			String estimatedtime) throws Exception {
		// GetCountInFrontOfCurrentOrder
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("orderType", orderType);
		map.put("agentId", agentId);
		map.put("estimatedtime", estimatedtime);

		// The remote method name is GetCountInFrontOfCurrentOrder, the same one the previous
		// method calls, but with orderType, agentId and estimatedtime in place of orderId.
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"GetCountInFrontOfCurrentOrder", map);
		if (obj == null) {
			return null;
		}
		String rst = obj.toString().trim();
		if (rst.length() == 0 || rst.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		return rst;
	}

	/**
	 * 查询【LoadMyDayWashOrderList】代驾洗车订单历史
	 * 
	 * @param cusId
	 * @param comId
	 * @param sortBy
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 * @throws Exception
	 */
	public List<DayWashOrderEntity> LoadMyDayWashOrderList(int cusId,
			int comId, int sortBy, int pageSize, int pageIndex)
			throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// All values, including the ints, go as strings for this call.
		map.put("cusId", String.valueOf(cusId));
		map.put("comId", String.valueOf(comId));
		map.put("sortBy", String.valueOf(sortBy));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pageIndex", String.valueOf(pageIndex));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyDayWashOrderList", map);
		if (obj == null) {
			return null;
		}
		String rst = obj.toString().trim();
		if (rst.length() == 0 || rst.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		List<DayWashOrderEntity> list = new ArrayList<DayWashOrderEntity>();
		JSONArray array = new JSONArray(rst);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj1 = array.getJSONObject(i);
			DayWashOrderEntity entity = new DayWashOrderEntity();
			entity.setId(obj1.getInt("id"));
			entity.setIcomid(obj1.getInt("icomid"));
			entity.setDdate(obj1.getString("ddate"));
			entity.setCagentname(obj1.getString("cagentname"));
			entity.setIqty(obj1.getInt("iqty"));
			entity.setDsum(obj1.getDouble("dsum"));
			entity.setCmemo(obj1.getString("cmemo"));
			entity.setCimgfilename(obj1.getString("cimgfilename"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * 【LoadMyDayWashCommunityList】选定的代洗车小区所有车辆列表
	 * 
	 * @param cusId
	 * @return
	 * @throws Exception
	 */
	public List<CarDayWashEntity> LoadMyDayWashCommunityList(int cusId)
			throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cusId", String.valueOf(cusId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyDayWashCommunityList", map);
		if (obj == null) {
			return null;
		}
		String rst = obj.toString().trim();
		if (rst.length() == 0 || rst.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		List<CarDayWashEntity> list = new ArrayList<CarDayWashEntity>();
		JSONArray array = new JSONArray(rst);
		// itype is read as a string here, though LoadMyDayWashInfo reads its itype as an int.
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj1 = array.getJSONObject(i);
			CarDayWashEntity entity = new CarDayWashEntity();

			entity.setIpsnid(obj1.getInt("ipsnid"));
			entity.setIcomid(obj1.getInt("icomid"));
			entity.setCcomname(obj1.getString("ccomname"));
			entity.setCcarplate(obj1.getString("ccarplate"));
			entity.setItype(obj1.getString("itype"));
			entity.setCimgfilename(obj1.getString("cimgfilename"));
			entity.setCstatus(obj1.getString("cstatus"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * 【CheckPositionValidity】校验 当前地址 是否 有效 地址
	 * 
	 * @param orderType
	 *            订单类型
	 * @param px
	 * @param py
	 * @return
	 * @throws Exception
	 */
	public Boolean CheckPositionValidity(int orderType, double px, double py)
			throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ordertype", String.valueOf(orderType));
		map.put("px", String.valueOf(px));
		map.put("py", String.valueOf(py));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"CheckPositionValidity", map);
		if (obj == null) {
			return false;
		}
		String rst = obj.toString().trim();
		if (rst.length() == 0 || rst.equalsIgnoreCase("anyType{}")) {
			return false;
		}
		// Only the exact lowercase text "false" yields false; any other non-empty reply, including
		// "False" or "0", yields true. A null, empty or anyType{} reply counts as invalid.
		return !rst.equals("false");
	}

	/**
	 * 【CheckPositionValidity_new】校验 当前地址 是否 有效 地址
	 * 
	 * @param orderType
	 *            订单类型
	 * @param px
	 * @param py
	 * @return
	 * @throws Exception
	 */
	public int CheckPositionValidity_new(int orderType, double px, double py)
			throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ordertype", String.valueOf(orderType));
		map.put("px", String.valueOf(px));
		map.put("py", String.valueOf(py));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"CheckPositionValidity_new", map);
		if (obj == null) {
			// Zero stands for a null, empty or anyType{} reply.
			return 0;
		}
		String rst = obj.toString().trim();
		Log.i("adfadfadsfd", "CheckPositionValidity_new: "+rst);
		if (rst.length() == 0 || rst.equalsIgnoreCase("anyType{}")) {
			return 0;
		}
		// The untrimmed reply is passed on here, though the emptiness check above used the trimmed
		// text.
		return TypeConvert.ToInt(obj.toString());
	}

	/**
	 * 【LoadCommunityPersonInfo】代洗车会员资料
	 * 
	 * @param psnId
	 * @return
	 * @throws Exception
	 */
	public CarDayWashCommunity LoadCommunityPersonInfo(int psnId)
			throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("psnId", psnId);

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadCommunityPersonInfo", map);
		if (obj == null) {
			return null;
		}
		String json = obj.toString().trim();
		if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
			return null;
		}

		JSONArray array = new JSONArray(json);
		CarDayWashCommunity community = new CarDayWashCommunity();
		// Only the first element is read; further ones are ignored. An empty array gives null, as
		// does an empty reply.
		if (array.length() > 0) {
			JSONObject o = array.getJSONObject(0);
			community.setIpsnid(o.getInt("ipsnid"));
			community.setIcomid(o.getLong("icomid"));
			community.setCcarplate(o.getString("ccarplate"));
			community.setCcarstyle(o.getString("ccarstyle"));
			community.setCcarcolor(o.getString("ccarcolor"));
			community.setIstatus(o.getInt("istatus"));
			community.setCperson(o.getString("cperson"));
			community.setCphone(o.getString("cphone"));
			community.setCweixin(o.getString("cweixin"));
			community.setDcreatedate(o.getString("dcreatedate"));
			community.setDstartdate(o.getString("dstartdate"));
			community.setDenddate(o.getString("denddate"));
			community.setCmemo(o.getString("cmemo"));
			return community;
		}
		return null;
	}

	/**
	 * 【LoadCommunityPersonList】小区下 代洗车会员列表
	 * 
	 * @param comId
	 * @return
	 * @throws Exception
	 */
	public List<CarDayWashCommunity> LoadCommunityPersonList(int comId)
			throws Exception {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("comId", String.valueOf(comId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadCommunityPersonList", map);
		if (obj == null) {
			return null;
		}
		String json = obj.toString().trim();
		if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray array = new JSONArray(json);
		List<CarDayWashCommunity> list = new ArrayList<CarDayWashCommunity>();
		// Each row must carry every field read below, or the whole call throws.
		for (int i = 0; i < array.length(); i++) {
			CarDayWashCommunity community = new CarDayWashCommunity();
			JSONObject o = array.getJSONObject(i);
			community.setIpsnid(o.getInt("ipsnid"));
			community.setIcomid(o.getLong("icomid"));
			community.setCcarplate(o.getString("ccarplate"));
			community.setCcarstyle(o.getString("ccarstyle"));
			community.setCcarcolor(o.getString("ccarcolor"));
			community.setIstatus(o.getInt("istatus"));
			community.setCperson(o.getString("cperson"));
			community.setCphone(o.getString("cphone"));
			community.setCweixin(o.getString("cweixin"));
			community.setDcreatedate(o.getString("dcreatedate"));
			community.setDstartdate(o.getString("dstartdate"));
			community.setDenddate(o.getString("denddate"));
			community.setCmemo(o.getString("cmemo"));
			list.add(community);
		}
		return list;
	}

	/**
	 * 【CheckPayOrder】检查交易信息
	 * 
	 * @param payOrderId
	 * @return
	 * @throws Exception 
	 */
	public String CheckPayOrder(long payOrderId) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("payOrderId", String.valueOf(payOrderId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"CheckPayOrder", map);
		if (obj == null) {
			return null;
		}
		String rst = obj.toString().trim();
		Log.i("adiloglogloglog12344", "CheckPayOrder: "+rst);
		if (rst.length() == 0 || rst.equalsIgnoreCase("anyType{}")) {
			// An empty or anyType{} reply gives an empty string, while a null reply gives null, so
			// callers see two different "no data" values.
			return "";
		}
		return rst;
	}

	/**
	 * 【LoadMyDayWashInfo】代洗车会员会员主信息
	 * 
	 * @param cusId
	 * @param comId
	 * @param psnId
	 * @return
	 * @throws Exception
	 */
	public CarDayWashInfoEntity LoadMyDayWashInfo(int cusId, int comId,
			int psnId) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cusId", String.valueOf(cusId));
		map.put("comId", String.valueOf(comId));
		map.put("psnId", String.valueOf(psnId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyDayWashInfo", map);
		if (obj == null) {
			return null;
		}
		String json = obj.toString().trim();
		if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray array = new JSONArray(json);
		CarDayWashInfoEntity entity = new CarDayWashInfoEntity();
		// Only the first element of the array is mapped; an empty array gives null.
		if (array.length() > 0) {
			JSONObject o = array.getJSONObject(0);
			entity.setIcomid(o.getInt("icomid"));
			entity.setDsumbalance(o.getDouble("dsumbalance"));
			entity.setItype(o.getInt("itype"));
			entity.setCcomname(o.getString("ccomname"));
			entity.setCperson(o.getString("cperson"));
			entity.setCphone(o.getString("cphone"));
			entity.setIbasecount(o.getInt("ibasecount"));
			entity.setDbasesum(o.getDouble("dbasesum"));
			entity.setDprice_over(o.getDouble("dprice_over"));
			entity.setCtime(o.getString("ctime"));
			entity.setDrechargeminsum(o.getDouble("drechargeminsum"));
			entity.setIagentid(o.getInt("iagentid"));
			entity.setCagentname(o.getString("cagentname"));
			return entity;
		}
		return null;
	}

	/**
	 * 获取新增代洗车启始日期和 基础金额
	 * @return
	 * @throws Exception
	 */
	public CarDayTimeEntity GetDateAndMoneyForAddCommunity() throws Exception {
		// The remote method takes no parameters, so the map stays empty.
		HashMap<String, Object> map = new HashMap<String, Object>();

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"GetDateAndMoneyForAddCommunity", map);
		if (obj == null) {
			return null;
		}
		String json = obj.toString().trim();
		if (json.length() == 0 || json.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		// This reply is a single JSON object, not an array as in the other loaders.
		JSONObject array = new JSONObject(json.toString());
		CarDayTimeEntity entity = new CarDayTimeEntity();
		// An object with no keys gives null; otherwise enddate, startdate and money must all be
		// present or the getters throw.
		if (array.length() > 0) {
			entity.setEnddate(array.getString("enddate"));
			entity.setStartdate(array.getString("startdate"));
			entity.setMoney(array.getDouble("money"));
			return entity;
		}
		return null;
	}

	/**
	 * 包天洗车-加钱-返回可选择的有效期和有效期内每天的金额
	 * @param comId 小区id
	 * @param psnId 管家id
	 * @return 起止日期和金额，无数据时返回null
	 * @throws Exception
	 */
	public CarDayTimeEntity GetDateAndMoneyForAddRecharge(int comId,int psnId) throws Exception{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comId", String.valueOf(comId));
		params.put("psnId", String.valueOf(psnId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"GetDateAndMoneyForAddRecharge", params);
		if (obj == null)
			return null;

		String json_str = obj.toString().trim();
		// "anyType{}" is how the SOAP layer renders an empty result; it is treated the same as no
		// reply, so callers get null rather than a parse exception.
		if (json_str.length() == 0 || json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONObject jObjs = new JSONObject(json_str.toString());
		CarDayTimeEntity obj_data = new CarDayTimeEntity();
		// An empty JSON object means no valid period is available and yields null; a non-empty
		// object must carry all three keys or getString/getDouble throws JSONException to the
		// caller.
		if (jObjs.length() > 0) {
			obj_data.setEnddate(jObjs.getString("enddate"));
			obj_data.setStartdate(jObjs.getString("startdate"));
			obj_data.setMoney(jObjs.getDouble("money"));
		} else {
			obj_data = null;
		}
		return obj_data;
	}
	
	/**
	 * 根据经纬度获取附近小区列表
	 * @param cityName：城市名称
	 * @param px：经度
	 * @param py：纬度
	 * @param sortBy：排序方式
	 * @param pageSize：页大小
	 * @param curPage：当前页
	 * @return
	 * @throws Exception
	 */
	public List<CommuntityEntity> LoadCommunityListByLocation(String cityName,double px,double py,int sortBy,int pageSize,int curPage) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// String.valueOf on a null String sends the literal text "null", not an absent parameter;
		// the same holds for every String argument sent by this class.
		params.put("cityName", String.valueOf(cityName));
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("sortBy", String.valueOf(sortBy));
		params.put("pageSize", String.valueOf(pageSize));
		// The service names this parameter pageIndex; the curPage argument is sent under that key.
		params.put("pageIndex", String.valueOf(curPage));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadCommunityListByLocation", params);
		if (obj == null)
			return null;

		String json_str = obj.toString().trim();
		if (json_str.length() == 0 || json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		// An empty JSON array yields an empty list, not null, so callers must handle both null and
		// empty as no results.
		List<CommuntityEntity> list = new ArrayList<>();
		JSONArray json_arr = new JSONArray(json_str);
		for (int i = 0; i < json_arr.length(); i++) {
			JSONObject jobj = json_arr.getJSONObject(i);
			CommuntityEntity obj_data = new CommuntityEntity();

			// Every key below is required: one element lacking any of them aborts the whole list
			// with JSONException, and no partial list is returned.
			obj_data.setRowId(jobj.getInt("rowId"));
			obj_data.setIcomid(jobj.getInt("icomid"));
			obj_data.setItype(jobj.getInt("itype"));
			obj_data.setCcomname(jobj.getString("ccomname"));
			obj_data.setIdcid(jobj.getInt("idcid"));
			obj_data.setCperson(jobj.getString("cperson"));
			obj_data.setCphone(jobj.getString("cphone"));
			obj_data.setCstatus(jobj.getString("cstatus"));
			obj_data.setIbasecount(jobj.getInt("ibasecount"));
			obj_data.setDbasesum(jobj.getDouble("dbasesum"));
			obj_data.setDprice_over(jobj.getDouble("dprice_over"));
			obj_data.setCtime(jobj.getString("ctime"));
			obj_data.setDrechargeminsum(jobj.getDouble("drechargeminsum"));
			// iagentid is read as a long, unlike the other id fields which are ints.
			obj_data.setIagentid(jobj.getLong("iagentid"));
			obj_data.setIpx(jobj.getDouble("ipx"));
			obj_data.setIpy(jobj.getDouble("ipy"));
			obj_data.setCmemo(jobj.getString("cmemo"));
			obj_data.setDstartdate(jobj.getString("dstartdate"));
			obj_data.setDcreatedate(jobj.getString("dcreatedate"));
			obj_data.setCcreateperson(jobj.getString("ccreateperson"));
			obj_data.setBstopflag(jobj.getString("bstopflag"));

			list.add(obj_data);
		}
		return list;

	}
	
	/**
	 * 根据地址模糊查询小区
	 * @param cityName
	 * @param address
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<CommuntityEntity> LoadCommunityListByAddress(String cityName,String address,int pageSize) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// The address is passed through unchanged; any fuzzy matching happens on the server.
		params.put("cityName", String.valueOf(cityName));
		params.put("address", String.valueOf(address));
		params.put("pageSize", String.valueOf(pageSize));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadCommunityListByAddress", params);
		if (obj == null)
			return null;

		String json_str = obj.toString().trim();
		if (json_str.length() == 0 || json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		List<CommuntityEntity> list = new ArrayList<>();
		JSONArray json_arr = new JSONArray(json_str);
		for (int i = 0; i < json_arr.length(); i++) {
			JSONObject jobj = json_arr.getJSONObject(i);
			CommuntityEntity obj_data = new CommuntityEntity();

			obj_data.setRowId(jobj.getInt("rowId"));
			obj_data.setIcomid(jobj.getInt("icomid"));
			obj_data.setItype(jobj.getInt("itype"));
			obj_data.setCcomname(jobj.getString("ccomname"));
			obj_data.setIdcid(jobj.getInt("idcid"));
			obj_data.setCperson(jobj.getString("cperson"));
			obj_data.setCphone(jobj.getString("cphone"));
			obj_data.setCstatus(jobj.getString("cstatus"));
			obj_data.setIbasecount(jobj.getInt("ibasecount"));
			obj_data.setDbasesum(jobj.getDouble("dbasesum"));
			obj_data.setDprice_over(jobj.getDouble("dprice_over"));
			obj_data.setCtime(jobj.getString("ctime"));
			obj_data.setDrechargeminsum(jobj.getDouble("drechargeminsum"));
			obj_data.setIagentid(jobj.getLong("iagentid"));
			obj_data.setIpx(jobj.getDouble("ipx"));
			obj_data.setIpy(jobj.getDouble("ipy"));
			obj_data.setCmemo(jobj.getString("cmemo"));
			obj_data.setDstartdate(jobj.getString("dstartdate"));
			obj_data.setDcreatedate(jobj.getString("dcreatedate"));
			obj_data.setCcreateperson(jobj.getString("ccreateperson"));
			obj_data.setBstopflag(jobj.getString("bstopflag"));

			list.add(obj_data);
		}
		return list;
	}
	
	/**
	 * 获取小区信息
	 * @param comId--小区compid
	 * @return 小区信息，无数据时返回null
	 * @throws Exception
	 */
	public CommuntityEntity LoadCommunityInfo(int comId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comId", String.valueOf(comId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadCommunityInfo",
				params);
		if (obj == null)
			return null;

		String json_str = obj.toString().trim();
		if (json_str.length() == 0 || json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		CommuntityEntity entity = null;
		JSONArray json_arr = new JSONArray(json_str);
		// The service replies with an array even for a single community; only the first element is
		// used and any further elements are ignored. An empty array returns null.
		if (json_arr.length() > 0) {
			JSONObject jobj = json_arr.getJSONObject(0);
			CommuntityEntity obj_data = new CommuntityEntity();

			// rowId is optional here and left at the entity default when absent; all other keys
			// remain mandatory, unlike the list methods, which require rowId too.
			if (jobj.has("rowId")) {
				obj_data.setRowId(jobj.getInt("rowId"));
			}
			obj_data.setIcomid(jobj.getInt("icomid"));
			obj_data.setItype(jobj.getInt("itype"));
			obj_data.setCcomname(jobj.getString("ccomname"));
			obj_data.setIdcid(jobj.getInt("idcid"));
			obj_data.setCperson(jobj.getString("cperson"));
			obj_data.setCphone(jobj.getString("cphone"));
			obj_data.setCstatus(jobj.getString("cstatus"));
			obj_data.setIbasecount(jobj.getInt("ibasecount"));
			obj_data.setDbasesum(jobj.getDouble("dbasesum"));
			obj_data.setDprice_over(jobj.getDouble("dprice_over"));
			obj_data.setCtime(jobj.getString("ctime"));
			obj_data.setDrechargeminsum(jobj.getDouble("drechargeminsum"));
			obj_data.setIagentid(jobj.getLong("iagentid"));
			obj_data.setIpx(jobj.getDouble("ipx"));
			obj_data.setIpy(jobj.getDouble("ipy"));
			obj_data.setCmemo(jobj.getString("cmemo"));
			obj_data.setDstartdate(jobj.getString("dstartdate"));
			obj_data.setDcreatedate(jobj.getString("dcreatedate"));
			obj_data.setCcreateperson(jobj.getString("ccreateperson"));
			obj_data.setBstopflag(jobj.getString("bstopflag"));
			entity = obj_data;
		}
		return entity;
	}
	
	/**
	 * 获取现金明细列表
	 * @param cusId 用户ID
	 * @return 明细列表（ddate, coptype, cstatus, dsum）
	 */
	public List<MemberDetailEntity> LoadMyBalanceDetail(int cusId) throws Exception {
		
		final HashMap<String, String> params = new HashMap<>();
		params.put("cusId", String.valueOf(cusId));

		final Object obj = service.getRespondData(
				"CarCoolJsonService.asmx", "LoadMyBalanceDetail", params);
		if (obj == null)
			return null;
		final String json_str = obj.toString().trim();
		if (json_str.length() == 0
				|| json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}		
		
		// Each element becomes one detail row; an empty array returns an empty list.
		List<MemberDetailEntity> items = new ArrayList<>();
		final JSONArray json_arr = new JSONArray(json_str);
		for (int i = 0; i < json_arr.length(); i++) {
			final JSONObject jobj = json_arr.getJSONObject(i);
			final MemberDetailEntity obj_data = new MemberDetailEntity();
			obj_data.setDdate(jobj.getString("ddate"));
			obj_data.setCoptype(jobj.getString("coptype"));
			obj_data.setCstatus(jobj.getString("cstatus"));
			// dsum is parsed as a number; a non-numeric value throws JSONException.
			obj_data.setDsum(jobj.getDouble("dsum"));
			items.add(obj_data);
		}
		
		return items;
	}
	
	/**
	 * 创建小区和管家记录,且立马创建购买记录
	 * @param cityName：城市名
	 * @param comName：小区名
	 * @param px:经度
	 * @param py:纬度
	 * @param person 姓名
	 * @param phone 电话号码
	 * @param carplate 车牌号
	 * @param startDate 起始日期（yyyy-MM-dd）
	 * @param endDate 结束日期（yyyy-MM-dd）
	 * @param sum 该小区该时间段的价格
	 * @param memo 备注
	 * @return errcode为0时含orderid、payorderid、psnid，否则含errmsg、data
	 */
	public DayWashAddEntity AddNewComunity(String cityName,String comName,double px,double py,String person,
			String phone,String carplate,String startDate,String endDate,double sum,String memo) throws Exception {
		HashMap<String, String> params = new HashMap<>();
		params.put("cityName", String.valueOf(cityName));
		params.put("comName", String.valueOf(comName));
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("person", String.valueOf(person));
		params.put("phone", String.valueOf(phone));
		params.put("carplate", String.valueOf(carplate));
		params.put("startDate", String.valueOf(startDate));
		params.put("endDate", String.valueOf(endDate));
		// sum is sent using Double.toString, e.g. 150.0 becomes "150.0", and very large or small
		// amounts use exponent notation such as "1.0E7".
		params.put("sum", String.valueOf(sum));
		params.put("memo", String.valueOf(memo));
		
		final Object obj = service.getRespondData(
				"CarCoolJsonService.asmx", "AddNewComunity", params);
		
		if (obj == null)
			return null;
		final String json_str = obj.toString().trim();
		if (json_str.length() == 0
				|| json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		final JSONObject jObjs = new JSONObject(json_str.toString());
		DayWashAddEntity obj_data = new DayWashAddEntity();
		// An empty object returns null. Otherwise errcode decides which keys are read: on 0 the
		// order keys are required and errmsg/data are left unset; on any other code only errmsg
		// and data are read, so orderid, payorderid and psnid keep entity defaults.
		if (jObjs.length() > 0) {
			if (jObjs.getInt("errcode") == 0) {
				obj_data.setErrcode(jObjs.getInt("errcode"));	
				obj_data.setOrderid(jObjs.getInt("orderid"));
				// payorderid is read as a long while orderid and psnid are ints.
				obj_data.setPayorderid(jObjs.getLong("payorderid"));
				obj_data.setPsnid(jObjs.getInt("psnid"));
			}
			else {
				obj_data.setErrcode(jObjs.getInt("errcode"));
				obj_data.setErrmsg(jObjs.getString("errmsg"));
				obj_data.setData(jObjs.getString("data"));
			}
		} else {
			obj_data = null;
		}
		return obj_data;
	}
	
	/**
	 * 给某管家订购包天或包月套餐
	 * @param comId:小区id
	 * @param person:管家姓名
	 * @param phone:管家手机号
	 * @param carplate:车牌号
	 * @param startDate:起始日期（yyyy-MM-dd）
	 * @param endDate:结束日期（yyyy-MM-dd）
	 * @param sum
	 * @param memo
	 * @return errcode为0时含orderid、payorderid、psnid，否则含errmsg、data
	 */
	public DayWashAddEntity AddComunityPerson(int comId,String person,
			String phone,String carplate,String startDate,String endDate,double sum,String memo) throws Exception {
		HashMap<String, String> params = new HashMap<>();
		params.put("comId", String.valueOf(comId));
		params.put("person", String.valueOf(person));
		params.put("phone", String.valueOf(phone));
		params.put("carplate", String.valueOf(carplate));
		params.put("startDate", String.valueOf(startDate));
		params.put("endDate", String.valueOf(endDate));
		params.put("sum", String.valueOf(sum));
		params.put("memo", String.valueOf(memo));
		
		final Object obj = service.getRespondData(
				"CarCoolJsonService.asmx", "AddComunityPerson", params);
		
		if (obj == null)
			return null;
		final String json_str = obj.toString().trim();
		if (json_str.length() == 0
				|| json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		final JSONObject jObjs = new JSONObject(json_str.toString());
		DayWashAddEntity obj_data = new DayWashAddEntity();
		if (jObjs.length() > 0) {
			// Same errcode split as AddNewComunity: order ids are read only on success, error text
			// only on failure.
			if (jObjs.getInt("errcode") == 0) {
				obj_data.setErrcode(jObjs.getInt("errcode"));	
				obj_data.setOrderid(jObjs.getInt("orderid"));
				obj_data.setPayorderid(jObjs.getLong("payorderid"));
				obj_data.setPsnid(jObjs.getInt("psnid"));
			}
			else {
				obj_data.setErrcode(jObjs.getInt("errcode"));
				obj_data.setErrmsg(jObjs.getString("errmsg"));
				obj_data.setData(jObjs.getString("data"));
			}
		} else {
			obj_data = null;
		}
		return obj_data;
	}
	
	/**
	 * 为某个管家的包天洗车帐户加钱
	 * @param comId:小区id
	 * @param psnId:管家id
	 * @param startDate:起始日期（yyyy-MM-dd）
	 * @param endDate：结束日期（yyyy-MM-dd）
	 * @param sum
	 * @param memo
	 * @return errcode、orderid、payorderid
	 */
	public CarDayRechargeEntity AddComunityRecharge(int comId,int psnId,
			String startDate,String endDate,double sum,String memo) throws Exception {			
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comId", String.valueOf(comId));
		params.put("psnId", String.valueOf(psnId));
		params.put("startDate", String.valueOf(startDate));
		params.put("endDate", String.valueOf(endDate));
		// These two puts overwrite the same keys with the same values, so the request carries each
		// date exactly once.
		params.put("startDate", String.valueOf(startDate));
		params.put("endDate", String.valueOf(endDate));
		params.put("sum", String.valueOf(sum));
		params.put("memo", String.valueOf(memo));
		
		final Object obj = service.getRespondData(
				"CarCoolJsonService.asmx", "AddComunityRecharge", params);
		if (obj == null)
			return null;
		final String json_str = obj.toString().trim();
		if (json_str.length() == 0
				|| json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		final JSONObject jObjs = new JSONObject(json_str.toString());
		CarDayRechargeEntity obj_data = new CarDayRechargeEntity();
		// Unlike the add methods there is no errcode branch: orderid and payorderid are required
		// even when errcode is non-zero, otherwise JSONException is thrown.
		if (jObjs.length() > 0) {
			obj_data.setErrcode(jObjs.getInt("errcode"));
			obj_data.setOrderid(jObjs.getInt("orderid"));
			obj_data.setPayorderid(jObjs.getLong("payorderid"));
		} else {
			obj_data = null;
		}
		return obj_data;
	}
	
	/**
	 * 根据名称获取系统参数
	 * @param itemName
	 * @return
	 */
	public String GetAppSetting(String itemName) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("itemName", String.valueOf(itemName));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"GetAppSetting", params);
		if (obj == null)
			return null;
		
		String json_str = obj.toString().trim();
		if (json_str.length() == 0 || json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		// Returned as the trimmed raw text without JSON parsing; callers interpret the value
		// themselves.
		return json_str;
	}
	
	/**
	 * 取得最大可提现金额
	 * @param cusId 用户ID
	 * @return 服务端返回的原始字符串
	 */
	public String GetMaxSumOfGetCash(int cusId) throws Exception {
		
		final HashMap<String, String> params = new HashMap<>();
		params.put("cusId", String.valueOf(cusId));

		final Object obj = service.getRespondData(
				"CarCoolJsonService.asmx", "GetMaxSumOfGetCash", params);
		if (obj == null)
			return null;
		final String json_str = obj.toString().trim();
		if (json_str.length() == 0
				|| json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		// The amount stays a string; conversion to a number is left to the caller.
		return json_str;
	}
	
	/**
	 * 获取用户的VIP称号
	 * @param cusId 用户ID
	 * @return 服务端返回的原始字符串
	 */
	public String GetCustomerVIPTitle(int cusId) throws Exception {
		
		final HashMap<String, String> params = new HashMap<>();
		params.put("cusId", String.valueOf(cusId));

		final Object obj = service.getRespondData(
				"CarCoolJsonService.asmx", "GetCustomerVIPTitle", params);
		if (obj == null)
			return null;
		final String json_str = obj.toString().trim();
		if (json_str.length() == 0
				|| json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		return json_str;
	}
	
	/**
	 * 创建订单时，返回满时订单时间
	 * @param orderType 订单类型
	 * @param agentId
	 * @param expId
	 * @param estimatedtime 期望几点到
	 * @return count和date
	 */
	public PlanDateWhenAddOrderEntity GetPlanDateWhenAddOrder(int orderType,int agentId,int expId,
			String estimatedtime) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderType", String.valueOf(orderType));
		params.put("agentId", String.valueOf(agentId));
		params.put("expId", String.valueOf(expId));
		params.put("estimatedtime", String.valueOf(estimatedtime));
		
		final Object obj = service.getRespondData(
				"CarCoolJsonService.asmx", "GetPlanDateWhenAddOrder", params);
		if (obj == null)
			return null;
		final String json_str = obj.toString().trim();
		if (json_str.length() == 0
				|| json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		final JSONObject jObjs = new JSONObject(json_str.toString());
		PlanDateWhenAddOrderEntity obj_data = new PlanDateWhenAddOrderEntity();
		// An empty object returns null; otherwise both count and date are required.
		if (jObjs.length() > 0) {
			obj_data.setCount(jObjs.getInt("count"));
			obj_data.setDate(jObjs.getString("date"));
		} else {
			obj_data = null;
		}
		return obj_data;
	}
	
	/**
	 * 客户充值余额、银卡储值、洗车套餐列表
	 * @param cusId 用户ID
	 * @return 列表（ctype, cvalue, cmemo）
	 */
	public List<PersonBalanceEntity> LoadCustomerBalanceList(int cusId) throws Exception {
		final HashMap<String, String> params = new HashMap<>();
		params.put("cusId", String.valueOf(cusId));

		final Object obj = service.getRespondData(
				"CarCoolJsonService.asmx", "LoadCustomerBalanceList", params);
		if (obj == null)
			return null;
		final String json_str = obj.toString().trim();
		// Logs the full raw reply, including the customer's balance data, at info level before the
		// empty check.
		Log.i("ClientDataExchange","adfadsfasdf: "+json_str);
		if (json_str.length() == 0
				|| json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}		
		
		List<PersonBalanceEntity> items = new ArrayList<>();
		final JSONArray json_arr = new JSONArray(json_str);
		Log.i("adiloglogloglog","LoadCustomerBalanceList: "+json_str);
		for (int i = 0; i < json_arr.length(); i++) {
			final JSONObject jobj = json_arr.getJSONObject(i);
			final PersonBalanceEntity obj_data = new PersonBalanceEntity();
			// cvalue is kept as a string, so balances and package values are not converted to
			// numbers here.
			obj_data.setCtype(jobj.getString("ctype"));
			obj_data.setCvalue(jobj.getString("cvalue"));
			obj_data.setCmemo(jobj.getString("cmemo"));
			items.add(obj_data);
		}
		
		return items;
	}
	
	/**
	 * 检查指定类型的单子是否允许余额支付
	 * @param orderType 订单类型
	 * @return 是 true，否 false
	 */
	public boolean CheckOrderAllowBalancePay(int orderType) throws Exception {
		
		HashMap<String, String> params = new HashMap<>();
		params.put("orderType", String.valueOf(orderType));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"CheckOrderAllowBalancePay", params);
		// No reply or an empty reply is treated as "not allowed", so balance payment is refused by
		// default.
		if (obj == null)
			return false;
		
		String json_str = obj.toString();
		if (json_str.length() == 0 || json_str.equalsIgnoreCase("anyType{}")) {
			return false;
		}
		
		// The string check above runs on the untrimmed text, so a reply of only whitespace still
		// reaches this conversion; the raw response object is converted, not the trimmed string.
		return TypeConvert.toBool(obj);
	}
	
	/**
	 * 获取充值类型列表
	 * @param cusId 用户ID
	 * @return 列表（crkindcode, crkindname, drecharge, dpresent, cmemo）
	 */
	public List<LoadRechargeKindsEntity> LoadRechargeKinds(int cusId) throws Exception {

		final HashMap<String, String> params = new HashMap<>();
		params.put("cusId", String.valueOf(cusId));

		final Object obj = service.getRespondData(
				"CarCoolJsonService.asmx", "LoadRechargeKinds", params);
		if (obj == null)
			return null;
		final String json_str = obj.toString().trim();
		// Same empty-reply rule as the other methods, written as a positive condition; an empty
		// array still returns an empty list.
		if (json_str.length() != 0
				&& !json_str.equalsIgnoreCase("anyType{}")) {
			List<LoadRechargeKindsEntity> items = new ArrayList<>();
			final JSONArray json_arr = new JSONArray(json_str);
			for (int i = 0; i < json_arr.length(); i++) {
				final JSONObject jobj = json_arr.getJSONObject(i);
				final LoadRechargeKindsEntity obj_data = new LoadRechargeKindsEntity();
				obj_data.setCrkindcode(jobj.getString("crkindcode"));
				obj_data.setCrkindname(jobj.getString("crkindname"));
				// drecharge and dpresent are kept as strings even though they hold amounts.
				obj_data.setDrecharge(jobj.getString("drecharge"));
				obj_data.setDpresent(jobj.getString("dpresent"));
				obj_data.setCmemo(jobj.getString("cmemo"));
				items.add(obj_data);
			}
			return items;
		} else
			return null;
	}
	
	/**
	 * 获取用户的金融订单列表
	 * @param cusId 用户ID
	 * @param orderStatus
	 * @param opStatus
	 * @param sortBy
	 * @param px 经度
	 * @param py 纬度
	 * @param pageSize 页大小
	 * @param pageIndex 当前页
	 * @return 订单列表
	 */
	public List<CarDinanceEntity> LoadMyOrderList_Loan(int cusId,int orderStatus,int opStatus,int sortBy,double px,double py,int pageSize,int pageIndex) throws Exception {
		final HashMap<String, String> params = new HashMap<>();
		params.put("cusId", String.valueOf(cusId));
		params.put("orderStatus", String.valueOf(orderStatus));
		params.put("opStatus", String.valueOf(opStatus));
		params.put("sortBy", String.valueOf(sortBy));
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageIndex", String.valueOf(pageIndex));

		final Object obj = service.getRespondData(
				"CarCoolJsonService.asmx", "LoadMyOrderList_Loan", params);
		if (obj == null)
			return null;
		final String json_str = obj.toString().trim();
		if (json_str.length() == 0
				|| json_str.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		List<CarDinanceEntity> items = new ArrayList<>();
		final JSONArray json_arr = new JSONArray(json_str);
		for (int i = 0; i < json_arr.length(); i++) {
			final JSONObject jobj = json_arr.getJSONObject(i);
			final CarDinanceEntity obj_data = new CarDinanceEntity();
			obj_data.setRowId(jobj.getInt("rowId"));
			// iorderid is read as a long but ipayorderid as an int, the reverse of the payorderid
			// handling in the add methods; a value beyond int range would fail here.
			obj_data.setIorderid(jobj.getLong("iorderid"));
			obj_data.setIpayorderid(jobj.getInt("ipayorderid"));
			obj_data.setIagentid(jobj.getInt("iagentid"));
			obj_data.setDnewcardate(jobj.getString("dnewcardate"));
			obj_data.setImileagerange(jobj.getString("imileagerange"));
			obj_data.setBmortgage(jobj.getString("bmortgage"));
			obj_data.setCcarplate(jobj.getString("ccarplate"));
			obj_data.setCcarinfo(jobj.getString("ccarinfo"));
			obj_data.setDdate(jobj.getString("ddate"));
			obj_data.setCstatus(jobj.getString("cstatus"));
			obj_data.setIopstatus(jobj.getInt("iopstatus"));
			obj_data.setCstatusname(jobj.getString("cstatusname"));
			obj_data.setIallowop(jobj.getInt("iallowop"));
			obj_data.setIevalflag(jobj.getInt("ievalflag"));
			// dtotalsum and dsum are both required numbers; any missing key aborts the whole page.
			obj_data.setDtotalsum(jobj.getDouble("dtotalsum"));
			obj_data.setDsum(jobj.getDouble("dsum"));
			obj_data.setCdetailmemo(jobj.getString("cdetailmemo"));
			items.add(obj_data);
		}
		return items;
	}

	public List<LoadInsurerListEntity> LoadInsurerListForCar(int cusId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("cusId", String.valueOf(cusId));

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadInsurerListForCar", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString();

			// Only the raw text is checked here, without trimming, so a reply of just whitespace
			// is not caught as empty and reaches the JSONArray parser. There the parser throws
			// JSONException instead of this method returning null.
			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			JSONArray array = new JSONArray(xml);
			List<LoadInsurerListEntity> items = new ArrayList<LoadInsurerListEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				LoadInsurerListEntity item = new LoadInsurerListEntity();
				item.setIinsurerid(object.getInt("iinsurerid"));
				item.setCinsurername(getJsonString(object, "cinsurername"));
				items.add(item);
			}

			return items;
		}
	}

	public List<MemberCarEntity> LoadCarDateProperties(int carId) throws Exception {
		Log.e("result", "carId:" + carId);
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("carId", String.valueOf(carId));

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadCarDateProperties", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();
			Log.e("", "xml:" + xml);
			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			JSONArray array = new JSONArray(xml);
			List<MemberCarEntity> items = new ArrayList<MemberCarEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				MemberCarEntity item = new MemberCarEntity();
				// Every field of this entity is taken as a string, including the ones that other
				// loaders read as numbers, such as "iindex".
				item.setIindex(getJsonString(object, "iindex"));
				item.setCtype(getJsonString(object, "ctype"));
				item.setCtitle(getJsonString(object, "ctitle"));
				item.setCmemo(getJsonString(object, "cmemo"));
				item.setIprogress(getJsonString(object, "iprogress"));
				item.setIwarnlevel(getJsonString(object, "iwarnlevel"));
				item.setCfun(getJsonString(object, "cfun"));
				
				items.add(item);
			}

			return items;
		}
	}

	/**
	 * The trimmed reply text is returned unparsed. Its meaning is left to the caller. Null means
	 * no reply, an empty reply or an "anyType{}" reply.
	 */
	public String UpdateCarDateProperties(int carId, String washingDate, String maintainDate, int maintainMileage, String tyreDate, int tyreMileage, int insurerId,
			String insureDate, String checkDate) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("carId", String.valueOf(carId));
		properties.put("washingdate", washingDate);
		properties.put("maintaindate", maintainDate);
		properties.put("maintainmileage", String.valueOf(maintainMileage));
		properties.put("tyredate", tyreDate);
		properties.put("tyremileage", String.valueOf(tyreMileage));
		properties.put("insurerid", String.valueOf(insurerId));
		properties.put("insuredate", insureDate);
		properties.put("checkdate", checkDate);

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "UpdateCarDateProperties", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();

			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			return xml;
		}
	}

	/**
	 * Same contract as UpdateCarDateProperties: the trimmed text on success, otherwise null.
	 */
	public String GetOpenFunUrl(int orderType, int userId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderType", String.valueOf(orderType));
		properties.put("userId", String.valueOf(userId));

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "GetOpenFunUrl", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();

			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			return xml;
		}
	}

	/**
	 * Elements must carry integer "iindex", "iitemid" and "itype". The string fields go through
	 * getJsonString.
	 */
	public List<HomePageEntity> LoadHomePageFunItems() throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadHomePageFunItems", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();

			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			JSONArray array = new JSONArray(xml);
			Log.i("adiloglogloglog6411", "adiloglogloglog6411: "+xml);
			List<HomePageEntity> items = new ArrayList<HomePageEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HomePageEntity item = new HomePageEntity();
				item.setCimgfilename(getJsonString(object, "cimgfilename"));
				item.setCitemname(getJsonString(object, "citemname"));
				item.setCurl(getJsonString(object, "curl"));
				// getInt throws JSONException when a key is missing or not numeric. One bad
				// element makes the whole call fail rather than dropping that item. The same holds
				// for every getInt and getDouble in these loaders.
				item.setIindex(object.getInt("iindex"));
				item.setIitemid(object.getInt("iitemid"));
				// "itype" is read twice, once for the log and once for the setter. Both reads
				// throw the same way if the key is absent.
				Log.i("adiloglogloglog6411", "itype: "+object.getInt("itype"));
				item.setItype(object.getInt("itype"));
				items.add(item);
			}

			return items;
		}
	}

	/**
	 * This parses the same entity as LoadHomePageFunItems but does not read "itype", so that field
	 * stays unset on these items.
	 */
	public List<HomePageEntity> LoadHomePageServiceItems() throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadHomePageServiceItems", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();

			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			JSONArray array = new JSONArray(xml);
			List<HomePageEntity> items = new ArrayList<HomePageEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HomePageEntity item = new HomePageEntity();
				item.setCimgfilename(getJsonString(object, "cimgfilename"));
				item.setCitemname(getJsonString(object, "citemname"));
				item.setCurl(getJsonString(object, "curl"));
				item.setIindex(object.getInt("iindex"));
				item.setIitemid(object.getInt("iitemid"));
				items.add(item);
			}

			return items;
		}
	}

	/**
	 * A reply of "[]" gives an empty list, while an empty body gives null. Callers must handle
	 * both.
	 */
	public List<HomeWarnMessageEntity> LoadMyCarWarnnings(int carId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("carId", String.valueOf(carId));

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadMyCarWarnnings", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();

			Log.e("LoadMyCarWarnnings", "LoadMyCarWarnnings:" + xml);
			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			JSONArray array = new JSONArray(xml);
			List<HomeWarnMessageEntity> items = new ArrayList<HomeWarnMessageEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HomeWarnMessageEntity item = new HomeWarnMessageEntity();
				item.setCfun(getJsonString(object, "cfun"));
				item.setCtitle(getJsonString(object, "ctitle"));
				item.setIindex(object.getInt("iindex"));
				items.add(item);
			}

			return items;
		}
	}

	public List<HomeNewOrderMessageEntity> LoadNewOrderMessages(int cusId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("cusId", String.valueOf(cusId));

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadNewOrderMessages", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();
			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}
			Log.i("adiloglogloglog135", "LoadNewOrderMessages: "+xml);
			JSONArray array = new JSONArray(xml);
			List<HomeNewOrderMessageEntity> items = new ArrayList<HomeNewOrderMessageEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HomeNewOrderMessageEntity item = new HomeNewOrderMessageEntity();
				item.setCmsg(getJsonString(object, "cmsg"));
				item.setIorderid(object.getInt("iorderid"));
				items.add(item);
			}

			return items;
		}
	}

	public List<SecurityItemEntity> LoadMyExpenseItem(int orderType, int cusId, String carPlate) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderType", String.valueOf(orderType));
		properties.put("cusId", String.valueOf(cusId));
		// String.valueOf on a null carPlate yields the four-letter text "null", which is sent to
		// the server as the plate.
		properties.put("carplate", String.valueOf(carPlate));

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadMyExpenseItem", properties);
		if (webResult == null) {
			return null;
		}

		// This method skips the empty and "anyType{}" checks that the other loaders make, and does
		// not trim. An empty or "anyType{}" reply therefore makes the JSONArray constructor throw
		// JSONException rather than return null.
		String xml = webResult.toString();
		Log.i("adiloglogloglog", "LoadMyExpenseItem: " + xml);
		JSONArray array = new JSONArray(xml);
		List<SecurityItemEntity> items = new ArrayList<SecurityItemEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			SecurityItemEntity item = new SecurityItemEntity();
			item.setIexpid(object.getInt("iexpid"));
			item.setCexpname(getJsonString(object, "cexpname"));
			item.setDprice(object.getDouble("dprice"));
			// The flag must match "TRUE" exactly, upper case included. "true", "True" or "1" all
			// give false. getString throws JSONException if "bdefault" is missing, and the whole
			// list call fails.
			if (object.getString("bdefault").equals("TRUE")) {
				item.setBdefault(true);
			} else {
				item.setBdefault(false);
			}
			// "bmustsel" is optional. When it is absent the setter is never called, so the entity
			// keeps whatever default it was built with.
			if (object.has("bmustsel")) {
				if (object.getString("bmustsel").equals("TRUE")) {
					item.setBmustsel(true);
				} else {
					item.setBmustsel(false);
				}
			}
			item.setDdisprice(object.getDouble("ddisprice"));
			item.setCpayflag(object.getString("cpayflag"));
			// "ballowpay_coupon" uses the same exact "TRUE" match as "bdefault". Unlike
			// "bmustsel", it is required, so a missing key aborts the parse.
			if (object.getString("ballowpay_coupon").equals("TRUE")) {
				item.setBallowpay_coupon(true);
			} else {
				item.setBallowpay_coupon(false);
			}
			// "cmemo" is optional and is left unset when absent. "cpayflag" and "bselfdriving"
			// above are read with getString and must be present.
			if (object.has("cmemo")) {
				item.setCmemo(object.getString("cmemo"));
			}
			item.setBselfdriving(object.getString("bselfdriving"));

			items.add(item);
		}

		return items;
	}

	public String AddOrder_TaxiFindLost(int cusId, String goodsName, String lostTime, String lostAddress, String taxiCarPlate, String person, String phone, String askFor,
			String imageStr, String ip, String mac, String maker) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("cusId", String.valueOf(cusId));
		properties.put("goodsname", goodsName);
		properties.put("losttime", lostTime);
		properties.put("lostaddress", lostAddress);
		properties.put("taxicarplate", taxiCarPlate);
		properties.put("person", person);
		properties.put("phone", phone);
		properties.put("askfor", askFor);
		properties.put("imagestr", imageStr);
		properties.put("ip", ip);
		properties.put("mac", mac);
		properties.put("maker", maker);

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_TaxiFindLost", properties);
		// A null reply is not turned into a null return here. It surfaces as a
		// NullPointerException from toString, which propagates through the throws clause.
		String xml = webResult.toString().trim();
		Log.e("AddOrder_TaxiFindLost", "AddOrder_TaxiFindLost:" + xml);
		return xml;
	}

	public List<PickLegParamsEntity> LoadBaseItemsOfFindLost() throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadBaseItemsOfFindLost", properties);
		// Unlike most loaders, a null reply is not checked before toString. Only an empty or
		// "anyType{}" body maps to null.
		String xml = webResult.toString().trim();
		if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
			return null;
		}
		JSONArray array = new JSONArray(xml);
		List<PickLegParamsEntity> items = new ArrayList<PickLegParamsEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			PickLegParamsEntity item = new PickLegParamsEntity();
			item.setCtype(getJsonString(object, "ctype"));
			item.setCitemlist(getJsonString(object, "citemlist"));
			items.add(item);
		}

		return items;
	}

	public String CalcTaxiGoodsFee(int cusId, String goodsType, String goodsWeight, String goodsValue, double distance) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("cusId", String.valueOf(cusId));
		properties.put("goodsType", goodsType);
		properties.put("goodsWeight", goodsWeight);
		properties.put("goodsValue", goodsValue);
		// agencyfund is always sent as "0", so the fee is never calculated with that amount.
		properties.put("agencyfund", "0");
		// distance is divided by 1000 before sending, so 2500.0 is sent as "2.5". Callers must
		// pass the value in the unit that this division expects, not one already scaled.
		properties.put("mileage", String.valueOf(distance / 1000));

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "CalcTaxiGoodsFee", properties);

		// The trimmed reply is returned as is, with no empty or "anyType{}" check. Callers may
		// receive "" or "anyType{}" as the fee text.
		return webResult.toString().trim();
	}

	public String AddOrder_TaxiGoods(int cusId, double startX, double startY, String startAddress, double endX, double endY, String endAddress, String goodsType,
			String goodsWeight, String goodsValue, double mileage, double fee, String phone, String phone1, String askFor, String remark) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("cusId", String.valueOf(cusId));
		properties.put("startpx", String.valueOf(startX));
		properties.put("startpy", String.valueOf(startY));
		properties.put("startAddress", startAddress);
		properties.put("endpx", String.valueOf(endX));
		properties.put("endpy", String.valueOf(endY));
		properties.put("endAddress", endAddress);
		properties.put("goodsType", goodsType);
		properties.put("goodsWeight", goodsWeight);
		properties.put("goodsValue", goodsValue);
		properties.put("mileage", String.valueOf(mileage));
		properties.put("fee", String.valueOf(fee));
		// String.valueOf on a null phone or phone1 sends the text "null", not an empty value.
		properties.put("phone", String.valueOf(phone));
		properties.put("phone1", String.valueOf(phone1));
		// person, estimatedtime, ip and maker are always sent empty and mac is always "Android".
		// The matching parameters of this call are never taken from the caller.
		properties.put("person", "");
		properties.put("estimatedtime", "");
		properties.put("askfor", askFor);
		properties.put("ip", "");
		properties.put("mac", "Android");
		properties.put("maker", "");

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_TaxiGoods", properties);
		String xml = webResult.toString().trim();

		Log.e("AddOrder_TaxiGoods", "AddOrder_TaxiGoods:" + xml);
		return xml;
	}

	/**
	 * dcId is passed through unchanged, so a null value goes into the property map as null.
	 */
	public List<HotActivitysEntity> LoadHomePageHotServiceItems(String dcId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("dcId", dcId);

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadHomePageHotServiceItems", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();
			Log.i("adiloglogloglog", "LoadHomePageHotServiceItems: " + xml);
			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			JSONArray array = new JSONArray(xml);
			List<HotActivitysEntity> items = new ArrayList<HotActivitysEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HotActivitysEntity item = new HotActivitysEntity();
				item.setIpaid(object.getInt("ipaid"));
				item.setIindex(object.getInt("iindex"));
				item.setCpatitle(getJsonString(object, "cpatitle"));
				item.setCpamemo(getJsonString(object, "cpamemo"));
				item.setCurl(getJsonString(object, "curl"));
				item.setCtitilecolor(getJsonString(object, "ctitilecolor"));
				item.setCmemocolor(getJsonString(object, "cmemocolor"));
				item.setCimgfilename(getJsonString(object, "cimgfilename"));

				items.add(item);
			}

			return items;
		}
	}

	public List<HomePageHotGoodEntity> LoadHomePageHotGoods() throws Exception {
		Log.i("adiloglogloglog3344", "LoadHomePageHotGoods: 1");
		HashMap<String, String> properties = new HashMap<String, String>();

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadHomePageHotGoods", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();
			Log.i("adiloglogloglog3344", "LoadHomePageHotGoods: " + xml);
			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			JSONArray array = new JSONArray(xml);
			List<HomePageHotGoodEntity> items = new ArrayList<HomePageHotGoodEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HomePageHotGoodEntity item = new HomePageHotGoodEntity();
				item.setCimgfilename(getJsonString(object, "cimgfilename"));
				item.setChotname(getJsonString(object, "chotname"));
				item.setIinvid(object.getInt("iinvid"));
				item.setIhotid(object.getInt("ihotid"));
				// The prices are read with getInt. If the server sends a fractional value it is
				// cut toward zero, so 12.9 becomes 12.
				item.setDprice(object.getInt("dprice"));
				item.setDretailprice(object.getInt("dretailprice"));
				item.setIindex(object.getInt("iindex"));

				items.add(item);
			}

			return items;
		}
	}
	
	public List<HomeCarEntity> LoadCarDatePropertiesForHomePage(int carId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("carId", String.valueOf(carId));

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadCarDatePropertiesForHomePage", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();
			Log.i("adiloglogloglog12gg","LoadCarDatePropertiesForHomePage: "+xml);
			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			JSONArray array = new JSONArray(xml);
			List<HomeCarEntity> items = new ArrayList<HomeCarEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HomeCarEntity item = new HomeCarEntity();
				item.setCtitle(getJsonString(object, "ctitle"));
				item.setCtype(getJsonString(object, "ctype"));
				item.setCfun(getJsonString(object, "cfun"));
				item.setIindex(object.getInt("iindex"));

				// The warn level is required and numeric here. LoadCarDateProperties reads the
				// same field name as a string through getJsonString.
				item.setIwarnlevel(object.getInt("iwarnlevel"));

				items.add(item);
			}

			return items;
		}
	}

	public List<RepairBigEntity> LoadExpenseItem_WeiXiu() throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadExpenseItem_WeiXiu", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();
			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}
			JSONArray array = new JSONArray(xml);
			List<RepairBigEntity> items = new ArrayList<RepairBigEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				RepairBigEntity item = new RepairBigEntity();
				item.setIexpid(object.getInt("iexpid"));
				item.setCexpcode(getJsonString(object,"cexpcode"));
				item.setCexpname(getJsonString(object,"cexpname"));
				item.setCmemo(getJsonString(object,"cmemo"));
				items.add(item);
			}

			return items;
		}
	}

	public List<RepairSmallEntity> LoadExpenseSubItem_WeiXiu(int parentExpId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("parentExpId", String.valueOf(parentExpId));

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "LoadExpenseSubItem_WeiXiu", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();
			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}
			
			// Field mapping for this entity is left to JsonUtil rather than done key by key as in
			// the other loaders. The reply's keys must match whatever JsonUtil maps onto
			// RepairSmallEntity.
			List<RepairSmallEntity> items = JsonUtil.parseJsonList(xml, RepairSmallEntity.class);

			return items;
		}
	}

	public List<FitAgentEntity> GetFitAgent_WeiXiu(int wxExpId, int cusId, double px, double py) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("wxExpId", String.valueOf(wxExpId));
		properties.put("cusId", String.valueOf(cusId));
		// The coordinates go out as Java double text, for example 116.4 becomes "116.4", with full
		// precision and no rounding.
		properties.put("px", String.valueOf(px));
		properties.put("py", String.valueOf(py));

		Object webResult = service.getRespondData("CarCoolJsonService.asmx", "GetFitAgent_WeiXiu", properties);
		if (webResult == null) {
			return null;
		} else {
			String xml = webResult.toString().trim();
			Log.e("GetFitAgent_WeiXiu", "GetFitAgent_WeiXiu:" + xml);
			if (xml.length() == 0 || xml.equalsIgnoreCase("anyType{}")) {
				return null;
			}

			JSONArray array = new JSONArray(xml);
			List<FitAgentEntity> items = new ArrayList<FitAgentEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				FitAgentEntity item = new FitAgentEntity();
				item.setIagentid(object.getInt("iagentid"));
				item.setCadvisorname(getJsonString(object, "cadvisorname"));
				item.setCadvisorphone(getJsonString(object, "cadvisorphone"));
				item.setCadvisorlevel(getJsonString(object, "cadvisorlevel"));
				item.setCadvisorimgfilename(getJsonString(object, "cadvisorimgfilename"));

				items.add(item);
			}
			return items;
		}
	}

	/**添加订单-维修方式
     * @param cusId 客户ID
     * @param agentId 服务者ID
     * @param expId 维修项目主键
     * @param carId 车辆主键
     * @param px
     * @param py
     * @param mac 终端唯一标识码
     * @return
     * @throws Exception 
     */
	public String AddOrder_WeiXiu(int cusId,int agentId, int expId, int carId, 
			 double px,double py,String mac) throws Exception{
		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("agentId", String.valueOf(agentId));
		entity.put("cusId", String.valueOf(cusId));
		entity.put("expId", String.valueOf(expId));
		entity.put("carId", String.valueOf(carId));
		entity.put("px", String.valueOf(px));
		entity.put("py", String.valueOf(py));
		entity.put("person", "");
		entity.put("phone", "");
		entity.put("askfor", "");
		// The client tag is a fixed string rather than the device address, and the contact and
		// request fields are sent as empty strings.
		entity.put("ip", "Android + 1.39");
		entity.put("mac", mac);
		
		// The same service file serves every method, and only the method name and the parameter
		// map change from call to call.
		Object obj=service.getRespondData("CarCoolJsonService.asmx", "AddOrder_WeiXiu",entity);
		if (obj==null)
			return null;
		String xmlstring=obj.toString().trim();
		
		// An empty reply or the SOAP "anyType{}" placeholder means no data, so null is returned
		// the same way as for a null response object.
		if (xmlstring.length() == 0 || xmlstring.equalsIgnoreCase("anyType{}"))
			return null;
		
		return xmlstring;
	}
	
	/**寻眼最近的服务者-维修方式
	 * @param wxExpId 维修项目主键
	 * @param cusId 客户ID
	 * @param searchChar 查询字符
	 * @param px 客户位置坐标
	 * @param py 客户位置坐标
	 * @param orderType 寻眼范围（1-附近5KM 2-近10KM 3-近20KM 4-全部）
	 * @return 最近的加盟商列表
	 * @throws Exception 
	 */
	public List<FitAgentEntity> LoadNearByAgent_WeiXiu(int wxExpId, int cusId, String searchChar,
			double px, double py, int orderType) throws Exception {
		
		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("wxExpId", String.valueOf(wxExpId));
		entity.put("cusId", String.valueOf(cusId));
		// String.valueOf turns a null searchChar into the text "null", and that text is sent to
		// the service.
		entity.put("searchChar", String.valueOf(searchChar));
		entity.put("px", String.valueOf(px));
		entity.put("py", String.valueOf(py));
		entity.put("orderType", String.valueOf(orderType));
		
		Object obj=service.getRespondData("CarCoolJsonService.asmx", "LoadNearByAgent_WeiXiu",entity);
		
		if (obj==null)
			return null;
		
		String xmlstring=obj.toString().trim();
		
		if (xmlstring.length() == 0 || xmlstring.equalsIgnoreCase("anyType{}"))
			return null;
		
		// The list mapping is left to JsonUtil.parseJsonList, unlike the other list methods, which
		// copy each field by hand.
		return JsonUtil.parseJsonList(xmlstring, FitAgentEntity.class);
	}

	/**
	 * @param orderType 寻眼范围（1-附近5KM 2-近10KM 3-近20KM 4-全部）
	 * @param cusId 客户ID
	 * @return 标签项目
	 * @throws Exception
	 */
	public List<CarWashingEntity> LoadLabelItemInMap(int orderType, int cusId) throws Exception {

		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("orderType", String.valueOf(orderType));
		entity.put("cusId", String.valueOf(cusId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadLabelItemInMap", entity);

		if (obj == null)
			return null;

		String xmlstring = obj.toString().trim();

		if (xmlstring.length() == 0 || xmlstring.equalsIgnoreCase("anyType{}"))
			return null;

		// The reply must be a JSON array of objects; a single object or malformed text throws out
		// of this method instead of returning null.
		JSONArray jsonArray = new JSONArray(xmlstring);
		CarWashingEntity en = null;
		List<CarWashingEntity> enlist = new ArrayList<CarWashingEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj1 = jsonArray.getJSONObject(i);
			en = new CarWashingEntity();
			en.setCexpname(obj1.getString("cexpname"));
			en.setBplacewash(obj1.getString("bplacewash"));
			en.setBshopwash(obj1.getString("bshopwash"));
			en.setBdiscount(obj1.getString("bdiscount"));
			en.setCmemo0(obj1.getString("cmemo0"));
			en.setCmemo1(obj1.getString("cmemo1"));
			en.setCmemo2(obj1.getString("cmemo2"));
			// Both expense ids must be integers in the reply; getInt throws when either is missing
			// or not numeric.
			en.setIexpid_xc(obj1.getInt("iexpid_xc"));
			en.setIexpid_ddxc(obj1.getInt("iexpid_ddxc"));
			en.setCdescriptionurl(obj1.getString("cdescriptionurl"));
			enlist.add(en);
		}
		return enlist;
	}

	/**我的费用附加项目
	 * @param expenseId 费用项目主键
	 * @param cusId 客户ID
	 * @param carplate 车牌号
	 * @return 费用附加项目
	 * @throws Exception
	 */
	public List<WashOtherEntity> LoadMyExpenseAdditionItem(int expenseId,int cusId,String carplate) throws Exception {

		HashMap<String, Object> entity = new HashMap<String, Object>();
		// The expense item id is sent under the key "orderType", so the service reads it under
		// that name.
		entity.put("orderType", String.valueOf(expenseId));
		entity.put("cusId", String.valueOf(cusId));
		entity.put("carplate", String.valueOf(carplate));

		Object obj = service.getRespondData("CarCoolJsonService.asmx","LoadMyExpenseAdditionItem", entity);

		if (obj == null)
			return null;

		String xmlstring = obj.toString().trim();

		if (xmlstring.length() == 0 || xmlstring.equalsIgnoreCase("anyType{}"))
			return null;

		JSONArray jsonArray = new JSONArray(xmlstring);
		WashOtherEntity en = null;
		List<WashOtherEntity> enlist = new ArrayList<WashOtherEntity>();
		
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj1 = jsonArray.getJSONObject(i);
			en = new WashOtherEntity();
			en.setIexpid(obj1.getInt("iexpid"));
			en.setCexpname(obj1.getString("cexpname"));
			en.setIexptype(obj1.getInt("iexptype"));
			en.setDprice(obj1.getDouble("dprice"));
			en.setDprice1(obj1.getDouble("dprice1"));
			en.setBdefault(obj1.getString("bdefault"));
			en.setCmemo(obj1.getString("cmemo"));
			// Only this flag uses optString, so an item without it still parses; every other field
			// read with getString, getInt or getDouble throws if it is missing and aborts the
			// whole list.
			en.setBonlyallowofflinepay(obj1.optString("bonlyallowofflinepay"));
			en.setCofflinepayhint(obj1.getString("cofflinepayhint"));
			en.setBonlinepay(obj1.getString("bonlinepay"));
			en.setCdescriptionurl(obj1.getString("cdescriptionurl"));
			en.setCpartner(obj1.getString("cpartner"));
			// ddisprice, cpayflag and dfactprice are optional, and their setters are skipped when
			// the key is absent, so those fields keep the entity's own default.
			if (obj1.has("ddisprice"))
				en.setDdisprice(obj1.getDouble("ddisprice"));
			if (obj1.has("cpayflag"))
				en.setCpayflag(obj1.getString("cpayflag"));
			en.setCpaywarningurl(obj1.getString("cpaywarningurl"));
			en.setCbanktype(obj1.getString("cbanktype"));
			if (obj1.has("dfactprice"))
				en.setDfactprice(obj1.getDouble("dfactprice"));
			enlist.add(en);
		}
		return enlist;
	}
	
	/**我的费用附加项目
	 * @param expenseId 费用项目主键
	 * @param cusId 客户ID
	 * @param carplate 车牌号
	 * @return 费用附加项目
	 * @throws Exception
	 */
	public ArrayList<WashOtherEntity> LoadMyExpenseAdditionItem2(int expenseId,int cusId,String carplate) throws Exception {

		HashMap<String, Object> entity = new HashMap<String, Object>();
		// The expense item id is sent under the key "orderType", the same as in
		// LoadMyExpenseAdditionItem.
		entity.put("orderType", String.valueOf(expenseId));
		entity.put("cusId", String.valueOf(cusId));
		entity.put("carplate", String.valueOf(carplate));

		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"LoadMyExpenseAdditionItem", entity);

		if (obj == null)
			return null;

		String xmlstring = obj.toString().trim();

		if (xmlstring.length() == 0 || xmlstring.equalsIgnoreCase("anyType{}"))
			return null;

		JSONArray jsonArray = new JSONArray(xmlstring);
		WashOtherEntity en = null;
		ArrayList<WashOtherEntity> enlist = new ArrayList<WashOtherEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj1 = jsonArray.getJSONObject(i);
			en = new WashOtherEntity();
			en.setIexpid(obj1.getInt("iexpid"));
			en.setCexpname(obj1.getString("cexpname"));
			en.setIexptype(obj1.getInt("iexptype"));
			en.setDprice(obj1.getDouble("dprice"));
			en.setDprice1(obj1.getDouble("dprice1"));
			en.setBdefault(obj1.getString("bdefault"));
			en.setCmemo(obj1.getString("cmemo"));
			en.setBonlyallowofflinepay(obj1.optString("bonlyallowofflinepay"));
			en.setCofflinepayhint(obj1.getString("cofflinepayhint"));
			en.setBonlinepay(obj1.getString("bonlinepay"));
			en.setCdescriptionurl(obj1.getString("cdescriptionurl"));
			en.setCpartner(obj1.getString("cpartner"));
			if (obj1.has("ddisprice"))
				en.setDdisprice(obj1.getDouble("ddisprice"));
			if (obj1.has("cpayflag"))
				en.setCpayflag(obj1.getString("cpayflag"));
			en.setCpaywarningurl(obj1.getString("cpaywarningurl"));
			en.setCbanktype(obj1.getString("cbanktype"));
			if (obj1.has("dfactprice"))
				en.setDfactprice(obj1.getDouble("dfactprice"));
			enlist.add(en);
		}
		return enlist;
	}

	/**添加订单-洗车
	 * @param cusId 客户ID
	 * @param agentId 服务者ID
	 * @param expenseItemId 洗车项目ID
	 * @param detailAdditionItem 附加项目
	 * @param totalSum 总金额
	 * @param px 位置坐标
	 * @param py 位置坐标
	 * @param address 用户当前位置或店铺地址
	 * @param carplate 车牌号
	 * @param carstyle 车款式
	 * @param carcolor 车颜色
	 * @param person 联系人
	 * @param phone 联系电话
	 * @param estimatedtime 预估算时间
	 * @param askfor 需求
	 * @param ip
	 * @param mac 终端唯一标识码
	 * @return
	 * @throws Exception
	 */
	public String AddOrder_WashingWithAddition(int cusId, int agentId,
			int expenseItemId, String detailAdditionItem, double totalSum,
			double px, double py, String address, String carplate,
			String carstyle, String carcolor, String person, String phone,
			String estimatedtime, String askfor, String ip, String mac) throws Exception {
		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("cusId", String.valueOf(cusId));
		entity.put("agentId", String.valueOf(agentId));
		entity.put("expenseItemId", String.valueOf(expenseItemId));
		// Every String argument passes through String.valueOf, so a null one reaches the service
		// as the text "null", not as an empty value.
		entity.put("detailAdditionItem", String.valueOf(detailAdditionItem));
		entity.put("totalSum", String.valueOf(totalSum));
		entity.put("px", String.valueOf(px));
		entity.put("py", String.valueOf(py));
		entity.put("address", String.valueOf(address));
		entity.put("carplate", String.valueOf(carplate));
		entity.put("carstyle", String.valueOf(carstyle));
		entity.put("carcolor", String.valueOf(carcolor));
		entity.put("person", String.valueOf(person));
		entity.put("phone", String.valueOf(phone));
		entity.put("estimatedtime", String.valueOf(estimatedtime));
		entity.put("askfor", String.valueOf(askfor));
		entity.put("ip", String.valueOf(ip));
		entity.put("mac", String.valueOf(mac));
		
		// The JSON form of the parameters is built only for the log line below; the request itself
		// is made from the map.
		String jsonStr = JSON.toJSONString(entity);
		
		// The log line contains the contact name, phone and address of the order.
		Log.i("adiloglogloglog","AddOrder_WashingWithAddition: " +jsonStr);
		
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_WashingWithAddition", entity);
		
		if (obj == null)
			return null;

		String xmlstring = obj.toString().trim();
		
		
		Log.i("adiloglogloglog","AddOrder_WashingWithAddition: " +xmlstring);
		
		if (xmlstring.length() == 0 || xmlstring.equalsIgnoreCase("anyType{}"))
			return null;

		// xmlstring is already a String, so toString returns the same trimmed text.
		return xmlstring.toString();
	}
	

	/**添加订单-到店
	 * @param cusId 客户ID
	 * @param agentId 服务者ID
	 * @param expenseItemId 洗车项目ID
	 * @param detailAdditionItem 附加项目
	 * @param totalSum 总金额
	 * @param address 用户当前位置或店铺地址
	 * @param carplate 车牌号
	 * @param carstyle 车款式
	 * @param carcolor 车颜色
	 * @param person 联系人
	 * @param phone 联系电话
	 * @param askfor 需求
	 * @param ip
	 * @param mac 终端唯一标识码
	 * @return
	 * @throws Exception
	 */
	public String AddOrder_StoreWashingWithAddition(int cusId, int agentId,
			int expenseItemId, String detailAdditionItem, double totalSum,
			String address, String carplate, String carstyle, String carcolor,
			String person, String phone, String askfor, String ip, String mac) throws Exception {
		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("cusId", String.valueOf(cusId));
		entity.put("agentId", String.valueOf(agentId));
		entity.put("expenseItemId", String.valueOf(expenseItemId));
		entity.put("detailAdditionItem", String.valueOf(detailAdditionItem));
		entity.put("totalSum", String.valueOf(totalSum));
		entity.put("address", String.valueOf(address));
		entity.put("carplate", String.valueOf(carplate));
		entity.put("carstyle", String.valueOf(carstyle));
		entity.put("carcolor", String.valueOf(carcolor));
		entity.put("person", String.valueOf(person));
		entity.put("phone", String.valueOf(phone));
		entity.put("askfor", String.valueOf(askfor));
		entity.put("ip", String.valueOf(ip));
		entity.put("mac", String.valueOf(mac));
		Object obj = service.getRespondData("CarCoolJsonService.asmx",
				"AddOrder_StoreWashingWithAddition", entity);
		if (obj == null)
			return null;

		String xmlstring = obj.toString().trim();
		// The raw reply is logged before the empty check, so an empty or "anyType{}" reply is
		// logged too.
		Log.i("adfadfasdfasd","xml: " +xmlstring);
		if (xmlstring.length() == 0 || xmlstring.equalsIgnoreCase("anyType{}"))
			return null;
		
		return xmlstring.toString();
	}

	/**订单支付
	 * @param payOrderId 支付单的主键
	 * @return 支付明细
	 * @throws Exception
	 */
	public List<PayDetailEntity> LoadPayDetail(long payOrderId) throws Exception {
		
		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("payOrderId", String.valueOf(payOrderId));
		Object obj = service.getRespondData("CarCoolJsonService.asmx","LoadPayDetail", entity);
		
		if (obj == null)
			return null;
		String xmlstring = obj.toString().trim();
		
		if (xmlstring.length() == 0 || xmlstring.equalsIgnoreCase("anyType{}"))
			return null;
		// Items go into enlist, which is the list returned; enlist2 is never filled.
		List<PayDetailEntity> enlist = new ArrayList<PayDetailEntity>();
		
		JSONArray jsonArray = new JSONArray(xmlstring);
		List<PayDetailEntity> enlist2 = new ArrayList<PayDetailEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			PayDetailEntity en = new PayDetailEntity();
			JSONObject obj1 = jsonArray.getJSONObject(i);
			// The numeric pay type id is mapped through PayTypeEnum.getAgentTypeEnum before it is
			// stored.
			en.setPaytype(PayTypeEnum.getAgentTypeEnum(obj1.getInt("ipaytypeid")));
			en.setSerialid(obj1.getString("cserialid"));
			en.setSum(obj1.getDouble("dpaysum"));
			enlist.add(en);
		}
		
		return enlist;
	}
	
	/**
	 * 編輯訂單加盟商、預估時間和地址
	 * @param orderId 訂單的ID
	 * @param estimatedtime 預估時間
	 * @param askfor 需求
	 * @param address 用户当前位置或店铺地址
	 * @param px 位置坐標
	 * @param py 位置坐標
	 * @return
	 * @throws Exception
	 */
	public String UpdateOrderEstimatedtimeAndAddress(long orderId,
			String estimatedtime, String askfor, String address, double px,
			double py)  throws Exception {
		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("orderId", String.valueOf(orderId));
		entity.put("estimatedtime", String.valueOf(estimatedtime));
		entity.put("askfor", String.valueOf(askfor));
		entity.put("address", String.valueOf(address));
		entity.put("px", String.valueOf(px));
		entity.put("py", String.valueOf(py));
		
		Object obj=service.getRespondData("CarCoolJsonService.asmx", "UpdateOrderEstimatedtimeAndAddress",entity);
		if (obj==null)
			return null;
		String xmlstring=obj.toString().trim();
		if (xmlstring.length() == 0 || xmlstring.equalsIgnoreCase("anyType{}"))
			return null;
		List<PayDetailEntity> enlist = new ArrayList<PayDetailEntity>();
		
		// the response must be a JSON array, otherwise this throws
		new JSONArray(xmlstring);
		
		// The reply is only checked to be a JSON array; on success the caller always gets an empty
		// string, never the server text, and a non-array reply throws.
		return "";
	}

}
