package com.android.stubserver;

import java.util.Comparator;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, the wallet: the customer's balance records, the recharge presets, recharge
 * orders (paid only through Alipay/WeChat/YWT, which can't be had here, so they stay unpaid) and
 * cash-out orders (the sum leaves the balance at once and waits to be paid out). Tables
 * "rechargekinds", "balancerecords", "payoptions" (seeded from stubserver/wallet.json) and "getcashorders".
 */
class WalletOps {
	static final int RECHARGE_ORDER = 99;

	static void register(StubServer s) {
		Store db = s.store;
		db.seed("stubserver/wallet.json");

		// Newest first.
		s.json("LoadMyBalanceDetail", p -> db.rows("balancerecords", "icusid", p.integer("cusId")).stream()
				.sorted(Comparator.comparing((JSONObject r) -> r.getString("ddate")).reversed()).map(r -> {
					JSONObject row = new JSONObject(true);
					for (String k : new String[] { "ddate", "coptype", "cstatus", "dsum" })
						row.put(k, r.get(k));
					return row;
				}).collect(Collectors.toList()));
		s.json("LoadRechargeKinds", p -> db.table("rechargekinds").stream()
				.sorted(Comparator.comparingInt(k -> k.getIntValue("iindex"))).collect(Collectors.toList()));
		// Whether the bank-app (CMB 一网通) option is offered: the "payoptions" row "YWT".
		s.json("AllowPayByYWT", p -> {
			JSONObject o = db.find("payoptions", "cpayway", "YWT");
			return o != null && o.getBooleanValue("ballow");
		});

		// Replies the recharge's pay order id (0: refused); the client records its pay line on it.
		s.json("CreateCustomerRechargeOrder", p -> {
			double sum = p.dbl("rechargeSum");
			if (db.find("customers", "icusid", p.integer("cusId")) == null || sum <= 0)
				return 0;
			JSONObject order = OrderOps.newOrder(db, p.integer("cusId"), RECHARGE_ORDER, "充值", sum);
			OrderOps.addDetail(db, order, 0, "账户充值", "元", 1, sum);
			return order.getIntValue("ipayorderid");
		});
		// What may be taken out: the balance.
		s.json("GetMaxSumOfGetCash", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			return cus == null ? 0 : maxCash(cus);
		});
		// Replies the cash-out order's id, 0 when refused (no such customer, nothing or more than the maximum).
		s.json("CreateCustomerGetCashOrder", p -> {
			JSONObject cus = db.find("customers", "icusid", p.integer("cusId"));
			double sum = p.dbl("getSum");
			if (cus == null || sum <= 0 || sum > maxCash(cus) + 0.005)
				return 0;
			cus.put("dcusbalance", cus.getDoubleValue("dcusbalance") - sum);
			JSONObject cash = new JSONObject(true);
			cash.put("icusid", cus.getIntValue("icusid"));
			cash.put("dsum", sum);
			cash.put("cbankname", p.str("bankName"));
			cash.put("cbankaddress", p.str("bankAddress"));
			cash.put("cbankaccount", p.str("bankAccount"));
			cash.put("cstatus", "待处理");
			cash.put("ddate", Store.now());
			db.insert("getcashorders", "id", cash);
			JSONObject record = new JSONObject(true);
			record.put("icusid", cus.getIntValue("icusid"));
			record.put("ddate", cash.getString("ddate"));
			record.put("coptype", "提现");
			record.put("cstatus", "待处理");
			record.put("dsum", -sum);
			db.insert("balancerecords", "id", record);
			return cash.getIntValue("id");
		});
	}

	private static double maxCash(JSONObject cus) {
		return Math.max(0, Math.floor(cus.getDoubleValue("dcusbalance") * 100) / 100);
	}
}
