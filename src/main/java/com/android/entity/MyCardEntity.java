/*
 * Holds one card or coupon: its amount, code, titles, image, validity and start dates, status,
 * usage counts, linked item and car, mobile-use flag and QR data. All members are private, with
 * paired getters and setters that only assign or return, so no count, date or flag is checked
 * against another. Flags such as blimitone, ballowoversum and ballowuse are strings while
 * bsalebyqrcode is an int, so each is compared as its own type.
 */
package com.android.entity;

public class MyCardEntity {
    private double  dsum;
    private String  ccardcode;
    private String cgranttitle;//赠送信息标题
    /**
     * Both this and iorderid are longs, so ids above the int limit of 2147483647 still fit.
     */
    private long   icouponid;
    private String ccardimg;//卡图片
    private String dvaliddate;//有效期
    private String  ccouponname;//卡名字
    private String ctype;//卡类型 是不是次卡 次卡
    private long  iorderid;//订单id
    private String  blimitone;
    private String csubtitle;//额外说明
    private String  ballowoversum;
    private String cstatus;//状态
    /**
     * Stored separately from iusedcount; with igrantcount 10 and iusedcount 3, a caller
     * subtracting gets 7, but nothing here computes or enforces that.
     */
    private int igrantcount;//单位次 如果没有使用次数限制 igrantcount  就是总次数
    private int iusedcount;//已经使用次数

    private String cfunname;//关联项目
    private String ccarplate;//使用车辆
    /**
     * Being a string, it holds text such as "1" or "0" rather than a boolean; any other string is
     * stored too, so a caller checks the text.
     */
    private String ballowuse;//手机是否可以使用 1是 0否
    private String  dstartdate; //开始时间
    /**
     * Kept as the string set; no image is generated from it in this class.
     */
    private String cqrcode; //二维码

    /**
     * Declared above its field bsalebyqrcode; field order inside a class does not affect access,
     * so the getter reads the same field.
     */
    public int getBsalebyqrcode() {
        return bsalebyqrcode;
    }

    public void setBsalebyqrcode(int bsalebyqrcode) {
        this.bsalebyqrcode = bsalebyqrcode;
    }

    /**
     * An int, unlike the string flags above, so it reads 0 until set.
     */
    private int bsalebyqrcode;  //是否核销过
    /**
     * Stored as given text; showing it is left to the caller.
     */
    private String ccouponstophint; //二维码消失提示语

    public String getDstartdate() {
        return dstartdate;
    }

    public void setDstartdate(String dstartdate) {
        this.dstartdate = dstartdate;
    }

    public String getCgranttitle() {
        return cgranttitle;
    }

    public void setCgranttitle(String cgranttitle) {
        this.cgranttitle = cgranttitle;
    }

    public String getCfunname() {
        return cfunname;
    }

    public void setCfunname(String cfunname) {
        this.cfunname = cfunname;
    }

    public String getCcarplate() {
        return ccarplate;
    }

    public void setCcarplate(String ccarplate) {
        this.ccarplate = ccarplate;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public String getBlimitone() {
        return blimitone;
    }

    public void setBlimitone(String blimitone) {
        this.blimitone = blimitone;
    }

    public String getBallowoversum() {
        return ballowoversum;
    }

    public void setBallowoversum(String ballowoversum) {
        this.ballowoversum = ballowoversum;
    }

    public String getCcouponname() {
        return ccouponname;
    }

    public void setCcouponname(String ccouponname) {
        this.ccouponname = ccouponname;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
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

    public long getIcouponid() {
        return icouponid;
    }

    public void setIcouponid(long icouponid) {
        this.icouponid = icouponid;
    }

    public int getIgrantcount() {
        return igrantcount;
    }

    public void setIgrantcount(int igrantcount) {
        this.igrantcount = igrantcount;
    }

    public long getIorderid() {
        return iorderid;
    }

    public void setIorderid(long iorderid) {
        this.iorderid = iorderid;
    }

    public int getIusedcount() {
        return iusedcount;
    }

    public void setIusedcount(int iusedcount) {
        this.iusedcount = iusedcount;
    }

    public String getCcardcode() {
        return ccardcode;
    }

    public void setCcardcode(String ccardcode) {
        this.ccardcode = ccardcode;
    }

    public String getCsubtitle() {
        return csubtitle;
    }

    public void setCsubtitle(String csubtitle) {
        this.csubtitle = csubtitle;
    }

    public String getBallowuse() {
        return ballowuse;
    }

    public void setBallowuse(String ballowuse) {
        this.ballowuse = ballowuse;
    }

    public String getCqrcode() {
        return cqrcode;
    }

    public void setCqrcode(String cqrcode) {
        this.cqrcode = cqrcode;
    }

    public String getCcouponstophint() {
        return ccouponstophint;
    }

    public void setCcouponstophint(String ccouponstophint) {
        this.ccouponstophint = ccouponstophint;
    }

    public String getCcardimg() {
        return ccardimg;
    }

    public void setCcardimg(String ccardimg) {
        this.ccardimg = ccardimg;
    }
}
