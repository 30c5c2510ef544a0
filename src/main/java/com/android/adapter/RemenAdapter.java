/*
 * Shows a list in which each row is a single image from a HotActivitysEntity, loaded by
 * ImageLoader. The row's ImageView is kept in a ViewHolder on the view's tag, so a recycled row
 * only has its image reloaded.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.entity.HotActivitysEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class RemenAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private List<HotActivitysEntity> hotActivitysEntities;
	private Context context;

	public RemenAdapter(Context context, List<HotActivitysEntity> hotActivitysEntities) {
		this.hotActivitysEntities = hotActivitysEntities;
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Replaces the backing list. Pass a non-null list, since getCount calls size on it, and call
	 * notifyDataSetChanged afterwards so the list view redraws.
	 */
	public void setList(List<HotActivitysEntity> hotActivitysEntities) {
		this.hotActivitysEntities = hotActivitysEntities;
	}

	@Override
	public int getCount() {
		return hotActivitysEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return hotActivitysEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_main_item, null);
			holder = new ViewHolder();
			holder.pager_iv = (ImageView) convertView.findViewById(R.id.pager_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The options are built again on each getView call. They cache in memory and on disk,
		// stretch the image to exactly fill the view, and decode as RGB_565, which uses two bytes
		// per pixel and drops alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();
		imageLoader.displayImage(hotActivitysEntities.get(position).getCimgfilename(), holder.pager_iv, options);
		
		return convertView;
	}

	private class ViewHolder {
		ImageView pager_iv;
	}
}
