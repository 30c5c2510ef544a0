/*
 * All fields are public; isSelect and height stay false and 0 until assigned.
 */
package com.android.entity;

public class Card2Bean {
    public String cinvccode;
    public String cinvcname;
    public String ctitle;
    public String iinvcid;
    public String cmemo;
    public boolean isSelect;
    public int height;
}
