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
 * his own unused coupons, his red packet: the "score" GetCustomerBalance answers), taken by PayFor;
 * every other pay type (Alipay, WeChat, bank and city
 * cards) is recorded as sent but counts as unpaid, so PayFor refuses an order that those would have
 * to settle. The client sends an order's whole pay list each time (its coupon lines again with the
 * rest), so InsertPayDetail replaces the lines of an unpaid pay order. A points line pays an
 * exchange order's points and counts for none of its money.
 */
class OrderOps {
	static final int PAY_BALANCE = 1;
	/** The red packet (红包), drawn from the customer's dcusscore as money. */
	static final int PAY_RED = 11;
	static final int PAY_COUPON = 12;
	/** Points (an exchange order's "dintegral"), not money: they leave the customer's score. */
	static final int PAY_POINTS = 31;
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

		// payDetail: "payTypeIndex,serialid,sum" joined by "|". Replies a blank when recorded, else why not
		// (an empty result would reach the client as "anyType{}", which it reads as the server being down).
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
			double recorded = details.stream().filter(OrderOps::money).mapToDouble(d -> d.getDoubleValue("dpaysum")).sum();
			if (recorded > payOrder.getDoubleValue("dtotalsum") + 0.005)
				return "支付金额超过订单金额";
			db.delete("paydetails", "ipayorderid", payOrder.getIntValue("ipayorderid"));
			for (JSONObject d : details)
				db.insert("paydetails", "id", d);
			return OrderListOps.DONE;
		});
		// "" while the recorded pay details do not exceed the order's total.
		s.json("CheckPayOrder", p -> {
			JSONObject payOrder = db.find("payorders", "ipayorderid", p.str("payOrderId"));
			if (payOrder == null)
				return "支付单不存在";
			double recorded = db.rows("paydetails", "ipayorderid", payOrder.get("ipayorderid")).stream()
					.filter(OrderOps::money).mapToDouble(d -> d.getDoubleValue("dpaysum")).sum();
			return recorded > payOrder.getDoubleValue("dtotalsum") + 0.005 ? "支付金额超过订单金额" : "";
		});
		// Marks the order paid when what the server settled itself covers its total.
		s.json("PayFor", p -> {
			JSONObject payOrder = db.find("payorders", "ipayorderid", p.str("payOrderId"));
			if (payOrder == null)
				return "支付单不存在";
			JSONObject order = db.find("orders", "iorderid", payOrder.get("iorderid"));
			if (PAID.equals(order.getString("cstatus")))
				return OrderListOps.DONE;
			if (paid(db, payOrder) + 0.005 < payOrder.getDoubleValue("dtotalsum"))
				return "订单尚未付清";
			List<JSONObject> lines = db.rows("paydetails", "ipayorderid", payOrder.get("ipayorderid"));
			if (lines.stream().filter(d -> !money(d)).mapToDouble(d -> d.getDoubleValue("dpaysum")).sum() + 0.005 < order.getDoubleValue("dintegral"))
				return "积分未支付";
			for (JSONObject d : lines) {
				String error = checkPay(db, order, d);
				if (error != null)
					return error;
			}
			for (JSONObject d : lines)
				settle(db, order, d);
			order.put("cstatus", PAID);
			order.put("cstatusname", order.getIntValue("iordertype") == 6 ? "待核销" : PAID);
			order.put("dpaydate", Store.now());
			MallOps.issueCards(db, order);
			OrderListOps.log(db, order, "付款", "客户付款");
			return OrderListOps.DONE;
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
		case PAY_POINTS:
		case PAY_RED:
			JSONObject holder = db.find("customers", "icusid", order.getIntValue("icusid"));
			return holder == null || holder.getDoubleValue("dcusscore") + 0.005 < sum
					? d.getIntValue("ipaytypeid") == PAY_RED ? "红包余额不足" : "积分不足" : null;
		default:
			return null;
		}
	}

	/** Takes the coupon, the balance, the points or the red packet of a pay line (when PayFor completes the order). */
	private static void settle(Store db, JSONObject order, JSONObject d) {
		if (d.getIntValue("ipaytypeid") == PAY_COUPON) {
			db.find("mycoupons", "icouponid", d.getString("cserialid")).put("bused", "TRUE");
		} else if (d.getIntValue("ipaytypeid") == PAY_BALANCE) {
			JSONObject cus = db.find("customers", "icusid", order.getIntValue("icusid"));
			cus.put("dcusbalance", cus.getDoubleValue("dcusbalance") - d.getDoubleValue("dpaysum"));
		} else if (d.getIntValue("ipaytypeid") == PAY_POINTS || d.getIntValue("ipaytypeid") == PAY_RED) {
			JSONObject cus = db.find("customers", "icusid", order.getIntValue("icusid"));
			cus.put("dcusscore", cus.getDoubleValue("dcusscore") - d.getDoubleValue("dpaysum"));
			JSONObject record = new JSONObject(true);
			record.put("icusid", cus.getIntValue("icusid"));
			record.put("isubcusid", 0);
			record.put("coptype", "减少");
			record.put("csourcecode", order.getString("cordercode"));
			record.put("csourcestylename", d.getIntValue("ipaytypeid") == PAY_RED ? "红包抵扣" : "积分兑换");
			record.put("cmemo", order.getString("cdetailmemo"));
			record.put("ddate", Store.now());
			record.put("cmaker", "系统");
			record.put("dintegral", -Math.round(d.getDoubleValue("dpaysum")));
			record.put("dsum", 0);
			record.put("dsumed", 0);
			db.insert("integralrecords", "id", record);
		}
	}

	/** What the server can settle itself towards a pay order. */
	private static double paid(Store db, JSONObject payOrder) {
		return db.rows("paydetails", "ipayorderid", payOrder.get("ipayorderid")).stream().filter(OrderOps::counts)
				.mapToDouble(d -> d.getDoubleValue("dpaysum")).sum();
	}

	/** Whether a pay line is money (every kind but points). */
	private static boolean money(JSONObject d) {
		return d.getIntValue("ipaytypeid") != PAY_POINTS;
	}

	/** What an order form sends of the place, the car and the customer, kept on the order. */
	static void putCarAndContact(JSONObject order, Params p) {
		order.put("caddress", p.str("address"));
		order.put("ccarplate", p.str("carplate"));
		order.put("ccarinfo", (p.str("carstyle") + " " + p.str("carcolor")).trim());
		order.put("cperson", p.str("person"));
		order.put("ccusphone", p.str("phone"));
		order.put("caskfor", p.str("askfor"));
	}

	/** Whether the server settles a pay line itself (balance, coupon, red packet). */
	static boolean counts(JSONObject d) {
		return d.getIntValue("ipaytypeid") == PAY_BALANCE || d.getIntValue("ipaytypeid") == PAY_COUPON
				|| d.getIntValue("ipaytypeid") == PAY_RED;
	}

	/**
	 * A new unpaid order of the customer with its pay order and its 下单 log line (PayFor logs 付款);
	 * the order code and QR text (shown for in-store orders) are made from the order id.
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
		OrderListOps.log(db, order, "下单", "客户下单");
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
		// An order with no estimated time gives the text NULL, as the backend does.
		if (o.getString("destimatedtime").isEmpty())
			o.put("destimatedtime", "NULL");
		if (!order.containsKey("cstatusname"))
			o.put("cstatusname", order.getString("cstatus"));
		o.put("ballowdrop", UNPAID.equals(order.getString("cstatus")) ? "TRUE" : "FALSE");
		List<JSONObject> details = db.rows("orderdetails", "iorderid", order.get("iorderid"));
		o.put("dtotalqty", details.stream().mapToDouble(d -> d.getDoubleValue("dnum")).sum());
		JSONObject payOrder = db.find("payorders", "iorderid", order.get("iorderid"));
		// The pay order is looked up (seed orders don't carry its id), as LoadMyOrderList does.
		o.put("ipayorderid", payOrder == null ? 0 : payOrder.getIntValue("ipayorderid"));
		double paid = payOrder == null || !PAID.equals(order.getString("cstatus")) ? 0 : paid(db, payOrder);
		o.put("dfactsum", o.getDoubleValue("dtotalsum") - o.getDoubleValue("ddissum"));
		// What was paid; while unpaid, what is to be paid (the insurance and parking pay screens read it so).
		o.put("dsum", PAID.equals(order.getString("cstatus")) ? paid : o.getDoubleValue("dfactsum"));
		return o;
	}
}
