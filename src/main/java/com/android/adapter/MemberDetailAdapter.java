/*
 * Binds member detail records to rows of four text fields, showing type, amount, date and status.
 * All four are read from the record on every bind. Rows are recycled through a holder kept in the
 * view tag.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.MemberDetailEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class MemberDetailAdapter extends BaseAdapter{
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 积分消费明细数据
	 */
	private List<MemberDetailEntity> data;
	/**
	 * The list is kept by reference and must not be null, since getCount calls size on it; later
	 * changes show after notifyDataSetChanged.
	 */
	public MemberDetailAdapter(Context context, List<MemberDetailEntity> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			// The inflater is obtained from the stored context only when a new row is needed;
			// recycled rows skip this.
			convertView= LayoutInflater.from(context).inflate(R.layout.item_member_detail, null);
			holder = new ViewHolder();
			holder.detail_title = (TextView) convertView
					.findViewById(R.id.detail_title);
			holder.detail_sum = (TextView) convertView
					.findViewById(R.id.detail_sum);
			holder.detail_time = (TextView) convertView
					.findViewById(R.id.detail_time);
			holder.detail_type = (TextView) convertView
					.findViewById(R.id.detail_type);
			convertView.setTag(holder);
		}else {
			// A recycled row reuses its holder, and all four fields are rewritten below. The
			// amount gets a yuan sign in front, so a sum of 25.5 shows as ¥25.5.
			holder = (ViewHolder) convertView.getTag();
		}
		//标题
		holder.detail_title.setText(data.get(position).getCoptype());
		//消费金额
		holder.detail_sum.setText("¥"+data.get(position).getDsum());
		//消费时间
		holder.detail_time.setText(data.get(position).getDdate());
		//消费状态
		holder.detail_type.setText(data.get(position).getCstatus());
		return convertView;
	}
	private class ViewHolder{
		TextView detail_title,detail_sum,detail_time,detail_type;
	}
}
