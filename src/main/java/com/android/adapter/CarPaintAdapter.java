/*
 * Lists paint service entries from a list of CarHelpItemEntity. For each row it shows the item
 * name and sets the checkbox from the entry's default flag. It uses the usual holder pattern:
 * views are looked up once when a row is inflated, then refilled on every bind.
 */
package com.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.entity.CarHelpItemEntity;
import com.android.hfcarcool.R;

import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class CarPaintAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CarHelpItemEntity> list;

	@SuppressWarnings("static-access")
	public CarPaintAdapter(Context context, List<CarHelpItemEntity> list) {
		// LayoutInflater.from is static, so calling it through the field that has not been set yet
		// still works; the suppression covers that form.
		this.inflater = inflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null. Changes to it appear only after the list view asks for rows
		// again.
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_paint, null);
			holder = new ViewHolder();
			holder.paint_num = (TextView) convertView.findViewById(R.id.paint_num);
			holder.wash_project_name = (TextView) convertView.findViewById(R.id.wash_project_name);
			holder.wash_project_price = (TextView) convertView.findViewById(R.id.wash_project_price);
			holder.wash_project_check = (CheckBox) convertView.findViewById(R.id.wash_project_check);
			holder.wash_project_buchong = (TextView) convertView.findViewById(R.id.wash_project_buchong);
			holder.paint_add = (ImageButton) convertView.findViewById(R.id.paint_add);
			holder.paint_reduce = (ImageButton) convertView.findViewById(R.id.paint_reduce);
			holder.paint_num_linear = (LinearLayout) convertView.findViewById(R.id.paint_num_linear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.wash_project_name.setText(list.get(position).getCexpname());
		// Only the exact string "FALSE" leaves the box unchecked. "false", "TRUE" or any other
		// value checks it, and a null flag throws. Both branches set the box, so a recycled row
		// never keeps the previous row's state.
		if(list.get(position).getBdefault().equals("FALSE")){
			holder.wash_project_check.setChecked(false);
		}else{
			holder.wash_project_check.setChecked(true);
		}
		// The supplementary text is hidden on every row, including recycled ones.
		holder.wash_project_buchong.setVisibility(View.GONE);

		return convertView;
	}

	private class ViewHolder {
		TextView paint_num;
		TextView wash_project_name;
		TextView wash_project_price;
		TextView wash_project_buchong;
		CheckBox wash_project_check;
		ImageButton paint_add;
		ImageButton paint_reduce;
		LinearLayout paint_num_linear;

	}

}
