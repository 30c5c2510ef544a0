/*
 * Shows insurance options as radio rows, ticking the one whose isIsdefault is 1. clickTemp and
 * IsOneOpen are static, so every instance shares them. setSeclection only stores clickTemp, and
 * getView does not read it. Once IsOneOpen is true, getView leaves every radio unticked.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.entity.TypeOfInsuranceInInfo;
import com.android.hfcarcool.R;

import java.util.List;

public class InsuranceScrollViewItemAdapter extends BaseAdapter {
	private Context context;	
	private List<TypeOfInsuranceInInfo> mlList;
	public static int clickTemp = -1;
	public static boolean IsOneOpen = false;
	//标识选择的Item 
	public void setSeclection (int position) { 
		clickTemp = position; 
		}
	public InsuranceScrollViewItemAdapter(Context context,List<TypeOfInsuranceInInfo> mlList) {
		this.context = context;
		this.mlList=mlList;
	}

	@Override
	public int getCount() {
		return mlList.size();
	}

	@Override
	public Object getItem(int position) {
		return mlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.scrollviewforinsuranceitem, null);
			holder=new ViewHolder();
			holder.radio=(RadioButton)convertView.findViewById(R.id.radio1);
			holder.tv=(TextView)convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		// Cleared first because a recycled row keeps the tick of its previous option.
		holder.radio.setChecked(false);
		  if (!IsOneOpen){
        	  // The loop makes the same default check once per character of the value, so an empty
        	  // value leaves the radio unticked.
        	  for (int i = 0; i < mlList.get(position).getValue().length(); i++) {   
            	  if (mlList.get(position).isIsdefault()==1){holder.radio.setChecked(true);  
            	  }else {
            			  holder.radio.setChecked(false);  
					} 
            	  
			}
		}
		holder.tv.setText(mlList.get(position).getValue());
		return convertView;
	}

	class ViewHolder {
		RadioButton radio;
		TextView tv;
	}
	
	
}
