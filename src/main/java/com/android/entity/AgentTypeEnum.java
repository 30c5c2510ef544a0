package com.android.entity;

/**
 * Codes are not contiguous and chongzhi (99) is declared before 31. Do not map them by ordinal()
 * or position. Use getIndex().
 */
public enum AgentTypeEnum {

	/**
	 * -1 stands for every type, so it must not be sent as a concrete type.
	 */
	All(-1) ,
    DaiJia(0),//代驾
    WeiXiu(1),//维修
    XiChe(2),//洗车
    BaoXian(3),//保险
    MeiRong(4),//美容
    LunTai(5),//轮胎
    DaoDianXiChe(6),//到店洗车
    Other(7),//其它
    GoodsOrder(8),//商品订单
    PenQi(11),        //喷漆
    DaoLuJiuYuan(12),//道路救援
    DaiBanCheWu(13),//代办车务
    ErShouChe(14),//二手车
    YouKa(15),//油卡
    DiYaDaiKuan(16),//抵押贷款
    JianCe(17),//检测服务
    AgentPurchaseOrder(21),//配件购买
    chongzhi(99),//充值      
    Tingcheyuyue(31),//停车预约      
    Tingche(32),//停车消费
    Taxi_Person(35), //出租车接人
    Taxi_Goods(36), //出租车送货
    Taxi_FindLost(37); //出租车找失物
    
    
	private int index;

    private AgentTypeEnum(int index) {
    	this.index = index;
    }

    // 找不到对应类型时返回维修
    public static AgentTypeEnum getAgentTypeEnum(int index) {
    	for(AgentTypeEnum ate : AgentTypeEnum.values()) {
    		if(ate.getIndex() == index) {
    			return ate;
    		}
    	}
        return AgentTypeEnum.WeiXiu;
    }
	public int getIndex() {
		return index;
	}

	/**
	 * Changes the code of a shared constant for the whole process. After a call, the lookup above
	 * matches on the new value.
	 */
	public void setIndex(int index) {
		this.index = index;
	}
}
