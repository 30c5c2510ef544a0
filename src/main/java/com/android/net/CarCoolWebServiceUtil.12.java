package com.android.net;

import android.util.Log;
import com.android.common.util.TypeConvert;
import com.android.entity.CarDayTimeEntity;
import com.android.entity.CarDayWashCommunity;
import com.android.entity.CarDayWashEntity;
import com.android.entity.CarDayWashInfoEntity;
import com.android.entity.CarUsedEntity;
import com.android.entity.CustomerListEntity;
import com.android.entity.DayWashOrderEntity;
import com.android.entity.StationEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wrappers around the CarCoolJsonService.asmx methods. Each builds a parameter map keyed by the
 * remote parameter names, calls the shared service, and maps the JSON text reply into entities or
 * returns it as text. Key spellings must match the remote method exactly.
 */
public class CarCoolWebServiceUtil {

	/**
	 * Shared by every instance; all calls go through this one field.
	 */
	private static SoapWebServiceUtil service;
	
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
}
