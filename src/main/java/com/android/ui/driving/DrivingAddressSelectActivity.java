/*
 * Lets the user pick a driving address from a keyword POI search, from places found by reverse
 * geocoding the current position, or from a saved history, and returns it to the caller with
 * result code 97. Typing runs an asynchronous AMap POI search whose results replace mListPoiInfo,
 * and initMap fills the same list from a reverse geocode. refreshData then picks an adapter
 * depending on whether any history exists, and maps clicked list positions back to POI or history
 * rows using isChange. Picking a new POI appends it to the history stored through ProfileUtil
 * before the screen finishes.
 */
package com.android.ui.driving;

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
import com.android.adapter.PoiAdapter2;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.AddressHistoryEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.map.MapUtils;
import com.android.ui.SelectCityActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrivingAddressSelectActivity extends BaseActivity implements  
	View.OnClickListener,TextWatcher,CarRepairAddressAdapter2.CarRepairAdapterInterface
{
	private Button back_btn;
	private LinearLayout repair_address;
	private TextView title_tv,car_repair_address_sel;
	private PoiSearch mPoiSearch = null;
	private List<PoiItem> mListPoiInfo;
	private CarRepairAddressAdapter2 mAdapter;
	private PoiAdapter2 mPoiAdapter;
	public EditText location_address;
	private LatLng mLatLng;
	/**
	 * True while the search box holds text; it decides both the row order in the combined adapter
	 * and how the click handler maps positions.
	 */
	private boolean isChange = false;
	private ListView address_listview;
	private List<AddressHistoryEntity> addressHistory;
	private GeocodeSearch geoCoder;
	/**
	 * Coordinates of the last located or chosen point: px holds longitude and py latitude,
	 * matching the extras sent back.
	 */
	private double px,py;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_address);
		findView();
		initData();
	}

	/**
	 * Starts an asynchronous keyword search limited to Global.CityName for the first page of up to
	 * 100 results; each call builds a new PoiSearch, so each text change issues its own request.
	 */
	protected void doSearchQuery(String key) throws AMapException {
		PoiSearch.Query query = new PoiSearch.Query(key, "", Global.CityName);
		query.setPageSize(100);
		query.setPageNum(1);
		mPoiSearch = new PoiSearch(this, query);
		mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult poiResult, int rCode) {
				// A null result only shows a toast, and the previous list stays on screen.
				if (poiResult == null){
					Toast.makeText(DrivingAddressSelectActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
				}
				else{
					// The returned page replaces mListPoiInfo entirely, so rows from the reverse
					// geocode disappear once a search answers.
					mListPoiInfo = poiResult.getPois();
					mPoiAdapter = new PoiAdapter2(DrivingAddressSelectActivity.this, mListPoiInfo);
					refreshData();
				}
			}
			@Override
			public void onPoiItemSearched(PoiItem poiItem, int rCode) {

			}
		});
		mPoiSearch.searchPOIAsyn();
	}

	private void findView()
	{
		addressHistory = new ArrayList<>();
		location_address = (EditText) findViewById(R.id.location_address);
		address_listview = (ListView) findViewById(R.id.repair_poi_listview);
		car_repair_address_sel = (TextView) findViewById(R.id.car_repair_address_sel);
		back_btn = (Button) findViewById(R.id.title_bt_left);
		title_tv = (TextView) findViewById(R.id.textView);
		repair_address = (LinearLayout) findViewById(R.id.repair_address);
	}

	private void initData()
	{
		addressHistory = new ArrayList<>();
		// Loads saved history under the driving_address_select key; a null read keeps the empty
		// list, so size checks in refreshData and the click handler still work.
		if(ProfileUtil.GethistoryValue(this,"driving_address_select") != null){
			addressHistory = ProfileUtil.GethistoryValue(this,"driving_address_select");
		}
		title_tv.setText("请选择地址");
		if (Global.CityName != null)
		{
			car_repair_address_sel.setText(Global.CityName);
		}
		back_btn.setOnClickListener(this);
		repair_address.setOnClickListener(this);
		location_address.addTextChangedListener(this);
		initMap();
	}

	private void initMap() {
		// Reverse geocoding runs only when Global.lon is non-zero; otherwise the list stays unset
		// until a search answers.
		if(Global.lon != 0){
			try {
				geoCoder = new GeocodeSearch(this);
				geoCoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
					@Override
					public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
						// Answers whose formatted address has 8 characters or fewer are ignored,
						// and the list keeps its current contents.
						if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
								&& regeocodeResult.getRegeocodeAddress().getFormatAddress() != null
								&& regeocodeResult.getRegeocodeAddress().getFormatAddress().length() > 8) {
							String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress().toString();
							location_address.setText(formatAddress);
							double lat = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
							double lng = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
							// A synthetic entry for the located point is added first, so position
							// 0 of the reverse-geocode list is the current location.
							PoiItem poiItem = new PoiItem("111",new LatLonPoint(lat,lng),"当前位置",regeocodeResult.getRegeocodeAddress().getFormatAddress());
							if(mListPoiInfo != null){
								mListPoiInfo.clear();
							}else {
								mListPoiInfo = new ArrayList<PoiItem>();
							}
							mListPoiInfo.add(poiItem);
							// Each nearby POI is copied into a new PoiItem with its id,
							// coordinates, title and snippet, then appended after the
							// current-location entry.
							for (int z = 0; z < regeocodeResult.getRegeocodeAddress().getPois().size(); z++) {
								PoiItem item = regeocodeResult.getRegeocodeAddress().getPois().get(z);
								PoiItem poiItem1 = new PoiItem(item.getPoiId(),new LatLonPoint(item.getLatLonPoint().getLatitude(),item.getLatLonPoint().getLongitude()),item.getTitle(),item.getSnippet());
								mListPoiInfo.add(poiItem1);
							}
							refreshData();
						}
					}

					@Override
					public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
						Log.i("adiloglogloglog", "onGeocodeSearched: "+geocodeResult.getGeocodeAddressList().get(0).getFormatAddress());
					}
				});
			} catch (AMapException e) {
				e.printStackTrace();
			}
			try{
				// Global.lat and Global.lon pass through MapUtils.baidu2gaode before the query,
				// and the converted values also seed px and py.
				Map<String, Double> lat_lon = MapUtils.baidu2gaode(Global.lat,Global.lon);
				py = lat_lon.get("lat");
				px = lat_lon.get("lon");
				mLatLng = new LatLng(lat_lon.get("lat"),lat_lon.get("lon"));
				if (mLatLng != null) {
					// Asks for addresses within a radius of 200 around the converted point using
					// AMap coordinates; the answer arrives in onRegeocodeSearched above.
					RegeocodeQuery mRegeocodeQuery = new RegeocodeQuery(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), 200, GeocodeSearch.AMAP);
					geoCoder.getFromLocationAsyn(mRegeocodeQuery);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds the list adapter from mListPoiInfo and addressHistory and reinstalls the click
	 * listener; nothing happens while mListPoiInfo is still null.
	 */
	private void refreshData() {
		if (mListPoiInfo != null)
		{
			//历史搜索为空，当前搜索不为空
			if (addressHistory.size() == 0 ) {
				mPoiAdapter = new PoiAdapter2(this, mListPoiInfo);
				address_listview.setAdapter(mPoiAdapter);
			}else{
				//当前搜索或者当前为空，历史搜索不为空
				mAdapter = new CarRepairAddressAdapter2(this,this, mListPoiInfo,addressHistory,isChange);
				address_listview.setAdapter(mAdapter);
			}
			
			// The handler assumes the combined adapter's row order: with text typed, POIs come
			// first, then history, then one clear-history row; with the box empty, history comes
			// first, then the clear row, then POIs.
			address_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//历史列表大于0
					if(addressHistory.size() > 0){
						if (isChange) { //当搜索不为空时
							// Example with 5 POIs and 2 history entries: positions 0–4 pick a POI,
							// positions 5 and 6 call userAddress(0) and userAddress(1), and
							// position 7 clears the history.
							if (position < mListPoiInfo.size()) {
								saveAddress(position);
							} else if (position < addressHistory.size()+mListPoiInfo.size()){
								userAddress(position-mListPoiInfo.size());
							}else{
								//清理历史
								addressHistory = new ArrayList<>();
								// Clearing writes an empty list to storage and rebuilds the list,
								// which then uses the POI-only adapter because the history is
								// empty.
								ProfileUtil.updatehistoryValue(DrivingAddressSelectActivity.this,"driving_address_select",addressHistory);
								refreshData();
							}
							
						} else {  // 当搜索为空时
							// Example with 2 history entries: positions 0–1 reuse a history entry,
							// position 2 clears the history and restarts reverse geocoding, and
							// position 3 maps to saveAddress(0).
							if(position < addressHistory.size()){
								userAddress(position);
							}else if(addressHistory.size() == position){
								//清理历史
								addressHistory = new ArrayList<>();
								ProfileUtil.updatehistoryValue(DrivingAddressSelectActivity.this,"driving_address_select",addressHistory);
								initMap();
							}else{
								saveAddress(position-addressHistory.size()-1);
							}
						}
					}else{  //当历史列表为0时
						saveAddress(position);
					}
				}
			});
		}
	}

	//使用历史地址
	private void userAddress(int position){
		// Returns a saved entry as its name and address joined by a newline, plus its stored
		// coordinates, then closes the screen without changing the history.
		Intent intent = new Intent(this, DrivingActivity.class);
		intent.putExtra("address",addressHistory.get(position).getName()+"\n"+addressHistory.get(position).getAddress());
		px = addressHistory.get(position).getPx();
		py = addressHistory.get(position).getPy();
		intent.putExtra("px",px);
		intent.putExtra("py",py);
		setResult(97,intent);
		finish();
	}

	//当选择新地址时
	private void saveAddress(int position){
		Intent intent = new Intent();
		// Positions outside the POI list do nothing, and the screen stays open.
		if(position < mListPoiInfo.size()){
			intent.putExtra("address", mListPoiInfo.get(position).getTitle()+"\n" +mListPoiInfo.get(position).getSnippet());
			px = mListPoiInfo.get(position).getLatLonPoint().getLongitude();
			py = mListPoiInfo.get(position).getLatLonPoint().getLatitude();
			intent.putExtra("px",px);
			intent.putExtra("py",py);
			AddressHistoryEntity addressHistoryEntity = new AddressHistoryEntity();
			// The synthetic current-location entry is stored with an empty address, so only its
			// title is kept.
			if(mListPoiInfo.get(position).getTitle().equals("当前位置")){
				addressHistoryEntity.setAddress("");
			}else{
				addressHistoryEntity.setAddress(mListPoiInfo.get(position).getTitle());
			}
			addressHistoryEntity.setName(mListPoiInfo.get(position).getTitle());
			addressHistoryEntity.setPx(mListPoiInfo.get(position).getLatLonPoint().getLongitude());
			addressHistoryEntity.setPy(mListPoiInfo.get(position).getLatLonPoint().getLatitude());
			// Duplicates are skipped by title: the loop breaks on a matching name and appends only
			// when it reaches the last index without a match. Example: with history [A, B], title
			// B breaks at index 1, while title C appends at index 1.
			if (addressHistory.size() > 0){
				for (int index = 0; index < addressHistory.size(); index++){
					if (mListPoiInfo.get(position).getTitle().equals(addressHistory.get(index).getName())){
						break;
					}
					if (index == (addressHistory.size()-1) ){
						addressHistory.add(addressHistoryEntity);
					}
				}
			} else {
				addressHistory.add(addressHistoryEntity);
			}

			// History is persisted before finishing, so the next visit shows the new entry.
			ProfileUtil.updatehistoryValue(this,"driving_address_select",addressHistory);
			setResult(97, intent);
			finish();
		}
	}

	@Override
	public void init()
	{

	}

	@Override
	public void refresh(Object... param)
	{

	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_bt_left:
				finish();
				break;
			case R.id.repair_address:
				Intent intent = new Intent();
				intent.setClass(DrivingAddressSelectActivity.this,SelectCityActivity.class);
				// Opens the city picker with request code 101; its answer is handled in
				// onActivityResult.
				startActivityForResult(intent, 101);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 101){ //选择城市回调
			// Refreshes the label from Global.CityName whenever the result code is above zero or
			// any data came back; the POI list is not searched again.
			if((resultCode>0) || (data != null)){
				car_repair_address_sel.setText(Global.CityName);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the text resets isChange and rebuilds the list in the matching order.
		if(s.length() == 0){
			isChange = false;
			refreshData();
		}
		else{
			isChange = true;
			try {
				doSearchQuery(s.toString());
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addOnClick(String addressStr) {

		// Called by CarRepairAddressAdapter2 with a chosen address; filling the box and setting
		// isChange makes the next refreshData use the search row order before the query runs.
		location_address.setText(addressStr);
		isChange = true;
		try {
			doSearchQuery(location_address.getText().toString());
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}
}
