/*
 * Public int counts and prices plus one String name, none of them checked.
 */
package com.android.entity;

public class CouponEntity3 {
    public String cservicename; //服务项目名称
    public int igrantcount; //发放数量(项目数量)
    public int iusedcount; //已使用数量
    public int dprice;
    public int iordertype;
}
