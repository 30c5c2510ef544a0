/*
 * Fades the card border of each ViewPager page by its scroll position, resetting it to transparent
 * first.
 */
package com.android.widght;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.android.hfcarcool.R;
import com.nineoldandroids.view.ViewHelper;

/**
 * <p/>描述：司机卡ViewPager过渡类 <br/>
 */
public class DriverPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        FrameLayout cardBorder = (FrameLayout) view.findViewById(R.id.fl_driver_card_border);
        if (cardBorder != null) {
            // 初始透明度为0
            ViewHelper.setAlpha(cardBorder, 0);
            // From -1 to 0.5 alpha rises, e.g. -1 gives 0 and 0 gives about 0.97; above 0.5 up to
            // 1.05 it falls, e.g. 1 gives 0.27; elsewhere it stays 0.
            if (position >= -1.0f && position <= 0.5f) {
                ViewHelper.setAlpha(cardBorder, (position + 1) / 1.03f);
            } else if (position <= -0.5f || position > 1.36f) return;
                else if (position <= 1.05f) ViewHelper.setAlpha(cardBorder, (-position + 1.25f) * 1.08f);
            }
        }
}
