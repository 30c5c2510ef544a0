package com.android.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, car washing: the wash items of an order type (2 at the door, 6 in a store) and
 * their extra items, the customer's cars, and in-store wash orders. Tables "washitems",
 * "washadditions", "cars"; orders through {@link OrderOps}.
 */
class WashOps {
	static final int STORE_WASHING = 6;

	static void register(StubServer s) {
		Store db = s.store;

		// Without an order type (LoadExpenseItem_StoreWashing) the in-store items.
		s.json("LoadMyExpenseItem", p -> db.rows("washitems", "iordertype",
				p.has("orderType") ? p.integer("orderType") : STORE_WASHING).stream()
				.sorted(Comparator.comparingInt(r -> r.getIntValue("iindex"))).collect(Collectors.toList()));
		// The client sends the order type under "orderType" for both forms of this call.
		s.json("LoadMyExpenseAdditionItem", p -> db.rows("washadditions", "iordertype", p.integer("orderType")));
		s.json("LoadMyCarList", p -> db.rows("cars", "icusid", p.integer("cusId")));

		s.json("AddOrder_StoreWashingWithAddition", p -> addStoreWashing(db, p, p.str("detailAdditionItem")));
		s.json("AddOrder_StoreWashing", p -> addStoreWashing(db, p, ""));
	}

	/**
	 * An in-store wash order: the item and extras ("id,qty,price" joined by "|") priced from the
	 * store, which must come to the total the client shows. Replies the order id, or why not.
	 */
	private static String addStoreWashing(Store db, Params p, String additions) {
		if (db.find("customers", "icusid", p.integer("cusId")) == null)
			return "请先登录";
		JSONObject item = db.rows("washitems", "iexpid", p.integer("expenseItemId")).stream()
				.filter(r -> r.getIntValue("iordertype") == STORE_WASHING).findFirst().orElse(null);
		if (item == null)
			return "洗车项目不存在";
		JSONObject agent = null;
		if (p.integer("agentId") > 0) {
			agent = db.find("agents", "iagentid", p.integer("agentId"));
			if (agent == null)
				return "门店不存在";
		}
		List<JSONObject> extras = new ArrayList<>();
		for (String part : additions.split("\\|")) {
			if (part.trim().isEmpty() || part.equals("null"))
				continue;
			String id = part.split(",")[0].trim();
			JSONObject extra = db.rows("washadditions", "iexpid", id).stream()
					.filter(r -> r.getIntValue("iordertype") == STORE_WASHING).findFirst().orElse(null);
			if (extra == null)
				return "附加项目不存在";
			extras.add(extra);
		}
		double sum = item.getDoubleValue("dprice") + extras.stream().mapToDouble(e -> e.getDoubleValue("dprice")).sum();
		if (Math.abs(sum - p.dbl("totalSum")) > 0.005)
			return "订单金额有误，请重新下单";

		JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), STORE_WASHING, "到店洗车", sum);
		if (agent != null) {
			order.put("iagentid", agent.getIntValue("iagentid"));
			order.put("cagentfullname", agent.getString("cagentname"));
		}
		OrderOps.putCarAndContact(order, p);
		String memo = item.getString("cexpname");
		OrderOps.addDetail(db, order, item.getIntValue("iexpid"), item.getString("cexpname"), "次", 1, item.getDoubleValue("dprice"));
		for (JSONObject extra : extras) {
			memo += "+" + extra.getString("cexpname");
			OrderOps.addDetail(db, order, extra.getIntValue("iexpid"), extra.getString("cexpname"), "次", 1, extra.getDoubleValue("dprice"));
		}
		order.put("cdetailmemo", memo);
		return String.valueOf(order.getIntValue("iorderid"));
	}
}
