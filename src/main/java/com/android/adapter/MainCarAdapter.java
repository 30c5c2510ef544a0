/*
 * Binds the user's car records to rows showing a brand logo, a name, a plate, a use button and a
 * delete icon. Taps on each of these go to an AdapterMyCarThread callback with the row's position.
 * The host owns the list and can swap it through setList. The adapter keeps no selection state of
 * its own and reads the selected flag from each record on every bind.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.MyCarEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainCarAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MyCarEntity> list;
	private AdapterMyCarThread adapterMyCarThread;

	public MainCarAdapter(Context context, List<MyCarEntity> list,
			AdapterMyCarThread adapterMyCarThread) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.adapterMyCarThread = adapterMyCarThread;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end falls back to the first record: with 3 cars, position 5 returns
		// car 0.
		if (list.size() < position) {
			return list.get(0);
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyCarEntity car = list.get(position);
		final ViewHolderName holder;
		if (convertView == null) {
			holder = new ViewHolderName();
			convertView = inflater.inflate(R.layout.list_item_maincar, null);
			holder.maincar_logo = (ImageView) convertView
					.findViewById(R.id.maincar_logo);
			holder.maincar_name = (TextView) convertView
					.findViewById(R.id.maincar_name);
			holder.maincar_plate = (TextView) convertView
					.findViewById(R.id.maincar_plate);
			holder.maincar_used = (Button) convertView
					.findViewById(R.id.maincar_used);
			holder.main_del = (ImageView) convertView
					.findViewById(R.id.main_del);
			holder.mincar_linear = (LinearLayout) convertView
					.findViewById(R.id.mincar_linear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderName) convertView.getTag();
		}

		// The logo URL is built from the brand id: brand 12 loads Global.Host +
		// "image/carbrand/12.png" with the shared loader's default options.
		ImageLoader
				.getInstance()
				.displayImage(
						Global.Host + "image/carbrand/" + car.getIcarbid()
								+ ".png", holder.maincar_logo);

		holder.maincar_name.setText(car.getName());

		// 车辆名称为空时显示车型名称
		if (car.getName() == null || car.getName().equals("NULL")) {
			// Besides null, the exact string "NULL" counts as a missing name; other spellings such
			// as "null" are shown as the name.
			holder.maincar_name.setText(car.getModelname());
		}
		holder.maincar_plate.setText(car.getPlate());

		// 设置按钮
		holder.maincar_used.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are attached again on every bind, so a recycled row reports the
				// position captured at its latest bind, not the one it was created for.
				adapterMyCarThread.used(position);
			}
		});

		// 设置删除按钮
		holder.main_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapterMyCarThread.del(position);
			}
		});

		// 整行点击
		holder.mincar_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapterMyCarThread.sel(position);
			}
		});

		// 设置按钮背景
		if (car.getBselected().equals("TRUE")) {
			// Only the exact string "TRUE" marks the car as in use; any other value shows the
			// unused background.
			holder.maincar_used.setBackgroundResource(R.drawable.mycar_used);
		} else {
			holder.maincar_used.setBackgroundResource(R.drawable.mycar_unused);
		}
		return convertView;
	}

	/**
	 * @category 重新设置List
	 * @param list
	 */
	public void setList(List<MyCarEntity> list) {
		// Replaces only the reference; the caller must call notifyDataSetChanged for the list to
		// redraw with the new data.
		this.list = list;
	}

	private class ViewHolderName {
		TextView maincar_name;
		ImageView maincar_logo, main_del;
		Button maincar_used;
		TextView maincar_plate;
		LinearLayout mincar_linear;
	}

	/**
	 * Implemented by the host screen; each method receives the row position, which the host maps
	 * back to its own list.
	 */
	public interface AdapterMyCarThread {

		// 按钮
		public void used(int position);

		// 整行选择事件
		public void sel(int position);

		// 删除
		public void del(int position);
	}
}
