/*
 * An empty LinearLayout: both constructors only forward to the superclass, adding no children,
 * attributes or methods of its own.
 */
package com.android.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 省市选择控件的位置。调用的界面只声明了这个字段，没有创建、也没有用到它的任何方法。
 */
public class CityPicker extends LinearLayout {

	public CityPicker(Context context) {
		super(context);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
