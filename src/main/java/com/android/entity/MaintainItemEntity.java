/*
 * Represents one maintenance item with its id, name, note, two prices and flags, plus a selection
 * state made of a count and a checked flag. It implements Serializable and every field is a
 * primitive or a string, so Java serialization can write an instance whole. The count and the
 * selected flag are plain mutable state set by a caller; they start at 0 and false.
 */
package com.android.entity;

import java.io.Serializable;

public class MaintainItemEntity implements Serializable{
    private int iexpid;
    private String cexpname;
    private String cmemo;

    private double dprice;
    private double dretailprice;

    /**
     * A string rather than a boolean, unlike bhadsub, so a caller compares its text.
     */
    private String ballowchangeqty;
    /**
     * Kept as a single string and not split or parsed here.
     */
    private String cpresentids;

    private boolean bhadsub;

    public boolean isBhadsub() {
        return bhadsub;
    }

    public void setBhadsub(boolean bhadsub) {
        this.bhadsub = bhadsub;
    }

    public int getIexpid() {
        return iexpid;
    }

    public void setIexpid(int iexpid) {
        this.iexpid = iexpid;
    }

    public String getCexpname() {
        return cexpname;
    }

    public void setCexpname(String cexpname) {
        this.cexpname = cexpname;
    }

    public String getCmemo() {
        return cmemo;
    }

    public void setCmemo(String cmemo) {
        this.cmemo = cmemo;
    }

    public double getDprice() {
        return dprice;
    }

    public void setDprice(double dprice) {
        this.dprice = dprice;
    }

    public double getDretailprice() {
        return dretailprice;
    }

    public void setDretailprice(double dretailprice) {
        this.dretailprice = dretailprice;
    }

    public String getBallowchangeqty() {
        return ballowchangeqty;
    }

    public void setBallowchangeqty(String ballowchangeqty) {
        this.ballowchangeqty = ballowchangeqty;
    }

    public String getCpresentids() {
        return cpresentids;
    }

    public void setCpresentids(String cpresentids) {
        this.cpresentids = cpresentids;
    }


    /**
     * Not tied to ballowchangeqty; setNum accepts any int, including 0 or negative values.
     */
    private int num;
    /**
     * Starts false and is changed only through setIsSelect, which pairs with the isSelect getter.
     */
    private boolean isSelect;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
