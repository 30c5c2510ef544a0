/*
 * All fields are public; dprice is an int and icouponorderid a long.
 */
package com.android.entity;

public class Card4Bean {
    public int iinvid;
    public String cinvname;
    public int dprice;
    public long icouponorderid;
    public String cinvimage;
}
