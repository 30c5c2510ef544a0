package com.android.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the "me" tab (PersonalCenterActivity): the customer's balance list, the count
 * of cards held, and coupons by status. Reads the tables "customers", "mycoupons" and "passcards".
 * Coupon status: 1 = usable, 2 = expired, 6 = not yet valid (dstartdate ahead), 0 = all.
 */
class MeOps {

	static void register(StubServer s) {
		Store db = s.store;

		// Row 1 (coupons, "N张") is the one the me tab shows.
		s.json("LoadCustomerBalanceList", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			if (cus == null)
				return List.of();
			long coupons = db.rows("mycoupons", "icusid", p.integer("cusId")).stream().filter(c -> status(c) == 1).count();
			List<JSONObject> rows = new ArrayList<>();
			rows.add(balance("余额", String.format("%.2f元", cus.getDoubleValue("dcusbalance")), "账户余额"));
			rows.add(balance("优惠券", coupons + "张", "可使用的优惠券"));
			rows.add(balance("积分", String.valueOf(cus.getIntValue("dcusscore")), "可用积分"));
			return rows;
		});
		// itype 0 = my usable cards, 1 = of those, the ones never used (may be given), 2 = given away.
		s.json("LoadCardCount", p -> {
			int cusId = p.integer("cusId");
			List<JSONObject> mine = db.rows("passcards", "icusid", cusId).stream()
					.filter(c -> PasscardOps.status(c) == 1)
					.collect(Collectors.toList());
			List<JSONObject> data = new ArrayList<>();
			data.add(count(0, mine.size()));
			data.add(count(1, mine.stream().filter(c -> c.getIntValue("iusedcount") == 0).count()));
			data.add(count(2, db.rows("passcards", "igivercusid", cusId).size()));
			return StubServer.envelope(0, "", data);
		});
		// type 0 = every kind, otherwise the coupon's iagenttype.
		s.json("LoadMyCouponListByType", p -> db.rows("mycoupons", "icusid", p.integer("cusId")).stream()
				.filter(c -> p.integer("type") == 0 || c.getIntValue("iagenttype") == p.integer("type"))
				.filter(c -> p.integer("status") == 0 || status(c) == p.integer("status"))
				.map(MeOps::coupon).collect(Collectors.toList()));
	}

	/** 1 usable, 2 expired, 6 not yet valid, 3 used. */
	static int status(JSONObject c) {
		if ("TRUE".equals(c.getString("bused")))
			return 3;
		LocalDate today = LocalDate.now();
		if (LocalDate.parse(c.getString("denddate")).isBefore(today))
			return 2;
		String start = c.getString("dstartdate");
		return start != null && LocalDate.parse(start).isAfter(today) ? 6 : 1;
	}

	private static JSONObject balance(String type, String value, String memo) {
		JSONObject row = new JSONObject(true);
		row.put("ctype", type);
		row.put("cvalue", value);
		row.put("cmemo", memo);
		return row;
	}

	private static JSONObject count(int type, long count) {
		JSONObject row = new JSONObject(true);
		row.put("itype", type);
		row.put("icount", count);
		return row;
	}

	/** The coupon as MyCardEntity is read; cstatus is "NULL" while it can be used. */
	private static JSONObject coupon(JSONObject c) {
		int status = status(c);
		JSONObject row = new JSONObject(true);
		row.put("iorderid", 0);
		row.put("icouponid", c.getIntValue("icouponid"));
		row.put("dsum", c.getDoubleValue("dsum"));
		row.put("cstatus", status == 1 ? "NULL" : status == 2 ? "已过期" : status == 3 ? "已使用" : "未生效");
		row.put("dvaliddate", c.getString("denddate"));
		row.put("blimitone", "FALSE");
		row.put("ballowoversum", "FALSE");
		row.put("iusedcount", status == 3 ? 1 : 0);
		row.put("igrantcount", 1);
		row.put("ccouponname", c.getString("ccouponname"));
		row.put("ctype", "优惠券");
		row.put("cfunname", c.getString("cfunname") == null ? "" : c.getString("cfunname"));
		row.put("ccarplate", "");
		row.put("ccardcode", "");
		row.put("ballowuse", status == 1 ? "TRUE" : "FALSE");
		row.put("cqrcode", c.getString("cqrcode") == null ? "" : c.getString("cqrcode"));
		row.put("csubtitle", c.getString("ccouponname"));
		row.put("cgranttitle", "");
		row.put("dstartdate", c.getString("dstartdate") == null ? "" : c.getString("dstartdate"));
		row.put("ccouponstophint", "");
		row.put("ccardimg", "");
		return row;
	}
}
