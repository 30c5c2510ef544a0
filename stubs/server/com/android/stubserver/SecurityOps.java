package com.android.stubserver;

/**
 * Backend stand-in, car inspection: inspection orders (type 17) are made at the inspection station,
 * not in the app, so this area only brings their data (stubserver/security.json): a customer
 * (1012) and his inspection order with its checked items and findings ("orders", "orderdetails"), its pay order
 * with the coupon that paid it ("paydetails", "mycoupons") and photos, the mall's inspection goods 1070 (the
 * goods SecurityMainActivity's 购买检测 opens), and the inspection items that LoadMyExpenseItem lists for order type 17
 * ("washitems", the expense items of every order type). The screens read them through the shared
 * order operations.
 */
class SecurityOps {

	static void register(StubServer s) {
		s.store.seed("stubserver/security.json");
	}
}
