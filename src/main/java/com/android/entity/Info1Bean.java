package com.android.entity;

/**
 * Wraps an Info2Bean together with its own errcode and errmsg.
 */
public class Info1Bean {

    public Info2Bean data;
    public int errcode;
    public String errmsg;
}
