/*
 * Shows tire products as rows of name, price, sales count, review count and image, reusing row
 * views through a holder kept on each row's tag. The image is loaded from the host only when the
 * entity has a non-empty image name. getItem returns the position itself, so callers take the
 * entity from their own list.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.common.util.StringUtil;
import com.android.entity.CarTireListEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TireAdapter extends BaseAdapter {
	private Context context;
	private List<CarTireListEntity> mCarTireEntity;

	/**
	 * The list is kept by reference and must be non-null, since getCount calls size on it.
	 */
	public TireAdapter(Context context, List<CarTireListEntity> mCarTireEntity) {
		super();
		this.context = context;
		this.mCarTireEntity = mCarTireEntity;
	}

	@Override
	public int getCount() {
		return mCarTireEntity.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the entity; a caller casting the result gets an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_tire, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tire_name);
			holder.price = (TextView) convertView.findViewById(R.id.tire_price);
			holder.buy = (TextView) convertView.findViewById(R.id.tire_buy);
			holder.say = (TextView) convertView.findViewById(R.id.tire_say);
			holder.luntai = (ImageView) convertView.findViewById(R.id.luntai);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mCarTireEntity.get(position).getCinvname());
		// Appending "" only turns the price into text after the currency sign; it adds nothing
		// visible.
		holder.price.setText("¥"+mCarTireEntity.get(position).getDprice()+"");
		holder.buy.setText("已有" + mCarTireEntity.get(position).getIsalecount()
				+ "人购买");
		holder.say.setText("已有" + mCarTireEntity.get(position).getIevalcount()
				+ "人评价");
		// The path is appended straight after Global.Host with no separator added here.
		if(!StringUtil.isEmpty(mCarTireEntity.get(position).getCinvimage())){
			ImageLoader.getInstance().displayImage(Global.Host + "image/goods/240_240/"
					+ mCarTireEntity.get(position).getCinvimage(), holder.luntai);}
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView price;
		TextView buy;
		TextView say;
		ImageView luntai;
	}
}
