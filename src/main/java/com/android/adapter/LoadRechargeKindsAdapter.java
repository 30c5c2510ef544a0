/*
 * Shows LoadRechargeKindsEntity rows in list_item_recharge, each with a name, an amount line, a
 * memo and a CheckBox. Every field is rebuilt from the entity on each bind, so the shared entity
 * list is the only source of the display state.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.entity.LoadRechargeKindsEntity;
import com.android.hfcarcool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值种类列表：充值金额、赠送金额、说明；isChoose 为 1 的一行打勾（由页面在点击时设置）
 */
public class LoadRechargeKindsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LoadRechargeKindsEntity> list;

	public LoadRechargeKindsAdapter(Context context, List<LoadRechargeKindsEntity> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		// A null list becomes empty, so the list shows no rows.
		if (this.list == null) {
			this.list = new ArrayList<LoadRechargeKindsEntity>();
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
		// Fresh rows are inflated and their four views cached in a holder. Recycled rows reuse
		// that holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_recharge, null);
			holder = new ViewHolder();
			holder.recharge_name = (TextView) convertView.findViewById(R.id.recharge_name);
			holder.recharge_sum = (TextView) convertView.findViewById(R.id.recharge_sum);
			holder.recharge_memo = (TextView) convertView.findViewById(R.id.recharge_memo);
			holder.recharge_check = (CheckBox) convertView.findViewById(R.id.recharge_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LoadRechargeKindsEntity entity = list.get(position);
		holder.recharge_name.setText(entity.getCrkindname());
		// Builds the amount line from two values; for example, 100 and 20 give 充100元 送20元. The
		// values print in their own text form.
		holder.recharge_sum.setText("充" + entity.getDrecharge() + "元 送" + entity.getDpresent() + "元");
		holder.recharge_memo.setText(entity.getCmemo());
		// The checked state is recomputed from isChoose on every bind, so a selection change must
		// go through the entity and a refresh. Any value other than 1 leaves the box unchecked.
		holder.recharge_check.setChecked(entity.getIsChoose() == 1);
		return convertView;
	}

	private class ViewHolder {
		TextView recharge_name, recharge_sum, recharge_memo;
		CheckBox recharge_check;
	}
}
