/*
 * Feeds a list view with CarDayWashEntity records using item_daywash_list rows, reusing recycled
 * rows through a ViewHolder kept as the view's tag. Each row shows a status and either the car
 * plate with a plate icon or, when the plate is empty, the community name with a list icon.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.entity.CarDayWashEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class CarDayWashAdapter extends BaseAdapter {
    private Context context;
    private List<CarDayWashEntity> carDayWashEntites;

    public CarDayWashAdapter(Context context,List<CarDayWashEntity> carDayWashEntites){
        this.context=context;
        this.carDayWashEntites=carDayWashEntites;
    }
    @Override
    public int getCount() {
        return carDayWashEntites.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer rather than the entity, so callers must read the
        // record from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_daywash_list,null);
            viewHolder = new ViewHolder();
            viewHolder.oillist_img = convertView.findViewById(R.id.oillist_img);
            viewHolder.oillist_card = convertView.findViewById(R.id.oillist_card);
            viewHolder.oillist_state = convertView.findViewById(R.id.oillist_state);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty plate string selects the community branch; the plate must be non-null because
        // equals is called on it. Both branches set the icon and the text, so a recycled row never
        // keeps another record's values.
        if(carDayWashEntites.get(position).getCcarplate().equals("")) {
            viewHolder.oillist_img.setBackgroundResource(R.drawable.daywash_list);
            viewHolder.oillist_card.setText(carDayWashEntites.get(position).getCcomname());
        }else{
            viewHolder.oillist_img.setBackgroundResource(R.drawable.daywash_plate);
            viewHolder.oillist_card.setText(carDayWashEntites.get(position).getCcarplate());
        }
            viewHolder.oillist_state.setText(carDayWashEntites.get(position).getCstatus());

        return convertView;
    }
    private class ViewHolder{
        ImageView oillist_img;
        TextView oillist_card,oillist_state;
    }
}
