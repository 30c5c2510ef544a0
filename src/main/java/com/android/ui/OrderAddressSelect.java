/*
 * Lets the user pick an address for an order. It reverse-geocodes the stored location into a
 * "当前位置" entry plus nearby POIs, and runs a keyword POI search in the chosen city as the user
 * types. Results are shown alone or merged with a saved history in one list. A click resolves an
 * item to coordinates, records it in the history persisted under "repair_address_select", and
 * hands the address back by EventBus post or activity result, depending on the OrderTypeEnum in
 * the launching intent. The shared fields mListPoiInfo, addressHistory and isChange decide both
 * the list layout and how click positions map to entries.
 */
package com.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.android.adapter.PoiAdapter2;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.AddressHistoryEntity;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.ui.agency.AgencyIntroducerWithStationActivity;
import com.android.ui.wash.AddressEvent;
import com.android.ui.wash.AddressEvent2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修 理 地 址
 */

public class OrderAddressSelect extends BaseActivity implements View.OnClickListener,
		CarRepairAddressAdapter2.CarRepairAdapterInterface {
	public EditText location_address;
	private ListView address_listview;
	private List<PoiItem> mListPoiInfo;
	private TextView car_repair_address_sel;
	private Button back_btn;
	private TextView title_tv;
	private PoiSearch mPoiSearch = null;
	private LinearLayout repair_address;

	/**
	 * The "type" extra must be set; initData reads it back unconditionally and casts it to
	 * OrderTypeEnum.
	 */
	public static void actStart(Context context, OrderTypeEnum type) {
		Intent i = new Intent(context, OrderAddressSelect.class);
		i.putExtra("type", type);
		context.startActivity(i);
	}

	private LatLng mLatLng;

	/**
	 * Created only when Global.lon is non-zero; otherwise no reverse geocoding takes place.
	 */
	GeocodeSearch geoCoder;
	private OrderTypeEnum type;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_address);

		findView();
		initData();
	}

	private CarRepairAddressAdapter2 mAdapter;
	/**
	 * True while the list shows keyword-search results and false for the location-based or
	 * empty-text state; the combined adapter and the click handler both use it to order the list's
	 * sections.
	 */
	private boolean isChange = false;
	/**
	 * Set around programmatic setText calls so that the text watcher does not treat them as user
	 * typing.
	 */
	private boolean isSettingText = false;
	private List<AddressHistoryEntity> addressHistory;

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
		// When nothing is stored, the empty list made in findView is kept, so findView must run
		// before this.
		if (ProfileUtil.GethistoryValue(this, "repair_address_select") != null) {
			addressHistory = ProfileUtil.GethistoryValue(this, "repair_address_select");
		}
		title_tv.setText("选择地址");
		if (Global.CityName != null) {
			car_repair_address_sel.setText(Global.CityName);
		}
		type = (OrderTypeEnum) getIntent().getExtras().get("type");
		back_btn.setOnClickListener(this);
		repair_address.setOnClickListener(this);
		location_address.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text starts a new POI search. An empty box resets isChange
				// and redraws the current list in the matching layout.
				if (isSettingText) {
					// Skips text written by the reverse-geocode callback, so showing the current
					// address does not replace the nearby-POI list with a search.
					return;
				}
				if (s.length() == 0) {
					isChange = false;
					refreshData();
				} else {
					isChange = true;
					try {
						doSearchQuery(s.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		initMap();
	}

	// 周边兴趣点
	protected void doSearchQuery(String key) throws AMapException {

		// The type filter is empty and the city is Global.CityName; only the first page of up to
		// 100 results is requested.
		PoiSearch.Query query = new PoiSearch.Query(key, "", Global.CityName);
		query.setPageSize(100);
		query.setPageNum(1);
		mPoiSearch = new PoiSearch(this, query);

		mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiItemSearched(PoiItem item, int rCode) {

			}

			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				Log.i("adiloglogloglog", "onPoiSearched: ");
				// A null result only shows a toast and leaves the current list in place; rCode is
				// not checked.
				if (result == null) {
					Toast.makeText(OrderAddressSelect.this, "未找到结果", Toast.LENGTH_LONG).show();
					return;
				}
				mListPoiInfo = result.getPois();
				mPoiAdapter = new PoiAdapter2(OrderAddressSelect.this, mListPoiInfo);
				refreshData();
			}

		});
		mPoiSearch.searchPOIAsyn();
	}

	/**
	 * 地图定位
	 */
	private void initMap() {
		// A longitude of 0 means there is no location, so the list stays empty until the user
		// types.
		if (Global.lon != 0) {
			try {
				geoCoder = new GeocodeSearch(this);
				geoCoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

					@Override
					public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
						if (result == null || result.getRegeocodeAddress() == null
								|| result.getRegeocodeAddress().getFormatAddress() == null) {
							return;
						}
						// Only addresses longer than 8 characters are used; for a shorter one the
						// list is left unchanged.
						if (result.getRegeocodeAddress().getFormatAddress().length() > 8) {
							isSettingText = true;
							location_address.setText(result.getRegeocodeAddress().getFormatAddress().toString());
							isSettingText = false;
							double y = result.getRegeocodeQuery().getPoint().getLatitude();
							double x = result.getRegeocodeQuery().getPoint().getLongitude();
							// Synthetic entry kept at index 0. saveHistory recognises its title
							// and stores it with an empty address.
							PoiItem info = new PoiItem("111", new LatLonPoint(y, x), "当前位置",
									result.getRegeocodeAddress().getFormatAddress());
							// Reuses the existing list when there is one, so earlier search
							// results are dropped before the current position is added.
							if (mListPoiInfo != null) {
								mListPoiInfo.clear();
							} else {
								mListPoiInfo = new ArrayList<PoiItem>();
							}
							mListPoiInfo.add(info);
							// Each nearby POI is copied into a new PoiItem that keeps only its id,
							// point, title and snippet.
							for (int i = 0; i < result.getRegeocodeAddress().getPois().size(); i++) {
								PoiItem poi = result.getRegeocodeAddress().getPois().get(i);

								PoiItem info2 = new PoiItem(poi.getPoiId(),
										new LatLonPoint(poi.getLatLonPoint().getLatitude(),
												poi.getLatLonPoint().getLongitude()),
										poi.getTitle(), poi.getSnippet());
								mListPoiInfo.add(info2);
							}
							refreshData();

						}
					}

					@Override
					public void onGeocodeSearched(GeocodeResult result, int rCode) {
						Log.i("adiloglogloglog", "onGeocodeSearched: "
								+ result.getGeocodeAddressList().get(0).getFormatAddress());
					}
				});
			} catch (AMapException e1) {
				e1.printStackTrace();
			}
			try {
				// Converts the stored Global.lat/lon pair with MapUtils.baidu2gaode. The result
				// goes into py (latitude) and px (longitude) and is then queried within a 200 m
				// radius.
				Map<String, Double> map = MapUtils.baidu2gaode(Global.lat, Global.lon);
				py = map.get("lat");
				px = map.get("lon");
				LatLng Latlng2 = new LatLng(map.get("lat"), map.get("lon"));
				mLatLng = Latlng2;
				if (Latlng2 != null) {
					RegeocodeQuery query = new RegeocodeQuery(
							new LatLonPoint(Latlng2.latitude, Latlng2.longitude), 200f, "autonavi");
					geoCoder.getFromLocationAsyn(query);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// 刷新列表数据
	private void refreshData() {
		// Does nothing until a search or a geocode has produced a list.
		if (mListPoiInfo != null) {
			// With history, the combined adapter receives isChange to order its sections; without
			// history, the plain PoiAdapter2 is used and list positions equal POI indices.
			if (addressHistory.size() != 0) {
				mAdapter = new CarRepairAddressAdapter2(this, this, mListPoiInfo, addressHistory, isChange);
				address_listview.setAdapter(mAdapter);
			} else {
				mPoiAdapter = new PoiAdapter2(this, mListPoiInfo);
				address_listview.setAdapter(mPoiAdapter);
			}
			// With isChange true, the mapping assumes POIs first, then history, then one clear
			// row. For example, with 3 POIs and 2 history entries, positions 0–2 are POIs, 3–4 are
			// history[position−3] and 5 clears. With isChange false, history comes first, then the
			// clear row at index history.size(), then the POIs. For example, with 2 history
			// entries, position 3 maps to POI 3−2−1=0.
			address_listview.setOnItemClickListener((parent, view, position, id) -> {
				if (addressHistory.size() > 0) {
					if (isChange) {
						if (position < mListPoiInfo.size()) {
							saveAddress(position);
						} else if (position < addressHistory.size() + mListPoiInfo.size()) {
							position = position - mListPoiInfo.size();
							userAddress(addressHistory.get(position).getPy(), addressHistory.get(position).getPx(),
									addressHistory.get(position).getName(), addressHistory.get(position).getAddress());
						} else {
							clearHistory();
							// Once the history is empty, refreshData falls back to the plain POI
							// adapter.
							refreshData();
						}
					} else {
						if (position < addressHistory.size()) {
							userAddress(addressHistory.get(position).getPy(), addressHistory.get(position).getPx(),
									addressHistory.get(position).getName(), addressHistory.get(position).getAddress());
						} else if (addressHistory.size() == position) {
							clearHistory();
							// Rebuilds the location-based list, which only works when Global.lon
							// is non-zero.
							initMap();
						} else {
							position = position - addressHistory.size();
							position = position - 1;
							saveAddress(position);
						}
					}
				} else {
					saveAddress(position);
				}
			});
		}

	}

	/***
	 * 用户使用本地址
	 */
	private void userAddress(double lon2, double lat2, String name, String address2) {
		py = lon2;
		px = lat2;
		if (type == OrderTypeEnum.XiChe) {
			EventBus.getDefault().post(new AddressEvent(address2, px, py));
			finish();
		} else if (type == OrderTypeEnum.WeiXiu) {
			Intent intent = new Intent(OrderAddressSelect.this, CarRepairOrder.class);
			intent.putExtra("address", name + "\n" + address2);
			intent.putExtra("px", px);
			intent.putExtra("py", py);
			// Result code 97 is shared by the repair, tyre, agency, paint and rescue branches; the
			// MeiRong branch below returns 7 instead.
			setResult(97, intent);
			finish();
		} else if (type == OrderTypeEnum.LunTai) {
			Intent intent = new Intent(OrderAddressSelect.this, CarTireActivity.class);
			intent.putExtra("address", name + "\n" + address2);
			intent.putExtra("px", px);
			intent.putExtra("py", py);
			setResult(97, intent);
			finish();
		} else if (type == OrderTypeEnum.DaiBanCheWu) {
			Intent intent = new Intent(OrderAddressSelect.this, AgencyIntroducerWithStationActivity.class);
			intent.putExtra("address", name + "\n" + address2);
			intent.putExtra("px", px);
			intent.putExtra("py", py);
			setResult(97, intent);
			finish();
		} else if (type == OrderTypeEnum.PenQi) {
			Intent intent = new Intent(OrderAddressSelect.this, CarPaintAddOrder.class);
			intent.putExtra("address", name + "\n" + address2);
			intent.putExtra("px", px);
			intent.putExtra("py", py);
			setResult(97, intent);
			finish();
		} else if (type == OrderTypeEnum.DaoLuJiuYuan) {
			Intent intent = new Intent(OrderAddressSelect.this, CarHelpAddOrder.class);
			intent.putExtra("address", name + "\n" + address2);
			intent.putExtra("px", px);
			intent.putExtra("py", py);
			setResult(97, intent);
			finish();
		} else if (type == OrderTypeEnum.MeiRong) {
			Intent intent = new Intent(OrderAddressSelect.this, CarHelpAddOrder.class);
			intent.putExtra("address", name + "\n" + address2);
			intent.putExtra("px", px);
			intent.putExtra("py", py);
			setResult(7, intent);
			finish();
		} else if (type == OrderTypeEnum.Xiche_HOME) {
			// The name and the address are joined with no separator, unlike the "\n" used in the
			// result intents.
			address2 = name + address2;
			EventBus.getDefault().post(new AddressEvent2(address2, px, py));
			finish();
		}

	}

	/**
	 * An out-of-range position is ignored. The choice is saved to the history before it is
	 * dispatched, because userAddress may finish the activity.
	 */
	private void saveAddress(int position) {
		if (position < mListPoiInfo.size()) {
			PoiItem item2 = mListPoiInfo.get(position);
			py = item2.getLatLonPoint().getLatitude();
			px = item2.getLatLonPoint().getLongitude();
			saveHistory(item2.getTitle(), item2.getSnippet(), px, py);
			userAddress(py, px, item2.getTitle(), item2.getSnippet());
		}
	}

	// 保存历史选过的位置
	private void saveHistory(String addrass, String snippet, double lg, double lw) {
		// Deduplicates by name: the entry is appended only if no existing name matches. For
		// example, with [A, B], saving C reaches the last index without a match and appends;
		// saving A breaks at index 0. The whole list is persisted even when nothing was added.
		AddressHistoryEntity entity = new AddressHistoryEntity();
		if (addrass.equals("当前位置")) {
			entity.setAddress("");
		} else {
			entity.setAddress(snippet);
		}
		entity.setName(addrass);
		entity.setPx(lg);
		entity.setPy(lw);
		if (addressHistory.size() > 0) {
			for (int i = 0; i < addressHistory.size(); i++) {
				if (addrass.equals(addressHistory.get(i).getName())) {
					break;
				} else {
					if (i == addressHistory.size() - 1) {
						addressHistory.add(entity);
					} else {
						continue;
					}
				}
			}
		} else {
			addressHistory.add(entity);
		}
		ProfileUtil.updatehistoryValue(this, "repair_address_select", addressHistory);
	}

	private void clearHistory() {
		// Replaces the list with a new one rather than clearing it in place, then persists the
		// empty list.
		addressHistory = new ArrayList<AddressHistoryEntity>();
		ProfileUtil.updatehistoryValue(this, "repair_address_select", addressHistory);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	private double py;
	private double px;
	private PoiAdapter2 mPoiAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.repair_address:
			Intent intent = new Intent();
			intent.setClass(this, SelectCityActivity.class);
			// Request code 101 is matched in onActivityResult.
			startActivityForResult(intent, 101);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			if (resultCode > 0 || data != null) {
				// The label is read from Global.CityName, not from the returned data; a cancel
				// that comes back with no data leaves it untouched.
				car_repair_address_sel.setText(Global.CityName);
			}
		}
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
	}

	@Override
	public void addOnClick(String address) {
		location_address.setText(address);
		isChange = true;
		try {
			doSearchQuery(location_address.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
