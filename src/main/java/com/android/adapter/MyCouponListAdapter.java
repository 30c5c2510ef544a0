/*
 * Shows CouponEntity rows read-only in the item_coupon_before layout, with the amount, the name
 * and either a deadline or a no-deadline text. setList can replace the data after the adapter is
 * built, and the list is redrawn on the next refresh.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.CouponEntity;
import com.android.hfcarcool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券列表（只读）：金额、名称、截止日期
 */
public class MyCouponListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CouponEntity> list;

	public MyCouponListAdapter(Context context, List<CouponEntity> list) {
		this.inflater = LayoutInflater.from(context);
		setList(list);
	}

	/**
	 * Swaps in the backing list, with null becoming an empty list. It does not notify the view, so
	 * callers must follow it with notifyDataSetChanged.
	 */
	public void setList(List<CouponEntity> list) {
		this.list = list;
		if (this.list == null) {
			this.list = new ArrayList<CouponEntity>();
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
		// The CheckBox is hidden only when a row is inflated. That is enough, because every row
		// this adapter builds has it hidden.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_coupon_before, null);
			holder = new ViewHolder();
			holder.coupon_balance = (TextView) convertView.findViewById(R.id.coupon_balance);
			holder.tv_couponname = (TextView) convertView.findViewById(R.id.tv_couponname);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			// 行布局与 CouponListBeforeAdapter 共用，这里只读，不显示勾选框
			convertView.findViewById(R.id.checkbox).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponEntity couponEntity = list.get(position);
		holder.coupon_balance.setText(String.valueOf(couponEntity.getSum()));
		// String.valueOf shows a missing name as the text null instead of throwing.
		holder.tv_couponname.setText(String.valueOf(couponEntity.getCouponname()));
		// 没有截止日期（空或 "NULL"）时显示“无截止日期”
		String validdate = couponEntity.getValiddate();
		// null is tested first, so equals is never called on a null value. For example,
		// "2024-01-01" becomes "2024-01-01前使用".
		if (validdate == null || validdate.equals("") || validdate.equals("NULL")) {
			holder.tv_date.setText("无截止日期");
		} else {
			holder.tv_date.setText(validdate + "前使用");
		}
		return convertView;
	}

	private class ViewHolder {
		TextView coupon_balance, tv_couponname, tv_date;
	}
}
