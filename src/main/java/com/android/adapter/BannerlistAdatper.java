/*
 * Shows one homepage banner image per HomeEntity. Tapping a banner opens CoolMallAvtivity with
 * that entry's invid as the "invId" extra. Images load through the shared ImageLoader from
 * BigImagePath plus the entity's image file name.
 */
package com.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.common.util.Global;
import com.android.entity.HomeEntity;
import com.android.hfcarcool.R;
import com.android.ui.CoolMallAvtivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerlistAdatper extends BaseAdapter {

private Context context;
private LayoutInflater inflater;
private List<HomeEntity> homeEntityList;
/**
 * Base URL for banner images; each row appends its entity's image file name.
 */
private String BigImagePath = Global.Host+"/image/homepage/l/";
private ImageLoader imageLoader;
public BannerlistAdatper(Context context, List<HomeEntity> homeEntityList) {
	this.homeEntityList = homeEntityList;
	this.context = context;
	inflater = LayoutInflater.from(context);
	imageLoader = ImageLoader.getInstance();
}

/**
 * Only swaps the reference; this adapter does not call notifyDataSetChanged itself.
 */
public void setList(List<HomeEntity> homeEntityList) {
	this.homeEntityList = homeEntityList;
}

@Override
public int getCount() {
	// The list must be non-null; no empty fallback is made here.
	return homeEntityList.size();
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public Object getItem(int position) {
	return homeEntityList.get(position);
}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	ViewHolder holder = null;
	if(convertView == null){
		convertView = inflater.inflate(R.layout.item_bannerlist, null);
		holder = new ViewHolder();
		holder.pager_iv = (ImageView) convertView.findViewById(R.id.pager_iv);
		convertView.setTag(holder);
	}else{
		holder = (ViewHolder) convertView.getTag();
	}
	// The listener is replaced on every bind, so a recycled view opens the entry at its current
	// position, not the one it first showed.
	holder.pager_iv.setOnClickListener(v -> {
		Intent intent = new Intent(context, CoolMallAvtivity.class);
		intent.putExtra("invId",homeEntityList.get(position).getInvid());
		context.startActivity(intent);
	});
	imageLoader.displayImage(BigImagePath+homeEntityList.get(position).getCimgfilename(), holder.pager_iv);
	return convertView;
}

private class ViewHolder {
	private ImageView pager_iv;

}

}
