package com.android.stubserver;

/**
 * Backend stand-in, parking: reservations and parking fees are made on the parking web site
 * (CarParkWebActivity shows it), not through this service, so this area only brings their data
 * (stubserver/parking.json): a parking lot ("agents"), a customer (1011) and his unpaid reservation with its
 * pay order ("orders", "payorders"). The screens pay and navigate through the shared order, pay and
 * store operations.
 */
class ParkingOps {

	static void register(StubServer s) {
		s.store.seed("stubserver/parking.json");
	}
}
