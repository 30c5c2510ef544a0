/*
 * Maps sparse order type codes to constants; codes 9, 10 and 18 to 20 are unused. getAgentTypeEnum
 * scans values() in declaration order for a match.
 */
package com.android.entity;

public enum OrderTypeEnum
{
	All(-1), 
	DaiJia(0), 
	WeiXiu(1), 
	XiChe(2), 
	BaoXian(3), 
	MeiRong(4), 
	LunTai(5), 
	DaoDianXiChe(6), 
	Other(7), 
	GoodsOrder(8),//物流服务
	PenQi(11), //补充气
	DaoLuJiuYuan(12), //道路救援
	DaiBanCheWu(13), //代办车务
	ErShouChe(14), //二手车
	YouKa(15), //油卡
	DiYaDaiKuan(16), //抵押贷款
	JianCe(17),//检测
	AgentPurchaseOrder(21),//代采
	chongzhi (99),//充值
	Tingcheyuyue(31),//停车预约
	Tingche(32),//停车
	Taxi_Person(35),//观光包车
	Taxi_Goods(36),//同城送货
	Taxi_FindLost(37),//寻物找人
	Xiche_HOME(38),
	;
	private int index;
	
	private OrderTypeEnum(int value)
	{
		index = value;
	}

	public int getIndex()
	{
		return index;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public static OrderTypeEnum getAgentTypeEnum(int i)
	{
		for (OrderTypeEnum ote : OrderTypeEnum.values())
		{
			if (ote.getIndex() == i)
			{
				return ote;
			}
		}
		// Unknown codes, including those gaps, resolve to WeiXiu, so getAgentTypeEnum(10) gives
		// WeiXiu with index 1.
		return OrderTypeEnum.WeiXiu;
	}

	
}
