/*
 * Feeds a list of service items to a ListView. Each row shows the item's name, its price and, only
 * when the memo is non-empty, the memo. Rows are reused through a ViewHolder kept in the view's
 * tag. The list is held as given, so changes to it show only after notifyDataSetChanged.
 */
package com.android.adapter.agency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.entity.SecurityItemEntity;
import com.android.hfcarcool.R;

import java.util.List;

/**
 * 代办项目适配器
 */

public class AgencyItemSelectAdapter extends BaseAdapter {

    /**
     * Held as passed in with no null check, so it must be non-null before the list view first
     * calls getCount.
     */
    private List<SecurityItemEntity> itemList;
    private LayoutInflater inflater;


    public AgencyItemSelectAdapter(Context context, List<SecurityItemEntity> itemList) {
        this.inflater = LayoutInflater.from(context);
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hodler = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_agency_item_list, null);
            hodler = new ViewHolder();
            hodler.item_agency_item_list_name = (TextView) convertView.findViewById(R.id.item_agency_item_list_name);
            hodler.item_agency_item_list_memo = (TextView) convertView.findViewById(R.id.item_agency_item_list_memo);
            hodler.item_agency_item_list_price = (TextView) convertView.findViewById(R.id.item_agency_item_list_price);
            // Storing the holder in the tag lets a recycled row take the else branch and skip the
            // findViewById lookups.
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHolder) convertView.getTag();
        }
        SecurityItemEntity entity = itemList.get(position);

        hodler.item_agency_item_list_name.setText(entity.getCexpname());
        // Concatenating with an empty string turns the price into text, so setText receives a
        // CharSequence rather than a number.
        hodler.item_agency_item_list_price.setText(entity.getDprice()+"");
        // Both branches set visibility because a recycled row may still carry the state of the
        // item it last showed. The memo must be non-null, since equals is called on it.
        if (!entity.getCmemo().equals("")) {
            hodler.item_agency_item_list_memo.setVisibility(View.VISIBLE);
            hodler.item_agency_item_list_memo.setText(entity.getCmemo()+"");
        }else{
            hodler.item_agency_item_list_memo.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * getView fills only the three TextViews here; the layout and checkbox fields stay null.
     */
    class ViewHolder {
        RelativeLayout item_station_select_relative;
        TextView item_agency_item_list_name, item_agency_item_list_memo, item_agency_item_list_price;
        CheckBox item_station_select_checkbox;
    }


}
