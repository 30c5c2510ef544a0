package com.melvitix.upay.api.converter;

import com.melvitix.upay.api.CSIIUPayAPIException;
import com.melvitix.upay.api.response.Response;

import java.util.Map;

/**
 * 
 * 类说明:parse 接口
 * 
 */
public interface Parser {
	/**
	 * Type names passed to BeanFactory.getParse, which compares them ignoring case.
	 */
	String JSONPARSE = "json";
	String XMLPARSE = "xml";
	
	/**
	 * 默认方法转为xml
	 *
	 * @param obj
	 * @return
	 * @throws CSIIUPayAPIException
	 */
	String convert(Object obj) throws CSIIUPayAPIException;
	/**
	 * 转为指定类型的字符串
	 *
	 * @param obj
	 * @param type
	 * @return
	 * @throws CSIIUPayAPIException
	 */
	String convert(Object obj, String type) throws CSIIUPayAPIException;
	
	/**
	 * Converts a map of values into a string in the parser's format.
	 */
	String convert(Map<String, Object> objs) throws CSIIUPayAPIException;

	/**
	 * 封装到返回对象中
	 *
	 * @param data
	 * @param responseType
	 * @return
	 * @throws CSIIUPayAPIException
	 */
	<T extends com.melvitix.upay.api.response.Response> T parse(String data, Class<T> responseType) throws CSIIUPayAPIException;
	
	/**
	 * 解析为map
	 *
	 * @param obj
	 * @return
	 * @throws CSIIUPayAPIException
	 */
	Map<String, Object> parse(Object obj) throws CSIIUPayAPIException;
}
