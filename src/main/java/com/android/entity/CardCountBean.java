/*
 * Serializable wrapper holding a CardCount2Bean list plus errcode and errmsg.
 */
package com.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CardCountBean implements Serializable{
    public int errcode;
    public String errmsg;
    public ArrayList<CardCount2Bean> data;
}
