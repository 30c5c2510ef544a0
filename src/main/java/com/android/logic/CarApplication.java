package com.android.logic;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader that the screens display images with, and holds the
 * time of the last back press for "press back again to exit".
 */
public class CarApplication extends Application {

	public static long exitTime = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
