/*
 * Lists CarHelpItemEntity service items in activity_wash_addorder_listview_item rows, each showing
 * a name, an optional price and a checkbox preset from the item's default flag. Rows are recycled
 * through a ViewHolder kept as the view's tag, and each bind rewrites the price visibility, the
 * checkbox state and the supplement label.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.entity.CarHelpItemEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class CarHelpItemAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<CarHelpItemEntity> list;

	public CarHelpItemAdapter(Context context,List<CarHelpItemEntity> list){
		inflater = LayoutInflater.from(context);
		// The list is kept by reference without a null check, so it must be non-null.
		this.list = list;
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
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.activity_wash_addorder_listview_item, null);
			holder = new ViewHolder();

			holder.wash_project_name = (TextView)convertView.findViewById(R.id.wash_project_name);
			holder.wash_project_price = (TextView)convertView.findViewById(R.id.wash_project_price);
			holder.wash_project_check = (CheckBox)convertView.findViewById(R.id.wash_project_check);
			holder.wash_project_buchong = (TextView)convertView.findViewById(R.id.wash_project_buchong);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.wash_project_name.setText(list.get(position).getCexpname());
		// The items "全车" and "部分" hide the price; other items set it back to visible, so a
		// recycled row shows its price again.
		if(list.get(position).getCexpname().equals("全车")||list.get(position).getCexpname().equals("部分")){
			holder.wash_project_price.setVisibility(View.GONE);//设置为不可见的
		}else{
			holder.wash_project_price.setVisibility(View.VISIBLE);
			// Both branches produce the same text, a yen sign followed by the price, so 30.0 shows
			// as ¥30.0.
			if(list.get(position).getDprice() ==0.0){
				holder.wash_project_price.setText("\u00a5"+list.get(position).getDprice());
			}else{
				holder.wash_project_price.setText("\u00a5"+list.get(position).getDprice());
			}
		}


		// Only the exact string FALSE leaves the box unchecked; any other value, including false
		// in lower case, checks it. The state comes only from the entity, so a user's tick is
		// reset to bdefault whenever the row is rebound.
		if(list.get(position).getBdefault().equals("FALSE")){
			holder.wash_project_check.setChecked(false);
		}else{
			holder.wash_project_check.setChecked(true);
		}

		holder.wash_project_buchong.setVisibility(View.GONE);


		return convertView;
	}

	// 封装实例数据
	private class ViewHolder{

		TextView wash_project_name;
		TextView wash_project_price,wash_project_buchong;
		CheckBox wash_project_check;


	}
}
