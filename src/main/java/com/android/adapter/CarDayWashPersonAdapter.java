/*
 * Feeds a list view with CarDayWashCommunity records using item_daywash_personlist rows, showing
 * each person's car plate and phone number partly masked. Rows are recycled through a ViewHolder
 * stored as the view's tag, and both text fields are rewritten on every bind.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.CarDayWashCommunity;
import com.android.hfcarcool.R;

import java.util.List;

public class CarDayWashPersonAdapter extends BaseAdapter {
    private Context context;
    private List<CarDayWashCommunity> carDayWashCommunity;

    public CarDayWashPersonAdapter(Context context,List<CarDayWashCommunity> carDayWashCommunity){
        this.context=context;
        this.carDayWashCommunity=carDayWashCommunity;
    }
    @Override
    public int getCount() {
        return carDayWashCommunity.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record.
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
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_daywash_personlist,null);
            viewHolder = new ViewHolder();
            viewHolder.personlist_plate = convertView.findViewById(R.id.personlist_plate);
            viewHolder.personlist_phone = convertView.findViewById(R.id.personlist_phone);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CarDayWashCommunity carDayWashCommunity1=carDayWashCommunity.get(position);
        int platelength=carDayWashCommunity1.getCcarplate().length();
        // Only a 7-character plate is masked, keeping the first three and last two characters, so
        // ABC1234 becomes ABC**34; the plate must be non-null since its length is read.
        if(platelength==7){
            String platenumber=carDayWashCommunity1.getCcarplate();
            String platename=platenumber.substring(0,3);
        viewHolder.personlist_plate.setText(platenumber.substring(0,3)+"**"+platenumber.substring(platenumber.length()-2,platenumber.length()));

        }else{
            // Other lengths clear the text so a recycled row does not show a previous plate.
            viewHolder.personlist_plate.setText("");
        }
        int phonelength=carDayWashCommunity1.getCphone().length();
        // Only an 11-character phone is masked, keeping the first three and last four characters,
        // so 12345678901 becomes 123****8901; other lengths clear the field.
        if(phonelength==11){
            String phonenummber=carDayWashCommunity1.getCphone();
            viewHolder.personlist_phone.setText(phonenummber.substring(0,3)+"****"+phonenummber.substring(phonenummber.length()-4,phonenummber.length()));
        }else{
            viewHolder.personlist_phone.setText("");
        }
        return convertView;
    }
    private class ViewHolder{
        TextView personlist_plate,personlist_phone;

    }
}
