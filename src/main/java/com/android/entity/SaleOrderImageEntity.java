/*
 * Describes one image attached to a sale order: a file name, an image type string, a memo, the
 * owning order id as a long, and a Bitmap that is null until setImage is called.
 */
package com.android.entity;

import android.graphics.Bitmap;

/**
 *
 * @description 销售订单图片
 */
public class SaleOrderImageEntity {
    private String imgfilename;
    private String imgtype;
    private long orderid;           //订单ID

    private String memo;
    private Bitmap image;

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public String getImgtype() {
        return imgtype;
    }

    public void setImgtype(String imgtype) {
        this.imgtype = imgtype;
    }

    public String getImgfilename() {
        return imgfilename;
    }

    public void setImgfilename(String imgfilename) {
        this.imgfilename = imgfilename;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * Stores the given reference, so the caller and this object share the same Bitmap.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }
}
