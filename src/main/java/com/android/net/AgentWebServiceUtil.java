/*
 * Wraps the agent-side SOAP service "AgentService.asmx". Each public method packs its arguments
 * into a name-to-value map and calls getRespondData on the shared SoapWebServiceUtil with a remote
 * method name. It then turns the reply into a String, a number, a boolean or a list of entities. A
 * reply that is null, empty or the text anyType{} falls back to a default chosen per method, such
 * as null, "", 0, false or the maintenance message. List and detail calls parse the reply text as
 * a JSON array with org.json, using GetOrderStatusIndex and getJsonString as shared helpers.
 * Exceptions from the transport or from JSON parsing pass to the caller.
 */
package com.android.net;

import com.android.common.util.Global;
import com.android.common.util.TypeConvert;
import com.android.entity.AdmainOrderListEntity;
import com.android.entity.AdminAgentListEntity;
import com.android.entity.AgentChangeList;
import com.android.entity.AgentGroupEntity;
import com.android.entity.AgentTypeEnum;
import com.android.entity.AgentWageEntity;
import com.android.entity.DrivingForAcceptEntity;
import com.android.entity.MyOrderDetailEntity;
import com.android.entity.NoticeDetailEntity;
import com.android.entity.NoticeEntity;
import com.android.entity.OrderOPEnum;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.PayDetailEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.entity.WashDayOrder;
import com.android.entity.WashPayType;
import com.android.entity.WaterAddressEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentWebServiceUtil {
	/**
	 * Endpoint name handed to every getRespondData call; only the remote method name and the
	 * parameter map change from one method to the next.
	 */
	private static final String SERVICENAME = "AgentService.asmx";
	/**
	 * Static, so all instances share it, and each constructor call replaces it with a new
	 * SoapWebServiceUtil. Every method that uses it is an instance method, so at least one
	 * constructor has run before any call reaches it.
	 */
	private static SoapWebServiceUtil service;

	public AgentWebServiceUtil() {
		// Assigning the static field here means that creating a second AgentWebServiceUtil also
		// swaps the client used by the first one.
		service = new SoapWebServiceUtil();
	}

	/**
	 * 填写代理人资料
	 * @return
	 * @throws Exception
	 */
	public String AddAgentFullInfo(int agentType, String personName, String mobilePhone, String bankName,
			String bankAccount) throws Exception {
		// Map keys are the remote parameter names, so spellings such as "personname" and
		// "bankaccount" must match the service exactly. agentType is sent as its decimal text,
		// e.g. 2 becomes "2".
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentType", String.valueOf(agentType));
		properties.put("personname", personName);
		properties.put("mobile", mobilePhone);
		properties.put("bankname", bankName);
		properties.put("bankaccount", bankAccount);
		// This call catches no exception from getRespondData, so a transport failure reaches the
		// caller through the throws clause.
		Object rd = service.getRespondData(SERVICENAME, "AddAgentFullInfo", properties);
		// A null reply yields "", unlike most other String calls here, which return the
		// maintenance message instead.
		if (rd == null) {
			return "";
		} else {
			String temp = rd.toString();
			// The reply text anyType{}, in any letter case, is treated as an empty answer and
			// mapped to the maintenance message. Any other text is returned with surrounding
			// whitespace removed.
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 填写代理人资料 (代驾)
	 * @param mobilePhone
	 * @param dichu0
	 * @param personName
	 * @param sex
	 * @param drivingYears
	 * @param idcardNumber
	 * @return
	 * @throws Exception
	 */
	public String AddAgentFullInfoDriving(String mobilePhone, int dichu0, String personName, String sex, int drivingYears,
			String idcardNumber) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		// Calls the same remote method as AddAgentFullInfo, but fixes the agent type to the DaiJia
		// index. The other parameters describe a driver: area id under "dcId", sex, years of
		// driving and ID number.
		properties.put("agentType", String.valueOf(AgentTypeEnum.DaiJia.getIndex()));
		// String.valueOf on a String argument returns "null" for a null phone, so a missing number
		// is sent as that four-letter text rather than left out.
		properties.put("mobile", String.valueOf(mobilePhone));
		properties.put("dcId", String.valueOf(dichu0));
		properties.put("personname", personName);
		properties.put("sex", sex);
		properties.put("drivingyears", String.valueOf(drivingYears));
		properties.put("idnumber", idcardNumber);

		Object rd = service.getRespondData(SERVICENAME, "AddAgentFullInfo", properties);
		if (rd == null) {
			return "";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 上传图片
	 * @return
	 * @throws Exception
	 */
	public String InsertAgentImage(int Agentid, int imgType, String base64image) throws Exception {
		// The image travels as Base64 text inside the request. imgType is sent as its decimal
		// text, and the server decides what it means.
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentId", String.valueOf(Agentid));
		properties.put("imgType", String.valueOf(imgType));
		properties.put("imgbase64", base64image);

		Object rd = service.getRespondData(SERVICENAME, "InsertAgentImage", properties);
		// Same reply handling as AddAgentFullInfo: null gives "", anyType{} gives the maintenance
		// message, and anything else is trimmed.
		if (rd == null) {
			return "";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 读取消息信息
	 * @param msgId
	 * @param IsContent
	 * @return
	 */
	public NoticeDetailEntity LoadAgentMessageInfo(int msgId, Boolean IsContent) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("msgId", String.valueOf(msgId));
		// IsContent is boxed. A null value is sent as "null", and the if (IsContent) check below
		// then unboxes it and throws NullPointerException, so callers must pass true or false.
		properties.put("getContent", String.valueOf(IsContent));
		Object rd = service.getRespondData(SERVICENAME, "LoadAgentMessageInfo", properties);
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			// An empty reply or anyType{} yields null, so callers must check for null before
			// treating the result as a parsed message.
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			// Throws JSONException if the text is not a JSON array. getJSONObject(0) throws again
			// if the array is empty, and only the first element is ever read.
			JSONArray jsonArray = new JSONArray(temp);

			// The entity is created only after the array parses, so a malformed reply throws
			// before any object is built.
			NoticeDetailEntity noticelist = new NoticeDetailEntity();
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			noticelist.setMsgtitle(getJsonString(jsonObject, "cmsgtitle"));

			// The URL and top-show flag are read only when content was requested. With IsContent
			// false these keys need not be present, and the two fields keep whatever defaults
			// NoticeDetailEntity gives them.
			if (IsContent) {
				noticelist.setMsgurl(getJsonString(jsonObject, "cmsgurl"));
				noticelist.setBtopshow(jsonObject.getBoolean("btopshow"));
			}
			// These keys are required in both modes; getInt and getString throw JSONException when
			// a key is absent.
			noticelist.setCreatedate(getJsonString(jsonObject, "dcreatedate"));
			noticelist.setContenttype(jsonObject.getInt("icontenttype"));
			noticelist.setSendobj(jsonObject.getInt("isendobj"));
			noticelist.setMsgtype(jsonObject.getInt("imsgtype"));
			return noticelist;
		}
	}

	/**
	 * 读取消息列表
	 * @param agentId
	 * @param sObjType
	 * @param pType
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 * @throws Exception
	 */
	public List<NoticeEntity> LoadAgentMessageList(int agentId, int sObjType, int pType, int pageSize, int pageIndex)
			throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		// The key msgType carries sObjType and sortBy carries pType. The service's names differ
		// from this method's parameter names, so match them by key, not by argument name.
		properties.put("agentId", String.valueOf(agentId));
		properties.put("msgType", String.valueOf(sObjType));
		properties.put("sortBy", String.valueOf(pType));
		properties.put("pageSize", String.valueOf(pageSize));
		properties.put("pageIndex", String.valueOf(pageIndex));

		Object rd = service.getRespondData(SERVICENAME, "LoadAgentMessageList", properties);
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			// Null, empty and anyType{} replies all give null rather than an empty list. An empty
			// JSON array [] gives an empty list.
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			// The list is created before parsing, but a JSONException from the parse or from any
			// element discards it, so callers never receive a partly filled list.
			List<NoticeEntity> list = new ArrayList<NoticeEntity>();

			JSONArray jsonArray = new JSONArray(temp);

			// Builds one NoticeEntity per array element, in server order. An element missing any
			// of the seven keys aborts the whole call with JSONException.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				NoticeEntity noticelist = new NoticeEntity();
				noticelist.setBtopshow(jsonObject.getBoolean("btopshow"));
				noticelist.setContenttype(jsonObject.getInt("icontenttype"));
				noticelist.setImsgid(jsonObject.getInt("imsgid"));
				noticelist.setRowid(jsonObject.getInt("rowId"));
				noticelist.setCmsgtitle(getJsonString(jsonObject, "cmsgtitle"));
				noticelist.setDcreatedate(getJsonString(jsonObject, "dcreatedate"));
				noticelist.setMsgtype(jsonObject.getInt("imsgtype"));
				list.add(noticelist);
			}
			return list;
		}
	}

	/**
	 * 插入付款明细
	 * @param payOrderId
	 * @param payDetail
	 * @return
	 * @throws Exception
	 */
	public String InsertPayDetail(long payOrderId, List<PayDetailEntity> payDetail) throws Exception {
		// Builds the payDetail text with one entry per item, "typeIndex,serialId,sum", joined by
		// "|", so two items take the shape "a,b,c|d,e,f". An empty list sends an empty string.
		StringBuilder payString = new StringBuilder();
		for (PayDetailEntity item : payDetail) {
			// The builder's current length serves as the first-entry test, so the separator goes
			// before every entry except the first.
			if (payString.length() > 0)
				payString.append("|");
			// getPaytype() must not return null, since getIndex() is called on its result
			// directly.
			payString.append(item.getPaytype().getIndex());
			payString.append(",");
			payString.append(item.getSerialid());
			payString.append(",");
			payString.append(item.getSum());
		}
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("payOrderId", String.valueOf(payOrderId));
		properties.put("payDetail", payString.toString());

		Object rd = service.getRespondData(SERVICENAME, "InsertPayDetail", properties);
		// Unlike the earlier String calls, a null reply here yields the maintenance message, so
		// callers cannot tell a null reply apart from anyType{}.
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 支付订单
	 * @param payOrderId
	 * @param finish
	 * @return
	 * @throws Exception
	 */
	public String PayFor(long payOrderId, boolean finish) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("payOrderId", String.valueOf(payOrderId));
		// finish is sent as "true" or "false", the text String.valueOf produces for a boolean.
		properties.put("finish", String.valueOf(finish));
		Object rd = service.getRespondData(SERVICENAME, "PayFor", properties);
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 读取别名
	 * @param agentId
	 * @return
	 * @throws Exception
	 */
	public String GetAgentShowName(int agentId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentId", String.valueOf(agentId));
		Object rd = service.getRespondData(SERVICENAME, "GetAgentShowName", properties);
		// A null reply and anyType{} both give null here. An empty reply string comes back as ""
		// after trimming.
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return null;
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 创建代理人提现订单
	 * @param agentId
	 * @param getSum
	 * @return
	 * @throws Exception
	 */
	public long CreateAgentGetCashOrder(int agentId, double getSum) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentId", String.valueOf(agentId));
		// String.valueOf(double) gives Java's decimal form, e.g. 50 becomes "50.0" and 0.1 stays
		// "0.1".
		properties.put("getSum", String.valueOf(getSum));
		Object rd = service.getRespondData(SERVICENAME, "CreateAgentGetCashOrder", properties);
		// Returns 0 for a null, empty or anyType{} reply, so 0 also stands for "no order created".
		if (rd == null)
			return 0;
		String temp = rd.toString();
		if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
			return 0;
		// Long.valueOf throws NumberFormatException on any reply that is not a whole number after
		// trimming, such as an error text from the server.
		return Long.valueOf(temp.trim());
	}

	/**
	 * 创建代理人充值订单
	 * @param agentId
	 * @param rechargeSum
	 * @return
	 * @throws Exception
	 */
	public long CreateAgentRechargeOrder(int agentId, double rechargeSum) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentId", String.valueOf(agentId));
		// Same flow as CreateAgentGetCashOrder with a different remote method and amount key; a
		// recharge of 100 is sent as "100.0".
		properties.put("rechargeSum", String.valueOf(rechargeSum));
		Object rd = service.getRespondData(SERVICENAME, "CreateAgentRechargeOrder", properties);
		if (rd == null)
			return 0;

		String temp = rd.toString();
		if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
			return 0;
		// Only null, empty and anyType{} replies become 0; any other non-numeric reply throws
		// NumberFormatException.
		return Long.valueOf(temp.trim());
	}

	/**
	 * 添加代理人(注册)
	 * @param agentName
	 * @param password
	 * @param agentType
	 * @param mobilePhone
	 * @return
	 * @throws Exception
	 */
	public String AddAgent(String agentName, String password, AgentTypeEnum agentType, String mobilePhone)
			throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentName", agentName);
		properties.put("password", password);
		// agentType must not be null, since getIndex() is called on it.
		properties.put("agentType", String.valueOf(agentType.getIndex()));
		properties.put("mobilePhone", mobilePhone);
		// City id and device id are read from Global's static fields at call time, so they must be
		// set before registering. A null in either field goes into the map unchanged.
		properties.put("dcId", Global.CityId);
		properties.put("machineId", Global.DeviceId);

		Object rd = service.getRespondData(SERVICENAME, "AddAgent", properties);
		// A null reply becomes the literal text "null". Any other reply is returned untrimmed and
		// without the anyType{} check.
		if (rd == null)
			return "null";
		else
			return rd.toString();

	}

	/**
	 * 通过手机号码重设密码
	 * @param Phone
	 * @param newPassword
	 * @return
	 * @throws Exception
	 */
	public boolean ChangePasswordByPhone(String Phone, String newPassword) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("phone", Phone);
		properties.put("newPassword", newPassword);
		Object rd = service.getRespondData(SERVICENAME, "ChangePasswordByPhone", properties);
		// A null reply means false; otherwise the reply text goes to TypeConvert.toBool for
		// interpretation.
		if (rd == null)
			return false;
		String temp = rd.toString();
		return TypeConvert.toBool(temp);
	}

	/**
	 * 检查手机号是否存在
	 * @param Phone
	 * @return
	 * @throws Exception
	 */
	public boolean ExistAgentPhone(String Phone) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("phone", Phone);
		Object rd = service.getRespondData(SERVICENAME, "ExistAgentPhone", properties);
		// Same conversion as ChangePasswordByPhone, so a null reply reads as "phone does not
		// exist".
		if (rd == null)
			return false;

		String temp = rd.toString();
		return TypeConvert.toBool(temp);
	}

	/**
	 * 读取技师信息
	 * @param agentId
	 * @param methodName
	 * @return
	 * @throws Exception
	 */
	public String GetAgentData(int agentId, String methodName) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentId", String.valueOf(agentId));
		// The caller supplies the remote method name, so this one wrapper serves any service call
		// that takes only an agentId and answers with text.
		Object rd = service.getRespondData(SERVICENAME, methodName, properties);
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 代理人操作
	 * @param orderId
	 * @param agentId
	 * @param methodName
	 * @return
	 * @throws Exception
	 */
	public String OrderOP(long orderId, int agentId, String methodName) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		properties.put("agentId", String.valueOf(agentId));
		// Generic order action: the caller picks the remote method by name, and the request always
		// carries orderId and agentId as decimal text.
		Object rd = service.getRespondData(SERVICENAME, methodName, properties);

		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 确认到修车点
	 * @param orderId
	 * @param cusId
	 * @return
	 * @throws Exception
	 */
	public String OrderOP_GoodsArrived(long orderId, int cusId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		// The second key is "cusId" rather than "agentId", so the id passed here must be the one
		// the service expects under that name.
		properties.put("cusId", String.valueOf(cusId));
		Object rd = service.getRespondData(SERVICENAME, "OrderOP_GoodsArrived", properties);
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 代理人操作
	 * @param orderId
	 * @param agentId
	 * @param opEnum
	 * @return
	 * @throws Exception
	 */
	public String OrderOP(long orderId, int agentId, OrderOPEnum opEnum) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		properties.put("agentId", String.valueOf(agentId));

		// The remote method name comes from the enum's getOPString(), so a new action needs an
		// enum value whose string matches a service method. opEnum must not be null.
		Object rd = service.getRespondData(SERVICENAME, opEnum.getOPString(), properties);
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * Method:代理人操作 服务操作
	 * @param orderId
	 * @param cardcode
	 * @return
	 */
	public String OrderOP_End_StoreWashingPay(long orderId, String cardcode) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		// A null cardcode is sent as the text "null", because String.valueOf is applied to it.
		properties.put("cardcode", String.valueOf(cardcode));

		Object rd = service.getRespondData(SERVICENAME, "OrderOP_End_StoreWashingPay", properties);
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			// Here anyType{} gives "" while a null reply gives the maintenance message, the
			// reverse of AddAgentFullInfo's mapping.
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * Method:代理人操作 服务操作 代驾
	 * @param orderId
	 * @param agentId
	 * @param distance
	 * @param totalFee
	 * @return
	 * @throws Exception
	 */
	public String OrderOP_End_Designateddriving(long orderId, int agentId, double distance, double totalFee)
			throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		properties.put("agentId", String.valueOf(agentId));
		// Distance and fee are sent as Java decimal text. The fee goes under the key "totalSum",
		// not "totalFee".
		properties.put("distance", String.valueOf(distance));
		properties.put("totalSum", String.valueOf(totalFee));
		Object rd = service.getRespondData(SERVICENAME, "OrderOP_End_Designateddriving", properties);
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 载入等待接单列表
	 * @param agentId
	 * @param orderType
	 * @return
	 * @throws Exception
	 */
	public List<DrivingForAcceptEntity> LoadMyOrderListForAccept(int agentId, int orderType) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentId", String.valueOf(agentId));
		properties.put("orderType", String.valueOf(orderType));
		Object rd = service.getRespondData(SERVICENAME, "LoadMyOrderListForAccept", properties);
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			// Null, empty and anyType{} replies give null; a list is built only from a JSON array.
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;

			List<DrivingForAcceptEntity> list = new ArrayList<DrivingForAcceptEntity>();
			JSONArray jsonArray = new JSONArray(temp);
			// The JSONObject variable is reused across iterations, but each pass overwrites it
			// before reading, so nothing carries over between elements.
			JSONObject jsonObject = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				DrivingForAcceptEntity daicheOrder = new DrivingForAcceptEntity();
				daicheOrder.setIorderid(jsonObject.getInt("iorderid"));
				// These fields are read with getString directly, so a literal "NULL" value is kept
				// as is, unlike fields read through getJsonString.
				daicheOrder.setDdate(jsonObject.getString("ddate"));
				daicheOrder.setCaddress(jsonObject.getString("caddress"));
				daicheOrder.setCaddress1(jsonObject.getString("caddress1"));
				list.add(daicheOrder);
			}
			return list;
		}
	}

	/**
	 * 同意修车
	 * @param orderId
	 * @param agentId
	 * @return
	 * @throws Exception
	 */
	public String OrderOP_AgreeRepair(long orderId, int agentId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		// The agentId argument is sent under the key "cusId".
		properties.put("cusId", String.valueOf(agentId));
		Object rd = service.getRespondData(SERVICENAME, "OrderOP_AgreeRepair", properties);
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			// Null, empty and anyType{} replies become null; any other reply is returned without
			// trimming.
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			else
				return temp;
		}
	}

	/**
	 * 计算代驾费
	 * @param orderId
	 * @param mileage
	 * @param waitingtimes
	 * @return
	 */
	public String CalcDrivingOrderFee(long orderId, double mileage, int waitingtimes) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		// Mileage is sent as decimal text and waitingtimes as an integer count. The service
		// computes the fee and returns it as text, which is trimmed here.
		properties.put("mileage", String.valueOf(mileage));
		properties.put("waitingtimes", String.valueOf(waitingtimes));
		Object rd = service.getRespondData(SERVICENAME, "CalcDrivingOrderFee", properties);
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 获取代理人状态
	 * @return
	 * @throws Exception
	 */
	public String GetAgentStatus(int agentId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentId", String.valueOf(agentId));
		// The status comes back as trimmed raw text. Both a null reply and anyType{} give the
		// maintenance message.
		Object rd = service.getRespondData(SERVICENAME, "GetAgentStatus", properties);
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 载入订单详细
	 * @param orderId
	 * @return
	 * @throws Exception
	 */
	public List<MyOrderDetailEntity> LoadMyOrderDetail(long orderId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		Object rd = service.getRespondData(SERVICENAME, "LoadMyOrderDetail", properties);

		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			// Money fields dsum and dprice are read with getDouble, so any fractional part from the
			// server is kept.
			List<MyOrderDetailEntity> list = new ArrayList<MyOrderDetailEntity>();
			JSONArray jsonArray = new JSONArray(temp);
			JSONObject jsonObject = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				MyOrderDetailEntity detail = new MyOrderDetailEntity();
				// Builds one MyOrderDetailEntity per array element. Key names such as "iinvid" and
				// "iorderid" feed setters spelled differently, so check both sides when renaming
				// either.
				detail.setdId(jsonObject.getInt("id"));
				detail.setDcServiceitem(jsonObject.getString("cserviceitem"));
				detail.setcMemo(jsonObject.getString("cmemo"));
				detail.setcUnit(jsonObject.getString("cunit"));
				detail.setDinivid(jsonObject.getInt("iinvid"));
				detail.setdIord(jsonObject.getInt("iorderid"));
				detail.setdSum(jsonObject.getDouble("dsum"));
				detail.setdPrice(jsonObject.getDouble("dprice"));
				detail.setdNum(jsonObject.getInt("dnum"));
				detail.setDitemtype(jsonObject.getInt("iitemtype"));
				list.add(detail);
			}
			return list;
		}
	}

	/**
	 * 载入订单信息
	 * @param orderId
	 * @return
	 * @throws Exception
	 */
	public SaleOrderInfoEntity LoadMyOrderInfo(long orderId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		Object rd = service.getRespondData(SERVICENAME, "LoadMyOrderInfo", properties);
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			// Only the first element of the returned array is read; an empty array makes
			// getJSONObject(0) throw JSONException.
			JSONArray jsonArray = new JSONArray(temp);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			SaleOrderInfoEntity order = new SaleOrderInfoEntity();
			order.setOrderid(jsonObject.getInt("iorderid"));
			order.setPayorderid(jsonObject.getInt("ipayorderid"));
			order.setAgentid(jsonObject.getInt("iagentid"));
			// Fields read through getJsonString turn the literal text "NULL" into "". The later
			// direct getString reads keep "NULL" as is.
			order.setCreatedate(getJsonString(jsonObject, "ddate"));
			order.setPaydate(getJsonString(jsonObject, "dpaydate"));
			order.setStatus(getJsonString(jsonObject, "cstatus"));
			order.setOpstatus(jsonObject.getInt("iopstatus"));
			order.setCstatusname(getJsonString(jsonObject, "cstatusname"));
			// OrderTypeEnum.getAgentTypeEnum converts the integer order type; the result for an
			// unknown number depends on that method.
			order.setOrdertype(OrderTypeEnum.getAgentTypeEnum(jsonObject.getInt("iordertype")));
			order.setTotalsum(jsonObject.getDouble("dtotalsum"));
			order.setPaysum(jsonObject.getDouble("dsum"));
			order.setCusname(getJsonString(jsonObject, "ccusname"));
			order.setPerson(getJsonString(jsonObject, "cperson"));
			order.setUsphone(getJsonString(jsonObject, "ccusphone"));
			order.setAddress(getJsonString(jsonObject, "caddress"));
			order.setAddress1(getJsonString(jsonObject, "caddress1"));
			// The status index depends on both the status text and the evaluation flag. For
			// example, "已完成" with flag 1 gives Evaluate; see GetOrderStatusIndex for the full
			// mapping.
			int ievalFlag = jsonObject.getInt("ievalflag");
			order.setStatusindex(GetOrderStatusIndex(order.getStatus(), ievalFlag));
			order.setPx(jsonObject.getDouble("ipx"));
			order.setPy(jsonObject.getDouble("ipy"));
			order.setCarinfo(getJsonString(jsonObject, "ccarinfo"));
			order.setCarplate(getJsonString(jsonObject, "ccarplate"));
			order.setCarimgfilename(getJsonString(jsonObject, "ccarimgfilename"));
			order.setDestimatedtime(jsonObject.getString("destimatedtime"));
			order.setCaskfor(jsonObject.getString("caskfor"));
			order.setNewYuyueDate(jsonObject.getString("cestimatedtime"));
			order.setCpaymemo(jsonObject.getString("cpaymemo"));
			order.setBpayonline(jsonObject.getString("bpayonline"));
			order.setCpartner(jsonObject.getString("cpartner"));
			order.setcDetailmemo(jsonObject.getString("cdetailmemo"));
			order.setCwagememo(jsonObject.getString("cwagememo"));
			// chistorymemo is the only optional key here; every other key must be present or the
			// call throws JSONException.
			if (jsonObject.has("chistorymemo"))
				order.setChistorymemo(jsonObject.getString("chistorymemo"));
			return order;
		}

	}

	/**
	 * 获取线下支付方式
	 * @return
	 * @throws Exception
	 */
	public List<WashPayType> LoadOfflinePayType() throws Exception {
		// Sends an empty parameter map because the remote method takes no arguments.
		HashMap<String, String> properties = new HashMap<String, String>();
		Object rd = service.getRespondData(SERVICENAME, "LoadOfflinePayType", properties);
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			List<WashPayType> lst = new ArrayList<WashPayType>();
			JSONArray jsonArray = new JSONArray(temp);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WashPayType item = new WashPayType();
				// Each element must carry "cprovider" and "ipayid", and the list keeps server
				// order.
				item.setCprovider(jsonObject.getString("cprovider"));
				item.setIpayid(jsonObject.getInt("ipayid"));
				lst.add(item);
			}
			return lst;
		}
	}

	/**
	 * 线下付款(洗车)
	 * @param orderId
	 * @param agentId
	 * @param payId
	 * @param cardCode
	 * @param sum
	 * @return
	 * @throws Exception
	 */
	public String OrderOP_End_OffLinePay(long orderId, int agentId, int payId, String cardCode, double sum)
			throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		properties.put("agentId", String.valueOf(agentId));
		properties.put("payType", String.valueOf(payId));
		// A null cardCode is sent as the text "null". payId goes under the key "payType" and the
		// amount under "paySum".
		properties.put("cardcode", String.valueOf(cardCode));
		properties.put("paySum", String.valueOf(sum));
		Object rd = service.getRespondData(SERVICENAME, "OrderOP_End_OffLinePay", properties);
		if (rd == null) {
			return null;
		} else {
			// Only null and empty replies give null; anyType{} and any other text are returned
			// untrimmed.
			if (rd.toString().length() == 0) {
				return null;
			} else {
				return rd.toString();
			}
		}
	}

	/**
	 * 读取订单列表
	 * @param agentId
	 * @param orderStatus
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 * @throws Exception
	 */
	public List<SaleOrderInfoEntity> LoadMyOrderList(int agentId, OrderStatusEnum orderStatus, int pageSize,
			int pageIndex) throws Exception {
		// Shortcut overload: sets opstatus to -1, orderType to 0 and both coordinates to 0, then
		// delegates to the full version.
		return LoadMyOrderList(agentId, orderStatus, -1, 0, 0, 0, pageSize, pageIndex);
	}

	/**
	 * 读取订单列表
	 * @param agentid
	 * @param orderstatus
	 * @param opstatus
	 * @param orderType
	 * @param px
	 * @param py
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 * @throws Exception
	 */
	public List<SaleOrderInfoEntity> LoadMyOrderList(int agentid, OrderStatusEnum orderstatus, int opstatus,
			int orderType, double px, double py, int pageSize, int pageIndex) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentId", String.valueOf(agentid));
		// orderstatus must not be null; its enum index, not its name, is sent.
		properties.put("orderStatus", String.valueOf(orderstatus.getIndex()));
		properties.put("opStatus", String.valueOf(opstatus));
		properties.put("orderType", String.valueOf(orderType));
		properties.put("px", String.valueOf(px));
		properties.put("py", String.valueOf(py));
		properties.put("pageSize", String.valueOf(pageSize));
		properties.put("pageIndex", String.valueOf(pageIndex));
		Object rd = service.getRespondData(SERVICENAME, "LoadMyOrderList", properties);

		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			// Null, empty and anyType{} replies give null rather than an empty list.
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;

			// The list is returned only after every element parses; one bad element throws and no
			// partial list reaches the caller.
			List<SaleOrderInfoEntity> lst = new ArrayList<SaleOrderInfoEntity>();
			JSONArray jsonArray = new JSONArray(temp);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				SaleOrderInfoEntity order = new SaleOrderInfoEntity();
				order.setOrderid(jsonObject.getInt("iorderid"));
				order.setPayorderid(jsonObject.getInt("ipayorderid"));
				order.setCreatedate(getJsonString(jsonObject, "ddate"));
				order.setStatus(getJsonString(jsonObject, "cstatus"));
				order.setOpstatus(jsonObject.getInt("iopstatus"));
				order.setCstatusname(getJsonString(jsonObject, "cstatusname"));
				order.setOrdertype(OrderTypeEnum.getAgentTypeEnum(jsonObject.getInt("iordertype")));
				order.setTotalsum(jsonObject.getDouble("dtotalsum"));
				order.setPaysum(jsonObject.getDouble("dsum"));
				order.setDetailmemo(getJsonString(jsonObject, "cdetailmemo"));
				order.setCusid(jsonObject.getInt("icusid"));
				order.setCusname(getJsonString(jsonObject, "ccusname"));
				order.setPerson(getJsonString(jsonObject, "cperson"));
				order.setCarplate(getJsonString(jsonObject, "ccarplate"));
				// cestimat is optional and left unset when absent; every other key read in this
				// loop is required.
				if (jsonObject.has("cestimat"))
					order.setNewYuyueDate(getJsonString(jsonObject, "cestimat"));
				// Here newOrderDate is filled from destimatedtime. LoadMyOrderInfo instead stores
				// destimatedtime through setDestimatedtime and fills newYuyueDate from
				// cestimatedtime.
				order.setNewOrderDate(getJsonString(jsonObject, "destimatedtime"));
				order.setPx(jsonObject.getDouble("ipx"));
				order.setPy(jsonObject.getDouble("ipy"));
				order.setCarinfo(getJsonString(jsonObject, "ccarinfo"));
				order.setUsphone(getJsonString(jsonObject, "ccusphone"));
				order.setAddress(getJsonString(jsonObject, "caddress"));
				order.setAddress1(getJsonString(jsonObject, "caddress1"));

				// The evaluation flag is read only to derive the status index; it is not stored on
				// the entity itself.
				int ievalFlag = jsonObject.getInt("ievalflag");
				order.setStatusindex(GetOrderStatusIndex(order.getStatus(), ievalFlag));
				order.setCaskfor(getJsonString(jsonObject, "caskfor"));
				lst.add(order);
			}
			return lst;
		}
	}

	/**
	 * 读取最近水站列表
	 * @param sx
	 * @param sy
	 * @param ex
	 * @param ey
	 * @return
	 * @throws Exception
	 */
	public List<WaterAddressEntity> LoadNearByCatchmentList(double sx, double sy, double ex, double ey)
			throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		// The two coordinate pairs go under startpx/startpy and endpx/endpy as Java decimal text.
		properties.put("startpx", String.valueOf(sx));
		properties.put("startpy", String.valueOf(sy));
		properties.put("endpx", String.valueOf(ex));
		properties.put("endpy", String.valueOf(ey));
		Object rd = service.getRespondData(SERVICENAME, "LoadNearByCatchmentList", properties);

		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			List<WaterAddressEntity> lst = new ArrayList<WaterAddressEntity>();
			JSONArray jsonArray = new JSONArray(temp);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WaterAddressEntity catchment = new WaterAddressEntity();
				catchment.setWaterid(jsonObject.getInt("icmid"));
				catchment.setWaterAddress(getJsonString(jsonObject, "ccmname"));
				catchment.setWaterpx(jsonObject.getDouble("ipx"));
				catchment.setWaterpy(jsonObject.getDouble("ipy"));
				// setIndex records the element's position in the reply, 0 for the first station,
				// so list rows can be traced back to reply order.
				catchment.setIndex(i);
				lst.add(catchment);
			}
			return lst;
		}
	}

	/**
	 * 添加水站建议
	 * @param cusId
	 * @param catchmentId
	 * @param chSuggest
	 * @return
	 * @throws Exception
	 */
	public int AddSuggestForCatchment(int cusId, int catchmentId, String chSuggest) throws Exception {
		// The values are a boxed Integer and a String rather than all strings; getRespondData
		// decides how they are sent.
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("agentId", cusId);
		properties.put("catchmentId", catchmentId);
		properties.put("suggest", chSuggest);
		Object rd = service.getRespondData(SERVICENAME, "AddSuggestForCatchment", properties);
		if (rd == null) {
			return 0;
		} else {
			String temp = rd.toString();
			// A non-null reply is converted by TypeConvert.ToInt; a null reply gives 0.
			int result = TypeConvert.ToInt(temp);
			return result;
		}
	}

	/**
	 * 搜索代理人的订单列表
	 * @param cusId
	 * @param sDate
	 * @param eDate
	 * @param pageSize
	 * @param pageIndex
	 * @param orderType
	 * @return
	 * @throws Exception
	 */
	public HashMap<Integer, Object> SearchMyOrderList(int cusId, String sDate, String eDate, int pageSize,
			int pageIndex, int orderType) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentId", String.valueOf(cusId));
		properties.put("startDate", sDate);
		properties.put("endDate", eDate);
		properties.put("pageSize", String.valueOf(pageSize));
		properties.put("pageIndex", String.valueOf(pageIndex));
		properties.put("orderType", String.valueOf(orderType));    //将类型转换为字符串
		Object rd = service.getRespondData(SERVICENAME, "SearchMyOrderList", properties);
		if (rd == null) {
            return null;
        } else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			// The reply is a three-element JSON array: index 0 holds the order list, index 1 the
			// total sum and index 2 the second total. For example, [[{...}],120.5,80] gives totals
			// 120.5 and 80.
			JSONArray jsonArray = new JSONArray(temp);
			double totalsum = TypeConvert.toDouble(jsonArray.getDouble(1));
			double totalprece = TypeConvert.toDouble(jsonArray.getDouble(2));
			List<SaleOrderInfoEntity> lst = new ArrayList<SaleOrderInfoEntity>();
			JSONArray listarray = jsonArray.getJSONArray(0);
			// Each order here reads fewer keys than in LoadMyOrderList but adds daccsum through
			// setAccsum. Every key read is required.
			for (int i = 0; i < listarray.length(); i++) {
				JSONObject jsonObject = listarray.getJSONObject(i);
				SaleOrderInfoEntity order = new SaleOrderInfoEntity();
				order.setOrderid(jsonObject.getInt("iorderid"));
				order.setPayorderid(jsonObject.getInt("ipayorderid"));
				order.setCreatedate(getJsonString(jsonObject, "ddate"));
				order.setCusid(jsonObject.getInt("icusid"));
				order.setCusname(getJsonString(jsonObject, "ccusname"));
				order.setOrdertype(OrderTypeEnum.getAgentTypeEnum(jsonObject.getInt("iordertype")));
				order.setStatus(getJsonString(jsonObject, "cstatus"));
				order.setOpstatus(jsonObject.getInt("iopstatus"));
				order.setCstatusname(getJsonString(jsonObject, "cstatusname"));
				int ievalFlag = jsonObject.getInt("ievalflag");
				order.setStatusindex(GetOrderStatusIndex(order.getStatus(), ievalFlag));
				order.setPaysum(jsonObject.getDouble("dsum"));
				order.setAccsum(jsonObject.getDouble("daccsum"));
				order.setDetailmemo(getJsonString(jsonObject, "cdetailmemo"));
				lst.add(order);
			}
			// The result map reorders the reply: key 0 holds the total sum, key 1 the second total
			// and key 2 the List<SaleOrderInfoEntity>. Callers must cast each value according to
			// its key.
			HashMap<Integer, Object> map = new HashMap<Integer, Object>();
			map.put(0, totalsum);
			map.put(1, totalprece);
			map.put(2, lst);
			return map;
		}
	}

	/**
	 * 搜索提成列表
	 * @param Cusid
	 * @param startDate
	 * @param endDate
	 * @param pageSize
	 * @param pageIndex
	 * @param orderType
	 * @return
	 * @throws Exception
	 */
    public HashMap<Integer, Object> SearchMyWageData(int Cusid, String startDate, String endDate, int pageSize,
                                                     int pageIndex, int orderType) throws Exception {
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("agentId", String.valueOf(Cusid));
        properties.put("startDate", startDate);
        properties.put("endDate", endDate);
        properties.put("pageSize", String.valueOf(pageSize));
        properties.put("pageIndex", String.valueOf(pageIndex));
        properties.put("orderType", String.valueOf(orderType));
        Object rd = service.getRespondData(SERVICENAME, "SearchMyWageData", properties);

        if (rd == null) {
            return null;
        } else {
            String temp = rd.toString();
            if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
                return null;
            JSONArray jsonArray = new JSONArray(temp);
            // Same three-part reply as SearchMyOrderList, except that element 2 is a count, read
            // as text and converted by TypeConvert.ToInt.
            double totalsum = TypeConvert.toDouble(jsonArray.getDouble(1));
            int totalcount = TypeConvert.ToInt(jsonArray.getString(2));
            List<AgentWageEntity> lstWage = new ArrayList<AgentWageEntity>();
            JSONArray listarray = jsonArray.getJSONArray(0);
            // Builds one AgentWageEntity per element, in server order. rowId and dsum are read as
            // numbers and the rest as raw strings.
            for (int i = 0; i < listarray.length(); i++) {
                JSONObject jsonObject = listarray.getJSONObject(i);
                AgentWageEntity AgentWage = new AgentWageEntity();
                AgentWage.setRowId(jsonObject.getInt("rowId"));
                AgentWage.setDdate(jsonObject.getString("ddate"));
                AgentWage.setCoptype(jsonObject.getString("coptype"));
                AgentWage.setDsum(jsonObject.getDouble("dsum"));
                AgentWage.setCmemo(jsonObject.getString("cmemo"));
                AgentWage.setCuser(jsonObject.getString("cuser"));
                AgentWage.setCsourcecode(jsonObject.getString("csourcecode"));
                lstWage.add(AgentWage);
            }
            // Key 0 holds the total sum as a Double, key 1 the count as an Integer and key 2 the
            // List<AgentWageEntity>.
            HashMap<Integer, Object> map = new HashMap<Integer, Object>();
            map.put(0, totalsum);
            map.put(1, totalcount);
            map.put(2, lstWage);
            return map;
        }
    }

	/**
	 * 搜索提成列表_分组
	 * @param Cusid
	 * @param startDate
	 * @param endDate
	 * @param group
	 * @return
	 * @throws Exception
	 */
    public List<AgentGroupEntity> SearchMyWageGroupData(int Cusid, String startDate, String endDate, boolean group)
            throws Exception {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("agentId", Cusid);
        properties.put("startDate", startDate);
        properties.put("endDate", endDate);
        // group is sent as a boxed Boolean next to a boxed Integer agent id, while the dates stay
        // as text.
        properties.put("group", group);
        Object rd = service.getRespondData(SERVICENAME, "SearchMyWageGroupData", properties);

        if (rd == null) {
            return null;
        } else {
            String temp = rd.toString();
            if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
                return null;
            List<AgentGroupEntity> lst = new ArrayList<AgentGroupEntity>();
            JSONArray jsonArray = new JSONArray(temp);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AgentGroupEntity order = new AgentGroupEntity();
                // citemtype is optional and defaults to "", so entities built here never hold null
                // for it.
                if (jsonObject.has("citemtype"))
                    order.setCitemtype(jsonObject.getString("citemtype"));
                else
                    order.setCitemtype("");
                order.setCoptype(jsonObject.getString("coptype"));
                order.setIcount(jsonObject.getInt("icount"));
                order.setDsum(jsonObject.getDouble("dsum"));
                order.setIindex(jsonObject.getInt("iindex"));
                lst.add(order);
            }
            return lst;
        }
    }

	/**
	 * 查询订单退款总金额
	 * @param orderId
	 * @return
	 * @throws Exception
	 */
	public double GetOrderAccSum(long orderId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		Object rd = service.getRespondData(SERVICENAME, "GetOrderAccSum", properties);
		// Returns 0.0 on a null, empty or anyType{} reply. Otherwise the trimmed text must parse
		// as a double, or Double.valueOf throws NumberFormatException; " 35.5 " gives 35.5.
		if (rd == null)
			return 0.0;

		String temp = rd.toString();
		if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
			return 0.0;
		else
			return Double.valueOf(temp.trim());
	}

	/**
	 * 读取需要变更的类型
	 * @return
	 * @throws Exception
	 */
	public List<AgentChangeList> LoadChangeAgentTypeList() throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		// The remote method takes no parameters, so an empty map is sent.
		Object rd = service.getRespondData(SERVICENAME, "LoadChangeAgentTypeList", properties);
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;

			List<AgentChangeList> lst = new ArrayList<AgentChangeList>();
			JSONArray jsonArray = new JSONArray(temp);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
                AgentChangeList order = new AgentChangeList();
				// Only ctypename is read from each element; the rest of each object is ignored.
				order.setCtypename(jsonObject.getString("ctypename"));
				lst.add(order);
			}
			return lst;
		}
	}

	/**
	 * 登陆
	 * @param agentCode
	 * @param agentType
	 * @param password
	 * @param machine
	 * @return
	 * @throws Exception
	 */
	public String DoAgentLogin(String agentCode, AgentTypeEnum agentType, String password, String machine)
			throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentCode", agentCode);
		// agentType must not be null, since getIndex() is called on it.
		properties.put("agentType", String.valueOf(agentType.getIndex()));
		properties.put("password", password);
		properties.put("machine", machine);
		Object rd = service.getRespondData(SERVICENAME, "DoAgentLogin", properties);
		// A null reply gives the maintenance message. Any other reply, including anyType{}, is
		// returned untrimmed, so callers compare against the raw text.
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			return rd.toString();
		}
	}

	/**
	 * 开始工作
	 * @param agentId
	 * @return
	 * @throws Exception
	 */
	public String StartWorking(int agentId) throws Exception {
		// agentId is sent boxed rather than as text.
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("agentId", agentId);
		Object rd = service.getRespondData(SERVICENAME, "StartWorking", properties);

		// A null reply gives ""; any other reply is returned untrimmed.
		if (rd == null) {
			return "";
		} else {
			return rd.toString();
		}
	}

	/**
	 * 结束工作
	 * @param agentId
	 * @throws Exception
	 */
	public void EndWorking(int agentId) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("agentId", agentId);
		// The reply is discarded, so only exceptions from getRespondData reach the caller.
		service.getRespondData(SERVICENAME, "EndWorking", properties);
	}

	/**
	 * 工作状态
	 * @param agentId
	 * @return
	 * @throws Exception
	 */
	public int GetAgentWorkStatus(int agentId) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("agentId", agentId);
		Object rd = service.getRespondData(SERVICENAME, "GetAgentWorkStatus", properties);
		// A null reply reads as status 0; any other text is converted by TypeConvert.ToInt.
		if (rd == null) {
			return 0;
		} else {
			String temp = rd.toString();
			return TypeConvert.ToInt(temp);
		}
	}

	/**
	 * 上传坐标
	 * @param agentId
	 * @param px
	 * @param py
	 * @throws Exception
	 */
    public void UpdateAgentLocation(int agentId, double px, double py) throws Exception {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("agentId", agentId);
        // agentId is sent boxed while the coordinates go as decimal text, e.g. 113.25 becomes
        // "113.25". The reply is ignored.
        properties.put("px", String.valueOf(px));
        properties.put("py", String.valueOf(py));
        service.getRespondData(SERVICENAME, "UpdateAgentLocation", properties);
    }

    /**
     * 上传坐标和地址
     * @param agentId
     * @param px
     * @param py
     * @param address
     * @throws Exception
     */
    public void UpdateAgentLocationAndAddress(int agentId, double px, double py, String address) throws Exception {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("agentId", agentId);
        properties.put("px", String.valueOf(px));
        properties.put("py", String.valueOf(py));
        // Same as UpdateAgentLocation plus an address key; a null address goes into the map as
        // null.
        properties.put("address", address);
        service.getRespondData(SERVICENAME, "UpdateAgentLocationAndAddress", properties);
    }

	/**
	 * 获取坐标
	 * @param agentId
	 * @return
	 * @throws Exception
	 */
	public List<Object> LoadAgentLocation(int agentId) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("agentId", agentId);

		Object rd = service.getRespondData(SERVICENAME, "LoadAgentLocation", properties);
		if (rd == null) {
			return null;
		} else {
			// The reply is expected as five comma-separated fields: agent x, agent y, destination
			// x, destination y and destination name. For example, "113.2,23.1,113.5,23.4,Depot"
			// gives four doubles and the text "Depot".
			String temp = rd.toString().trim();
			String items[] = temp.split(",");
			List<Object> list = new ArrayList<Object>();
			// Any other field count gives an empty list, not null. An address containing a comma
			// makes six parts, and "1,2,3,4," makes four because String.split drops trailing empty
			// strings.
			if (items.length == 5) {
                // 代理人Px
                list.add(TypeConvert.toDouble(items[0]));
                // 代理人Py
                list.add(TypeConvert.toDouble(items[1]));
                // 目的地Px
                list.add(TypeConvert.toDouble(items[2]));
                // 目的地Py
                list.add(TypeConvert.toDouble(items[3]));
                // 目的地地址名称
                list.add(items[4]);
			}
			return list;
		}
	}

	/**
	 * 分串
	 * @param str
	 * @return
	 */
	private List<String> XMLString2ArrayList(String str) {
		List<String> list = new ArrayList<String>();
		char vec[] = str.toCharArray();

		// A string is split only if it starts with '[' and ends with ']'; anything else, including
		// "", gives an empty list.
		if (vec.length > 0 && (vec[0] == '[') && (vec[vec.length - 1] == ']')) {

			int start = 1;
			// sub counts the nested brackets currently open. A comma is a split point only while
			// sub is 0, so nested groups stay whole.
			int sub = 0;
			// Trace for "[a,[b,c],d]": the comma after a adds "a", the comma after ']' adds
			// "[b,c]", and reaching index 9, the last inner character, adds "d", giving three
			// parts.
			for (int i = 1; i < vec.length - 1; i++) {
				char spliter = vec[i];
				if (spliter == '[')
					sub++;
				else if (spliter == ']')
					sub--;
				else if (spliter == ',') {// 只在最外层按逗号拆分
					if (sub == 0) {
						list.add(str.substring(start, i).trim());
						start = i + 1;
					}
				} else if (i == vec.length - 2) {
					list.add(str.substring(start, i + 1).trim());
				}
			}
		}
		return list;
	}

	/**
	 * 分串
	 * @param str
	 * @return
	 */
	private List<String> XMLString2ArrayList2(String str) {
		List<String> list = new ArrayList<String>();
		// Strings of three characters or fewer give an empty list. Longer ones have their first
		// and last characters dropped as delimiters.
		if (str.length() > 3) {
			int position = str.lastIndexOf(',');
			if (position != -1) {
				// Splits at the last comma into two parts, e.g. "[12.5,30.1]" gives "12.5" and
				// "30.1". With more commas, every comma but the last stays inside the first part.
				list.add(str.substring(1, position).trim());
				list.add(str.substring(position + 1, str.length() - 1).trim());
			}
		}
		return list;
	}

	/**
	 * 分串
	 * @param str
	 * @return
	 */
	private List<String> XMLString2ArrayList3(String str) {
		List<String> list = new ArrayList<String>();
		if (str.length() > 3) {
			int position1 = str.indexOf(',');
			int position2 = str.lastIndexOf(',');
			// Needs at least two distinct commas. The middle part takes everything between the
			// first and the last comma, so "[a,b,c,d]" gives "a", "b,c" and "d".
			if (position1 != -1 && position1 != position2) {
				list.add(str.substring(1, position1).trim());
				list.add(str.substring(position1 + 1, position2).trim());
				list.add(str.substring(position2 + 1, str.length() - 1).trim());
			}
		}
		return list;
	}

	/**
	 * 合串
	 * @param list
	 * @return
	 */
	private String ArrayListToString(List<Integer> list) {
		// An empty list gives "". Otherwise the values are joined with commas, e.g. [3, 7, 9]
		// gives "3,7,9".
		if (list.size() == 0)
			return "";
		StringBuilder blder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (blder.length() > 0)
				blder.append(',');
			blder.append(list.get(i));
		}

		return blder.toString();
	}

	/**
	 * 订单状态索引
	 * @param cstatus
	 * @param ievalFlag
	 * @return
	 */
	public OrderStatusEnum GetOrderStatusIndex(String cstatus, int ievalFlag) {
		// Starts at Close, so any status text not matched below also maps to Close.
		OrderStatusEnum orderStatus = OrderStatusEnum.Close;
		// cstatus must not be null, since equals is called on it. Matching is exact: "待付款" gives
		// New, "已付款" gives Pay, "已完成" gives Finish or Evaluate, and "已关闭" gives Close.
		if (cstatus.equals("待付款"))
			orderStatus = OrderStatusEnum.New;
		else if (cstatus.equals("已付款"))
			orderStatus = OrderStatusEnum.Pay;
		else if (cstatus.equals("已完成")) {
			// Only a flag of exactly 1 turns a completed order into Evaluate; 0 or any other value
			// gives Finish.
			if (ievalFlag == 1)
				orderStatus = OrderStatusEnum.Evaluate;
			else
				orderStatus = OrderStatusEnum.Finish;
		} else if (cstatus.equals("已关闭"))
			orderStatus = OrderStatusEnum.Close;
		return orderStatus;
	}

	/**
	 * 读取JSON
	 * @param jsonSrc
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public String getJsonString(JSONObject jsonSrc, String key) throws JSONException {
		// getString throws JSONException when the key is absent. Only the exact text "NULL" is
		// blanked, so other spellings such as lower-case "null" pass through unchanged.
		String val = jsonSrc.getString(key);
		return (val != null && val.equals("NULL")) ? ("") : val;
	}

	/**
	 * 代理人接单
	 * @param orderId
	 * @param agentId
	 * @return
	 */
	public String OrderOP_Accept(long orderId, int agentId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		properties.put("agentId", String.valueOf(agentId));
		// Same shape as OrderOP with a fixed method name; null and anyType{} give the maintenance
		// message.
		Object rd = service.getRespondData(SERVICENAME, "OrderOP_Accept", properties);
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 代理人结束订单
	 * @param orderId
	 * @param agentId
	 * @return
	 */
	public String OrderOP_End(long orderId, int agentId) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		properties.put("agentId", String.valueOf(agentId));
		// Reply handling matches OrderOP_Accept: the maintenance message for null or anyType{},
		// otherwise trimmed text.
		Object rd = service.getRespondData(SERVICENAME, "OrderOP_End", properties);
		if (rd == null) {
			return "服务器正在维护中...";
		} else {
			String temp = rd.toString();
			if (temp.equalsIgnoreCase("anyType{}")) {
				return "服务器正在维护中...";
			} else {
				return temp.trim();
			}
		}
	}

	/**
	 * 开始代驾
	 * @param orderId
	 * @param agentId
	 * @param carplate
	 * @return
	 */
	public String OrderOP_Start_Designateddriving(long orderId, int agentId, String carplate) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		// orderId and agentId are sent boxed as Long and Integer rather than as text.
		properties.put("orderId", orderId);
		properties.put("agentId", agentId);
		properties.put("carplate", carplate);
		Object rd = service.getRespondData(SERVICENAME, "OrderOP_Start_Designateddriving", properties);
		// A null reply gives null; any other reply is trimmed but not checked for anyType{}.
		if (rd == null) {
			return null;
		} else {
			return rd.toString().trim();
		}
	}

	/**
	 * 代理人代客下单 服务
	 * @param person
	 * @param tel
	 * @param agentId
	 * @param itemId
	 * @param cardcode
	 * @param totalSum
	 * @param px
	 * @param py
	 * @param address
	 * @param carplate
	 * @param askfor
	 * @return
	 * @throws Exception
	 */
	public String AddOrder_StoreWashing(String person, String tel, int agentId, int itemId, String cardcode,
			double totalSum, double px, double py, String address, String carplate, String askfor) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("person", person);
		properties.put("tel", tel);
		properties.put("agentId", String.valueOf(agentId));
		properties.put("expenseItemId", String.valueOf(itemId));
		// payCardCode is sent as the text "null" when cardcode is null, and totalSum goes as Java
		// decimal text.
		properties.put("payCardCode", String.valueOf(cardcode));
		properties.put("totalSum", String.valueOf(totalSum));
		properties.put("address", address);
		properties.put("carplate", carplate);
		properties.put("askfor", askfor);
		Object rd = service.getRespondData(SERVICENAME, "AddOrder_StoreWashing", properties);
		if (rd == null) {
			return null;
		} else {
			return rd.toString().trim();
		}
	}

	/**
	 * 代理人代客下单
	 * @param person
	 * @param phone
	 * @param cusid
	 * @param px
	 * @param py
	 * @param startaddress
	 * @param endaddress
	 * @param askfor
	 * @param ip
	 * @param mac
	 * @return
	 * @throws Exception
	 */
	public String AddOrder_DesignatedDrivingByAgent(String person, String phone, int cusid, double px, double py,
			String startaddress, String endaddress, String askfor, String ip, String mac) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("person", person);
		properties.put("phone", phone);
		// The cusid argument is sent under the key "agentId".
		properties.put("agentId", String.valueOf(cusid));
		properties.put("px", String.valueOf(px));
		properties.put("py", String.valueOf(py));
		properties.put("startAddress", startaddress);
		properties.put("endAddress", endaddress);
		properties.put("askfor", askfor);
		properties.put("ip", ip);
		properties.put("mac", mac);
		Object rd = service.getRespondData(SERVICENAME, "AddOrder_DesignatedDrivingByAgent", properties);
		if (rd == null) {
			return null;
		} else {
			return rd.toString().trim();
		}
	}

	/**
	 * 代理人代客下单
	 * @param person
	 * @param tel
	 * @param agentId
	 * @param itemId
	 * @param totalSum
	 * @param px
	 * @param py
	 * @param address
	 * @param carplate
	 * @param askfor
	 * @return
	 * @throws Exception
	 */
	public String AddOrder_Washing(String person, String tel, int agentId, int itemId, double totalSum, double px,
			double py, String address, String carplate, String askfor) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("person", person);
		properties.put("tel", tel);
		properties.put("agentId", String.valueOf(agentId));
		properties.put("expenseItemId", String.valueOf(itemId));
		properties.put("totalSum", String.valueOf(totalSum));
		properties.put("px", String.valueOf(px));
		properties.put("py", String.valueOf(py));
		properties.put("address", address);
		properties.put("carplate", carplate);
		properties.put("askfor", askfor);
		// A null reply stays null; anything else, including anyType{}, is returned trimmed.
		Object rd = service.getRespondData(SERVICENAME, "AddOrder_Washing", properties);
		if (rd == null) {
			return null;
		} else {
			return rd.toString().trim();
		}
	}

	/**
	 * 代理人增加日洗订单
	 * @param cusid
	 * @param com_id
	 * @param agentId
	 * @param qty
	 * @param memo
	 * @param cusPassword
	 * @return
	 * @throws Exception
	 */
	public String AddDayWashOrder(int cusid, int com_id, int agentId, int qty, String memo, String cusPassword)
			throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		// cusid and agentId are separate parameters here, and both are sent as decimal text.
		properties.put("cusId", String.valueOf(cusid));
		properties.put("comId", String.valueOf(com_id));
		properties.put("agentId", String.valueOf(agentId));
		properties.put("qty", String.valueOf(qty));
		// memo and cusPassword pass through String.valueOf, so a null becomes the text "null".
		properties.put("memo", String.valueOf(memo));
		properties.put("cusPassword", String.valueOf(cusPassword));
		Object rd = service.getRespondData(SERVICENAME, "AddDayWashOrder", properties);
		if (rd == null) {
			return null;
		} else {
			return rd.toString().trim();
		}
	}

	/**
	 * 根据代理人Id和状态索引号读取日洗列表
	 * @param cusid
	 * @param status
	 * @return
	 * @throws Exception
	 */
	public List<WashDayOrder> LoadAgentDayWashOrderList(int cusid, int status) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("agentId", String.valueOf(cusid));
		// The cusid argument is sent as "agentId", and status as the index of the status to list.
		properties.put("status", String.valueOf(status));
		Object rd = service.getRespondData(SERVICENAME, "LoadAgentDayWashOrderList", properties);
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;

			List<WashDayOrder> lst = new ArrayList<WashDayOrder>();
			JSONArray jsonArray = new JSONArray(temp);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WashDayOrder order = new WashDayOrder();
				// All seven keys are required for each element, and the list keeps server order.
				order.setCcomname(jsonObject.getString("ccomname"));
				order.setIcomid(jsonObject.getInt("icomid"));
				order.setCtime(jsonObject.getString("ctime"));
				order.setIqty(jsonObject.getInt("iqty"));
				order.setItype(jsonObject.getInt("itype"));
				order.setCstatus(jsonObject.getString("cstatus"));
				order.setIcusid(jsonObject.getInt("icusid"));
				lst.add(order);
			}
			return lst;
		}
	}

	/**
	 * 载入指派订单代理人
	 * @param px
	 * @param py
	 * @param ex
	 * @param ey
	 * @param showtype
	 * @return
	 */
	public List<AdminAgentListEntity> LoadNearByAgentListForAssign(double px, double py, double ex, double ey,
			int showtype) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("startpx", String.valueOf(px));
		properties.put("startpy", String.valueOf(py));
		properties.put("endpx", String.valueOf(ex));
		properties.put("endpy", String.valueOf(ey));
		// showtype is sent as decimal text; the service decides how its values are used.
		properties.put("showtype", String.valueOf(showtype));
		Object rd = service.getRespondData(SERVICENAME, "LoadNearByAgentListForAssign", properties);
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;

			List<AdminAgentListEntity> lst = new ArrayList<AdminAgentListEntity>();
			JSONArray jsonArray = new JSONArray(temp);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				AdminAgentListEntity order = new AdminAgentListEntity();
				// Each element must carry all fifteen keys read below; one missing key aborts the
				// call with JSONException.
				order.setIagentid(jsonObject.getInt("iagentid"));
				order.setCagentname(jsonObject.getString("cagentname"));
				order.setIpx(jsonObject.getDouble("ipx"));
				order.setIpy(jsonObject.getDouble("ipy"));
				order.setIservicecount(jsonObject.getInt("iservicecount"));
				order.setCstatus(jsonObject.getString("cstatus"));
				order.setCimgfilename(jsonObject.getString("cimgfilename"));
				order.setIworkingstatus(jsonObject.getInt("iworkingstatus"));
				order.setCmobile(jsonObject.getString("cmobile"));
				order.setCphone(jsonObject.getString("cphone"));
				order.setCmemo(jsonObject.getString("cmemo"));
				order.setIevalscore(jsonObject.getInt("ievalscore"));
				order.setDgoodevalrate(jsonObject.getDouble("dgoodevalrate"));
				order.setIindex(jsonObject.getInt("iindex"));
				order.setCidcard(jsonObject.getString("cidcard"));
				lst.add(order);
			}
			return lst;
		}
	}

	/**
	 * 查询指派列表
	 * @param px
	 * @param py
	 * @param ex
	 * @param ey
	 * @param showtype
	 * @param cusid
	 * @param estimatedtime
	 * @param status
	 */
	public List<AdmainOrderListEntity> LoadOrderListForAssign(double px, double py, double ex, double ey, int showtype,
			int cusid, String estimatedtime, int status) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("startpx", String.valueOf(px));
		properties.put("startpy", String.valueOf(py));
		properties.put("endpx", String.valueOf(ex));
		properties.put("endpy", String.valueOf(ey));
		properties.put("showtype", String.valueOf(showtype));
		// The cusid argument is sent under the lower-case key "agentid"; a null estimatedtime is
		// sent as the text "null".
		properties.put("agentid", String.valueOf(cusid));
		properties.put("estimatedtime", String.valueOf(estimatedtime));
		properties.put("status", String.valueOf(status));
		Object rd = service.getRespondData(SERVICENAME, "LoadOrderListForAssign", properties);
		if (rd == null) {
			return null;
		} else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;

			List<AdmainOrderListEntity> lst = new ArrayList<AdmainOrderListEntity>();
			JSONArray jsonArray = new JSONArray(temp);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				AdmainOrderListEntity order = new AdmainOrderListEntity();
				// Order and agent ids are read with getLong, while icusid and iorderindex are read
				// as text.
				order.setIorderid(jsonObject.getLong("iorderid"));
				order.setDdate(jsonObject.getString("ddate"));
				order.setIcusid(jsonObject.getString("icusid"));
				order.setCcusphone(jsonObject.getString("ccusphone"));
				order.setIagentid(jsonObject.getLong("iagentid"));
				order.setCdetailmemo(jsonObject.getString("cdetailmemo"));
				order.setCaddress(jsonObject.getString("caddress"));
				order.setCcarplate(jsonObject.getString("ccarplate"));
				order.setCcarinfo(jsonObject.getString("ccarinfo"));
				order.setCaskfor(jsonObject.getString("caskfor"));
				order.setCcallmemo(jsonObject.getString("ccallmemo"));
				order.setIpx(jsonObject.getDouble("ipx"));
				order.setIpy(jsonObject.getDouble("ipy"));
				order.setIorderindex(jsonObject.getString("iorderindex"));
				order.setCstatus(jsonObject.getString("cstatus"));
				lst.add(order);
			}
			return lst;
		}
	}

	/**
	 * 交换排序
	 * @param cur
	 * @param next
	 * @return
	 */
	public String ExchangeOrderIndex(long cur, long next) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		// The two ids are sent under orderId0 and orderId1. The trimmed reply is returned, or null
		// for a null, empty or anyType{} reply.
		properties.put("orderId0", String.valueOf(cur));
		properties.put("orderId1", String.valueOf(next));
		Object rd = service.getRespondData(SERVICENAME, "ExchangeOrderIndex", properties);
		if (rd == null) {
            return null;
        } else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			return temp.trim();
		}
	}

	/**
	 * 指派操作
	 * @param orderId
	 * @param agentid
	 * @param cFlag
	 * @param chmemo
	 * @return
	 */
	public String ChangeOrderAgent(long orderId, int agentid, String cFlag, String chmemo) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		// Mixed map: orderId goes as text while newAgentId is boxed. cFlag goes under "type" and
		// chmemo under "memo".
		properties.put("orderId", String.valueOf(orderId));
		properties.put("newAgentId", agentid);
		properties.put("type", cFlag);
		properties.put("memo", chmemo);
		Object rd = service.getRespondData(SERVICENAME, "ChangeOrderAgent", properties);
		if (rd == null) {
            return null;
        } else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			return temp.trim();
		}
	}

	/**
	 * 新增美容
	 * @param person
	 * @param tel
	 * @param agentId
	 * @param detail
	 * @param totalsum
	 * @param px
	 * @param py
	 * @param address
	 * @param carplate
	 * @param carstyle
	 * @param carcolor
	 * @param framenumber
	 * @param enginenumber
	 * @param estimatedtime
	 * @param askfor
	 * @param ip
	 * @param mac
	 * @return
	 */
	public String AddOrder_MeiRong(String person, String tel, int agentId, String detail, String totalsum,
			double px, double py, String address, String carplate, String carstyle, String carcolor, String framenumber,
			String enginenumber, String estimatedtime, String askfor, String ip, String mac) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		// Every value passes through String.valueOf, so any null string argument is sent as the
		// text "null". totalsum is already text and is sent unchanged.
		properties.put("person", String.valueOf(person));
		properties.put("tel", String.valueOf(tel));
		properties.put("agentId", String.valueOf(agentId));
		properties.put("detailGoods", String.valueOf(detail));
		properties.put("totalSum", String.valueOf(totalsum));
		properties.put("px", String.valueOf(px));
		properties.put("py", String.valueOf(py));
		properties.put("address", String.valueOf(address));
		properties.put("carplate", String.valueOf(carplate));
		properties.put("carstyle", String.valueOf(carstyle));
		properties.put("carcolor", String.valueOf(carcolor));
		properties.put("framenumber", String.valueOf(framenumber));
		properties.put("enginenumber", String.valueOf(enginenumber));
		properties.put("estimatedtime", String.valueOf(estimatedtime));
		properties.put("askfor", String.valueOf(askfor));
		properties.put("ip", String.valueOf(ip));
		properties.put("mac", String.valueOf(mac));
		// Null, empty and anyType{} replies give null; other replies are trimmed.
		Object rd = service.getRespondData(SERVICENAME, "AddOrder_MeiRong", properties);
		if (rd == null) {
            return null;
        } else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return null;
			return temp.trim();
		}
	}

	/**
	 * 新增日洗集团下单
	 * @param com_id
	 * @param cusid
	 * @param tlhIDs
	 * @param sparetel
	 * @return
	 * @throws Exception
	 */
	public long AddDayWashOrder_Community(int com_id, int cusid, String tlhIDs, String sparetel) throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("comId", String.valueOf(com_id));
		// comId goes as text but agentId is boxed. tlhIDs is sent under "carplatelist" and
		// sparetel under "memo".
		properties.put("agentId", cusid);
		properties.put("carplatelist", tlhIDs);
		properties.put("memo", sparetel);
		Object rd = service.getRespondData(SERVICENAME, "AddDayWashOrder_Community", properties);

		if (rd == null) {
            return 0;
        } else {
			String temp = rd.toString();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return 0;
			else
				return Long.valueOf(temp.trim());
		}
	}

	/**
	 * 更新订单备注
	 * @param orderId
	 * @param callmemo
	 * @return
	 */
	public String UpdateOrderCallMemo(long orderId, String callmemo) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		properties.put("callmemo", callmemo);
		Object rd = service.getRespondData(SERVICENAME, "UpdateOrderCallMemo", properties);

		// There is no anyType{} or empty check, so any non-null reply is returned trimmed.
		if (rd == null) {
            return null;
        } else {
			return rd.toString().trim();
		}
	}

	/**
	 * 更新订单预约
	 * @param newOrderId
	 * @param estimatedtime
	 * @param askfor
	 * @return
	 * @throws Exception
	 */
	public String UpdateOrderEstimatedtime(long newOrderId, String estimatedtime, String askfor) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(newOrderId));
		properties.put("estimatedtime", estimatedtime);
		properties.put("askfor", askfor);
		// Same reply handling as UpdateOrderCallMemo: null stays null, anything else is trimmed.
		Object rd = service.getRespondData(SERVICENAME, "UpdateOrderEstimatedtime", properties);

		if (rd == null) {
            return null;
        } else {
			return rd.toString().trim();
		}
	}

	/**
	 * 修改订单
	 * @param orderId
	 * @param sgtime
	 * @param askfor
	 * @param address
	 * @param px
	 * @param py
	 * @return
	 * @throws Exception
	 */
	public String UpdateOrderEstimatedtimeAndAddress(long orderId, String sgtime, String askfor, String address,
			double px, double py) throws Exception {
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("orderId", String.valueOf(orderId));
		// Each value passes through String.valueOf, so a null text argument is sent as "null".
		properties.put("estimatedtime", String.valueOf(sgtime));
		properties.put("askfor", String.valueOf(askfor));
		properties.put("address", String.valueOf(address));
		properties.put("px", String.valueOf(px));
		properties.put("py", String.valueOf(py));
		Object rd = service.getRespondData(SERVICENAME, "UpdateOrderEstimatedtimeAndAddress", properties);

		if (rd == null) {
            return null;
        } else {
			// The reply is trimmed before the checks, so a whitespace-only, empty or anyType{}
			// reply gives "", while a null reply gives null.
			String temp = rd.toString().trim();
			if (temp.length() == 0 || temp.equalsIgnoreCase("anyType{}"))
				return "";
			return temp;
		}
	}
}
