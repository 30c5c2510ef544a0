package com.android.stubserver;

import java.nio.file.Paths;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, repair: the repair items (parts, then the jobs of a part) and the voice notes
 * of an order. Tables "repairitems" (iparentid 0: a part) and "orderspeeches".
 */
class RepairOps {

	static void register(StubServer s) {
		Store db = s.store;

		s.json("LoadExpenseItem_WeiXiu", p -> db.rows("repairitems", "iparentid", 0));
		s.json("LoadExpenseSubItem_WeiXiu", p -> db.rows("repairitems", "iparentid", p.integer("parentExpId")));

		s.json("LoadOrderSpeechList", p -> db.rows("orderspeeches", "iorderid", p.str("orderId")));
		// Keeps the note under the server's own file name; replies its id, 0 for no such order.
		s.json("InsertOrderSpeech_WithSpeech", p -> {
			if (db.find("orders", "iorderid", p.str("orderId")) == null || p.str("speechBytes").isEmpty())
				return 0;
			String name = Paths.get(p.str("speechFullFileName").replace('\\', '/')).getFileName().toString();
			JSONObject speech = new JSONObject(true);
			speech.put("iorderid", Integer.parseInt(p.str("orderId").trim()));
			speech.put("istatus", "0");
			speech.put("cmemo", p.str("memo"));
			speech.put("dcreatedate", Store.now());
			speech.put("ctime", p.str("speechTime"));
			db.insert("orderspeeches", "id", speech);
			speech.put("cspeechfilename", speech.getIntValue("iorderid") + "_" + speech.getIntValue("id") + "_" + name);
			return speech.getIntValue("id");
		});
	}
}
