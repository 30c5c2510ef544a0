package com.android.stubserver;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the customer's shipping addresses: add, edit, delete, list. A customer has at
 * most one default address; the first one added becomes the default. Table "addresses".
 */
class AddressOps {

	static void register(StubServer s) {
		Store db = s.store;

		// Replies the new address's id.
		s.json("AddCustomerAddress", p -> {
			int cusId = p.integer("cusId");
			boolean isDefault = Boolean.parseBoolean(p.str("isDefault").trim()) || db.rows("addresses", "icusid", cusId).isEmpty();
			JSONObject row = new JSONObject(true);
			row.put("icusid", cusId);
			fill(row, p, isDefault);
			if (isDefault)
				clearDefault(db, cusId);
			return db.insert("addresses", "id", row).getIntValue("id");
		});
		// Only the owner's address changes; void operation.
		s.json("EditCustomerAddress", p -> {
			JSONObject row = db.find("addresses", "id", p.integer("addressId"));
			if (row != null && row.getIntValue("icusid") == p.integer("cusId")) {
				boolean isDefault = Boolean.parseBoolean(p.str("isDefault").trim());
				if (isDefault)
					clearDefault(db, row.getIntValue("icusid"));
				fill(row, p, isDefault);
			}
			return null;
		});
		s.json("DeleteCustomerAddress", p -> {
			db.delete("addresses", "id", p.integer("addressId"));
			return null;
		});
		// The default address first, then by id; no address: an empty reply.
		s.json("LoadCustomerAddressList", p -> {
			List<JSONObject> list = db.rows("addresses", "icusid", p.integer("cusId")).stream()
					.sorted(Comparator.comparing((JSONObject r) -> !r.getBooleanValue("bdefault"))
							.thenComparingInt(r -> r.getIntValue("id")))
					.collect(Collectors.toList());
			return list.isEmpty() ? "" : list;
		});
	}

	private static void fill(JSONObject row, Params p, boolean isDefault) {
		row.put("bdefault", isDefault);
		row.put("cprovince", p.str("province"));
		row.put("ccity", p.str("city"));
		row.put("cdistrict", p.str("district"));
		row.put("caddress", p.str("address"));
		row.put("cperson", p.str("person"));
		row.put("cphone", p.str("phone"));
		row.put("cpostcode", p.str("postcode"));
	}

	private static void clearDefault(Store db, int cusId) {
		db.rows("addresses", "icusid", cusId).forEach(r -> r.put("bdefault", false));
	}
}
