package com.android.stubserver;

import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Locale;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, repair: the repair items (parts, then the jobs of a part) and the voice notes
 * of an order, the repair stores near the customer with their service advisors, and repair bookings
 * (order type 1). Tables "repairitems" (iparentid 0: a part), "orderspeeches", "repairadvisors"
 * (stubserver/repair.json: the advisor of each repair store, a row of "agents").
 */
class RepairOps {

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/repair.json");

		s.json("LoadExpenseItem_WeiXiu", p -> db.rows("repairitems", "iparentid", 0));
		s.json("LoadExpenseSubItem_WeiXiu", p -> db.rows("repairitems", "iparentid", p.integer("parentExpId")));

		// The stores with an advisor whose name or advisor holds searchChar, nearest first.
		s.json("LoadNearByAgent_WeiXiu", p -> db.table("repairadvisors").stream().map(a -> {
			JSONObject agent = db.find("agents", "iagentid", a.get("iagentid"));
			JSONObject row = new JSONObject(true);
			row.putAll(a);
			row.put("cagentname", agent.getString("cagentname"));
			row.put("caddress", agent.getString("caddress"));
			row.put("dkm", km(p.dbl("px"), p.dbl("py"), agent.getDoubleValue("ipx"), agent.getDoubleValue("ipy")));
			row.put("cdistance", String.format(Locale.US, "%.1fkm", row.getDoubleValue("dkm")));
			return row;
		}).filter(r -> r.getString("cagentname").contains(p.str("searchChar")) || r.getString("cadvisorname").contains(p.str("searchChar")))
				.sorted(Comparator.comparingDouble(r -> r.getDoubleValue("dkm"))).collect(Collectors.toList()));
		// A booking of a repair job (a sub item) at a store for one of the customer's cars; the price
		// is set by the store later. Replies the order id, or "" when refused.
		s.json("AddOrder_WeiXiu", p -> {
			JSONObject job = db.find("repairitems", "iexpid", p.integer("expId"));
			JSONObject agent = db.find("repairadvisors", "iagentid", p.integer("agentId"));
			JSONObject car = db.rows("cars", "id", p.integer("carId")).stream()
					.filter(c -> c.getIntValue("icusid") == p.integer("cusId")).findFirst().orElse(null);
			if (job == null || job.getIntValue("iparentid") == 0 || agent == null || car == null)
				return "";
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), 1, "维修", 0);
			order.put("iagentid", p.integer("agentId"));
			order.put("cagentfullname", db.find("agents", "iagentid", p.integer("agentId")).getString("cagentname"));
			order.put("ipx", p.dbl("px"));
			order.put("ipy", p.dbl("py"));
			order.put("ccarplate", car.getString("ccarplate"));
			order.put("ccarinfo", car.getString("ccarbname") + " " + car.getString("cmodelname"));
			order.put("cdetailmemo", job.getString("cexpname"));
			OrderOps.addDetail(db, order, job.getIntValue("iexpid"), job.getString("cexpname"), "次", 1, 0);
			return String.valueOf(order.getIntValue("iorderid"));
		});

		// A booking on a store's page (CarRepairOrder, order type 1 only): the customer's car, place
		// and phone as typed, the time of the slot it names; the price is set by the store later.
		// Replies the order id, or "" when refused.
		s.json("AddOrder_Normal", p -> {
			JSONObject agent = db.find("agents", "iagentid", p.integer("agentId"));
			if (p.integer("orderType") != 1 || agent == null || p.str("carplate").isEmpty())
				return "";
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), 1, "维修", p.dbl("totalSum"));
			order.put("iagentid", agent.getIntValue("iagentid"));
			order.put("cagentfullname", agent.getString("cagentname"));
			order.put("ipx", p.dbl("px"));
			order.put("ipy", p.dbl("py"));
			for (String[] k : new String[][] { { "caddress", "address" }, { "caddress1", "address1" }, { "ccarplate", "carplate" },
					{ "cperson", "person" }, { "ccusphone", "phone" }, { "caskfor", "askfor" }, { "cdetailmemo", "detailMemo" } })
				order.put(k[0], p.str(k[1]).trim());
			order.put("destimatedtime", WashDoorOps.estimated(db, p.str("estimatedtime")));
			order.put("ccarinfo", (p.str("carstyle") + " " + p.str("carcolor")).trim());
			return String.valueOf(order.getIntValue("iorderid"));
		});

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

	/** Great-circle distance in km between two lon/lat points. */
	private static double km(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}
}
