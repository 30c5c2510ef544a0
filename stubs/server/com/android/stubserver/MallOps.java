package com.android.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the mall: the goods list and each goods' detail images, the service cards on
 * sale by class and a card's info, and shopping orders. Tables "goods", "goodsimages", "salecardclasses",
 * "salecards" (and the customer's "addresses" to deliver to); orders through {@link OrderOps}, each
 * of the mall's own store (stubserver/mall.json). A paid card becomes the buyer's ({@link #issueCards}).
 */
class MallOps {
	static final int GOODS_ORDER = 8;
	/** The mall's own store (seeded from mall.json): goods orders are its orders. */
	static final int MALL_AGENT = 300;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/mall.json");

		// sortBy 1: price low to high, 2: high to low, else the mall's own order; pageIndex from 1.
		s.json("LoadGoodsList", p -> {
			Comparator<JSONObject> order = Comparator.comparingInt(g -> g.getIntValue("iindex"));
			if (p.integer("sortBy") == 1)
				order = Comparator.comparingDouble(g -> g.getDoubleValue("dprice"));
			else if (p.integer("sortBy") == 2)
				order = Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue("dprice")).reversed();
			List<JSONObject> all = db.table("goods").stream().sorted(order).collect(Collectors.toList());
			int size = p.integer("pageSize") > 0 ? p.integer("pageSize") : all.size();
			int from = (Math.max(p.integer("pageIndex"), 1) - 1) * size;
			List<JSONObject> page = new ArrayList<>();
			for (int i = from; i < Math.min(all.size(), from + size); i++) {
				JSONObject g = all.get(i);
				JSONObject row = new JSONObject(true);
				row.put("rowId", i + 1);
				row.put("iinvid", g.getIntValue("iinvid"));
				row.put("cinvname", g.getString("cinvname"));
				row.put("cinvimage", fileName(g.getString("cinvimage")));
				row.put("dprice", g.getDoubleValue("dprice"));
				row.put("dretailprice", g.getDoubleValue("dretailprice"));
				row.put("cinvstyle", g.getString("cinvstyle") == null ? "" : g.getString("cinvstyle"));
				row.put("bservice", flag(g.getBooleanValue("bservice")));
				row.put("bbindcarplate", flag(g.getBooleanValue("bbindcarplate")));
				page.add(row);
			}
			return page;
		});
		s.json("LoadGoodsImageList", p -> db.rows("goodsimages", "iinvid", p.integer("invId")));

		s.json("LoadGoodsClassForSaleCard", p -> StubServer.envelope(0, "", db.table("salecardclasses").stream()
				.sorted(Comparator.comparingInt(c -> c.getIntValue("iindex"))).collect(Collectors.toList())));
		s.json("LoadGoodsListForSaleCard", p -> {
			JSONObject cls = db.find("salecardclasses", "iinvcid", p.str("invClassId"));
			if (cls == null) {
				return StubServer.envelope(1, "分类不存在", new ArrayList<>());
			}
			JSONObject env = StubServer.envelope(0, "", db.rows("salecards", "iinvcid", cls.get("iinvcid")));
			env.put("title1", cls.getString("cinvcname"));
			env.put("title2", cls.getString("cmemo"));
			return env;
		});

		// A card on sale (CardInfoActivity, to buy it); data is the card as a one-row array.
		s.json("LoadCardInfo", p -> {
			JSONObject card = db.find("salecards", "icouponorderid", p.str("couponOrderId"));
			if (card == null) {
				return StubServer.envelope(1, "卡不存在", new ArrayList<>());
			}
			JSONObject cls = db.find("salecardclasses", "iinvcid", card.get("iinvcid"));
			JSONObject info = new JSONObject(true);
			info.put("iinvid", card.getIntValue("iinvid"));
			info.put("ccouponname", card.getString("cinvname"));
			info.put("dprice", card.getDoubleValue("dprice"));
			// CardInfoActivity puts the host's image folder in front
			info.put("ccardimgfilename", "card/" + fileName(card.getString("cinvimage")));
			info.put("cserviceimgfilename", "");
			info.put("clinkurl", "");
			info.put("clinkimgfilename", "");
			info.put("cdescriptionurl", "");
			info.put("cusememo", cls == null ? "" : cls.getString("cmemo"));
			List<JSONObject> data = new ArrayList<>();
			data.add(info);
			return StubServer.envelope(0, "", data);
		});

		// detailGoods: "goodsId,count,style" joined by "|"; priced from the store, which must come
		// to the client's total. Replies the new order id, or why not.
		s.json("AddOrder_Shopping", p -> {
			if (db.find("customers", "icusid", p.integer("cusId")) == null)
				return "请先登录";
			List<Object[]> lines = new ArrayList<>();
			double sum = 0;
			for (String part : p.str("detailGoods").split("\\|")) {
				String[] f = part.split(",", -1);
				if (f.length < 2)
					return "商品信息有误";
				JSONObject goods = db.find("goods", "iinvid", f[0].trim());
				if (goods == null)
					goods = db.find("salecards", "iinvid", f[0].trim());
				int count;
				try {
					count = Integer.parseInt(f[1].trim());
				} catch (NumberFormatException e) {
					count = 0;
				}
				if (goods == null || count <= 0)
					return "商品信息有误";
				lines.add(new Object[] { goods, count });
				sum += goods.getDoubleValue("dprice") * count;
			}
			if (Math.abs(sum - p.dbl("totalSum")) > 0.005)
				return "商品价格已变动，请重新下单";
			// addressId 0: service goods, nothing to deliver
			JSONObject address = null;
			if (p.integer("addressId") > 0) {
				address = db.find("addresses", "id", p.integer("addressId"));
				if (address == null || address.getIntValue("icusid") != p.integer("cusId"))
					return "收货地址不存在";
			}
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), GOODS_ORDER, "商城购物", sum);
			order.put("iagentid", MALL_AGENT);
			order.put("cagentfullname", db.find("agents", "iagentid", MALL_AGENT).getString("cagentfullname"));
			order.put("cdetailmemo", p.str("detailMemo"));
			order.put("caskfor", p.str("askfor"));
			order.put("ccarplate", p.str("carplate"));
			if (address != null) {
				order.put("cperson", address.getString("cperson"));
				order.put("ccusphone", address.getString("cphone"));
				order.put("caddress", address.getString("cprovince") + address.getString("ccity")
						+ address.getString("cdistrict") + address.getString("caddress"));
			}
			for (Object[] line : lines) {
				JSONObject goods = (JSONObject) line[0];
				OrderOps.addDetail(db, order, goods.getIntValue("iinvid"), goods.getString("cinvname"), "件",
						(Integer) line[1], goods.getDoubleValue("dprice"));
			}
			return String.valueOf(order.getIntValue("iorderid"));
		});
	}

	/**
	 * What a paid shopping order's service cards become (PayFor calls it): each unit of a line whose
	 * goods is a card on sale ("salecards", as AddOrder_Shopping finds it) is a count card of the buyer
	 * ("passcards", which LoadCardList and LoadCardCount list), with the uses, months of validity and
	 * kind of the card on sale and its class's use notes (as LoadCardInfo shows them).
	 */
	static void issueCards(Store db, JSONObject order) {
		if (order.getIntValue("iordertype") != GOODS_ORDER)
			return;
		for (JSONObject line : db.rows("orderdetails", "iorderid", order.get("iorderid"))) {
			JSONObject sale = db.find("goods", "iinvid", line.get("iinvid")) != null ? null
					: db.find("salecards", "iinvid", line.get("iinvid"));
			if (sale == null)
				continue;
			JSONObject cls = db.find("salecardclasses", "iinvcid", sale.get("iinvcid"));
			for (int i = 0; i < line.getIntValue("dnum"); i++) {
				JSONObject card = new JSONObject(true);
				card.put("icusid", order.getIntValue("icusid"));
				card.put("iorderid", order.getIntValue("iorderid"));
				card.put("ccouponname", sale.getString("cinvname"));
				card.put("iagenttype", sale.getIntValue("iagenttype"));
				card.put("dsum", sale.getDoubleValue("dprice"));
				card.put("dvaliddate", LocalDate.now().plusMonths(sale.getIntValue("ivalidmonths")).toString());
				card.put("blimitone", sale.getBooleanValue("blimitone"));
				card.put("ballowoversum", false);
				card.put("iusedcount", 0);
				card.put("igrantcount", sale.getIntValue("igrantcount"));
				card.put("cusememo", cls == null ? "" : cls.getString("cmemo"));
				card.put("ccardimgfilename", "card/" + fileName(sale.getString("cinvimage")));
				db.insert("passcards", "icouponid", card);
				card.put("ccardcode", String.format("HF%d%04d", LocalDate.now().getYear(), card.getIntValue("icouponid") % 10000));
			}
		}
	}

	/** The goods list gives image file names; the client puts the folder in front. */
	private static String fileName(String image) {
		return image == null ? "" : image.substring(image.lastIndexOf('/') + 1);
	}

	private static String flag(boolean b) {
		return b ? "TRUE" : "FALSE";
	}
}
