package com.android.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, signing up as a service provider (AgentService.asmx): a new provider account
 * waits for review. Table "agentaccounts" (the password kept as its SHA-256).
 */
class AgentJoinOps {

	static void register(StubServer s) {
		Store db = s.store;

		// Replies the new provider's id, or why not.
		s.agent("AddAgent", p -> {
			String phone = p.str("mobilePhone").trim();
			if (p.str("agentName").trim().isEmpty())
				return "名称不能为空";
			if (!phone.matches("1\\d{10}"))
				return "手机号码格式错误";
			if (p.str("password").length() < 6)
				return "密码至少6位";
			if (db.find("agentaccounts", "cmobile", phone) != null)
				return "该手机号已注册";
			JSONObject agent = new JSONObject(true);
			agent.put("cagentname", p.str("agentName").trim());
			agent.put("cpassword", sha256(p.str("password")));
			agent.put("iagenttype", p.integer("agentType"));
			agent.put("cmobile", phone);
			agent.put("idcid", p.integer("dcId"));
			agent.put("cmachineid", p.str("machineId"));
			agent.put("cstatus", "待审核");
			agent.put("ddate", Store.now());
			db.insert("agentaccounts", "iagentid", agent);
			return String.valueOf(agent.getIntValue("iagentid"));
		});
	}

	private static String sha256(String text) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
	}
}
