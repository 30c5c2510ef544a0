package com.android.net;
import com.android.common.util.TypeConvert;
import com.android.entity.AddressEntity;
import com.android.entity.CarRepairVoiceEntity;
import com.android.entity.CarServiceEntity;
import com.android.entity.GetCarPersonEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client wrappers for the CarCoolJsonService.asmx web methods. Each call packs its arguments into
 * a name-to-string map whose keys are the parameter names the web method expects, and turns the
 * reply into a string, number or entity.
 */
public class CarCoolWebServiceUtil {
	/**
	 * Static, so every instance of this class shares the same service object for all calls.
	 */
	private static SoapWebServiceUtil service;

	/**
	 * Returns the trimmed server reply. When there is no reply, or the reply text is "anyType{}",
	 * it returns the maintenance message shown to the user instead. Callers must tell that message
	 * apart from a real result.
	 */
	public String AddOrder_MeiRong(int cusId,int agentId,String detailGoods,double totalSum,double px,double py,
			String address,String carplate,String carstyle,String carcolor,String person,String phone,String estimatedtime,String askfor,String ip,String mac) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		// String.valueOf turns a null argument into the text "null". The fields passed in directly
		// stay null instead.
		params.put("detailGoods", String.valueOf(detailGoods));
		params.put("totalSum", String.valueOf(totalSum));
		
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("address", String.valueOf(address));
		params.put("carplate", String.valueOf(carplate));
		params.put("carstyle", carstyle);
		params.put("carcolor", carcolor);
		params.put("person", person);
		params.put("phone", phone);	
		params.put("estimatedtime", estimatedtime);	
		params.put("askfor", askfor);	
		params.put("ip", ip);
		// A HashMap keeps one value per key. Putting the same key again only overwrites it with
		// the same value, so the request is unchanged.
		params.put("phone", phone);	
		params.put("ip", ip);
		params.put("mac", mac);
 		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_MeiRong", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}

	//洗车服务
	public String AddOrderWash(int cusId,long agentId,long expenseItemId,String totalSum,Double px,Double py,
			String address,String carplate,String carstyle,String carcolor,String person,String phone,String askfor,String ip,String mac,String estimatedtime) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		params.put("expenseItemId", String.valueOf(expenseItemId));
		// If totalSum is null, the server receives the text "null".
		params.put("totalSum", String.valueOf(totalSum));
		
		// px and py are boxed Doubles, so a null coordinate is sent as the text "null" rather than
		// causing an exception.
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("address", address);
		params.put("carplate", carplate);
		params.put("carstyle", carstyle);
		params.put("carcolor", carcolor);
		params.put("person", person);
		params.put("phone", phone);	
		params.put("askfor", askfor);	
		params.put("ip", ip);	
		params.put("mac", mac);	
		params.put("estimatedtime", estimatedtime);
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_Washing", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//添加购物订单
	public String AddOrder_Shopping(int cusId,String detailMemo,double totalSum,int addressId,String askfor,String detailGoods,String carplate) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("detailMemo", detailMemo);
		params.put("totalSum", String.valueOf(totalSum));
		
