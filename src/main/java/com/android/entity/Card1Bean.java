/*
 * Groups a Card2Bean list with errcode and errmsg as public, unchecked fields.
 */
package com.android.entity;

import java.util.ArrayList;

public class Card1Bean {
    public ArrayList<Card2Bean> data;
    public int errcode;
    public String errmsg;
}
