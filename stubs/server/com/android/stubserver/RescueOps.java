package com.android.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, road rescue: the rescue hotline of a district and rescue orders (order type
 * 12). The rescue items are expense items of order type 12, answered by LoadMyExpenseItem
 * ({@link WashOps}) from table "washitems"; the hotlines are table "rescuephones"
 * (stubserver/rescue.json, with the rescue station among the "agents"); orders through {@link OrderOps}.
 */
class RescueOps {
	static final int JIU_YUAN = 12;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/rescue.json");

		// "" when the district has no hotline (the client then keeps its own).
		s.json("GetRepairServicePhone", p -> {
			JSONObject row = db.find("rescuephones", "idcid", p.integer("dcId"));
			return row == null ? "" : row.getString("cphone");
		});
		// The item priced from the store must come to the total sent. Replies the order id, or why not.
		s.json("AddOrder_JiuYuan", p -> {
			if (db.find("customers", "icusid", p.integer("cusId")) == null)
				return "请先登录";
			JSONObject item = expenseItem(db, JIU_YUAN, p.integer("expenseItemId"));
			if (item == null)
				return "请选择救援项目";
			if (Math.abs(item.getDoubleValue("dprice") - p.dbl("totalSum")) > 0.005)
				return "订单金额有误，请重新下单";
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), JIU_YUAN, "道路救援", item.getDoubleValue("dprice"));
			order.put("iagentid", p.integer("agentId"));
			// The detail screen shows the store's name from the order (LoadMyOrderInfo).
			JSONObject agent = db.find("agents", "iagentid", p.integer("agentId"));
			order.put("cagentfullname", agent == null ? "" : agent.getString("cagentname"));
			order.put("ipx", p.dbl("px"));
			order.put("ipy", p.dbl("py"));
			OrderOps.putCarAndContact(order, p);
			order.put("destimatedtime", p.str("estimatedtime"));
			order.put("cdetailmemo", item.getString("cexpname"));
			OrderOps.addDetail(db, order, item.getIntValue("iexpid"), item.getString("cexpname"), "次", 1, item.getDoubleValue("dprice"));
			return String.valueOf(order.getIntValue("iorderid"));
		});
	}

	/** An expense item of an order type (the rows LoadMyExpenseItem answers), or null. */
	static JSONObject expenseItem(Store db, int orderType, int expId) {
		return db.rows("washitems", "iexpid", expId).stream().filter(r -> r.getIntValue("iordertype") == orderType)
				.findFirst().orElse(null);
	}
}
