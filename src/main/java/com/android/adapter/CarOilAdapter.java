/*
 * Shows a fixed two-row list of fuel cards. Each row has the same logo, a card number, and a name
 * followed by a phone number, all taken from parallel arrays at the row's position.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hfcarcool.R;

public class CarOilAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Card numbers, names and phones are parallel arrays, indexed together by position.
	 */
	private String[] data = { "12345679801234", "321654987" };
	private String[] name = { "测试1", "测试2" };
	private String[] phone = { "10000000000", "10000000000" };

	public CarOilAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// This count must not exceed the array lengths; a third row would throw
		// ArrayIndexOutOfBoundsException.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_oil_list, null);
			mHolder = new ViewHolder();
			mHolder.oillist_img = (ImageView) convertView
					.findViewById(R.id.oillist_img);
			mHolder.oillist_card = (TextView) convertView
					.findViewById(R.id.oillist_card);
			mHolder.oillist_name = (TextView) convertView
					.findViewById(R.id.oillist_name);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.oillist_img.setBackgroundResource(R.drawable.oil_cnpc);
		mHolder.oillist_card.setText(data[position]);
		// The name and the phone are joined with six spaces into one text view.
		mHolder.oillist_name.setText(name[position] + "      " + phone[position]);

		return convertView;
	}

	private class ViewHolder {
		ImageView oillist_img;
		TextView oillist_card;
		TextView oillist_name;
	}
}
