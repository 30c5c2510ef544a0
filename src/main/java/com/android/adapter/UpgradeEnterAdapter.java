/*
 * Shows customer entries as rows of user name and phone number, reusing each row's views through a
 * holder stored on its tag.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.CustomerListEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class UpgradeEnterAdapter extends BaseAdapter {
	private Context mContext;
	private List<CustomerListEntity> mListEntities;

	/**
	 * The list is kept by reference and must be non-null, since getCount calls size on it.
	 */
	public UpgradeEnterAdapter(Context mContext,
			List<CustomerListEntity> mList) {
		this.mContext = mContext;
		this.mListEntities = mList;
	}

	@Override
	public int getCount() {
		return mListEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mListEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderName mHolderName = null;
		if (convertView == null) {
			mHolderName = new ViewHolderName();
			// Inflating with a null parent means the layout's root layout_width and layout_height
			// attributes are not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.upgraderenter_item, null);
			mHolderName.name = (TextView) convertView.findViewById(R.id.name);
			mHolderName.phone = (TextView) convertView.findViewById(R.id.phone);
			convertView.setTag(mHolderName);
		} else {
			mHolderName = (ViewHolderName) convertView.getTag();
		}
		mHolderName.name.setText(mListEntities.get(position).getUserName());
		mHolderName.phone.setText(mListEntities.get(position).getPhonenum());
		return convertView;
	}

	/**
	 * Holds the name and phone views found once at inflation so reused rows skip findViewById.
	 */
	class ViewHolderName {
		TextView name;
		TextView phone;
	}

}
