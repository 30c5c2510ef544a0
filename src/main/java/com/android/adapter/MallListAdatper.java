/*
 * Binds mall goods records to rows showing a goods image and its name. The image is loaded by the
 * shared Universal Image Loader from a fixed 480 by 480 goods path. Rows are recycled through a
 * holder in the view tag. Each bind overwrites or clears both the image and the title, so nothing
 * from the row's previous item remains.
 */
package com.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.MallGoodsEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城 中部安卓 pager adapter
 */
public class MallListAdatper extends BaseAdapter {

	private List<MallGoodsEntity> mList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;



	public MallListAdatper(Context context, List<MallGoodsEntity> list) {
		this.mList = list;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_pager_image, null);

			holder = new ViewHolder();
			holder.pager_iv = (ImageView) convertView
					.findViewById(R.id.pager_iv);
			// The title is looked up by the support library's title id, so the row layout must
			// carry that id.
			holder.title = (TextView) convertView
					.findViewById(android.support.v4.R.id.title);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		if (mList != null && mList.size() > 0) {
			String imageUrl = mList.get(position).getCinvimage();
			String title = mList.get(position).getCinvname();

			// An empty image name clears the picture the recycled row showed before.
			if (!TextUtils.isEmpty(imageUrl)) {
				// An image name of c.jpg loads Global.Host + "image/goods/480_480/c.jpg".
				imageLoader.displayImage(Global.Host
						+ "image/goods/480_480/" + imageUrl,
						holder.pager_iv);
			} else {
				// Cancelling first stops any load still running for this recycled row, so a late
				// image cannot land on the cleared view.
				imageLoader.cancelDisplayTask(holder.pager_iv);
				holder.pager_iv.setImageDrawable(null);
			}

			// An empty title likewise clears the text of the item this row showed before.
			if (!TextUtils.isEmpty(title)) {
				holder.title.setText(title);
			} else {
				holder.title.setText("");
			}
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView pager_iv;
		TextView title;
	}

}
