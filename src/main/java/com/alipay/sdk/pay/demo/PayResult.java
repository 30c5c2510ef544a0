/*
 * Parses the raw string from the pay call into named segments in one regex scan. Only resultStatus
 * and result are kept; put reads other segments such as memo and drops them.
 */
package com.alipay.sdk.pay.demo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝同步返回结果：PayTask.pay 的原始字符串形如
 * "resultStatus={9000};memo={...};result={...}"，各段的值写在大括号里。
 * 值里也可能有 "}" 和 ";"（result 是带签名的订单串），所以一段的值到下一段的 ";名字={" 或串尾为止。
 * 缺少的段为 null。
 */
public class PayResult {
	/**
	 * Matches a segment head, a word key followed by '={', only at the start of the string or
	 * right after ';'. Braces or semicolons inside a value therefore do not end it unless they
	 * form such a head.
	 */
	private static final Pattern KEY = Pattern.compile("(?:^|;)(\\w+)=\\{");

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher m = KEY.matcher(rawResult);
		String key = null;
		int valueStart = 0;
		// Each match closes the value of the previous segment. For example,
		// "resultStatus={9000};result={a;b}" gives 9000 at the second match, and a;b at the final
		// failed find, which ends the value at the string's end.
		while (true) {
			boolean found = m.find();
			if (key != null) {
				// 上一段的值：到本段的 ";" 之前（或串尾），去掉结尾的 "}"
				int end = found ? m.start() : rawResult.length();
				String value = rawResult.substring(valueStart, end);
				// Only one trailing brace is stripped, so a value written as "x}}" is stored as
				// "x}".
				if (value.endsWith("}")) {
					value = value.substring(0, value.length() - 1);
				}
				put(key, value);
			}
			if (!found) {
				break;
			}
			key = m.group(1);
			valueStart = m.end();
		}
	}

	private void put(String key, String value) {
		if ("resultStatus".equals(key)) {
			resultStatus = value;
		} else if ("result".equals(key)) {
			result = value;
		}
	}

	/** "9000" 支付成功，"8000" 结果确认中，其余为未支付 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

}
