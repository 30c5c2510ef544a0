/*
 * Shows one combined list of three kinds of row: POI search results, saved address-history entries
 * and a single "清空历史记录" (clear history) row. The ischange flag picks the order. When it is true,
 * POIs come first, then history, then the clear row. When it is false, history comes first, then
 * the clear row, then POIs. getItemViewType maps each position to a type number. getView uses that
 * number both to inflate the matching layout for a new view and to choose which list and index it
 * binds. Taps on a history row's add area are passed to the CarRepairAdapterInterface callback.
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

public class CarRepairAddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PoiInfo> list;
	private List<AddressHistoryEntity> addressHistory;
    private CarRepairAdapterInterface carRepairAdapterInterface;
	private int TYPE_COUNT = 3;
	/**
	 * The meaning of each number depends on ischange. When it is true, 0 is a POI row, 1 a history
	 * row and 2 the clear row. When it is false, 0 is history, 1 the clear row and 2 a POI row.
	 */
	private final int TYPE_HISTORY = 0,TYPE_CLEAN = 1,TYPE_NEAR = 2;
	private boolean ischange = true;
	/**
	 * Both lists must be non-null, because getCount and getItemViewType call size on them.
	 * ischange is set only here, so the mapping from type to layout stays fixed for the adapter's
	 * life.
	 */
	public CarRepairAddressAdapter(Context context,CarRepairAdapterInterface carRepairAdapterInterface, List<PoiInfo> list, List<AddressHistoryEntity> addressHistory,boolean ischange) {
		this.carRepairAdapterInterface = carRepairAdapterInterface;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.addressHistory = addressHistory;
		this.ischange = ischange;
	}

	@Override
	public int getCount() {
		// The extra one is the clear-history row; for example, 3 POIs and 2 history entries give 6
		// rows.
		return list.size() + addressHistory.size()+1;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * With three types, the list view keeps a separate recycling pool for each one. A convertView
	 * handed back therefore always has the layout and holder fields that the bind step for that
	 * type uses.
	 */
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * Example with 3 POIs and 2 history entries. When ischange is true, positions 0-2 are POIs,
	 * 3-4 history and 5 the clear row. When false, 0-1 are history, 2 the clear row and 3-5 POIs.
	 * A position past the end stays at type 0.
	 */
	public int getItemViewType(int position) {
		int type = 0;
		if (ischange) {
			if (position < list.size()) {
				type = TYPE_HISTORY;
			} else if (position < (addressHistory.size() + list.size())) {
				type = TYPE_CLEAN;
			} else if (position < (addressHistory.size() + list.size() + 1)) {
				type = TYPE_NEAR;
			}
		}else{
			if (position < addressHistory.size()) {
				type = TYPE_HISTORY;
			} else if (position == addressHistory.size()) {
				type = TYPE_CLEAN;
			} else if (position < (addressHistory.size() + list.size() + 1)) {
				type = TYPE_NEAR;
			}
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			if (ischange) {
				int type = getItemViewType(position);
				if (type == TYPE_HISTORY) {
					convertView = inflater.inflate(R.layout.list_item_poi, null);
					holder = new ViewHolder();
					holder.name = (TextView) convertView.findViewById(R.id.tv_name);
					holder.address = (TextView) convertView.findViewById(R.id.tv_address);
				} else if (type == TYPE_CLEAN) {
					convertView = inflater.inflate(R.layout.list_item_history, null);
					holder = new ViewHolder();
					holder.addAddress = (ImageView) convertView.findViewById(R.id.repair_address_add);
					holder.name = (TextView) convertView.findViewById(R.id.repair_address_name);
					holder.address = (TextView) convertView.findViewById(R.id.repair_address_address);
					holder.repair_address_add_click = (LinearLayout) convertView.findViewById(R.id.repair_address_add_click);
				} else if (type == TYPE_NEAR) {
					convertView = inflater.inflate(R.layout.list_item_history_clean, null);
					holder = new ViewHolder();
					holder.address = (TextView) convertView.findViewById(R.id.history_clean);
				}
			} else {
				int type = getItemViewType(position);
				if (type == TYPE_HISTORY) {
					convertView = inflater.inflate(R.layout.list_item_history, null);
					holder = new ViewHolder();
					holder.addAddress = (ImageView) convertView.findViewById(R.id.repair_address_add);
					holder.name = (TextView) convertView.findViewById(R.id.repair_address_name);
					holder.address = (TextView) convertView.findViewById(R.id.repair_address_address);
					holder.repair_address_add_click = (LinearLayout) convertView.findViewById(R.id.repair_address_add_click);
				} else if (type == TYPE_CLEAN) {
					convertView = inflater.inflate(R.layout.list_item_history_clean, null);
					holder = new ViewHolder();
					holder.address = (TextView) convertView.findViewById(R.id.history_clean);
				} else if (type == TYPE_NEAR) {
					convertView = inflater.inflate(R.layout.list_item_poi, null);
					holder = new ViewHolder();
					holder.name = (TextView) convertView.findViewById(R.id.tv_name);
					holder.address = (TextView) convertView.findViewById(R.id.tv_address);
				}
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (ischange) {
			int type = getItemViewType(position);
			if (type == TYPE_HISTORY) {
				PoiInfo pi = list.get(position);
				holder.name.setText(pi.name);
				holder.address.setText(pi.address);
			} else if (type == TYPE_CLEAN) {
				// Skips the POI rows, so in the example above position 3 reads history entry 0.
				final AddressHistoryEntity history = addressHistory.get(position - list.size());
				holder.name.setText(history.getName());
				holder.address.setText(history.getAddress());
				// The listener is set again on every bind, so the captured entry belongs to the
				// row now shown and not to whichever row first used this view.
				holder.repair_address_add_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						carRepairAdapterInterface.addOnClick(history.getAddress());
					}
				});
			} else if (type == TYPE_NEAR) {
				holder.address.setText("清空历史记录");
			}
		} else {
			int type = getItemViewType(position);
			if (type == TYPE_HISTORY) {
				final AddressHistoryEntity history = addressHistory.get(position);
				holder.name.setText(history.getName());
				holder.address.setText(history.getAddress());
				holder.repair_address_add_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						carRepairAdapterInterface.addOnClick(history.getAddress());
					}
				});
			} else if (type == TYPE_CLEAN) {
				holder.address.setText("清空历史记录");
			} else if (type == TYPE_NEAR) {
				// Skips the history rows and the single clear row; with 2 history entries,
				// position 3 reads POI 0 and position 5 reads POI 2.
				PoiInfo pi = list.get(position - addressHistory.size() - 1);
				holder.name.setText(pi.name);
				holder.address.setText(pi.address);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView addAddress;
		TextView name;
		TextView address;
		LinearLayout repair_address_add_click;
	}

	/**
	 * Implemented by whoever builds the adapter; addOnClick receives the address string of the
	 * tapped history entry.
	 */
	public interface CarRepairAdapterInterface {
		public void addOnClick(String address);
	}

}
