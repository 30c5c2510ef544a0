/*
 * Walks the user through a three-step province, city and county pick drawn from a JSON asset, then
 * returns the three names to the caller. selectPro loads the asset into jsonArray and fills the
 * province list. Each list's click handler clears its own list, fills the next one from the chosen
 * node and attaches the next handler, so selectCity, selectCounty and wancheng take effect in that
 * order. pIndex carries the chosen province from the first step into the later ones. The two
 * header TextViews hold the chosen names and, when tapped, jump back to an earlier step.
 */
package com.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.hfcarcool.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAreaChange extends Activity implements View.OnClickListener {
	/**
	 * Position of the tapped province in jsonArray; selectCounty and changeCity index into it. It
	 * stays 0 until a province is tapped.
	 */
	int pIndex;
	/**
	 * The "citylist" array from the asset. Each entry has a name under "p" and cities under "c";
	 * each city has a name under "n" and counties under "a"; each county has a name under "s". It
	 * stays null if the first parse fails.
	 */
	JSONArray jsonArray = null;
	private ListView pro_list, city_list, county_list;
	private TextView pro_name, city_name;
	/**
	 * Names backing the province, city and county lists. cList and ctList are rebuilt on each tap,
	 * so later clicks read names at the same positions the adapters show.
	 */
	List<String> pList;
	List<String> cList;
	List<String> ctList;
	private String provinceName;
	private String cityName;
	private String countyName;
	private Button back_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_area);
		TextView textView = (TextView) findViewById(R.id.textView);
		textView.setText("\u0e15\u0e38\u0e36\u0e17\u0e31\u0e01\u0e34\u0e51");
		// Views must be looked up before selectPro, which touches all three lists and both
		// headers.
		intiData();
		selectPro();
		selectAddress();
	}

	private void intiData() {
		pro_list = (ListView) findViewById(R.id.province_list);
		city_list = (ListView) findViewById(R.id.city_list);
		county_list = (ListView) findViewById(R.id.county_list);
		pro_name = (TextView) findViewById(R.id.name_province);
		city_name = (TextView) findViewById(R.id.name_city);
		back_btn = (Button) findViewById(R.id.title_bt_left);
		pro_name.setClickable(true);
		city_name.setClickable(true);
		pro_name.setOnClickListener(this);
		city_name.setOnClickListener(this);
		back_btn.setOnClickListener(this);
	}

	private void selectPro() {
		// A hidden header means no province is chosen yet. The city and county lists are emptied
		// so that a restart from the province header shows only provinces.
		pro_name.setVisibility(View.INVISIBLE);
		city_list.setAdapter(null);
		county_list.setAdapter(null);
		try {
			// Reads the whole asset into a buffer sized by available() and decodes it with the
			// named charset. The file is read again each time this step restarts.
			InputStream is = getAssets().open("city_spinner_data.txt");
			int s = is.available();
			byte[] buffer = new byte[s];
			is.read(buffer);
			is.close();

			String data = null;
			data = new String(buffer, "gb-2312");
			JSONObject obj = null;
			obj = new JSONObject(data);
			jsonArray = obj.getJSONArray("citylist");
		} catch (IOException e1) {
			// An I/O or charset failure stops the activity with an unchecked exception, whereas a
			// JSON error is only printed.
			throw new RuntimeException(e1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pList = new ArrayList<String>();
		// An entry lacking a "p" string is printed and left out of pList.
		for (int in = 0; in < jsonArray.length(); in++) {
			try {
				pList.add(jsonArray.getJSONObject(in).getString("p"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The double cast lets the String list feed an Object-typed adapter.
		ArrayAdapter<?> adapter = new ArrayAdapter<Object>(getApplicationContext(),
				R.layout.area_select_list_view, (java.util.List<Object>) (List<?>) pList);
		pro_list.setAdapter(adapter);
		// Arms the province-list click handler, from which the rest of the chain continues.
		selectCity();
	}

	private void selectCity() {
		city_name.setVisibility(View.INVISIBLE);
		pro_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// For example, tapping the third province stores 2, which later selects
				// jsonArray[2] to find its cities and counties.
				pIndex = index;
				pro_name.setText(pList.get(index).toString());
				pro_name.setVisibility(View.VISIBLE);
				pro_list.setAdapter(null);
				try {
					cList = new ArrayList<String>();
					// Fills cList with the "n" name of each entry in this province's "c" array.
					for (int in = 0; in < jsonArray.getJSONObject(index).getJSONArray("c")
							.length(); in++) {
						cList.add(jsonArray.getJSONObject(index).getJSONArray("c").getJSONObject(in)
								.getString("n"));
					}
					@SuppressWarnings({ "rawtypes", "unchecked" })
					ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
							R.layout.area_select_list_view, cList);
					city_list.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				@SuppressWarnings({ "rawtypes", "unchecked" })
				ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
						R.layout.area_select_list_view, cList);
				city_list.setAdapter(adapter);
				// Attaches the city click handler, which also makes the city header visible right
				// away.
				selectCounty();
			}
		});
	}

	private void selectCounty() {
		city_name.setVisibility(View.VISIBLE);
		city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// wancheng reads this header text back as the chosen city name.
				city_name.setText(cList.get(index).toString());
				city_list.setAdapter(null);
				ctList = new ArrayList<String>();
				try {
					// Counties come from jsonArray[pIndex].c[index].a. For example, province 2 and
					// city 0 give the "s" names of citylist[2].c[0].a.
					for (int in = 0; in < jsonArray.getJSONObject(pIndex).getJSONArray("c")
							.getJSONObject(index).getJSONArray("a").length(); in++) {
						ctList.add(jsonArray.getJSONObject(pIndex).getJSONArray("c")
								.getJSONObject(index).getJSONArray("a").getJSONObject(in)
								.getString("s"));
					}
					@SuppressWarnings({ "rawtypes", "unchecked" })
					ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
							R.layout.area_select_list_view, ctList);
					county_list.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Arms the county-list handler that finishes the pick.
				wancheng();
			}
		});
	}

	private void selectAddress() {
	}

	private void wancheng() {
		county_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// The province and city names come from the header texts rather than the lists,
				// because earlier steps cleared those lists.
				countyName = ctList.get(index).toString();
				provinceName = pro_name.getText().toString();
				cityName = city_name.getText().toString();
				// The intent is handed back only as result data with code 100; its target class is
				// not started here.
				Intent intent = new Intent(SelectAreaChange.this, AddressEdtiActivity.class);
				intent.putExtra("province", provinceName);
				intent.putExtra("city", cityName);
				intent.putExtra("county", countyName);
				setResult(100, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Tapping the city header returns to the city step for the same province, and tapping the
		// province header restarts from provinces. The back button leaves without setting a
		// result, so the caller sees RESULT_CANCELED.
		switch (v.getId()) {
		case R.id.name_city:
			changeCity();
			break;
		case R.id.name_province:
			selectPro();
			break;
		case R.id.title_bt_left:

			onBackPressed();
			break;
		}
	}

	/**
	 * Rebuilds the city list for the province at pIndex from the already loaded jsonArray, without
	 * reading the asset again. It then re-arms the city click handler, which shows the city header
	 * again.
	 */
	private void changeCity() {
		county_list.setAdapter(null);
		city_list.setAdapter(null);
		city_name.setVisibility(View.INVISIBLE);
		pro_name.setText(pList.get(pIndex).toString());
		pro_name.setVisibility(View.VISIBLE);
		pro_list.setAdapter(null);
		try {
			cList = new ArrayList<String>();
			for (int in = 0; in < jsonArray.getJSONObject(pIndex).getJSONArray("c")
					.length(); in++) {
				cList.add(jsonArray.getJSONObject(pIndex).getJSONArray("c").getJSONObject(in)
						.getString("n"));
			}
			@SuppressWarnings({ "rawtypes", "unchecked" })
			ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
					R.layout.area_select_list_view, cList);
			city_list.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		@SuppressWarnings({ "rawtypes", "unchecked" })
		ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
				R.layout.area_select_list_view, cList);
		city_list.setAdapter(adapter);
		selectCounty();
	}
}
