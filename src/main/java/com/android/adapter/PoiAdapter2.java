/*
 * Shows AMap PoiItem results as name-and-address rows in the same list_item_poi layout as the
 * Baidu list. Recycled rows keep their holder in the view tag.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.android.hfcarcool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德周边地址列表（无历史记录时使用）：名称 + 地址
 */
public class PoiAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;// 视图容器
	private List<PoiItem> list;// 每个item的内容

	public PoiAdapter2(Context context, List<PoiItem> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		// A null result list becomes empty, so the list shows nothing.
		if (this.list == null) {
			this.list = new ArrayList<PoiItem>();
		}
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
		ViewHolder holder;
		// Only fresh rows are inflated. Recycled rows reuse their cached holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_poi, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PoiItem poiItem = list.get(position);
		// getTitle fills the name line and getSnippet fills the address line.
		holder.name.setText(poiItem.getTitle());
		holder.address.setText(poiItem.getSnippet());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView address;
	}
}
