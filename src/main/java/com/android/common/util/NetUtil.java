/*
 * Checks connectivity and performs blocking HTTP GET requests, returning the whole response body
 * as a string.
 */
package com.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络工具：whether a network is up, and a plain HTTP GET (called on worker threads).
 */
public class NetUtil {

	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The body of the reply as text; throws when the server can't be reached or answers an error. */
	public static String doGet(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connecting may take up to 15 seconds, and each read may stall for up to 15 more before
		// the call throws.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			// Any final status other than 200, 204 included, is thrown as an error that names the
			// code and the URL.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode() + " " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			// The body is decoded as UTF-8 whatever charset the server declares. disconnect runs
			// in finally on both the success path and the error path.
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
