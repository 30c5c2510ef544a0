/*
 * A ViewPager that reports a map view as scrollable, so drags on it go to the map instead of
 * turning the page.
 */
package com.android.widght;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerCompat extends ViewPager{

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerCompat(Context context) {
		super(context);
	}
	
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Exact class-name match; MapView subclasses take the normal check.
		if(v.getClass().getName().equals("com.baidu.mapapi.map.MapView")){
			return true;
		}else{
			return  super.canScroll(v, checkV, dx, x, y);
		}
	}
	

}
