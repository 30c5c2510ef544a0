/*
 * Shows the user's cars in a list, one row per MyCarEntity, with a brand logo fetched by Universal
 * Image Loader, a display name and the plate. The backing list can be swapped through setList.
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
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCarAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MyCarEntity> list;
	
	public MyCarAdapter(Context context,List<MyCarEntity> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// A position greater than the list size returns the first entry instead.
		if(list.size()<position)
			return list.get(0);
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCarEntity Info = list.get(position);
		View view;
		ViewHolderName holder;
		if (convertView == null) 
		{
			holder = new ViewHolderName();
			view = inflater.inflate(R.layout.list_item_mycar, null);
			holder.iv_vehicel_selected = (ImageView) view.findViewById(R.id.iv_vehicel_selected);
			holder.iv_vehicel_logo = (ImageView) view.findViewById(R.id.iv_vehicel_logo);
			holder.tv_myvehicel_brandname = (TextView) view.findViewById(R.id.tv_myvehicel_brandname);
			holder.tv_myvehicel_modelname = (TextView) view.findViewById(R.id.tv_myvehicel_modelname);
			view.setTag(holder);
		} 
		else 
		{
			view = convertView;
			holder = (ViewHolderName) view.getTag();
		}
		
		// The logo URL is Global.Host followed by image/carbrand/, the entity's getIcarbid and
		// .png; for example, an id of 12 gives Host + "image/carbrand/12.png".
		ImageLoader.getInstance().displayImage(Global.Host +"image/carbrand/" +  Info.getIcarbid() + ".png", holder.iv_vehicel_logo);
		holder.tv_myvehicel_brandname.setText(Info.getName());
        // A null name or the literal text "NULL" falls back to the model name.
        if(Info.getName() == null || Info.getName().equals("NULL")){
        	holder.tv_myvehicel_brandname.setText(Info.getModelname());
        }
		holder.tv_myvehicel_modelname.setText(Info.getPlate());

		// Both branches hide the selection image, so isSelected has no visible effect on the row.
		if (Info.isSelected()) {
			holder.iv_vehicel_selected.setVisibility(View.GONE);
		} else {
			holder.iv_vehicel_selected.setVisibility(View.GONE);
		}
		return view;
	}

	private class ViewHolderName {
		ImageView iv_vehicel_logo;
		ImageView iv_vehicel_selected;
		TextView tv_myvehicel_brandname;
		TextView tv_myvehicel_modelname;
	}

	/**
	 * Replaces the backing list by reference. The caller must call notifyDataSetChanged afterwards
	 * for the list view to redraw, and the new list must be non-null for getCount.
	 */
	public void setList(List<MyCarEntity> list) {
		this.list = list;
	}
}
