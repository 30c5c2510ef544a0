package com.android.stubserver;

/**
 * Backend stand-in, the checkout (MemberPayActivity) of a wash booked on the old booking form:
 * the customer's usable count cards of the agent type, and whether an order type may be paid
 * from the balance (every type may). Reads {@link PasscardOps}' "passcards".
 */
class EnterpriseBookOps {

	static void register(StubServer s) {
		Store db = s.store;

		s.json("LoadMyPasscardCountForOrder", p -> String.valueOf(db.rows("passcards", "icusid", p.integer("cusId")).stream()
				.filter(c -> c.getIntValue("iagenttype") == p.integer("agentype") && PasscardOps.status(c) == 1).count()));
		s.json("CheckOrderAllowBalancePay", p -> true);
	}
}
