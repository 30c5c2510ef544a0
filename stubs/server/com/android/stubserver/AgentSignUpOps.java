package com.android.stubserver;

import java.util.Base64;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, merchants and drivers applying to join (AgentService.asmx): an application
 * waits for review in "agentapplicants", its licence and ID photos in "agentapplicantimages"
 * (imgType 0 ID card, 3 business licence, 5 transport permit). The phone was checked by SMS code
 * before (CheckPhoneValidateCode, AccountOps).
 */
class AgentSignUpOps {
	static final int DRIVER = 0;

	static void register(StubServer s) {
		Store db = s.store;

		// Two parameter sets: merchants (agentType, personname, mobile, bankname, bankaccount) and
		// drivers (agentType 0, mobile, dcId, personname, sex, drivingyears, idnumber). Replies the
		// applicant's id, or why not.
		s.agent("AddAgentFullInfo", p -> {
			String phone = p.str("mobile").trim(), name = p.str("personname").trim();
			int type = p.integer("agentType");
			if (name.isEmpty())
				return "姓名不能为空";
			if (!phone.matches("1\\d{10}"))
				return "手机号码格式错误";
			if (type == DRIVER && !p.str("idnumber").trim().matches("\\d{17}[\\dXx]"))
				return "身份证号码格式错误";
			if (db.rows("agentapplicants", "cmobile", phone).stream().anyMatch(a -> a.getIntValue("iagenttype") == type))
				return "该手机号已提交过申请";
			JSONObject a = new JSONObject(true);
			a.put("iagenttype", type);
			a.put("cpersonname", name);
			a.put("cmobile", phone);
			if (type == DRIVER) {
				a.put("idcid", p.integer("dcId"));
				a.put("csex", p.str("sex"));
				a.put("idrivingyears", p.integer("drivingyears"));
				a.put("cidnumber", p.str("idnumber").trim());
			} else {
				a.put("cbankname", p.str("bankname"));
				a.put("cbankaccount", p.str("bankaccount"));
			}
			a.put("cstatus", "待审核");
			a.put("ddate", Store.now());
			db.insert("agentapplicants", "iagentid", a);
			return String.valueOf(a.getIntValue("iagentid"));
		});
		// A photo of an application; a second photo of one type replaces the first.
		s.agent("InsertAgentImage", p -> {
			if (db.find("agentapplicants", "iagentid", p.integer("agentId")) == null)
				return "申请不存在";
			String image = p.str("imgbase64").replaceAll("\\s", "");
			try {
				if (image.isEmpty() || Base64.getDecoder().decode(image).length == 0)
					return "图片为空";
			} catch (IllegalArgumentException e) {
				return "图片格式错误";
			}
			db.table("agentapplicantimages").removeIf(i -> i.getIntValue("iagentid") == p.integer("agentId")
					&& i.getIntValue("iimgtype") == p.integer("imgType"));
			JSONObject img = new JSONObject(true);
			img.put("iagentid", p.integer("agentId"));
			img.put("iimgtype", p.integer("imgType"));
			img.put("cimage", image);
			db.insert("agentapplicantimages", "id", img);
			return OrderListOps.DONE;
		});
	}
}
