/*
 * An eager singleton that hands out shared objects: the signature adapter, the default client, and
 * a parser chosen by type name. getBean and getClient return null.
 */
package com.melvitix.upay.api.factory;

import com.melvitix.upay.api.converter.CSIIXMLParser;
import com.melvitix.upay.api.converter.Parser;
import com.melvitix.upay.api.net.CSIIClient;
import com.melvitix.upay.api.net.DefaultCSIIClient;
import com.melvitix.upay.api.security.CSIISignature;
import com.melvitix.upay.api.security.CSIISignatureAdapter;

/**
 * 
 * 类说明:CSIIBeanFactory 负责生产所有的bean,包括Client,Parser和签名处理器,CSIIBeanFactory是个单例模式,保证生成的对象在CSIIBeanFactory的作用域内共享
 * <p>
 * <p>
 * 
 */
public class CSIIBeanFactory implements BeanFactory {

	/**
	 * The constructor does nothing, so CSIIXMLParser and the configuration are only initialised
	 * once getParse first returns the XML parser.
	 */
	private static CSIIBeanFactory CSIIBEANFACTORY = new CSIIBeanFactory();

	private CSIIBeanFactory() {
	}

	public static CSIIBeanFactory getInstance() {
		return CSIIBEANFACTORY;
	}

	@Override
	public <T> T getBean(Class<T> clazz) {
		return null;
	}

	@Override
	public CSIIClient getClient(Class<? extends CSIIClient> clazz) {
		return null;
	}

	@Override
	public CSIISignature getCSIISignature() {
		return CSIISignatureAdapter.getInstance();
	}

	@Override
	public Parser getParse(String type) throws CSIIGetBeanFailedException {
		// A null type or "xml" in any case gives the XML singleton, and "json" gives null.
		// Anything else, for example "yaml", throws CSIIGetBeanFailedException.
		if (type == null || "xml".equalsIgnoreCase(type)) return CSIIXMLParser.getInstance();
		if ("json".equalsIgnoreCase(type)) 	return null;
		throw new CSIIGetBeanFailedException("only xml and json are supported! the type of " + type + "is not supported!");
	}

	@Override
	public CSIIClient getDefaultClient() { 
		return DefaultCSIIClient.getInstance();
	}

}
