/*
 * JAXB adapter turning XML strings into Date and back through DateUtil, using a pattern of dashed
 * date, a space, then hours, minutes and seconds.
 */
package com.melvitix.upay.api.adapter;

import com.melvitix.upay.api.util.DateUtil;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * yyyy-MM-dd HH:mm:ss
 *
 */
public class TimeAdapter1 extends XmlAdapter<String, Date> {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    
    @Override
    public Date unmarshal(String v) throws Exception {
        return DateUtil.parse(v, PATTERN);
    }

    @Override
    public String marshal(Date v) throws Exception {
        return DateUtil.format(v, PATTERN);
    }

}
