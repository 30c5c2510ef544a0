/*
 * Shows image URLs as square grid cells of a given pixel size. Images load through the Universal
 * Image Loader singleton, and recycled cells keep their holder in the view tag.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单图片九宫格适配器：每格是一张正方形图片，地址已是完整的 URL
 */
public class GridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> imageUrls;
	private int itemWidth;// 每格的边长（像素）

	public GridAdapter(Context context, ArrayList<String> imageUrls, int itemWidth) {
		this.inflater = LayoutInflater.from(context);
		this.imageUrls = imageUrls;
		this.itemWidth = itemWidth;
		// A null URL list becomes empty, so the grid shows no cells.
		if (this.imageUrls == null) {
			this.imageUrls = new ArrayList<String>();
		}
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_image, null);
			// The size is set only when a cell is inflated, and recycled cells keep it. Every cell
			// is itemWidth pixels on each side, and changing the size means building a new
			// adapter.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
			holder = new ViewHolder();
			holder.grid_item_img = (ImageView) convertView.findViewById(R.id.grid_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Called on every bind so a recycled cell is pointed at its new URL. ImageLoader must be
		// initialised before the first bind.
		ImageLoader.getInstance().displayImage(imageUrls.get(position), holder.grid_item_img);
		return convertView;
	}

	private class ViewHolder {
		ImageView grid_item_img;
	}
}
