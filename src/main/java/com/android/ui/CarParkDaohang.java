/*
 * Starts driving navigation to an agent's location in an installed map app. It never sets a
 * content view, so only dialogs and toasts appear. onCreate reads orderId from the intent, records
 * in static flags which of three map packages are installed, and fetches the agent on a worker
 * thread. The handler then either shows the chooser built by daohang or toasts and finishes. Each
 * chooser entry builds a deep-link intent from the agent's coordinates. onResume uses type to skip
 * the first resume and, on later ones, asks whether to open the chooser again.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class CarParkDaohang extends BaseActivity {

	/**
	 * 百度地图包名
	 */
	private final static String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
	/**
	 * 高德地图包名
	 */
	private final static String GAODE_PACKAGE_NAME = "com.autonavi.minimap";
	/**
	 * 腾讯地图包名
	 */
	private final static String TENCENT_PACKAGE_NAME = "com.tencent.map";
	private CarCoolWebServiceUtil mService;
	private int orderId;
	private AgentEntity agent;
	private Dialog selDialog;
	/**
	 * Static, so the results of isHas outlast this activity; isHas only ever sets them to true.
	 */
	private static boolean isBaidu;
	private static boolean isTenxun;
	private static boolean isGaode;
	private final int GetInfo = 1;
	private final int GetInfoError = -1;
	/**
	 * Stays 1 until the first onResume, which sets it to 2; every resume after that, such as
	 * returning from the map app, shows the navigate-again dialog.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mService = new CarCoolWebServiceUtil();
		Intent in = getIntent();
		// An intent without orderId yields 0, which is passed to LoadAgentInfo unchanged.
		orderId = in.getIntExtra("orderId", 0);
		isHas();
		loadInfo();
	}

	private void loadInfo() {
		new Thread() {
			public void run() {
				try {
					agent = mService.LoadAgentInfo(orderId);
					handler.sendEmptyMessage(GetInfo);

				} catch (Exception e) {
					handler.sendEmptyMessage(GetInfoError);
					e.printStackTrace();
				}
			};
		}.start();
	}

	public void isHas() {
		final PackageManager packageManager = getPackageManager();
		// Package names are gathered into a list and matched exactly against the three constants.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		if (pName.contains(BAIDU_PACKAGE_NAME)) {
			isBaidu = true;
		}
		if (pName.contains(GAODE_PACKAGE_NAME)) {
			isGaode = true;
		}
		if (pName.contains(TENCENT_PACKAGE_NAME)) {
			isTenxun = true;
		}
	}

	@SuppressLint("InflateParams")
	private void daohang() {
		selDialog = new Dialog(this, R.style.Dialog_Fullscreen_NoTitle);
		// Not cancelable, so back does not dismiss it; the cancel button closes the whole
		// activity, not just the dialog.
		selDialog.setCancelable(false);
		LayoutInflater inflater = LayoutInflater.from(CarParkDaohang.this);
		View v = inflater.inflate(R.layout.dialog_daohang, null);
		TextView baidu = (TextView) v.findViewById(R.id.dialog_daohang_baidu);
		TextView gaode = (TextView) v.findViewById(R.id.dialog_daohang_gaode);
		TextView tengxun = (TextView) v.findViewById(R.id.dialog_daohang_tengxun);
		Button dialog = (Button) v.findViewById(R.id.dialog_dialog_cal);
		baidu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dowBaidu();
				selDialog.dismiss();
			}
		});
		gaode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				doGaode();
				selDialog.dismiss();
			}
		});
		tengxun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				doTenxun();
				selDialog.dismiss();
			}
		});
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		selDialog.setContentView(v);
		selDialog.show();
	}

	private void dowBaidu() {
		if (!isBaidu) {
			Toast.makeText(this, "您尚未安装百度地图或地图版本过低", Toast.LENGTH_LONG).show();
			// getPy() fills the latitude slot and getPx() the longitude slot, here and in the
			// other two launchers. A missing app falls back to a web marker page opened with
			// ACTION_VIEW, so a browser handles it.
			Uri uri = Uri.parse("http://api.map.baidu.com/marker?location=" + agent.getPy() + "," + agent.getPx() + "&title="
					+ agent.getAgentname() + "&content=" + agent.getAddress() + "&output=html");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			return;
		}
		Intent intent = new Intent();
		// The origin is the device position held in Global.lat and Global.lon; the other two
		// launchers leave the origin empty.
		intent.setData(Uri.parse("baidumap://map/direction?origin=" + Global.lat + "," + Global.lon + "&destination=" + agent.getPy() + ","
				+ agent.getPx() + "&mode=driving"));
		startActivity(intent); // 启动调用
	}

	private void doGaode() {
		// Unlike dowBaidu, there is no web fallback: a missing package gives a toast and a call to
		// daohang() instead of launching.
		if (!isGaode) {
			Toast.makeText(this, "您尚未安装高德地图或地图版本过低", Toast.LENGTH_LONG).show();
			daohang();
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("androidamap://route?sourceApplication=appName&slat=" + "&slon=" + "&sname=我的位置" + "&dlat=" + agent.getPy()
				+ "&dlon=" + agent.getPx() + "&dname=目的地&dev=0&t=2");
		intent.setData(uri);
		startActivity(intent);
	}

	private void doTenxun() {
		if (!isTenxun) {
			Toast.makeText(this, "您尚未安装腾讯地图或地图版本过低", Toast.LENGTH_LONG).show();
			daohang();
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord=" + agent.getPy() + "," + agent.getPx()
				+ "&policy=0&referer=com.android.hfcarcool");
		intent.setData(uri);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... arg0) {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (type != 1) {

			// Confirming rebuilds the chooser through daohang(); declining finishes the activity.
			new MaterialDialog(this, "是否再次启用导航？", "确定", "取消", new MaterialDialog.OnSureListener() {

				@Override
				public void click(MaterialDialog dialog) {
					daohang();
					dialog.dismiss();
				}
			}, new MaterialDialog.OnCloseListener() {

				@Override
				public void click(MaterialDialog dialog) {
					finish();
					dialog.dismiss();
				}
			}, com.android.hfbaseapi.R.style.MyDialogStyle).show();

		} else {
			type = 2;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Runs on the main thread, so daohang can build and show its dialog here; messages come only
	 * from the loadInfo thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideProgressDialog();
			switch (msg.what) {

			// Any exception from LoadAgentInfo lands here and closes the screen after the toast.
			case GetInfoError:
				Toast.makeText(CarParkDaohang.this, "导航失败，请联系客服", Toast.LENGTH_LONG).show();
				finish();
				break;
			case GetInfo:
				daohang();
				break;
			}
		}
	};
}
