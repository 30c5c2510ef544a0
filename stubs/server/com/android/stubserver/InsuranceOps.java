package com.android.stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, car insurance: the car's insurance data, claim histories, insurers, plans and
 * the premiums of a plan's items (computed from the car's price, claims and violations and the
 * insurer's rate), insurance orders (priced again from the store), and the photos sent with an
 * order (listed by LoadOrderImageList of the orders area). Tables "insurers", "insurancesets", "insurancesettlements", "insuranceoptions"
 * (stubserver/insurance.json), "orderimages"; cars from seed.json; orders through {@link OrderOps}.
 * A new insurance order waits for underwriting ("等待核保"); the insurer's back office, which is
 * not part of the app, moves it on to "已核保".
 */
class InsuranceOps {
	static final int BAOXIAN = 3;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/insurance.json");

		s.json("LoadMyCarInfo", p -> {
			List<JSONObject> list = new ArrayList<>();
			JSONObject car = db.find("cars", "id", p.integer("carId"));
			if (car != null) {
				JSONObject c = new JSONObject(true);
				JSONObject style = db.find("carstyles", "icarsid", car.getIntValue("icarsid"));
				c.put("ccarsname", style == null ? "" : style.getString("ctypeseries") + style.getString("ccarsname"));
				c.put("cmodelname", car.getString("cmodelname"));
				c.put("ccarplate", car.getString("ccarplate"));
				c.put("dbuyprice", car.getDoubleValue("dbuyprice"));
				c.put("dbuydate", car.getString("dbuydate"));
				c.put("dinsurancedate", car.getString("dinsurancedate"));
				c.put("ihadpeccancy", car.getIntValue("ihadpeccancy"));
				c.put("iinsurancesettlement", car.getIntValue("iinsurancesettlement"));
				c.put("icarbid", car.getIntValue("icarbid"));
				c.put("ccarbname", car.getString("ccarbname"));
				list.add(c);
			}
			return list;
		});
		s.json("LoadInsuranceSettlementTypeList", p -> db.table("insurancesettlements"));
		s.json("GetInsuranceSettlementTypeName", p -> {
			JSONObject t = db.find("insurancesettlements", "itypeid", p.integer("typeId"));
			return t == null ? "" : t.getString("ctypename");
		});
		// Replies the car id, or why not.
		s.json("ModifyMyCarForInsurance", p -> {
			JSONObject car = db.find("cars", "id", p.integer("carId"));
			if (car == null)
				return "车辆不存在";
			if (db.find("insurancesettlements", "itypeid", p.integer("insuranceSettlement")) == null)
				return "请选择理赔情况";
			if (db.find("carstyles", "icarsid", p.integer("carsId")) != null)
				car.put("icarsid", p.integer("carsId"));
			car.put("ccarplate", p.str("carplate"));
			car.put("dbuydate", p.str("buydate"));
			car.put("dinsurancedate", p.str("insurancedate"));
			car.put("dbuyprice", p.dbl("buyprice"));
			car.put("ihadpeccancy", p.integer("hadPeccancy"));
			car.put("iinsurancesettlement", p.integer("insuranceSettlement"));
			return String.valueOf(car.getIntValue("id"));
		});
		s.json("LoadInsurerList", p -> db.table("insurers"));
		s.json("LoadInsuranceSetList", p -> db.table("insurancesets"));
		// Every option of the plan's items, its premium for this car; items in order, their options together.
		s.json("LoadInsurerInfo", p -> {
			JSONObject insurer = db.find("insurers", "iinsurerid", p.integer("insurerId"));
			JSONObject set = db.find("insurancesets", "isetid", p.integer("setId"));
			List<JSONObject> list = new ArrayList<>();
			if (insurer == null || set == null)
				return list;
			for (JSONObject o : options(db, set)) {
				JSONObject r = new JSONObject(true);
				r.put("iinsurerid", insurer.getIntValue("iinsurerid"));
				r.put("cinsurername", insurer.getString("cinsurername"));
				r.put("iitemid", o.getIntValue("iitemid"));
				r.put("citemname", o.getString("citemname"));
				r.put("isubid", o.getIntValue("isubid"));
				r.put("value", o.getString("value"));
				r.put("isdefault", o.getIntValue("isdefault"));
				r.put("dprice", premium(db, o, insurer, p.dbl("buyprice"), p.integer("ispeccancy"), p.integer("settlementid")));
				list.add(r);
			}
			return list;
		});
		s.json("AddOrder_Insurance", p -> addOrder(db, p));
		// Sets the insured person and the mailing address; "" when done, else why not.
		s.json("UpdateMyOrderInfo_Insurance", p -> {
			JSONObject order = db.find("orders", "iorderid", p.str("orderId"));
			if (order == null || order.getIntValue("iordertype") != BAOXIAN)
				return "订单不存在";
			JSONObject person = db.find("recognizees", "id", p.integer("recognizeeId"));
			JSONObject address = db.find("addresses", "id", p.integer("addressId"));
			if (person == null || person.getIntValue("icusid") != order.getIntValue("icusid"))
				return "被保人不存在";
			if (address == null || address.getIntValue("icusid") != order.getIntValue("icusid"))
				return "地址不存在";
			order.put("irecognizeeid", person.getIntValue("id"));
			order.put("cperson", person.getString("cperson"));
			order.put("iaddressid", address.getIntValue("id"));
			order.put("ccusphone", address.getString("cphone"));
			order.put("caddress", address.getString("cprovince") + address.getString("ccity") + address.getString("cdistrict")
					+ address.getString("caddress"));
			return "";
		});
		// A photo sent with an order (the picture itself is not kept); replies its id, 0 for no such order.
		s.json("InsertOrderImage_WithImage", p -> {
			if (db.find("orders", "iorderid", p.str("orderId")) == null || p.str("imageNormal").isEmpty())
				return 0;
			JSONObject img = new JSONObject(true);
			img.put("iorderid", p.integer("orderId"));
			img.put("cimgtype", p.str("imgType"));
			img.put("cimgfilename", p.str("imgFullFileName"));
			img.put("cmemo", p.str("memo"));
			return db.insert("orderimages", "id", img).getIntValue("id");
		});
	}

	/** The options of the plan's items ("citems": item ids joined by ","), in that order. */
	private static List<JSONObject> options(Store db, JSONObject set) {
		List<JSONObject> list = new ArrayList<>();
		for (String id : set.getString("citems").split(","))
			list.addAll(db.rows("insuranceoptions", "iitemid", id.trim()));
		return list;
	}

	/**
	 * An option's premium: its base plus its rate of the car's price (in ten thousand yuan), times
	 * the insurer's factor and the claim history's rate, 10% more with traffic violations.
	 */
	private static double premium(Store db, JSONObject option, JSONObject insurer, double buyPrice, int peccancy, int settlement) {
		JSONObject t = db.find("insurancesettlements", "itypeid", settlement);
		double rate = t == null ? 1 : t.getDoubleValue("drate");
		double price = (option.getDoubleValue("dbase") + option.getDoubleValue("drate") * buyPrice)
				* insurer.getDoubleValue("dfactor") * rate * (peccancy == 1 ? 1.1 : 1);
		return Math.round(price * 100) / 100.0;
	}

	/**
	 * An insurance order for the customer's car: each chosen option ("itemId,value,price" joined by
	 * "|") is priced again from the car's stored data and must come to the total the client shows.
	 * Replies the order id, or why not.
	 */
	private static String addOrder(Store db, Params p) {
		if (db.find("customers", "icusid", p.integer("cusId")) == null)
			return "请先登录";
		JSONObject insurer = db.find("insurers", "iinsurerid", p.integer("agentId"));
		JSONObject set = db.find("insurancesets", "isetid", p.integer("setId"));
		JSONObject car = db.find("cars", "id", p.integer("carId"));
		if (insurer == null || set == null)
			return "请选择保险公司和套餐";
		if (car == null || car.getIntValue("icusid") != p.integer("cusId"))
			return "请选择投保车辆";
		List<JSONObject> chosen = new ArrayList<>();
		double total = 0;
		for (String part : p.str("detailDataString").split("\\|")) {
			String[] f = part.split(",", -1);
			JSONObject option = f.length != 3 ? null : options(db, set).stream()
					.filter(o -> o.getString("iitemid").equals(f[0].trim()) && o.getString("value").equals(f[1]))
					.findFirst().orElse(null);
			if (option == null)
				return "险种有误，请重新选择";
			JSONObject c = (JSONObject) option.clone();
			c.put("dprice", premium(db, option, insurer, car.getDoubleValue("dbuyprice"), car.getIntValue("ihadpeccancy"),
					car.getIntValue("iinsurancesettlement")));
			total += c.getDoubleValue("dprice");
			chosen.add(c);
		}
		if (Math.abs(total - p.dbl("totalSum")) > 0.015)
			return "保费有误，请重新测算";
		JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), BAOXIAN, "车险", total);
		order.put("cstatusname", "等待核保");
		order.put("iagentid", insurer.getIntValue("iinsurerid"));
		order.put("cagentfullname", insurer.getString("cinsurername"));
		order.put("isetid", set.getIntValue("isetid"));
		order.put("icarid", car.getIntValue("id"));
		order.put("ccarplate", car.getString("ccarplate"));
		order.put("ccity", p.str("city"));
		order.put("cdetailmemo", p.str("buyItemName"));
		order.put("destimatedtime", p.str("estimatedtime"));
		order.put("caskfor", p.str("askfor"));
		for (JSONObject c : chosen)
			OrderOps.addDetail(db, order, c.getIntValue("iitemid"), c.getString("citemname") + " " + c.getString("value"), "项", 1,
					c.getDoubleValue("dprice"));
		return String.valueOf(order.getIntValue("iorderid"));
	}
}
