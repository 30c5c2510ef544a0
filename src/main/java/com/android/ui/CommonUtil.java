/*
 * Writes a bitmap as a JPEG at quality 100 into the app's pictures folder under a timestamped
 * name, then asks the media scanner to index it so galleries can list it. A failed write returns
 * before the scan, so no missing file is announced.
 */
package com.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片（如积分页的邀请海报）到本应用的图片目录，并通知媒体库扫描，相册里就能看到
 */
public class CommonUtil {

	public static void saveBitmap2file(Bitmap bmp, Context context) {
		// Null when external storage is unavailable, hence the internal fallback below.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			// 没有外部存储时存到内部目录
			dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
		}
		dir.mkdirs();
		// The millisecond timestamp keeps names distinct between saves.
		File file = new File(dir, "hfcarcool_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, new String[] { "image/jpeg" }, null);
	}
}
