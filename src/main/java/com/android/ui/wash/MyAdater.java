/*
 * Shows a list of availability strings, one row each, in the item_car_plate text of
 * list_wash_car_item. Three status values are swapped for short labels, two of them in gray, and
 * any other string is shown as it is. setData replaces the whole list and redraws.
 */
package com.android.ui.wash;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.hfcarcool.R;

import java.util.ArrayList;

public class MyAdater extends BaseAdapter {

    /**
     * The adapter's own copy of the rows. setData copies into it, so later changes to the caller's
     * list do not show until setData is called again.
     */
    private ArrayList<String> shifouyoukong = new ArrayList<String>();
    private Context context;

    public MyAdater (Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> shifouyoukong) {
        this.shifouyoukong.clear();
        this.shifouyoukong.addAll(shifouyoukong);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shifouyoukong.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and records the label's original colors in the holder; a
        // recycled row reuses the holder stored as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_wash_car_item, null);
            holder = new ViewHolder();
            holder.tv1 = (TextView) convertView.findViewById(R.id.item_car_plate);
            holder.defaultColors = holder.tv1.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled views keep their old text color, so the layout's original color is restored
        // first and only the gray branches change it.
        holder.tv1.setTextColor(holder.defaultColors);
        // Rows must not be null, since equals is called on each one. For example, "不可预约" shows
        // "约满" in gray, an empty string shows "约满" in the default color, and any other value is
        // shown unchanged.
        if (shifouyoukong.get(position).equals("不可预约")) {
            holder.tv1.setText("约满");
            holder.tv1.setTextColor(Color.GRAY);
        } else if (shifouyoukong.get(position).equals("时间已过")) {//过了时间
            holder.tv1.setText("不可约");
            holder.tv1.setTextColor(Color.GRAY);
        } else if (shifouyoukong.get(position).equals("")) {
            holder.tv1.setText("约满");
        } else {
            holder.tv1.setText(shifouyoukong.get(position));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv1;
        ColorStateList defaultColors;
    }
}
