package com.android.entity;

import java.util.List;

/**
 * Response shape holding a List of JifenlistBean2, an errcode and an errmsg.
 */
public class JifenlistBean {

    public List<JifenlistBean2> data;
    public int errcode;
    public String errmsg;
}
