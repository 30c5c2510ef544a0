package com.android.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the car catalogue: brands (the "carbrand" base item), and under a brand its
 * series (modules), model years (type series) and styles; and the images of base items' rows. Tables "carbrands" and "carstyles"
 * (one row per style: icarsid, icarbid, cmodelname, ctypeseries, ccarsname).
 */
class CarOps {

	static void register(StubServer s) {
		Store db = s.store;

		// Base items changed after lastUpdateDate ("" for all); the stand-in keeps only the car brands.
		s.json("LoadBaseItemUpdateNewData", p -> {
			if (!"carbrand".equalsIgnoreCase(p.str("itemName")))
				return new ArrayList<JSONObject>();
			String since = p.str("lastUpdateDate").trim();
			return db.table("carbrands").stream()
					.filter(b -> since.isEmpty() || b.getString("dchangedate").compareTo(since) > 0)
					.sorted(Comparator.comparingInt(b -> b.getIntValue("iindex")))
					.collect(Collectors.toList());
		});
		// The image of a base item's row (ClientDataExchange: a sys_cussetting valued "tableimage"),
		// from table "tableimages" (ctblname, csourceid, cextname, pimage in Base64); [] for none.
		s.json("LoadTableImage", p -> db.rows("tableimages", "ctblname", p.str("tableName")).stream()
				.filter(r -> r.getString("csourceid").equals(p.str("sourceId"))).map(r -> {
					JSONObject image = new JSONObject(true);
					image.put("cextname", r.getString("cextname"));
					image.put("pimage", r.getString("pimage"));
					return image;
				}).collect(Collectors.toList()));
		s.json("LoadCarBrandModuleList", p -> distinct(styles(db, p.integer("carbid"), null, null), "cmodelname", false));
		// Newest model year first.
		s.json("LoadCarBrandTypeSeriesList", p -> distinct(styles(db, p.integer("carbid"), p.str("modulename"), null), "ctypeseries", true));
		s.json("LoadCarBrandStyleList", p -> styles(db, p.integer("carbid"), p.str("modulename"), p.str("typeseries")).stream()
				.map(r -> {
					JSONObject style = new JSONObject(true);
					style.put("icarsid", r.getIntValue("icarsid"));
					style.put("ccarsname", r.getString("ccarsname"));
					return style;
				}).collect(Collectors.toList()));
	}

	/** The styles of a brand, narrowed to a series and a model year when given. */
	private static List<JSONObject> styles(Store db, int brandId, String module, String typeSeries) {
		return db.rows("carstyles", "icarbid", brandId).stream()
				.filter(r -> module == null || module.equals(r.getString("cmodelname")))
				.filter(r -> typeSeries == null || typeSeries.equals(r.getString("ctypeseries")))
				.collect(Collectors.toList());
	}

	/** One row {column: value} per distinct value, in first-seen order (or descending). */
	private static List<JSONObject> distinct(List<JSONObject> rows, String column, boolean descending) {
		Set<String> values = new LinkedHashSet<>();
		rows.forEach(r -> values.add(r.getString(column)));
		List<String> list = new ArrayList<>(values);
		if (descending)
			list.sort(Comparator.reverseOrder());
		return list.stream().map(v -> {
			JSONObject row = new JSONObject(true);
			row.put(column, v);
			return row;
		}).collect(Collectors.toList());
	}
}
