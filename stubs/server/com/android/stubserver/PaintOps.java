package com.android.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, paint work: the car types with their prices (dprice the whole car, dprice1 a
 * panel) and paint orders (order type 11). Table "painttypes" (stubserver/paint.json); orders
 * through {@link OrderOps}.
 */
class PaintOps {
	static final int PEN_QI = 11;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/paint.json");

		s.json("LoadExpenseItem_PenQi", p -> db.table("painttypes"));
		// The client sends the car type and the total, not the panels: the total must be the whole
		// car's price or a whole number of panels. Replies the order id, or why not.
		s.json("AddOrder_PenQi", p -> {
			if (db.find("customers", "icusid", p.integer("cusId")) == null)
				return "请先登录";
			JSONObject type = db.find("painttypes", "iexpid", p.integer("expenseItemId"));
			if (type == null)
				return "请选择车型";
			double total = p.dbl("totalSum"), panel = type.getDoubleValue("dprice1");
			long panels = Math.round(total / panel);
			boolean wholeCar = Math.abs(total - type.getDoubleValue("dprice")) < 0.005;
			if (!wholeCar && (panels < 1 || Math.abs(panels * panel - total) > 0.005))
				return "订单金额有误，请重新下单";
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), PEN_QI, "喷漆", total);
			order.put("iagentid", p.integer("agentId"));
			OrderOps.putCarAndContact(order, p);
			String name = type.getString("cexpname") + (wholeCar ? "全车喷漆" : "喷漆");
			order.put("cdetailmemo", wholeCar ? name : name + panels + "面");
			if (wholeCar)
				OrderOps.addDetail(db, order, type.getIntValue("iexpid"), name, "次", 1, total);
			else
				OrderOps.addDetail(db, order, type.getIntValue("iexpid"), name, "面", panels, panel);
			return String.valueOf(order.getIntValue("iorderid"));
		});
	}
}
