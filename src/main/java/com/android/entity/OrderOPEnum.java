/*
 * Names eight order operations by codes 0 to 7 and maps most of them to a key of the form
 * "OrderOP_" plus a name. getOrderOPEnum turns a code back into a constant.
 */
package com.android.entity;

public enum OrderOPEnum
{
	Accept(0),//Accept
	 Arrived(1), 
	 Start(2),
	 End(3),
	 Assign(4),
	 GetCar(5),
	 RedPayApply(6),
	 GetPay(7)//扫码付款
	 ;
	

	private int index;

	private OrderOPEnum(int value)
	{
		index = value;
	}

	public String getOPString()
	{
		String res="";

		// RedPayApply (6) has no case, so it yields the empty string.
		switch (index)
		{
		case 0:
			res="OrderOP_Accept";
			break;
		case 1:
			res="OrderOP_Arrived";
			break;
		case 2:
			res="OrderOP_Start";
			break;
		case 3:
			res="OrderOP_End";
			break;
		case 4:
			res="OrderOP_Assign";
			break;
		case 5:
			res="OrderOP_GetCar";
			break;
		case 7:
			res="OrderOP_GetPay";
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

	public static OrderOPEnum getOrderOPEnum(int i)
	{
		for (OrderOPEnum oope : OrderOPEnum.values())
		{
			if (oope.getIndex() == i)
			{
				return oope;
			}
		}
		// Unmatched codes fall back to Start, e.g. getOrderOPEnum(8) returns Start.
		return OrderOPEnum.Start;
	}
}
