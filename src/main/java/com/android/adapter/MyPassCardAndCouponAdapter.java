/*
 * Merges two lists into one scrolling list: positions below list.size() are usable cards, and the
 * rest map into list_no. Both getItem and getView go through the same index split. Usable rows get
 * the valid image and an expiry line, and the others get the overdue image and their status.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.entity.MyPasscardEntity;
import com.android.hfcarcool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的次卡列表：先列可用的次卡，再列不可用（过期/用完）的次卡
 */
public class MyPassCardAndCouponAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MyPasscardEntity> list;// 可用
	private List<MyPasscardEntity> list_no;// 不可用

	public MyPassCardAndCouponAdapter(Context context, List<MyPasscardEntity> list, List<MyPasscardEntity> list_no) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.list_no = list_no;
		if (this.list == null) {
			this.list = new ArrayList<MyPasscardEntity>();
		}
		// Each null list becomes empty, so either section can be missing without breaking the
		// index math.
		if (this.list_no == null) {
			this.list_no = new ArrayList<MyPasscardEntity>();
		}
	}

	@Override
	public int getCount() {
		// The row count is the sum of both sections. With 3 usable and 2 unusable cards, positions
		// 0 to 4 exist.
		return list.size() + list_no.size();
	}

	@Override
	public Object getItem(int position) {
		// Position 4 with 3 usable cards maps to list_no index 1, found as 4 − 3.
		return position < list.size() ? list.get(position) : list_no.get(position - list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_cika, null);
			holder = new ViewHolder();
			holder.cika_title = (TextView) convertView.findViewById(R.id.cika_title);
			holder.cika_time = (TextView) convertView.findViewById(R.id.cika_time);
			holder.cika_img = (ImageView) convertView.findViewById(R.id.cika_img);
			holder.cika_youxiaoqi = (TextView) convertView.findViewById(R.id.cika_youxiaoqi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Whether a card is usable comes from the position, not from any field of the entity. The
		// list a card was placed in decides its image and third line.
		boolean usable = position < list.size();
		MyPasscardEntity entity = (MyPasscardEntity) getItem(position);
		holder.cika_title.setText(entity.getCcouponname());
		// 剩余次数 = 发放次数 - 已用次数
		holder.cika_time.setText((entity.getIgrantcount() - entity.getIusedcount()) + "次");
		// Both branches set the image and the third line, so a recycled row never keeps the
		// previous card's image or text.
		if (usable) {
			holder.cika_img.setImageResource(R.drawable.cika_card_valid);
			String validdate = entity.getDvaliddate();
			if (validdate == null || validdate.equals("") || validdate.equals("NULL")) {
				holder.cika_youxiaoqi.setText("");
			} else {
				holder.cika_youxiaoqi.setText("有效期至 " + validdate);
			}
		} else {
			holder.cika_img.setImageResource(R.drawable.cika_card_overdue);
			// Concatenating with an empty string shows a null status as the text null instead of
			// failing.
			holder.cika_youxiaoqi.setText("" + entity.getCstatus());
		}
		return convertView;
	}

	private class ViewHolder {
		TextView cika_title;
		TextView cika_time;
		TextView cika_youxiaoqi;
		ImageView cika_img;
	}
}
