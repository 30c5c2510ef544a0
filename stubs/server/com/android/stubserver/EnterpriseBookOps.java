package com.android.stubserver;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the checkout (MemberPayActivity) of a wash booked on the old booking form:
 * the customer's usable count cards of the agent type (counted, and listed for the card picker
 * MemberPasscardSelect), and whether an order type may be paid from the balance (every type may).
 * Reads {@link PasscardOps}' "passcards".
 */
class EnterpriseBookOps {

	static void register(StubServer s) {
		Store db = s.store;

		s.json("LoadMyPasscardCountForOrder", p -> String.valueOf(usable(db, p).count()));
		s.json("LoadMyPasscardListForOrder", p -> usable(db, p).map(PasscardOps::view).collect(Collectors.toList()));
		s.json("CheckOrderAllowBalancePay", p -> true);
	}

	private static Stream<JSONObject> usable(Store db, Params p) {
		return db.rows("passcards", "icusid", p.integer("cusId")).stream()
				.filter(c -> c.getIntValue("iagenttype") == p.integer("agentype") && PasscardOps.status(c) == 1);
	}
}
