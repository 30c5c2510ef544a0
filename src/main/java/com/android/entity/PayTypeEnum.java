/*
 * Maps payment type codes to constants; getAgentTypeEnum returns SumBalance when no code matches.
 */
package com.android.entity;

public enum PayTypeEnum
{
	SumBalance(1),
	ZFB(2),
	WeiXin(3),
	RedCoupon(11),
	Coupon(12),
	Cash(0),
	washCard(10),
	/**
	 * CashCard shares code 0 with Cash, and the lookup returns the first match in declaration
	 * order, so getAgentTypeEnum(0) yields Cash.
	 */
	CashCard(0),
	CitizenCard(5),
	YwtPay(4),
	BankCard(6),
	NongShang(8),
	JianHang(9),
	NongHang(21),
	Jifen(31)
	;
	
	private int index;

	private PayTypeEnum(int value)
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

	public static PayTypeEnum getAgentTypeEnum(int i)
	{
		for (PayTypeEnum pte : PayTypeEnum.values())
		{
			if (pte.getIndex() == i)
			{
				return pte;
			}
		}
		return PayTypeEnum.SumBalance;
	}
}
