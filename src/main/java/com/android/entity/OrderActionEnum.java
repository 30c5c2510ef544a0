/*
 * Maps numeric order-action codes to named constants and back, and gives a short display label for
 * some of them. getOrderActionEnum scans values() for a matching index, and getActionString
 * switches on that same index, so both depend on each constant keeping its code.
 */
package com.android.entity;

public enum OrderActionEnum
{
	None(-1),
	 New(0), // 新增订单
	 Pay(1), // 支付定金
	 Start(2),//开始维修
	 End(3),
	 Accept(4), // 接单
	 Arrive(5), // 到场
	 ChangeAgent(6), // 变更商家
	 RedPay(7), //红包退款
	 Finish(8), //整单结算成功
	 Close(9),   //  订单关闭
	 GetCar(10),  //提车
	 Assign(11),  //派人
	 Evaluate(12), //订单评价
	 GoodsDelivery(13),//派件
 	 GoodsArrived(14),//送到
 	 RedPayApply(15),//申请红包退款
 	 RedPayRefuse(16),//拒绝红包退款
 	 RedPayAgree(17),//同意申请红包退款
 	 ReturnGoodsApply(18),//申请退货
 	 ReturnGoodsRefuse(19),//拒绝退货
 	 ReturnGoodsAgree(20),//同意申请退货
	 ReturnGoodsDerivery(21),//退货-客人寄中
	 ReturnGoodsArrive(22),//退货-商家收货
	 ;
	private int index;

	private OrderActionEnum(int value)
	{
		index = value;
	}

	public String getActionString()
	{
		String res="";

		// Only codes 0 to 12 have labels; None and codes 13 to 22 reach default and give the empty
		// string, e.g. GoodsArrived (14) returns "".
		switch (index)
		{
		case 0:
			res="添加";
			break;
		case 1:
			res="付款";
			break;
		case 2:
			res="开始";
			break;
		case 3:
			res="完成";
			break;
		case 4:
			res="接单";
			break;
		case 5:
			res="到场";
			break;
		case 6:
			res="变更商家";
			break;
		case 7:
			res="退款";
			break;
		case 8:
			res="确认";
			break;
		case 9:
			res="关闭";
			break;
		case 10:
			res="提车";
			break;
		case 11:
			res="派单";
			break;
		case 12:
			res="评价";
			break;
		default:
			break;
		}
		return res;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public static OrderActionEnum getOrderActionEnum(int i)
	{
		for (OrderActionEnum oae : OrderActionEnum.values())
		{
			if (oae.getIndex() == i)
			{
				return oae;
			}
		}
		// An unmatched code returns Start rather than None, so getOrderActionEnum(99) gives Start
		// with index 2.
		return OrderActionEnum.Start;
	}
}
