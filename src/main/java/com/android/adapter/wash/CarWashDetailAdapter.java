/*
 * Lists the service items of a sale order, one row per SaleOrderDetailInfoEntity, each showing the
 * item name and a count prefixed with ×. The adapter keeps a reference to the caller's list, so a
 * change to that list shows after the caller calls notifyDataSetChanged.
 */
package com.android.adapter.wash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class CarWashDetailAdapter extends BaseAdapter{
    private Context context;
    private List<SaleOrderDetailInfoEntity> list;

    public CarWashDetailAdapter(Context context,List<SaleOrderDetailInfoEntity> list){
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its TextViews looked up, and the result is cached
        // in a ViewHolder tag. A recycled row gets its holder back from the tag, so both texts
        // must be set on every call to overwrite the old row.
        if(convertView==null){
            // With a null parent, the layout params on the root of item_washdetail are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_washdetail, null);
            viewHolder = new ViewHolder();
            viewHolder.item_detail_name = (TextView) convertView.findViewById(R.id.item_detail_name);
            viewHolder.item_detail_num = (TextView) convertView.findViewById(R.id.item_detail_num);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_detail_name.setText(list.get(position).getServiceitem());
        // The cast to int drops any fractional part, so a num of 2.0 shows as ×2.
        viewHolder.item_detail_num.setText("×" + (int) list.get(position).getNum());

        return convertView;
    }
    private class ViewHolder{
        TextView item_detail_name;
        TextView item_detail_num;
    }
}
