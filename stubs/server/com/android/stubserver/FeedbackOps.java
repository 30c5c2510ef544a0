package com.android.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, customer feedback (意见反馈): a suggestion is kept with the phone to answer;
 * the list is the customer's own, newest first, a page at a time (canswer empty until answered).
 * Table "suggestions", seeded from stubserver/feedback.json.
 */
class FeedbackOps {

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/feedback.json");

		s.json("AddCustomerSuggestion", p -> {
			JSONObject row = new JSONObject(true);
			row.put("icusid", p.integer("cusId"));
			row.put("cquestion", p.str("question"));
			row.put("cphone", p.str("phone"));
			row.put("ddate", Store.now());
			row.put("canswer", "");
			row.put("iauditing", 0);
			db.insert("suggestions", "id", row);
			return null;
		});
		// pageIndex counts from 1; rowId numbers the rows across pages.
		s.json("LoadCustomerSuggestionList", p -> {
			List<JSONObject> all = new ArrayList<>(db.rows("suggestions", "icusid", p.integer("cusId")));
			all.sort(Comparator.comparing((JSONObject r) -> r.getString("ddate")).thenComparing(r -> r.getIntValue("id")).reversed());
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
