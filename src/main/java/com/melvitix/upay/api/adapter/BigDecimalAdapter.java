/*
 * JAXB adapter that reads amount strings into BigDecimal and writes them back with exactly two
 * decimals.
 */
package com.melvitix.upay.api.adapter;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * 金额 0.00
 *
 */
public class BigDecimalAdapter extends XmlAdapter<String, BigDecimal> {

    /**
     * Amounts travel in yuan with two decimal places, such as 12.50.
     */
    private static final int SCALE = 2;

    /**
     * Whitespace around the XML text is trimmed before parsing. The value keeps the scale the text
     * had, so "5" stays 5, not 5.00.
     */
    @Override
    public BigDecimal unmarshal(String v) throws Exception {
        // Parse failures propagate to the XML binder as exceptions.
        return new BigDecimal(v.trim());
    }

    @Override
    public String marshal(BigDecimal v) throws Exception {
        // HALF_UP turns 12.345 into "12.35" and pads 3 to "3.00". toPlainString never uses
        // exponent form.
        return v.setScale(SCALE, RoundingMode.HALF_UP).toPlainString();
    }

}
