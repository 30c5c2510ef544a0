/*
 * Lets the user pick a car-washing community, or a map point for a new one, by address. If a
 * location is known, the coordinates in Global are converted by MapUtils.baidu2gaode and
 * reverse-geocoded with AMap, which fills the list with a "当前位置" row followed by nearby POIs.
 * Typing in the address field starts an AMap keyword POI search and a background community lookup
 * through CarCoolWebServiceUtil. Both results call refreshData, which lists communities from mList
 * above POIs from mListPoiInfo. Tapping a community opens CarDayWashingCommunityJoin and tapping a
 * POI opens CarDayWashingCommunityNew, and either tap finishes this screen.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.adapter.CarRepairAddressAdapter2;
import com.android.adapter.DayWashingAddressAdapter2;
import com.android.adapter.PoiAdapter2;
import com.android.common.util.Global;
import com.android.entity.AddressHistoryEntity;
import com.android.entity.CommuntityEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarDayWashingCommunitySelect extends BaseActivity implements
		View.OnClickListener, TextWatcher, CarRepairAddressAdapter2.CarRepairAdapterInterface{
	private Button back_btn;
	private TextView title_tv, car_repair_address_sel;
	private LinearLayout repair_address;
	public EditText location_address;
	private ListView address_listview;
	private CarCoolWebServiceUtil mService;
	private GeocodeSearch geoCoder;
	private List<AddressHistoryEntity> addressHistory;
	/**
	 * POI rows shown under any communities; null until the first geocode or search result, and
	 * refreshData does nothing while it is null.
	 */
	private List<PoiItem> mListPoiInfo;
	private DayWashingAddressAdapter2 mAdapter;
	private LatLng mLatLng;
	private PoiAdapter2 mPoiAdapter;
	/**
	 * Communities from the last web lookup, replaced on the UI thread; it becomes null if both
	 * lookup attempts return null, and then only POIs are listed.
	 */
	private List<CommuntityEntity> mList;
	/**
	 * Longitude (px) and latitude (py) of the last chosen row, overwritten just before each screen
	 * is launched.
	 */
	private double px, py;
	private PoiSearch mPoiSearch = null;
	/**
	 * Area name sent to the community lookup and to the new-community screen; each POI search
	 * overwrites it with the province of its first result.
	 */
	private String dcName = "鹿城区";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_address);
		mService = new CarCoolWebServiceUtil();
		// Created empty before any callback can run, so refreshData never sees a null list before
		// the first lookup.
		mList = new ArrayList<CommuntityEntity>();
		findView();
		initData();
	}

	private void findView() {
		addressHistory = new ArrayList<AddressHistoryEntity>();
		location_address = (EditText) findViewById(R.id.location_address);
		address_listview = (ListView) findViewById(R.id.repair_poi_listview);
		car_repair_address_sel = (TextView) findViewById(R.id.car_repair_address_sel);
		back_btn = (Button) findViewById(R.id.title_bt_left);
		title_tv = (TextView) findViewById(R.id.textView);
		repair_address = (LinearLayout) findViewById(R.id.repair_address);
	}

	private void initData() {
		addressHistory = new ArrayList<AddressHistoryEntity>();
		title_tv.setText("选择地址");
		if (Global.CityName != null) {
			car_repair_address_sel.setText(Global.CityName);
		}
		back_btn.setOnClickListener(this);
		repair_address.setOnClickListener(this);
		location_address.addTextChangedListener(this);
		initMap();
	}

	private void initMap() {
		// A longitude of exactly 0 counts as no known location, so no reverse geocoding is run and
		// the list stays empty until the user types.
		if (Global.lon != 0) {
			try {
				geoCoder = new GeocodeSearch(this);
				geoCoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

					@Override
					public void onRegeocodeSearched(RegeocodeResult result,
							int rCode) {
						// Only formatted addresses longer than 8 characters fill the input and
						// list; shorter or failed results leave the screen unchanged.
						if (result != null && result.getRegeocodeAddress() != null
								&& result.getRegeocodeAddress().getFormatAddress().length()>8) {
							location_address.setText(result.getRegeocodeAddress().getFormatAddress().toString());
							double lat = result.getRegeocodeQuery().getPoint().getLatitude();
							double lon = result.getRegeocodeQuery().getPoint().getLongitude();
							// A synthetic row kept first in the list; userAddress recognises it by
							// this exact title.
							PoiItem poiItem = new PoiItem("111", new LatLonPoint(lat, lon), "当前位置", result.getRegeocodeAddress().getFormatAddress());
							if (mListPoiInfo != null) {
								mListPoiInfo.clear();
							}else {
								mListPoiInfo = new ArrayList<PoiItem>();
							}
							mListPoiInfo.add(poiItem);
							for (int i = 0; i < result.getRegeocodeAddress().getPois().size(); i++) {
								PoiItem item = result.getRegeocodeAddress().getPois().get(i);
								PoiItem poiItem1 = new PoiItem(item.getPoiId(), new LatLonPoint(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()), item.getTitle(), item.getSnippet());
								mListPoiInfo.add(poiItem1);
							}
							refreshData();
						}
					}
					
					@Override
					public void onGeocodeSearched(GeocodeResult result, int code) {
						Log.i("adiloglogloglog","onGeocodeSearched: "+result.getGeocodeAddressList().get(0).getFormatAddress());
					}
				});
			} catch (AMapException e1) {
				e1.printStackTrace();
			}
			try {
				Map<String, Double> convert;
				convert = MapUtils.baidu2gaode(Global.lat,Global.lon);// 百度坐标转高德坐标
				// The converted map holds "lat" and "lon" entries, which are also kept in py and
				// px.
				py = convert.get("lat");
				px = convert.get("lon");
				mLatLng = new LatLng(convert.get("lat"), convert.get("lon"));
				if (mLatLng != null) {
					// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
					RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), 200, GeocodeSearch.AMAP);
					// If the GeocodeSearch constructor threw, geoCoder is null here and the outer
					// catch absorbs the resulting exception.
					geoCoder.getFromLocationAsyn(query);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Chooses the adapter by whether there are community rows: with none, only POIs are shown
	 * through PoiAdapter2; otherwise DayWashingAddressAdapter2 shows communities first, then POIs.
	 */
	private void refreshData() {
			if (mListPoiInfo != null) {
					addressHistory = new ArrayList<AddressHistoryEntity>();
					// Communities are listed only while the input has text and a lookup result
					// exists.
					if (mList == null || location_address.getText().toString().length()==0) {
					}else {
					if (location_address.getText().toString().length()==0) {
						addressHistory = new ArrayList<AddressHistoryEntity>();
					}else {
						for (int i = 0; i < mList.size(); i++) {
							AddressHistoryEntity addrEntity = new AddressHistoryEntity();
							addrEntity.setName(mList.get(i).getCcomname());
							addrEntity.setPx(mList.get(i).getIpx());
							addrEntity.setPy(mList.get(i).getIpy());
							// The entity's address field is filled from the community's status
							// value.
							addrEntity.setAddress(mList.get(i).getCstatus());
							addressHistory.add(addrEntity);
						}
					}
				}
				if (addressHistory.size() != 0) {
					mAdapter = new DayWashingAddressAdapter2(this, mListPoiInfo, addressHistory);
					address_listview.setAdapter(mAdapter);
				}else {
					mPoiAdapter = new PoiAdapter2(this, mListPoiInfo);
					address_listview.setAdapter(mPoiAdapter);
				}
			
			address_listview
			.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
					// Positions below the community count select a community, and the rest index
					// into the POIs. For example, with 3 communities, position 4 opens POI 1.
					if (addressHistory.size() > 0) {
						if (position < addressHistory.size()) {
							saveAddress(position);
						} else {
							int pos = position - addressHistory.size();
							userAddress(pos);
						}
					} else {
						userAddress(position);
					}
				}
			});
        }
	}

	/**
	 * pos indexes mListPoiInfo directly, after the community rows have been subtracted.
	 */
	private void userAddress(int pos) {
		Intent intent = new Intent(CarDayWashingCommunitySelect.this,
				CarDayWashingCommunityNew.class);
		LatLonPoint point = mListPoiInfo.get(pos).getLatLonPoint();
		py = point.getLatitude();//POI纬度
		px = point.getLongitude();//POI经度
		// For the current-location row, the name comes from the next POI while the coordinates
		// stay those of the current location.
		if (mListPoiInfo.get(pos).getTitle().equals("当前位置")) {
			intent.putExtra("name", mListPoiInfo.get(pos+1).getTitle());
		}else {
			intent.putExtra("name", mListPoiInfo.get(pos).getTitle());
		}
		intent.putExtra("city", dcName);
		intent.putExtra("px", px);
		intent.putExtra("py", py);
		startActivity(intent);
		finish();
	}

	/**
	 * pos indexes mList directly, because community rows come first in the combined list.
	 */
	private void saveAddress(int pos) {
		Intent intent = new Intent(CarDayWashingCommunitySelect.this,
				CarDayWashingCommunityJoin.class);
		py = mList.get(pos).getIpx();
		px = mList.get(pos).getIpy();
		intent.putExtra("name", mList.get(pos).getCcomname());
		intent.putExtra("comId", mList.get(pos).getIcomid());
		intent.putExtra("px", px);
		intent.putExtra("py", py);
		startActivity(intent);
		finish();
	}

	@Override
	public void refresh(Object... param) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void init() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The city picker is opened with request code 101, and its answer is handled in
		// onActivityResult.
		case R.id.repair_address:
			Intent intent = new Intent();
			intent.setClass(this, SelectCityActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.title_bt_left:
			finish();
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101:
			// The label is refreshed from Global.CityName, not from the returned intent. This
			// happens when the result code is positive or any data came back.
			if (resultCode > 0 || data != null) {
				car_repair_address_sel.setText(Global.CityName);
			}
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the field starts nothing, so the list keeps showing its previous contents.
		if (s.length() != 0) {
			try {
				doSearchQuery(s.toString());
			} catch (AMapException e) {
				e.printStackTrace();
			}
			// The POI search and the community lookup start together; each rebuilds the list on
			// the UI thread when its results arrive.
			LoadTextChange();
		}
	}

	private void LoadTextChange() {
		new Thread() {
			public void run() {
				try {
					// The lookup runs off the UI thread; mList is replaced and the list rebuilt
					// on the UI thread, so a tapped row maps into the list it was built from. If
					// the first lookup returns null, it retries once with the district name "鹿城区".
					List<CommuntityEntity> list = mService.LoadCommunityListByAddress(dcName, location_address.getText().toString(), 10);
					if (list == null) {
						list = mService.LoadCommunityListByAddress("鹿城区", location_address.getText().toString(), 10);
					}
					// A final copy is needed so that the UI-thread Runnable can capture the
					// result.
					final List<CommuntityEntity> found = list;
					runOnUiThread(new Runnable() {
						public void run() {
							mList = found;
							refreshData();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void addOnClick(String city) {
		// setText fires afterTextChanged, which already starts a POI search and a community
		// lookup; the call below then starts another POI search for the same text.
		location_address.setText(city);
		String curCityName = car_repair_address_sel.getText().toString();
		try {
			doSearchQuery(location_address.getText().toString());
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 开始搜索地址
	 */
	protected void doSearchQuery(String cityname) throws AMapException {
		// Keyword search with no type filter, limited to Global.CityName, fetching only the first
		// page of up to 100 POIs.
		PoiSearch.Query query = new PoiSearch.Query(cityname, "", Global.CityName);
		query.setPageSize(100);// 设置每页最多返回多少条poiitem
		query.setPageNum(1);// 设置查询页码
		mPoiSearch = new PoiSearch(this, query);
		mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				if (result == null) {
					// Only a null result is reported; rCode is not checked.
					Toast.makeText(CarDayWashingCommunitySelect.this, "未找到结果", Toast.LENGTH_LONG).show();
				} else {
					try {
						// If the result has no POIs, get(0) throws, the exception is caught, and
						// dcName keeps its previous value.
						dcName = result.getPois().get(0).getProvinceName();
						Log.i("adiloglogloglog3312","onPoiSearched: "+ dcName);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Replaces the whole POI list, so the current-location row from reverse
					// geocoding is dropped. refreshData then builds the adapter that is actually
					// shown.
					mListPoiInfo = result.getPois();
					mPoiAdapter = new PoiAdapter2(CarDayWashingCommunitySelect.this, mListPoiInfo);
					refreshData();
				}
			}
			@Override
			public void onPoiItemSearched(PoiItem arg0, int arg1) {
			}
		});
		mPoiSearch.searchPOIAsyn();
	}
}
