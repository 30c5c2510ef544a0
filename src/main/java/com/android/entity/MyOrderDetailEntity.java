/*
 * Holds one order line: two ids, a quantity, a note, the service item name, a unit price, a line
 * sum, an item id, an item type and a unit. The sum is stored, not computed, so nothing here keeps
 * dSum equal to dNum times dPrice; with dNum 3 and dPrice 20.0 the object still returns whatever
 * dSum was set to, or 0.0 if never set.
 */
package com.android.entity;

public class MyOrderDetailEntity {
    private int dId;
    private int dIord;
    private int dNum;
    private String cMemo;
    private String dcServiceitem;
    private double dPrice;
    private double dSum;
    private int dinivid;
    /**
     * An int code whose values are not defined in this class; it reads 0 until set.
     */
    private int ditemtype;
    private String cUnit;

    /**
     * Accessor names keep the field's lower-case first letter after get, such as getdId and
     * getcUnit.
     */
    public int getdId() {
        return dId;
    }

    public void setdId(int dId) {
        this.dId = dId;
    }

    public int getdIord() {
        return dIord;
    }

    public void setdIord(int dIord) {
        this.dIord = dIord;
    }

    public String getDcServiceitem() {
        return dcServiceitem;
    }

    public void setDcServiceitem(String dcServiceitem) {
        this.dcServiceitem = dcServiceitem;
    }

    public int getDinivid() {
        return dinivid;
    }

    public void setDinivid(int dinivid) {
        this.dinivid = dinivid;
    }

    public int getDitemtype() {
        return ditemtype;
    }

    public void setDitemtype(int ditemtype) {
        this.ditemtype = ditemtype;
    }

    public String getcUnit() {
        return cUnit;
    }

    public void setcUnit(String cUnit) {
        this.cUnit = cUnit;
    }

    public int getdNum() {
        return dNum;
    }

    public void setdNum(int dNum) {
        this.dNum = dNum;
    }

    public double getdPrice() {
        return dPrice;
    }

    public void setdPrice(double dPrice) {
        this.dPrice = dPrice;
    }

    public double getdSum() {
        return dSum;
    }

    public void setdSum(double dSum) {
        this.dSum = dSum;
    }

    public String getcMemo() {
        return cMemo;
    }

    public void setcMemo(String cMemo) {
        this.cMemo = cMemo;
    }
}
