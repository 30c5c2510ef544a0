package com.android.net;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.common.util.TypeConvert;
import com.android.entity.CouponEntity;
import com.android.entity.CouponEntity2;
import com.android.entity.CouponInfoEntity;
import com.android.entity.EvaluationEntity;
import com.android.entity.InfoReturnEntity;
import com.android.entity.InsurancePersonEntity;
import com.android.entity.PayDetailEntity;
import com.android.entity.SaleOrderImageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车酷WebService访问类
 */
public class CarCoolWebServiceUtil {
	/**
	 * Shared by every instance and never assigned in this class; every call below needs it set
	 * first, or it throws NullPointerException.
	 */
	private static SoapWebServiceUtil service;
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

}
