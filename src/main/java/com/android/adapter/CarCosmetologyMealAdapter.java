/*
 * Feeds a list view with TenancListEntity records, inflating item_maintain_meal rows and filling
 * each with the record's name, memo, remote image and total sum. getView inflates a row only when
 * no recycled view is offered. It caches the looked-up views in a ViewHolder stored as the row's
 * tag, then rebinds every field from the record at that position.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.TenancListEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarCosmetologyMealAdapter extends BaseAdapter {
    private Context context;
    private List<TenancListEntity> data;

    public CarCosmetologyMealAdapter(Context context,List<TenancListEntity> data){
        this.context=context;
        this.data=data;
    }
    @Override
    public int getCount() {
        // The list is kept by reference with no null check, so it must be non-null.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_maintain_meal,null);
            viewHolder = new ViewHolder();
            viewHolder.item_maintain_img = convertView.findViewById(R.id.item_maintain_img);
            viewHolder.item_maintain_name = convertView.findViewById(R.id.item_maintain_name);
            viewHolder.item_maintain_memo = convertView.findViewById(R.id.item_maintain_memo);
            viewHolder.item_maintain_sum = convertView.findViewById(R.id.item_maintain_sum);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_maintain_name.setText(data.get(position).getCsetname());
        viewHolder.item_maintain_memo.setText(data.get(position).getCmemo());
        // The image path is Global.Host followed by image/homepage/l/ and the record's file name;
        // ImageLoader loads it asynchronously into the row's image view.
        ImageLoader.getInstance().displayImage(Global.Host + "image/homepage/l/" + data.get(position).getCimgfilename(), viewHolder.item_maintain_img);
        // Appending an empty string turns the sum into text using Java's default number
        // formatting.
        viewHolder.item_maintain_sum.setText(data.get(position).getDtotalsum()+"");



        return convertView;
    }
    private class ViewHolder{
       ImageView item_maintain_img,meal_img;
       TextView title1,item_maintain_name,title2,item_maintain_memo,sum,item_maintain_brand,item_maintain_sum;

    }
}
