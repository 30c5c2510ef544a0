/*
 * Renders the detail lines of one order as three-column rows, with the layout chosen purely by
 * position. Position 0 is a bold header showing the service item, and the last position shows its
 * item text alone in the third column. Every position between them shows name, quantity and price.
 * The list order must therefore put the header entry first and the closing entry last.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class MemberOrderInfoAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<SaleOrderDetailInfoEntity> list;
	public MemberOrderInfoAdapter(Context context, List<SaleOrderDetailInfoEntity> list)
	{
		inflater = LayoutInflater.from(context);
		// The list is stored by reference and must be non-null, because getCount calls size on it
		// directly.
		this.list = list;
	}
	
	@Override
	public int getCount()
	{
		return list.size();
	}
	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.activity_member_wddd_info_listview_item, null);
			holder = new ViewHolder();
			holder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
			holder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
			holder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
		    // Right alignment and the color (255,70,31) are set only when the row view is first
		    // inflated at the last position.
		    if(position==list.size()-1){
		    	holder.textview3.setGravity(Gravity.RIGHT);
		    	holder.textview3.setTextColor(Color.rgb(255,70,31));
		    }
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Position 0 is tested first, so a single-entry list renders only the bold header.
		if(position==0){
			holder.textview1.setText(list.get(position).getServiceitem());
			holder.textview1.setTextColor(Color.rgb(22,24,35));
			holder.textview1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.textview1.getPaint().setFakeBoldText(true);
			holder.textview2.setText("");
			holder.textview3.setText("");
		}else if(position==list.size()-1){
			holder.textview1.setText("");
			holder.textview2.setText("");
			holder.textview3.setText(list.get(position).getServiceitem());
		}
		else{
			// A positive getIsubid appends "(不计免赔)" to the name. The cast to int truncates the
			// quantity before it is printed after "x".
			if(list.get(position).getIsubid()>0){
				holder.textview1.setText(list.get(position).getServiceitem()+"(不计免赔)");
				holder.textview2.setText("x" + (int) list.get(position).getNum());
				holder.textview3.setText("￥" + list.get(position).getPrice());
			}
			else{
				holder.textview1.setText(list.get(position).getServiceitem());
				holder.textview2.setText("x" + (int) list.get(position).getNum());
				// Only rows without a positive isubid blank a zero price; rows with one always
				// show the ￥ price.
				if(list.get(position).getPrice()==0){
					holder.textview3.setText("");
				}
				else{
					holder.textview3.setText("￥" + list.get(position).getPrice());
				}
			}
			
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView textview1;
		TextView textview2;
		TextView textview3;
	}
	
}
