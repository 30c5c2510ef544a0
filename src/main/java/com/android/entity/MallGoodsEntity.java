/*
 * Holds one mall product: two integer ids, a name, an image address, member and retail prices,
 * model text and two boolean flags. Every field is set and read independently, with no validation
 * and no derived values. Prices are doubles, so a caller computing a saving from dretailprice and
 * dprice gets floating-point results; for example, 59.9 minus 49.9 may not equal exactly 10.0.
 */
package com.android.entity;

public class MallGoodsEntity {

    private int rowId;//商品rowId
    private int invid;//还是商品id
    private String cinvname; //商品名称
    private String cinvimage; //图片地址
    private double dprice;  //会员价
    private double dretailprice;//零售价
    private String cinvstyle; //商品型号
    /**
     * Defaults to false until setBbindcarplate is called; bservice likewise starts false.
     */
    private boolean bbindcarplate;
    private boolean bservice;

    public boolean isBservice() {
        return bservice;
    }

    public void setBservice(boolean bservice) {
        this.bservice = bservice;
    }

    public boolean isBbindcarplate() {
        return bbindcarplate;
    }

    public void setBbindcarplate(boolean bbindcarplate) {
        this.bbindcarplate = bbindcarplate;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getInvid() {
        return invid;
    }

    public void setInvid(int invid) {
        this.invid = invid;
    }

    public String getCinvname() {
        return cinvname;
    }

    public void setCinvname(String cinvname) {
        this.cinvname = cinvname;
    }

    public String getCinvimage() {
        return cinvimage;
    }

    public void setCinvimage(String cinvimage) {
        this.cinvimage = cinvimage;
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

    public String getCinvstyle() {
        return cinvstyle;
    }

    public void setCinvstyle(String cinvstyle) {
        this.cinvstyle = cinvstyle;
    }
}