		params.put("addressId", String.valueOf(addressId));
		params.put("askfor", askfor);
		params.put("detailGoods", detailGoods);
		params.put("carplate", carplate);
		// ip and mac are always sent as empty strings for this call.
		params.put("ip", "");	
		params.put("mac", "");		
 		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_Shopping", params);
		if(obj == null){ return ""; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return ""; }
		return result;
	}

	//添加代驾
	public String AddOrderDriving(int cusId,int agentId,double px,double py,
			String startAddress,String endAddress,String person,String phone,String askfor,String ip,String mac,String estimatedtime) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("startAddress", startAddress);
		params.put("endAddress", endAddress);		
		params.put("person", person);
		params.put("phone", phone);		
		params.put("askfor", askfor);	
		params.put("ip", ip);	
		params.put("mac", mac);	
		params.put("estimatedtime", estimatedtime);	
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_DesignatedDriving", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//添加包车
	public String AddOrderTravel(int cusId,double startpx, double startpy, String startAddress,double endpx, double endpy, String endAddress,String person,String phone,
			String estimatedtime,String askfor,String ip,String mac,String extra) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		
		params.put("startpx", String.valueOf(startpx));
		params.put("startpy", String.valueOf(startpy));
		params.put("startAddress", startAddress);
		params.put("endpx", String.valueOf(endpx));
		params.put("endpy", String.valueOf(endpy));
		params.put("endAddress", endAddress);
		params.put("person", person);
		params.put("phone", phone);
		params.put("askfor", askfor);
		params.put("ip", ip);
		params.put("mac", mac);
		params.put("estimatedtime", estimatedtime);	
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_TaxiPerson", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//根据开始城市和目的城市，还有包车距离返回金额
	public String CalcDriveFeeByDistrict(int dcId,double distance) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("dcId", String.valueOf(dcId));
		params.put("distance", String.valueOf(distance));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "CalcDriveFeeByDistrict", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	/*******************************************根据OrderType分别更新或插入*****************************************************************************/
	public String AddOrder_Normal(int cusId,int agentId,int orderType,String detailMemo,double totalSum,double px,double py,
			String address,String address1,String carplate,String carstyle,String carcolor,String person,String phone,String askfor,String ip,String mac,String estimatedtime) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("agentId", String.valueOf(agentId));
		params.put("orderType", String.valueOf(orderType));
		params.put("detailMemo", detailMemo);
		params.put("totalSum", String.valueOf(totalSum));
		
		params.put("px", String.valueOf(px));
		params.put("py", String.valueOf(py));
		params.put("address", address);
		params.put("address1", address1);
		params.put("carplate", carplate);
		params.put("carstyle", carstyle);
		params.put("carcolor", carcolor);
		params.put("person", person);
		params.put("phone", phone);	
		params.put("askfor", askfor);	
		params.put("ip", ip);	
		params.put("mac", mac);	
		params.put("estimatedtime", estimatedtime);	
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddOrder_Normal", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//取消订单
	public String DropOrder(long orderId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId", String.valueOf(orderId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "DropOrder", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//修改订单后做的提醒
	public String GetHintAfterUpdateOrder(long orderId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId", String.valueOf(orderId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "GetHintAfterUpdateOrder", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}

	//插入语音和文件
	public int InsertOrderSpeech_WithSpeech(long orderId,String speechFullFileName,String memo,String speechBytes,String speechTime) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId", String.valueOf(orderId));
		params.put("speechFullFileName", speechFullFileName);
		params.put("memo", memo);
		
		// Puts the same key and value again, so the map stays the same.
		params.put("speechFullFileName", speechFullFileName);
		params.put("speechBytes", speechBytes);
		params.put("speechTime", speechTime);
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "InsertOrderSpeech_WithSpeech", params);
		if(obj == null){ return 0; }
		return TypeConvert.ToInt(obj.toString());
	}
	
	//删除声音
	public String DeleteOrderSpeech(long speechId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("speechId", String.valueOf(speechId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "DeleteOrderSpeech", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//清理订单语音
	public String ClearOrderSpeech(long orderId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId", String.valueOf(orderId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "ClearOrderSpeech", params);
		if(obj == null){ return "服务器正在维护中..."; }
		String result = obj.toString();
		if(result.equalsIgnoreCase("anyType{}")){ return "服务器正在维护中..."; }
		return result.trim();
	}
	
	//载入具体的声音
	public CarRepairVoiceEntity LoadOrderSpeech(long speechId)throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("speechId",String.valueOf(speechId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx","LoadOrderSpeech", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;

		JSONArray jsArray = new JSONArray(result);
		CarRepairVoiceEntity entity=null;
		if(jsArray.length()>0){
			JSONObject jobj=jsArray.getJSONObject(0);
			entity=new CarRepairVoiceEntity();
			// getInt throws when "iorderid" or "id" is missing or not a number, so one bad row
			// fails the whole call.
			entity.setOrderId(jobj.getInt("iorderid"));
			entity.setSpeechId(jobj.getInt("id"));
			entity.setSpeechfilename(getJsonString(jobj, "cspeechfilename"));
			entity.setStatus(getJsonString(jobj, "istatus"));
			entity.setMemo(getJsonString(jobj, "cmemo"));
			entity.setCreatedate(getJsonString(jobj, "dcreatedate"));
			entity.setSpeechTime(getJsonString(jobj, "ctime"));
		}

		return entity;

	}
	
	/*载入某订单的全部声音*/
	public List<CarRepairVoiceEntity> LoadOrderSpeechList(long orderId)throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId",String.valueOf(orderId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx","LoadOrderSpeechList", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;

		List<CarRepairVoiceEntity> list =new ArrayList<CarRepairVoiceEntity>();
		JSONArray jsArray = new JSONArray(result);
		for(int i = 0; i < jsArray.length(); i++)
		{

			JSONObject jobj=jsArray.getJSONObject(i);
			CarRepairVoiceEntity entity=new CarRepairVoiceEntity();
			entity.setOrderId(jobj.getInt("iorderid"));
			entity.setSpeechId(jobj.getInt("id"));
			entity.setSpeechfilename(getJsonString(jobj, "cspeechfilename"));
			entity.setStatus(getJsonString(jobj, "istatus"));
			entity.setMemo(getJsonString(jobj, "cmemo"));
			entity.setCreatedate(getJsonString(jobj, "dcreatedate"));
			entity.setSpeechTime(getJsonString(jobj, "ctime"));
			list.add(entity);
		}

		return list;
	}
	
	//根据订单返回取车人信息
	public GetCarPersonEntity LoadGetCarPersonOfMyOrder(long orderId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("orderId",String.valueOf(orderId));

		Object obj = service.getRespondData("CarCoolJsonService.asmx","LoadGetCarPersonOfMyOrder", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;

		JSONArray jsArray = new JSONArray(result);
		GetCarPersonEntity entity=null;
		if(jsArray.length()>0){
			JSONObject jobj=jsArray.getJSONObject(0);
			entity=new GetCarPersonEntity();
			entity.setIpsnid(jobj.getInt("ipsnid"));
			entity.setCpsnname(getJsonString(jobj, "cpsnname"));
			entity.setCimgfilename(getJsonString(jobj, "cimgfilename"));
			entity.setCphone(getJsonString(jobj, "cphone"));
		}

		return entity;
	}
	//添加顾客地址，然后返回最新的id
	public int AddCustomerAddress(int cusId,String province,String city,String district,String address,
				String person,String phone,String postcode,boolean isDefault) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("address", address);
		params.put("person", person);
		params.put("phone", phone);
		params.put("postcode", postcode);
		// The boolean is sent as "true" or "false".
		params.put("isDefault", String.valueOf(isDefault));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "AddCustomerAddress", params);
		if(obj == null){ return 0; }
		return TypeConvert.ToInt(obj.toString());
	}
	
	//编辑顾客地址
	public void EditCustomerAddress(int addressId,int cusId,String province,String city,String district,String address,
			String person,String phone,String postcode,boolean isDefault) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("addressId", String.valueOf(addressId));
		params.put("cusId", String.valueOf(cusId));
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("address", address);
		params.put("person", person);
		params.put("phone", phone);
		params.put("postcode", postcode);
		params.put("isDefault", String.valueOf(isDefault));
		
		// The reply is ignored. Only an exception from the call shows that it failed.
		service.getRespondData("CarCoolJsonService.asmx", "EditCustomerAddress", params);
	}
	
	//删除顾客地址
	public void DeleteCustomerAddress(int addressId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("addressId", String.valueOf(addressId));
		
		// The reply is ignored here as well.
		service.getRespondData("CarCoolJsonService.asmx", "DeleteCustomerAddress", params);
	}
	
	//根据客户id遍历地址
	public List<AddressEntity> LoadCustomerAddressList(int cusId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("cusId", String.valueOf(cusId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadCustomerAddressList", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;
		
		List<AddressEntity> list =new ArrayList<AddressEntity>();
		JSONArray jsArray = new JSONArray(result);
		for(int i = 0; i < jsArray.length(); i++)
		{
			JSONObject jobj=jsArray.getJSONObject(i);
			AddressEntity entity=new AddressEntity();
			entity.setAddressid(jobj.getInt("id"));
			entity.setDefault(jobj.getBoolean("bdefault"));
			entity.setProvince(getJsonString(jobj, "cprovince"));
			entity.setCity(getJsonString(jobj, "ccity"));
			entity.setDistrict(getJsonString(jobj, "cdistrict"));
			entity.setAddress(getJsonString(jobj, "caddress"));
			entity.setPerson(getJsonString(jobj, "cperson"));
			entity.setPhone(getJsonString(jobj, "cphone"));
			entity.setPostcode(getJsonString(jobj, "cpostcode"));
			list.add(entity);
		}
		return list;
	}
	
	//根据地址id返回地址基本信息
	public AddressEntity LoadCustomerAddressInfo(int addressId) throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("addressId", String.valueOf(addressId));
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadCustomerAddressInfo", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;
		
		JSONArray jsArray = new JSONArray(result);
		AddressEntity entity=null;
		if(jsArray.length()>0){
			JSONObject jobj=jsArray.getJSONObject(0);
			entity=new AddressEntity();
			entity.setAddressid(jobj.getInt("id"));
			entity.setDefault(jobj.getBoolean("bdefault"));
			entity.setProvince(getJsonString(jobj, "cprovince"));
			entity.setCity(getJsonString(jobj, "ccity"));
			entity.setDistrict(getJsonString(jobj, "cdistrict"));
			entity.setAddress(getJsonString(jobj, "caddress"));
			entity.setPerson(getJsonString(jobj, "cperson"));
			entity.setPhone(getJsonString(jobj, "cphone"));
			entity.setPostcode(getJsonString(jobj, "cpostcode"));
		}
		return entity;
	}
	
	//载入其他服务项目
	public List<CarServiceEntity> LoadOtherServiceItems() throws Exception
	{
		HashMap<String,String> params = new HashMap<String,String>();
		
		Object obj = service.getRespondData("CarCoolJsonService.asmx", "LoadOtherServiceItems", params);
		if(obj == null){ return null; }
		String result = obj.toString();
		if(result.length() == 0 || result.equalsIgnoreCase("anyType{}")) return null;
		
		JSONArray jsArray = new JSONArray(obj.toString());
		List<CarServiceEntity> list = new ArrayList<CarServiceEntity>();
		for(int i = 0; i < jsArray.length(); i++)
		{
			CarServiceEntity entity = new CarServiceEntity();
			entity.setIitemid(jsArray.getJSONObject(i).getInt("iitemid"));
			entity.setCitemname(jsArray.getJSONObject(i).getString("citemname"));
			entity.setItype(jsArray.getJSONObject(i).getInt("itype"));
			entity.setCmemo(jsArray.getJSONObject(i).getString("cmemo"));
			list.add(entity);
		}
		
		return list;
	}
	/**
	 * Splits a bracketed list at its top-level commas only. For example "[1,[2,3],4]" gives "1",
	 * "[2,3]" and "4". Input that does not start with '[' and end with ']' gives an empty list,
	 * and so does "[]".
	 */
	private List<String> XMLString2ArrayList(String xml) {
		List<String> result = new ArrayList<String>();
		
		char[] chars = xml.toCharArray();
		if (chars.length > 0) {
			// 以'['开头，且以']'结尾
			if (chars[0] == '[' && chars[chars.length - 1] == ']') {
				// Counts how deep the scan is inside nested brackets. Only a comma seen at depth 0
				// ends an element, so the commas inside "[2,3]" are passed over.
				int levelCount = 0;// 中括号有几个左括号就有几个右括号，同一个层次的，levelCount等于0，进入里面的一个中括号后，levelCount=1，大于等于1的都过滤
				int startIndex = 1;// 每一条单独记录对应的开始位置，结束位置是','
				// The scan starts after the opening '[' and stops before the closing ']'. Those
				// two outer brackets are never counted in the depth.
				for (int i = 1; i < chars.length - 1; i++) {//这里-1是中括号肯定不会在中括号的最后一个“]”来作为结束，so:i<chars.length-1
					if (chars[i] == '[') //如果是左中括号，level增加1
						levelCount++;
					else if (chars[i] == ']') //如果是右中括号，level削减1
						levelCount--;
					else if (chars[i] == ',')
					{
						// The element runs from startIndex up to this comma. The next element
						// starts just after the comma.
						if (levelCount == 0)// 层次=0时，','的前面就是一个数据
						{
							result.add(xml.substring(startIndex, i).trim());
							startIndex = i + 1;
						}
					}
					else if(i==chars.length-2)//最后一个元素不需要‘,’分隔
						result.add(xml.substring(startIndex, i+1).trim());
				}
			}
		}
		return result;
	}
	
	/*把形如[4,5]转化为二个元素的字符串，以最后一个','分隔*/
	private List<String> XMLString2ArrayList2(String xml) {
		List<String> result = new ArrayList<String>();
		
		if (xml.length()>3) {
			
			int index=xml.lastIndexOf(',');
			if(index!=-1)
			{
				result.add(xml.substring(1, index).trim());
				result.add(xml.substring(index+1,xml.length()-1).trim());
			}
		}
		return result;
	}
	
	//把形如[4,[1,2],3]转化为三个元素的字符串
	private List<String> XMLString2ArrayList3(String xml) {
		List<String> result = new ArrayList<String>();
		
		if (xml.length()>3) {
			
			int index=xml.indexOf(',');
			int index2=xml.lastIndexOf(',');
			if(index!=-1&&index!=index2)
			{
				result.add(xml.substring(1, index).trim());
				result.add(xml.substring(index+1,index2).trim());
				result.add(xml.substring(index2+1,xml.length()-1).trim());
			}
		}
		return result;
	}
	
	/*把元素转化成1,2,3,4形式的*/
	private String ArrayListToString(List<Integer> list)
	{
		if(list.size()==0)
		{
			return "";
		}
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<list.size();i++)
		{
			// A comma goes before every value except the first, so the result never starts or ends
			// with a comma.
			if(sb.length()>0)
			{
				sb.append(',');
			}
			
			sb.append(list.get(i));
		}
		return sb.toString();
	}
}
