/*
 * Prepares pictures for upload. decode reads a file in two passes: first only its size, then the
 * pixels at a power-of-two sample rate, so large photos never load at full size. getBigPicture and
 * getSmallPicture choose the size limit. uri2Path resolves a picked picture to a file path, and
 * zoomImage stretches a bitmap to exact dimensions.
 */
package com.android.common.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picture helpers for uploads: local files read at a limited size, Base64 text, gallery URIs turned
 * into file paths, and scaling.
 */
public class ImageUtil {

	/** Longest side of a "big" picture (uploaded original) and of a "small" one (thumbnail). */
	private static final int BIG_SIZE = 1280;
	private static final int SMALL_SIZE = 240;

	/** Turns an image-loader URI ("file:///sdcard/a.jpg") back into a file path. */
	public static String DeleteFileStr(String path) {
		// Anything else, including a content URI or null, comes back unchanged.
		if (path != null && path.startsWith("file://")) {
			return path.substring("file://".length());
		}
		return path;
	}

	/** JPEG Base64 text of the bitmap; "" for no bitmap. */
	public static String bitmapToString(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		return TypeConvert.Bitmap2Base64(bitmap);
	}

	public static Bitmap getBigPicture(String path) {
		return decode(path, BIG_SIZE);
	}

	public static Bitmap getSmallPicture(String path) {
		return decode(path, SMALL_SIZE);
	}

	/** Reads the file, sampled down by powers of two until its longest side is at most maxSide; null if unreadable. */
	private static Bitmap decode(String path, int maxSide) {
		if (StringUtil.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled. An unreadable file
		// leaves them at -1, so the loop below never runs and the second decode returns null.
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// Example: a 4000x3000 photo with maxSide 1280 steps through 4000, 2000 and 1000, giving
		// sample 4 and a 1000x750 bitmap; with maxSide 240 it ends at sample 32.
		while (side / sample > maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** File path of a picked picture: a file URI's path, or the media store's DATA column; null if unknown. */
	public static String uri2Path(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// The cursor is closed in finally, whether a row exists or getString throws; a query
			// with no rows gives null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** The bitmap scaled to width x height; null stays null. */
	public static Bitmap zoomImage(Bitmap bitmap, int width, int height) {
		// Zero-size bitmaps are returned as they are, which avoids dividing by zero. Aspect ratio
		// is not kept: scaling 200x100 to 100x100 multiplies x by 0.5 and y by 1.
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
