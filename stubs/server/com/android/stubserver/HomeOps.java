/*
 * Answers the stub server's start and home page calls from its shared Store, with one handler per
 * call name registered in register. Most handlers only read tables, and the tile lists are sorted
 * by itype, then iindex. CustomerLocation and UpdateViewMyCouponDate write onto the customer row,
 * and HadNewMyCoupon compares coupon grant dates against the view date that UpdateViewMyCouponDate
 * stores. Car reminders come from carDates, which both LoadCarDatePropertiesForHomePage and
 * LoadMyCarWarnnings use; LoadMyCarWarnnings keeps only the rows with a warning level. Hot stores
 * get their distance from distanceKm, an equirectangular approximation on a 6371 km earth radius.
 */
package com.android.stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the start and home pages: function tiles, ads, hot stores, services and goods,
 * districts, settings, the car reminders and order news, whether there are new coupons. Tables "homefunitems",
 * "funitems", "mallitems", "homeads", "photoads", "hotservices", "agents", "goods", "districts", "appsettings",
 * "cars", "orders", "mycoupons", "customers".
 */
class HomeOps {

	static void register(StubServer s) {
		Store db = s.store;

		s.json("GetServerTime", p -> Store.now());
		s.json("GetAppSetting", p -> {
			JSONObject row = db.find("appsettings", "citemname", p.str("itemName"));
			return row == null ? "" : row.getString("cvalue");
		});
		s.json("LoadDistrict", p -> {
			return StubServer.envelope(0, "", db.table("districts"));
		});
		s.json("CustomerLocation", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			if (cus != null) {
				cus.put("ipx", p.dbl("px"));
				cus.put("ipy", p.dbl("py"));
				cus.put("dlocationdate", Store.now());
			}
			return null;
		});

