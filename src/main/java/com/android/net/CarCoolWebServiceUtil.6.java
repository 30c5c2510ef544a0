package com.android.net;
import android.util.Log;
import com.android.common.util.TypeConvert;
import com.android.entity.AgentTypeEnum;
import com.android.entity.CouponEntity;
import com.android.entity.InfoReturnEntity;
import com.android.entity.OrderLogEntity;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.entity.SaleOrderInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCoolWebServiceUtil {
	/**
	 * Shared by every instance and used by every call. It must be assigned before any method here
	 * runs.
	 */
	private static SoapWebServiceUtil service = null;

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
}
