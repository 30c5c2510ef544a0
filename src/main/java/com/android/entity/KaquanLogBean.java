package com.android.entity;

/**
 * Five public fields, three Strings plus an int id and another String.
 */
public class KaquanLogBean {


    public String cmemo;
    public String ddate;
    public int id;
    public String copstyle;
    public String cuserid;
}
