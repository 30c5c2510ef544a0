package com.android.stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, orders and their payment: an order's info and detail lines, the pay details of
 * its pay order, the check and the completion of a payment, the coupons that fit an order. Tables
 * "orders", "orderdetails", "payorders", "paydetails", "mycoupons". Other areas create orders
 * through {@link #newOrder} and {@link #addDetail}.
 *
 * Payment: only what the server can settle itself counts towards an order (the customer's balance,
 * his own unused coupons), taken when the pay line is recorded; every other pay type (Alipay, WeChat,
 * bank and city cards) is recorded as sent but counts as unpaid, so PayFor refuses an order that
 * those would have to settle, and the next InsertPayDetail replaces such lines.
 */
class OrderOps {
	static final int PAY_BALANCE = 1;
	static final int PAY_COUPON = 12;
	static final String UNPAID = "待付款";
	static final String PAID = "已付款";

	static void register(StubServer s) {
		Store db = s.store;

		s.json("LoadMyOrderInfo", p -> {
			JSONObject order = db.find("orders", "iorderid", p.str("orderId"));
			List<JSONObject> list = new ArrayList<>();
			if (order != null)
				list.add(info(db, order));
			return list;
		});
		s.json("LoadMyOrderDetail", p -> db.rows("orderdetails", "iorderid", p.str("orderId")));
		s.json("LoadPayDetail", p -> db.rows("paydetails", "ipayorderid", p.str("payOrderId")));

		// payDetail: "payTypeIndex,serialid,sum" joined by "|". Replies "" when recorded, else why not.
		s.json("InsertPayDetail", p -> {
			JSONObject payOrder = db.find("payorders", "ipayorderid", p.str("payOrderId"));
			if (payOrder == null)
				return "支付单不存在";
			JSONObject order = db.find("orders", "iorderid", payOrder.get("iorderid"));
			if (PAID.equals(order.getString("cstatus")))
				return "订单已支付";
			List<JSONObject> details = new ArrayList<>();
			for (String item : p.str("payDetail").split("\\|")) {
				if (item.isEmpty())
					continue;
				String[] f = item.split(",", -1);
				if (f.length != 3)
					return "支付明细格式错误";
				JSONObject d = new JSONObject(true);
				d.put("ipayorderid", payOrder.getIntValue("ipayorderid"));
				d.put("cserialid", f[1]);
				try {
					d.put("ipaytypeid", Integer.parseInt(f[0].trim()));
					d.put("dpaysum", Double.parseDouble(f[2].trim()));
				} catch (NumberFormatException e) {
					return "支付明细格式错误";
				}
				String error = checkPay(db, order, d);
				if (error == null && d.getIntValue("ipaytypeid") == PAY_COUPON && details.stream()
						.anyMatch(o -> o.getIntValue("ipaytypeid") == PAY_COUPON && o.getString("cserialid").equals(d.getString("cserialid"))))
					error = "优惠券已使用";
				if (error != null)
					return error;
				details.add(d);
			}
			double recorded = details.stream().mapToDouble(d -> d.getDoubleValue("dpaysum")).sum() + paid(db, payOrder);
			if (recorded > payOrder.getDoubleValue("dtotalsum") + 0.005)
				return "支付金额超过订单金额";
			// A new attempt supersedes the earlier lines that the server could not settle itself.
			db.table("paydetails").removeIf(d -> d.getIntValue("ipayorderid") == payOrder.getIntValue("ipayorderid")
					&& !counts(d));
			for (JSONObject d : details) {
				settle(db, order, d);
				db.insert("paydetails", "id", d);
			}
			return "";
		});
		// "" while the recorded pay details do not exceed the order's total.
		s.json("CheckPayOrder", p -> {
			JSONObject payOrder = db.find("payorders", "ipayorderid", p.str("payOrderId"));
			if (payOrder == null)
				return "支付单不存在";
			double recorded = db.rows("paydetails", "ipayorderid", payOrder.get("ipayorderid")).stream()
					.mapToDouble(d -> d.getDoubleValue("dpaysum")).sum();
			return recorded > payOrder.getDoubleValue("dtotalsum") + 0.005 ? "支付金额超过订单金额" : "";
		});
		// Marks the order paid when what the server settled itself covers its total.
		s.json("PayFor", p -> {
			JSONObject payOrder = db.find("payorders", "ipayorderid", p.str("payOrderId"));
			if (payOrder == null)
				return "支付单不存在";
			JSONObject order = db.find("orders", "iorderid", payOrder.get("iorderid"));
			if (PAID.equals(order.getString("cstatus")))
				return "";
			if (paid(db, payOrder) + 0.005 < payOrder.getDoubleValue("dtotalsum"))
				return "订单尚未付清";
			order.put("cstatus", PAID);
			order.put("cstatusname", order.getIntValue("iordertype") == 6 ? "待核销" : PAID);
			order.put("dpaydate", Store.now());
			return "";
		});
		// The customer's unused coupons that fit the order type (-1: any) and the amount.
		s.json("LoadMyCouponCountForOrder", p -> db.rows("mycoupons", "icusid", p.integer("cusId")).stream()
				.filter(c -> !"TRUE".equals(c.getString("bused")))
				.filter(c -> c.getIntValue("iagenttype") == -1 || c.getIntValue("iagenttype") == p.integer("agentype"))
				.filter(c -> c.getDoubleValue("dminsum") <= p.dbl("maxPaySum")).count());
	}

	/** Why a pay line can't be taken, or null. */
	private static String checkPay(Store db, JSONObject order, JSONObject d) {
		double sum = d.getDoubleValue("dpaysum");
		if (sum < 0)
			return "支付金额错误";
		switch (d.getIntValue("ipaytypeid")) {
		case PAY_COUPON:
			JSONObject coupon = db.find("mycoupons", "icouponid", d.getString("cserialid"));
			if (coupon == null || coupon.getIntValue("icusid") != order.getIntValue("icusid"))
				return "优惠券不存在";
			if ("TRUE".equals(coupon.getString("bused")))
				return "优惠券已使用";
			if (sum > coupon.getDoubleValue("dsum") + 0.005)
				return "优惠券金额不足";
			return null;
		case PAY_BALANCE:
			JSONObject cus = db.find("customers", "icusid", order.getIntValue("icusid"));
			return cus == null || cus.getDoubleValue("dcusbalance") + 0.005 < sum ? "余额不足" : null;
		default:
			return null;
		}
	}

	/** Takes the coupon or the balance that a pay line uses. */
	private static void settle(Store db, JSONObject order, JSONObject d) {
		if (d.getIntValue("ipaytypeid") == PAY_COUPON) {
			db.find("mycoupons", "icouponid", d.getString("cserialid")).put("bused", "TRUE");
		} else if (d.getIntValue("ipaytypeid") == PAY_BALANCE) {
			JSONObject cus = db.find("customers", "icusid", order.getIntValue("icusid"));
			cus.put("dcusbalance", cus.getDoubleValue("dcusbalance") - d.getDoubleValue("dpaysum"));
		}
	}

	/** What the server settled itself towards a pay order. */
	private static double paid(Store db, JSONObject payOrder) {
		return db.rows("paydetails", "ipayorderid", payOrder.get("ipayorderid")).stream().filter(OrderOps::counts)
				.mapToDouble(d -> d.getDoubleValue("dpaysum")).sum();
	}

	/** Whether the server settled a pay line itself (balance, coupon). */
	private static boolean counts(JSONObject d) {
		return d.getIntValue("ipaytypeid") == PAY_BALANCE || d.getIntValue("ipaytypeid") == PAY_COUPON;
	}

	/**
	 * A new unpaid order of the customer with its pay order; the order code and QR text (shown for
	 * in-store orders) are made from the order id.
	 */
	static JSONObject newOrder(Store db, int cusId, int type, String typeName, double total) {
		JSONObject order = new JSONObject(true);
		order.put("icusid", cusId);
		order.put("iordertype", type);
		order.put("cordertypename", typeName);
		order.put("cstatus", UNPAID);
		order.put("cstatusname", UNPAID);
		order.put("ddate", Store.now());
		order.put("dtotalsum", total);
		db.insert("orders", "iorderid", order);
		int id = order.getIntValue("iorderid");
		String code = String.valueOf(10000000 + (id * 7919L) % 90000000);
		order.put("cordercode", code);
		order.put("cqrcode", "HFCC" + id + "-" + code);
		JSONObject payOrder = new JSONObject(true);
		payOrder.put("iorderid", id);
		payOrder.put("dtotalsum", total);
		db.insert("payorders", "ipayorderid", payOrder);
		order.put("ipayorderid", payOrder.getIntValue("ipayorderid"));
		return order;
	}

	static void addDetail(Store db, JSONObject order, int invId, String name, String unit, double num, double price) {
		JSONObject d = new JSONObject(true);
		d.put("iorderid", order.getIntValue("iorderid"));
		d.put("cserviceitem", name);
		d.put("iinvid", invId);
		d.put("cunit", unit);
		d.put("dnum", num);
		d.put("dprice", price);
		d.put("dsum", num * price);
		d.put("cmemo", "");
		db.insert("orderdetails", "id", d);
	}

	/** An order as LoadMyOrderInfo gives it: every field the client reads, the stored ones over defaults. */
	private static JSONObject info(Store db, JSONObject order) {
		JSONObject o = new JSONObject(true);
		String[] texts = { "dpaylasttime", "cagentfullname", "ddate", "cstatus", "caskfor", "cpartner", "dpaydate",
				"dfinishdate", "dclosedate", "cclosereason", "ccarinfo", "cimgfilename", "ccarplate", "destimatedtime",
				"dplanfinishdate", "ccusphone", "cperson", "caddress", "caddress1", "cordername", "cordercode", "cqrcode",
				"cbanktype", "cmemo", "cdetailmemo", "cofflinepayhint", "dplantime", "cworktime", "cfun0", "cfun1",
				"cpaywarningurl" };
		for (String k : texts)
			o.put(k, "");
		String[] numbers = { "ipayorderid", "iagentid", "iopstatus", "ievalflag", "iallowop", "icouponid", "ipx", "ipy",
				"dtotalsum", "ddissum", "dpresum" };
		for (String k : numbers)
			o.put(k, 0);
		o.put("iwaitcount", "0");
		o.put("ballowdrop", "TRUE");
		o.put("bonlyallowofflinepay", "FALSE");
		o.put("ballowpay_balance", "TRUE");
		o.put("bneedfinish", "FALSE");
		o.putAll(order);
		o.put("cordername", order.getString("cordertypename"));
		if (!order.containsKey("cstatusname"))
			o.put("cstatusname", order.getString("cstatus"));
		o.put("ballowdrop", UNPAID.equals(order.getString("cstatus")) ? "TRUE" : "FALSE");
		List<JSONObject> details = db.rows("orderdetails", "iorderid", order.get("iorderid"));
		o.put("dtotalqty", details.stream().mapToDouble(d -> d.getDoubleValue("dnum")).sum());
		JSONObject payOrder = db.find("payorders", "iorderid", order.get("iorderid"));
		double paid = payOrder == null ? 0 : paid(db, payOrder);
		o.put("dfactsum", o.getDoubleValue("dtotalsum") - o.getDoubleValue("ddissum"));
		// What was paid; before any payment, what is to be paid (the insurance and parking pay screens read it so).
		o.put("dsum", paid > 0 ? paid : o.getDoubleValue("dfactsum"));
		return o;
	}
}
