/*
 * Shows a list of CouponExchangeEntitiy items, each row with a name, a memo and a button. Button
 * taps go back to the owner through the MuCouponButton callback, together with the row position.
 * The adapter performs no exchange or payment itself; what happens is up to the callback passed to
 * the constructor.
 */
package com.android.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.entity.CouponExchangeEntitiy;
import com.android.hfcarcool.R;

import java.util.List;

/**
 * 领劵
 */

public class MyCouponExchangeAdapter extends BaseAdapter {
    private Context context;
    private List<CouponExchangeEntitiy> couponExchangeEntitiyList;
    /**
     * Supplied by the owner; it must be non-null by the time any row button is tapped, since the
     * click handler calls it directly.
     */
    public MuCouponButton mButton;

    public MyCouponExchangeAdapter(Context context, List<CouponExchangeEntitiy> list, MuCouponButton button) {
        this.context = context;
        this.couponExchangeEntitiyList = list;
        mButton = button;
    }

    @Override
    public int getCount() {
        return couponExchangeEntitiyList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponExchangeEntitiyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row reuses its cached holder. The click listener is replaced on each bind so
        // the captured position matches the row now shown, not the row the view held before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_exchange, null);
            holder = new ViewHolder();
            holder.item_coupon_exchange_name = (TextView) convertView.findViewById(R.id.item_coupon_exchange_name);
            holder.item_coupon_exchange_memo = (TextView) convertView.findViewById(R.id.item_coupon_exchange_memo);
            holder.item_coupon_exchange_btn = (Button) convertView.findViewById(R.id.item_coupon_exchange_btn);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.item_coupon_exchange_name.setText(couponExchangeEntitiyList.get(position).getCitemname());
        holder.item_coupon_exchange_memo.setText(couponExchangeEntitiyList.get(position).getCitemmemo());
        holder.item_coupon_exchange_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mButton.gotoPay(position);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        TextView item_coupon_exchange_name, item_coupon_exchange_memo;
        Button item_coupon_exchange_btn;
    }

    /**
     * Implemented by the owner to handle a row's button tap; position indexes the list given to
     * the constructor.
     */
    public interface MuCouponButton {
        public void gotoPay(int position);
    }
}
