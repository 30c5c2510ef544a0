/*
 * JAXB adapter turning XML strings into Date and back through DateUtil, using one dash-separated
 * year-month-day pattern for both unmarshal and marshal.
 */
package com.melvitix.upay.api.adapter;

import com.melvitix.upay.api.util.DateUtil;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * yyyy-MM-dd
 *
 */
public class DateAdapter1 extends XmlAdapter<String, Date> {

    private static final String PATTERN = "yyyy-MM-dd";
    
    @Override
    public Date unmarshal(String v) throws Exception {
        return DateUtil.parse(v, PATTERN);
    }

    @Override
    public String marshal(Date v) throws Exception {
        return DateUtil.format(v, PATTERN);
    }

}
