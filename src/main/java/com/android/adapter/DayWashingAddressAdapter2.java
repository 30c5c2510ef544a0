/*
 * Lists saved address history entries first, then map search results, in one list using two row
 * layouts. A position below the history count maps to a history entry; later positions map to a
 * POI at position minus that count. Rows are recycled per view type, with a ViewHolder kept in
 * each row's tag.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.android.entity.AddressHistoryEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class DayWashingAddressAdapter2 extends BaseAdapter {
	private final int TYPE_HISTORY=0;
	private final int Address=1;
	private LayoutInflater inflater;// 视图容器
	private List<PoiItem> list;// 每个item的内容
	private List<AddressHistoryEntity> addressHistory;

	public DayWashingAddressAdapter2(Context context, List<PoiItem> list,List<AddressHistoryEntity> addressHistory) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.addressHistory = addressHistory;
	}

	@Override
	public int getCount() {
		// With 3 history entries and 5 POIs this is 8; both lists must be non-null.
		return list.size()+addressHistory.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, so callers must read the backing lists directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list hand back only a recycled row of the same layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position<addressHistory.size()){return TYPE_HISTORY;
		}else {
			return Address;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The type picks the layout; the POI layout fills only name and address in the holder.
			int itemViewType = getItemViewType(position);
			switch (itemViewType) {
				case TYPE_HISTORY:
					convertView = inflater.inflate(R.layout.list_item_history, null);
					holder = new ViewHolder();
					holder.addAddress = (ImageView) convertView.findViewById(R.id.repair_address_add);
					holder.name = (TextView) convertView.findViewById(R.id.repair_address_name);
					holder.address = (TextView) convertView.findViewById(R.id.repair_address_address);
					holder.repair_address_add_click = (LinearLayout) convertView.findViewById(R.id.repair_address_add_click);
					holder.list_img = (ImageView) convertView.findViewById(R.id.list_img);
					break;
				case Address:
					convertView = inflater.inflate(R.layout.list_item_poi, null);
					holder = new ViewHolder();
					holder.name = (TextView) convertView.findViewById(R.id.tv_name);
					holder.address = (TextView) convertView.findViewById(R.id.tv_address);
					break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (getItemViewType(position)) {
			case TYPE_HISTORY:
				AddressHistoryEntity addressHistoryEntity = addressHistory.get(position);
				holder.name.setText(addressHistoryEntity.getName());
				holder.address.setText(addressHistoryEntity.getAddress());
				holder.list_img.setBackgroundResource(R.drawable.daywash_list);
				break;
			case Address:
				// Offsets past the history block, e.g. with 3 history entries position 4 reads POI
				// index 1.
				PoiItem poiItem = list.get(position-addressHistory.size());
				holder.name.setText(poiItem.getTitle());
				holder.address.setText( poiItem.getSnippet());
				break;
		}
		return convertView;
	}

	class ViewHolder {
		ImageView addAddress;
		TextView name;
		TextView address;
		LinearLayout repair_address_add_click;
		ImageView list_img;
	}
}
