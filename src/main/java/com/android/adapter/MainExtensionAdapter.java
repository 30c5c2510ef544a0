/*
 * Binds advertisement records to rows with a title, a subtitle and an image. Each text is coloured
 * from a colour string on its record. The image comes from a bitmap the record already holds, so
 * nothing is loaded here. Rows are recycled through a holder in the view tag.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.entity.PhotoADEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class MainExtensionAdapter extends BaseAdapter{
	/**
	 * 上下文对象
	 */
	private Context ctx;
	/**
	 * 广告对象集和
	 */
	private List<PhotoADEntity> photoADEntities;
	/**
	 * 手机分辨率
	 */
	private int width;
	public MainExtensionAdapter(Context ctx, List<PhotoADEntity> photoADEntities) {
		this.ctx = ctx;
		this.photoADEntities = photoADEntities;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return photoADEntities == null ? 0 : photoADEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return photoADEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.main_extension_adapter_item, null);
			holder = new ViewHolder();
			// The title is looked up by the support library's title id, so the row layout must use
			// that id rather than one of its own.
			holder.title = (TextView) convertView.findViewById(android.support.v4.R.id.title);
			holder.sub_title = (TextView) convertView.findViewById(R.id.sub_title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//主标题
		holder.title.setText(photoADEntities.get(position).getPatitle());
		//主标题颜色
		if(photoADEntities.get(position).getTitlecolor()!=null && photoADEntities.get(position).getTitlecolor().length()>0) {
			// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
			// IllegalArgumentException on a string it cannot parse. Null or empty strings skip
			// parsing and fall back to black.
			holder.title.setTextColor(Color.parseColor(photoADEntities.get(position).getTitlecolor()));
		} else {
			holder.title.setTextColor(Color.BLACK);
		}
		//副标题
		holder.sub_title.setText(photoADEntities.get(position).getPamemo());
		//副标题颜色
		if(photoADEntities.get(position).getMemocolor()!=null && photoADEntities.get(position).getMemocolor().length()>0) {
			holder.sub_title.setTextColor(Color.parseColor(photoADEntities.get(position).getMemocolor()));
		} else {
			holder.sub_title.setTextColor(Color.BLACK);
		}
		//图片
		holder.img.setImageBitmap(photoADEntities.get(position).getImage());
		return convertView;
	}
	class ViewHolder {
		TextView title, sub_title;
		ImageView img;
	}
}
