/*
 * A singleton XML parser that, when built, copies jaxb.formatted.output and jaxb.fragment from the
 * loaded configuration into the static flags of its base class. Its convert(Object) always
 * marshals with UTF-8.
 */
package com.melvitix.upay.api.converter;

import com.melvitix.upay.api.factory.CSIISourceFactory;

/**
 * 
 * 类说明:具体实现类,在初始化的时候,从系统配置中读取jaxb设置
 * 
 */
public final class CSIIXMLParser extends AbstractXMLParser {
	private static final String JAXB_FORMATTED_OUTPUT = "jaxb.formatted.output";;
	private static final String JAXB_FRAGMENT = "jaxb.fragment";;
	/**
	 * Built eagerly at class initialisation, which also initialises CSIISourceFactory and fails if
	 * the configuration file is missing.
	 */
	private static final CSIIXMLParser CSIIXMLPARSER = new CSIIXMLParser();
	private static String DEFAULT_CHARSET = "UTF-8";
	/**
	 * 将配置中的jaxb.formatted.output和jaxb.fragment设置到解析器中
	 */
	private CSIIXMLParser() {
		super();
		CSIISourceFactory sf = CSIISourceFactory.getInstance();
		
		// Boolean.valueOf gives false for a missing key (null) and for any text other than "true"
		// in any case. So an absent jaxb.fragment turns fragment mode off, replacing the true
		// default.
		setJAXB_FORMATTED_OUTPUT(Boolean.valueOf(sf.getValue(JAXB_FORMATTED_OUTPUT)));
		setJAXB_FRAGMENT(Boolean.valueOf(sf.getValue(JAXB_FRAGMENT)));
	}
	
	public static CSIIXMLParser getInstance() {
		return CSIIXMLPARSER;
	}
	
	@Override
	public String convert(Object obj) throws CSIIXMLParseException {
		return super.convert(obj, DEFAULT_CHARSET);
	}
}
