package com.android.entity;

/**
 * Three public fields: a share code string, a double balance and an int count.
 */
public class Info3Bean {


    public String csharecode;
    public double dintegralbalance;
    public int isharedcount;
}
