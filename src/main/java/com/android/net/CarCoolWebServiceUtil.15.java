package com.android.net;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.entity.CarWashingEntity;
import com.android.entity.FitAgentEntity;
import com.android.entity.PayDetailEntity;
import com.android.entity.PayTypeEnum;
import com.android.entity.WashOtherEntity;
import com.android.module.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarCoolWebServiceUtil {
	
	/**
	 * Every call goes through this static field, which nothing in this class assigns; a call made
	 * before it is set throws NullPointerException.
	 */
	private static SoapWebServiceUtil service;

	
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
