/*
 * Shows a maintenance-package screen with three ad images at the top, the first three packages in
 * a ListView, and any further packages as inflated rows below it. onCreate creates the service and
 * empty lists, then findView wires the views and starts two background threads, one for ads and
 * one for packages. Each thread replaces a shared field (adList or tenancListEntity) and posts a
 * code to mHandler, which on the main thread runs showImg for code 1 and showMeal for code 2.
 * Tapping any package opens MainTainInfoActivity with its name, id, image file name and memo as
 * extras.
 */
package com.android.ui.baoyang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.CarCosmetologyMealAdapter;
import com.android.common.util.Global;
import com.android.common.util.ListViewUtil;
import com.android.entity.AppADEntity;
import com.android.entity.TenancListEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.ImageLoadUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.web.CurrencyWebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MaintainListActivity extends BaseActivity {

	private ImageView maintain_list_top,maintain_list_info,maintain_list_agent;
	private ListView maintain_list_listview;
	private LinearLayout gototop,maintain_list_listview_linear,maintain_list_otherlistview_linear;
	private LinearLayout maintain_list_otherlistview,maintain_list_back;
	private CarCoolWebServiceUtil mService;
	/**
	 * Replaced by the loader thread and read on the main thread only after message 2 arrives; the
	 * item click listeners also read it later.
	 */
	private List<TenancListEntity> tenancListEntity;
	/**
	 * Replaced by the ad thread; showImg and the agent image click both read it on the main
	 * thread.
	 */
	private List<AppADEntity> adList;
	private CarCosmetologyMealAdapter mealAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_list);
		mService = new CarCoolWebServiceUtil();
		adList = new ArrayList<>();
		tenancListEntity = new ArrayList<>();
		findView();

	}

	private void findView() {
		gototop = (LinearLayout) this.findViewById(R.id.gototop);
		gototop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		maintain_list_top = (ImageView) this.findViewById(R.id.maintain_list_top);
		maintain_list_info = (ImageView) this.findViewById(R.id.maintain_list_info);
		maintain_list_agent = (ImageView) this.findViewById(R.id.maintain_list_agent);
		maintain_list_agent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Index 2 is the third ad in the order the service returned them; if fewer than
				// three ads have loaded, get throws, the catch prints it, and the tap does
				// nothing.
				try{
					Intent intent = new Intent(MaintainListActivity.this, CurrencyWebActivity.class);
					intent.putExtra("web", adList.get(2).getCurl());
					intent.putExtra("title", "车酷车管家");
					startActivity(intent);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		maintain_list_listview = (ListView) this.findViewById(R.id.maintain_list_listview);
		maintain_list_listview_linear = (LinearLayout) this.findViewById(R.id.maintain_list_listview_linear);
		maintain_list_otherlistview_linear = (LinearLayout) this.findViewById(R.id.maintain_list_otherlistview_linear);
		maintain_list_otherlistview = (LinearLayout) this.findViewById(R.id.maintain_list_otherlistview);
		maintain_list_back = (LinearLayout) this.findViewById(R.id.maintain_list_back);
		maintain_list_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The two loads run at the same time and may finish in either order; each handler case
		// touches only its own views, so the order does not matter.
		loadAdPhoto();
		loadMaintainList();
	}

	/**
	 * 加载保养获得数据
	 */
	private void loadMaintainList() {
		// Posts 2 for a non-null list, -2 for null and -1 on an exception; only code 2 has a case
		// in mHandler, so the other two lead to no screen change.
		new Thread() {
			public void run() {
				try {
					tenancListEntity = mService.LoadMaintenanceSetList();
					if (tenancListEntity != null) {
						mHandler.sendEmptyMessage(2);
					} else {
						mHandler.sendEmptyMessage(-2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	private void loadAdPhoto() {
		new Thread() {
			public void run() {
				try {
					adList = new ArrayList<>();
					// Ads are requested for the "保养列表" category and the stored city id, parsed
					// with Integer.valueOf; a non-numeric id throws into the catch, so no message
					// is sent and the images stay unset.
					adList = mService.LoadAppPhotoADList("保养列表",Integer.valueOf(HFUtils.getCityId(MaintainListActivity.this)));
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so the no-argument Handler
	 * binds to the main Looper and handleMessage may touch views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					showImg();
					break;
				case 2:
					showMeal();
					break;
			}
		}
	};

	private void showMeal() {
		List<TenancListEntity> firsList = new ArrayList<>();
		final List<TenancListEntity> otherList = new ArrayList<>();
		// Indexes 0 to 2 go to firsList and 3 onward to otherList; with five packages, firsList
		// holds 0, 1, 2 and otherList holds 3, 4.
		for (int i = 0; i < tenancListEntity.size(); i++) {
			if (i < 3) {
				firsList.add(tenancListEntity.get(i));
			} else {
				otherList.add(tenancListEntity.get(i));
			}
		}
		if (tenancListEntity != null && tenancListEntity.size() > 0) {
			mealAdapter = new CarCosmetologyMealAdapter(getApplicationContext(), firsList);
			maintain_list_listview.setAdapter(mealAdapter);
			ListViewUtil.setListHeight(maintain_list_listview);
			maintain_list_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Intent intent = new Intent(MaintainListActivity.this, MainTainInfoActivity.class);
					// The list position i indexes tenancListEntity directly, which is correct
					// because firsList is its first three entries in the same order.
					intent.putExtra("mealName", tenancListEntity.get(i).getCsetname());
					intent.putExtra("mealId", tenancListEntity.get(i).getIsetid());
					intent.putExtra("mealImg", tenancListEntity.get(i).getCimgfilename());
					intent.putExtra("mealMemo", tenancListEntity.get(i).getCmemo());
					startActivity(intent);
				}
			});
		} else {
			// With no packages at all, the whole top-list section is hidden instead of showing an
			// empty ListView.
			maintain_list_listview_linear.setVisibility(View.GONE);
		}
		if (otherList.size() > 0) {
			// Clears rows from any earlier call so a second showMeal does not append duplicates.
			maintain_list_otherlistview.removeAllViews();
			for (int i = 0; i < otherList.size(); i++) {
				View view = View.inflate(this, R.layout.item_maintain_other, null);
				TextView item_maintain_other_name = (TextView) view.findViewById(R.id.item_maintain_other_name);//套餐名
				TextView item_maintain_other_price = (TextView) view.findViewById(R.id.item_maintain_other_price);//价格
				ImageView item_maintain_other_img = (ImageView) view.findViewById(R.id.item_maintain_other_img);//图片
				item_maintain_other_name.setText(otherList.get(i).getCsetname());
				item_maintain_other_price.setText("¥ " + otherList.get(i).getDtotalsum());
				// The image URL is Global.Host plus the "image/homepage/l/" path and the package's
				// image file name.
				ImageLoadUtil.loadImage(MaintainListActivity.this, Global.Host + "image/homepage/l/" + otherList.get(i).getCimgfilename(), item_maintain_other_img);
				// The anonymous listener can only capture an effectively final local, so the loop
				// index is copied here.
				final int finalI = i;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(MaintainListActivity.this, MainTainInfoActivity.class);
						intent.putExtra("mealName", otherList.get(finalI).getCsetname());
						intent.putExtra("mealId", otherList.get(finalI).getIsetid());
						intent.putExtra("mealImg", otherList.get(finalI).getCimgfilename());
						intent.putExtra("mealMemo", otherList.get(finalI).getCmemo());
						startActivity(intent);
					}
				});
				maintain_list_otherlistview.addView(view);
			}
		} else {
			maintain_list_otherlistview_linear.setVisibility(View.GONE);
		}
		// Runs after both sections are built and moves focus to gototop, which must be made
		// focusable in touch mode before requestFocusFromTouch can take it.
		gototop.setFocusableInTouchMode(true);
		gototop.requestFocusFromTouch();
	}

	private void showImg() {
		// RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, which lowers memory
		// for the cached ad images.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.detail_noimg_bg) //设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.detail_noimg_bg)//设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.detail_noimg_bg)  //设置图片加载/解码过程中错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
				.build();
		int width = this.getResources().getDisplayMetrics().widthPixels; //手机屏幕宽度
		// Each ad is matched by title to one of the three image views; other titles are skipped,
		// and a later ad with the same title overrides an earlier one's size and image.
		for (int i = 0; i < adList.size(); i++) {
			if (adList.get(i).getCpatitle().equals("保养列表banner")) {
				if (width != 0) {
					// Size is applied only when cpamemo splits into exactly three comma parts; the
					// banner always takes the screen width and a height of width times the third
					// part, so "a,750,0.4" on a 1080-pixel screen gives 1080 by 432.
					if (adList.get(i).getCpamemo().contains(",") && adList.get(i).getCpamemo().split(",").length == 3) {
						maintain_list_top.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * Double.valueOf(adList.get(i).getCpamemo().split(",")[2]))));
					}
				}
				ImageLoader.getInstance().displayImage(Global.Host + "image/photoad/l/" + adList.get(i).getCimgfilename(), maintain_list_top, options);
			}
			if (adList.get(i).getCpatitle().equals("保养列表流程")) {
				if (width != 0) {
					if (adList.get(i).getCpamemo().contains(",") && adList.get(i).getCpamemo().split(",").length == 3) {
						// The second part is a pixel width capped at the screen width: with part
						// two 720, ratio 0.5 and a 1080 screen the view is 720 by 360, while 1200
						// would be capped to 1080 by 540.
						if (Integer.valueOf(adList.get(i).getCpamemo().split(",")[1]) >= width) {
							maintain_list_info.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * Double.valueOf(adList.get(i).getCpamemo().split(",")[2]))));
						} else {
							maintain_list_info.setLayoutParams(new LinearLayout.LayoutParams(Integer.valueOf(adList.get(i).getCpamemo().split(",")[1]), (int) (Integer.valueOf(adList.get(i).getCpamemo().split(",")[1]) * Double.valueOf(adList.get(i).getCpamemo().split(",")[2]))));
						}
					}
				}
				ImageLoader.getInstance().displayImage(Global.Host + "image/photoad/l/" + adList.get(i).getCimgfilename(), maintain_list_info, options);
			}

			// Uses the same capped sizing as the info image; this view is the one whose click
			// opens adList.get(2).
			if (adList.get(i).getCpatitle().equals("保养列表商家列表")) {
				if (width != 0) {
					if (adList.get(i).getCpamemo().contains(",") && adList.get(i).getCpamemo().split(",").length == 3) {
						if (Integer.valueOf(adList.get(i).getCpamemo().split(",")[1]) >= width) {
							maintain_list_agent.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * Double.valueOf(adList.get(i).getCpamemo().split(",")[2]))));
						} else {
							maintain_list_agent.setLayoutParams(new LinearLayout.LayoutParams(Integer.valueOf(adList.get(i).getCpamemo().split(",")[1]), (int) (Integer.valueOf(adList.get(i).getCpamemo().split(",")[1]) * Double.valueOf(adList.get(i).getCpamemo().split(",")[2]))));
						}
					}
				}
				ImageLoader.getInstance().displayImage(Global.Host + "image/photoad/l/" + adList.get(i).getCimgfilename(), maintain_list_agent, options);
			}
		}
	}

	/**
	 * init and refresh are abstract in BaseActivity and have no work here; loading starts from
	 * findView instead.
	 */
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... objects) {

	}
}
