package com.android.entity;

/**
 * Five public fields: an int id, two Strings and two doubles.
 */
public class Jifen2Bean {


    public int iinvid;
    public String cinvname;
    public String cimageurl;
    public double dintegral;
    public double dprice;
}
