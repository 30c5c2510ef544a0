/*
 * Binds a list of goods detail records to rows that each show one large image. The image is
 * fetched by the shared Universal Image Loader from a URL built from a base path and the record's
 * image file name. Rows are recycled through a holder kept in the view tag. Every bind builds
 * fresh display options and a fresh listener, which fades the image in once it arrives.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.common.util.Global;
import com.android.entity.GoodsDetailEntity;
import com.android.hfcarcool.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 商品详情适配器
 */
public class ListViewAdatper extends BaseAdapter {

	private List<GoodsDetailEntity> goodsList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Base URL for detail images; getView appends the record's file name, so a name of a.jpg
	 * becomes Global.Host + "/image/goodsdetail/l/a.jpg".
	 */
	private String GoodsDetailPath = Global.Host + "/image/goodsdetail/l/";

	public ListViewAdatper(Context context, List<GoodsDetailEntity> goodsList) {
		this.goodsList = goodsList;
		if (context != null) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}
		imageLoader = ImageLoader.getInstance();
		// The loader is the app-wide singleton, so clearing its memory cache here drops cached
		// bitmaps for every screen, not just this adapter.
		imageLoader.clearMemoryCache();
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			if (inflater != null) {
				convertView = inflater.inflate(
						R.layout.list_item_pager_image_detail, null);
			}

			// The holder keeps the image view in the row's tag, so findViewById runs only when a
			// row is first inflated.
			holder = new ViewHolder();
			holder.pager_iv = (ImageView) convertView
					.findViewById(R.id.pager_iv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// One placeholder covers loading, an empty URI and a failed load. With both caches off,
		// each bind fetches the image again. RGB_565 stores two bytes per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.detail_noimg_bg)
				.showImageForEmptyUri(R.drawable.detail_noimg_bg)
				.showImageOnFail(R.drawable.detail_noimg_bg)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
				.cacheOnDisk(false).build();
		imageLoader.displayImage(GoodsDetailPath
				+ goodsList
						.get(position).getImgfilename(),
				holder.pager_iv, options, new SimpleImageLoadingListener() {
					// This list belongs to one listener only and starts empty on each getView
					// call, so it remembers only URIs this listener has already faded in.
					final List<String> displayedImages = Collections
							.synchronizedList(new LinkedList<String>());

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						// Removes any background drawable from behind the loaded image.
						holder.pager_iv.setBackgroundResource(0);
						if (loadedImage != null) {

							ImageView imageView = (ImageView) view;
							boolean firstDisplay = !displayedImages
									.contains(imageUri);
							if (firstDisplay) {
								// Fades the view in over 500 milliseconds.
								FadeInBitmapDisplayer.animate(imageView, 500);
								displayedImages.add(imageUri);
							}
						}
					}
				});
		return convertView;
	}

	private class ViewHolder {
		ImageView pager_iv;
	}

}
