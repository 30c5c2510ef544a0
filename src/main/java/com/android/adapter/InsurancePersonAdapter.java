/*
 * Shows insured persons as recycled rows of name, phone and sex, keeping child views in a
 * ViewHolder stored as the row's tag. setList replaces the data without notifying the list.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.entity.InsurancePersonEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class InsurancePersonAdapter extends BaseAdapter {
	private Context context;
	private List<InsurancePersonEntity> data;
	public InsurancePersonAdapter(Context context, List<InsurancePersonEntity> data) {
		this.context = context;
		this.data=data;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_insurance_person_item, null);
			holder=new ViewHolder();
			holder.username=(TextView)convertView.findViewById(R.id.userName);
			holder. phone=(TextView)convertView.findViewById(R.id.phone);
			holder. person_sex=(TextView)convertView.findViewById(R.id.person_sex);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		holder.username.setText(data.get(position).getPerson());
		holder.phone.setText(data.get(position).getPhone());
		// "man" or the Chinese word for male show male, and any other value shows female; getSex
		// must not return null.
		if (data.get(position).getSex().equals("man")){
			holder.person_sex.setText("男");
		}else if (data.get(position).getSex().equals("男")){holder.person_sex.setText("男");
		}else {
			holder.person_sex.setText("女");
		}
		return convertView;
	}

	public void setList(List<InsurancePersonEntity> list) {
		this.data = list;
	}

	private  class ViewHolder {
		TextView username,phone,person_sex;
	}
}
