package com.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// 图片广告缓存对象
public class photoADHolder {
	/**
	 * 栏目名称
	 */
	public TextView listTitle;

	/**
	 * 栏目详情
	 */
	public TextView listInfo;

	/**
	 * 栏目图片
	 */
	public ImageView listIcon;

	/**
	 * 栏目id
	 */
	public TextView listId;

}
