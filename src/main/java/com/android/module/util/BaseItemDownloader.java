/*
 * Runs the ClientDataExchange base-item sync on a new thread, so download returns at once; the
 * sync is skipped when HasTransaction reports true, and any exception is printed.
 */
package com.android.module.util;

import android.content.Context;

public class BaseItemDownloader {
	private ClientDataExchange dao = new ClientDataExchange();
	private Context context;
	private int done;
	public BaseItemDownloader(Context context){
		this.context = context;
	}
	private void DownloadBaseItem() {
		try {
			if(dao.HasTransaction())
				return;
			dao.DownloadBaseItem();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void download() throws Exception {
		new Thread(new Runnable() {
			public void run() {
				DownloadBaseItem();
			}
		}).start();
	}
}
