package com.android.net;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.common.util.TypeConvert;
import com.android.entity.CarBrandEntity;
import com.android.entity.Card1Bean;
import com.android.entity.Card3Bean;
import com.android.entity.CardCountBean;
import com.android.entity.CusSettingEntity;
import com.android.entity.DistrictEntity;
import com.android.entity.FuwuBean;
import com.android.entity.InfoReturnEntity;
import com.android.entity.MessageEntity;
import com.android.entity.MyCard1Bean;
import com.android.entity.MyCardEntity;
import com.android.entity.PhotoADEntity;
import com.android.entity.PingpaiBean;
import com.android.entity.ServiceItemEntity;
import com.android.entity.ShareBean1;
import com.android.entity.TableImageEntity;
import com.android.module.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarCoolWebServiceUtil {
	private static SoapWebServiceUtil service;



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

}
