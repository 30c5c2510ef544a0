/*
 * Holds the extra payload of a push notice. The order type and the action arrive as integer codes
 * and are stored as enums, looked up at the moment they are set.
 */
package com.android.entity;

/**
 * 推送消息的附加内容
 */
public class JPushMsgEntity {
	private String title;// 标题
	private String content;// 内容
	private String para;// 参数
	private long orderid;// 订单ID
	private MessageOPTypeEnum ordertype;// 订单类型 (null when the notice names none)
	private OrderActionEnum action;// 动作

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPara() {
		return para;
	}

	public void setPara(String para) {
		this.para = para;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public MessageOPTypeEnum getOrdertype() {
		return ordertype;
	}

	/**
	 * The getter returns the enum while the setter takes an int, so serializing this object by its
	 * accessors does not round-trip the integer code.
	 */
	public void setOrdertype(int ordertype) {
		this.ordertype = MessageOPTypeEnum.getTypeEnum(ordertype);
	}

	public OrderActionEnum getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = OrderActionEnum.getOrderActionEnum(action);
	}
}
