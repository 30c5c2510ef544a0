package com.android.stubserver;

import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, holding and giving cards. The cards are the "passcards" rows counted by
 * LoadCardCount (MeOps): status 0 = my cards in use (not expired, uses left), 1 = may be given
 * (not used yet), 2 = given by me (igivercusid). A share link asked for a card is kept in
 * "cardshares" (own seed cardshare.json).
 */
class CardShareOps {

	static void register(StubServer s) {
		Store db = s.store;
		s.store.seed("stubserver/cardshare.json");

		s.json("LoadCardList", p -> {
			int cusId = p.integer("cusId");
			int status = p.integer("status");
			List<JSONObject> rows = status == 2 ? db.rows("passcards", "igivercusid", cusId)
					: db.rows("passcards", "icusid", cusId).stream()
							.filter(c -> PasscardOps.status(c) == 1)
							.filter(c -> status != 1 || c.getIntValue("iusedcount") == 0)
							.collect(Collectors.toList());
			return StubServer.envelope(0, "", rows.stream().map(CardShareOps::card).collect(Collectors.toList()));
		});
		// The link is stored with the card so the giving can be traced and cancelled.
		s.json("GetCouponShareUrl", p -> {
			JSONObject card = db.find("passcards", "icouponid", p.integer("couponId"));
			if (card == null)
				return StubServer.envelope(1, "卡不存在", null);
			JSONObject share = new JSONObject(true);
			share.put("icouponid", card.getLongValue("icouponid"));
			share.put("icusid", card.getIntValue("icusid"));
			share.put("ddate", Store.now());
			share.put("cstatus", "分享中");
			db.insert("cardshares", "id", share);
			share.put("curl", "http://stub.local/share/card?id=" + share.get("id"));
			return StubServer.envelope(0, "", share.getString("curl"));
		});
	}

	/** One card as LoadCouponInfo answers it; only a card not used yet may be given. */
	static JSONObject info(JSONObject c) {
		boolean usable = PasscardOps.status(c) == 1;
		JSONObject row = new JSONObject(true);
		for (String k : new String[] { "cagenttype", "cservicephone", "ccarplate", "cgranttitle", "cphone", "clinkurl",
				"clinkimg", "ccardimg", "cserviceimg", "cdescriptionurl" })
			row.put(k, "");
		row.put("icouponid", c.getIntValue("icouponid"));
		row.put("ballowuse", usable ? "TRUE" : "FALSE");
		row.put("cstatus", usable ? "NULL" : "已失效");
		row.put("iagenttype", c.getIntValue("iagenttype"));
		row.put("cqrcode", c.getString("ccardcode"));
		row.put("dvaliddate", c.getString("dvaliddate"));
		row.put("ccouponname", c.getString("ccouponname"));
		row.put("csubtitle", c.getString("ccouponname"));
		row.put("cusememo", c.getString("cusememo") == null ? "" : c.getString("cusememo"));
		row.put("ballowshare", usable && c.getIntValue("iusedcount") == 0 ? "TRUE" : "FALSE");
		return row;
	}

	/** One card as MyCard2Bean reads it. */
	private static JSONObject card(JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.put("iorderid", c.getLongValue("iorderid"));
		o.put("icouponid", c.getLongValue("icouponid"));
		o.put("ccouponname", c.getString("ccouponname"));
		o.put("dprice", c.getIntValue("dsum"));
		o.put("dvaliddate", c.getString("dvaliddate"));
		o.put("ccardimgfilename", c.getString("ccardimgfilename"));
		o.put("ballowshare", c.getIntValue("iusedcount") == 0 ? "TRUE" : "FALSE");
		o.put("cshareto", c.getString("cshareto"));
		o.put("cstatus", c.getString("cstatus"));
		o.put("iusedcount", c.getIntValue("iusedcount"));
		o.put("dsharedate", c.getString("dsharedate"));
		o.put("igrantcount", c.getIntValue("igrantcount"));
		o.put("itype", c.getIntValue("iagenttype"));
		return o;
	}
}
