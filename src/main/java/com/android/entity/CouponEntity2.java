/*
 * Public-field record that nests a CouponEntity3 list in cjson_serviceitem; dsum, igrantcount and
 * iusedcount are ints, while ballowoversum and blimitone stay Strings.
 */
package com.android.entity;

import java.util.ArrayList;

public class CouponEntity2 {
    public int icouponid; //优惠券ID
    public String ccardimg;
    public String ccouponname; //优惠券名称
    public int itype;
    public int dsum; //优惠券金额
    public String ballowoversum;
    public String bsalebyqrcode;
    public int igrantcount;//发放数量
    public int iusedcount; //已使用数量
    public String dstartdate; //开始时间
    public String dvaliddate; //到期日期
    public String blimitone;
    public ArrayList<CouponEntity3> cjson_serviceitem;
    public String cgranttitle;
    public int iorderid;
    public String cusememo;
    /**
     * isselect stays false until it is assigned.
     */
    public boolean isselect;
}
