package com.android.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, daily wash: communities (itype 1) and enterprise accounts (itype 0) that a
 * worker washes for, their members (one car each), the monthly fee a member pays to join or to
 * renew, and the washes done on an enterprise account. Tables (from stubserver/daywash.json)
 * "communities", "communitypersons", "daywashorders", "daywashsettings"; every fee is an order
 * through {@link OrderOps} and is noted in "communityrecharges" with the period it pays for, so
 * a member's period is the latest one whose order is paid. The enterprise account is recharged
 * through WalletOps' CreateCustomerRechargeOrder.
 */
class DayWashOps {
	static final int DAY_WASH = 7;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/daywash.json");

		s.json("LoadMyDayWashCommunityList", p -> db.rows("communitypersons", "icusid", p.integer("cusId")).stream().map(m -> {
			JSONObject com = db.find("communities", "icomid", m.get("icomid"));
			JSONObject o = new JSONObject(true);
			o.put("ipsnid", m.getIntValue("ipsnid"));
			o.put("icomid", com.getIntValue("icomid"));
			o.put("ccomname", com.getString("ccomname"));
			o.put("ccarplate", m.getString("ccarplate"));
			o.put("itype", com.getString("itype"));
			o.put("cimgfilename", "");
			String end = endDate(db, m);
			o.put("cstatus", end.isEmpty() ? "待付款" : "有效期至" + end);
			return o;
		}).collect(Collectors.toList()));
		// Open communities, nearest first.
		s.json("LoadCommunityListByLocation", p -> page(db.table("communities").stream()
				.filter(c -> c.getIntValue("itype") == 1 && !"TRUE".equals(c.getString("bstopflag")))
				.sorted(Comparator.comparingDouble(c -> Math.hypot(c.getDoubleValue("ipx") - p.dbl("px"), c.getDoubleValue("ipy") - p.dbl("py"))))
				.collect(Collectors.toList()), p.integer("pageSize"), p.integer("pageIndex")));
		// Open communities whose name or address holds the text.
		s.json("LoadCommunityListByAddress", p -> page(db.table("communities").stream()
				.filter(c -> c.getIntValue("itype") == 1 && !"TRUE".equals(c.getString("bstopflag")))
				.filter(c -> c.getString("ccomname").contains(p.str("address")) || c.getString("cmemo").contains(p.str("address")))
				.collect(Collectors.toList()), p.integer("pageSize"), 1));
		s.json("LoadCommunityInfo", p -> page(db.rows("communities", "icomid", p.integer("comId")), 1, 1));
		s.json("LoadCommunityPersonList", p -> db.rows("communitypersons", "icomid", p.integer("comId")).stream()
				.map(m -> person(db, m)).collect(Collectors.toList()));
		s.json("LoadCommunityPersonInfo", p -> db.rows("communitypersons", "ipsnid", p.integer("psnId")).stream()
				.map(m -> person(db, m)).collect(Collectors.toList()));

		// The next month of a member (from the day after his period ends, or today) and its fee.
		s.json("GetDateAndMoneyForAddRecharge", p -> {
			JSONObject com = db.find("communities", "icomid", p.integer("comId"));
			if (com == null)
				return "";
			JSONObject m = db.find("communitypersons", "ipsnid", p.integer("psnId"));
			String end = m == null ? "" : endDate(db, m);
			LocalDate start = end.isEmpty() || LocalDate.parse(end).isBefore(LocalDate.now()) ? LocalDate.now() : LocalDate.parse(end).plusDays(1);
			return period(start, com.getDoubleValue("dbasesum"));
		});
		// The first month of a new community.
		s.json("GetDateAndMoneyForAddCommunity", p -> period(LocalDate.now(), setting(db, "newcommunityfee")));

