/*
 * Converts loosely typed values (text, objects, dates, numbers and Android bitmaps) into other
 * forms, and on most paths returns a default or empty value instead of throwing. The numeric
 * converters first screen input with isNumeric, then call the matching parse method and swallow
 * parse failures. The date helpers pick a SimpleDateFormat pattern from the input's length and
 * whether it contains a dash, and route re-formatting through the three-argument toDateString. The
 * bitmap helpers compress images to JPEG or PNG bytes and turn them into Base64 or uppercase hex;
 * the reverse paths decode them again, and Base642Bitmap uses computeSampleSize to downscale large
 * images. All members are static and share no state.
 */
package com.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alipay.sdk.pay.demo.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TypeConvert {
	public static boolean isNumeric(String str) {
		// Accepts an optional leading minus, at least one digit, an optional dot and any further
		// digits, so "-12", "3." and "3.25" match while ".5", "+1", "1e3" and "" do not.
		Pattern p = Pattern.compile("^([-]){0,1}([0-9]){1,}([.]){0,1}([0-9]){0,}$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static boolean isDate(String date) {
		if (StringUtil.isEmpty(date)) {
			return false;
		} else {
			try {
				Date.parse(date);
				return true;
			} catch (Exception e) {
			}
		}

		return false;
	}

	public static double toDouble(Object obj) {
		double d = 0D;
		// Null or non-numeric input returns 0, so a real 0 and a failed conversion look the same
		// to the caller.
		if (obj != null && isNumeric(obj.toString())) {
			try {
				d = Double.parseDouble(obj.toString());
			} catch (Exception exception) {
			}
		}
		return d;
	}

	public static double ToDouble(Object obj, double defaultvalue) {
		if (obj != null && isNumeric(obj.toString()))
			try {
				return Double.parseDouble(obj.toString());
			} catch (Exception exception) {
			}
		return defaultvalue;
	}

	public static int ToInt(String str) {
		// isNumeric lets decimals through, so "1.5" reaches parseInt, throws, and the catch yields
		// 0; out-of-range text such as "3000000000" ends the same way.
		if (str != null && isNumeric(str)) {
			try {
				return Integer.parseInt(str);
			} catch (Exception exception) {
			}
		}
		return 0;
	}

	public static int ToInt(String str, int defaultvalue) {
		if (str != null && isNumeric(str)) {
			try {
				return Integer.parseInt(str);
			} catch (Exception exception) {
			}
		}
		return defaultvalue;
	}

	public static short ToShort(String str) {
		if (str != null && isNumeric(str)) {
			try {
				return Short.parseShort(str);
			} catch (Exception exception) {
			}
		}
		return 0;
	}

	public static long ToLng(String str) {
		long l = 0L;
		if (str != null && isNumeric(str)) {
			try {
				l = Long.parseLong(str);
			} catch (Exception exception) {
			}
		}
		return l;
	}

	public static long ToLng(String str, long defaultvalue) {
		if (str != null && isNumeric(str)) {
			try {
				return Long.parseLong(str);
			} catch (Exception exception) {
			}
		}
		return defaultvalue;
	}

	public static String toString(Object obj) {
		if (obj == null)
			return "";
		try {
			return obj.toString();
		} catch (Exception ex) {
			return "";
		}
	}

	public static String toString(Object obj, boolean isChangeSingleQuotes) {
		if (!isChangeSingleQuotes)
			return toString(obj);
		String strVal = toString(obj);
		// Each single quote is doubled, so "it's" becomes "it''s".
		if (strVal.indexOf('\'') != -1) {
			strVal = strVal.replaceAll("'", "''");
		}
		return strVal;
	}

	public static String toString(Object obj, String formatStr) {
		try {
			if (obj != null) {
				String strVal = toString(obj);
				// Numeric text is reparsed as a double and shaped by the DecimalFormat pattern, so
				// "3.14159" with "0.00" gives "3.14". Other text is returned unchanged, and an
				// invalid pattern is caught and yields "".
				if (isNumeric(strVal)) {
					Double d = toDouble(obj);
					DecimalFormat df = new DecimalFormat(formatStr);
					return df.format(d);
				}
				return strVal;
			}
			return "";
		} catch (Exception ex) {
			return "";
		}
	}

	public static boolean toBool(Object o) {
		boolean result = false;
		if (o != null && o.toString().length() > 0)
			try {
				String val = o.toString();
				// "1", "-1" and "true" give true. Any other text that is not "0" or "false" goes
				// to Boolean.parseBoolean, which returns true only for "true", so such values end
				// up false.
				if (val.equalsIgnoreCase("1") || val.equalsIgnoreCase("-1") || val.equalsIgnoreCase("true"))
					result = true;
				else if (val.length() != 0 && !val.equalsIgnoreCase("0") && !val.equalsIgnoreCase("false")) {
					result = Boolean.parseBoolean(val);
				}
			} catch (Exception exception) {
			}
		return result;
	}

	public static boolean toBool(Object o, boolean defaultValue) {
		// The default is used only for null or empty text; unrecognised text such as "yes" reaches
		// Boolean.parseBoolean and returns false.
		if (o != null && o.toString().length() > 0)
			try {
				String val = o.toString();
				if (val.equals("1") || val.equals("-1") || val.equalsIgnoreCase("true"))
					return true;
				if (val.equals("0") || val.equals("") || val.equalsIgnoreCase("false"))
					return false;
				return Boolean.parseBoolean(val);
			} catch (Exception exception) {
			}
		return defaultValue;
	}

	public static Date toDate(String dateStr) {
		return toDate(dateStr, null);
	}

	public static Date toDate(String dateStr, Date date) {
		if (dateStr == null || StringUtil.isEmpty(dateStr) || dateStr.equalsIgnoreCase("NULL"))
			return date;
		String parmas = "yyyy-MM-dd HH:mm:ss";
		// A dashed 10-character value uses the date-only pattern and a dashed 19-character value
		// the full pattern; any other length, or text with no dash, gets an empty pattern.
		if (dateStr.indexOf('-') != -1) {
			int length = dateStr.length();
			// drop the milliseconds part
			if (length == 23)
				dateStr = dateStr.substring(0, 19);
			else if (length == 10)
				parmas = "yyyy-MM-dd";
			else if (length != 19)
				parmas = "";
		} else {
			parmas = "";
		}
		SimpleDateFormat sd = new SimpleDateFormat(parmas);
		try {
			// On a ParseException the caller's fallback date is returned untouched; for the
			// one-argument overload that fallback is null.
			date = sd.parse(dateStr);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String toDateString(String dateStr, String paramsFormat) {
		String parmas = "";
		if (dateStr == null || StringUtil.isEmpty(dateStr) || dateStr.equalsIgnoreCase("NULL"))
			return "";
		// Only dashed input of 19 or 10 characters gets a pattern; anything else passes an empty
		// pattern to the three-argument overload.
		if (dateStr.indexOf('-') != -1) {
			int length = dateStr.length();
			if (length == 19)
				parmas = "yyyy-MM-dd HH:mm:ss";
			else if (length == 10)
				parmas = "yyyy-MM-dd";
		}
		return toDateString(dateStr, parmas, paramsFormat);
	}

	public static String toDateTimeString(String dateTime) {
		String parmas = "";
		if (dateTime == null || StringUtil.isEmpty(dateTime) || dateTime.equalsIgnoreCase("NULL"))
			return "";
		if (dateTime.indexOf('-') != -1) {
			int length = dateTime.length();
			// A longer value ending ".000" is cut back, so a 23-character value becomes 19 and
			// matches the date-time pattern; other fractions keep their length and get the empty
			// pattern.
			if (length > 19 && dateTime.endsWith(".000")) {
				dateTime = dateTime.substring(0, dateTime.length() - 4);
				length = dateTime.length();
			}
			if (length == 19)
				parmas = "yyyy-MM-dd HH:mm:ss";
			else if (length == 10) {
				parmas = "yyyy-MM-dd";
			}
		}
		return toDateString(dateTime, parmas, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Blank or "NULL" text becomes null; anything else is passed back as the same string, without
	 * parsing.
	 */
	public static Object toDBDate(String dateStr) {
		if (dateStr == null || StringUtil.isEmpty(dateStr) || dateStr.equalsIgnoreCase("NULL"))
			return null;
		return dateStr;
	}

	public static String toDateString(String dateStr, String paramsFormat, String paramsFormat2) {
		if (dateStr == null || StringUtil.isEmpty(dateStr) || dateStr.equalsIgnoreCase("NULL"))
			return "";
		SimpleDateFormat sd = new SimpleDateFormat(paramsFormat);
		Date date = null;
		try {
			// The input is trimmed and parsed with the first pattern, and a failure returns "";
			// the second pattern is used only for output.
			date = sd.parse(dateStr.trim());
		} catch (java.text.ParseException e) {
			e.printStackTrace();
			return "";
		}
		sd = new SimpleDateFormat(paramsFormat2);
		return sd.format(date);
	}

	public static String toDateTimeString(Date dateObj) {
		if (dateObj == null)
			return "";
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sd.format(dateObj);
	}

	public static String toTimeString(String dateStr) {
		if (dateStr == null || StringUtil.isEmpty(dateStr.toString()) || dateStr.equalsIgnoreCase("NULL"))
			return "";
		// The input pattern is picked from the input's length, and the output keeps only hours,
		// minutes and seconds.
		return toDateString(dateStr, "HH:mm:ss");
	}

	public static double round(Double d, int round) {
		if (round < 0)
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		BigDecimal b = null;
		// The BigDecimal is built from Double.toString, so the decimal text is rounded rather than
		// the binary expansion: round(2.345, 2) gives 2.35. A null value counts as 0.0.
		if (d == null)
			b = new BigDecimal("0.0");
		else
			b = new BigDecimal(Double.toString(d.doubleValue()));
		BigDecimal one = new BigDecimal("1");
		// Dividing by one at the requested scale with HALF_UP is what does the rounding.
		return b.divide(one, round, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static String Bitmap2Base64(Bitmap bitmap) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Compresses at JPEG quality 100; any failure, including a null bitmap, is caught and
			// returns null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			baos.flush();
			baos.close();
			byte[] bitmapBytes = baos.toByteArray();
			return Base64.encode(bitmapBytes);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap Base642Bitmap(String base64) {
		if(base64.length() == 0){
			return null;
		}
		try {
			byte[] bitmapArray = null;
			bitmapArray = Base64.decode(base64);
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = 1;
			// The first decode only fills outWidth and outHeight, which gives computeSampleSize
			// the size it needs before any pixels are loaded.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, option);
			option.inSampleSize = computeSampleSize(option, 480);
			option.inJustDecodeBounds = false;
			option.inDither = false;
			option.inPreferredConfig = Bitmap.Config.ARGB_8888;
			return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, option);
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Picks an integer downscale factor that keeps the sides near minSideLength. For 2000x1000 at
	 * 480, max(4, 2) = 4; the width 2000/4 = 500 stays above 480, but the height 1000/4 = 250
	 * falls below it, so the factor drops to 3. When both sides are under minSideLength the result
	 * is 1.
	 */
	static int computeSampleSize(BitmapFactory.Options options, int minSideLength) {
		int width = options.outWidth;
		int height = options.outHeight;
		int initialSize = Math.max(width / minSideLength, height / minSideLength);
		if (initialSize == 0) {
			return 1;
		}
		int roundedSize;
		if (initialSize > 1) {
			// Each side that exceeds minSideLength but would shrink below it lowers the factor by
			// one, so the factor drops by at most two.
			if (width > minSideLength && width / initialSize < minSideLength) {
				initialSize--;
			}
			if (height > minSideLength && height / initialSize < minSideLength) {
				initialSize--;
			}
			roundedSize = initialSize;
		} else {
			roundedSize = initialSize;
		}
		return roundedSize;
	}

	public static String ImageToHexStr(Bitmap bitmap) throws IOException {
		return ImageToHexStr(bitmap, "");
	}
	
	public static String ImageToHexStr(Bitmap bitmap,String format) throws IOException {
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		try {
			// Only "jpg", ignoring case, selects JPEG; any other string, including "", selects
			// PNG.
			if(format.equalsIgnoreCase("jpg")){
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			}else{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			}
			byte[] buf = bos.toByteArray();
			String hexStr = byte2HexStr(buf);
			// The bitmap is recycled after encoding, so callers must not draw or reuse it
			// afterwards.
			bitmap.recycle();
			return hexStr;
		} finally {
			bos.close();
		}
	}
	public static byte[] BitmapToBytes(Bitmap bitmap) {
		return 	BitmapToBytes(bitmap,"");
	}
	
	public static byte[] BitmapToBytes(Bitmap bitmap,String format) {
		if (null == bitmap)
			return null;
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		// Uses the same format choice as ImageToHexStr but leaves the bitmap usable.
		if(format.equalsIgnoreCase("jpg")){
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		}else{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		}
		byte[] buf = bos.toByteArray();
		return buf;
	}

	public static Bitmap BytesToBimap(byte[] b) {
		// Null or empty arrays return null without calling the decoder.
		if (b != null&&b.length!=0)
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		else
			return null;
	}

	public static String byte2HexStr(byte[] b) {
		String stmp = "";
		StringBuilder sb = new StringBuilder("");
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
			// "ffffffff"; single digits are zero-padded, which gives two uppercase characters per
			// byte.
			stmp = Integer.toHexString(b[n] & 0xFF);
			sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
		}
		return sb.toString().toUpperCase().trim();
	}
	public static byte[] hexStr2Bytes(String src) {
		// Each pair of characters becomes one byte, and an odd trailing character is ignored.
		int l = src.length() / 2;
		System.out.println(l);
		byte[] ret = new byte[l]; // 存放结果的数组
		for (int i = 0; i < l; i++) {
			// Integer.decode reads the pair as hex, so "FF" gives 255, which the cast turns into
			// byte -1; non-hex characters throw NumberFormatException.
			ret[i] = (byte) Integer.decode("0x" + src.substring(i * 2, i * 2 + 1)
					+ src.substring(i * 2 + 1, i * 2 + 2)).intValue();
		}
		return ret;
	}
	
}
