package com.android.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, maintenance packages: the packages (sets), the goods of a set (the first is
 * its main part; a price of 0 marks a gift that comes with it), the optional goods offered beside
 * a set, the goods that may replace one, and maintenance orders (order type 4, as the client's
 * coupons count them). Tables "maintenancesets", "maintenancegoods", "maintenancesetitems"
 * (isetid, iexpid, iindex), "maintenanceotheritems" (isetid, iexpid), "maintenancesubgoods"
 * (iparentid, iexpid), all in stubserver/maintenance.json; orders through {@link OrderOps}. The
 * file also makes coupon.json's customer 1050 (its "doBaoYang" coupon) a customer with a car.
 */
class MaintenanceOps {
	static final int MEI_RONG = 4;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/maintenance.json");

		s.json("LoadMaintenanceSetList", p -> db.table("maintenancesets"));
		s.json("LoadMaintenanceSetItems", p -> goods(db, db.rows("maintenancesetitems", "isetid", p.integer("setId"))));
		// includeSetItems: the set's own goods first.
		s.json("LoadMaintenanceOtherItemsBySet", p -> {
			List<JSONObject> list = new ArrayList<>();
			if ("true".equalsIgnoreCase(p.str("includeSetItems")))
				list.addAll(goods(db, db.rows("maintenancesetitems", "isetid", p.integer("setId"))));
			list.addAll(goods(db, db.rows("maintenanceotheritems", "isetid", p.integer("setId"))));
			return list;
		});
		s.json("LoadMaintenanceSubGoodsList", p -> goods(db, db.rows("maintenancesubgoods", "iparentid", p.integer("expId"))));

		// detailGoods: "expId,qty" joined by "|", priced from the store, which must come to the
		// total sent. Replies the order id, or why not.
		s.json("AddOrder_BaoYang", p -> {
			if (db.find("customers", "icusid", p.integer("cusId")) == null)
				return "请先登录";
			List<Object[]> lines = new ArrayList<>();
			double sum = 0;
			for (String part : p.str("detailGoods").split("\\|")) {
				if (part.trim().isEmpty())
					continue;
				String[] f = part.split(",");
				JSONObject good = db.find("maintenancegoods", "iexpid", f[0].trim());
				int qty = f.length > 1 ? Integer.parseInt(f[1].trim()) : 1;
				if (good == null || qty <= 0)
					return "保养项目不存在";
				lines.add(new Object[] { good, qty });
				sum += good.getDoubleValue("dprice") * qty;
			}
			if (lines.isEmpty())
				return "请选择保养项目";
			if (Math.abs(sum - p.dbl("totalSum")) > 0.005)
				return "订单金额有误，请重新下单";
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), MEI_RONG, "保养", sum);
			order.put("iagentid", p.integer("agentId"));
			OrderOps.putCarAndContact(order, p);
			order.put("destimatedtime", WashDoorOps.estimated(db, p.str("estimatedtime")));
			List<String> names = new ArrayList<>();
			for (Object[] line : lines) {
				JSONObject good = (JSONObject) line[0];
				names.add(good.getString("cexpname"));
				OrderOps.addDetail(db, order, good.getIntValue("iexpid"), good.getString("cexpname"), "项", (Integer) line[1],
						good.getDoubleValue("dprice"));
			}
			order.put("cdetailmemo", String.join("+", names));
			return String.valueOf(order.getIntValue("iorderid"));
		});
	}

	/** The goods that link rows name, in their order. */
	private static List<JSONObject> goods(Store db, List<JSONObject> links) {
		return links.stream().sorted(Comparator.comparingInt(r -> r.getIntValue("iindex")))
				.map(r -> db.find("maintenancegoods", "iexpid", r.get("iexpid"))).collect(Collectors.toList());
	}
}
