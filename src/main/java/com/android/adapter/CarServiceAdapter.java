/*
 * Lists car services from a list of CarServiceEntity. Each row shows the item name and memo next
 * to an icon filled with a solid blue background, and the views are cached in a holder on first
 * inflation.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.entity.CarServiceEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class CarServiceAdapter extends BaseAdapter {

	/**
	 * Caches the icon, title and info views of one inflated row.
	 */
	class ServiceHolder {
		ImageView listIcon;
		TextView listTitle, listInfo;
	}

	public Context context;
	public List<CarServiceEntity> carServiceEntities;

	public CarServiceAdapter(Context context,
			List<CarServiceEntity> carServiceEntities) {
		this.context = context;
		this.carServiceEntities = carServiceEntities;
	}

	@Override
	public int getCount() {
		return carServiceEntities.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Always null, so item data has to be read from carServiceEntities by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view = null;
		ServiceHolder holder = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_carservice, null);

			holder = new ServiceHolder();

			holder.listIcon = (ImageView) view.findViewById(R.id.listIcon);
			// The title and info ids come from the com.android.hfbaseapi R class, while the layout
			// and icon come from the app's own R.
			holder.listTitle = (TextView) view.findViewById(com.android.hfbaseapi.R.id.listTitle);
			holder.listInfo = (TextView) view.findViewById(com.android.hfbaseapi.R.id.listInfo);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ServiceHolder) view.getTag();
		}

		// Every row gets the same solid blue background; no per-item image is loaded.
		holder.listIcon
				.setBackgroundColor(Color.BLUE);
		holder.listTitle.setText(carServiceEntities.get(position)
				.getCitemname());
		holder.listInfo
				.setText(carServiceEntities.get(position).getCmemo());

		return view;
	}
}
