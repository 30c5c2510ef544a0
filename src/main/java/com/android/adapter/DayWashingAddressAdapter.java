/*
 * Shows saved address-history entries followed by POI search results, each kind with its own
 * layout. getItemViewType splits positions at the history count. getView inflates a new view for
 * the matching layout and caches its holder on the tag, and the same type decides which list and
 * index the row binds to.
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

import com.android.entity.AddressHistoryEntity;
import com.android.hfcarcool.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class DayWashingAddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PoiInfo> list;
	private List<AddressHistoryEntity> addressHistory;
	/**
	 * 0 marks a history row and 1 a POI row. getViewTypeCount returns 2 to match, so recycled
	 * views stay with their own layout.
	 */
	private final int TYPE_HISTORY = 0,Address = 1;

	public DayWashingAddressAdapter(Context context, List<PoiInfo> list, List<AddressHistoryEntity> addressHistory) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.addressHistory = addressHistory;
	}

	@Override
	public int getCount() {
		// There are no extra rows; 2 history entries and 3 POIs give 5. Both lists must be
		// non-null.
		return list.size() + addressHistory.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		if (position < addressHistory.size()) {
			return TYPE_HISTORY;
		}else{
			return Address;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			int type = getItemViewType(position);
			if (type == TYPE_HISTORY) {
				convertView = inflater.inflate(R.layout.list_item_history, null);
				holder = new ViewHolder();
				holder.addAddress = (ImageView) convertView.findViewById(R.id.repair_address_add);
				holder.name = (TextView) convertView.findViewById(R.id.repair_address_name);
				holder.address = (TextView) convertView.findViewById(R.id.repair_address_address);
				holder.repair_address_add_click = (LinearLayout) convertView.findViewById(R.id.repair_address_add_click);
				// list_img is looked up only in the history layout, which is why the bind step
				// sets it only for TYPE_HISTORY rows.
				holder.list_img = (ImageView)convertView.findViewById(R.id.list_img);
			} else if (type == Address) {
				convertView = inflater.inflate(R.layout.list_item_poi, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int type = getItemViewType(position);
		if (type == TYPE_HISTORY) {
			final AddressHistoryEntity history = addressHistory.get(position);
			holder.name.setText(history.getName());
			holder.address.setText(history.getAddress());
			holder.list_img.setBackgroundResource(R.drawable.daywash_list);
		} else if (type == Address) {
			// Subtracts the history count; with 2 history entries, position 2 reads POI 0 and
			// position 4 reads POI 2.
			PoiInfo pi = list.get(position - addressHistory.size());
			holder.name.setText(pi.name);
			holder.address.setText(pi.address);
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
