/*
 * Maps operation types to fixed integer codes and finds a constant by its code; the codes are not
 * contiguous, for example jumping from 10 to 31.
 */
package com.android.entity;

public enum MessageOPTypeEnum {
    All(-1), DaiJia(0), WeiXiu(1), XiChe(2), BaoXian(3), MeiRong(4), LunTai(5), DaoLuJiuYuan(6),
    Other(7), ShoppingOrder(8), Login(9), Message(10),Tingcheyuyue(31),Tingche(32);

    private int index;

    private MessageOPTypeEnum(int index) {
        this.index = index;
    }

    /**
     * Scans values() in declaration order and returns the constant whose index equals typeIndex,
     * so 31 gives Tingcheyuyue and -1 gives All; a code with no match, such as 11, falls back to
     * WeiXiu instead of returning null.
     */
    public static MessageOPTypeEnum getTypeEnum(int typeIndex) {
        MessageOPTypeEnum[] values = values();
        for (MessageOPTypeEnum mopte : values) {
            if (mopte.getIndex() == typeIndex) {
                return mopte;
            }
        }
        return MessageOPTypeEnum.WeiXiu;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
