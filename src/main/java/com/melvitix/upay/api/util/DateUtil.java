/*
 * Formats and parses dates with SimpleDateFormat instances cached per pattern, one per thread,
 * since SimpleDateFormat keeps mutable state. A pattern's first use goes through a synchronized
 * add method that registers a ThreadLocal factory and then calls back into format or parse, which
 * finds the entry on the second pass.
 */
package com.melvitix.upay.api.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 日期工具类
 */
public class DateUtil {
	//时间转换格式列表
	private static HashMap<String, ThreadLocal<DateFormat>> FORMAT_MAP = new HashMap<String, ThreadLocal<DateFormat>>();

	/**
	 * 把date类型的日期字符串化
	 * @param date 要转换的日期
	 * @param pattern 指定格式
	 */
	public static String format(Date date, String pattern){
		// Each thread calling get receives its own formatter, which initialValue creates on that
		// thread's first use.
		if(FORMAT_MAP.keySet().contains(pattern)){
			return FORMAT_MAP.get(pattern).get().format(date);
		}
		return addAndFormat(date, pattern);
	}
	
	/**
	 * 把日期字符串parse为Date类型的日期
	 * @param text 要操作的日期字符串
	 * @param pattern 指定的日期字符串格式
	 */
	public static Date parse(String text, String pattern) throws ParseException{
		if (FORMAT_MAP.keySet().contains(pattern)) {
			return FORMAT_MAP.get(pattern).get().parse(text);
		}
		return addAndParse(text, pattern);
	}
	
	/**
	 * 使用指定的格式转换字符串为Date类型的日期，如果没有该格式，函数内部会添加它
	 */
	private synchronized static Date addAndParse(final String text,final String format) throws ParseException{
		// Checked again inside the lock so that two threads meeting a new pattern at once register
		// it only once instead of replacing each other's entry.
		if (!FORMAT_MAP.keySet().contains(format)) {
			FORMAT_MAP.put(format, new ThreadLocal<DateFormat>(){
				@Override
				protected DateFormat initialValue() {
					return new SimpleDateFormat(format);
				}
			});
		}
		return parse(text,format);
	}
	
	
	/**
	 * 使用指定的格式把Date类型的日期字符串化，如果没有该格式，函数内部会添加它
	 */
	private synchronized static String addAndFormat(final Date date,final String format){
		if (!FORMAT_MAP.keySet().contains(format)) {
			FORMAT_MAP.put(format, new ThreadLocal<DateFormat>(){
				@Override
				protected DateFormat initialValue() {
					return new SimpleDateFormat(format);
				}
			});
		}
		return format(date,format);
	}
}
