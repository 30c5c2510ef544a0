package com.android.net;
import android.util.Log;
import com.android.common.util.TypeConvert;
import com.android.entity.AppADEntity;
import com.android.entity.BaseBean;
import com.android.entity.Info1Bean;
import com.android.entity.Jifen1Bean;
import com.android.entity.JifenlistBean;
import com.android.entity.MessageEntity;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderInfoEntity;
import com.android.entity.Tab1Bean;
import com.android.entity.UserEntity;
import com.android.module.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCoolWebServiceUtil {
	private static SoapWebServiceUtil service;

	/**
	 * 用户手机登陆接口
	 */
	public String CustomerLoginByPhone2(String PMobilePhone, String pValidateCode, int pDcId, String MachineId,String pShareCode) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("mobilePhone", String.valueOf(PMobilePhone));
		hmProperty.put("validateCode", String.valueOf(pValidateCode));
		hmProperty.put("dcId", String.valueOf(pDcId));
		hmProperty.put("machineId", MachineId);
		hmProperty.put("shareCode", pShareCode);
		
		// A null reply returns the maintenance message text instead of throwing, so callers
		// receive a string in every case.
		Object result = service.getRespondData("CarCoolJsonService.asmx", "CustomerLoginByPhone", hmProperty);

		if(result == null){
			return "服务器正在维护中...";
		}else{
			return result.toString();
		}
	}
	
	/**
	 * 手机自动登陆接口
	 */
	public String CustomerAutoLoginByPhone(String PMobilePhone,String MachineId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("mobilePhone", String.valueOf(PMobilePhone));
		hmProperty.put("machineId", MachineId);
	
		// As with phone login, a null reply becomes the maintenance message text.
		Object result = service.getRespondData("CarCoolJsonService.asmx", "CustomerAutoLoginByPhone", hmProperty);

		if(result == null){
			return "服务器正在维护中...";
		}else{
			return result.toString();
		}
	}
	  //积分转入得分类查询
	   public Tab1Bean LoadIntegralInvClass() throws Exception {
			          
	        HashMap<String,String> hmProperty = new HashMap<String, String>();
			Object result = service.getRespondData("CarCoolJsonService.asmx","LoadIntegralInvClass",hmProperty);
			if(result == null){
				return null;
			}
			String json=result.toString();
			Log.i("adiloglogloglog", "LoadIntegralInvClass: "+json);
			// The reply is parsed twice: first as BaseBean to read errcode, then as the full type,
			// and only errcode 0 yields a result.
			BaseBean bb= JsonUtil.parseJson(json,BaseBean.class);
			// Any nonzero errcode returns null, the same as no reply, so callers cannot tell a
			// server error from a lost connection.
			if(bb.errcode==0){
				  Tab1Bean user = JsonUtil.parseJson(json,Tab1Bean.class);
				return user;
			}
			return null;
	   }
	   
	   
	   //积分转入得列表查询
	   public Jifen1Bean LoadIntegralInvList(int cusId, int invClassId, int pTime) throws Exception {
		          
	        HashMap<String,String> hmProperty = new HashMap<String, String>();

	    	hmProperty.put("cusId", String.valueOf(cusId));
			hmProperty.put("invClassId", String.valueOf(invClassId));
			hmProperty.put("time", "1");
			Object result = service.getRespondData("CarCoolJsonService.asmx","LoadIntegralInvList",hmProperty);
			if(result == null){
				return null;
			}
			String json=result.toString();
			Log.i("adiloglogloglog", "hmProperty: "+hmProperty);
			Log.i("adiloglogloglog", "LoadIntegralInvList: "+json);
			// A nonzero errcode returns null, as does a null reply.
			BaseBean bb=JsonUtil.parseJson(json,BaseBean.class);
			if(bb.errcode==0){
				
				Jifen1Bean user = JsonUtil.parseJson(json,Jifen1Bean.class);
				return user;
			}
			return null;
	   }
	   //查客户分享
	   public Info1Bean LoadCustomerShareInfo(int cusId) throws Exception {
		          
	        HashMap<String,String> hmProperty = new HashMap<String, String>();
	    	hmProperty.put("cusId", String.valueOf(cusId));
	        Object result = service.getRespondData("CarCoolJsonService.asmx","LoadCustomerShareInfo",hmProperty);
	        if(result == null){
				return null;
			}
	        String json=result.toString();
			Log.i("adiloglogloglog", "LoadCustomerShareInfo: "+hmProperty);
			Log.i("adiloglogloglog", "LoadCustomerShareInfo: "+json);
			// Only errcode 0 produces an Info1Bean.
			BaseBean bb=JsonUtil.parseJson(json,BaseBean.class);
			if(bb.errcode==0){
				
				Info1Bean user = JsonUtil.parseJson(json,Info1Bean.class);
				return user;
			}
			return null;
	}
	   //查询积分操作记录
	   public JifenlistBean SearchIntegralOpRecord(int cusId,int page,int psize) throws Exception {
		          
	        HashMap<String,String> hmProperty = new HashMap<String, String>();
	    	hmProperty.put("cusId", String.valueOf(cusId));
	    	hmProperty.put("pageSize", String.valueOf(psize));
	    	// Sort order is always 0 for this query.
	    	hmProperty.put("sortBy", "0");
	    	hmProperty.put("pageIndex", String.valueOf(page));
	        Object result = service.getRespondData("CarCoolJsonService.asmx","SearchIntegralOpRecord",hmProperty);
	        if(result == null){
				return null;
			}
	        String json=result.toString();
			Log.i("adiloglogloglog", "SearchIntegralOpRecord: "+hmProperty);
			Log.i("adiloglogloglog", "SearchIntegralOpRecord: "+json);
			// Only errcode 0 produces a JifenlistBean; any other code returns null.
			BaseBean bb=JsonUtil.parseJson(json,BaseBean.class);
			if(bb.errcode==0){
				
				JifenlistBean user = JsonUtil.parseJson(json,JifenlistBean.class);
				return user;
			}
			return null;
	}

	/**
	 * 验证用户密码
	 */
	public boolean verifyUser(int pCusId, String pPassword) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("password", pPassword);
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "VerifyCustomer", hmProperty);

		if(result == null){
			return false;
		}else{
			// The reply text is converted to a boolean; a null reply counts as failed
			// verification.
			return TypeConvert.toBool(result.toString());
		}
	}
	/**
	 * 用户密码是否已配
	 */
	public boolean CheckCustomerHadPassword(int pCusId) throws Exception{
		// cusId is sent as an Integer here, not as a String
		HashMap hmProperty = new HashMap();
		// The raw map allows the Integer to be passed straight to the service.
		hmProperty.put("cusId", pCusId);
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "CheckCustomerHadPassword", hmProperty);

		if(result == null){
			return false;
		}else{
			String strReturn = result.toString();
			// An empty reply or the literal "anyType{}" marks a missing SOAP value, so both count
			// as false before any conversion is tried.
			if(strReturn.length()==0 || strReturn.equalsIgnoreCase("anyType{}"))return false;
			return TypeConvert.toBool(result.toString());
		}
	}
	/**
	 * 用户忘记密码
	 */
	public boolean ChangePasswordByPhone(String pPhone,String pNewPass) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("phone", pPhone);
		hmProperty.put("newPassword", pNewPass);
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "ChangePasswordByPhone", hmProperty);

		if(result == null){
			return false;
		}else{
			return TypeConvert.toBool(result.toString());
		}
	}

	/**
	 * 修改密码
	 */
	public boolean ChangePassword(int pCusId, String pNewPass) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("newPassword", pNewPass);
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "ChangePassword", hmProperty);

		if(result == null){
			return false;
		}else{
			return TypeConvert.toBool(result.toString());
		}
	}
	
	public void bindUser(int pCusId,String deviceMark) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String,String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("machineID", deviceMark);
		// The reply is ignored; failures surface only as exceptions.
		service.getRespondData("CarCoolJsonService.asmx", "BindCustomer", hmProperty);
		return ;
	}
	/**
	 * 忘记密码发送邮件
	 */
	
	public boolean sendForgetpasswordEmail(String email) throws Exception{
		
		HashMap<String, String> hmProperty=new HashMap<String, String>();
		hmProperty.put("email", email);
		
		Object result=service.getRespondData("CarCoolJsonService.asmx", "ForgetPasswrodByEmail", hmProperty);
		if(result==null)
			return false;
		// The raw result object is converted, not its string form as in the other boolean calls.
		return TypeConvert.toBool(result);
		
	}
	//手机忘记密码验证码
	public String sendForgetpasswordByPhone(String phone) throws Exception {
			
			HashMap<String, String> hmProperty=new HashMap<String, String>();
			hmProperty.put("mobilePhone", phone);
			
			Object result=service.getRespondData("CarCoolJsonService.asmx", "ForgetPasswrodByPhone", hmProperty);
			if(result==null)
				return "";
			return result.toString();
			
		}
	/**
	 * 加载用户信息
	 */
	public UserEntity loadUserInfo(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "LoadCustomerInfo", hmProperty);

		if(result == null)return null;
		String json=result.toString();
		// The reply is a JSON array and only its first element is read; an empty array returns
		// null.
		JSONArray jarray=new JSONArray(json);
		UserEntity user=null;
		if(jarray.length()>0){
			JSONObject jobj=jarray.getJSONObject(0);
			user=new UserEntity();
			// The user id comes from the argument, not from the reply.
			user.setUserId(pCusId);
			user.setUserName(getJsonString(jobj, "ccusname"));
			user.setUserPhone(getJsonString(jobj, "ccusmobile"));
			user.setUserEmail(getJsonString(jobj, "ccusemail"));
			user.setItype(jobj.getInt("itype"));
			user.setIdaywash(jobj.getInt("idaywash"));
			
			// The status and date fields are read only when dcusenddate is present, so users
			// without it keep their default values.
			if(jobj.has("dcusenddate")){
				user.setStatus(getJsonString(jobj, "cstatus"));
				user.setEndDate(TypeConvert.toDate(getJsonString(jobj, "dcusenddate")));
				user.setDisciplineEndDate(TypeConvert.toDate(getJsonString(jobj, "ddisciplineenddate")));
				user.setUserLogintime(TypeConvert.toDate(getJsonString(jobj, "dlastlogin")));
			}
		}
		return user;
		
		
	}     
	
	/**
	 * 用户校验
	 */
	public int CheckCustomerGrant(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));

		Object result = service.getRespondData("CarCoolJsonService.asmx", "CheckCustomerGrant", hmProperty);

		// A null reply yields 0, the same as a denied grant.
		if(result == null) return 0;
		String resultactual = result.toString();
		// Unlike the other checks, any reply that merely contains "anyType{}" is also treated as
		// no grant, so partial null markers yield 0 rather than a parse attempt.
		if(resultactual.length()==0 || resultactual.equalsIgnoreCase("anyType{}")  || resultactual.indexOf("anyType{}")!=-1) return 0;
		
		return TypeConvert.ToInt(resultactual);
	}
	/**
	 * 清除模拟试卷历史
	 */
	public void ClearSimulationPaperHistory(int pCusId) throws Exception{
		// cusId is sent as an Integer here, not as a String
		HashMap hmProperty = new HashMap();
		hmProperty.put("cusId", pCusId);
		// The reply is ignored.
		service.getRespondData("CarCoolJsonService.asmx", "ClearSimulationPaperHistory", hmProperty);
		return ;
	}
	/**
	 * 获取用户余额
	 */
	public List<Double> GetCustomerBalance(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));

		Object result = service.getRespondData("CarCoolJsonService.asmx", "GetCustomerBalance", hmProperty);

		if(result == null) return null;
		List<String> lst = XMLString2ArrayList2(result.toString());
		// The reply must split into exactly two items, balance first and score second; any other
		// count returns null rather than a partial list.
		if(lst.size() != 2)return null;
		Double dcusbalance=TypeConvert.toDouble(lst.get(0));
		Double dcusscore=TypeConvert.toDouble(lst.get(1));
		List<Double> lstBackup=new ArrayList<Double>();
		lstBackup.add(dcusbalance);
		lstBackup.add(dcusscore);
		return lstBackup;
	}
	
	/**
	 * 用户登陆，返回登陆ID
	 */
	
	public List<Integer> CustomerLoginOn(int pCusId, String pMachineId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("machineId", pMachineId);
		
		// This call passes an explicit 10000 timeout, while the fire-and-forget calls below pass
		// 5000.
		Object result = service.getRespondData("CarCoolJsonService.asmx", "CustomerLoginOn", hmProperty, 10000);

		if(result == null){
			return null;
		}else{
			// Exactly two items are expected, the login id followed by the company id, and the
			// returned list keeps that order.
			List<String> lst = this.XMLString2ArrayList2(result.toString());
			if(lst.size() != 2)return null;
			int loginid=TypeConvert.ToInt(lst.get(0));
			int companyid=TypeConvert.ToInt(lst.get(1));
			List<Integer> lstBackup=new ArrayList<Integer>();
			lstBackup.add(loginid);
			lstBackup.add(companyid);
			return lstBackup;
		}
	}
	
	/**
	 * 用户登出
	 */
	
	public void CustomerLoginOff(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		
		// Logout waits at most 5000 and ignores the reply.
		service.getRespondData("CarCoolJsonService.asmx", "CustomerLoginOff", hmProperty, 5000);
	}
	
	/**
	 * 检查用户是否在线
	 */
	
	public boolean CheckCustomerOnline(int pCusLoginId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("loginId", String.valueOf(pCusLoginId));
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "CheckCustomerOnline", hmProperty);

		// The second argument supplies the fallback, so a null or unreadable reply counts as
		// online.
		return TypeConvert.toBool(result, true);
	}
	
	/**
	 * 客户状态备注
	 */
	
	public String GetCustomerStatuMemo(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "GetCustomerStatuMemo", hmProperty);
		
		if(result == null)return null;
		String strReturn = result.toString();
		// Null from the service stays null, while an empty or "anyType{}" reply becomes an empty
		// string, so callers can tell no reply from an empty memo.
		if(strReturn.length()==0 || strReturn.equalsIgnoreCase("anyType{}"))return "";
		return strReturn;
	}
	
	/**
	 * 获取用户备注
	 */
	public String GetCustomerMemo(int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));

		Object result = service.getRespondData("CarCoolJsonService.asmx", "GetCustomerMemo", hmProperty);

		if(result == null) return null;
		String strMemo=result.toString();
		// Null here means no reply, and an empty string means the memo itself is empty.
		if(strMemo.length()==0 || strMemo.equalsIgnoreCase("anyType{}")) return "";
		return strMemo;
	}
	
	/**
	 * 获取下 条客户端消息
	 */
	
	public MessageEntity GetNextPhoneMessage(int pCurrentMessageId, int pAppId, int pCusId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("curMsgId", String.valueOf(pCurrentMessageId));
		hmProperty.put("courseId", String.valueOf(pAppId));
		hmProperty.put("userId", String.valueOf(pCusId));
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "GetNextPhoneMessage", hmProperty);
		if(result == null)return null;
		
		String json=result.toString();
		// An empty or "anyType{}" reply means there is no next message.
		if(json.length()==0 || json.equalsIgnoreCase("anyType{}")) return null;
		JSONArray jarray=new JSONArray(json);
		MessageEntity message=null;
		// Only the first array element is used; an empty array returns null.
		if(jarray.length()>0){
			JSONObject jobj=jarray.getJSONObject(0);
			message=new MessageEntity();
			message.setMsgid(jobj.getInt("imsgid"));
			message.setMsgtitle(jobj.getString("cmsgtitle"));
		}
		return message;
	}
	
	/**
	 * 加载消息详细
	 */
	public MessageEntity LoadPhoneMessageInfo(int msgid) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("msgId", String.valueOf(msgid));
		
		Object result=service.getRespondData("CarCoolJsonService.asmx", "LoadPhoneMessageInfo", hmProperty);
		if(result==null) return null;
		String json=result.toString();
		if(json.length()==0 || json.equalsIgnoreCase("anyType{}")) return null;
		JSONArray jarray=new JSONArray(json);
		MessageEntity message=null;
		if(jarray.length()>0){
			JSONObject jobj=jarray.getJSONObject(0);
			message=new MessageEntity();
			// The message id is taken from the argument, not from the reply.
			message.setMsgid(msgid);
			message.setMsgtitle(jobj.getString("cmsgtitle"));
			message.setMsgurl(jobj.getString("cmsgurl"));
			message.setType(jobj.getString("ctype"));
		}
		return message;
	}
	
	/**
	 * 收藏
	 */
	
	public void collectAgent(int pCusId, int pAgentId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("agentId", String.valueOf(pAgentId));
		
		// The reply is ignored; the 5000 timeout bounds the wait.
		service.getRespondData("CarCoolJsonService.asmx", "CollectAgent", hmProperty, 5000);
	}
	
	/**
	 * 取消收藏
	 */
	
	public void cancelCollectAgent(int pCusId, int pAgentId) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("agentId", String.valueOf(pAgentId));
		
		// The reply is ignored; the 5000 timeout bounds the wait.
		service.getRespondData("CarCoolJsonService.asmx", "CancelCollectAgent", hmProperty, 5000);
	}
	
	/**
	 * 用户提交回馈
	 */
	
	public void AddCustomerSuggestion(int icusId,String cquestion,String cphone) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(icusId));
		hmProperty.put("question", cquestion);
		hmProperty.put("phone", cphone);
		
		// The suggestion is sent without reading any reply.
		service.getRespondData("CarCoolJsonService.asmx", "AddCustomerSuggestion", hmProperty, 5000);
	}
	
	public List<SaleOrderInfoEntity> LoadMyOrderList(int pCusId, OrderStatusEnum pOrderStatus, OrderTypeEnum pOrderType, int pPageSize, int pPageIndex) throws Exception{
		// Sort 0 and coordinates 0.0 are sent as fixed values, and -1 is passed as the operation
		// status filter.
		return LoadMyOrderList(pCusId, pOrderStatus, -1, pOrderType, 0, 0.0, 0.0, pPageSize, pPageIndex);
	}
	
	public List<SaleOrderInfoEntity> LoadMyOrderList(int pCusId, int pOrderStatus, int pOpStatus, int pOrderType, int pSortBy, 
			double px, double py, int pPageSize, int pPageIndex) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("cusId", String.valueOf(pCusId));
		hmProperty.put("orderStatus", String.valueOf(pOrderStatus));
		hmProperty.put("opStatus", String.valueOf(pOpStatus));
		hmProperty.put("orderType", String.valueOf(pOrderType));
		hmProperty.put("sortBy", String.valueOf(pSortBy));
		hmProperty.put("px", String.valueOf(px));
		hmProperty.put("py", String.valueOf(py));
		hmProperty.put("pageSize", String.valueOf(pPageSize));
		hmProperty.put("pageIndex", String.valueOf(pPageIndex));

		Object result = service.getRespondData("CarCoolJsonService.asmx", "LoadMyOrderList", hmProperty);
		
		if(result == null)return null;
		String json=result.toString();

		// An empty or "anyType{}" reply returns null, while an empty JSON array returns an empty
		// list.
		if(json.length()==0 || json.equalsIgnoreCase("anyType{}"))return null;
		List<SaleOrderInfoEntity> lst=new ArrayList<SaleOrderInfoEntity>();
		JSONArray jarray=new JSONArray(json);
		for(int i=0;i<jarray.length();i++){
			JSONObject jobj=jarray.getJSONObject(i);

			SaleOrderInfoEntity order=new SaleOrderInfoEntity();
			order.setOrderid(jobj.getInt("iorderid"));
			order.setPayorderid(jobj.getInt("ipayorderid"));
			order.setAgentid(jobj.getInt("iagentid"));
			order.setAgentname(getJsonString(jobj, "cagentfullname"));
			order.setCreatedate(getJsonString(jobj, "ddate"));
			order.setStatus(getJsonString(jobj, "cstatus"));
			order.setStatusName(getJsonString(jobj, "cstatusname"));
			// Every field read with getInt, getDouble or getString must be present in each row;
			// one missing key throws JSONException and discards the whole list.
			order.setOpstatus(jobj.getInt("iopstatus"));
			order.setOrdertype(OrderTypeEnum.getAgentTypeEnum(jobj.getInt("iordertype")));
			order.setPayorderid(jobj.getInt("ipayorderid"));
			int evalFlag=jobj.getInt("ievalflag");
			// The status index depends on both the status text and the evaluation flag, so the
			// status must be set before this line.
			order.setStatusindex(this.GetOrderStatusIndex(order.getStatus(),evalFlag));
			order.setTotalsum(jobj.getDouble("dtotalsum"));
			order.setPaysum(jobj.getDouble("dsum"));
			order.setDetailmemo(getJsonString(jobj, "cdetailmemo"));
			order.setImagefilename(getJsonString(jobj, "cimgfilename"));
			order.setCarplate(jobj.getString("ccarplate"));
			//增加是否允许操作
			order.setIallowop(jobj.getInt("iallowop"));
			//增加地址
			order.setAddress(jobj.getString("caddress"));
			order.setDplantime(jobj.getString("dplantime"));
			lst.add(order);
		}
		
		return lst;
	}
	
	/**
	 * 加载APP广告图
	 */
	public List<AppADEntity> LoadAppPhotoADList(String pType,int pCompany) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
		hmProperty.put("type", String.valueOf(pType));
		hmProperty.put("dcId", String.valueOf(pCompany));
		
		Object result = service.getRespondData("CarCoolJsonService.asmx", "LoadAppPhotoADList", hmProperty);

		if(result == null)return null;
		String json=result.toString();
		// An empty or "anyType{}" reply returns null rather than an empty list.
		if(json.length()==0 || json.equalsIgnoreCase("anyType{}"))return null;
		List<AppADEntity> lst=new ArrayList<AppADEntity>();
		Log.i("adiloglogloglog123", "type: "+pType);
		Log.i("adiloglogloglog123", "dcId: "+pCompany);
		Log.i("adiloglogloglog123", "LoadAppPhotoADList: "+json);
		JSONArray jarray=new JSONArray(json);
		for(int i=0;i<jarray.length();i++){
			JSONObject jobj=jarray.getJSONObject(i);

			AppADEntity ad=new AppADEntity();
			ad.setIpaid(jobj.getInt("ipaid"));
			ad.setCpatitle(jobj.getString("cpatitle"));
			ad.setCimgfilename(jobj.getString("cimgfilename"));
			ad.setCurl(jobj.getString("curl"));
			ad.setCpamemo(jobj.getString("cpamemo"));
			// The image URL is optional; a missing key is logged and skipped, so the ad is still
			// added with the other fields filled.
			try {
				ad.setCimgurl(jobj.getString("cimgurl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			lst.add(ad);
		}
		
		return lst;
	}
	
	/**
	 * 查询广告点URL，有结果时返回空字符串，无结果时返回null
	 */
	public String GetURLOfAppPhotoAD(int paid) throws Exception{
		HashMap<String,String> hmProperty = new HashMap<String, String>();
			hmProperty.put("paId", String.valueOf(paid));
		
			Object result = service.getRespondData("CarCoolJsonService.asmx", "GetURLOfAppPhotoAD", hmProperty);

			if(result == null)return null;
			String json=result.toString();
			// Only the presence of a value matters here, so the reply body itself is never
			// returned.
			if(json.length()==0 || json.equalsIgnoreCase("anyType{}"))return null;
			return "";
	}
	
}
