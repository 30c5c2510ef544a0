/*
 * Lets the user pick one main wash item and, when WASHTYPE is 1, any number of extra items, while
 * showing the total price. The item lists are shared by reference with static fields of
 * CarWashAddOrder. Lists that are already filled are reused; otherwise CarCoolWebServiceUtil
 * fetches them on a worker thread, which posts message 1 or 2 to mHandler so the views are built
 * on the main thread. A one-shot timer posts message 3 about 100 ms after onCreate to scroll and
 * total once the lists exist. Selections are stored on the shared entity objects themselves: the
 * Ddefault flag for main items and "TRUE"/"FALSE" Bdefault strings for extras.
 */
package com.android.ui.wash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.common.util.Global;
import com.android.entity.OrderTypeEnum;
import com.android.entity.WashOtherEntity;
import com.android.entity.WashProjectlInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.coupon.CardGifActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CarWashAllItemSelectActivity extends BaseActivity {

	/**
	 * Read from the intent with a default of 1; any other value than 1 or 2 loads nothing, and the
	 * total shown by message 3 stays 0.0.
	 */
	private int WASHTYPE = 0;// 1代表上门2代表到店
	private CarCoolWebServiceUtil mService;
	private List<WashProjectlInfoEntity> washProjectsShangmen;// 上门精洗服务项目
	private List<WashProjectlInfoEntity> washProjectsDaodian;// 到店洗车的所有项目
	private List<WashOtherEntity> otherProjects;
	/**
	 * 0 scrolls to the top, 1 scrolls to scbottom, and any other value, including the -1 default,
	 * leaves the scroll position alone.
	 */
	private int showType = -1;
	/**
	 * Chooses getDprice when true and getDprice1 when false, both for the prices drawn by the
	 * adapters and for calcSum.
	 */
	private boolean isDaytime;

	private GridView wash_allitem_gridview;
	private ListView wash_allitem_listview;
	private TextView wash_allitem_tv;
	private Button wash_allitem_btn;
	private LinearLayout wash_allitem_back, wash_allitem_linear,wash_allitem_bottom;
	private ScrollView wash_allitem_sc;

	private Timer timer = new Timer();
	/**
	 * Pixel offset just below the main grid, set only in showShangmenItem; it stays 0 until that
	 * runs, so scrolling to it earlier goes to the top.
	 */
	private int scbottom;
	/**
	 * Runs once on the Timer's own thread, so it only posts message 3 and leaves all view work to
	 * mHandler.
	 */
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			Message message = new Message();
			message.what = 3;
			mHandler.sendMessage(message);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wash_allitem);
		mService = new CarCoolWebServiceUtil();
		WASHTYPE = getIntent().getIntExtra("WASHTYPE", 1);
		isDaytime = getIntent().getExtras().getBoolean("isDaytime");
		showType = getIntent().getExtras().getInt("showtype", -1);
		// The lists are taken by reference, so flags changed here are seen through
		// CarWashAddOrder's fields as well; null or empty lists are fetched in initData.
		washProjectsShangmen = CarWashAddOrder.washProjectsShangmen;
		washProjectsDaodian = CarWashAddOrder.washProjectsDaodian;
		otherProjects = CarWashAddOrder.zengzhiProjects;
		// Scheduled before the views are found, but it fires 100 ms later, after onCreate has
		// finished.
		timer.schedule(task, 100);
		findView();
		initData();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	private void findView() {
		wash_allitem_gridview = (GridView) findViewById(R.id.wash_allitem_gridview);
		wash_allitem_listview = (ListView) findViewById(R.id.wash_allitem_listview);
		wash_allitem_tv = (TextView) findViewById(R.id.wash_allitem_tv);
		wash_allitem_btn = (Button) findViewById(R.id.wash_allitem_btn);
		wash_allitem_linear = (LinearLayout) findViewById(R.id.wash_allitem_linear);
		wash_allitem_bottom = (LinearLayout)findViewById(R.id.wash_allitem_bottom);
		wash_allitem_back = (LinearLayout) findViewById(R.id.wash_allitem_back);
		wash_allitem_sc = (ScrollView) findViewById(R.id.wash_allitem_sc);
		wash_allitem_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CarWashAllItemSelectActivity.this.finish();
			}
		});
		wash_allitem_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen items are not put in the intent; they travel in the shared lists
				// whose flags this screen changed, and the caller gets result code 801 with item
				// set to "1".
				Intent intent = new Intent(CarWashAllItemSelectActivity.this,
						CarWashAddOrder.class);
				intent.putExtra("item", "1");
				setResult(801, intent);
				finish();
			}
		});
		wash_allitem_bottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CarWashAllItemSelectActivity.this,CardGifActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Uses a cached list only if it has entries, otherwise starts a load; showShangmenItem also
	 * checks the extras list and loads again if that one is empty.
	 */
	private void initData() {
		if (WASHTYPE == 1) {// 上门精洗
			if (washProjectsShangmen == null
					|| washProjectsShangmen.size() == 0) {
				loadWashItem(1);
			} else {
				showShangmenItem();
			}
		} else if (WASHTYPE == 2) {// 到店洗车的所有项目
			if (washProjectsDaodian == null || washProjectsDaodian.size() == 0) {
				loadWashItem(2);
			} else {
				showDaodianItem();
			}
		}
	}

	/**
	 * Network calls run on a new thread, and only a message is posted when they finish; if a call
	 * throws, nothing is posted and the views keep their current state.
	 */
	private void loadWashItem(final int type) {
		new Thread() {
			@Override
			public void run() {
				try {
					if (type == 1) {// 上门洗车项目项目
						washProjectsShangmen = mService
								.LoadExpenseItem_Washing(
										OrderTypeEnum.XiChe.getIndex(),
										HFUtils.getLoginUserId(CarWashAllItemSelectActivity.this),
										CarWashAddOrder.myCar.getPlate());
						// Written back so the next onCreate of this activity finds a filled list
						// and skips the fetch.
						CarWashAddOrder.washProjectsShangmen = washProjectsShangmen;
						// Extras are fetched only when the shared list is empty; otherwise
						// otherProjects keeps the reference taken in onCreate.
						if (CarWashAddOrder.zengzhiProjects == null
								|| CarWashAddOrder.zengzhiProjects.size() == 0) {
							otherProjects = mService
									.LoadMyExpenseAdditionItem(
											OrderTypeEnum.XiChe.getIndex(),
											Global.loginUserId,
											CarWashAddOrder.myCar.getPlate());
							CarWashAddOrder.zengzhiProjects = otherProjects;
						}
						mHandler.sendEmptyMessage(1);
					} else if (type == 2) {
						washProjectsDaodian = mService
								.LoadExpenseItem_Washing(
										OrderTypeEnum.DaoDianXiChe.getIndex(),
										HFUtils.getLoginUserId(CarWashAllItemSelectActivity.this),
										CarWashAddOrder.myCar.getPlate());
						mHandler.sendEmptyMessage(2);

					}

				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Created with the field initialisers on the main thread, so messages from the worker thread
	 * and the timer are handled there. Message 1 builds the whole type-1 screen, 2 builds the
	 * type-2 grid (which then posts 3), and 3 scrolls and totals.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				showShangmenItem();
				if (showType == 0) {
					wash_allitem_sc.smoothScrollTo(0, 0);
				} else if (showType == 1) {
					wash_allitem_sc.smoothScrollTo(0, scbottom);
				}
				showOtheritem();
				showMainItem();
				calcSum();
				break;
			case 2:
				showDaodianItem();
				break;
			case 3:
				// Lists still loading: message 1 or 2 redraws once the load completes.
				if ((WASHTYPE == 1 && (washProjectsShangmen == null || otherProjects == null
						|| CarWashAddOrder.zengzhiProjects == null))
						|| (WASHTYPE == 2 && washProjectsDaodian == null)) {
					break;
				}
				// Scrolling must wait until the grid height has been set, since scbottom is
				// derived from it.
				if (showType == 0) {
					wash_allitem_sc.smoothScrollTo(0, 0);
				} else if (showType == 1) {
					wash_allitem_sc.smoothScrollTo(0, scbottom);
				}

				if (WASHTYPE == 1) {
					showOtheritem();
					showMainItem();
				}
				calcSum();
				break;
			}
		};
	};

	/**
	 * Sets the grid and extras list to the full height of their content so the outer ScrollView
	 * does all the scrolling; adapters are attached later by showMainItem and showOtheritem.
	 */
	private void showShangmenItem() {
		wash_allitem_linear.setVisibility(View.VISIBLE);
		if (washProjectsShangmen == null || washProjectsShangmen.size() == 0
				|| otherProjects == null || otherProjects.size() == 0) {
			loadWashItem(1);
			return;
		}
		// 这里要控制gridview的高度，防止向上单项滚动
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wash_allitem_gridview
				.getLayoutParams();
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		// Odd count, two columns: e.g. 5 items at density 2 give 3 rows of (int)(142.5)=142 px, 2
		// gaps of 30 px and a 88 px header, so 426+60+88=574.
		if (washProjectsShangmen.size() % 2 == 1) {
			layoutParams.height = (int) ((washProjectsShangmen.size()/2+1) * (int) (71 * density + 0.5f) + (washProjectsShangmen.size()/2)* 15
					* density + 44 * density);
		} else {
			// Even count: e.g. 4 items at density 2 give 2 rows of 142 px, (4-1)/2=1 gap of 30 px
			// and 88 px, so 402.
			layoutParams.height = (int)((washProjectsShangmen.size()/2) * (int) (71 * density + 0.5f) + ((washProjectsShangmen.size()-1)/2)* 15
					* density + 44 * density);
		}
		// With the 574 px grid above, scbottom is 574+158=732, just past the grid.
		scbottom=(int) (layoutParams.height + 79 * density);
		wash_allitem_gridview.setLayoutParams(layoutParams);
		// 这里要控制listview的高度，防止向上单项滚动
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) wash_allitem_listview
				.getLayoutParams();
		// The 400 floor is in raw pixels, not scaled by density: 2 extras at density 2 give 284,
		// raised to 400, while 3 give 426.
		if (otherProjects.size() * (int) (71 * density + 0.5f) < 400) {
			layoutParams1.height = 400;
		} else {
			layoutParams1.height = otherProjects.size()
					* (int) (71 * density + 0.5f);
		}

		wash_allitem_listview.setLayoutParams(layoutParams1);
	}

	private void showOtheritem() {
		wash_allitem_listview.setAdapter(new WashOtherItemAdapter(this,
				otherProjects));
		// 增值listview中每一项的点击事件
		wash_allitem_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Flips the shared flag string; a value other than "TRUE" or "FALSE" is
						// left as is, though the list is still rebuilt and the total recomputed.
						if (CarWashAddOrder.instance.zengzhiProjects
								.get(position).getBdefault().equals("TRUE")) {
							CarWashAddOrder.instance.zengzhiProjects.get(position)
									.setBdefault("FALSE");
						} else if (CarWashAddOrder.instance.zengzhiProjects
								.get(position).getBdefault().equals("FALSE")) {
							CarWashAddOrder.instance.zengzhiProjects.get(position)
									.setBdefault("TRUE");
						}
						// The rebuilt adapter reads otherProjects, which refers to the same list
						// as zengzhiProjects once onCreate or loadWashItem has set it, so the
						// toggle shows.
						changeGridview(3, position);
						calcSum();
					}
				});
	}

	private void showMainItem() {
		wash_allitem_gridview.setAdapter(new WashMainItemAdapter(
				CarWashAllItemSelectActivity.this, washProjectsShangmen));
		wash_allitem_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Single choice: the tapped item becomes the only selected one, then the
						// view scrolls down past the grid to the extras.
						changeGridview(1, position);
						calcSum();
						wash_allitem_sc.smoothScrollTo(0, scbottom);

					}
				});
	}

	/**
	 * Hides the extras section and sizes the grid with the same two-column formula, but leaves
	 * scbottom untouched because this screen has no extras to scroll to.
	 */
	private void showDaodianItem() {
		// 这里要控制gridview的高度，防止向上单项滚动
		wash_allitem_linear
		.setVisibility(View.GONE);
		if (washProjectsDaodian == null || washProjectsDaodian.size() == 0) {
			loadWashItem(2);
			return;
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wash_allitem_gridview
				.getLayoutParams();
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		if (washProjectsDaodian.size() % 2 == 1) {
			layoutParams.height = (int) ((washProjectsDaodian.size()/2+1) * (int) (71 * density + 0.5f) + (washProjectsDaodian.size()/2)* 15
					* density + 44 * density);
		} else {
			layoutParams.height = (int)((washProjectsDaodian.size()/2) * (int) (71 * density + 0.5f) + ((washProjectsDaodian.size()-1)/2)* 15
					* density + 44 * density);
		}
		wash_allitem_gridview.setLayoutParams(layoutParams);
		wash_allitem_gridview.setAdapter(new WashMainItemAdapter(
				CarWashAllItemSelectActivity.this, washProjectsDaodian));
		wash_allitem_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						changeGridview(2, position);
						calcSum();
					}
				});
		// Posts message 3 so the total appears once the grid is filled; with the timer, message 3
		// may run twice, which only scrolls again and redraws the same total.
		mHandler.sendEmptyMessage(3);
	}

	/**
	 * Kinds 1 and 2 leave at most one item with Ddefault true, the one at position, and none if
	 * position is outside the list; kind 3 only redraws the extras. A new adapter is set each time
	 * so every row is redrawn from the flags.
	 */
	private void changeGridview(int kind, int position) {
		if (kind == 1) {
			for (int i = 0; i < washProjectsShangmen.size(); i++) {
				if (i == position) {
					washProjectsShangmen.get(i).setDdefault(true);
				} else {
					washProjectsShangmen.get(i).setDdefault(false);
				}
			}
			wash_allitem_gridview.setAdapter(new WashMainItemAdapter(
					CarWashAllItemSelectActivity.this, washProjectsShangmen));
		} else if (kind == 2) {
			for (int i = 0; i < washProjectsDaodian.size(); i++) {
				if (i == position) {
					washProjectsDaodian.get(i).setDdefault(true);
				} else {
					washProjectsDaodian.get(i).setDdefault(false);
				}
			}
			wash_allitem_gridview.setAdapter(new WashMainItemAdapter(
					CarWashAllItemSelectActivity.this, washProjectsDaodian));
		} else if (kind == 3) {
			wash_allitem_listview.setAdapter(new WashOtherItemAdapter(this,
					otherProjects));
		}
	}

	/**
	 * Adds the price of each selected item at the daytime or other rate, e.g. a main item at 30
	 * and one extra at 5 give 35.0.
	 */
	private void calcSum() {
		double sum = 0;
		int i = 0;
		if (WASHTYPE == 1) {
			for (int index = 0; index < washProjectsShangmen.size(); index++) {
				if (washProjectsShangmen.get(index).getDdefault()) {
					sum += isDaytime ? washProjectsShangmen.get(index)
							.getDprice() : washProjectsShangmen.get(index)
							.getDprice1();
				}
			}
			// Reads the shared zengzhiProjects list, the one toggled by the extras click handler.
			for (i = 0; i < CarWashAddOrder.instance.zengzhiProjects.size(); i++) {
				if (CarWashAddOrder.instance.zengzhiProjects.get(i)
						.getBdefault().equals("TRUE")) {
					sum += isDaytime ? CarWashAddOrder.instance.zengzhiProjects
							.get(i).getDprice()
							: CarWashAddOrder.instance.zengzhiProjects.get(i)
									.getDprice1();
				}
			}

		} else if (WASHTYPE == 2) {
			for (int index = 0; index < washProjectsDaodian.size(); index++) {
				if (washProjectsDaodian.get(index).getDdefault()) {
					sum += isDaytime ? washProjectsDaodian.get(index)
							.getDprice() : washProjectsDaodian.get(index)
							.getDprice1();
				}
			}
		}
		// String concatenation of a double always shows a decimal part, so 35 appears as "35.0".
		wash_allitem_tv.setText("" + sum);
	}

	/**
	 * Draws each main item as a cell whose background marks whether its Ddefault flag is set.
	 */
	public class WashMainItemAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<WashProjectlInfoEntity> mList;

		public WashMainItemAdapter(Context context,
				List<WashProjectlInfoEntity> mList) {
			inflater = LayoutInflater.from(context);
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View grid = null;
			// A new row is inflated on every call, ignoring convertView, so each cell is built
			// straight from the current flags.
			grid = inflater.inflate(R.layout.item_wash_item, null);
			TextView item_wash_item_name = (TextView) grid
					.findViewById(R.id.item_wash_item_name);
			TextView item_wash_item_price = (TextView) grid
					.findViewById(R.id.item_wash_item_price);
			TextView item_wash_item_memo = (TextView) grid
					.findViewById(R.id.item_wash_item_memo);
			RelativeLayout item_wash_item_layout = (RelativeLayout) grid
					.findViewById(R.id.item_wash_item_relayout);
			item_wash_item_name.setText(mList.get(position).getCexpName());
			// Same rate choice as calcSum, so the prices shown add up to the total.
			if (isDaytime) {
				item_wash_item_price.setText(mList.get(position).getDprice()
						+ "");
			} else {
				item_wash_item_price.setText(mList.get(position).getDprice1()
						+ "");
			}
			item_wash_item_memo.setText(mList.get(position).getCmemo());

			if (mList.get(position).getDdefault()) {
				item_wash_item_layout
						.setBackgroundResource(R.drawable.background_wash_item_click);
			} else {
				item_wash_item_layout
						.setBackgroundResource(R.drawable.background_wash_item_unclick);
			}
			return grid;
		}

	}

	/**
	 * Draws each extra item; only a Bdefault equal to "TRUE" is drawn as checked, and any other
	 * string is drawn unchecked.
	 */
	public class WashOtherItemAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<WashOtherEntity> oList;

		public WashOtherItemAdapter(Context context,
				List<WashOtherEntity> oList) {
			inflater = LayoutInflater.from(context);
			this.oList = oList;
		}

		@Override
		public int getCount() {
			return oList.size();
		}

		@Override
		public Object getItem(int position) {
			return oList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View grid = null;
			grid = inflater.inflate(R.layout.item_wash_exitem, null);
			LinearLayout item_wash_exitem_linear = (LinearLayout) grid
					.findViewById(R.id.item_wash_exitem_linear);
			TextView item_wash_exitem_name = (TextView) grid
					.findViewById(R.id.item_wash_exitem_name);
			TextView item_wash_exitem_price = (TextView) grid
					.findViewById(R.id.item_wash_exitem_price);
			TextView item_wash_exitem_price_top = (TextView) grid
					.findViewById(R.id.item_wash_exitem_price_top);
			// Uses the same string test as the click handler and calcSum, so the checked look, the
			// toggle and the total agree.
			if (oList.get(position).getBdefault().equals("TRUE")) {
				item_wash_exitem_linear
						.setBackgroundResource(R.drawable.item_wash_exitem_check);
				item_wash_exitem_name.setTextColor(Color.rgb(3, 3, 3));
				item_wash_exitem_price_top.setTextColor(Color.rgb(3, 3, 3));
				item_wash_exitem_price.setTextColor(Color.rgb(3, 3, 3));
			} else {
				item_wash_exitem_price_top.setTextColor(Color
						.rgb(102, 102, 102));
				item_wash_exitem_name.setTextColor(Color.rgb(102, 102, 102));
				item_wash_exitem_price.setTextColor(Color.rgb(102, 102, 102));
				item_wash_exitem_linear
						.setBackgroundResource(R.drawable.item_wash_exitem_uncheck);
			}
			item_wash_exitem_name.setText(oList.get(position).getCexpname());
			// The rate choice here matches the one in calcSum.
			if (isDaytime) {
				item_wash_exitem_price.setText(oList.get(position).getDprice()
						+ "");
			} else {
				item_wash_exitem_price.setText(oList.get(position).getDprice1()
						+ "");
			}
			return grid;
		}

	}

}
