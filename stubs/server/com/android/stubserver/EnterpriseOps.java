package com.android.stubserver;

import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, enterprise accounts: a customer upgrades to an enterprise (itype 1) and adds
 * members (itype 2) by their phone and its SMS code, or removes them (back to itype 0). Table
 * "enterprisemembers" (ienterpriseid, icusid, cpersonname); "customers" keeps itype. A single
 * space replies success, any other text is the reason shown.
 */
class EnterpriseOps {

	static void register(StubServer s) {
		Store db = s.store;

		s.json("UpgradeToEnterpris", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			if (cus == null)
				return "用户不存在";
			if (cus.getIntValue("itype") != 0)
				return "已是企业账户或企业成员";
			if (p.str("cusName").trim().isEmpty() || p.str("person").trim().isEmpty())
				return "请填写企业名称和联系人";
			cus.put("itype", 1);
			cus.put("centerprisename", p.str("cusName").trim());
			cus.put("centerpriseperson", p.str("person").trim());
			return " ";
		});
		s.json("LoadCustomerListOfEnterpris", p -> db.rows("enterprisemembers", "ienterpriseid", p.integer("cusId")).stream()
				.map(m -> {
					JSONObject cus = db.find("customers", "icusid", m.getIntValue("icusid"));
					JSONObject row = new JSONObject(true);
					row.put("icusid", m.getIntValue("icusid"));
					row.put("ccusname", m.getString("cpersonname"));
					row.put("ccusmobile", cus.getString("ccusmobile"));
					return row;
				}).collect(Collectors.toList()));
		// The member proves the phone with the code sent to it; a new phone becomes a customer.
		s.json("EnterprisAddSubCustomer", p -> {
			JSONObject ent = db.find("customers", "icusid", p.integer("cusId"));
			if (ent == null || ent.getIntValue("itype") != 1)
				return "不是企业账户";
			String phone = p.str("personPhone").trim();
			if (p.str("personName").trim().isEmpty())
				return "请输入姓名";
			if (!AccountOps.codeMatches(db, phone, p.str("validateCode")))
				return "验证码错误";
			db.delete("validatecodes", "cphone", phone);
			JSONObject cus = db.find("customers", "ccusmobile", phone);
			if (cus != null && cus.getIntValue("itype") != 0)
				return "该手机号已是企业账户或其成员";
			if (cus == null)
				cus = AccountOps.newCustomer(db, phone, "");
			cus.put("itype", 2);
			JSONObject m = new JSONObject(true);
			m.put("ienterpriseid", ent.getIntValue("icusid"));
			m.put("icusid", cus.getIntValue("icusid"));
			m.put("cpersonname", p.str("personName").trim());
			db.table("enterprisemembers").add(m);
			return " ";
		});
		s.json("EnterprisRemoveSubCustomer", p -> {
			JSONObject m = db.rows("enterprisemembers", "ienterpriseid", p.integer("cusId")).stream()
					.filter(r -> r.getIntValue("icusid") == p.integer("subCusId")).findFirst().orElse(null);
			if (m == null)
				return "该成员不在企业中";
			db.table("enterprisemembers").remove(m);
			db.find("customers", "icusid", m.getIntValue("icusid")).put("itype", 0);
			return " ";
		});
	}
}
