package com.android.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, stores and technicians: a store's details (the "agents" rows of the home page
 * with the "agentinfos" row of the same id: phone, hours, services, memo), its rating computed
 * from its reviews ("orderevaluations", written by {@link OrderListOps}), its photos
 * ("agentimages"), and the customer's favourites ("collectedagents"). Seed: stubserver/stores.json.
 */
class StoreOps {
	/** A review of this score or more counts as good. */
	static final int GOOD_SCORE = 80;

	static void register(StubServer s) {
		Store db = s.store;
		s.store.seed("stubserver/stores.json");

		s.json("LoadAgentInfo", p -> {
			List<JSONObject> list = new ArrayList<>();
			JSONObject a = agent(db, p.integer("agentId"));
			if (a == null)
				return list;
			JSONObject r = new JSONObject(true);
			for (String k : new String[] { "cagentcode", "cagentname", "cagentfullname", "cphone", "cmobile", "caddress",
					"cstatus", "cworktime", "cservicetypes", "ipx", "ipy", "iservicecount", "dsumbalance" })
				r.put(k, a.get(k));
			r.put("cimgfilename", a.getString("cimgfilename").replace(StubServer.HOST + "image/agent/s/", ""));
			// A repair store's service advisor (RepairAgentDetailActivity shows him).
			JSONObject advisor = db.find("repairadvisors", "iagentid", a.getIntValue("iagentid"));
			if (advisor != null)
				for (String k : new String[] { "cadvisorname", "cadvisorlevel", "cadvisormemo" })
					r.put(k, advisor.get(k));
			rating(db, a, r);
			list.add(r);
			return list;
		});
		s.json("GetFitAgent", p -> nearest(db, p.integer("showtype"), p.dbl("px"), p.dbl("py")));
		s.json("CheckAgentIsCollected", p -> collected(db, p.integer("cusId"), p.integer("agentId")) != null);
		s.json("CollectAgent", p -> {
			if (agent(db, p.integer("agentId")) == null)
				throw new IllegalArgumentException("no store " + p.str("agentId"));
			if (collected(db, p.integer("cusId"), p.integer("agentId")) == null) {
				JSONObject c = new JSONObject(true);
				c.put("icusid", p.integer("cusId"));
				c.put("iagentid", p.integer("agentId"));
				c.put("ddate", Store.now());
				db.insert("collectedagents", "id", c);
			}
			return null;
		});
		s.json("CancelCollectAgent", p -> {
			db.table("collectedagents").remove(collected(db, p.integer("cusId"), p.integer("agentId")));
			return null;
		});
		// agentType -1: every type; newest favourite first, paged.
		s.json("LoadMyCollectAgentList", p -> {
			int size = Math.max(p.integer("pageSize"), 1), page = Math.max(p.integer("pageIndex"), 1);
			return db.rows("collectedagents", "icusid", p.integer("cusId")).stream()
					.sorted(Comparator.comparing((JSONObject c) -> c.getString("ddate")).reversed())
					.map(c -> agent(db, c.getIntValue("iagentid")))
					.filter(a -> a != null && ofType(a, p.integer("agentType")))
					.skip((long) size * (page - 1)).limit(size)
					.map(a -> listRow(db, a)).collect(Collectors.toList());
		});
		// The stores the customer has ordered from.
		s.json("LoadMyHistoryAgentList", p -> db.rows("orders", "icusid", p.integer("cusId")).stream()
				.map(o -> o.getIntValue("iagentid")).distinct().map(id -> agent(db, id))
				.filter(a -> a != null && ofType(a, p.integer("agentType")))
				.map(a -> listRow(db, a)).collect(Collectors.toList()));
		// A page of reviews, newest first, and the number of all of them.
		s.json("SearchAgentEvaluation", p -> {
			int size = Math.max(p.integer("pageSize"), 1), page = Math.max(p.integer("pageIndex"), 1);
			List<JSONObject> all = reviews(db, p.integer("agentId"));
			List<JSONObject> rows = all.stream().sorted(Comparator.comparing((JSONObject e) -> e.getString("ddate")).reversed())
					.skip((long) size * (page - 1)).limit(size).map(e -> {
						JSONObject r = new JSONObject(true);
						for (String k : new String[] { "id", "ddate", "icusid", "ccusname", "iscore", "cevaluation", "cfeedbacktext",
								"cfeedbackdate" })
							r.put(k, e.get(k));
						r.put("cimgfilename", "");
						return r;
					}).collect(Collectors.toList());
			return StubServer.withOut(rows, "totalCount", "true".equals(p.str("needTotalCount")) ? all.size() : 0);
		});
		s.json("LoadAgentDetailImageListOfIntroduce", p -> db.rows("agentimages", "iagentid", p.integer("agentId")));
		// The store's memo (HTML), with its photos appended when asked.
		s.json("GetAgentMemo", p -> {
			JSONObject a = agent(db, p.integer("agentId"));
			if (a == null)
				return "";
			StringBuilder memo = new StringBuilder(a.getString("cmemo") == null ? "" : a.getString("cmemo"));
			if ("true".equals(p.str("appendImages")))
				for (JSONObject img : db.rows("agentimages", "iagentid", p.integer("agentId")))
					memo.append("<p><img src=\"").append(StubServer.HOST).append("image/agent/l/")
							.append(img.getString("cimgfilename")).append("\"/></p>");
			return memo.toString();
		});
	}

