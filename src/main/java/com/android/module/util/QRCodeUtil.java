/*
 * Both public methods share create, which encodes the content with zxing and paints each dark
 * module in the chosen colour on white.
 */
package com.android.module.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片(zxing)。createQRCodeBitmap 为黑色码;createQRCodeBitmap2 为灰色码,用于已完成(已使用)的订单。
 * 内容为空或编码失败时返回 null。
 */
public class QRCodeUtil {

	private static final int BLACK = 0xFF000000;
	private static final int GRAY = 0xFF999999;
	private static final int WHITE = 0xFFFFFFFF;

	public static Bitmap createQRCodeBitmap(String content, int width, int height) {
		return create(content, width, height, BLACK);
	}

	public static Bitmap createQRCodeBitmap2(String content, int width, int height) {
		return create(content, width, height, GRAY);
	}

	private static Bitmap create(String content, int width, int height, int color) {
		if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// A one-module quiet zone around the code; UTF-8 lets Chinese text be encoded.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// Row-major layout: pixel (x, y) sits at y * width + x, so x 3, y 2 in a 100-wide image is
		// index 203.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Only the requested width and height are read from the matrix.
				pixels[y * width + x] = matrix.get(x, y) ? color : WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
