/*
 * Lays out an order's detail lines in three text columns: item, quantity and amount. The first and
 * last positions are handled specially. A price of -1 shows a "waiting for the technician's
 * on-site quote" text instead of an amount. A line whose service item equals "维修项目" is shown as a
 * header, with the text only in the middle column.
 */
package com.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.SaleOrderDetailInfoEntity;
import com.android.hfcarcool.R;

import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class CarRepairOrderInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SaleOrderDetailInfoEntity> list;

	@SuppressWarnings("static-access")
	public CarRepairOrderInfoAdapter(Context context,
			List<SaleOrderDetailInfoEntity> list) {
		this.inflater = inflater.from(context);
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
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_member_wddd_info_listview_item,
					null);
			mHolder = new ViewHolder();
			mHolder.textview1 = (TextView) convertView
					.findViewById(R.id.textview1);
			mHolder.textview2 = (TextView) convertView
					.findViewById(R.id.textview2);
			mHolder.textview3 = (TextView) convertView
					.findViewById(R.id.textview3);
			// The last row's amount column is right-aligned and red. This style is applied here,
			// when the view is inflated, not during the binding below.
			if(position == list.size() -1){
				mHolder.textview3.setGravity(Gravity.RIGHT);
				mHolder.textview3.setTextColor(Color.RED);
			}
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// A single-entry list takes this branch: position 0 is checked before the last-row case.
		if(position==0){
			if(!list.get(position).getServiceitem().equals("维修项目")){
				// An empty service item in the first row shows a fixed paint label and no
				// quantity.
				if(list.get(position).getServiceitem().equals("")){
					mHolder.textview1.setText("喷漆");
					mHolder.textview2.setText("");
					
					// -1 marks a price still waiting for an on-site quote; any other value is
					// printed after the currency sign.
					if (list.get(position).getPrice() == -1) {
						mHolder.textview3.setText("等待师傅现场报价");
					} else {
						mHolder.textview3.setText("￥"
								+ list.get(position).getPrice());
					}
				}else{
					
				mHolder.textview1.setText(list.get(position).getServiceitem());
				// The quantity is truncated to int for display, so 2.0 shows as "x2" and 1.9 as
				// "x1".
				mHolder.textview2.setText("x" + (int) list.get(position).getNum());
				
				if (list.get(position).getPrice() == -1) {
					mHolder.textview3.setText("等待师傅现场报价");
				} else {
					mHolder.textview3.setText("￥"
							+ list.get(position).getPrice());
				}
				}
			}else{
				mHolder.textview1.setText("");
				mHolder.textview2.setText(list.get(position).getServiceitem());
				mHolder.textview3.setText("");
			}
			
		}else if(position== list.size() -1){
			mHolder.textview1.setText("");
			mHolder.textview2.setText("");
			mHolder.textview3.setText(list.get(position).getServiceitem());
		}else{
			if(!list.get(position).getServiceitem().equals("维修项目")){
				mHolder.textview1.setText(list.get(position).getServiceitem());
				// A quantity that truncates to 0 shows the line's sum instead of its price, with
				// the quantity column blank.
				if((int) list.get(position).getNum()==0){
					mHolder.textview2.setText("");
					mHolder.textview3.setText("￥" + list.get(position).getSum());
				}else{
					mHolder.textview2.setText("x" + (int) list.get(position).getNum());
					if (list.get(position).getPrice() == -1) {
						mHolder.textview3.setText("等待师傅现场报价");
					} else {
						mHolder.textview3.setText("￥"
								+ list.get(position).getPrice());
					}
				}
			}else{
				mHolder.textview1.setText("");
				mHolder.textview2.setText(list.get(position).getServiceitem());
				mHolder.textview3.setText("");
			}
			System.out.println("-----------------------------------------"+list.get(position).getPrice());
		}
		
		return convertView;
	}

	private class ViewHolder {
		TextView textview1, textview2, textview3;

	}
}
