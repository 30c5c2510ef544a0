package com.android.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, invitations (分享有礼): each customer has a share code (made on first ask,
 * kept as csharecode); a phone that is not yet a customer may give one when it first logs in
 * (kept as csharecodefrom, see AccountOps), which counts as a share of the code's owner.
 */
class ShareOps {

	static void register(StubServer s) {
		Store db = s.store;

		// data 1: the phone may still give a share code (not a customer yet), 0: it may not.
		s.json("CheckPhoneAllowDoShare", p -> {
			return StubServer.envelope(0, "", db.find("customers", "ccusmobile", p.str("phone").trim()) == null ? 1 : 0);
		});
		s.json("GetCustomerShareCode", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			return cus == null ? null : shareCode(cus);
		});
		s.json("LoadCustomerShareInfo", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			if (cus == null)
				return StubServer.envelope(1, "用户不存在", null);
			JSONObject info = new JSONObject(true);
			info.put("csharecode", shareCode(cus));
			info.put("dintegralbalance", cus.getDoubleValue("dcusscore"));
			info.put("isharedcount", db.rows("customers", "csharecodefrom", shareCode(cus)).size());
			return StubServer.envelope(0, "", StubServer.envelope(0, "", info));
		});
	}

	/** The customer's own code: "HF" and the id in base 36, upper case. */
	private static String shareCode(JSONObject cus) {
		if (cus.getString("csharecode") == null)
			cus.put("csharecode", "HF" + Integer.toString(cus.getIntValue("icusid"), 36).toUpperCase());
		return cus.getString("csharecode");
	}
}
