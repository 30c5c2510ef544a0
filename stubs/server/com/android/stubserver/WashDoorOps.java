package com.android.stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, car washing at the customer's door: the service area, the wash labels on the
 * map, the wash workers near by, the time slots (three days of three periods) and the worker that
 * fits one, the queue before a new order, and the door-wash orders themselves. Tables (from
 * stubserver/washdoor.json) "washareas", "washlabels", "washworkers", "washslots"; items and
 * extras are {@link WashOps}' "washitems"/"washadditions"; orders through {@link OrderOps}.
 */
class WashDoorOps {
	static final int DOOR_WASHING = 2;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/washdoor.json");

		// 1 when the point lies in a service area of the order type, else 0.
		s.json("CheckPositionValidity_new", p -> inArea(db, p.integer("ordertype"), p.dbl("px"), p.dbl("py")) ? 1 : 0);
		s.json("LoadLabelItemInMap", p -> db.rows("washlabels", "iordertype", p.integer("orderType")));
		// Door-wash workers (showtype 2) or the stores of the type asked for, with what the list shows.
		s.json("LoadNearByAgentList", p -> nearBy(db, p));

		// Nine slots, today to the day after tomorrow, each day's three periods in order.
		s.json("LoadAgentPlanTimeList", p -> {
			List<JSONObject> list = new ArrayList<>();
			for (int day = 0; day < 3; day++)
				for (JSONObject period : db.table("washslots")) {
					JSONObject t = new JSONObject(true);
					t.put("iday", day);
					t.put("iperiod", period.getIntValue("iperiod"));
					t.put("cperiodname", period.getString("cperiodname"));
					boolean past = day == 0 && LocalTime.now().getHour() >= period.getIntValue("iend");
					t.put("icapacity", past ? 0 : period.getIntValue("icapacity"));
					t.put("iplanedcount", planned(db, p.integer("agentId"), estimated(db, day, period.getIntValue("iperiod"))));
					t.put("cflag", "");
					list.add(t);
				}
			return list;
		});
		s.json("GetEstimatedtimeValue", p -> estimated(db, p.integer("dayIndex"), p.integer("timeIndex")));
		// The working door-wash worker with the fewest orders in the slot that still has room; 0 if none.
		// Any other order type (tyres, rescue, paint) gets the nearest store of its kind, as GetFitAgent.
		s.json("GetFitAgentByTime", p -> {
			if (p.integer("ordertype") != DOOR_WASHING)
				return StoreOps.nearest(db, p.integer("ordertype"), p.dbl("px"), p.dbl("py"));
			String time = estimated(db, p.integer("dayindex"), p.integer("timeIndex"));
			JSONObject period = db.find("washslots", "iperiod", p.integer("timeIndex"));
			JSONObject best = null;
			for (JSONObject w : db.table("washworkers")) {
				int count = planned(db, w.getIntValue("iagentid"), time);
				if (w.getIntValue("iworkingstatus") == 1 && period != null && count < period.getIntValue("icapacity")
						&& (best == null || count < planned(db, best.getIntValue("iagentid"), time)))
					best = w;
			}
			return best == null ? 0 : best.getIntValue("iagentid");
		});
		// Orders already planned for the worker in that slot, and when he would come (each wash takes an hour).
		s.json("GetPlanDateWhenAddOrder", p -> {
			int count = planned(db, p.integer("agentId"), p.str("estimatedtime"));
			JSONObject r = new JSONObject(true);
			r.put("count", count);
			r.put("date", count == 0 ? "" : LocalDateTime.parse(p.str("estimatedtime"), Store.DATE_TIME).plusHours(count).format(Store.DATE_TIME));
			return r;
		});

