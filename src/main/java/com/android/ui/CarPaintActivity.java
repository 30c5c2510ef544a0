/*
 * Shows the paint-service screen: two fixed images, an HTML price table in a WebView, a back
 * button and a button that opens CarPaintAddOrder. loadPrice fetches the price list on a worker
 * thread and posts 7 or -7 to mHandler, which runs on the main thread and either builds the table
 * in doPrice or hides the WebView. The entities field carries the list between the two threads.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.entity.CarHelpItemEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.io.InputStream;
import java.util.List;

public class CarPaintActivity extends BaseActivity implements View.OnClickListener {
	private WebView paint_web;
	private ImageView paint_logo, paint_liucheng;
	private Button backBtn, paint_want;
	private TextView title, paint_price;
	/**
	 * Written by the loadPrice thread before it posts 7; doPrice reads it only after that message,
	 * when it is known to be non-null and non-empty.
	 */
	private List<CarHelpItemEntity> entities;
	private CarCoolWebServiceUtil mService;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for both messages, so any progress dialog from BaseActivity closes on success
			// and failure alike.
			hideProgressDialog();
			switch (msg.what) {
			case 7:
				doPrice();
				break;

			// -7 covers a null list, an empty list and a thrown exception; the table area is
			// removed rather than left blank.
			case -7:
				paint_web.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint);
		mService = new CarCoolWebServiceUtil();
		findView();
		initData();
		loadPrice();

	}

	private void findView() {
		paint_web = (WebView) findViewById(R.id.paint_web);
		title = (TextView) findViewById(R.id.textView);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		paint_want = (Button) findViewById(R.id.paint_want);
		paint_price = (TextView) findViewById(R.id.paint_price);
		paint_logo = (ImageView) findViewById(R.id.paint_logo);
		paint_liucheng = (ImageView) findViewById(R.id.paint_liucheng);
	}

	private void initData() {
		title.setText("车辆喷漆");
		backBtn.setOnClickListener(this);
		paint_want.setOnClickListener(this);
		setImage();
		paint_web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				hideProgressDialog();
			}
		});
	}

	private void loadPrice() {
		new Thread() {
			public void run() {
				try {
					entities = mService.LoadExpenseItem_PenQi();
					if (null != entities && entities.size() > 0) {
						mHandler.sendEmptyMessage(7);
					} else {
						mHandler.sendEmptyMessage(-7);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(-7);
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Shows one row for each of the first three entries; message 7 is sent as soon as the list
	 * holds one.
	 */
	private void doPrice() {
		String html = "<html><body>"
				+ "<div>"
				+ "<table width=\"100%\" border=\"0\" bgcolor=\"black\" bordercolor=\"black\" cellpadding=\"5\" cellspacing=\"1\">"
				+ "<tr  bgcolor=\"white\"><td colspan=\"3\" style=\"text-align:center;\" width=\"100\">车酷参考价</td></tr>"
				+ "<tr  bgcolor=\"white\"><td style=\"text-align:center;\" width=\"33\">车型</td>"
				+ "<td style=\"text-align:center;\" width=\"33\">全车</td>"
				+ "<td style=\"text-align:center;\" width=\"33\">单面</td></tr>";
		// Both limits are checked: with 5 entries, rows are built for indices 0, 1 and 2; with 2
		// entries, only two rows. The (int) casts drop any fraction from the whole-car and
		// single-panel prices.
		for (int i = 0; i < entities.size() && i < 3; i++) {
			html += "<tr  bgcolor=\"white\"><td style=\"text-align:center;\" width=\"33%\">" + entities.get(i).getCexpname() + "</td>"
					+ "<td style=\"text-align:center;\" width=\"33%\">" + (int) entities.get(i).getDprice() + "</td>"
					+ "<td style=\"text-align:center;\" width=\"33%\">" + (int) entities.get(i).getDprice1() + "</td></tr>";
		}
		html += "</table></div></body></html>";
		paint_web.loadData(html, "text/html; charset=UTF-8", null);
		paint_web.setScrollbarFadingEnabled(false);
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// setImage also runs from initData in onCreate, so the first start decodes both images
		// twice, and each later resume decodes them again.
		setImage();
	}

	private void setImage() {
		Bitmap bp = readBitMap(this, R.drawable.paint_logo);
		paint_logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		paint_logo.setImageBitmap(bp); // 设置图片
		Bitmap bp1 = readBitMap(this, R.drawable.paint_liucheng);
		paint_liucheng.setImageBitmap(bp1); // 设置图片
	}

	/**
	 * RGB_565 stores 2 bytes per pixel with no alpha, instead of ARGB_8888's 4, so a 400 by 300
	 * image takes 240,000 bytes rather than 480,000.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		case R.id.paint_want:
			in = new Intent(this, CarPaintAddOrder.class);
			startActivity(in);
			break;

		case R.id.title_bt_left:
			finish();
			// finish() only schedules the close, so the views still exist here and clearImgMemory
			// can still reach their bitmaps.
			clearImgMemory(); // 释放Activity图片内存
			break;
		}
	}

	/**
	 * Each bitmap is taken from its drawable before the view is cleared, because after
	 * setImageBitmap(null) the view no longer holds it; the callback is then dropped so the
	 * drawable stops pointing back at the view.
	 */
	private void clearImgMemory() {
		if (paint_logo != null) {
			Drawable d = paint_logo.getDrawable();
			if (d != null && d instanceof BitmapDrawable) {
				Bitmap bmp = ((BitmapDrawable) d).getBitmap();
				if (bmp != null) {
					bmp.recycle();
				}
			}
			paint_logo.setImageBitmap(null);
			if (d != null) {
				d.setCallback(null);
			}
		}
		if (paint_liucheng != null) {
			Drawable d = paint_liucheng.getDrawable();
			if (d != null && d instanceof BitmapDrawable) {
				Bitmap bmp = ((BitmapDrawable) d).getBitmap();
				if (bmp != null) {
					bmp.recycle();
				}
			}
			paint_liucheng.setImageBitmap(null);
			if (d != null) {
				d.setCallback(null);
			}
		}
	}

}
