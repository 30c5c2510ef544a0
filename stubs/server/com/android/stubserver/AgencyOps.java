package com.android.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, vehicle errands (annual inspection and the like): the inspection stations of
 * an area and errand orders (order type 13). The errand items are expense items of order type 13,
 * answered by LoadMyExpenseItem ({@link WashOps}) from table "washitems" (bselfdriving "TRUE": the
 * customer drives to a station himself, else the car is fetched at his address); the stations are
 * table "stations" (stubserver/agency.json); orders through {@link OrderOps}.
 */
class AgencyOps {
	static final int DAI_BAN = 13;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/agency.json");

		s.json("LoadCommssionPointList", p -> db.rows("stations", "carea", p.str("area")));
		// The item priced from the store must come to the total sent; a self-drive item needs the
		// station (address1), any other the pick-up address. Replies the order id, or why not.
		s.json("AddOrder_DaiBan", p -> {
			if (db.find("customers", "icusid", p.integer("cusId")) == null)
				return "请先登录";
			JSONObject item = RescueOps.expenseItem(db, DAI_BAN, p.integer("expenseItemId"));
			if (item == null)
				return "请选择代办项目";
			boolean selfDriving = "TRUE".equals(item.getString("bselfdriving"));
			if (selfDriving ? p.str("address1").trim().isEmpty() : p.str("address").trim().isEmpty())
				return selfDriving ? "请选择检测站" : "请选择地址";
			if (Math.abs(item.getDoubleValue("dprice") - p.dbl("totalSum")) > 0.005)
				return "订单金额有误，请重新下单";
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), DAI_BAN, "代办车务", item.getDoubleValue("dprice"));
			order.put("iagentid", p.integer("agentId"));
			order.put("ipx", p.dbl("px"));
			order.put("ipy", p.dbl("py"));
			OrderOps.putCarAndContact(order, p);
			order.put("caddress1", p.str("address1"));
			order.put("destimatedtime", p.str("estimatedtime"));
			order.put("cdetailmemo", item.getString("cexpname"));
			OrderOps.addDetail(db, order, item.getIntValue("iexpid"), item.getString("cexpname"), "次", 1, item.getDoubleValue("dprice"));
			return String.valueOf(order.getIntValue("iorderid"));
		});
	}
}
