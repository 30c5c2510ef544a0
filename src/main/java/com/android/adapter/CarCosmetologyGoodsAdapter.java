/*
 * Binds goods rows with a name, an optional memo line and a price prefixed with "¥", each from one
 * CosmetologyGoodsList entry. New rows inflate through the stored context, and reused rows get
 * their views back from the holder kept in the tag.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.CosmetologyGoodsList;
import com.android.hfcarcool.R;

import java.util.List;

public class CarCosmetologyGoodsAdapter extends BaseAdapter {

	private Context context;
	private List<CosmetologyGoodsList> data;

	public CarCosmetologyGoodsAdapter(Context context,
									   List<CosmetologyGoodsList> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is created only with a new row; a recycled row already carries one in its
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_cosmetology_goods, null);
			holder.item_title = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.item_title1 = (TextView) convertView
					.findViewById(R.id.item_title1);
			holder.item_coverage = (TextView) convertView
					.findViewById(R.id.item_coverage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_title.setText(data.get(position).getCexpname());
		// An empty memo hides the second line. The VISIBLE branch is needed so that a recycled row
		// hidden earlier shows again. The memo must be non-null for equals.
		if(data.get(position).getCmemo().equals("")){
			holder.item_title1.setVisibility(View.GONE);
		}else{
			holder.item_title1.setVisibility(View.VISIBLE);
			holder.item_title1.setText(data.get(position).getCmemo());
		}
		holder.item_coverage.setText("¥"+data.get(position).getDprice());

		return convertView;
	}

	private class ViewHolder {
		private TextView item_title;
		private TextView item_title1;
		private TextView item_coverage;
	}

}
