/*
 * Holds one entry of member card history: a date and two descriptive strings, plus the amount as a
 * double. Fields start as null and 0.0 and change only through their setters.
 */
package com.android.entity;

/**
 * @Description: 会员卡流水详情实体类
 */
public class MemberDetailEntity {
    private String ddate;//时间
    private String coptype; //类型
    private String cstatus;//升级
    private double dsum;//金额

    public double getDsum() {
        return dsum;
    }

    public void setDsum(double dsum) {
        this.dsum = dsum;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public String getDdate() {
        return ddate;
    }

    public void setDdate(String ddate) {
        this.ddate = ddate;
    }

    public String getCoptype() {
        return coptype;
    }

    public void setCoptype(String coptype) {
        this.coptype = coptype;
    }
}
