/*
 * Both constructors only pass their arguments to com.android.widget.CircleImageView, so all
 * drawing and attribute handling comes from that superclass.
 */
package com.android.widght;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片：the same view as com.android.widget.CircleImageView, under the package its callers here name.
 */
public class CircleImageView extends com.android.widget.CircleImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
