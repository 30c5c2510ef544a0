package com.android.stubserver;

import java.security.SecureRandom;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, sign-in and the customer: SMS validate codes, login by phone (creating the
 * customer on first login), auto-login, the customer's info and balance, the activity log. Tables "customers",
 * "validatecodes" and "customerlogs".
 */
class AccountOps {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String WRONG_CODE = "验证码错误";

	static void register(StubServer s) {
		Store db = s.store;

		s.json("SendPhoneValidateCode", p -> {
			String phone = p.str("phone").trim();
			if (!phone.matches("\\d{11}"))
				return false;
			String code = String.valueOf(100000 + RANDOM.nextInt(900000));
			db.delete("validatecodes", "cphone", phone);
			JSONObject row = new JSONObject();
			row.put("cphone", phone);
			row.put("ccode", code);
			db.table("validatecodes").add(row);
			s.sendSms(phone, code);
			return true;
		});
		// 客户活动记录: kept in "customerlogs"; the client ignores the reply.
		s.json("AddCustomerLog", p -> {
			JSONObject row = new JSONObject(true);
			row.put("icusid", p.integer("cusId"));
			row.put("iordertype", p.integer("orderType"));
			row.put("coptype", p.str("optype"));
			row.put("clogtext", p.str("logtext"));
			row.put("cmac", p.str("mac"));
			row.put("ddate", Store.now());
			db.insert("customerlogs", "id", row);
			return null;
		});
		// A single space means accepted (AgentDrivingRegisteredSMS); anything else is shown to the user.
		s.json("CheckPhoneValidateCode", p -> codeMatches(db, p.str("phone"), p.str("code")) ? " " : WRONG_CODE);

		// Both parameter sets: mobilePhone, validateCode, dcId, machineId [, shareCode]. Replies the customer id.
		s.json("CustomerLoginByPhone", p -> {
			String phone = p.str("mobilePhone");
			if (!codeMatches(db, phone, p.str("validateCode")))
				return WRONG_CODE;
			db.delete("validatecodes", "cphone", phone);
			JSONObject cus = db.find("customers", "ccusmobile", phone);
			if (cus == null)
				cus = newCustomer(db, phone, p.str("shareCode"));
			cus.put("idcid", p.integer("dcId"));
			cus.put("cmachineid", p.str("machineId"));
			cus.put("dlastlogin", Store.now());
			return String.valueOf(cus.getIntValue("icusid"));
		});
		// Only the device that last logged in with a code is let in again without one.
		s.json("CustomerAutoLoginByPhone", p -> {
			JSONObject cus = db.find("customers", "ccusmobile", p.str("mobilePhone"));
			if (cus == null || !p.str("machineId").equals(cus.getString("cmachineid")))
				return "请重新登录";
			cus.put("dlastlogin", Store.now());
			return String.valueOf(cus.getIntValue("icusid"));
		});
		s.json("LoadCustomerInfo", p -> db.rows("customers", "icusid", p.integer("cusId")));
		// The balance is the result, the score an out parameter.
		s.json("GetCustomerBalance", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			return cus == null ? null : StubServer.withOut(cus.getDoubleValue("dcusbalance"), "score", cus.getDoubleValue("dcusscore"));
		});
		s.json("GetCustomerVIPTitle", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			return cus == null ? "" : cus.getString("cviptitle");
		});
	}

	/** A new customer, as the first login by phone (or an enterprise adding the phone) makes it. */
	static JSONObject newCustomer(Store db, String phone, String shareCode) {
		JSONObject cus = new JSONObject(true);
		cus.put("ccusname", phone);
		cus.put("ccusmobile", phone);
		cus.put("ccusemail", "");
		cus.put("itype", 0);
		cus.put("idaywash", 0);
		cus.put("cstatus", "正常");
		cus.put("dcusenddate", "NULL");
		cus.put("ddisciplineenddate", "NULL");
		cus.put("dcusbalance", 0);
		cus.put("dcusscore", 0);
		cus.put("cviptitle", "");
		cus.put("csharecodefrom", shareCode);
		return db.insert("customers", "icusid", cus);
	}

	/** A code is good until it is used to log in or a new one is sent. */
	static boolean codeMatches(Store db, String phone, String code) {
		JSONObject sent = db.find("validatecodes", "cphone", phone);
		return sent != null && sent.getString("ccode").equals(code.trim());
	}
}
