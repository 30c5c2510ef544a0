/*
 * Builds an address picker list from two lists, points of interest and saved address history, plus
 * one extra "clear history" row. The order depends on the boolean fixed at construction. When
 * true, the points come first, then the history entries, then the clear row. When false, the
 * history comes first, then the clear row, then the points. getItemViewType maps each position to
 * one of three type numbers, and getView inflates and binds a different layout per type for each
 * mode. Tapping the add area of a history row passes that entry's address to the host through the
 * callback interface.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.android.entity.AddressHistoryEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class CarRepairAddressAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PoiItem> list;
	private List<AddressHistoryEntity> addressHistory;
	private CarRepairAdapterInterface carRepairAdapterInterface;

	/**
	 * Fixed at construction, it chooses which of the two row orders is used. Because it never
	 * changes afterwards, a recycled view always matches the layout that its type number maps to
	 * in this mode.
	 */
	private boolean ischange = true;

	private final int TYPE_HISTORY = 0;
	private final int TYPE_CLEAN = 1;
	private final int TYPE_NEAR = 2;

	private int TYPE_COUNT = 3;

	@SuppressWarnings("static-access")
	public CarRepairAddressAdapter2(Context context,
			CarRepairAdapterInterface carRepairAdapterInterface,
			List<PoiItem> list, List<AddressHistoryEntity> addresshistory,
			boolean ischang) {
		this.carRepairAdapterInterface = carRepairAdapterInterface;
		this.inflater = inflater.from(context);
		this.list = list;
		this.addressHistory = addresshistory;
		this.ischange = ischang;
	}

	@Override
	public int getCount() {
		// The extra one is the clear-history row, so even with both lists empty the list has one
		// row.
		return list.size() + addressHistory.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * With 2 points and 3 history entries in true mode: 0 and 1 are type 0 (points), 2 to 4 are
	 * type 1 (history) and 5 is type 2 (clear). In false mode: 0 to 2 are type 0 (history), 3 is
	 * type 1 (clear) and 4 and 5 are type 2 (points).
	 */
	@Override
	public int getItemViewType(int position) {

		if (ischange) {
			if (position < list.size()) {
				return TYPE_HISTORY;
			}
			if (position < addressHistory.size() + list.size()) {
				return TYPE_CLEAN;
			}
			if (position < addressHistory.size() + list.size() + 1) {
				return TYPE_NEAR;
			}
		} else {
			if (position < addressHistory.size()) {
				return TYPE_HISTORY;
			}
			if (position == addressHistory.size()) {
				return TYPE_CLEAN;
			}
			if (position < list.size() + addressHistory.size() + 1) {
				return TYPE_NEAR;
			}
		}

		// Reached only by positions at or beyond getCount.
		return TYPE_HISTORY;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			// The same type number means a different layout in each mode. For example, type 0 is a
			// point row when true and a history row when false.
			if (ischange) {
				int type = getItemViewType(position);
				switch (type) {
				case TYPE_HISTORY:
					view = inflater.inflate(R.layout.list_item_poi, null);
					holder = new ViewHolder();
					holder.name = (TextView) view.findViewById(R.id.tv_name);
					holder.address = (TextView) view
							.findViewById(R.id.tv_address);

					break;
				case TYPE_CLEAN:
					view = inflater.inflate(R.layout.list_item_history, null);
					holder = new ViewHolder();
					holder.addAddress = (ImageView) view
							.findViewById(R.id.repair_address_add);
					holder.name = (TextView) view
							.findViewById(R.id.repair_address_name);
					holder.address = (TextView) view
							.findViewById(R.id.repair_address_address);
					holder.repair_address_add_click=(LinearLayout) view.findViewById(R.id.repair_address_add_click);
					break;
				case TYPE_NEAR:
					view = inflater.inflate(R.layout.list_item_history_clean,
							null);
					holder = new ViewHolder();
					holder.address = (TextView) view
							.findViewById(R.id.history_clean);

					break;

				}
			} else {

				int type = getItemViewType(position);
				switch (type) {
				case TYPE_HISTORY:
					view = inflater.inflate(R.layout.list_item_history, null);
					holder = new ViewHolder();
					holder.addAddress = (ImageView) view
							.findViewById(R.id.repair_address_add);
					holder.name = (TextView) view
							.findViewById(R.id.repair_address_name);
					holder.address = (TextView) view
							.findViewById(R.id.repair_address_address);
					holder.repair_address_add_click=(LinearLayout) view.findViewById(R.id.repair_address_add_click);

					break;
				case TYPE_CLEAN:
					view = inflater.inflate(R.layout.list_item_history_clean,
							null);
					holder = new ViewHolder();
					holder.address = (TextView) view
							.findViewById(R.id.history_clean);
					break;
				case TYPE_NEAR:
					view = inflater.inflate(R.layout.list_item_poi, null);
					holder = new ViewHolder();
					holder.name = (TextView) view.findViewById(R.id.tv_name);
					holder.address = (TextView) view
							.findViewById(R.id.tv_address);

					break;

				}

			}

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		if (ischange) {
			int type = getItemViewType(position);
			switch (type) {
			case TYPE_HISTORY:
				PoiItem item2 = list.get(position);
				holder.name.setText(item2.getTitle());
				holder.address.setText(item2.getSnippet());
				break;

			case TYPE_CLEAN:
				final AddressHistoryEntity historyItem = addressHistory
						.get(position - list.size());
				holder.name.setText(historyItem.getName());
				holder.address.setText(historyItem.getAddress());
				// The listener is set again on every bind, so a recycled row reports its current
				// entry's address, captured in the final local variable.
				holder.repair_address_add_click.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						carRepairAdapterInterface.addOnClick(historyItem.getAddress());
					}
				});
				break;

			case TYPE_NEAR:
				holder.address.setText("清空历史记录");

				break;

			}
		} else {
			int type = getItemViewType(position);
			switch (type) {
			case TYPE_HISTORY:
				// In this mode history starts at position 0, so the position indexes the history
				// list directly.
				final AddressHistoryEntity historyItem = addressHistory
						.get(position);
				holder.name.setText(historyItem.getName());
				holder.address.setText(historyItem.getAddress());
				holder.repair_address_add_click.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						carRepairAdapterInterface.addOnClick(historyItem.getAddress());
					}
				});
				break;
			case TYPE_CLEAN:
				holder.address.setText("清空历史记录");
				break;
			case TYPE_NEAR:
				// The history rows and the single clear row come before the points. With 3 history
				// entries, position 4 reads point 0.
				PoiItem item2 = list.get(position - addressHistory.size() - 1);
				holder.name.setText(item2.getTitle());
				holder.address.setText(item2.getSnippet());
				break;

			}

		}
		return view;
	}

	/**
	 * A point row uses name and address. A history row also uses the add icon and its click area.
	 * The clear row uses only address.
	 */
	class ViewHolder {
		TextView name;
		ImageView addAddress;
		TextView address;
		LinearLayout repair_address_add_click;

	}

	/**
	 * Receives the address of the history entry whose add area was tapped.
	 */
	public interface CarRepairAdapterInterface {
		public void addOnClick(String address);
	}
}
