/*
 * Serializable pair of ints, itype and icount, both 0 by default.
 */
package com.android.entity;

import java.io.Serializable;

public class CardCount2Bean implements Serializable {
    public int itype;
    public int icount;
}
