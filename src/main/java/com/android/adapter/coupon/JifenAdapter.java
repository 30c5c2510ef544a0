/*
 * Binds each points-history record to a row of the layout passed in, putting its memo, date and
 * points value into three text views.
 */
package com.android.adapter.coupon;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.entity.JifenlistBean2;
import com.android.hfcarcool.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 历史积分
 */

public class JifenAdapter extends BaseQuickAdapter<JifenlistBean2, BaseViewHolder> {
    private Context context;
    public JifenAdapter(int layoutResId, Context context, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JifenlistBean2 item) {
        LinearLayout ll = (LinearLayout) helper.getView(R.id.ll);
        TextView tv1 = (TextView) helper.getView(R.id.tv1);
        TextView tv2 = (TextView) helper.getView(R.id.tv2);
        TextView tv3 = (TextView) helper.getView(R.id.tv3);
        // Concatenation with an empty string turns each field into text, so a null field would
        // show as the word null.
        tv1.setText(""+item.cmemo);
        tv2.setText(""+item.ddate);
        tv3.setText(""+item.dintegral);
    }
}
