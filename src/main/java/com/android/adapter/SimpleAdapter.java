/*
 * Shows plain strings as single text rows in list_item_text. A ViewHolder cached in the view tag
 * lets recycled rows skip the view lookup.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.hfcarcool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行文字列表（如车型年款）
 */
public class SimpleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> list;

	public SimpleAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		// A null list becomes an empty one, so getCount returns 0.
		if (this.list == null) {
			this.list = new ArrayList<String>();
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
		// The position is used as the id, so ids follow row order rather than content.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated. A recycled row reuses the holder saved in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_text, null);
			holder = new ViewHolder();
			holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_text.setText(list.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView tv_text;
	}
}
