package com.melvitix.upay.api.factory;

import com.melvitix.upay.api.CSIIUPayAPIException;
import com.melvitix.upay.api.converter.Parser;
import com.melvitix.upay.api.net.CSIIClient;
import com.melvitix.upay.api.security.CSIISignature;

/**
 * 类说明:项目中所有对象的bean 工厂通过bean工厂来获取.所有的信息统一在一处<br>
 * <p>
 * <p>
 * 
 */
public interface BeanFactory {

	/**
	 * 通过类型获取实例bean
	 * 由子类决定
	 *
	 * @param clazz
	 * @return
	 * @throws CSIIUPayAPIException
	 */
	<T> T getBean(Class<T> clazz) throws CSIIUPayAPIException;
	
	/**
	 * 获取CSIIClient
	 *
	 * @param clazz
	 * @return
	 * @throws CSIIUPayAPIException
	 */
	CSIIClient getClient(Class<? extends CSIIClient> clazz) throws CSIIUPayAPIException;
	
	/** 获取默认Client
	 * @return
	 * @throws CSIIUPayAPIException
	 */
	CSIIClient getDefaultClient() throws CSIIUPayAPIException;
	
	/**
	 * 获取签名处理器
	 *
	 * @return
	 */
	CSIISignature getCSIISignature() throws CSIIUPayAPIException;
	
	/**
	 * 获取解析器
	 *
	 * @return
	 */
	Parser getParse(String type) throws CSIIUPayAPIException;
	
}
