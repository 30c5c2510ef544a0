/*
 * Lists used cars from a list of CarUsedEntity, showing each car's info text and a picture. A car
 * with no image file name gets a bundled default drawable. Otherwise ImageLoader fetches the image
 * from a URL built from Global.Host, so the Host value decides which server is asked.
 */
package com.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.CarUsedEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarUsedAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<CarUsedEntity> list;

	@SuppressWarnings("static-access")
	public CarUsedAdapter(Context context, List<CarUsedEntity> list) {
		this.inflater = inflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_usedcar, null);
			holder = new ViewHolder();
			holder.item_used_img = (ImageView) convertView
					.findViewById(R.id.item_used_img);
			holder.item_used_name = (TextView) convertView
					.findViewById(R.id.item_used_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarUsedEntity entity=list.get(position);
		holder.item_used_name.setText(entity.getCcarinfo());
		
		// TextUtils.isEmpty covers both null and "". The default image is set in that case so a
		// recycled row doesn't show the previous car's picture.
		if(TextUtils.isEmpty(entity.getCcarimgfilename())){
			holder.item_used_img.setImageResource(R.drawable.order_default);
		}else{
			// File name "a.jpg" becomes Global.Host + "/image/order/l/a.jpg". The ImageLoader
			// singleton must be initialized before the first row is bound.
			ImageLoader.getInstance().displayImage(Global.Host+"/image/order/l/"+entity.getCcarimgfilename(), holder.item_used_img);
		}

		return convertView;
	}

	/**
	 * Caches the image and name views of one inflated row.
	 */
	private class ViewHolder {
		ImageView item_used_img;
		TextView item_used_name;
	}

}
