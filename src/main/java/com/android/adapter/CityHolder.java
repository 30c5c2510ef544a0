package com.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// 缓存对象
class CityHolder {
	/**
	 * 子菜单按钮
	 */
	ImageView btnsubmenu;

	/**
	 * 列表标题
	 */
	TextView listTitle;

	/**
	 * 列表标识
	 */
	TextView listId;

}
