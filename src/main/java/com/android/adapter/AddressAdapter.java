/*
 * Binds a list of AddressEntity rows to list_item_address views. Recycled rows are reused through
 * a ViewHolder stored as the view tag. The adapter keeps the caller's list object, so the caller's
 * later changes to it show after notifyDataSetChanged.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.AddressEntity;
import com.android.hfcarcool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表：联系人、电话、省市区 + 详细地址，默认地址带“默认”标记
 */
public class AddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AddressEntity> list;

	public AddressAdapter(Context context, List<AddressEntity> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if (this.list == null) {
			this.list = new ArrayList<AddressEntity>();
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
		// Only a fresh row is inflated and has its child views looked up. A recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_address, null);
			holder = new ViewHolder();
			holder.address_person = (TextView) convertView.findViewById(R.id.address_person);
			holder.address_phone = (TextView) convertView.findViewById(R.id.address_phone);
			holder.address_default = (TextView) convertView.findViewById(R.id.address_default);
			holder.address_detail = (TextView) convertView.findViewById(R.id.address_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressEntity entity = list.get(position);
		holder.address_person.setText(entity.getPerson());
		holder.address_phone.setText(entity.getPhone());
		// GONE, rather than INVISIBLE, lets the marker take no space. It is set on every bind
		// because a recycled row may still carry the state of an earlier row.
		holder.address_default.setVisibility(entity.isDefault() ? View.VISIBLE : View.GONE);
		// The four parts are joined with no separator, and a null part is printed as the text
		// null.
		holder.address_detail.setText(entity.getProvince() + entity.getCity() + entity.getDistrict() + entity.getAddress());
		return convertView;
	}

	private class ViewHolder {
		TextView address_person, address_phone, address_default, address_detail;
	}
}
