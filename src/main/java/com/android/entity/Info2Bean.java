package com.android.entity;

/**
 * Wraps an Info3Bean together with its own errcode and errmsg.
 */
public class Info2Bean {

    public Info3Bean data;
    public int errcode;
    public String errmsg;
}
