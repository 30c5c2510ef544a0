/*
 * Two public fields, an int iordertype and a String cordername, with no methods.
 */
package com.android.entity;

public class Fuwu1Entity {


    public int iordertype;
    public String cordername;
}
