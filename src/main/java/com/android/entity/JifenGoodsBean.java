package com.android.entity;

/**
 * Eight public fields with no methods; bservice is a String, not a boolean.
 */
public class JifenGoodsBean {


    public int iinvid;
    public String cimgurl;
    public String cinvname;
    public String cinvtext;
    public double dprice;
    public double dintegral;
    public int isalecount;
    public String bservice;
}
