package com.android.net;
import android.util.Log;
import com.android.entity.CarHelpItemEntity;
import com.android.entity.CosmetologyGoodsList;
import com.android.entity.CosmetologyItemInfo;
import com.android.entity.DescriptionEntity;
import com.android.entity.LoadMyOrderInfo_Insurance_Entity;
import com.android.entity.TenancListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Thin client for the CarCoolJsonService.asmx web service. Each method packs its arguments into a
 * name-to-value map, calls one remote method through the shared SoapWebServiceUtil, and either
 * returns the reply as text or parses it as a JSON array into entity objects. A null reply from
 * the service always comes back as null.
 */
public class CarCoolWebServiceUtil {
	/**
	 * Static, so every instance of this class shares one SoapWebServiceUtil, and every method
	 * calls through it.
	 */
	private static SoapWebServiceUtil service;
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

}
