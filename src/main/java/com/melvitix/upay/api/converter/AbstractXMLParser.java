/*
 * Turns objects into XML text, and XML text back into Response objects, with JAXB. One JAXBContext
 * per class is cached in a static map that every subclass instance shares. convert and parse both
 * look up or create the context under one static lock, then build a fresh Marshaller or
 * Unmarshaller outside that lock. The formatting and fragment flags are static, so a value set
 * through the setters applies to every later convert in the JVM.
 */
package com.melvitix.upay.api.converter;

import com.melvitix.upay.api.response.Response;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * 
 * 类说明:抽象xmlparser 类
 * 
 */
public abstract class AbstractXMLParser implements Parser {
	/**
	 * Keyed by the bound class. It is only read or written while holding LOCK.
	 */
	private static HashMap<Class<?>, JAXBContext> JAXBCONTEXT_MAP = new HashMap<Class<?>, JAXBContext>();
	/**
	 * The single monitor guarding the map. addJAXBContext takes it again while convert or parse
	 * already hold it, which Java allows because monitors are reentrant.
	 */
	private static Object LOCK = new Object();
	private static boolean JAXB_FORMATTED_OUTPUT = false;
	private static String JAXB_ENCODING = "UTF-8"; 
	/**
	 * When true, the marshaller writes no XML declaration, only the element content.
	 */
	private static boolean JAXB_FRAGMENT = true;
	
	@Override
	public String convert(Object obj, String charset) throws CSIIXMLParseException {
		String ret;
		try {
			Marshaller mar;
			// 设置编码
			if (charset == null) charset = JAXB_ENCODING;
			// marshaller 是一次一用
			// 获取 JAXBContext
			JAXBContext context;
			synchronized (LOCK) {
				// The key is the runtime class of obj, so each subclass gets its own context; a
				// null obj throws NullPointerException here.
				if (JAXBCONTEXT_MAP.get(obj.getClass()) == null) addJAXBContext(obj.getClass());
				context = JAXBCONTEXT_MAP.get(obj.getClass());
			}
			// A new Marshaller is made on each call because JAXB marshallers are not thread-safe,
			// while the cached context can be shared.
			mar = context.createMarshaller();
			// 设置格式、编码和片段属性
			mar.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, JAXB_FORMATTED_OUTPUT);
			mar.setProperty(Marshaller.JAXB_ENCODING, charset);
			mar.setProperty(Marshaller.JAXB_FRAGMENT, JAXB_FRAGMENT);
			StringWriter xmlStr = new StringWriter();
			mar.marshal(obj, xmlStr);

			// 获取结果字符串
			ret = xmlStr.toString();
			// Closing a StringWriter has no effect, but the method declares IOException, hence the
			// second catch.
			xmlStr.close();
		} catch (JAXBException e) {
			// Every JAXBException, whether from creating the context or from marshalling, is
			// wrapped with this same message.
			throw new CSIIXMLParseException("create JAXBContext instance failed!", e);
		} catch (IOException e) {
			throw new CSIIXMLParseException("close StringWriter stream failed!", e);
		}
		return ret;
	}

	
	@Override
	public <T extends Response> T parse(String data, Class<T> responseType) throws CSIIXMLParseException {
		T res;
		try {
			Unmarshaller unm;
			// 获取 JAXBContext
			// 获取 JAXBUnmarshaller
			JAXBContext context;
			synchronized (LOCK) {
				// The context is chosen by the requested type, not by the root element found in
				// data.
				if (JAXBCONTEXT_MAP.get(responseType) == null) addJAXBContext(responseType);
				context = JAXBCONTEXT_MAP.get(responseType);
			}
			unm = context.createUnmarshaller();
			// xml 转对象
			StringReader xmlStr = new StringReader(data);
			// The cast is unchecked because of erasure, so a root element bound to another class
			// fails with ClassCastException at the caller's assignment.
			res = (T) unm.unmarshal(xmlStr);
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new CSIIXMLParseException("parse xml to bean failed!", e);
		}
		return res;
	}

	/**
	 * Creates and stores a context only when none is cached. The re-check under LOCK keeps one
	 * instance per class even if called without the lock held.
	 */
	private void addJAXBContext(Class<?> obj) throws JAXBException {
		synchronized (LOCK) {
			if (JAXBCONTEXT_MAP.get(obj) == null) {
				// 每个类只创建并缓存一个JAXBContext实例
						JAXBContext context = JAXBContext.newInstance(obj);
						JAXBCONTEXT_MAP.put(obj, context);
			}
		}
	}

	public static boolean isJAXB_FORMATTED_OUTPUT() {
		return JAXB_FORMATTED_OUTPUT;
	}

	/**
	 * A static setter, so the change reaches every parser instance.
	 */
	public static void setJAXB_FORMATTED_OUTPUT(boolean jAXB_FORMATTED_OUTPUT) {
		JAXB_FORMATTED_OUTPUT = jAXB_FORMATTED_OUTPUT;
	}

	public static boolean isJAXB_FRAGMENT() {
		return JAXB_FRAGMENT;
	}

	public static void setJAXB_FRAGMENT(boolean jAXB_FRAGMENT) {
		JAXB_FRAGMENT = jAXB_FRAGMENT;
	}



	@Override
	public Map<String, Object> parse(Object obj) {
		return null;
	}


	@Override
	public String convert(Map<String, Object> objs) {
		return null;
	}
	
}
