/*
 * Shows PayDetailEntity rows in item_washdetail as a fixed 优惠券 label plus a negative amount.
 * Recycled rows are reused through a ViewHolder in the view tag.
 */
package com.android.adapter.wash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.PayDetailEntity;
import com.android.hfcarcool.R;

import java.util.List;

/**
 * 订单的优惠券支付明细：每行“优惠券”和抵扣金额（页面只传入优惠券类的明细）
 */
public class CarWashPayDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PayDetailEntity> list;

    public CarWashPayDetailAdapter(Context context, List<PayDetailEntity> list) {
        this.context = context;
        // The list is stored as given with no empty fallback. getCount calls size on it, so
        // callers must pass a non-null list.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Looks up the LayoutInflater from the context each time a fresh row is needed,
            // instead of caching it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_washdetail, null);
            viewHolder = new ViewHolder();
            viewHolder.item_detail_name = (TextView) convertView.findViewById(R.id.item_detail_name);
            viewHolder.item_detail_num = (TextView) convertView.findViewById(R.id.item_detail_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every row is labelled 优惠券, whatever its entity holds.
        viewHolder.item_detail_name.setText("优惠券");
        // For example, a sum of 5 shows as -¥5. The value is printed in its own text form with no
        // rounding or formatting here.
        viewHolder.item_detail_num.setText("-¥" + list.get(position).getSum());
        return convertView;
    }

    private class ViewHolder {
        TextView item_detail_name;
        TextView item_detail_num;
    }
}
