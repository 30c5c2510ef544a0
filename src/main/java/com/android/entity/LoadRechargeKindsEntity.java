/*
 * Describes one recharge option: its code, name, recharge amount, bonus amount and note as
 * strings, plus an int selection state. Because the amounts are strings, a caller must parse them
 * before doing arithmetic, for example "100" and "20" add to 120 only after conversion.
 */
package com.android.entity;

/**
 * @Description: 充值种类实体类
 */
public class LoadRechargeKindsEntity {
    private String crkindcode; //当前rowid
    private String crkindname;//充值类别
    private String drecharge;//充值金额
    private String dpresent;//赠送金额
    private String cmemo;//说明
    /**
     * Starts at 0 on each new instance and changes only through setIsChoose; nothing here limits
     * it to 0 or 1 or clears other options when one is chosen.
     */
    private int isChoose = 0 ;//选择状态 默认为0


    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    public String getCrkindcode() {
        return crkindcode;
    }

    public void setCrkindcode(String crkindcode) {
        this.crkindcode = crkindcode;
    }

    public String getCrkindname() {
        return crkindname;
    }

    public void setCrkindname(String crkindname) {
        this.crkindname = crkindname;
    }

    public String getDrecharge() {
        return drecharge;
    }

    public void setDrecharge(String drecharge) {
        this.drecharge = drecharge;
    }

    public String getDpresent() {
        return dpresent;
    }

    public void setDpresent(String dpresent) {
        this.dpresent = dpresent;
    }

    public String getCmemo() {
        return cmemo;
    }

    public void setCmemo(String cmemo) {
        this.cmemo = cmemo;
    }
}