		// New coupons: unused ones granted since the customer last looked at his coupons (all, if he never has).
		s.json("HadNewMyCoupon", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			String viewed = cus == null ? null : cus.getString("dviewcoupondate");
			return db.rows("mycoupons", "icusid", p.integer("cusId")).stream().anyMatch(c -> !"TRUE".equals(c.getString("bused"))
					&& (viewed == null || c.getString("dgrantdate") != null && c.getString("dgrantdate").compareTo(viewed) > 0));
		});
		s.json("UpdateViewMyCouponDate", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			if (cus != null)
				cus.put("dviewcoupondate", Store.now());
			return null;
		});

		s.json("LoadHomePageFunItems", p -> sorted(db.table("homefunitems")));
		s.json("LoadFullFunItems", p -> sorted(db.table("funitems")));
		s.json("LoadHomePageItems", p -> sorted(db.table("mallitems")));
		s.json("LoadHomePageADList", p -> db.rows("homeads", "idcid", p.integer("dcId")));
		s.json("GetURLOfHomePageAD", p -> {
			JSONObject ad = db.find("homeads", "ipaid", p.integer("paId"));
			return ad == null ? "" : ad.getString("curl");
		});
		s.json("LoadAppPhotoADList", p -> db.rows("photoads", "ctype", p.str("type")).stream()
				.filter(ad -> ad.getIntValue("idcid") == p.integer("dcId")).collect(Collectors.toList()));
		s.json("LoadHomePageHotServiceItems", p -> sorted(db.rows("hotservices", "idcid", p.integer("dcId"))));
		s.json("LoadHomePageHotGoods", p -> sorted(db.table("goods").stream().filter(g -> g.getIntValue("ihotid") > 0)
				.map(g -> {
					JSONObject hot = new JSONObject(true);
					for (String k : new String[] { "iinvid", "ihotid", "chotname", "dprice", "dretailprice", "iindex" })
						hot.put(k, g.get(k));
					hot.put("cimgfilename", g.getString("cinvimage"));
					return hot;
				}).collect(Collectors.toList())));
		// Hot stores, nearest first, with the distance as text when the position is known (px 0: unknown).
		s.json("LoadHomePageHotAgents", p -> {
			double px = p.dbl("px"), py = p.dbl("py");
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject a : db.rows("agents", "bhot", true)) {
				JSONObject hot = new JSONObject(true);
				for (String k : new String[] { "iagentid", "cagentname", "iservicecount", "cimgfilename", "caddress", "ipx", "ipy" })
					hot.put(k, a.get(k));
				double km = distanceKm(px, py, a.getDoubleValue("ipx"), a.getDoubleValue("ipy"));
				hot.put("km", km);
				hot.put("cdistince", px == 0 ? "" : String.format("%.1fkm", km));
				list.add(hot);
			}
			list.sort(Comparator.comparingDouble(h -> px == 0 ? 0 : h.getDoubleValue("km")));
			list.forEach(h -> h.remove("km"));
			return list;
		});

		s.json("LoadCarDatePropertiesForHomePage", p -> carDates(db.find("cars", "id", p.integer("carId"))));
		s.json("LoadMyCarWarnnings", p -> {
			JSONObject car = db.find("cars", "id", p.integer("carId"));
			List<JSONObject> list = new ArrayList<>();
			if (car == null) {
				list.add(row("doNewCar", "添加爱车，开启用车提醒", 1));
				return list;
			}
			for (JSONObject d : carDates(car)) {
				if (d.getIntValue("iwarnlevel") == 0)
					continue;
				String title = d.getString("ctype").equals("洗") ? "已" + d.getString("ctitle") + "未洗车"
						: d.getString("cname") + (d.getIntValue("iwarnlevel") == 2 ? "已过期" : "还有" + d.getString("ctitle") + "到期");
				list.add(row(d.getString("cfun"), title, list.size() + 1));
			}
			return list;
		});
		// The customer's orders still under way, newest first.
		s.json("LoadNewOrderMessages", p -> db.rows("orders", "icusid", p.integer("cusId")).stream()
				.filter(o -> !List.of("已完成", "已取消").contains(o.getString("cstatus")))
				.sorted(Comparator.comparing((JSONObject o) -> o.getString("ddate")).reversed())
				.map(o -> {
					JSONObject m = new JSONObject(true);
					m.put("cmsg", o.getString("cordertypename") + "订单" + o.getIntValue("iorderid") + "：" + o.getString("cstatus"));
					m.put("iorderid", o.getIntValue("iorderid"));
					return m;
				}).collect(Collectors.toList()));
	}

	private static List<JSONObject> sorted(List<JSONObject> rows) {
		return rows.stream().sorted(Comparator.comparingInt((JSONObject r) -> r.getIntValue("itype"))
				.thenComparingInt(r -> r.getIntValue("iindex"))).collect(Collectors.toList());
	}

	/**
	 * The four home-page reminders of a car (type 洗 washing, 险 insurance, 保 maintenance, 检
	 * inspection): "N天" since the last wash, or until insurance (1 year), maintenance (6 months)
	 * and inspection (1 year) fall due; "" where the car has no date. iwarnlevel 1: due within 30
	 * days or unwashed for over 7; 2: overdue.
	 */
	private static List<JSONObject> carDates(JSONObject car) {
		List<JSONObject> list = new ArrayList<>();
		if (car == null)
			return list;
		LocalDate today = LocalDate.now();
		LocalDate washed = date(car.getString("dwashingdate"));
		long sinceWash = washed == null ? 0 : ChronoUnit.DAYS.between(washed, today);
		list.add(carDate("洗", "洗车", "doWashing", 1, washed == null ? null : sinceWash, sinceWash > 7 ? 1 : 0));
		String[][] dues = { { "险", "保险", "doInsurance", "dinsuredate", "12" }, { "保", "保养", "doBaoYang", "dmaintaindate", "6" },
				{ "检", "年检", "doDaiBan", "dcheckdate", "12" } };
		for (String[] due : dues) {
			LocalDate from = date(car.getString(due[3]));
			Long left = from == null ? null : ChronoUnit.DAYS.between(today, from.plusMonths(Integer.parseInt(due[4])));
			int level = left == null ? 0 : left < 0 ? 2 : left <= 30 ? 1 : 0;
			list.add(carDate(due[0], due[1], due[2], list.size() + 1, left == null || left < 0 ? null : left, level));
		}
		return list;
	}

	private static JSONObject carDate(String type, String name, String fun, int index, Long days, int level) {
		JSONObject d = row(fun, days == null ? (level == 2 ? "已过期" : "") : days + "天", index);
		d.put("ctype", type);
		d.put("cname", name);
		d.put("iwarnlevel", level);
		return d;
	}

	private static JSONObject row(String fun, String title, int index) {
		JSONObject r = new JSONObject(true);
		r.put("cfun", fun);
		r.put("ctitle", title);
		r.put("iindex", index);
		return r;
	}

	private static LocalDate date(String text) {
		return text == null || text.length() < 10 || text.equalsIgnoreCase("NULL") ? null : LocalDate.parse(text.substring(0, 10));
	}

	/** Straight-line distance between two longitude/latitude points. */
	private static double distanceKm(double px1, double py1, double px2, double py2) {
		double dx = Math.toRadians(px2 - px1) * Math.cos(Math.toRadians((py1 + py2) / 2));
		double dy = Math.toRadians(py2 - py1);
		return 6371 * Math.sqrt(dx * dx + dy * dy);
	}
}