		s.json("AddOrder_WashingWithAddition", p -> addWashing(db, p, p.str("detailAdditionItem"), true));
		// The enterprise booking form (WashCarLocationAddOrder): a member's wash is also charged to his account.
		s.json("AddOrder_Washing", p -> {
			String id = addWashing(db, p, "", false);
			JSONObject order = db.find("orders", "iorderid", id);
			if (order != null)
				chargeEnterprise(db, order, p.integer("cusId"), p.str("carplate"), order.getDoubleValue("dtotalsum"));
			return id;
		});
		// The notice WashCardPayAfter shows under a wash-card order; the stand-in has none (empty: nothing shown).
		s.json("GetOrderHintBeforeDrop", p -> "");
	}

	static boolean inArea(Store db, int orderType, double px, double py) {
		return db.rows("washareas", "iordertype", orderType).stream().anyMatch(a -> a.getDoubleValue("minpx") <= px
				&& px <= a.getDoubleValue("maxpx") && a.getDoubleValue("minpy") <= py && py <= a.getDoubleValue("maxpy"));
	}

	/** The start of a slot: the day from today, the period's first hour. */
	static String estimated(Store db, int day, int period) {
		JSONObject slot = db.find("washslots", "iperiod", period);
		int hour = slot == null ? 8 : slot.getIntValue("istart");
		return LocalDate.now().plusDays(day).atTime(hour, 0).format(Store.DATE_TIME);
	}

	/**
	 * A booking's time as the order screens parse it back: a slot's label ("明天上午") is that
	 * slot's start, as GetEstimatedtimeValue gives it; no time (blank, "null") is as soon as
	 * possible, now; any other text is kept as sent.
	 */
	static String estimated(Store db, String text) {
		String t = text.trim();
		if (t.isEmpty() || t.equals("null"))
			return Store.now();
		int day = t.length() < 2 ? -1 : List.of("今天", "明天", "后天").indexOf(t.substring(0, 2));
		JSONObject period = day < 0 ? null : db.find("washslots", "cperiodname", t.substring(2));
		return period == null ? t : estimated(db, day, period.getIntValue("iperiod"));
	}

	/** Door-wash orders of a worker (any worker for 0) in a slot. */
	static int planned(Store db, int agentId, String estimatedtime) {
		return (int) db.rows("orders", "destimatedtime", estimatedtime).stream()
				.filter(o -> o.getIntValue("iordertype") == DOOR_WASHING)
				.filter(o -> agentId == 0 || o.getIntValue("iagentid") == agentId).count();
	}

	private static List<JSONObject> nearBy(Store db, Params p) {
		int type = p.integer("showtype");
		List<JSONObject> rows = type == DOOR_WASHING ? db.table("washworkers") : db.rows("agents", "iagenttype", type);
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject a : rows) {
			JSONObject o = new JSONObject(true);
			o.put("iservicecount", 0);
			o.put("ievalscore", 5);
			o.put("dgoodevalrate", 100);
			o.put("cstatus", "营业中");
			o.put("iworkingstatus", 1);
			o.put("cimgfilename", "");
			o.put("cphone", "");
			o.put("cmobile", "");
			o.put("cmemo", "");
			o.put("clevel", "");
			o.put("bshopping", 0);
			o.put("cworktime", "08:00-20:00");
			o.put("cordertypes", String.valueOf(type));
			o.putAll(a);
			o.put("cdistance", distance(p.dbl("startpx"), p.dbl("startpy"), a.getDoubleValue("ipx"), a.getDoubleValue("ipy")));
			list.add(o);
		}
		return list;
	}

	/** The distance shown beside a store ("" without the customer's position). */
	static String distance(double px, double py, double apx, double apy) {
		if (px == 0 && py == 0)
			return "";
		double dx = (apx - px) * 111.32 * Math.cos(Math.toRadians(py)), dy = (apy - py) * 110.57;
		return String.format("%.1fkm", Math.sqrt(dx * dx + dy * dy));
	}

	/**
	 * A door-wash order: the item and extras ("id,qty,price" joined by "|") priced from the store
	 * by the slot (evening: the night price, which only the booking screens that send extras know;
 * the older AddOrder_Washing callers send the day price), which must come to the total sent.
	 * Replies the order id, or why not.
	 */
	private static String addWashing(Store db, Params p, String additions, boolean nightPrice) {
		if (db.find("customers", "icusid", p.integer("cusId")) == null)
			return "请先登录";
		JSONObject item = db.rows("washitems", "iexpid", p.integer("expenseItemId")).stream()
				.filter(r -> r.getIntValue("iordertype") == DOOR_WASHING).findFirst().orElse(null);
		if (item == null)
			return "洗车项目不存在";
		if (!inArea(db, DOOR_WASHING, p.dbl("px"), p.dbl("py")))
			return "当前位置不在服务区域";
		String time = p.str("estimatedtime");
		LocalDateTime at;
		try {
			at = LocalDateTime.parse(time, Store.DATE_TIME);
		} catch (RuntimeException e) {
			return "请选择预约时间";
		}
		String price = nightPrice && at.getHour() >= 18 ? "dprice1" : "dprice";
		List<JSONObject> extras = new ArrayList<>();
		for (String part : additions.split("\\|")) {
			if (part.trim().isEmpty() || part.equals("null"))
				continue;
			JSONObject extra = db.rows("washadditions", "iexpid", part.split(",")[0].trim()).stream()
					.filter(r -> r.getIntValue("iordertype") == DOOR_WASHING).findFirst().orElse(null);
			if (extra == null)
				return "附加项目不存在";
			extras.add(extra);
		}
		double sum = item.getDoubleValue(price) + extras.stream().mapToDouble(e -> e.getDoubleValue(price)).sum();
		if (Math.abs(sum - p.dbl("totalSum")) > 0.005)
			return "订单金额有误，请重新下单";

		JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), DOOR_WASHING, "上门洗车", sum);
		JSONObject worker = db.find("washworkers", "iagentid", p.integer("agentId"));
		if (worker != null) {
			order.put("iagentid", worker.getIntValue("iagentid"));
			order.put("cagentfullname", worker.getString("cagentname"));
		}
		order.put("ipx", p.dbl("px"));
		order.put("ipy", p.dbl("py"));
		order.put("caddress", p.str("address"));
		order.put("ccarplate", p.str("carplate"));
		order.put("ccarinfo", (p.str("carstyle") + " " + p.str("carcolor")).trim());
		order.put("ccusphone", p.str("phone"));
		order.put("caskfor", p.str("askfor"));
		order.put("destimatedtime", time);
		// An offline-only item (a partner's wash card) makes the order one the app sends to WashCardPay.
		order.put("bonlyallowofflinepay", item.getOrDefault("bonlyallowofflinepay", "FALSE"));
		String memo = item.getString("cexpname");
		OrderOps.addDetail(db, order, item.getIntValue("iexpid"), item.getString("cexpname"), "次", 1, item.getDoubleValue(price));
		for (JSONObject extra : extras) {
			memo += "+" + extra.getString("cexpname");
			OrderOps.addDetail(db, order, extra.getIntValue("iexpid"), extra.getString("cexpname"), "次", 1, extra.getDoubleValue(price));
		}
		order.put("cdetailmemo", memo);
		return String.valueOf(order.getIntValue("iorderid"));
	}

	/**
	 * A member of an enterprise account (daily wash, itype 0) books on the account's form, as the
	 * real backend charges it: the wash is noted in "daywashorders" of that account.
	 */
	private static void chargeEnterprise(Store db, JSONObject order, int cusId, String carplate, double sum) {
		for (JSONObject m : db.rows("communitypersons", "icusid", cusId)) {
			JSONObject com = db.find("communities", "icomid", m.get("icomid"));
			if (com == null || com.getIntValue("itype") != 0)
				continue;
			JSONObject row = new JSONObject(true);
			row.put("icomid", com.getIntValue("icomid"));
			row.put("icusid", cusId);
			row.put("iorderid", order.getIntValue("iorderid"));
			row.put("ddate", LocalDateTime.now().format(Store.DATE_TIME));
			row.put("cagentname", order.getString("cagentfullname") == null ? "" : order.getString("cagentfullname"));
			row.put("iqty", 1);
			row.put("dsum", sum);
			row.put("cmemo", carplate);
			row.put("cimgfilename", "");
			db.insert("daywashorders", "id", row);
			return;
		}
	}
}
