package com.android.stubserver;

import java.time.LocalTime;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, designated driving: the fee table of a district (periods of the day, each a
 * start price for its base mileage plus a price per further kilometre, a started kilometre counting
 * whole) and driving orders (order type 0; the fee is settled after the drive, so the order starts
 * at 0). Table "drivingfees" (stubserver/driving.json); orders through {@link OrderOps}.
 */
class DrivingOps {
	static final int DAI_JIA = 0;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/driving.json");

		s.json("LoadDrivingFeeDetail", p -> fees(db, p.integer("dcId")));
		// The start price of the period now.
		s.json("GetDrivingPrice", p -> {
			JSONObject fee = feeNow(db, p.integer("dcId"));
			return fee == null ? 0 : fee.getDoubleValue("dprice");
		});
		// distance in km; replies the fee, or why none.
		s.json("CalcDriveFeeByDistrict", p -> {
			JSONObject fee = feeNow(db, p.integer("dcId"));
			if (fee == null)
				return "该城市暂未开通代驾服务";
			double beyond = Math.max(0, p.dbl("distance") - fee.getIntValue("ibasemileage"));
			return fee.getDoubleValue("dprice") + Math.ceil(beyond - 1e-9) * fee.getDoubleValue("daddprice");
		});
		// Replies the new order id, or why not.
		s.json("AddOrder_DesignatedDriving", p -> {
			if (db.find("customers", "icusid", p.integer("cusId")) == null)
				return "请先登录";
			if (p.str("startAddress").trim().isEmpty() || p.str("endAddress").trim().isEmpty())
				return "请选择出发地和目的地";
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), DAI_JIA, "代驾", 0);
			order.put("iagentid", p.integer("agentId"));
			order.put("ipx", p.dbl("px"));
			order.put("ipy", p.dbl("py"));
			order.put("caddress", p.str("startAddress"));
			order.put("caddress1", p.str("endAddress"));
			order.put("cperson", p.str("person"));
			order.put("ccusphone", p.str("phone"));
			order.put("caskfor", p.str("askfor"));
			order.put("destimatedtime", p.str("estimatedtime"));
			return String.valueOf(order.getIntValue("iorderid"));
		});
	}

	private static List<JSONObject> fees(Store db, int dcId) {
		return db.rows("drivingfees", "idcid", dcId).stream().sorted(Comparator.comparingInt(r -> r.getIntValue("iindex")))
				.collect(Collectors.toList());
	}

	/** The district's fee period that holds the time of day now ("22:00"-"06:00" runs past midnight). */
	private static JSONObject feeNow(Store db, int dcId) {
		String now = LocalTime.now().toString().substring(0, 5);
		List<JSONObject> fees = fees(db, dcId);
		for (JSONObject f : fees) {
			String start = f.getString("dstarttime"), end = f.getString("dendtime");
			boolean in = start.compareTo(end) < 0 ? now.compareTo(start) >= 0 && now.compareTo(end) < 0
					: now.compareTo(start) >= 0 || now.compareTo(end) < 0;
			if (in)
				return f;
		}
		return fees.isEmpty() ? null : fees.get(0);
	}
}
