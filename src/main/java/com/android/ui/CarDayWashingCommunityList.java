/*
 * Lists the communities near a position for the daily wash service. onCreate shows a loading
 * dialog and reads the position from the starting intent. A worker thread then fetches the
 * community list and a description URL, and reports through pHandler with code 1 (list found), 0
 * (empty) or 2 (error). On code 1, setList sizes the ListView to hold every row and binds the
 * adapter, and tapping a row opens CarDayWashingCommunityJoin for that community. The title
 * buttons go back, open the description page with webUrl, or open CarDayWashingCommunitySelect.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CommuntityListAdapter;
import com.android.common.util.Global;
import com.android.entity.CommuntityEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarDayWashingCommunityList extends BaseActivity {
	private CarCoolWebServiceUtil mService;
	private List<CommuntityEntity> mList;
	private ListView community_list;
	private Button community_list_btn, backBtn;
	private ImageView community_list_img;
	private TextView title;
	private Button rightBtn;
	private CommuntityListAdapter mAdapter;
	private String webUrl;
	private double py;
	private double px;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_list);
		showDialogLoading("加载中...");
		mService = new CarCoolWebServiceUtil();
		mList = new ArrayList<CommuntityEntity>();
		// py falls back to Global.lat and px to Global.lon when the starter sends no extra, so py
		// is the latitude and px the longitude; the service call below takes px before py.
		py = getIntent().getDoubleExtra("py", Global.lat);
		px = getIntent().getDoubleExtra("px", Global.lon);
		community_list_btn = (Button) findViewById(R.id.community_list_btn);
		community_list_img = (ImageView) findViewById(R.id.community_list_img);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		rightBtn = (Button) findViewById(R.id.title_bt_right);
		ImageLoader.getInstance().displayImage(Global.Host + "img/community_title.jpg",
				community_list_img);

		community_list_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 团购点
				Intent intent = new Intent(CarDayWashingCommunityList.this,
						CarDayWashingCommunitySelect.class);
				startActivity(intent);
			}
		});
		rightBtn.setText("查看详情");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CarDayWashingCommunityList.this,
						CarDayWashWebActivity.class);
				// webUrl is set by the loading thread, so a tap before that thread finishes passes
				// null as the page address.
				intent.putExtra("weburl", webUrl);
				intent.putExtra("title", "每日洗车");
				startActivity(intent);

			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		community_list = (ListView) findViewById(R.id.community_list);
		title = (TextView) findViewById(R.id.textView);
		title.setText("包月钟点工");
		
		loadCommunity();
	}

	private void loadCommunity() {
		new Thread() {
			@Override
			public void run() {
				try {
					// This runs off the main thread, and a null return replaces mList, which the
					// handler reads only after the message below is delivered.
					mList = mService.LoadCommunityListByLocation("鹿城区", px, py, 1, 15,
							1);
					webUrl = mService.GetAppSetting("cdaywashdescriptionurl");
					// An empty or null list only hides the loading dialog; no list is built.
					if (mList != null && mList.size() != 0) {
						pHandler.sendEmptyMessage(1);
					} else {
						pHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					// Any exception from either call sends 2 and shows the network toast, even one
					// from the settings lookup after a good list.
					pHandler.sendEmptyMessage(2);
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	/**
	 * The handler is built on the main thread along with the activity, so every message is handled
	 * there. The loading dialog is hidden for every code, and code 0 falls to default with nothing
	 * else done.
	 */
	private Handler pHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				setList();
				break;
			case 2:
				Toast.makeText(CarDayWashingCommunityList.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
			default:
				break;
			}
		};
	};

	private void setList() {
		// This cast holds only while the ListView's parent is a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) community_list.getLayoutParams();
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		// Each row counts as 48 dp rounded to pixels. At density 2.0 that is (int) 96.5 = 96, so 5
		// communities give a height of 480 px and every row is shown at once.
		params.height = mList.size() * (int) (48 * scale + 0.5f);
		community_list.setLayoutParams(params);
		mAdapter = new CommuntityListAdapter(this, mList);
		community_list.setAdapter(mAdapter);
		community_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CarDayWashingCommunityList.this,
						CarDayWashingCommunityJoin.class);
				// position indexes mList, the same list handed to the adapter, so a row and its
				// entity stay in step.
				intent.putExtra("comId", mList.get(position).getIcomid());
				intent.putExtra("name", mList.get(position).getCcomname());
				startActivity(intent);
			}
		});
	}
}
