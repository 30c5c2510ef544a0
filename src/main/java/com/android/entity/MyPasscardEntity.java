/*
 * Holds one pass card's id, name, amount, start and valid dates, usage counts, two boolean rules,
 * status and a usage note. It implements Serializable and its fields are primitives and strings,
 * so Java serialization can write an instance whole. Unlike MyCardEntity, the id here is an int,
 * and blimitone and ballowoversum are booleans rather than strings.
 */
package com.android.entity;

import java.io.Serializable;

public class MyPasscardEntity implements Serializable{
    private int icouponid;
    private String ccouponname;
    private double dsum;
    private String dvaliddate;
    private String dstartdate;
    /**
     * Both counts start at 0 and are set independently; nothing keeps iusedcount within
     * igrantcount.
     */
    private int iusedcount;
    private int igrantcount;
    /**
     * Both rule flags default to false until their setters are called.
     */
    private boolean blimitone;
    private boolean ballowoversum;
    private String cstatus;

    public int getIcouponid() {
        return icouponid;
    }

    public void setIcouponid(int icouponid) {
        this.icouponid = icouponid;
    }

    public String getCcouponname() {
        return ccouponname;
    }

    public void setCcouponname(String ccouponname) {
        this.ccouponname = ccouponname;
    }

    public double getDsum() {
        return dsum;
    }

    public void setDsum(double dsum) {
        this.dsum = dsum;
    }

    public String getDvaliddate() {
        return dvaliddate;
    }

    public void setDvaliddate(String dvaliddate) {
        this.dvaliddate = dvaliddate;
    }

    public String getDstartdate() {
        return dstartdate;
    }

    public void setDstartdate(String dstartdate) {
        this.dstartdate = dstartdate;
    }

    public int getIusedcount() {
        return iusedcount;
    }

    public void setIusedcount(int iusedcount) {
        this.iusedcount = iusedcount;
    }

    public int getIgrantcount() {
        return igrantcount;
    }

    public void setIgrantcount(int igrantcount) {
        this.igrantcount = igrantcount;
    }

    public boolean isBlimitone() {
        return blimitone;
    }

    public void setBlimitone(boolean blimitone) {
        this.blimitone = blimitone;
    }

    public boolean isBallowoversum() {
        return ballowoversum;
    }

    public void setBallowoversum(boolean ballowoversum) {
        this.ballowoversum = ballowoversum;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }


    /**
     * The parameter is named ccusememo but it writes the cusememo field declared further down;
     * field position in the class does not matter.
     */
    public void setCusememo(String ccusememo) {
        this.cusememo = ccusememo;
    }

    public String getCusememo() {
        return cusememo;
    }

    private String cusememo;

}
