package com.android.stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in, what a customer does on an order's detail screen once the store has moved it
 * on: agree to a work order (iallowop 5), confirm that shipped goods arrived (iallowop 3), move an
 * errand that nobody has taken yet, see who fetches the car, call the store. Works on
 * {@link OrderOps}' "orders" and keeps "agentpersons" (a store's staff; an order's "igetcarpsnid"
 * names its pickup person, seeded in stubserver/orderlist.json).
 */
class OrderActionOps {

	static void register(StubServer s) {
		Store db = s.store;

		// The repair (or rescue) goes on at the store's price: the work starts (iopstatus 4) and the
		// order is to be paid. A refusal is an empty reply, the only one the clients read as failed.
		s.agent("OrderOP_AgreeRepair", p -> {
			JSONObject order = db.find("orders", "iorderid", p.str("orderId"));
			if (order == null || order.getIntValue("icusid") != p.integer("cusId") || order.getIntValue("iallowop") != 5)
				return "";
			order.put("iopstatus", 4);
			order.put("iallowop", OrderOps.UNPAID.equals(order.getString("cstatus")) ? 2 : 0);
			OrderListOps.log(db, order, "同意维修", "客户确认工单");
			return OrderListOps.DONE;
		});
		// The customer confirms that shipped goods arrived: the order is finished, to be rated.
		s.agent("OrderOP_GoodsArrived", p -> {
			JSONObject order = db.find("orders", "iorderid", p.str("orderId"));
			if (order == null || order.getIntValue("icusid") != p.integer("cusId"))
				return "订单不存在";
			if (order.getIntValue("iallowop") != 3)
				return "订单状态不正确";
			OrderListOps.setStatus(order, OrderListOps.FINISHED);
			order.put("dfinishdate", Store.now());
			order.put("iallowop", 4);
			OrderListOps.log(db, order, "送到", "客户确认收货");
			return OrderListOps.DONE;
		});
		// Until someone has set out (iopstatus 0 or 1); an empty time or request keeps the old one.
		s.agent("UpdateOrderEstimatedtimeAndAddress", p -> {
			JSONObject order = db.find("orders", "iorderid", p.str("orderId"));
			if (order == null)
				return "订单不存在";
			String status = order.getString("cstatus");
			if (OrderListOps.CLOSED.equals(status) || OrderListOps.FINISHED.equals(status))
				return "订单" + status;
			if (order.getIntValue("iopstatus") > 1)
				return "服务人员已出发，不能修改";
			order.put("ipx", p.dbl("px"));
			order.put("ipy", p.dbl("py"));
			order.put("caddress", p.str("address"));
			if (!p.str("estimatedtime").isEmpty())
				order.put("destimatedtime", p.str("estimatedtime"));
			if (!p.str("askfor").isEmpty())
				order.put("caskfor", p.str("askfor"));
			OrderListOps.log(db, order, "修改", "客户修改地址");
			return OrderListOps.DONE;
		});
		// The number the customer dials for the order's store or technician: the store's phone (no
		// relay here); errcode 1 while nobody has the order or the store has no phone.
		s.json("GetPrivatePhoneNumber", p -> {
			JSONObject order = db.find("orders", "iorderid", p.str("orderId"));
			JSONObject agent = order == null ? null : StoreOps.agent(db, order.getIntValue("iagentid"));
			String phone = agent == null ? "" : agent.getString("cphone").isEmpty() ? agent.getString("cmobile") : agent.getString("cphone");
			return StubServer.envelope(phone.isEmpty() ? 1 : 0, phone.isEmpty() ? "暂无联系电话" : "", phone);
		});
		s.json("LoadGetCarPersonOfMyOrder", p -> {
			JSONObject order = db.find("orders", "iorderid", p.str("orderId"));
			JSONObject person = order == null ? null : db.find("agentpersons", "ipsnid", order.getIntValue("igetcarpsnid"));
			List<JSONObject> list = new ArrayList<>();
			if (person != null)
				list.add(person);
			return list;
		});
	}
}
