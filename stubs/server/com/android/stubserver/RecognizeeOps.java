package com.android.stubserver;

/**
 * Backend stand-in, the customer's insured persons (for an insurance order). Table "recognizees".
 */
class RecognizeeOps {

	static void register(StubServer s) {
		Store db = s.store;

		s.json("LoadCustomerRecognizeeList", p -> db.rows("recognizees", "icusid", p.integer("cusId")));
	}
}
