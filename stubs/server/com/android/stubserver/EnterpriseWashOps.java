package com.android.stubserver;

/**
 * Backend stand-in, the wash booking screen's side calls: the customer's coupon count of an agent
 * type and status, and the check of a card code for an offline-paid wash item (a code is valid when
 * it names a pass card of the store's "passcards" that is still usable). Reads "mycoupons" and
 * "passcards".
 */
class EnterpriseWashOps {

	static void register(StubServer s) {
		Store db = s.store;

		s.json("LoadMyCouponCount", p -> String.valueOf(db.rows("mycoupons", "icusid", p.integer("cusId")).stream()
				.filter(c -> c.getIntValue("iagenttype") == p.integer("agentype") && MeOps.status(c) == p.integer("status"))
				.count()));
		s.json("ValidBankCodeInOfflinePay", p -> {
			String code = p.str("bankCode").trim();
			return String.valueOf(!code.isEmpty() && db.table("passcards").stream()
					.anyMatch(c -> code.equalsIgnoreCase(c.getString("ccardcode")) && PasscardOps.status(c) == 1));
		});
	}
}
