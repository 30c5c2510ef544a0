package com.android.net;

import android.text.TextUtils;
import android.util.Log;
import com.android.entity.CarTireInfoEntity;
import com.android.entity.CarTireListEntity;
import com.android.entity.CarTirePropertyEntity;
import com.android.entity.CarTyrePhotoEntity;
import com.android.entity.WashProjectlInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every call goes through the shared static service object to "CarCoolJsonService.asmx", passing
 * parameters as a name-to-string map.
 */
public class CarCoolWebServiceUtil {
	private static SoapWebServiceUtil service;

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
	

}
