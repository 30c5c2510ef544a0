package com.android.stubserver;

/**
 * Backend stand-in, car inspection: inspection orders (type 17) are made at the inspection station,
 * not in the app, so this area only brings their data (stubserver/security.json): a customer
 * (1012) and his inspection order with its checked items and findings ("orders", "orderdetails"), its pay order
 * and photos, and the inspection items that LoadMyExpenseItem lists for order type 17
 * ("washitems", the expense items of every order type). The screens read them through the shared
 * order operations.
 */
class SecurityOps {

	static void register(StubServer s) {
		s.store.seed("stubserver/security.json");
	}
}
