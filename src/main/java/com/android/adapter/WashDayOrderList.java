/*
 * Shows a day's wash orders as rows of agent name, date, sum, quantity and agent image, plus one
 * string passed to the constructor that appears on every row. Images load through a single
 * DisplayImageOptions built in the constructor and shared by all rows, with a placeholder shown
 * when an order has no image name. setList swaps the backing list without notifying, so the caller
 * calls notifyDataSetChanged afterwards.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.DayWashOrderEntity;
import com.android.hfcarcool.R;
import com.android.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class WashDayOrderList extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DayWashOrderEntity> list;
	private String name;

	public WashDayOrderList(Context mContext, List<DayWashOrderEntity> list,
			String name) {
		inflater = LayoutInflater.from(mContext);
		this.list = list;
		this.name = name;
		if (this.list == null) {
			this.list = new ArrayList<DayWashOrderEntity>();
		}
		// Images cache in memory and on disk, show the placeholder while loading, clear the view
		// before each load so a reused row hides the old image, decode as RGB_565 at 2 bytes per
		// pixel, and fade in over 100 ms.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showImageOnLoading(R.drawable.order_default).cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	@Override
	public int getCount() {
		// The null check covers a null passed to setList, which the constructor's guard does not
		// catch.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_washdayorder, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.title);
			holder.chepaihao = (TextView) convertView
					.findViewById(R.id.chepaihao);
			holder.time = (TextView) convertView
					.findViewById(R.id.time);
			holder.zongji = (TextView) convertView
					.findViewById(R.id.zongji);
			holder.listIcon = (CircleImageView) convertView
					.findViewById(R.id.listIcon);
			holder.address = (TextView) convertView
					.findViewById(R.id.address);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(arg0).getCagentname());
		holder.chepaihao.setText(name);
		holder.time.setText("洗车时间:"+list.get(arg0).getDdate());
		holder.zongji.setText("¥"+list.get(arg0).getDsum());
		// The view held as address shows the order quantity after its label.
		holder.address.setText("洗车数量:"+list.get(arg0).getIqty());
		// An image name that is the literal "NULL" or empty counts as no image.
		if(!list.get(arg0).getCimgfilename().equals("NULL")
				&& list.get(arg0).getCimgfilename().length()>0){
			ImageLoader.getInstance().displayImage(Global.Host+"image/agent/l/"+list.get(arg0).getCimgfilename(), holder.listIcon,options);
		}
		else{
			// Setting the placeholder explicitly keeps a reused row from showing an earlier
			// agent's image.
			holder.listIcon.setImageResource(R.drawable.order_default);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView title;
		TextView chepaihao;
		TextView time;
		TextView zongji;
		CircleImageView listIcon;
		TextView address;
	}

	public void setList(List<DayWashOrderEntity> list) {
		this.list = list;
	}

	private DisplayImageOptions options;
}
