/*
 * Thin Glide wrappers for loading a URL or resource id into an ImageView, plus a helper that
 * resizes a view.
 */
package com.android.module.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadUtil {


    public static void loadImage(Context context, String url, ImageView imageView) {
        // A null or empty URL returns before Glide, leaving whatever the view already shows.
        if (url == null || url.equals(""))
            return;

        Glide.with(context)
                .load(url)
                .into(imageView);

    }




    public static void loadImageCircleCrop(Context context, String url, ImageView imageView) {
        if (url == null || url.equals(""))
            return;

        Glide.with(context)
                .load(url)
                .into(imageView);


    }

    public static void loadImage(Context context, int id, ImageView imageView) {

        Glide.with(context)
                .load(id)
                .into(imageView);

    }

    public static void requestLayout(View view, int width, int height) {

        // With no layout params, new ones are set, which already triggers layout; otherwise the
        // existing params are changed in place and requestLayout is needed for the new size to be
        // measured.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            return;
        }

        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
