/*
 * Shows MyPasscardEntity rows for picking a pass card, with the name, the remaining uses, the
 * expiry and a CheckBox. The check reflects the card passed in at construction, and a click only
 * reports the row position to the page through PassWordListAdapterInterFace.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.entity.MyPasscardEntity;
import com.android.hfcarcool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单时选择次卡：已选的次卡打勾，点击一行交给页面的 showSelect
 */
public class MyPasscardSelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private PassWordListAdapterInterFace passWordListAdapterInterFace;
	private List<MyPasscardEntity> list;
	/**
	 * Fixed when the adapter is built, and no setter exists, so showing a new choice means
	 * building a new adapter.
	 */
	private MyPasscardEntity selected;// 之前选中的次卡，可为空

	public MyPasscardSelectAdapter(Context context, PassWordListAdapterInterFace passWordListAdapterInterFace,
			List<MyPasscardEntity> list, MyPasscardEntity selected) {
		this.inflater = LayoutInflater.from(context);
		this.passWordListAdapterInterFace = passWordListAdapterInterFace;
		this.list = list;
		this.selected = selected;
		if (this.list == null) {
			this.list = new ArrayList<MyPasscardEntity>();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_passcard_select, null);
			holder = new ViewHolder();
			holder.passcard_name = (TextView) convertView.findViewById(R.id.passcard_name);
			holder.passcard_count = (TextView) convertView.findViewById(R.id.passcard_count);
			holder.passcard_date = (TextView) convertView.findViewById(R.id.passcard_date);
			holder.passcard_check = (CheckBox) convertView.findViewById(R.id.passcard_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyPasscardEntity entity = list.get(position);
		holder.passcard_name.setText(entity.getCcouponname());
		// 剩余次数 = 发放次数 - 已用次数
		holder.passcard_count.setText("剩余 " + (entity.getIgrantcount() - entity.getIusedcount()) + " 次");
		// A null, empty or "NULL" date leaves the line blank. A real date is prefixed with 有效期至.
		String validdate = entity.getDvaliddate();
		if (validdate == null || validdate.equals("") || validdate.equals("NULL")) {
			holder.passcard_date.setText("");
		} else {
			holder.passcard_date.setText("有效期至 " + validdate);
		}
		// Cards are matched by icouponid rather than by object identity. When nothing was
		// selected, every row is unchecked.
		holder.passcard_check.setChecked(selected != null && selected.getIcouponid() == entity.getIcouponid());
		// A new listener is set on every bind, so the captured position is the current row rather
		// than the row a recycled view first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passWordListAdapterInterFace.showSelect(position);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView passcard_name, passcard_count, passcard_date;
		CheckBox passcard_check;
	}

	/**
	 * showSelect receives the clicked row's position, which indexes the list given to this
	 * adapter.
	 */
	public interface PassWordListAdapterInterFace {
		void showSelect(int i);
	}
}
