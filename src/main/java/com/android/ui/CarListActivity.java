/*
 * A two-step picker. getBrands loads brands on a worker thread, drops stopped ones, sorts them,
 * and mHandler shows them. Tapping a brand loads its series through getModules into a second list.
 * Tapping a series starts the year screen with request code 0, and onActivityResult forwards the
 * chosen car and finishes. mBrands, mBrand and mModules are written by workers or clicks and read
 * by the handler and onItemClick.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CarAdapter;
import com.android.adapter.SimpleAdapter;
import com.android.entity.CarBrandEntity;
import com.android.entity.CarStyleEntity;
import com.android.entity.PingpaiBean;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择品牌，再选车系：品牌按首字母排列，右侧字母条快速定位；选中车系后打开
 * CarListTypeActivity（年款）→ CarListStyleActivity（车型），选好的车型 "car" 原样带回给调用者。
 */
public class CarListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button back_btn;
	private ListView listCar, listModule;
	private QuickAlphabeticBar alphaBar;
	private LinearLayout progress;

	private CarCoolWebServiceUtil mService;
	/**
	 * Sorted by letter and then by index; list positions in listCar index straight into it.
	 */
	private List<CarBrandEntity> mBrands;// 品牌
	private CarBrandEntity mBrand;// 选中的品牌
	private List<String> mModules;// 选中品牌的车系

	/**
	 * 0 品牌已载入，1 车系已载入，-1 载入失败
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Brands use the inline progress layout, so case 0 hides only that. Series use the
			// progress dialog, so case 1 hides only that. Failure hides both, since either load
			// can end there.
			switch (msg.what) {
			case 0:
				showBrands();
				break;
			case 1:
				hideProgressDialog();
				showModules();
				break;
			case -1:
				hideProgressDialog();
				progress.setVisibility(View.GONE);
				Toast.makeText(CarListActivity.this, "加载失败，请稍候再试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list);
		findView();
		mService = new CarCoolWebServiceUtil();
		getBrands();
	}

	private void findView() {
		((TextView) findViewById(R.id.textView)).setText("选择品牌");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		progress = (LinearLayout) findViewById(R.id.progress);
		listCar = (ListView) findViewById(R.id.car_list);
		listModule = (ListView) findViewById(R.id.module_list);
		alphaBar = (QuickAlphabeticBar) findViewById(R.id.car_alpha_bar);

		back_btn.setOnClickListener(this);
		listCar.setOnItemClickListener(this);
		listModule.setOnItemClickListener(this);
		// The position from the bar is passed straight to setSelection, so it must be an index in
		// listCar.
		alphaBar.setOnTouchingLetterChangedListener(new QuickAlphabeticBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String letter, int position) {
				listCar.setSelection(position);
			}
		});
	}

	/**
	 * 从服务器取全部品牌（停用的不要），按首字母排好，CarAdapter 的字母分组要求这个顺序
	 */
	private void getBrands() {
		new Thread() {
			@Override
			public void run() {
				try {
					List<PingpaiBean> list = mService.LoadBaseItemUpdateNewData2();
					List<CarBrandEntity> brands = new ArrayList<CarBrandEntity>();
					if (list != null) {
						for (PingpaiBean item : list) {
							// Brands whose stop flag is "true" in any letter case are dropped; any
							// other value, including null, keeps the brand.
							if ("true".equalsIgnoreCase(item.bstopflag)) {
								continue;
							}
							CarBrandEntity brand = new CarBrandEntity();
							brand.setCarbid(item.icarbid);
							brand.setCarbname(item.ccarbname);
							brand.setFirstchar(item.cfirstchar);
							brand.setSmpname(item.csmpname);
							brand.setIndex(item.iindex);
							brand.setImgfilename(item.cimgfilename);
							brands.add(brand);
						}
					}
					// Sorts by letter() and then by index within a letter, so indexes 3 and 1
					// under "B" come out as 1, 3. Because '#' precedes 'A' in String order, brands
					// without an ASCII initial come first.
					Collections.sort(brands, new Comparator<CarBrandEntity>() {
						@Override
						public int compare(CarBrandEntity a, CarBrandEntity b) {
							int c = letter(a).compareTo(letter(b));
							// The subtraction gives the sign of the index difference for ordinary
							// index values.
							return c != 0 ? c : a.getIndex() - b.getIndex();
						}
					});
					// Assigned only after sorting; message 0 then tells the main thread to read
					// it.
					mBrands = brands;
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	/** 排序用的首字母：英文字母取大写，其他归到 "#"（与 CarAdapter 的分组一致） */
	private static String letter(CarBrandEntity brand) {
		String s = brand.getFirstchar() == null ? "" : brand.getFirstchar().trim();
		// Character.isLetter also accepts non-ASCII letters, so the check below 128 keeps them
		// out. A Chinese initial or a digit maps to "#", while " b" is trimmed to "B".
		if (s.length() > 0 && Character.isLetter(s.charAt(0)) && s.charAt(0) < 128) {
			return s.substring(0, 1).toUpperCase();
		}
		return "#";
	}

	private void showBrands() {
		progress.setVisibility(View.GONE);
		listCar.setAdapter(new CarAdapter(this, mBrands, alphaBar));
	}

	private void getModules(final int carBrandId) {
		showDialogLoading("加载中...");
		new Thread() {
			@Override
			public void run() {
				try {
					// The result may be null or empty; showModules handles both by hiding the
					// list.
					mModules = mService.LoadCarBrandModuleList(carBrandId);
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	private void showModules() {
		// An empty result hides the series list and shows a toast, leaving the brand list in
		// place.
		if (mModules == null || mModules.size() == 0) {
			listModule.setVisibility(View.GONE);
			Toast.makeText(this, "该品牌暂无车系", Toast.LENGTH_SHORT).show();
			return;
		}
		listModule.setAdapter(new SimpleAdapter(this, mModules));
		listModule.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.car_list:
			// The bounds check keeps a position outside the current list from throwing.
			if (mBrands != null && mBrands.size() > position) {
				mBrand = mBrands.get(position);
				getModules(mBrand.getCarbid());
			}
			break;
		case R.id.module_list:
			// 选中车系：去选年款，结果在 onActivityResult 里带回
			if (mBrand != null && mModules != null && mModules.size() > position) {
				// The year screen receives the brand id, the brand name and the series name;
				// mBrand is the brand tapped last.
				Intent intent = new Intent();
				intent.setClass(this, CarListTypeActivity.class);
				intent.putExtra("bid", mBrand.getCarbid());
				intent.putExtra("bname", mBrand.getCarbname());
				intent.putExtra("mname", mModules.get(position));
				// onActivityResult checks for request code 0.
				startActivityForResult(intent, 0);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 车系列表开着时，返回先收起车系
		if (listModule.getVisibility() == View.VISIBLE) {
			listModule.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 0 with extras is forwarded; anything else leaves this
		// screen open.
		if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
			Bundle b = data.getExtras();
			if (b != null) {
				// The CarStyleEntity is passed on under the same "car" key, so callers read it
				// just as the style screen wrote it.
				CarStyleEntity car = (CarStyleEntity) b.getParcelable("car");
				Intent result = new Intent();
				result.putExtra("car", car);
				setResult(RESULT_OK, result);
				finish();
			}
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
