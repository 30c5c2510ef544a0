/*
 * Binds a list of MyCardEntity coupons to rows of the listview_youhuiquan layout for a ListView.
 * For each row it chooses the date line, the background bitmap and which of two action views to
 * show, based on the coupon's status string. The constructor decodes two background drawables
 * once, and getView reuses them for every row, decoding again only when a field is null. Tapping
 * the text action either toasts the coupon's stop hint or, for a "未使用" coupon, calls intentTo.
 * intentTo opens a QR-code screen or CouponBeforeUseActivity depending on ballowuse and cqrcode.
 * setList swaps the backing list that getCount, getItem and getView read.
 */
package com.android.adapter.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

public class MyCardYouhuiquanAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MyCardEntity> list;
    private Context context;
    /**
     * Background for every status except "已过期" and "已使用", decoded once in the constructor and
     * shared by all such rows.
     */
    private Bitmap bitmap;
    /**
     * Background for expired or used coupons; if it is null, getView decodes youhuiquan_shixiao
     * into it and keeps that result for later rows.
     */
    private Bitmap bitmap1;

    /**
     * Decodes both backgrounds up front so rows share two Bitmap objects instead of decoding per
     * bind. The list is kept by reference, so the adapter reads whatever the caller's list holds
     * at the time of each call.
     */
    public MyCardYouhuiquanAdapter(final Context context, List<MyCardEntity> list, int type) {

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;

        Bitmap backbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.coupon_left_background);
        bitmap = getBitmap(backbitmap);

        Bitmap backbitmap1 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.coupon_left_background_no);
        bitmap1 = getBitmap(backbitmap1);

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
        // The position doubles as the id, so an id names a slot in the current list, not a
        // particular coupon; after setList the same id can refer to a different item.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and has its children looked up; a recycled row reuses the
        // ViewHolder stored as its tag. Because of that, every view property below must be set on
        // each bind, or a value left by the coupon the row showed before would remain.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.listview_youhuiquan, null);
            holder = new ViewHolder();
            holder.listview_youhuiquan_type = (TextView) convertView.findViewById(R.id.listview_youhuiquan_type);
            holder.listview_youhuiquan_gotouse = (TextView) convertView.findViewById(R.id.listview_youhuiquan_gotouse);
            holder.listview_youhuiquan_date = (TextView) convertView.findViewById(R.id.listview_youhuiquan_date);
            holder.listview_youhuiquan_img = (ImageView) convertView.findViewById(R.id.listview_youhuiquan_img);
            holder.listview_youhuiquan_unuse = (ImageView) convertView.findViewById(R.id.listview_youhuiquan_unuse);
            holder.listview_youhuiquan_saletype = (TextView) convertView.findViewById(R.id.listview_youhuiquan_saletype);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyCardEntity item = list.get(position);

        // Terminal statuses (expired, used) get grey status text and the greyed background.
        // Status, dates and cfunname are compared with equals on the getter's result, so the
        // entity must never return null for them.
        if (item.getCstatus().equals("已过期") || item.getCstatus().equals("已使用")) {
            // A date counts as missing when it is empty or the literal string "NULL". Example:
            // start "A" with valid date "NULL" gives "生效日期 A"; start "NULL" with valid date "B"
            // gives "有效期至 B"; both present gives "有效期: A - B"; both missing clears the text.
            if (item.getDstartdate().equals("NULL") || item.getDstartdate().length() <= 0) {
                if (item.getDvaliddate().equals("NULL") || item.getDvaliddate().length() <= 0) {
                    holder.listview_youhuiquan_date.setText("");
                } else {
                    holder.listview_youhuiquan_date.setText("有效期至 " + item.getDvaliddate());
                }
            } else {
                if (item.getDvaliddate().equals("NULL") || item.getDvaliddate().length() <= 0) {
                    holder.listview_youhuiquan_date.setText("生效日期 " + item.getDstartdate());
                } else {
                    holder.listview_youhuiquan_date
                            .setText("有效期: " + item.getDstartdate() + " - " + item.getDvaliddate());
                }
            }
            // The status itself replaces the "去使用" prompt, in grey RGB 153,153,153, and the unuse
            // image is hidden so only this text shows.
            holder.listview_youhuiquan_gotouse.setText(item.getCstatus() + "");
            holder.listview_youhuiquan_gotouse.setTextColor(Color.rgb(153, 153, 153));
            holder.listview_youhuiquan_unuse.setVisibility(View.GONE);
            holder.listview_youhuiquan_gotouse.setVisibility(View.VISIBLE);
            // Falls back to decoding on demand and stores the result in the field, so later
            // terminal rows skip the decode.
            if (bitmap1 != null) {
                holder.listview_youhuiquan_img.setImageBitmap(bitmap1);
            } else {
                Bitmap backbitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.youhuiquan_shixiao);
                bitmap1 = getBitmap(backbitmap1);
                holder.listview_youhuiquan_img.setImageBitmap(bitmap1);
            }
        } else {
            // Same four-way date rule as the terminal branch above.
            if (item.getDstartdate().equals("NULL") || item.getDstartdate().length() <= 0) {
                if (item.getDvaliddate().equals("NULL") || item.getDvaliddate().length() <= 0) {
                    holder.listview_youhuiquan_date.setText("");
                } else {
                    holder.listview_youhuiquan_date.setText("有效期至 " + item.getDvaliddate());
                }
            } else {
                if (item.getDvaliddate().equals("NULL") || item.getDvaliddate().length() <= 0) {
                    holder.listview_youhuiquan_date.setText("生效日期 " + item.getDstartdate());
                } else {
                    holder.listview_youhuiquan_date
                            .setText("有效期: " + item.getDstartdate() + " - " + item.getDvaliddate());
                }
            }

            if (bitmap != null) {
                holder.listview_youhuiquan_img.setImageBitmap(bitmap);
            } else {
                Bitmap backbitmap1 = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.coupon_left_background);
                Bitmap bitmap1 = getBitmap(backbitmap1);
                holder.listview_youhuiquan_img.setImageBitmap(bitmap1);
            }

            // Chooses the action view. A "未启用" status, or a cfunname that is empty or "NULL",
            // shows the unuse image, whose click only explains why. Any other case shows the red
            // "去使用" text.
            if (item.getCstatus().equals("未启用")) {
                holder.listview_youhuiquan_unuse.setVisibility(View.VISIBLE);
                holder.listview_youhuiquan_gotouse.setVisibility(View.GONE);
            } else {
                if (item.getCfunname().equals("") || item.getCfunname().equals("NULL")) {
                    holder.listview_youhuiquan_unuse.setVisibility(View.VISIBLE);
                    holder.listview_youhuiquan_gotouse.setVisibility(View.GONE);
                } else {
                    holder.listview_youhuiquan_unuse.setVisibility(View.GONE);
                    holder.listview_youhuiquan_gotouse.setVisibility(View.VISIBLE);
                    // Text and colour are reset here because a recycled row may still carry a grey
                    // terminal status from its previous coupon.
                    holder.listview_youhuiquan_gotouse.setText("去使用");
                    holder.listview_youhuiquan_gotouse.setTextColor(Color.rgb(251, 41, 45));
                }
            }
        }

        holder.listview_youhuiquan_type.setText(item.getCcouponname());
        holder.listview_youhuiquan_saletype.setText("优惠券");

        // Listeners are reattached on every bind so they capture this row's item, not the one the
        // recycled view last showed. A non-empty stop hint wins over navigation, and only "未使用"
        // navigates, so tapping a grey "已使用" label with no hint does nothing.
        holder.listview_youhuiquan_gotouse.setOnClickListener(new View.OnClickListener() {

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
        // Messages in order of precedence: the not-yet-active notice for "未启用", then the coupon's
        // stop hint, then a generic unavailable message.
        holder.listview_youhuiquan_unuse.setOnClickListener(new View.OnClickListener() {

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

    /**
     * Returns its argument as is; both the constructor and getView pass freshly decoded bitmaps
     * through it.
     */
    private Bitmap getBitmap(Bitmap inputbitmap) {
        return inputbitmap;
    }

    /**
     * Child view references for one inflated row, attached to the row as its tag so a recycled row
     * avoids repeated findViewById calls.
     */
    private class ViewHolder {
        TextView listview_youhuiquan_price;
        TextView listview_youhuiquan_type;
        TextView listview_youhuiquan_saletype;
        TextView listview_youhuiquan_date;
        TextView listview_youhuiquan_gotouse; // 去使用 或 已过期/已使用
        ImageView listview_youhuiquan_unuse;
        ImageView listview_youhuiquan_img; // 底图
    }

    /**
     * When ballowuse is exactly "TRUE" and cqrcode is non-empty, opens a QR screen:
     * CouponDaibanQRcode if the subtitle contains "保养", else CouponQRcodeNew, with id, name, type,
     * title and code as extras. Otherwise it opens CouponBeforeUseActivity with id, ballowuse and
     * cfunname. The comparison is case-sensitive, so "true" takes the second path.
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
     * Only replaces the reference; the caller must call notifyDataSetChanged afterwards for the
     * ListView to redraw with the new list.
     */
    public void setList(List<MyCardEntity> list) {
        this.list = list;
    }


}
