package com.android.stubserver;

import java.util.Comparator;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the points mall (积分商城): goods classes, the goods of a class priced in points
 * (and cash), a goods' info, and exchange orders. An exchange order's total is its cash part; its
 * points are recorded on the order ("dintegral") and paid by a points line (PayTypeEnum.Jifen) that
 * {@link OrderOps} takes from the customer's score when PayFor completes the order. Tables
 * "integralinvclasses", "integralgoods" (stubserver/points.json).
 */
class PointsOps {
	static final int GOODS_ORDER = 8;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/points.json");

		s.json("LoadIntegralInvClass", p -> StubServer.envelope(0, "", db.table("integralinvclasses").stream()
				.sorted(Comparator.comparingInt(c -> c.getIntValue("iindex"))).map(c -> {
					JSONObject row = new JSONObject(true);
					row.put("iinvcid", c.getIntValue("iinvcid"));
					row.put("cinvcname", c.getString("cinvcname"));
					return row;
				}).collect(Collectors.toList())));
		s.json("LoadIntegralInvList", p -> StubServer.envelope(0, "", db.rows("integralgoods", "iinvcid", p.integer("invClassId")).stream().map(g -> {
			JSONObject row = new JSONObject(true);
			row.put("iinvid", g.getIntValue("iinvid"));
			row.put("cinvname", g.getString("cinvname"));
			row.put("cimageurl", g.getString("cimgurl"));
			row.put("dintegral", g.getDoubleValue("dintegral"));
			row.put("dprice", g.getDoubleValue("dprice"));
			return row;
		}).collect(Collectors.toList())));
		s.json("LoadGoodsInfo", p -> db.rows("integralgoods", "iinvid", p.integer("invId")).stream().map(g -> {
			JSONObject row = new JSONObject(true);
			for (String k : new String[] { "iinvid", "cimgurl", "cinvname", "cinvtext", "dprice", "dintegral", "isalecount", "bservice" })
				row.put(k, g.get(k));
			return row;
		}).collect(Collectors.toList()));

		// The price sent must be the goods' own; the customer must hold the points. Replies the order id as data.
		s.json("AddIntegralShoppingOrder", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			JSONObject goods = db.find("integralgoods", "iinvid", p.str("invId").trim());
			if (cus == null)
				return StubServer.envelope(1, "请先登录", null);
			if (goods == null)
				return StubServer.envelope(1, "商品不存在", null);
			if (Math.abs(goods.getDoubleValue("dprice") - p.dbl("dprice")) > 0.005
					|| Math.abs(goods.getDoubleValue("dintegral") - p.dbl("dintegral")) > 0.005)
				return StubServer.envelope(1, "商品价格已变动，请重新兑换", null);
			if (cus.getDoubleValue("dcusscore") < goods.getDoubleValue("dintegral"))
				return StubServer.envelope(1, "积分不足", null);
			JSONObject order = OrderOps.newOrder(db, cus.getIntValue("icusid"), GOODS_ORDER, "积分兑换", goods.getDoubleValue("dprice"));
			order.put("dintegral", goods.getDoubleValue("dintegral"));
			order.put("cdetailmemo", goods.getString("cinvname") + "(" + (int) goods.getDoubleValue("dintegral") + "积分)");
			order.put("caskfor", p.str("askfor"));
			OrderOps.addDetail(db, order, goods.getIntValue("iinvid"), goods.getString("cinvname"), "件", 1, goods.getDoubleValue("dprice"));
			return StubServer.envelope(0, "", String.valueOf(order.getIntValue("iorderid")));
		});
	}

}
