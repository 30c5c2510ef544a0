package com.android.stubserver;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, count cards (次卡): a card is sold with a code, bound to a customer by that
 * code, and used up one service at a time. Status 1 = usable (not past dvaliddate, uses left),
 * 2 = expired or used up. Every bind and use is logged. Tables "passcards" (icusid 0 = not yet
 * bound) and "passcardlogs".
 */
class PasscardOps {

	static void register(StubServer s) {
		Store db = s.store;

		// agentype -1: every kind of card.
		s.json("LoadMyPasscardList", p -> {
			int agentType = p.integer("agentype");
			return db.rows("passcards", "icusid", p.integer("cusId")).stream()
					.filter(c -> agentType == -1 || c.getIntValue("iagenttype") == agentType)
					.filter(c -> status(c) == p.integer("status"))
					.map(PasscardOps::view).collect(Collectors.toList());
		});
		s.json("LoadMyPasscardCount", p -> String.valueOf(db.rows("passcards", "icusid", p.integer("cusId")).stream()
				.filter(c -> p.integer("agentype") == -1 || c.getIntValue("iagenttype") == p.integer("agentype"))
				.filter(c -> status(c) == p.integer("status")).count()));
		// Replies the card's id when bound, otherwise the reason shown to the user.
		s.json("BindMyPasscard", p -> {
			String code = p.str("carCode").trim();
			JSONObject card = db.table("passcards").stream().filter(c -> c.getString("ccardcode").equalsIgnoreCase(code))
					.findFirst().orElse(null);
			if (code.isEmpty() || card == null)
				return "卡号不存在";
			if (card.getIntValue("icusid") != 0)
				return "该卡已被激活";
			if (expired(card))
				return "该卡已过期";
			card.put("icusid", p.integer("cusId"));
			JSONObject log = new JSONObject(true);
			log.put("icouponid", card.getIntValue("icouponid"));
			log.put("copstyle", "激活");
			log.put("cmemo", "卡号 " + card.getString("ccardcode"));
			log.put("ddate", Store.now());
			log.put("cuserid", p.str("cusId"));
			db.insert("passcardlogs", "id", log);
			return String.valueOf(card.getIntValue("icouponid"));
		});
		// Only the card's owner sees its log; newest first.
		s.json("LoadMyCouponOpRecord", p -> {
			JSONObject card = db.find("passcards", "icouponid", p.str("couponId").trim());
			if (card == null || card.getIntValue("icusid") != p.integer("cusId"))
				return List.of();
			return db.rows("passcardlogs", "icouponid", card.getIntValue("icouponid")).stream()
					.sorted(Comparator.comparing((JSONObject l) -> l.getString("ddate")).reversed())
					.map(l -> {
						JSONObject row = new JSONObject(true);
						for (String k : new String[] { "id", "copstyle", "cmemo", "ddate", "cuserid" })
							row.put(k, l.get(k));
						return row;
					}).collect(Collectors.toList());
		});
	}

	private static boolean expired(JSONObject card) {
		return LocalDate.parse(card.getString("dvaliddate")).isBefore(LocalDate.now());
	}

	private static boolean usedUp(JSONObject card) {
		return card.getIntValue("iusedcount") >= card.getIntValue("igrantcount");
	}

	static int status(JSONObject card) {
		return expired(card) || usedUp(card) ? 2 : 1;
	}

	/** The card as the client reads it, with its status as text. */
	static JSONObject view(JSONObject card) {
		JSONObject row = new JSONObject(true);
		for (String k : new String[] { "icouponid", "ccouponname", "dsum", "dvaliddate", "blimitone", "ballowoversum",
				"iusedcount", "igrantcount", "cusememo" })
			row.put(k, card.get(k));
		row.put("dstartdate", card.containsKey("dstartdate") ? card.getString("dstartdate") : "NULL");
		row.put("cstatus", expired(card) ? "已过期" : usedUp(card) ? "已用完" : "有效");
		return row;
	}
}
