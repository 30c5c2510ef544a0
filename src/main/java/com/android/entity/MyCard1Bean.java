/*
 * Wraps a response with an error code, a message and a list of card entries, all public fields
 * with no methods.
 */
package com.android.entity;

import java.util.ArrayList;

public class MyCard1Bean {
    public int errcode;
    public String errmsg;
    public ArrayList<MyCard2Bean> data;
}
