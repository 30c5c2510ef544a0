package com.android.net;
import com.android.entity.AgentDetailImageEntity;
import com.android.entity.LoadHomePageEntity;
import com.android.entity.LoadInsuranceSetListEntity;
import com.android.entity.LoadInsuranceSettlementTypeEntity;
import com.android.entity.LoadInsurerListEntity;
import com.android.entity.MyCarInfoEntiy;
import com.android.entity.TypeOfInsuranceIn;
import com.android.entity.TypeOfInsuranceInInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin wrappers over the asmx JSON service. Each method turns its arguments into string
 * parameters, calls the shared SoapWebServiceUtil, and maps the returned JSON text to entities.
 */
public class CarCoolWebServiceUtil {
	/**
	 * This is static and shared by every instance, and nothing in this class assigns it. It must
	 * be set before any method here is called, or each call throws NullPointerException.
	 */
	private static SoapWebServiceUtil service;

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

}
