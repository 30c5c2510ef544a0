package com.android.stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, car-backed loans: a loan application is an order (type 16) waiting for the
 * loan company's review ("待接单"), with the amount still open; the customer's applications are
 * listed (orderStatus 4: those not closed) and one not yet reviewed can be dropped (DropOrder of
 * the orders area). Orders through {@link OrderOps}.
 */
class LoanOps {
	static final int DIYADAIKUAN = 16;
	static final String WAITING = "待接单";
	static final String CLOSED = "已关闭";
	static final int NOT_CLOSED = 4;

	static void register(StubServer s) {
		Store db = s.store;

		// Replies the order id, or why not.
		s.json("AddOrder_Loan", p -> {
			if (db.find("customers", "icusid", p.integer("cusId")) == null)
				return "请先登录";
			if (p.str("carplate").trim().isEmpty())
				return "请选择车辆";
			LocalDate first = date(p.str("newcardate"));
			if (first == null || first.isAfter(LocalDate.now()))
				return "首次上牌时间有误";
			if (p.dbl("totalMileage") < 0)
				return "行驶公里数有误";
			if (p.str("askfor").trim().isEmpty())
				return "请选择借多久";
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), DIYADAIKUAN, "抵押贷款", 0);
			order.put("cstatusname", WAITING);
			order.put("ccarplate", p.str("carplate"));
			order.put("ccarinfo", (p.str("carstyle") + " " + p.str("carcolor")).trim());
			order.put("cperson", p.str("person"));
			order.put("ccusphone", p.str("phone"));
			order.put("dnewcardate", first.toString());
			order.put("imileagerange", String.valueOf(Math.round(p.dbl("totalMileage"))));
			order.put("bmortgage", "TRUE");
			order.put("caskfor", p.str("askfor"));
			order.put("cdetailmemo", "借款期限：" + p.str("askfor"));
			return String.valueOf(order.getIntValue("iorderid"));
		});
		s.json("LoadMyOrderList_Loan", p -> list(db, p, DIYADAIKUAN).stream().map(o -> {
			JSONObject r = row(o);
			r.put("dnewcardate", o.getString("dnewcardate"));
			r.put("imileagerange", o.getString("imileagerange"));
			r.put("bmortgage", o.getString("bmortgage"));
			return r;
		}).collect(Collectors.toList()));
	}

	/** The customer's orders of a type, newest first, one page; orderStatus 4 leaves out closed ones. */
	static List<JSONObject> list(Store db, Params p, int type) {
		int size = Math.max(p.integer("pageSize"), 1), page = Math.max(p.integer("pageIndex"), 1);
		return db.rows("orders", "icusid", p.integer("cusId")).stream()
				.filter(o -> o.getIntValue("iordertype") == type)
				.filter(o -> p.integer("orderStatus") != NOT_CLOSED || !CLOSED.equals(o.getString("cstatus")))
				.sorted(Comparator.comparingInt((JSONObject o) -> o.getIntValue("iorderid")).reversed())
				.skip((long) size * (page - 1)).limit(size).collect(Collectors.toList());
	}

	/** The fields of a list row that the loan and used-car lists share; cancel (iallowop 1) while unpaid. */
	static JSONObject row(JSONObject o) {
		JSONObject r = new JSONObject(true);
		r.put("rowId", o.getIntValue("iorderid"));
		r.put("iorderid", o.getIntValue("iorderid"));
		r.put("ipayorderid", o.getIntValue("ipayorderid"));
		r.put("iagentid", o.getIntValue("iagentid"));
		r.put("ccarplate", o.getString("ccarplate"));
		r.put("ccarinfo", o.getString("ccarinfo"));
		r.put("ddate", o.getString("ddate"));
		r.put("cstatus", o.getString("cstatus"));
		r.put("cstatusname", o.getString("cstatusname"));
		r.put("iopstatus", o.getIntValue("iopstatus"));
		r.put("iallowop", OrderOps.UNPAID.equals(o.getString("cstatus")) ? 1 : 0);
		r.put("ievalflag", o.getIntValue("ievalflag"));
		r.put("dtotalsum", o.getDoubleValue("dtotalsum"));
		r.put("dsum", 0);
		r.put("cdetailmemo", o.getString("cdetailmemo") == null ? "" : o.getString("cdetailmemo"));
		return r;
	}

	/** A date as the app's pickers write it ("2019-5-1"), or null. */
	static LocalDate date(String text) {
		try {
			return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
		} catch (DateTimeParseException e) {
			return null;
		}
	}
}
