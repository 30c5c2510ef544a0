/*
 * Screen shown after payment. It displays a hint for the order given by the "id" extra and a list
 * of home-page images, with buttons to open that order or return to the main page. onCreate starts
 * two worker threads: one fetches the hint text into result and the other fetches the image list
 * into homeEntityList. Each posts a code to mHandler, which updates the views on the UI thread.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.HomeEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.UnknownHostException;
import java.util.List;

public class WashCardPayAfter extends BaseActivity {
	private Button gotohome, gotoorder;
	private ListView home_lv;
	private ListViewAdatper mAdapter;
	private CarCoolWebServiceUtil mService;
	private TextView pay_after;
	private List<HomeEntity> homeEntityList;
	/**
	 * Base URL for large images; getView appends each item's file name to it.
	 */
	private String BigImagePath = Global.Host + "/image/homepage/l/";
	private long orderId;
	private String result;
	/**
	 * Set on the first unknown-host failure, so LoadHomePageItems is retried at most once.
	 */
	private boolean homeItemsRetried;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_washcardpayafter);
		mService = new CarCoolWebServiceUtil();
		// Defaults to 0 when the extra is missing. The same id feeds the hint request and the
		// order button.
		orderId = getIntent().getLongExtra("id", 0);
		gotoorder = (Button) findViewById(R.id.gotoorder);
		pay_after = (TextView) findViewById(R.id.pay_after);
		home_lv = (ListView) findViewById(R.id.home_lv);
		gotoorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OrderShangmenActivity.actStart(WashCardPayAfter.this, orderId);
				WashCardPayAfter.this.finish();
			}
		});
		gotohome = (Button) findViewById(R.id.gotohome);
		gotohome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WashCardPayAfter.this,
						MainPagesActivity.class);
				startActivity(intent);
				finish();
			}
		});
		loadText();
		LoadHomePageItems();
	}
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Any progress dialog is hidden for every code before the code is acted on.
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				Toast.makeText(WashCardPayAfter.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				Showdata();
				break;
			case 2:
				if (!homeItemsRetried) {
					homeItemsRetried = true;
					LoadHomePageItems();
				} else {
					Toast.makeText(WashCardPayAfter.this, "网络异常", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 3:
				// Code 3 is posted only for a non-empty hint; otherwise the text view keeps its
				// layout text.
				pay_after.setText("" + result);
				break;
			}
		};
	};
	// 加载首页推荐商家
	private void LoadHomePageItems() {
		new Thread() {
			public void run() {
				try {
					homeEntityList = mService.LoadHomePageItems();
					// A null list posts nothing and leaves the list view empty.
					if (null != homeEntityList) {
						mHandler.sendEmptyMessage(1);
					}
				} catch (UnknownHostException e) {
					mHandler.sendEmptyMessage(2);
				} catch (Exception ex) {
					ex.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	private void loadText() {
		new Thread() {
			public void run() {
				try {
					result = mService.GetOrderHintBeforeDrop(orderId);
					if (result != null && result.length() > 0) {
						mHandler.sendEmptyMessage(3);
					}
				} catch (Exception ex) {
					// Code -1 matches no handler case, so a failure only hides the dialog and
					// leaves the hint unchanged.
					mHandler.sendEmptyMessage(-1);
					ex.printStackTrace();
				}
			}
		}.start();
	}

	private void Showdata() {
		// Later loads, such as the retry, reuse the adapter and only swap its list.
		if (mAdapter != null) {
			mAdapter.setList(homeEntityList);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new ListViewAdatper(WashCardPayAfter.this, homeEntityList);
			home_lv.setAdapter(mAdapter);
		}
	}

	/**
	 * Shows one large image per row through the shared ImageLoader instance. Its list must be
	 * non-null, because getCount reads its size.
	 */
	private class ListViewAdatper extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;// 布局装载器对象
		private ImageLoader imageLoader;
		private List<HomeEntity> homeEntityList;

		public ListViewAdatper(Context context, List<HomeEntity> list) {
			super();
			this.homeEntityList = list;
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance();
		}

		public void setList(List<HomeEntity> homeEntityList) {
			this.homeEntityList = homeEntityList;
		}

		@Override
		public int getCount() {
			return homeEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return homeEntityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reused through the ViewHolder tag. The image is set on
			// every call, so recycled rows show their own picture.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.list_item_pager_image_home, null);
				holder = new ViewHolder();
				holder.pager_iv = (ImageView) convertView
						.findViewById(R.id.pager_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			imageLoader.displayImage(
					BigImagePath + homeEntityList.get(position).getCimgfilename(),
					holder.pager_iv);// 显示大图
			return convertView;
		}

		private class ViewHolder {
			ImageView pager_iv;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void init() {
		
	}
	@Override
	public void refresh(Object... param) {
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
