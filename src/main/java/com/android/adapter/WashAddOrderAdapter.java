/*
 * Shows wash service items as rows with name, price, memo, a checkbox and an optional info button,
 * handing taps to a WashGetInfo callback. Tapping the row layout calls setItem with the position,
 * and the info button calls getInfo only when the item has a description URL. The adapter keeps no
 * selection of its own: the checkbox is set from the entity's default flag on each bind, so a
 * change shows only after the entity changes and the list is redrawn.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.entity.WashProjectlInfoEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class WashAddOrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<WashProjectlInfoEntity> list;
	private WashGetInfo washGetInfo;

	public WashAddOrderAdapter(Context mContext,
			List<WashProjectlInfoEntity> list, WashGetInfo washGetInfo) {
		inflater = LayoutInflater.from(mContext);
		this.list = list;
		this.washGetInfo = washGetInfo;
	}

	/**
	 * Receives row taps by position: setItem for the row body, getInfo for the info button.
	 */
	public interface WashGetInfo {
		public void setItem(int position);

		public void getInfo(int position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_washcar, null);
			holder = new ViewHolder();
			holder.wash_project_name = (TextView) convertView
					.findViewById(R.id.wash_project_name);
			holder.wash_project_buchong = (TextView) convertView
					.findViewById(R.id.wash_project_buchong);
			holder.wash_project_price = (TextView) convertView
					.findViewById(R.id.wash_project_price);
			holder.wash_project_check = (CheckBox) convertView
					.findViewById(R.id.wash_project_check);
			holder.wash_project_info = (Button) convertView
					.findViewById(R.id.wash_project_info);
			holder.wash_project_layout = (LinearLayout) convertView
					.findViewById(R.id.wash_project_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.wash_project_name.setText(list.get(arg0).getCexpName());
		// A price of -1 shows no price; 0 shows the pay flag text when it equals the fixed flag
		// compared below, otherwise the ￥ sign with the zero price; any other value shows ￥ with
		// the price.
		if (list.get(arg0).getDprice() == -1) {
			holder.wash_project_price.setText("");
		} else if (list.get(arg0).getDprice() == 0) {
			if (list.get(arg0).getCpayflag().equals("年卡")) {
				holder.wash_project_price.setText(list.get(arg0).getCpayflag());
			} else {
				holder.wash_project_price.setText("￥"
						+ list.get(arg0).getDprice());
			}
		} else {
			holder.wash_project_price
					.setText("￥" + list.get(arg0).getDprice());
		}
		holder.wash_project_check.setChecked(list.get(arg0).getDdefault());
		// Both branches make the memo visible; the empty case still sets "" so a reused row drops
		// the previous memo.
		if (list.get(arg0).getCmemo().equals("")) {
			holder.wash_project_buchong.setVisibility(View.VISIBLE);
			holder.wash_project_buchong.setText("");
		} else {
			holder.wash_project_buchong.setVisibility(View.VISIBLE);
			holder.wash_project_buchong.setText(list.get(arg0).getCmemo());
		}
		// A fresh listener per bind replaces the one from the view's previous position, so taps
		// report the position shown now.
		holder.wash_project_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				washGetInfo.setItem(arg0);
			}
		});
		// An empty URL or the literal "NULL" hides the button; its older listener stays attached
		// but cannot fire while the view is gone.
		if (list.get(arg0).getCdescriptionurl().equals("")
				|| list.get(arg0).getCdescriptionurl().equals("NULL")) {
			holder.wash_project_info.setVisibility(View.GONE);
		} else {
			holder.wash_project_info.setVisibility(View.VISIBLE);
			holder.wash_project_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					washGetInfo.getInfo(arg0);
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		TextView wash_project_name;
		TextView wash_project_buchong;
		TextView wash_project_price;
		CheckBox wash_project_check;
		Button wash_project_info;
		LinearLayout wash_project_layout;
	}
}
