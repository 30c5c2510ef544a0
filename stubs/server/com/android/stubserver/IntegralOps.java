package com.android.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the points (积分) history of a customer: every change of the customer's
 * score, newest first, a page at a time. Table "integralrecords".
 */
class IntegralOps {

	static void register(StubServer s) {
		Store db = s.store;

		// pageIndex counts from 1; rowId numbers the rows across pages.
		s.json("SearchIntegralOpRecord", p -> {
			List<JSONObject> all = new ArrayList<>(db.rows("integralrecords", "icusid", p.integer("cusId")));
			all.sort(Comparator.comparing((JSONObject r) -> r.getString("ddate")).reversed());
			int size = Math.max(1, p.integer("pageSize"));
			int from = Math.max(0, (p.integer("pageIndex") - 1) * size);
			List<JSONObject> page = new ArrayList<>();
			for (int i = from; i < Math.min(all.size(), from + size); i++) {
				JSONObject row = new JSONObject(true);
				row.put("rowId", i + 1);
				row.putAll(all.get(i));
				page.add(row);
			}
			return StubServer.envelope(0, "", page);
		});
	}
}
