/*
 * Maps order status codes to constants and back.
 */
package com.android.entity;

public enum OrderStatusEnum
{
	All(-1),
	New(0),
	Pay(1),
	Finish(2),
	Evaluate(3),
	/**
	 * Close carries code 9 but is declared before Notclosed and Doing, so its ordinal (5) differs
	 * from its index.
	 */
	Close(9),
	Notclosed(4),
	Doing(5),
	;
	
	private int index;

	private OrderStatusEnum(int value)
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
	
	public static OrderStatusEnum getAgentTypeEnum(int i)
	{
		for (OrderStatusEnum ose : OrderStatusEnum.values())
		{
			if (ose.getIndex() == i)
			{
				return ose;
			}
		}
		// An unmatched code such as 6 gives New.
		return OrderStatusEnum.New;
	}

}
