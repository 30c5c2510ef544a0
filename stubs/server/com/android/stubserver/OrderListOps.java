package com.android.stubserver;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, "my orders": the customer's order list by state, cancelling an unpaid order,
 * confirming a paid one done, rating a finished one, an order's log, photos and rating. It shares
 * the tables of {@link OrderOps} ("orders", "payorders", "paydetails", "orderdetails") and keeps
 * "orderoplogs", "orderevaluations" (read by {@link StoreOps} too) and "orderimages"; its seed is
 * stubserver/orderlist.json.
 *
 * An order's state is its cstatus text: 待付款 (unpaid), 已关闭 (closed), 已完成 (finished; rated
 * when ievalflag is 1), anything else is under way (已付款, 已派单 ...).
 */
class OrderListOps {
	static final String FINISHED = "已完成";
	static final String CLOSED = "已关闭";
	/**
	 * Success of the ops whose client trims the reply and takes "" as done: an empty element
	 * reaches the app as "anyType{}", which those clients read as "server down".
	 */
	static final String DONE = " ";

	static void register(StubServer s) {
		Store db = s.store;
		s.store.seed("stubserver/orderlist.json");

		// orderStatus: OrderStatusEnum's index (-1 all, 0 unpaid, 1 paid, 2 finished not rated,
		// 3 rated, 4 not closed, 5 under way, 9 closed); orderType -1 for all. Newest first, paged.
		s.json("LoadMyOrderList", p -> {
			int status = p.integer("orderStatus"), type = p.integer("orderType");
			int size = Math.max(p.integer("pageSize"), 1), page = Math.max(p.integer("pageIndex"), 1);
			return db.rows("orders", "icusid", p.integer("cusId")).stream()
					.filter(o -> type == -1 || o.getIntValue("iordertype") == type)
					.filter(o -> inState(o, status))
					.sorted(Comparator.comparing((JSONObject o) -> o.getString("ddate")).reversed())
					.skip((long) size * (page - 1)).limit(size)
					.map(o -> listRow(db, o)).collect(Collectors.toList());
		});
		// Only an unpaid order can be cancelled; it is closed.
		s.json("DropOrder", p -> {
			JSONObject order = db.find("orders", "iorderid", p.str("orderId"));
			if (order == null)
				return "订单不存在";
			if (CLOSED.equals(order.getString("cstatus")))
				return "订单已关闭";
			if (!OrderOps.UNPAID.equals(order.getString("cstatus")))
				return "订单已付款，不能取消";
			setStatus(order, CLOSED);
			order.put("dclosedate", Store.now());
			order.put("cclosereason", "客户取消");
			log(db, order, "取消订单", "客户取消订单");
			return DONE;
		});
		// The customer confirms that the service of a paid order is done.
		s.json("FinishPayOrder", p -> {
			JSONObject order = orderOfPayOrder(db, p.str("payOrderId"));
			if (order == null)
				return "支付单不存在";
			String status = order.getString("cstatus");
			if (OrderOps.UNPAID.equals(status))
				return "订单尚未付款";
			if (FINISHED.equals(status) || CLOSED.equals(status))
				return "订单已" + status.substring(1);
			setStatus(order, FINISHED);
			order.put("dfinishdate", Store.now());
			log(db, order, "确认完成", "客户确认服务完成");
			return DONE;
		});
		// evalScore 1..100 (the app sends stars x 20); a finished order is rated once.
		s.json("EvaluatePayOrder", p -> {
			JSONObject order = orderOfPayOrder(db, p.str("payOrderId"));
			if (order == null)
				return "支付单不存在";
			if (!FINISHED.equals(order.getString("cstatus")))
				return "订单未完成，不能评价";
			if (order.getIntValue("ievalflag") == 1)
				return "订单已评价";
			int score = p.integer("evalScore");
			if (score < 1 || score > 100)
				return "评分错误";
			JSONObject cus = db.find("customers", "icusid", order.get("icusid"));
			JSONObject e = new JSONObject(true);
			e.put("iorderid", order.getIntValue("iorderid"));
			e.put("iagentid", order.getIntValue("iagentid"));
			e.put("icusid", order.getIntValue("icusid"));
			e.put("ccusname", cus == null ? "" : cus.getString("ccusmobile"));
			e.put("ddate", Store.now());
			e.put("iscore", score);
			e.put("cevaluation", p.str("evaluation"));
			e.put("cfeedbacktext", "");
			e.put("cfeedbackdate", "");
			db.insert("orderevaluations", "id", e);
			order.put("ievalflag", 1);
			log(db, order, "评价", score + "分");
			return DONE;
		});
		s.json("LoadOrderEvaluation", p -> db.rows("orderevaluations", "iorderid", p.str("orderId")).stream().map(e -> {
			JSONObject r = new JSONObject(true);
			for (String k : new String[] { "id", "ddate", "iscore", "cevaluation" })
				r.put(k, e.get(k));
			r.put("feedbacktext", e.getString("cfeedbacktext"));
			return r;
		}).collect(Collectors.toList()));
		s.json("LoadMyOrderOPLog", p -> db.rows("orderoplogs", "iorderid", p.str("orderId")));
		s.json("LoadOrderImageList", p -> db.rows("orderimages", "iorderid", p.str("orderId")));
		// What to tell the customer after paying: where the order stands.
		s.json("GetOrderHintAfterSucceed", p -> {
			JSONObject order = db.find("orders", "iorderid", p.str("orderId"));
			if (order == null)
				return "";
			return OrderOps.UNPAID.equals(order.getString("cstatus")) ? "订单尚未付款"
					: "订单" + order.getIntValue("iorderid") + "已" + (order.getIntValue("iordertype") == 6 ? "付款，请到店出示二维码" : "付款，请等待服务");
		});
		// estimatedtime "" or "null": as soon as possible; else the time as given.
		s.json("GetEstimatedtimeCaption", p -> {
			String time = p.str("estimatedtime").trim();
			return time.isEmpty() || time.equals("null") ? "尽快上门" : "预约" + time;
		});
	}

