package com.android.stubserver;

import java.time.LocalDate;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, used cars: registering the customer's car for sale makes an order (type 14)
 * with the car, city, first registration and mileage (kept as the order's one line, so that the
 * order's quantity is the mileage); its photos come through InsertOrderImage_WithImage
 * ({@link InsuranceOps}); the customer's used-car orders are listed like the loan applications
 * ({@link LoanOps}). Orders through {@link OrderOps}.
 */
class UsedCarOps {
	static final int ERSHOUCHE = 14;

	static void register(StubServer s) {
		Store db = s.store;

		// estimatedtime: the car's first registration. Replies the order id, or why not.
		s.json("AddOrder_UsedCar", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			if (cus == null)
				return "请先登录";
			if (p.str("carplate").trim().isEmpty())
				return "请选择您的爱车";
			LocalDate first = LoanOps.date(p.str("estimatedtime"));
			if (first == null || first.isAfter(LocalDate.now()))
				return "首次上牌时间有误";
			if (p.dbl("totalMileage") < 0)
				return "里程数有误";
			if (!p.str("phone").matches("1\\d{10}"))
				return "请输入正确的手机号码";
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), ERSHOUCHE, "二手车", 0);
			order.put("cstatusname", LoanOps.WAITING);
			order.put("iagentid", p.integer("agentId"));
			order.put("ccarplate", p.str("carplate"));
			order.put("ccarinfo", (p.str("carstyle") + " " + p.str("carcolor")).trim());
			order.put("caddress1", p.str("city"));
			order.put("destimatedtime", first + " 00:00:00");
			order.put("cperson", p.str("person").isEmpty() ? cus.getString("ccusname") : p.str("person"));
			order.put("ccusphone", p.str("phone"));
			order.put("caskfor", p.str("askfor"));
			order.put("cdetailmemo", p.str("carstyle") + " " + p.str("city"));
			OrderOps.addDetail(db, order, 0, "二手车 " + p.str("carplate"), "公里", p.dbl("totalMileage"), 0);
			return String.valueOf(order.getIntValue("iorderid"));
		});
		s.json("LoadMyOrderList_UsedCar", p -> LoanOps.list(db, p, ERSHOUCHE).stream().map(o -> {
			JSONObject r = LoanOps.row(o);
			r.put("ccarimgfilename", db.rows("orderimages", "iorderid", o.get("iorderid")).stream()
					.map(i -> i.getString("cimgfilename")).findFirst().orElse(""));
			return r;
		}).collect(Collectors.toList()));
	}
}