	/** The nearest store of the service type (AgentTypeEnum index), or 0 when there is none. */
	static int nearest(Store db, int type, double px, double py) {
		return db.rows("agents", "iagenttype", type).stream()
				.min(Comparator.comparingDouble(a -> Math.hypot(a.getDoubleValue("ipx") - px, a.getDoubleValue("ipy") - py)))
				.map(a -> a.getIntValue("iagentid")).orElse(0);
	}

	/**
	 * A store (or a door-wash worker, whom {@link WashDoorOps} hands out as an order's agent): its
	 * home-page row with its detail row over it, or null.
	 */
	static JSONObject agent(Store db, int agentId) {
		JSONObject base = db.find("agents", "iagentid", agentId);
		if (base == null)
			base = db.find("washworkers", "iagentid", agentId);
		if (base == null)
			return null;
		JSONObject a = new JSONObject(true);
		a.putAll(base);
		JSONObject info = db.find("agentinfos", "iagentid", agentId);
		if (info != null)
			a.putAll(info);
		for (String k : new String[] { "cagentcode", "cphone", "cmobile", "cworktime", "cservicetypes", "cstatus", "cimgfilename" })
			if (a.getString(k) == null)
				a.put(k, "");
		if (a.getString("cagentfullname") == null)
			a.put("cagentfullname", a.getString("cagentname"));
		if (!a.containsKey("dsumbalance"))
			a.put("dsumbalance", 0);
		return a;
	}

	private static List<JSONObject> reviews(Store db, int agentId) {
		return db.rows("orderevaluations", "iagentid", agentId);
	}

	/** The store's mean score, its share of good reviews (percent) and their number. */
	private static void rating(Store db, JSONObject a, JSONObject r) {
		List<JSONObject> all = reviews(db, a.getIntValue("iagentid"));
		long good = all.stream().filter(e -> e.getIntValue("iscore") >= GOOD_SCORE).count();
		r.put("ievalscore", (int) Math.round(all.stream().mapToInt(e -> e.getIntValue("iscore")).average().orElse(0)));
		r.put("dgoodevalrate", all.isEmpty() ? 0 : Math.round(good * 1000.0 / all.size()) / 10.0);
		r.put("igoodevalcount", good);
	}

	private static boolean ofType(JSONObject a, int type) {
		return type == -1 || a.getIntValue("iagenttype") == type;
	}

	private static JSONObject listRow(Store db, JSONObject a) {
		JSONObject r = new JSONObject(true);
		for (String k : new String[] { "iagentid", "ipx", "ipy", "iservicecount", "cagentname", "cstatus", "iagenttype", "cimgfilename" })
			r.put(k, a.get(k));
		rating(db, a, r);
		r.remove("igoodevalcount");
		return r;
	}

	private static JSONObject collected(Store db, int cusId, int agentId) {
		return db.rows("collectedagents", "icusid", cusId).stream().filter(c -> c.getIntValue("iagentid") == agentId)
				.findFirst().orElse(null);
	}
}
