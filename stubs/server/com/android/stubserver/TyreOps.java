package com.android.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, tyres: the size ranges to pick from, the tyres of a size with their details,
 * properties, photos and reviews, the customer's open tyre order, and tyre orders. Tables
 * "tyresizes", "tyregoods", "tyreproperties", "tyreimages", "goodsevaluations" (stubserver/tyre.json,
 * with the tyre store among the "agents" that GetFitAgentByTime hands out); orders through {@link OrderOps}.
 */
class TyreOps {
	static final int LUNTAI = 5;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/tyre.json");

		// Width, aspect ratio and rim: "start,end,default,step" each, joined by "|".
		s.json("LoadTyreStyleDetail", p -> db.table("tyresizes").stream()
				.sorted(Comparator.comparingInt(r -> r.getIntValue("iindex")))
				.map(r -> r.getString("istart") + "," + r.getString("iend") + "," + r.getString("idefault") + ","
						+ r.getString("istep"))
				.collect(Collectors.joining("|")));
		// tyreParas: the size such as "195/65R15".
		s.json("LoadTyreGoodsList", p -> db.rows("tyregoods", "csize", p.str("tyreParas")));
		s.json("LoadTyreGoodsInfo", p -> db.rows("tyregoods", "iinvid", p.integer("goodsId")));
		s.json("LoadTyreGoodsPropertyList", p -> db.rows("tyreproperties", "iinvid", p.integer("goodsId")));
		s.json("LoadTyreGoodsImageList", p -> db.rows("tyreimages", "iinvid", p.integer("goodsId")));
		// A page of a goods' reviews, newest first, and (when asked) how many there are.
		s.json("SearchGoodsEvaluation", p -> {
			List<JSONObject> all = db.rows("goodsevaluations", "iinvid", p.integer("invId")).stream()
					.sorted(Comparator.comparing((JSONObject r) -> r.getString("ddate")).reversed())
					.collect(Collectors.toList());
			int size = Math.max(p.integer("pageSize"), 1);
			List<JSONObject> page = all.stream().skip((long) p.integer("pageIndex") * size).limit(size)
					.collect(Collectors.toList());
			return StubServer.withOut(page, "totalCount", "true".equals(p.str("needTotalCount")) ? all.size() : 0);
		});
		// "orderId|text" of the customer's newest unfinished order of the type, "" when there is none.
		s.json("GetMyCurrentOrderId", p -> db.rows("orders", "icusid", p.integer("cusId")).stream()
				.filter(o -> o.getIntValue("iordertype") == p.integer("orderType"))
				.filter(o -> OrderOps.UNPAID.equals(o.getString("cstatus")))
				.max(Comparator.comparingInt(o -> o.getIntValue("iorderid")))
				.map(o -> o.getIntValue("iorderid") + "|您有一个" + o.getString("cordertypename") + "订单" + o.getString("cstatusname"))
				.orElse(""));
		s.json("AddOrder_Tyre", p -> addOrder(db, p));
	}

	/**
	 * A tyre order: num tyres of the goods at its price, which must come to the total the client
	 * shows. Replies the order id, or why not.
	 */
	private static String addOrder(Store db, Params p) {
		if (db.find("customers", "icusid", p.integer("cusId")) == null)
			return "请先登录";
		JSONObject goods = db.find("tyregoods", "iinvid", p.integer("goodsId"));
		if (goods == null)
			return "轮胎不存在";
		int num = p.integer("num");
		if (num < 1)
			return "数量有误";
		double sum = goods.getDoubleValue("dprice") * num;
		if (Math.abs(sum - p.dbl("totalSum")) > 0.005)
			return "订单金额有误，请重新下单";
		JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), LUNTAI, "轮胎", sum);
		order.put("iagentid", p.integer("agentId"));
		// The detail screen shows the store's name from the order (LoadMyOrderInfo).
		JSONObject agent = StoreOps.agent(db, p.integer("agentId"));
		order.put("cagentfullname", agent == null ? "" : agent.getString("cagentname"));
		order.put("ipx", p.dbl("px"));
		order.put("ipy", p.dbl("py"));
		OrderOps.putCarAndContact(order, p);
		order.put("destimatedtime", WashDoorOps.estimated(db, p.str("estimatedtime")));
		order.put("cframenumber", p.str("framenumber"));
		order.put("cdetailmemo", goods.getString("cinvname") + " " + p.str("style") + " x" + num);
		OrderOps.addDetail(db, order, goods.getIntValue("iinvid"), goods.getString("cinvname") + " " + p.str("style"),
				goods.getString("cmainunitname"), num, goods.getDoubleValue("dprice"));
		return String.valueOf(order.getIntValue("iorderid"));
	}
}
