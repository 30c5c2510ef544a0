/*
 * Wraps a Card4Bean list with two titles, errcode and errmsg.
 */
package com.android.entity;

import java.util.ArrayList;

public class Card3Bean {
    public String title1;
    public String title2;
    public int errcode;
    public String errmsg;
    public ArrayList<Card4Bean> data;
}
