/*
 * Binds home-page records to rows that each show one large image. The shared Universal Image
 * Loader loads it with its default options from a base path plus the record's image file name.
 * Rows are recycled through a holder in the view tag.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.common.util.Global;
import com.android.entity.HomeEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MallAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<HomeEntity> homeEntityList;
	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Base URL for home-page images: a file name of b.png becomes Global.Host +
	 * "/image/homepage/l/b.png".
	 */
	private String BigImagePath = Global.Host + "/image/homepage/l/";

	public void setList(List<HomeEntity> homeEntityList) {
		// Swaps the list reference only; the caller must call notifyDataSetChanged to redraw.
		this.homeEntityList = homeEntityList;
	}

	public MallAdapter(Context context, List<HomeEntity> homeEntityList) {
		this.homeEntityList = homeEntityList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return homeEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return homeEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.list_item_pager_image_home,
					null);

			// The holder keeps the image view, so findViewById runs only once per inflated row.
			holder = new ViewHolder();
			holder.pager_iv = (ImageView) convertView
					.findViewById(R.id.pager_iv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		imageLoader.displayImage(BigImagePath
				+ homeEntityList.get(position)
						.getCimgfilename(),
				holder.pager_iv);
		return convertView;
	}

	private class ViewHolder {
		ImageView pager_iv;
	}

}
