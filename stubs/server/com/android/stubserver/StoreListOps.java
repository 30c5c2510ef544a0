package com.android.stubserver;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the nearby-store list: the service types ("ordertypes", each with the word a
 * store's service list must hold to offer it) and the stores of a district ("agents" with their
 * "agentinfos"), nearest first. Seed: stubserver/storelist.json.
 */
class StoreListOps {
	static void register(StubServer s) {
		Store db = s.store;
		s.store.seed("stubserver/storelist.json");

		s.json("LoadOrderTypeList", p -> db.table("ordertypes").stream().map(t -> {
			JSONObject r = new JSONObject(true);
			r.put("iordertype", t.get("iordertype"));
			r.put("cordername", t.get("cordername"));
			return r;
		}).collect(Collectors.toList()));
		// dcId -1: every district; a city's id takes its districts' stores too. ordertype -1: every type.
		s.json("LoadAgentListByDistrict", p -> {
			int dcId = p.integer("dcId"), type = p.integer("ordertype");
			double px = p.dbl("px"), py = p.dbl("py");
			JSONObject t = db.find("ordertypes", "iordertype", type);
			return db.table("agents").stream().filter(a -> a.getIntValue("iagenttype") != 0)
					.filter(a -> dcId == -1 || inDistrict(db, a.getIntValue("idcid"), dcId))
					.map(a -> StoreOps.agent(db, a.getIntValue("iagentid")))
					.filter(a -> type == -1 || t != null && a.getString("cservicetypes").contains(t.getString("ckeyword")))
					.sorted(Comparator.comparingDouble(a -> km(px, py, a)))
					.map(a -> {
						JSONObject r = new JSONObject(true);
						for (String k : new String[] { "iagentid", "cagentname", "caddress", "cphone", "cmobile", "cworktime",
								"cservicetypes", "cstatus", "iservicecount", "ipx", "ipy", "cimgfilename" })
							r.put(k, a.get(k));
						r.put("cdistince", px == 0 ? "" : String.format("%.1fkm", km(px, py, a)));
						return r;
					}).collect(Collectors.toList());
		});
	}

	private static boolean inDistrict(Store db, int idcid, int dcId) {
		if (idcid == dcId)
			return true;
		JSONObject d = db.find("districts", "idcid", idcid);
		return d != null && d.getIntValue("iparentid") == dcId;
	}

	/** Straight-line distance from the customer to the store. */
	private static double km(double px, double py, JSONObject a) {
		double dx = Math.toRadians(a.getDoubleValue("ipx") - px) * Math.cos(Math.toRadians((py + a.getDoubleValue("ipy")) / 2));
		double dy = Math.toRadians(a.getDoubleValue("ipy") - py);
		return 6371 * Math.sqrt(dx * dx + dy * dy);
	}
}
