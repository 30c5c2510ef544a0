/*
 * Fills a grid with one cell per HomePageEntity, showing its getCitemname text and an image loaded
 * by ImageLoader from getCimgfilename.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.entity.HomePageEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeViewPagerGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<HomePageEntity> homeViewPagerEntities;

    public HomeViewPagerGridAdapter(Context context, List<HomePageEntity> homeViewPagerEntities) {
        inflater = LayoutInflater.from(context);
        this.homeViewPagerEntities = homeViewPagerEntities;
    }

    @Override
    public final int getCount() {
        return homeViewPagerEntities.size();
    }

    /**
     * Returns null for every position, so entry data cannot be read through getItem.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused, so no holder or tag
        // is kept.
        View view = inflater.inflate(R.layout.main_grid_item, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.activity_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.listIcon);
        titleTextView.setText(homeViewPagerEntities.get(position).getCitemname());
        // The value from getCimgfilename goes to ImageLoader as the full image address; no host
        // prefix is added here.
        ImageLoader.getInstance().displayImage(homeViewPagerEntities.get(position).getCimgfilename(), imageView);
        return view;
    }

}
