/*
 * Shows the details and up to two photos of one order whose id comes from the "orderId" intent
 * extra, and lets the user cancel that order. Each web call runs on its own worker thread and
 * reports back by posting a numbered message to mHandler, which handles it on the UI thread.
 * Loading is chained: message 1 (order info loaded) fills the text fields and only then starts the
 * image request, whose message 2 fills the image views. Cancelling goes through a confirmation
 * dialog, then a worker thread, then message 8 or 401.
 */
package com.android.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.SaleOrderImageEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class CarUsedOrder extends BaseActivity implements View.OnClickListener {

	/**
	 * Web service client shared by the info, image and cancel worker threads.
	 */
	private CarCoolWebServiceUtil mService;
	private TextView title;
	private ImageView show_addcar_img, show_addcar_img1, show_addcar_img_1;
	private Button leftBtn, rightBtn;
	private TextView used_car, used_city, used_time, used_phone,
			used_licheng, used_askfor;
	private Button used_save;
	/**
	 * Starts as an empty entity and is replaced by the worker thread in loadInfo; initData reads
	 * it only after message 1.
	 */
	private SaleOrderInfoEntity item;
	/**
	 * Order id from the intent, or -1 when the extra is missing.
	 */
	private long orderId;
    /**
     * Written by the worker thread in loadImage and read by showImage once message 2 arrives.
     */
    private List<SaleOrderImageEntity> washImageEntitys; 
    private ArrayList<String> washStartImgs,washEndImgs;
    /**
     * Screen width in pixels, held in a static field so it can be read without an instance of this
     * activity.
     */
    public static int width;

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... vals) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usedcar_order);
		mService = new CarCoolWebServiceUtil();
		item= new SaleOrderInfoEntity();
		//获取抢单订单id
		orderId = Long.valueOf(getIntent().getLongExtra("orderId", -1));
        DisplayImageOptions options=new DisplayImageOptions.Builder()
        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
        .showImageOnLoading(R.drawable.order_default) // 设置图片在下载期间显示的图片
        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
        .considerExifParams(true)
        .imageScaleType(ImageScaleType.EXACTLY)  
        .bitmapConfig(Bitmap.Config.RGB_565) 
        .resetViewBeforeLoading(true)
        .displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间  
        .build(); 
        // getDefaultDisplay().getWidth() gives the full display width in pixels.
        WindowManager wm = getWindowManager();  
      /*   宽度    */
        width     = wm.getDefaultDisplay().getWidth();  
		findView();
		// Without an order id nothing is requested, so the screen keeps its layout defaults and
		// the title buttons get no listeners.
		if (orderId != -1) {
			loadInfo();
		}

	}

	private void findView() {
		show_addcar_img = (ImageView) findViewById(R.id.show_addcar_img);
		show_addcar_img1 = (ImageView) findViewById(R.id.show_addcar_img1);
		show_addcar_img_1 = (ImageView) findViewById(R.id.show_addcar_img_1);
		used_car = (TextView) findViewById(R.id.used_car);
		used_city = (TextView) findViewById(R.id.used_city);
		used_time = (TextView) findViewById(R.id.used_time);
		used_phone = (TextView) findViewById(R.id.used_phone);
		used_licheng = (TextView) findViewById(R.id.used_licheng);
		used_askfor = (TextView) findViewById(R.id.used_askfor);
		leftBtn = (Button) findViewById(R.id.title_bt_left);
		// Only the first two image views are ever filled, so the third one is hidden.
		show_addcar_img_1.setVisibility(View.GONE);
		rightBtn = (Button) findViewById(R.id.title_bt_right);
		title = (TextView) findViewById(R.id.textView);
	}

	/**
	 * Runs on the UI thread for message 1; it starts the image request here so the photos are
	 * fetched only after the order info.
	 */
	private void initData() {
		loadImage();
		title.setText("我的二手车");
		rightBtn.setText("取消订单");
		rightBtn.setOnClickListener(this);
		used_car.setText(item.getCarinfo());
		leftBtn.setOnClickListener(this);
		used_city.setText(item.getAddress1());
		// The estimated time is shown as its date part only (see transformationTime).
		used_time.setText(transformationTime(item.getDestimatedtime()));
		used_phone.setText(item.getUsphone());
		used_licheng.setText(String.valueOf(item.getDtotalqty()));
		// The ask-for field is set only when it has text, so an empty value leaves the layout's
		// default text in place.
		if (item.getCaskfor() != null && !item.getCaskfor().equals("")) {
			used_askfor.setText(item.getCaskfor());
		}
	}
	
	
	private void loadImage() {
		new Thread() {
			public void run() {
				try {
					washImageEntitys = mService
							.LoadOrderImageList(orderId);
					// A non-null list, even an empty one, counts as success; showImage checks the
					// size.
					if (washImageEntitys != null ) {
						// 获取图片数据成功
						mHandler.sendEmptyMessage(2);
					} else {
						// 获取图片失败
						mHandler.sendEmptyMessage(-2);
					}

				} catch (Exception e) {

				}

			};
		}.start();

	}
	private void loadInfo() {
		new Thread(){
			public void run(){
				try {
					item = mService.LoadMyOrderInfo(orderId);
					if (item != null) {
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(-1);
					}

				} catch (Exception e) {
				}

			};
		}.start();
		
	}


	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string and formats it again with "yyyy-MM-dd", so the time of
	 * day is dropped; if parsing throws ParseException, the method returns "00:00".
	 */
	private String transformationTime(String time) {
		String times = "00:00";
		SimpleDateFormat sd = null;
		Date date = null;
		try {
			sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = sd.parse(time);
			sd = new SimpleDateFormat("yyyy-MM-dd");
			times = String.valueOf(sd.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;
	}

    /**
     * Built while the activity is constructed on the UI thread, so it is bound to that thread's
     * looper and can touch views. Codes: 1 info loaded, 2 images loaded, 8 cancel done, 401 cancel
     * threw.
     */
    private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Runs for every message code, including codes that have no case.
			hideProgressDialog();
			switch (msg.what) {
			case 401:
				Toast.makeText(CarUsedOrder.this, "取消失败", Toast.LENGTH_LONG)
						.show();
				break;
			case 8:
				Toast.makeText(CarUsedOrder.this, "取消成功", Toast.LENGTH_LONG)
						.show();
				// Closes the screen once the cancel call has returned.
				finish();
				break;
			case 1:
				initData();
				break;
			case 2:
				showImage();
				break;
			}
		}
	};
	/**
	 * Asks for confirmation first; only the confirm button calls cancle, and both buttons dismiss
	 * the dialog.
	 */
	private void quxiao() {
		new MaterialDialog(this, "确定取消订单？", "确定", "取消",
				new MaterialDialog.OnSureListener() {

					@Override
					public void click(MaterialDialog dialog) {
						cancle();
						dialog.dismiss();
					}
				}, new MaterialDialog.OnCloseListener() {

					@Override
					public void click(MaterialDialog dialog) {
						dialog.dismiss();
					}

				}, com.android.hfbaseapi.R.style.MyDialogStyle).show();
	}
	private void cancle(){
		 new Thread() {
				public void run() {
					Message msg = new Message();
					try {
						String result = mService.DropOrder(orderId);
						// Whatever DropOrder returns, the outcome is reported as success (8); only
						// an exception leads to 401.
						msg.obj = (String) result;
						msg.what = 8;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						mHandler.sendEmptyMessage(401);
						e.printStackTrace();
					}
				};
			}
			.start();
	}
	/**
	 * With one image, only show_addcar_img is filled. With two or more, index 1 also goes to
	 * show_addcar_img1, and any further images are ignored. Each URL is Global.Host +
	 * "/image/order/l/" + file name.
	 */
	private void showImage(){
		if (washImageEntitys!=null&&washImageEntitys.size()>0) {
			if (washImageEntitys.size()>1) {
				ImageLoader.getInstance().displayImage(Global.Host + "/image/order/l/"+washImageEntitys.get(1).getImgfilename(), show_addcar_img1);
			}
			ImageLoader.getInstance().displayImage(Global.Host + "/image/order/l/"+washImageEntitys.get(0).getImgfilename(), show_addcar_img);
		}
		
	}
	/**
	 * Left title button closes the screen; right title button starts the cancel confirmation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.title_bt_right:
			quxiao();
			break;

		default:
			break;
		}
	}

}
