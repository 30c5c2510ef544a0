/*
 * JAXB adapter turning XML strings into Date and back through DateUtil, using a fourteen-digit
 * pattern of date, hours, minutes and seconds with no separators.
 */
package com.melvitix.upay.api.adapter;

import com.melvitix.upay.api.util.DateUtil;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * yyyyMMddHHmmss
 *
 */
public class TimeAdapter2 extends XmlAdapter<String, Date> {

    private static final String PATTERN = "yyyyMMddHHmmss";
    
    @Override
    public Date unmarshal(String v) throws Exception {
        return DateUtil.parse(v, PATTERN);
    }

    @Override
    public String marshal(Date v) throws Exception {
        return DateUtil.format(v, PATTERN);
    }
}
