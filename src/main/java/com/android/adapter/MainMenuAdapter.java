/*
 * Fills a fixed nine-cell menu grid. It builds a new cell on every call and sizes each one to a
 * third of the grid's current height. Cells 0 to 6 get a label with the same icon drawn above it;
 * cells 7 and 8 keep whatever the item layout shows by default. There is no backing data: getItem
 * returns null and ids equal positions, so click handling has to work by position.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.hfcarcool.R;

public class MainMenuAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    private final GridView gv;
    private final DisplayMetrics localDisplayMetrics;

    public MainMenuAdapter(Context context, GridView gv, DisplayMetrics dm) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.gv = gv;
        this.localDisplayMetrics = dm;
    }

    @Override
    public final int getCount() {
        // Fixed at nine cells, matching the cases in getView.
        return 9;
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final Object getItem(int id) {
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup vp) {
        // The recycled view passed in is ignored and a new cell is inflated on each call.
        view = inflater.inflate(R.layout.main_menu_item, null);
        TextView item_name = (TextView) view.findViewById(R.id.item_name);
        // Each cell is one third of the grid's height, so a 900-pixel grid gives 300-pixel cells.
        // Before the grid is laid out, getHeight returns 0, so cells built then are 0 pixels high.
        android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, gv.getHeight() / 3);
        view.setLayoutParams(lp);
        //@formatter:off
        switch(position) {
        case 0:
            // The labels, in order, read: my cars, my orders, my wallet, my appointments, service
            // code, feedback and favourite stores.
            item_name.setText("我的爱车");
            Drawable drawable = context.getResources().getDrawable(R.drawable.addmycar_1);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are first
            // set to its intrinsic size; without them the icon has no area.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Passing the drawable in the second slot places it above the text.
            item_name.setCompoundDrawables(null, drawable, null, null);
            break;
        case 1:
            item_name.setText("我的订单");
            Drawable drawable_1 = context.getResources().getDrawable(R.drawable.addmycar_1);
            drawable_1.setBounds(0, 0, drawable_1.getIntrinsicWidth(), drawable_1.getIntrinsicHeight());
            item_name.setCompoundDrawables(null, drawable_1, null, null);
            break;
        case 2:
            item_name.setText("我的钱包");
            Drawable drawable_2 = context.getResources().getDrawable(R.drawable.addmycar_1);
            drawable_2.setBounds(0, 0, drawable_2.getIntrinsicWidth(), drawable_2.getIntrinsicHeight());
            item_name.setCompoundDrawables(null, drawable_2, null, null);
            break;
        case 3:
            item_name.setText("我的预约");
            Drawable drawable_3 = context.getResources().getDrawable(R.drawable.addmycar_1);
            drawable_3.setBounds(0, 0, drawable_3.getIntrinsicWidth(), drawable_3.getIntrinsicHeight());
            item_name.setCompoundDrawables(null, drawable_3, null, null);
            break;
        case 4:
            item_name.setText("服务码");
            Drawable drawable_4 = context.getResources().getDrawable(R.drawable.addmycar_1);
            drawable_4.setBounds(0, 0, drawable_4.getIntrinsicWidth(), drawable_4.getIntrinsicHeight());
            item_name.setCompoundDrawables(null, drawable_4, null, null);
            break;
        case 5:
            item_name.setText("意见反馈");
            Drawable drawable_5 = context.getResources().getDrawable(R.drawable.addmycar_1);
            drawable_5.setBounds(0, 0, drawable_5.getIntrinsicWidth(), drawable_5.getIntrinsicHeight());
            item_name.setCompoundDrawables(null, drawable_5, null, null);
            break;
        case 6:
            item_name.setText("门店收藏");
            Drawable drawable_6 = context.getResources().getDrawable(R.drawable.addmycar_1);
            drawable_6.setBounds(0, 0, drawable_6.getIntrinsicWidth(), drawable_6.getIntrinsicHeight());
            item_name.setCompoundDrawables(null, drawable_6, null, null);
            break;
            case 7:
                break;
            case 8:
                break;
        }
        //@formatter:on
        return view;
    }
}
