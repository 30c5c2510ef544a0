package com.android.stubserver;

import java.util.Collections;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, coupons for an order and the wallet's coupon lists: the customer's coupons in
 * table "mycoupons" (seed.json, coupon.json) and the share of an order a store lets coupons pay, table "redpayrates" (coupon.json; a store
 * without a row lets coupons pay the whole order).
 */
class CouponOps {

	static void register(StubServer s) {
		Store db = s.store;
		s.store.seed("stubserver/coupon.json");

		// Percent of the order that coupons may pay at this store.
		s.json("GetRedpayRate", p -> {
			JSONObject row = db.find("redpayrates", "iagentid", p.integer("agentId"));
			return row == null ? 100.0 : row.getDoubleValue("drate");
		});
		// The same coupons LoadMyCouponCountForOrder counts, in CouponEntity2's fields.
		s.json("LoadMyCouponListForOrder", p -> db.rows("mycoupons", "icusid", p.integer("cusId")).stream()
				.filter(c -> !"TRUE".equals(c.getString("bused")))
				.filter(c -> c.getIntValue("iagenttype") == -1 || c.getIntValue("iagenttype") == p.integer("agentype"))
				.filter(c -> c.getDoubleValue("dminsum") <= p.dbl("maxPaySum"))
				.map(CouponOps::forOrder).collect(Collectors.toList()));
		// The wallet's lists: agentype -1 = every kind; status 1 = usable, 3 = used or expired, 0 = all.
		s.json("LoadMyCouponList", p -> db.rows("mycoupons", "icusid", p.integer("cusId")).stream()
				.filter(c -> p.integer("agentype") == -1 || c.getIntValue("iagenttype") == p.integer("agentype"))
				.filter(c -> p.integer("status") == 0 || (p.integer("status") == 3 ? MeOps.status(c) == 2 || MeOps.status(c) == 3
						: MeOps.status(c) == p.integer("status")))
				.map(c -> {
					JSONObject row = forOrder(c);
					row.put("blimitone", false);
					row.put("ballowoversum", false);
					int st = MeOps.status(c);
					row.put("cstatus", st == 1 ? "NULL" : st == 2 ? "已过期" : st == 3 ? "已使用" : "未生效");
					return row;
				}).collect(Collectors.toList()));
		// One coupon, as a one-row array; an unknown id gives an empty array.
		s.json("LoadCouponInfo", p -> {
			JSONObject c = db.find("mycoupons", "icouponid", p.integer("couponId"));
			// A service card from "My cards" (CardInfoActivity) is a passcard, not a coupon.
			if (c == null && (c = db.find("passcards", "icouponid", p.integer("couponId"))) != null)
				return new JSONArray(Collections.singletonList(CardShareOps.info(c)));
			return c == null ? new JSONArray() : new JSONArray(Collections.singletonList(info(db, c)));
		});
		// What a coupon can be exchanged for (table "couponexchanges"), in data as a JSON array's text.
		s.json("LoadExchangeCouponList", p -> StubServer.envelope(0, "", JSON.toJSONString(
				db.rows("couponexchanges", "icouponid", p.integer("couponId")).stream().map(e -> {
					JSONObject row = new JSONObject(true);
					row.put("itargetorderid", e.getIntValue("itargetorderid"));
					row.put("citemname", e.getString("citemname"));
					row.put("citemmemo", e.getString("citemmemo"));
					row.put("dfee", e.getDoubleValue("dfee"));
					return row;
				}).collect(Collectors.toList()))));
		// An unpaid order for the exchange's fee; the coupon is spent; data is the new order's id.
		s.json("AddOrder_ExchangeCoupon", p -> {
			JSONObject c = db.find("mycoupons", "icouponid", p.integer("oldcouponId"));
			if (c == null || c.getIntValue("icusid") != p.integer("cusId"))
				return StubServer.envelope(1, "优惠券不存在", "");
			if (MeOps.status(c) != 1)
				return StubServer.envelope(1, "优惠券不可用", "");
			JSONObject target = db.rows("couponexchanges", "icouponid", c.getIntValue("icouponid")).stream()
					.filter(e -> e.getIntValue("itargetorderid") == p.integer("newCouponOrderId")).findFirst().orElse(null);
			if (target == null)
				return StubServer.envelope(1, "兑换项目不存在", "");
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), target.getIntValue("iordertype"), target.getString("citemname"),
					target.getDoubleValue("dfee"));
			OrderOps.addDetail(db, order, 0, target.getString("citemname"), "项", 1, target.getDoubleValue("dfee"));
			c.put("bused", "TRUE");
			return StubServer.envelope(0, "", order.getString("iorderid"));
		});
	}

	private static JSONObject info(Store db, JSONObject c) {
		JSONObject row = new JSONObject(true);
		boolean usable = MeOps.status(c) == 1;
		row.put("icouponid", c.getIntValue("icouponid"));
		row.put("ballowuse", usable ? "TRUE" : "FALSE");
		row.put("cstatus", usable ? "未使用" : "TRUE".equals(c.getString("bused")) ? "已使用" : "已过期");
		row.put("iagenttype", c.getIntValue("iagenttype"));
		row.put("cagenttype", c.getIntValue("iagenttype") == -1 ? "通用" : "");
		row.put("cqrcode", c.getString("cqrcode") == null ? String.valueOf(c.getIntValue("icouponid")) : c.getString("cqrcode"));
		row.put("cservicephone", "");
		row.put("dvaliddate", c.getString("denddate"));
		row.put("ccarplate", "");
		row.put("ccouponname", c.getString("ccouponname"));
		row.put("csubtitle", c.getString("ccouponname"));
		row.put("cgranttitle", "");
		JSONObject customer = db.find("customers", "icusid", c.getIntValue("icusid"));
		row.put("cphone", customer == null ? "" : customer.getString("ccusmobile"));
		row.put("cusememo", c.getString("cusememo") == null ? "" : c.getString("cusememo"));
		row.put("clinkimg", "");
		row.put("ballowshare", "FALSE");
		row.put("ccardimg", "");
		row.put("cserviceimg", "");
		row.put("cdescriptionurl", "");
		return row;
	}

	private static JSONObject forOrder(JSONObject c) {
		JSONObject row = new JSONObject(true);
		row.put("icouponid", c.getIntValue("icouponid"));
		row.put("ccouponname", c.getString("ccouponname"));
		row.put("itype", 0);
		row.put("dsum", c.getDoubleValue("dsum"));
		row.put("ballowoversum", "FALSE");
		row.put("blimitone", "FALSE");
		row.put("igrantcount", 1);
		row.put("iusedcount", 0);
		row.put("dstartdate", c.getString("dstartdate") == null ? "NULL" : c.getString("dstartdate"));
		row.put("dvaliddate", c.getString("denddate"));
		row.put("cgranttitle", "");
		row.put("iorderid", 0);
		row.put("cusememo", "");
		return row;
	}
}
