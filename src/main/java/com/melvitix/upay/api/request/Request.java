package com.melvitix.upay.api.request;

import com.melvitix.upay.api.CSIIUPayAPIException;
import com.melvitix.upay.api.response.Response;

import java.io.Serializable;

/**
 * 请求
 *
 * @param <T> 响应类型
 */
public interface Request<T extends Response> extends Serializable {

	/**
	 * 获取请求的明文
	 * @return 请求的明文
	 * @throws CSIIUPayAPIException 生成明文出错
	 */
	String getPlain() throws CSIIUPayAPIException;
	
	/**
	 * 获取请求的签名
	 * @return 请求的签名
	 * @throws CSIIUPayAPIException 生成签名出错
	 */
	String getSignature() throws CSIIUPayAPIException;
	
	/**
	 * 获取响应类型
	 * @return 响应类型
	 * @see Response
	 */
	Class<? extends Response> getRespTyp();
	
}