		s.json("AddComunityPerson", p -> {
			JSONObject com = db.find("communities", "icomid", p.integer("comId"));
			if (com == null)
				return error("小区不存在");
			return join(db, com, p);
		});
		s.json("AddNewComunity", p -> {
			if (p.str("comName").trim().isEmpty())
				return error("请输入小区名称");
			JSONObject com = new JSONObject(true);
			com.put("itype", 1);
			com.put("ccomname", p.str("comName").trim());
			com.put("idcid", 0);
			com.put("cperson", p.str("person"));
			com.put("cphone", p.str("phone"));
			com.put("cstatus", "筹建中");
			com.put("ibasecount", 0);
			com.put("dbasesum", setting(db, "newcommunityfee"));
			com.put("dprice_over", 0);
			com.put("ctime", "");
			com.put("drechargeminsum", 0);
			com.put("iagentid", 0);
			com.put("ipx", p.dbl("px"));
			com.put("ipy", p.dbl("py"));
			com.put("cmemo", p.str("cityName") + " " + p.str("memo"));
			com.put("dstartdate", p.str("startDate"));
			com.put("dcreatedate", Store.now());
			com.put("ccreateperson", p.str("person"));
			com.put("bstopflag", "FALSE");
			db.insert("communities", "icomid", com);
			return join(db, com, p);
		});
		// The fee order for a member's next period; the open one of the same period is given again.
		s.json("AddComunityRecharge", p -> {
			JSONObject m = db.find("communitypersons", "ipsnid", p.integer("psnId"));
			JSONObject r = new JSONObject(true);
			if (m == null || m.getIntValue("icomid") != p.integer("comId")) {
				r.put("errcode", 1);
				r.put("orderid", 0);
				r.put("payorderid", 0);
				return r;
			}
			JSONObject order = recharge(db, m, p.str("startDate"), p.str("endDate"), p.dbl("sum"));
			r.put("errcode", 0);
			r.put("orderid", order.getIntValue("iorderid"));
			r.put("payorderid", order.getIntValue("ipayorderid"));
			return r;
		});

