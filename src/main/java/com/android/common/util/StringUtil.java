/*
 * Small string and number helpers for input checks and for rounding money.
 */
package com.android.common.util;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null 或 "" 为空 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 全是数字(如服务器返回的订单ID)才为 true,null 和 "" 为 false */
	public static boolean isNum(String str) {
		return str != null && str.matches("[0-9]+");
	}

	/** 金额保留两位小数(四舍五入) */
	public static double GetFormatDouble(double d) {
		// Double.toString keeps the decimal form, so 2.675 rounds to 2.68 and 1.005 to 1.01.
		return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