	private static boolean inState(JSONObject o, int status) {
		String s = o.getString("cstatus");
		boolean rated = o.getIntValue("ievalflag") == 1;
		switch (status) {
		case -1:
			return true;
		case 0:
			return OrderOps.UNPAID.equals(s);
		case 1:
			return OrderOps.PAID.equals(s);
		case 2:
			return FINISHED.equals(s) && !rated;
		case 3:
			return FINISHED.equals(s) && rated;
		case 4:
			return !CLOSED.equals(s);
		case 5:
			return !OrderOps.UNPAID.equals(s) && !FINISHED.equals(s) && !CLOSED.equals(s);
		case 9:
			return CLOSED.equals(s);
		default:
			return false;
		}
	}

	private static JSONObject orderOfPayOrder(Store db, String payOrderId) {
		JSONObject payOrder = db.find("payorders", "ipayorderid", payOrderId);
		return payOrder == null ? null : db.find("orders", "iorderid", payOrder.get("iorderid"));
	}

	static void setStatus(JSONObject order, String status) {
		order.put("cstatus", status);
		order.put("cstatusname", status);
	}

	static void log(Store db, JSONObject order, String style, String memo) {
		JSONObject l = new JSONObject(true);
		l.put("iorderid", order.getIntValue("iorderid"));
		l.put("copstyle", style);
		l.put("ddate", Store.now());
		l.put("cmemo", memo);
		db.insert("orderoplogs", "id", l);
	}

	/** An order as LoadMyOrderList gives it, with the actions its state allows (cfun0, cfun1). */
	private static JSONObject listRow(Store db, JSONObject o) {
		JSONObject r = new JSONObject(true);
		String status = o.getString("cstatus");
		JSONObject payOrder = db.find("payorders", "iorderid", o.get("iorderid"));
		JSONObject agent = StoreOps.agent(db, o.getIntValue("iagentid"));
		List<JSONObject> details = db.rows("orderdetails", "iorderid", o.get("iorderid"));
		double total = o.getDoubleValue("dtotalsum");
		r.put("iorderid", o.getIntValue("iorderid"));
		r.put("ipayorderid", payOrder == null ? 0 : payOrder.getIntValue("ipayorderid"));
		r.put("iagentid", o.getIntValue("iagentid"));
		r.put("cagentfullname", agent == null ? "" : agent.getString("cagentname"));
		r.put("ddate", o.getString("ddate"));
		r.put("cstatus", status);
		r.put("cstatusname", o.containsKey("cstatusname") ? o.getString("cstatusname") : status);
		r.put("iopstatus", o.getIntValue("iopstatus"));
		r.put("iordertype", o.getIntValue("iordertype"));
		r.put("ievalflag", o.getIntValue("ievalflag"));
		r.put("dtotalsum", total);
		r.put("dsum", payOrder == null ? 0 : db.rows("paydetails", "ipayorderid", payOrder.get("ipayorderid")).stream()
				.filter(OrderOps::counts)
				.mapToDouble(d -> d.getDoubleValue("dpaysum")).sum());
		r.put("cdetailmemo", o.getString("cdetailmemo") == null ? "" : o.getString("cdetailmemo"));
		r.put("cimgfilename", "");
		r.put("ccarplate", o.getString("ccarplate") == null ? "" : o.getString("ccarplate"));
		r.put("iallowop", o.getIntValue("iallowop"));
		r.put("caddress", o.getString("caddress") == null ? "" : o.getString("caddress"));
		String fun0 = "", fun1 = "";
		if (OrderOps.UNPAID.equals(status)) {
			fun0 = "取消订单";
			fun1 = "付款";
		} else if (FINISHED.equals(status) && o.getIntValue("ievalflag") != 1) {
			fun0 = "评价";
		}
		r.put("cfun0", fun0);
		r.put("cfun1", fun1);
		r.put("cqrcode", o.getString("cqrcode") == null ? "" : o.getString("cqrcode"));
		r.put("dfactsum", total - o.getDoubleValue("ddissum"));
		String lines = details.stream().map(d -> d.getString("cserviceitem")).collect(Collectors.joining("、"));
		r.put("cfulldetail", lines);
		r.put("cservicephone", agent == null ? "" : agent.getString("cphone"));
		r.put("cordertypename", o.getString("cordertypename"));
		r.put("cordertypeimgurl", "");
		r.put("cprimarydetail", details.isEmpty() ? r.getString("cagentfullname") : details.get(0).getString("cserviceitem"));
		return r;
	}
}
