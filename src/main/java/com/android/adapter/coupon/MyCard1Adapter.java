/*
 * Binds each partner card to a row. The valid-until date goes to a text view, and the card image
 * is loaded with Glide from the server's image path.
 */
package com.android.adapter.coupon;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.MyCard2Bean;
import com.android.hfcarcool.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 合作商家卡包
 */

public class MyCard1Adapter extends BaseQuickAdapter<MyCard2Bean, BaseViewHolder> {
    private Context context;
    /**
     * The context is kept for Glide.with, which ties each image load to that context's lifecycle.
     */
    public MyCard1Adapter(int layoutResId, Context context, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCard2Bean item) {
        RelativeLayout rl1 = (RelativeLayout) helper.getView(R.id.rl1);
        ImageView iv1 = (ImageView) helper.getView(R.id.iv1);
        TextView tv1 = (TextView) helper.getView(R.id.tv1);
        tv1.setText(item.dvaliddate);
        // The URL is Global.Host, then image/, then the card's file name, so a file named a.png
        // loads from Host + image/a.png.
        Glide.with(context).load(Global.Host+"image/"+item.ccardimgfilename).into(iv1);

    }
}
