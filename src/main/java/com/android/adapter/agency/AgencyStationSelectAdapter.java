/*
 * Lists stations to pick from and marks the one whose name equals the name given to the
 * constructor. That row gets the blue-bordered background, blue text and a checked box; every
 * other row gets a white background, dark grey text and an unchecked box. Rows are reused through
 * a ViewHolder kept in the view's tag. No setter changes the chosen name, so moving the mark takes
 * a new adapter.
 */
package com.android.adapter.agency;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.entity.StationEntity;
import com.android.hfcarcool.R;

import java.util.List;

/**
 * 站点选择
 */

public class AgencyStationSelectAdapter extends BaseAdapter {

    private List<StationEntity> stationEntityList;
    private LayoutInflater inflater;
    /**
     * Name of the chosen station. Matching is by equals on the display name, so two stations with
     * the same name would both be marked, and a null name marks none.
     */
    private String stationName;

    public AgencyStationSelectAdapter(Context context, String name, List<StationEntity> stationEntityLists) {
        this.inflater = LayoutInflater.from(context);
        this.stationName = name;
        this.stationEntityList = stationEntityLists;
    }

    @Override
    public int getCount() {
        return stationEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return stationEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hodler = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_station_select, null);
            hodler = new ViewHolder();
            hodler.item_station_select_relative = (RelativeLayout) convertView.findViewById(R.id.item_station_select_relative);
            hodler.item_station_select_name = (TextView) convertView.findViewById(R.id.item_station_select_name);
            hodler.item_station_select_address = (TextView) convertView.findViewById(R.id.item_station_select_address);
            hodler.item_station_select_checkbox = (CheckBox) convertView.findViewById(R.id.item_station_select_checkbox);
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHolder) convertView.getTag();
        }
        StationEntity entity = stationEntityList.get(position);
        // Each branch sets every styled property because rows are recycled; setting only what
        // differs would leave a reused row blue or checked. Example: with stations A and B and the
        // name B, row 0 takes the white branch and row 1 the blue one.
        if (entity.getCcompointname().equals(stationName)) {
            hodler.item_station_select_relative.setBackgroundResource(R.drawable.background_yuanjiao_bianguang_5e91f0);
            hodler.item_station_select_name.setText(entity.getCcompointname());
            // Color.rgb(76,136,255) is the highlight blue; the Color.rgb(51,51,51) used below is
            // the normal dark grey.
            hodler.item_station_select_name.setTextColor(Color.rgb(76,136,255));
            hodler.item_station_select_address.setText(entity.getCaddressdetail());
            hodler.item_station_select_address.setTextColor(Color.rgb(76,136,255));
            // No listener is attached here; the check state is recomputed from stationName on
            // every bind.
            hodler.item_station_select_checkbox.setChecked(true);
        }else {
            hodler.item_station_select_relative.setBackgroundResource(R.drawable.background_yuanjiao_bianguang_white);
            hodler.item_station_select_name.setText(entity.getCcompointname());
            hodler.item_station_select_name.setTextColor(Color.rgb(51,51,51));
            hodler.item_station_select_address.setText(entity.getCaddressdetail());
            hodler.item_station_select_address.setTextColor(Color.rgb(51,51,51));
            hodler.item_station_select_checkbox.setChecked(false);
        }




        return convertView;
    }


    class ViewHolder {
        RelativeLayout item_station_select_relative;
        TextView item_station_select_name, item_station_select_address;
        CheckBox item_station_select_checkbox;
    }


}