		// The enterprise account of the customer: its balance is the seeded one plus what his paid
		// recharges bring, less what its washes cost.
		s.json("LoadMyDayWashInfo", p -> {
			JSONObject com = db.find("communities", "icomid", p.integer("comId"));
			List<JSONObject> list = new ArrayList<>();
			if (com == null)
				return list;
			JSONObject o = new JSONObject(true);
			o.putAll(com);
			o.put("dsumbalance", com.getDoubleValue("dsumbalance") + enterpriseBalance(db, p.integer("cusId"), com.getIntValue("icomid")));
			JSONObject agent = db.find("agents", "iagentid", com.get("iagentid"));
			o.put("cagentname", agent == null ? "" : agent.getString("cagentname"));
			list.add(o);
			return list;
		});
		s.json("LoadMyDayWashOrderList", p -> page(db.table("daywashorders").stream()
				.filter(o -> o.getIntValue("icusid") == p.integer("cusId") && o.getIntValue("icomid") == p.integer("comId"))
				.sorted(Comparator.comparing((JSONObject o) -> o.getString("ddate")).reversed())
				.collect(Collectors.toList()), p.integer("pageSize"), p.integer("pageIndex")));
	}

	private static List<JSONObject> page(List<JSONObject> rows, int size, int index) {
		List<JSONObject> list = new ArrayList<>();
		int from = size <= 0 ? 0 : size * Math.max(index - 1, 0);
		for (int i = from; i < rows.size() && (size <= 0 || i < from + size); i++) {
			JSONObject o = new JSONObject(true);
			o.put("rowId", i + 1);
			o.putAll(rows.get(i));
			list.add(o);
		}
		return list;
	}

	private static double setting(Store db, String name) {
		JSONObject row = db.find("daywashsettings", "cname", name);
		return row == null ? 0 : row.getDoubleValue("dvalue");
	}

	/** A month from the start day, for the fee. */
	private static JSONObject period(LocalDate start, double money) {
		JSONObject r = new JSONObject(true);
		r.put("startdate", start.toString());
		r.put("enddate", start.plusMonths(1).minusDays(1).toString());
		r.put("money", money);
		return r;
	}

	private static JSONObject error(String why) {
		return StubServer.envelope(1, why, "");
	}

	/** A member of the community for the customer's car, with the fee order of his first period. */
	private static JSONObject join(Store db, JSONObject com, Params p) {
		String plate = p.str("carplate").trim();
		if (plate.isEmpty())
			return error("请输入车牌号码");
		if (db.rows("communitypersons", "icomid", com.get("icomid")).stream().anyMatch(m -> plate.equals(m.getString("ccarplate"))))
			return error("该车辆已加入" + com.getString("ccomname"));
		JSONObject cus = db.find("customers", "ccusmobile", p.str("phone"));
		JSONObject m = new JSONObject(true);
		m.put("icomid", com.getIntValue("icomid"));
		m.put("icusid", cus == null ? 0 : cus.getIntValue("icusid"));
		m.put("ccarplate", plate);
		m.put("ccarstyle", "");
		m.put("ccarcolor", "");
		m.put("cperson", p.str("person"));
		m.put("cphone", p.str("phone"));
		m.put("cweixin", "");
		m.put("dcreatedate", Store.now());
		m.put("cmemo", p.str("memo"));
		db.insert("communitypersons", "ipsnid", m);
		JSONObject order = recharge(db, m, p.str("startDate"), p.str("endDate"), p.dbl("sum"));
		JSONObject r = new JSONObject(true);
		r.put("errcode", 0);
		r.put("orderid", order.getIntValue("iorderid"));
		r.put("payorderid", order.getIntValue("ipayorderid"));
		r.put("psnid", m.getIntValue("ipsnid"));
		return r;
	}

	/** The unpaid fee order of the member for the period, made if there is none. */
	private static JSONObject recharge(Store db, JSONObject m, String start, String end, double sum) {
		for (JSONObject r : db.rows("communityrecharges", "ipsnid", m.get("ipsnid"))) {
			JSONObject order = db.find("orders", "iorderid", r.get("iorderid"));
			if (start.equals(r.getString("dstartdate")) && OrderOps.UNPAID.equals(order.getString("cstatus")))
				return order;
		}
		JSONObject com = db.find("communities", "icomid", m.get("icomid"));
		JSONObject order = OrderOps.newOrder(db, m.getIntValue("icusid"), DAY_WASH, "每日洗车", sum);
		order.put("ccarplate", m.getString("ccarplate"));
		order.put("cdetailmemo", com.getString("ccomname") + " " + start + "至" + end);
		OrderOps.addDetail(db, order, 0, "每日洗车 " + start + "至" + end, "月", 1, sum);
		JSONObject r = new JSONObject(true);
		r.put("ipsnid", m.getIntValue("ipsnid"));
		r.put("iorderid", order.getIntValue("iorderid"));
		r.put("dstartdate", start);
		r.put("denddate", end);
		db.insert("communityrecharges", "id", r);
		return order;
	}

	/** The end of the member's paid periods, "" while none is paid. */
	private static String endDate(Store db, JSONObject m) {
		return db.rows("communityrecharges", "ipsnid", m.get("ipsnid")).stream()
				.filter(r -> OrderOps.PAID.equals(db.find("orders", "iorderid", r.get("iorderid")).getString("cstatus")))
				.map(r -> r.getString("denddate")).max(Comparator.naturalOrder()).orElse("");
	}

	private static String startDate(Store db, JSONObject m) {
		return db.rows("communityrecharges", "ipsnid", m.get("ipsnid")).stream()
				.filter(r -> OrderOps.PAID.equals(db.find("orders", "iorderid", r.get("iorderid")).getString("cstatus")))
				.map(r -> r.getString("dstartdate")).min(Comparator.naturalOrder()).orElse("");
	}

	private static JSONObject person(Store db, JSONObject m) {
		JSONObject o = new JSONObject(true);
		o.putAll(m);
		String end = endDate(db, m);
		o.put("istatus", end.isEmpty() || LocalDate.parse(end).isBefore(LocalDate.now()) ? 0 : 1);
		String start = startDate(db, m);
		// Before a first paid month the member has only joined: start is the join day, no end ("NULL").
		o.put("dstartdate", start.isEmpty() ? m.getString("dcreatedate") : start);
		o.put("denddate", end.isEmpty() ? "NULL" : end);
		return o;
	}

	private static double enterpriseBalance(Store db, int cusId, int comId) {
		double in = db.rows("orders", "icusid", cusId).stream()
				.filter(o -> o.getIntValue("iordertype") == WalletOps.RECHARGE_ORDER && OrderOps.PAID.equals(o.getString("cstatus")))
				.mapToDouble(o -> o.getDoubleValue("dtotalsum")).sum();
		double out = db.rows("daywashorders", "icomid", comId).stream().filter(o -> o.getIntValue("icusid") == cusId)
				.mapToDouble(o -> o.getDoubleValue("dsum")).sum();
		return in - out;
	}
}
