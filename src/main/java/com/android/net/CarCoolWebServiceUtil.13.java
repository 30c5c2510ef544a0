package com.android.net;
import android.util.Log;
import com.android.common.util.TypeConvert;
import com.android.entity.CarDayRechargeEntity;
import com.android.entity.CarDayTimeEntity;
import com.android.entity.CarDinanceEntity;
import com.android.entity.CommuntityEntity;
import com.android.entity.DayWashAddEntity;
import com.android.entity.LoadRechargeKindsEntity;
import com.android.entity.MemberDetailEntity;
import com.android.entity.PersonBalanceEntity;
import com.android.entity.PlanDateWhenAddOrderEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Thin client for CarCoolJsonService.asmx: each method packs its arguments as strings, calls one
 * service operation and maps the JSON reply to entities. A missing or empty reply becomes null
 * (false for the boolean check); malformed JSON or a missing key propagates as an exception.
 */
public class CarCoolWebServiceUtil {
	/**
	 * Shared by every instance and never assigned here, so it must be set before any method runs
	 * or each call fails with NullPointerException at getRespondData.
	 */
	private static SoapWebServiceUtil service;
	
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
}
