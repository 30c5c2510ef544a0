/*
 * Describes one card entry through public fields and no methods. The ids iorderid and icouponid
 * are longs, while the price and the counts are ints that start at 0 when unset.
 */
package com.android.entity;

public class MyCard2Bean {
    public int dprice;
    public String dvaliddate;
    public String ccardimgfilename;
    public String ccouponname;
    public String ballowshare;
    public String cshareto;
    public String cstatus;
    /**
     * 使用状态 0为未使用 1已使用0份 具体的已使用次数
     */
    public int iusedcount;
    public String dsharedate;
    public long iorderid;
    public long icouponid;
    //赠送的总次数
    public int igrantcount;
    //折卡赠送类型 --单次复用卡 循环赠送卡
    public int itype;

}
