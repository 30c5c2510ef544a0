/*
 * Shows a merchant's photos as a vertical list. onCreate relaxes the StrictMode thread policy,
 * reads the merchant id from the "ToBuinessStyle" extra and starts getinitData. That method loads
 * the image entries on a worker thread and posts a message. mHandler then fills the list, shows an
 * empty-state text or shows a network-error toast. MyAdapter sizes each newly inflated row from a
 * blocking download of its image, then hands display to ImageLoader.
 */
package com.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.AgentDetailImageEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class BusinessStyleActivity extends BaseActivity implements OnClickListener {
	private ListView business_style_lv;
	private Button bt_left;
	private TextView business_style_tv;
	private List<AgentDetailImageEntity> businessStyleList;
	private CarCoolWebServiceUtil service;
	private int businessAgent;
	private String BusinessSmallImagePath = "";
	/**
	 * Each row's image URL is this prefix followed by the entry's getImgfilename().
	 */
	private String BusinessBigImagePath = Global.Host + "/image/agentdetail/l/";
	private DisplayMetrics dm;
	/**
	 * pic_width and pic_height are shared by all rows and are overwritten each time a new row
	 * measures its image. screenwidth comes from the display metrics.
	 */
	private int pic_width, pic_height, screenwidth, screenheight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int SDK_INT = Build.VERSION.SDK_INT;
		// StrictMode exists from API 9. permitAll stops the default check that throws on network
		// use on the main thread, and getView depends on that because loadImageSync downloads
		// there.
		if (SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setContentView(R.layout.activity_businessstyle);

		findView();
		getinitData();
	}

	private void findView() {
				
		TextView tt=(TextView)findViewById(R.id.textView);
		tt.setText("商家风采");
		
		// Starts as an empty list so the field is non-null before the load finishes.
		businessStyleList = new ArrayList<AgentDetailImageEntity>();

		business_style_lv = (ListView) findViewById(R.id.business_style_lv);
		business_style_tv = (TextView) findViewById(R.id.business_style_tv);
		business_style_lv.setCacheColorHint(0);
		business_style_lv.setVerticalScrollBarEnabled(false);

		business_style_lv.setDivider(null);
		bt_left = (Button) findViewById(R.id.title_bt_left);
		bt_left.setOnClickListener(this);

		service = new CarCoolWebServiceUtil();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenwidth = metrics.widthPixels;
		screenheight = metrics.heightPixels;

		// Falls back to 1 when the extra is missing.
		businessAgent = getIntent().getIntExtra("ToBuinessStyle", 1);
		Log.e("math", String.valueOf(businessAgent));

	}

	private void getinitData() {
		new Thread() {
			public void run() {
				try {
					// The worker thread replaces the list, and ShowData reads it on the main
					// thread after message 1.
					businessStyleList = service.LoadAgentDetailImageListOfIntroduce(businessAgent);
					// A null list means no photos (message 3). An unknown host and other errors
					// show a network error.
					if (businessStyleList != null) {
						mHandler.sendEmptyMessage(1);
					} else if (businessStyleList == null) {
						mHandler.sendEmptyMessage(3);
					}
				} catch (UnknownHostException e) {
					mHandler.sendEmptyMessage(0);

				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}
			};
		}.start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(BusinessStyleActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case 1:

				ShowData();

				break;

			case 2:
				getinitData();
				break;

			case 3:
				business_style_tv.setVisibility(View.VISIBLE);
				business_style_tv.setText("该商户暂时未上传风采照片");
				break;
			}
		}
	};

	private MyAdapter businessAdapter;

	/**
	 * The first successful load creates and attaches the adapter. Any later load swaps the list
	 * into the existing adapter and refreshes it.
	 */
	private void ShowData() {
		if (businessAdapter != null) {
			businessAdapter.setList(businessStyleList);
			businessAdapter.notifyDataSetChanged();
		} else {
			businessAdapter = new MyAdapter(this, businessStyleList);
			business_style_lv.setAdapter(businessAdapter);
		}

	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<AgentDetailImageEntity> businessStyleList;
		private ImageLoader imageLoader;
		Bitmap newbitmap;

		public MyAdapter(Context ctx, List<AgentDetailImageEntity> businessList) {
			super();
			this.businessStyleList = businessList;
			this.context = ctx;
			inflater = LayoutInflater.from(ctx);
			imageLoader = ImageLoader.getInstance();

		}

		public void setList(List<AgentDetailImageEntity> list) {
			this.businessStyleList = list;
		}

		@Override
		public int getCount() {
			// The list is non-null here because ShowData runs only after message 1, which is sent
			// only for a non-null load.
			return businessStyleList.size();
		}

		@Override
		public Object getItem(int position) {
			return businessStyleList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Sizing runs only when a row is first inflated. A recycled row keeps the height
			// computed for the image it was created with.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listview_businessstyle_item, null);
				holder = new ViewHolder();
				holder.business_img = (ImageView) convertView.findViewById(R.id.business_item_img);

				// Blocking download used only to measure the image. If it returns null, the row
				// keeps its layout size.
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
						BusinessBigImagePath + businessStyleList.get(position).getImgfilename());
				if (bitmap != null) {
				pic_height = bitmap.getHeight();
				pic_width = bitmap.getWidth();
				Log.d("Bitmap", BusinessBigImagePath + businessStyleList.get(position).getImgfilename());
				// The height scales by the same factor as the width, then by 1.4. For example, on
				// a 1080-pixel-wide screen a 540x360 image gives scaleWidth 2.0, width 1080 and
				// height 360*2.0*1.4 = 1008.
				float scaleWidth = ((float) screenwidth) / pic_width;
				android.view.ViewGroup.LayoutParams lp = holder.business_img.getLayoutParams();
				lp.width = screenwidth;
				lp.height = (int) (pic_height * scaleWidth * 1.4);
				holder.business_img.setLayoutParams(lp);

				Log.d("pic_size", lp.width + "*" + lp.height);
				}

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Runs for both new and recycled rows, so each row shows the image for its current
			// position.
			imageLoader.displayImage(BusinessBigImagePath + businessStyleList.get(position).getImgfilename(), holder.business_img);

			return convertView;
		}

		private class ViewHolder {

			ImageView business_img;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

}
