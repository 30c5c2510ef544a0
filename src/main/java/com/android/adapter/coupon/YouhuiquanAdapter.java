/*
 * Binds MyCardEntity coupons to rows through BaseQuickAdapter, whose convert callback fills each
 * row with the grant title, the coupon name, a date line and an optional "去使用" action. The action
 * shows only for coupons that are not expired, used or not yet active and that have a cfunname
 * other than empty or "NULL". Tapping it logs the coupon as JSON along with its status, then calls
 * intentTo. intentTo opens a QR-code screen or CouponBeforeUseActivity with the same rules as the
 * ListView adapters.
 */
package com.android.adapter.coupon;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.entity.MyCardEntity;
import com.android.hfcarcool.R;
import com.android.module.util.JsonUtil;
import com.android.ui.coupon.CouponBeforeUseActivity;
import com.android.ui.coupon.CouponDaibanQRcode;
import com.android.ui.coupon.CouponQRcodeNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description:
 * 优惠券
 */

public class YouhuiquanAdapter extends BaseQuickAdapter<MyCardEntity, BaseViewHolder> {
    private Context context;


    /**
     * data goes to BaseQuickAdapter as a raw List, so the compiler does not check its element
     * type; it must hold only MyCardEntity items, or convert fails with a ClassCastException.
     */
    public YouhuiquanAdapter(int layoutResId, Context context, List data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyCardEntity item) {
        LinearLayout ll = baseViewHolder.getView(R.id.ll);
        TextView tv1 = baseViewHolder.getView(R.id.tv1);
        TextView tv2 = baseViewHolder.getView(R.id.tv2);
        TextView tv3 = baseViewHolder.getView(R.id.tv3);
        TextView tvshiyong = baseViewHolder.getView(R.id.tvshiyong);
        tv3.setText(item.getCgranttitle());
        tv1.setText(item.getCcouponname());//功能简介
        // A date counts as missing when empty or "NULL". Example: start "A" and valid "B" gives
        // "有效期: A - B"; only "A" gives "生效日期 A"; only "B" gives "有效期至 B"; neither clears the line.
        if (item.getDstartdate().equals("NULL") || item.getDstartdate().length() <= 0) {
            if (item.getDvaliddate().equals("NULL") || item.getDvaliddate().length() <= 0) {
                tv2.setText("");
            } else {
                tv2.setText("有效期至 " + item.getDvaliddate());
            }
        } else {
            if (item.getDvaliddate().equals("NULL") || item.getDvaliddate().length() <= 0) {
                tv2.setText("生效日期 " + item.getDstartdate());
            } else {
                tv2.setText("有效期: " + item.getDstartdate() + " - " + item.getDvaliddate());
            }
        }
        // Every branch sets the visibility, which matters because BaseQuickAdapter recycles rows.
        // Only a coupon with a status other than "已过期", "已使用" or "未启用" and a usable cfunname
        // leaves tvshiyong visible.
        if (item.getCstatus().equals("已过期") || item.getCstatus().equals("已使用")) {
            tvshiyong.setText(item.getCstatus() + "");
            tvshiyong.setVisibility(View.GONE);
        } else {
            if (item.getCstatus().equals("未启用")) {
                tvshiyong.setVisibility(View.GONE);
            } else {
                if (item.getCfunname().equals("") || item.getCfunname().equals("NULL")) {
                    tvshiyong.setVisibility(View.GONE);
                } else {
                    tvshiyong.setVisibility(View.VISIBLE);
                    tvshiyong.setText("去使用");
                }
            }
        }
        /**
         * 当点击去使用的时候
         */
        tvshiyong.setOnClickListener((View.OnClickListener) v -> {
            // The view is clickable only when visible, so this path has no status or stop-hint
            // check before navigating, unlike the ListView adapters; both log lines use the same
            // tag.
            Log.i("adiloglogloglog", "convert~: " + JsonUtil.beanToJson(item));
            Log.i("adiloglogloglog", "convert: " + item.getCstatus());
            intentTo(item);
        });
    }

    /**
     * A QR screen opens when ballowuse is exactly "TRUE" and cqrcode is non-empty, choosing
     * CouponDaibanQRcode for a subtitle containing "保养" and CouponQRcodeNew otherwise. Any other
     * coupon opens CouponBeforeUseActivity with id, ballowuse and cfunname.
     */
    private void intentTo(MyCardEntity item) {
        String cfunname = item.getCfunname();
        String cardId = item.getCcardcode();
        Intent intent = new Intent();
        if (item.getBallowuse().equals("TRUE") && (!item.getCqrcode().equals(""))) {
            // 调用二维码展示代码
            if (item.getCsubtitle().contains("保养")) {
                intent.setClass(context, CouponDaibanQRcode.class);
            } else {
                intent.setClass(context, CouponQRcodeNew.class);
            }
            intent.putExtra("couponId", item.getIcouponid());
            intent.putExtra("name", item.getCcouponname());
            intent.putExtra("type", item.getCfunname());
            intent.putExtra("title", item.getCsubtitle());
            intent.putExtra("code", item.getCqrcode());
            context.startActivity(intent);

        } else {
            intent.setClass(context, CouponBeforeUseActivity.class);
            intent.putExtra("couponId", item.getIcouponid());
            intent.putExtra("ballowuse", item.getBallowuse());
            intent.putExtra("cfunname", cfunname);
            context.startActivity(intent);
        }

    }
}
