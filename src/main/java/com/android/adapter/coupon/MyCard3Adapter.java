/*
 * Binds each shared partner card to a history row. The row shows the price with a yuan sign, the
 * coupon name, the validity and the share date. It also shows a detail line and a status label,
 * chosen by whether the card went to a recipient and whether its status marks it refused.
 */
package com.android.adapter.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.entity.MyCard2Bean;
import com.android.hfcarcool.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 合作商家历史卡包
 */

public class MyCard3Adapter extends BaseQuickAdapter<MyCard2Bean, BaseViewHolder> {
    private Context context;
    public MyCard3Adapter(int layoutResId, Context context, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCard2Bean item) {
        RelativeLayout rl1 = (RelativeLayout) helper.getView(R.id.rl1);
        ImageView iv1 = (ImageView) helper.getView(R.id.iv1);
        TextView tv0 = (TextView) helper.getView(R.id.tv0);
        TextView tv011 = (TextView) helper.getView(R.id.tv011);
        TextView tv012 = (TextView) helper.getView(R.id.tv012);
        TextView tv1 = (TextView) helper.getView(R.id.tv1);
        TextView tv2 = (TextView) helper.getView(R.id.tv2);
        TextView tv3 = (TextView) helper.getView(R.id.tv3);

        tv0.setText("￥"+item.dprice);
        tv011.setText(""+item.ccouponname);


        // 分享给好友
        if (!TextUtils.isEmpty(item.cshareto)) {
            String content = "领取人：";
            String content1 = item.cshareto;
            tv2.setText(content + content1);
            tv012.setText("已转赠");
        }
        else {
            if(item.cstatus.contains("已拒绝")) {
                tv2.setText("已退回：退回原账号，不可再次分享");
                // The label is cleared because the row view is reused and would otherwise keep the
                // previous card's label.
                tv012.setText("");
            }else {
                tv2.setText("7天内未被领取，卡券返回原账号且不可再转赠");
                tv012.setText("待领取");
            }
        }
        tv1.setText("有效期："+item.dvaliddate);
        tv3.setText(""+item.dsharedate);

    }
}
