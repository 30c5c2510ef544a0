/*
 * Runs once per process before any screen: the settings and display density go into Global, then
 * the image loader gets its default configuration and SqliteHelper receives the application
 * context.
 */
package com.android.logic;

import android.app.Application;

import com.android.common.util.Global;
import com.android.db.SqliteHelper;
import com.android.hfcarcool.R;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: reads the server settings into Global, sets up the image loader that the screens
 * display images with and the local database's context, and holds the time of the last back press for "press back again to exit".
 */
public class CarApplication extends Application {

	/**
	 * Static, so its value lasts across screens; it is 0 until first set.
	 */
	public static long exitTime = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// Comes first, so the utility library has a context before any of its calls run.
		Utils.init(this);
		Global.WebServiceUrl = getString(R.string.web_service_url);
		Global.Host = getString(R.string.host);
		Global.density = getResources().getDisplayMetrics().density;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		SqliteHelper.getInstance(this);
	}
}
