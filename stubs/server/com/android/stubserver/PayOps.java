package com.android.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the customer's pay password (asked for by the pay keypad before paying from the
 * balance): whether one is set, setting it, checking it. Table "paypasswords" (icusid, cpassword),
 * kept apart from "customers" so LoadCustomerInfo never sends it.
 */
class PayOps {

	static void register(StubServer s) {
		Store db = s.store;

		s.json("CheckCustomerHadPassword", p -> db.find("paypasswords", "icusid", p.integer("cusId")) != null);
		// A known customer and a 6-digit password; the old one, if any, is replaced.
		s.json("ChangePassword", p -> {
			int cusId = p.integer("cusId");
			String password = p.str("newPassword");
			if (db.find("customers", "icusid", cusId) == null || !password.matches("\\d{6}"))
				return false;
			db.delete("paypasswords", "icusid", cusId);
			JSONObject row = new JSONObject(true);
			row.put("icusid", cusId);
			row.put("cpassword", password);
			db.table("paypasswords").add(row);
			return true;
		});
		s.json("VerifyCustomer", p -> {
			JSONObject row = db.find("paypasswords", "icusid", p.integer("cusId"));
			return row != null && row.getString("cpassword").equals(p.str("password"));
		});
	}
}
