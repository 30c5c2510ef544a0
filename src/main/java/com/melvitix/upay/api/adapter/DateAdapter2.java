/*
 * JAXB adapter turning XML strings into Date and back through DateUtil, with an eight-digit
 * year-month-day pattern and no separators or time of day in the text.
 */
package com.melvitix.upay.api.adapter;

import com.melvitix.upay.api.util.DateUtil;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * yyyyMMdd
 *
 */
public class DateAdapter2 extends XmlAdapter<String, Date> {

    private static final String PATTERN = "yyyyMMdd";
    
    @Override
    public Date unmarshal(String v) throws Exception {
        return DateUtil.parse(v, PATTERN);
    }

    @Override
    public String marshal(Date v) throws Exception {
        return DateUtil.format(v, PATTERN);
    }

}
