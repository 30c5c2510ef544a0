package com.android.entity;

import java.util.ArrayList;

/**
 * Response shape holding an ArrayList of Jifen2Bean, an errcode and an errmsg.
 */
public class Jifen1Bean {

    public ArrayList<Jifen2Bean> data;
    public int errcode;
    public String errmsg;
}
