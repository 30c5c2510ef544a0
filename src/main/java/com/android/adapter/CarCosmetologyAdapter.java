/*
 * Binds wash-project rows with a name, a price and a checkbox preset from the project's default
 * flag. The price is written as "￥" plus the value, but its view is then hidden, so a row displays
 * only the name and the checkbox.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.entity.WashProjectlInfoEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class CarCosmetologyAdapter extends BaseAdapter {

private LayoutInflater inflater;
private List<WashProjectlInfoEntity> list;

	public CarCosmetologyAdapter(Context context, List<WashProjectlInfoEntity> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates once and stores its holder in the tag. A reused row reads it back,
		// and every field is rebound below.
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.activity_wash_addorder_listview_item, null);
			holder = new ViewHolder();
			holder.wash_project_name = (TextView) convertView.findViewById(R.id.wash_project_name);
			holder.wash_project_price = (TextView) convertView.findViewById(R.id.wash_project_price);
			holder.wash_project_check = (CheckBox) convertView.findViewById(R.id.wash_project_check);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.wash_project_name.setText(list.get(position).getCexpName());
		holder.wash_project_price.setText("￥"+list.get(position).getDprice());
		holder.wash_project_price.setVisibility(View.GONE);
		// The checkbox is reset from the entity on every bind. No change listener is set here, so
		// taps are not written back to the entity.
		holder.wash_project_check.setChecked(list.get(position).getDdefault());
		return convertView;
	}

	private class ViewHolder {
		private TextView wash_project_name;//护理项目名称
		private TextView wash_project_price;//护理项目价格
		private CheckBox wash_project_check;//护理项目是否默认勾选
	}
}
