/*
 * Binds MyCardEntity coupons to item_personalcenter_coupon rows for a ListView, filling the grant
 * title, the coupon name and a date line. Depending on status, it shows either a text action or an
 * unuse image. The status rules, click handlers and intentTo routing match those in
 * MyCardYouhuiquanAdapter, but this adapter has no background bitmaps and never changes the action
 * text. Tapping the text action for a "未使用" coupon with no stop hint opens a QR-code screen or
 * CouponBeforeUseActivity. The image only shows explanatory toasts.
 */
package com.android.adapter.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.entity.MyCardEntity;
import com.android.hfcarcool.R;
import com.android.ui.coupon.CouponBeforeUseActivity;
import com.android.ui.coupon.CouponDaibanQRcode;
import com.android.ui.coupon.CouponQRcodeNew;

import java.util.List;

public class PersonalCenterCouponAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Kept by reference; getView reads the caller's list directly, and setList swaps it.
     */
    private List<MyCardEntity> list;
    private Context context;

    public PersonalCenterCouponAdapter(final Context context, List<MyCardEntity> list, int type) {

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list slots rather than coupons.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its child views are cached in a tag holder; a recycled row
        // reuses that holder. For this reason the visibilities and texts below are set on every
        // bind, so values from an earlier coupon do not linger.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_personalcenter_coupon, null);
            holder = new ViewHolder();
            holder.personalcenter_couponadapter_showname = (TextView) convertView.findViewById(R.id.personalcenter_couponadapter_showname);// 功能简介
            holder.personalcenter_couponadapter_gotouse = (TextView) convertView
                    .findViewById(R.id.personalcenter_couponadapter_gotouse);
            holder.personalcenter_couponadapter_date = (TextView) convertView
                    .findViewById(R.id.personalcenter_couponadapter_date);
            holder.personalcenter_couponadapter_unuse = (ImageView) convertView
                    .findViewById(R.id.personalcenter_couponadapter_unuse);
            holder.personalcenter_couponadapter_type = (TextView) convertView
                    .findViewById(R.id.personalcenter_couponadapter_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyCardEntity item = list.get(position);

        // Expired or used coupons keep the text action visible but never set its text, so it shows
        // whatever the layout defines. Its click does nothing without a stop hint, since only
        // "未使用" navigates. All getters read here must return non-null strings.
        if (item.getCstatus().equals("已过期") || item.getCstatus().equals("已使用")) {
            // Missing means empty or the literal "NULL". Example: start "A" and valid "B" gives
            // "有效期: A - B"; start "A" alone gives "生效日期 A"; valid "B" alone gives "有效期至 B";
            // neither gives an empty line.
            if (item.getDstartdate().equals("NULL") || item.getDstartdate().length() <= 0) {
                if (item.getDvaliddate().equals("NULL") || item.getDvaliddate().length() <= 0) {
                    holder.personalcenter_couponadapter_date.setText("");
                } else {
                    holder.personalcenter_couponadapter_date.setText("有效期至 " + item.getDvaliddate());
                }
            } else {
                if (item.getDvaliddate().equals("NULL") || item.getDvaliddate().length() <= 0) {
                    holder.personalcenter_couponadapter_date.setText("生效日期 " + item.getDstartdate());
                } else {
                    holder.personalcenter_couponadapter_date
                            .setText("有效期: " + item.getDstartdate() + " - " + item.getDvaliddate());
                }
            }
            holder.personalcenter_couponadapter_unuse.setVisibility(View.GONE);
            holder.personalcenter_couponadapter_gotouse.setVisibility(View.VISIBLE);
        } else {
            if (item.getDstartdate().equals("NULL") || item.getDstartdate().length() <= 0) {
                if (item.getDvaliddate().equals("NULL") || item.getDvaliddate().length() <= 0) {
                    holder.personalcenter_couponadapter_date.setText("");
                } else {
                    holder.personalcenter_couponadapter_date.setText("有效期至 " + item.getDvaliddate());
                }
            } else {
                if (item.getDvaliddate().equals("NULL") || item.getDvaliddate().length() <= 0) {
                    holder.personalcenter_couponadapter_date.setText("生效日期 " + item.getDstartdate());
                } else {
                    holder.personalcenter_couponadapter_date
                            .setText("有效期: " + item.getDstartdate() + " - " + item.getDvaliddate());
                }
            }

            // The unuse image replaces the text action when the coupon is "未启用" or has no usable
            // cfunname (empty or "NULL"); otherwise the text action shows.
            if (item.getCstatus().equals("未启用")) {
                holder.personalcenter_couponadapter_unuse.setVisibility(View.VISIBLE);
                holder.personalcenter_couponadapter_gotouse.setVisibility(View.GONE);
            } else {
                if (item.getCfunname().equals("") || item.getCfunname().equals("NULL")) {
                    holder.personalcenter_couponadapter_unuse.setVisibility(View.VISIBLE);
                    holder.personalcenter_couponadapter_gotouse.setVisibility(View.GONE);
                } else {
                    holder.personalcenter_couponadapter_unuse.setVisibility(View.GONE);
                    holder.personalcenter_couponadapter_gotouse.setVisibility(View.VISIBLE);
                }
            }
        }
        // Both texts are set on every bind so a recycled row never keeps the previous coupon's
        // title or name.
        holder.personalcenter_couponadapter_type.setText(item.getCgranttitle());
        holder.personalcenter_couponadapter_showname.setText(item.getCcouponname());

        // Reattached on every bind to capture this row's item. A non-empty stop hint is toasted
        // instead of navigating, and navigation happens only for "未使用".
        holder.personalcenter_couponadapter_gotouse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!item.getCcouponstophint().equals("")) {
                    Toast.makeText(context, item.getCcouponstophint(), Toast.LENGTH_SHORT).show();
                } else {
                    if (item.getCstatus().equals("未使用")) {
                        intentTo(item);
                    }
                }
            }
        });
        // Explains why the coupon cannot be used: a "未启用" status gets the not-yet-active notice,
        // then the stop hint is checked, then a generic unavailable message is shown.
        holder.personalcenter_couponadapter_unuse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (item.getCstatus().equals("未启用")) {
                    Toast.makeText(context, "未到使用时间", Toast.LENGTH_LONG).show();
                } else {
                    if (!item.getCcouponstophint().equals("")) {
                        Toast.makeText(context, item.getCcouponstophint(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "暂不可使用", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
        return convertView;
    }


    private class ViewHolder {
        TextView personalcenter_couponadapter_showname, personalcenter_couponadapter_date,
                personalcenter_couponadapter_gotouse, personalcenter_couponadapter_type;
        ImageView personalcenter_couponadapter_unuse;
    }

    /**
     * A QR screen opens only when ballowuse equals "TRUE" exactly and cqrcode is non-empty; a
     * subtitle containing "保养" selects CouponDaibanQRcode, any other subtitle CouponQRcodeNew.
     * Every other case goes to CouponBeforeUseActivity with id, ballowuse and cfunname.
     */
    void intentTo(MyCardEntity item) {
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


    /**
     * Replaces only the reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setList(List<MyCardEntity> list) {
        this.list = list;
    }


}
