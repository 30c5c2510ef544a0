/*
 * Lists coupons with a name, validity text, a type label and a checkbox, and tracks which coupons
 * are selected for a payment. Selection is kept in three places at once: the CheckBox, each
 * CouponEntity's isselect flag and the public state map keyed by position. On a coupon's first
 * binding, a coupon whose id appears as a serialid in payDetail is pre-checked; after that, the
 * entity flag decides. Row taps toggle the selection and ask the CouponListAdapterInterFace
 * whether it is allowed. Coupons worth more than maxpay that do not allow going over the sum
 * cannot be selected.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.entity.CouponEntity;
import com.android.entity.PayDetailEntity;
import com.android.hfcarcool.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠券adapter
 *
 */
public class CouponListAdapter extends BaseAdapter {

    private List<CouponEntity> list;
    private List<PayDetailEntity> payDetail;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Amount each coupon's sum is compared against; a coupon worth more is locked unless it allows
     * going over the sum.
     */
    private double maxpay = 0.0;
    /**
     * Checked flag for each list position, kept in step with the CheckBox and the entity's
     * isselect.
     */
    public HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
    /**
     * Coupons already pre-checked from payDetail, so each is forced on only once and a later
     * untick survives rebinding.
     */
    private List<CouponEntity> preselected = new ArrayList<CouponEntity>();
    private CouponListAdapterInterFace couponListAdapterInterFace;

    public interface CouponListAdapterInterFace {
        /**
         * Asked after a row is ticked; false makes the adapter undo the tick.
         */
        boolean panduan(int position);

        /**
         * Called for a limit-one coupon whose tick panduan accepted.
         */
        void showPopupWindows(int position);

        void select(int position);
    }

    public CouponListAdapter(Context context, List<CouponEntity> list,
                             CouponListAdapterInterFace couponListAdapterInterFace, double maxpay, int cdistrictid,
                             List<PayDetailEntity> payDetail, boolean ischecked) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.maxpay = maxpay;
        this.context = context;
        this.couponListAdapterInterFace = couponListAdapterInterFace;
        this.payDetail = payDetail;

        // A null list becomes an empty one so that getCount returns 0.
        if (this.list == null) {
            this.list = new ArrayList<CouponEntity>();
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_youhuiquan, null);
            holder = new ViewHolder();
            holder.tv_couponname = (TextView) convertView
                    .findViewById(R.id.listview_youhuiquan_type);
            holder.tv_date = (TextView) convertView.findViewById(R.id.listview_youhuiquan_date);
            holder.listview_youhuiquan_clickbox = (CheckBox) convertView
                    .findViewById(R.id.listview_youhuiquan_clickbox);
            holder.couponlist_relative = (RelativeLayout) convertView
                    .findViewById(R.id.listview_youhuiquan_relativelayout);
            holder.listview_youhuiquan_img = (ImageView) convertView
                    .findViewById(R.id.listview_youhuiquan_img);
            holder.listview_youhuiquan_unuse = (ImageView) convertView
                    .findViewById(R.id.listview_youhuiquan_unuse);
            holder.listview_youhuiquan_saletype = (TextView) convertView
                    .findViewById(R.id.listview_youhuiquan_saletype);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponEntity couponlistviewEntity = list.get(position);
        holder.tv_couponname.setText(String.valueOf(couponlistviewEntity.getCouponname()));

        /**
         * 日期的初始化
         */
        String iDvaliddate = couponlistviewEntity.getValiddate();
        String dstartdate = couponlistviewEntity.getDstartdate();

