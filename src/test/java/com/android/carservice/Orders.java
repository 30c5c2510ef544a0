/*
 * Reads orders of one iordertype from the server store. count taken before and after a flow shows
 * whether it stored an order; latest takes the last matching row, which is the newest only while
 * rows keep insertion order.
 */
package com.android.carservice;

import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.android.stubserver.StubServer;

/** The stand-in's orders of one type (other areas' seed data may hold some already). */
final class Orders {
	private Orders() {
	}

	static int count(StubServer server, int type) {
		return server.store.rows("orders", "iordertype", type).size();
	}

	/** The latest order of the type, or null. */
	static JSONObject latest(StubServer server, int type) {
		List<JSONObject> rows = server.store.rows("orders", "iordertype", type);
		// null when no order of the type exists.
		return rows.isEmpty() ? null : rows.get(rows.size() - 1);
	}
}
