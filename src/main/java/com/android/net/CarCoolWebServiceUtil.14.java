package com.android.net;
import android.util.Log;
import com.android.entity.FitAgentEntity;
import com.android.entity.HomeCarEntity;
import com.android.entity.HomeNewOrderMessageEntity;
import com.android.entity.HomePageEntity;
import com.android.entity.HomePageHotGoodEntity;
import com.android.entity.HomeWarnMessageEntity;
import com.android.entity.HotActivitysEntity;
import com.android.entity.LoadInsurerListEntity;
import com.android.entity.MemberCarEntity;
import com.android.entity.PickLegParamsEntity;
import com.android.entity.RepairBigEntity;
import com.android.entity.RepairSmallEntity;
import com.android.entity.SecurityItemEntity;
import com.android.module.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method wraps one operation of CarCoolJsonService.asmx. Arguments are put into a string map
 * under the server's parameter names, and the reply text is parsed as a JSON array of flat
 * objects. The parameter names, including their case, must match the service exactly.
 */
public class CarCoolWebServiceUtil {
	/**
	 * The field is static, so every instance of this class shares one SoapWebServiceUtil.
	 */
	private static SoapWebServiceUtil service;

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

}