        /**
         * 格式化日期
         */
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd"); // 你想转换成什么样式的格式就写什么样式
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd"); // 你想转换成什么样式的格式就写什么样式
        try {
            // Values longer than ten characters are cut to their date part. parse reads a leading
            // yyyy-MM-dd and ignores the rest, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". A
            // ParseException leaves both strings as they were.
            if (!iDvaliddate.equals("NULL") && iDvaliddate.length() > 10) {
                iDvaliddate = sdf2.format(sdf1.parse(String.valueOf(couponlistviewEntity.getValiddate())));
            }
            if (!dstartdate.equals("NULL") && dstartdate.length() > 10) {
                dstartdate = sdf2.format(sdf1.parse(String.valueOf(couponlistviewEntity.getDstartdate())));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Traced: start S with end E shows "有效期: S - E"; start S alone shows "生效日期 S"; start
        // "NULL" with end E shows "有效期至 E"; any other case clears the text.
        if (!dstartdate.equals("NULL") && dstartdate.length() > 0) {
            if (!iDvaliddate.equals("NULL") && iDvaliddate.length() > 0) {
                // 有效期:开始日期 - 结束日期
                holder.tv_date.setText("有效期: " + dstartdate + " - " + iDvaliddate);
            } else {// 起始日期 开始
                holder.tv_date.setText("生效日期 " + dstartdate);
            }
        } else {
            if (dstartdate.equals("NULL")) {
                if (!iDvaliddate.equals("NULL") && iDvaliddate.length() > 0) {
                    holder.tv_date.setText("有效期至 " + iDvaliddate);// 结束日期
                } else {
                    holder.tv_date.setText("");
                }
            } else {
                holder.tv_date.setText("");
            }
        }

        holder.listview_youhuiquan_clickbox.setVisibility(View.VISIBLE);
        // payDetail holds what is already applied to the payment. A coupon whose id equals a
        // serialid there is ticked and added to preselected, so this happens only on its first
        // binding.
        for (int i = 0; i < payDetail.size(); i++) {
            if (payDetail.get(i).getSerialid().equals(String.valueOf(list.get(position).getCouponid()))
                    && !preselected.contains(list.get(position))) {
                preselected.add(list.get(position));
                holder.listview_youhuiquan_clickbox.setChecked(true);
                list.get(position).setIsselect(true);
                state.put(position, true);
            }
        }
        // The entity flag then decides the tick for this binding, which also resets a recycled
        // CheckBox left checked by another position.
        if (list.get(position).isIsselect()) {
            holder.listview_youhuiquan_clickbox.setChecked(true);
            list.get(position).setIsselect(true);
            state.put(position, true);

        } else {
            holder.listview_youhuiquan_clickbox.setChecked(false);
            list.get(position).setIsselect(false);
            state.put(position, false);

        }
        // Only the exact string "FALSE" gives 折扣券; any other value gives 服务券.
        if (couponlistviewEntity.getBsalebyqrcode().equals("FALSE")) {
            holder.listview_youhuiquan_saletype.setText("折扣券");
        } else {
            holder.listview_youhuiquan_saletype.setText("服务券");

        }

        holder.listview_youhuiquan_img.setImageResource(R.drawable.coupon_left_background);


        // The CheckBox ignores direct taps, so selection goes through the row click handler and
        // its callback checks.
        holder.listview_youhuiquan_clickbox.setClickable(false);
        holder.couponlist_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.listview_youhuiquan_clickbox.isChecked()) {
                    holder.listview_youhuiquan_clickbox.setChecked(false);
                    list.get(position).setIsselect(false);
                    state.put(position, false);
                } else {
                    // The tick is recorded first and panduan decides afterwards; a refusal rolls
                    // the CheckBox, the entity flag and state back to unselected.
                    holder.listview_youhuiquan_clickbox.setChecked(true);
                    list.get(position).setIsselect(true);
                    state.put(position, true);
                    // For a limit-one coupon, an accepted tick also opens the popup through
                    // showPopupWindows; other coupons only need panduan to pass.
                    if (list.get(position).isLimitone()) {
                        if (couponListAdapterInterFace.panduan(position)) {
                            couponListAdapterInterFace.showPopupWindows(position);
                        } else {
                            state.put(position, false);
                            holder.listview_youhuiquan_clickbox.setChecked(false);
                            list.get(position).setIsselect(false);
                        }
                    } else {
                        if (!couponListAdapterInterFace.panduan(position)) {
                            state.put(position, false);
                            holder.listview_youhuiquan_clickbox.setChecked(false);
                            list.get(position).setIsselect(false);
                        }
                    }
                }
            }
        });


        // A coupon worth more than maxpay that does not allow going over the sum is shown
        // unchecked, left unselected, and its row tap is removed.
        if (!couponlistviewEntity.isAllowoversum()) {
            // This runs after the payDetail pre-check and overrides it: with maxpay 30, a coupon
            // whose sum is 50 ends up unselected.
            if (couponlistviewEntity.getSum() > maxpay) {
                holder.listview_youhuiquan_clickbox.setClickable(false);
                holder.listview_youhuiquan_clickbox.setChecked(false);
                list.get(position).setIsselect(false);
                state.put(position, false);
                holder.couponlist_relative.setOnClickListener(null);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_couponname;

        TextView tv_date;
        CheckBox listview_youhuiquan_clickbox;
        ImageView listview_youhuiquan_unuse;

        RelativeLayout couponlist_relative;
        TextView coupon_balance;
        ImageView listview_youhuiquan_img;
        TextView listview_youhuiquan_saletype;
    }

    /**
     * Replaces the backing list; state and preselected are not cleared here.
     */
    public void setList(List<CouponEntity> list) {
        this.list = list;
    }
}
