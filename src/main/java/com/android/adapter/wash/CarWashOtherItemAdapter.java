/*
 * Lists extra car wash items as rows, each with a name, a ¥ price and a check box. The check box
 * follows each entity's bdefault flag. The price comes from one of two price fields, and the
 * isDaytime flag passed to the constructor picks which one. Because that flag is fixed for the
 * adapter's lifetime, showing the other price means building a new adapter.
 */
package com.android.adapter.wash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.entity.WashOtherEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class CarWashOtherItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<WashOtherEntity> list;
	private boolean isDaytime;
	public CarWashOtherItemAdapter(Context context, List<WashOtherEntity> list, boolean isDaytime){
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.isDaytime = isDaytime;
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
		// Views are inflated and looked up only for a new row. A reused row takes its cached
		// ViewHolder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_carwash_otheritem, null);
			holder = new ViewHolder();
			holder.wash_item_name = (TextView)convertView.findViewById(R.id.wash_item_name);
			holder.wash_item_price = (TextView)convertView.findViewById(R.id.wash_item_price);
			holder.wash_item_check = (CheckBox)convertView.findViewById(R.id.wash_item_check);
			holder.wash_project_layout = (LinearLayout)convertView.findViewById(R.id.wash_project_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the exact text TRUE checks the box, so lowercase true unchecks it. Both branches
		// set the state, so a recycled row never keeps the previous row's check. getBdefault must
		// not be null, since equals is called on it.
		if (list.get(position).getBdefault().equals("TRUE")) {
			holder.wash_item_check.setChecked(true);
		} else {
			holder.wash_item_check.setChecked(false);
		}
		holder.wash_item_name.setText(list.get(position).getCexpname());
		// When isDaytime is true the row shows getDprice, otherwise getDprice1. Either way the
		// price is prefixed with ¥, for example ¥25.
		if (isDaytime){
			holder.wash_item_price.setText("¥" + list.get(position).getDprice());
		}else{
			holder.wash_item_price.setText("¥" + list.get(position).getDprice1());
		}

		return convertView;
	}


	private class ViewHolder{
		TextView wash_item_name;
		TextView wash_item_price;
		CheckBox wash_item_check;
		LinearLayout wash_project_layout;
	}

	public interface WashGetInfo{
		void getInfo(int position);
		void setItem(int position);
	}
}
