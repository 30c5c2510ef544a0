/*
 * Shows a grid of twelve district names and a list of stations for the selected district, fetched
 * from a web service. Tapping a station returns its name and address to the caller with result
 * code 101. Selecting a district updates areaId and locationArea, rebuilds the grid adapter so the
 * highlight moves, and starts a background load. Loads also start when the screen is first shown
 * and on every onResume. Each load thread posts its list to mHandler tagged with a sequence
 * number, and only the message matching the latest loadSeq is displayed, so stale results from
 * earlier requests are dropped.
 */
package com.android.ui.agency;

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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.agency.AgencyStationSelectAdapter;
import com.android.entity.StationEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class AgencyStationSelectActivity extends BaseActivity {
	private CarCoolWebServiceUtil mService;
	private List<StationEntity> stationEntityList;
	/**
	 * Incremented on the main thread by every loadStation call. Example: onCreate starts load 1
	 * and onResume starts load 2 before either returns, so load 1's message carries arg1 1 and is
	 * ignored.
	 */
	private int loadSeq = 0;
	private String[] selArea = new String[] { "鹿城区", "龙湾区", "瓯海区", "永嘉县",
			"苍南县", "平阳县", "乐清市", "文成县", "洞头区", "泰顺县", "瑞安市", "龙港市" };
	private GridView agency_station_area_gridview;
	private ListView agency_station_area_list;
	private LinearLayout agency_station_area_back;
	/**
	 * Index into selArea of the highlighted district; StationAdapter.getView compares each
	 * position with it to choose the cell style.
	 */
	private int areaId = 0;
	private String locationArea = "鹿城区";
	/**
	 * Handed to AgencyStationSelectAdapter with every list; getStringExtra returns null when the
	 * caller sends no such extra, replacing this empty default.
	 */
	private String stationName = "";

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 marks a load result and arg1 carries its sequence number; a mismatch means a
			// newer load has started, so this list is discarded.
			if (msg.what == 1 && msg.arg1 == loadSeq) {
				stationEntityList = (List<StationEntity>) msg.obj;
				showStation();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agency_station_select);
		mService = new CarCoolWebServiceUtil();
		Intent intent = getIntent();
		stationName = intent.getStringExtra("stationName");
		findView();
		location();
	}

	private void findView() {
		agency_station_area_gridview = (GridView) findViewById(R.id.agency_station_area_gridview);
		agency_station_area_list = (ListView) findViewById(R.id.agency_station_area_list);
		agency_station_area_back = (LinearLayout) findViewById(R.id.agency_station_area_back);
		agency_station_area_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 地域选择框
	private void showLocation() {
		// Maps the district name to its index, and with the default name this gives 0. If no entry
		// matches, areaId keeps its previous value.
		if (!locationArea.isEmpty()) {
			for (int i = 0; i < selArea.length; i++) {
				if (selArea[i].equals(locationArea))
					areaId = i;
			}
		} else {
			areaId = 0;
		}

		agency_station_area_gridview.setAdapter(new StationAdapter(this, selArea));
		agency_station_area_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				areaId = position;
				locationArea = selArea[position];
				// A new adapter is set instead of notifying the old one, so every cell is redrawn
				// and only the new areaId is highlighted.
				agency_station_area_gridview
						.setAdapter(new StationAdapter(AgencyStationSelectActivity.this,
								selArea));
				loadStation();
			}
		});
		loadStation();
	}

	private void location() {
		showLocation();
	}

	/**
	 * Each call starts a new thread with no cancel; only the result of the latest call is shown.
	 */
	private void loadStation() {
		final int seq = ++loadSeq;
		// The district is copied before the thread starts, so a later selection cannot change
		// which area this thread queries.
		final String area = locationArea;
		new Thread() {
			public void run() {
				List<StationEntity> list = new ArrayList<>();
				try {
					// The blocking web-service call runs off the main thread; if it throws, the
					// still-empty list is posted, so the list is hidden rather than left showing
					// stale stations.
					list = mService.LoadCommssionPointList(area);
					mHandler.obtainMessage(1, seq, 0, list).sendToTarget();
				} catch (Exception e) {
					mHandler.obtainMessage(1, seq, 0, list).sendToTarget();
					e.printStackTrace();
				}
			}

		}.start();
	}

	private void showStation() {
		// Null or empty results clear the adapter and hide the list.
		if (stationEntityList == null || stationEntityList.size() == 0) {
			agency_station_area_list.setAdapter(null);
			agency_station_area_list.setVisibility(View.GONE);
			return;
		}
		agency_station_area_list.setVisibility(View.VISIBLE);
		// The item listener reads from this captured list, not the field, so a later load that
		// replaces stationEntityList cannot change which station a tap returns.
		final List<StationEntity> shownList = stationEntityList;
		agency_station_area_list.setAdapter(new AgencyStationSelectAdapter(this,
				stationName, stationEntityList));
		agency_station_area_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("stationName",
								shownList.get(position).getCcompointname());
						intent.putExtra("stationAddress",
								shownList.get(position).getCaddressdetail());
						// The caller receives result code 101 with the stationName and
						// stationAddress extras.
						AgencyStationSelectActivity.this.setResult(101, intent);
						finish();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen fetches the stations of the current district again.
		loadStation();
	}

	@Override
	public void refresh(Object... params) {
	}

	@Override
	public void init() {
	}

	private class StationAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * Shadows the outer selArea; the constructor replaces this empty default with the array
		 * passed in.
		 */
		private String[] selArea = new String[] {};

		class ViewHolder {
			LinearLayout item_station_area_select_linear;
			TextView item_station_area_select_tv;
		}

		public StationAdapter(Context context, String[] selArea) {
			inflater = LayoutInflater.from(context);
			this.selArea = selArea;
		}

		@Override
		public int getCount() {
			return selArea.length;
		}

		@Override
		public Object getItem(int position) {
			return selArea[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through the ViewHolder kept as the view tag, so both branches
			// below must set the background, text and colour again.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_station_area_select, null);
				holder = new ViewHolder();
				holder.item_station_area_select_linear = (LinearLayout) convertView
						.findViewById(R.id.item_station_area_select_linear);
				holder.item_station_area_select_tv = (TextView) convertView
						.findViewById(R.id.item_station_area_select_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The selected cell gets the highlighted background and white text; every other cell
			// gets the white background and dark grey text (33, 33, 33).
			if (position == areaId) {
				holder.item_station_area_select_linear
						.setBackgroundResource(R.drawable.background_yuanjiao_bianguang_4c88ff);
				holder.item_station_area_select_tv
						.setText(selArea[position]);
				holder.item_station_area_select_tv.setTextColor(Color.rgb(255,
						255, 255));
			} else {
				holder.item_station_area_select_linear
						.setBackgroundResource(R.drawable.background_yuanjiao_bianguang_white);
				holder.item_station_area_select_tv
						.setText(selArea[position]);
				holder.item_station_area_select_tv.setTextColor(Color.rgb(33,
						33, 33));
			}
			return convertView;
		}
	}
}
