package com.android.stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the customer's own cars ("我的爱车"): add and change a car by brand and series,
 * delete it, make one the default (bselected "TRUE"; the first car added is the default), and the
 * car's reminder dates. Table "cars" (listed by WashOps' LoadMyCarList) and "carinsurers"
 * (stubserver/cars.json). A customer has at most 3 cars.
 */
class MyCarOps {
	static final int MAX_CARS = 3;
	private static final DateTimeFormatter PICKED = DateTimeFormatter.ofPattern("yyyy-M-d");

	static void register(StubServer s) {
		Store db = s.store;
		s.store.seed("stubserver/cars.json");

		// Replies the new car's id, or why not.
		s.json("AddMyCarByBrand", p -> {
			int cusId = p.integer("cusId");
			if (db.find("customers", "icusid", cusId) == null)
				return "请先登录";
			if (db.rows("cars", "icusid", cusId).size() >= MAX_CARS)
				return "每个用户最多只能添加3辆车";
			JSONObject car = new JSONObject(true);
			car.put("icusid", cusId);
			car.put("icarsid", 0);
			car.put("imileage", p.integer("mileage"));
			car.put("dbuydate", orNull(p.str("buydate")));
			car.put("ccarimgfilename", p.str("carimgfilename"));
			car.put("bselected", db.rows("cars", "icusid", cusId).isEmpty() ? "TRUE" : "FALSE");
			car.put("dinsurancedate", "NULL");
			car.put("dbuyprice", 0);
			car.put("ihadpeccancy", 0);
			car.put("iinsurancesettlement", 0);
			for (String d : new String[] { "dwashingdate", "dmaintaindate", "dtyredate", "dinsuredate", "dcheckdate" })
				car.put(d, "NULL");
			car.put("imaintainmileage", 0);
			car.put("ityremileage", 0);
			car.put("iinsurerid", 0);
			String why = fill(db, car, p);
			return why != null ? why : String.valueOf(db.insert("cars", "id", car).getIntValue("id"));
		});
		// Replies the car's id, or why not.
		s.json("ModifyMyCarByBrand", p -> {
			JSONObject car = db.find("cars", "id", p.integer("carId"));
			if (car == null)
				return "车辆不存在";
			String why = fill(db, car, p);
			return why != null ? why : String.valueOf(car.getIntValue("id"));
		});
		// Void; the default goes to the customer's first remaining car.
		s.json("DeleteMyCar", p -> {
			JSONObject car = db.find("cars", "id", p.integer("carId"));
			if (car != null) {
				db.delete("cars", "id", car.getIntValue("id"));
				if ("TRUE".equals(car.getString("bselected")))
					db.rows("cars", "icusid", car.getIntValue("icusid")).stream().findFirst()
							.ifPresent(c -> c.put("bselected", "TRUE"));
			}
			return null;
		});
		// Replies 1 when the car is the customer's and is now the default, else 0.
		s.json("UpdateMyDefaultCar", p -> {
			int cusId = p.integer("cusId");
			JSONObject car = db.find("cars", "id", p.integer("carId"));
			if (car == null || car.getIntValue("icusid") != cusId)
				return 0;
			db.rows("cars", "icusid", cusId).forEach(c -> c.put("bselected", "FALSE"));
			car.put("bselected", "TRUE");
			return 1;
		});
		s.json("LoadInsurerListForCar", p -> db.table("carinsurers").stream()
				.sorted(Comparator.comparingInt(r -> r.getIntValue("iindex"))).collect(Collectors.toList()));
		// The reminder dates ("" keeps none, "NULL"); replies how many welfare coupons the change
		// earned: the stand-in keeps no welfare coupons, so none.
		s.json("UpdateCarDateProperties", p -> {
			JSONObject car = db.find("cars", "id", p.integer("carId"));
			if (car == null)
				return "车辆不存在";
			car.put("dwashingdate", date(p.str("washingdate")));
			car.put("dmaintaindate", date(p.str("maintaindate")));
			car.put("imaintainmileage", p.integer("maintainmileage"));
			car.put("dtyredate", date(p.str("tyredate")));
			car.put("ityremileage", p.integer("tyremileage"));
			car.put("iinsurerid", p.integer("insurerid"));
			car.put("dinsuredate", date(p.str("insuredate")));
			car.put("dcheckdate", date(p.str("checkdate")));
			return 0;
		});
	}

	/** Brand, series, plate and colour as sent; null when they are acceptable, else why not. */
	private static String fill(Store db, JSONObject car, Params p) {
		JSONObject brand = db.find("carbrands", "icarbid", p.integer("brandId"));
		if (brand == null)
			return "请选择车型";
		String plate = p.str("carplate").trim().toUpperCase();
		boolean taken = db.rows("cars", "ccarplate", plate).stream()
				.anyMatch(c -> c.getIntValue("id") != car.getIntValue("id"));
		if (taken)
			return "该车牌已被添加";
		car.put("icarbid", brand.getIntValue("icarbid"));
		car.put("ccarbname", brand.getString("ccarbname"));
		car.put("cmodelname", p.str("modelName"));
		car.put("ctypeseries", "NULL");
		car.put("ccarplate", plate);
		car.put("ccarcolor", p.str("carcolor"));
		return null;
	}

	private static String orNull(String text) {
		return text.trim().isEmpty() ? "NULL" : text.trim();
	}

	/** A picked date ("2024-3-5") as the server's date-time text; none (or a prompt's text): "NULL". */
	private static String date(String text) {
		try {
			return LocalDate.parse(text.trim(), PICKED).atStartOfDay().format(Store.DATE_TIME);
		} catch (DateTimeParseException e) {
			return "NULL";
		}
	}
}
