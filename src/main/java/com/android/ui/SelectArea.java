/*
 * Walks the user through a three-level area pick of province, city and county from a JSON asset,
 * then returns the three names to the caller with result code 100. selectPro loads the whole tree
 * into jsonArray and fills the province list. Each later click clears the current list, fills the
 * next level and installs the next listener, in the order selectCity, selectCounty, wancheng.
 * Tapping the province label starts again from the top, and tapping the city label reloads the
 * cities of the last picked province.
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

public class SelectArea extends Activity implements View.OnClickListener {
	/**
	 * Index of the clicked province in jsonArray, kept between steps because the county lookup and
	 * changeCity index the JSON with it. It is 0 until a province is clicked.
	 */
	int pIndex;
	private String provinceName, cityName, countyName;
	/**
	 * Names shown in the province, city and county lists, in the same order as their JSON arrays,
	 * so a clicked position indexes the JSON directly.
	 */
	List<String> pList, cList, ctList;
	private Button back_btn;
	private TextView city_name, pro_name;
	private ListView pro_list, city_list, county_list;
	/**
	 * Each entry has a name under p and a city array under c. Each city has a name under n and a
	 * county array under a, and each county has a name under s.
	 */
	JSONArray jsonArray;
	int pSelect = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_area);
		((TextView) this.findViewById(R.id.textView))
				.setText("\u0e15\u0e38\u0e36\u0e17\u0e31\u0e01\u0e34\u0e51");
		intiData();
		selectPro();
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
		// Hides the province label and empties the lower lists, so a restart shows only provinces.
		pro_name.setVisibility(View.INVISIBLE);
		city_list.setAdapter(null);
		county_list.setAdapter(null);

		try {

			InputStream is = getAssets().open("city_spinner_data.txt");
			// The whole asset is read into a buffer sized by available() and decoded with the
			// named charset. An IOException, including one raised for the charset name, ends with
			// a RuntimeException, while a JSONException is only logged.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String text = new String(buffer, "gb-2312");
			JSONObject json = new JSONObject(text);
			jsonArray = json.getJSONArray("citylist");

		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pList = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				pList.add(jsonArray.getJSONObject(i).getString("p"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ArrayAdapter<String> pAdapt = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.area_select_list_view, pList);
		pro_list.setAdapter(pAdapt);
		// selectCity only installs the province click listener; the city data loads when a
		// province is clicked.
		selectCity();
	}

	private void selectCity() {

		city_name.setVisibility(View.INVISIBLE);

		pro_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Saved here so that a later city click and changeCity know which province's
				// cities to use.
				pIndex = position;

				pro_name.setText(pList.get(position).toString());
				pro_name.setVisibility(View.VISIBLE);
				// Once a province is picked the province list is emptied; tapping pro_name refills
				// it through selectPro.
				pro_list.setAdapter(null);
				try {
					cList = new ArrayList<String>();
					// For a province like {p:…, c:[{n:"A"}, {n:"B"}]}, cList becomes [A, B].
					for (int j = 0; j < jsonArray.getJSONObject(position)
							.getJSONArray("c").length(); j++) {
						cList.add(jsonArray.getJSONObject(position)
								.getJSONArray("c").getJSONObject(j)
								.getString("n"));
					}
					ArrayAdapter<String> cAdapt = new ArrayAdapter<String>(
							getApplicationContext(),
							R.layout.area_select_list_view, cList);
					city_list.setAdapter(cAdapt);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ArrayAdapter<String> cAdapt = new ArrayAdapter<String>(
						getApplicationContext(),
						R.layout.area_select_list_view, cList);
				city_list.setAdapter(cAdapt);
				// Showing the cities also makes city_name visible and arms the city click
				// listener.
				selectCounty();
			}

		});

	}

	private void selectCounty() {
		city_name.setVisibility(View.VISIBLE);
		city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				city_name.setText(cList.get(position).toString());
				city_list.setAdapter(null);
				ctList = new ArrayList<String>();
				try {
					// Counties come from jsonArray[pIndex].c[position].a[k].s, so pIndex must
					// still point at the province whose cities are shown.
					for (int k = 0; k < jsonArray.getJSONObject(pIndex)
							.getJSONArray("c").getJSONObject(position)
							.getJSONArray("a").length(); k++) {
						ctList.add(jsonArray.getJSONObject(pIndex)
								.getJSONArray("c").getJSONObject(position)
								.getJSONArray("a").getJSONObject(k)
								.getString("s"));
					}
					ArrayAdapter<String> ctAdapt = new ArrayAdapter<String>(
							getApplicationContext(),
							R.layout.area_select_list_view, ctList);
					county_list.setAdapter(ctAdapt);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only after counties are shown does a county click become able to finish the
				// screen.
				wancheng();
			}

		});

	}

	private void wancheng() {
		county_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The province and city names are read back from the two labels rather than from
				// the lists, which have already been cleared.
				countyName = ctList.get(position).toString();
				provinceName = pro_name.getText().toString();
				cityName = city_name.getText().toString();
				Intent grzx = new Intent(SelectArea.this,
						AddressAddActivity.class);
				grzx.putExtra("province", provinceName);
				grzx.putExtra("city", cityName);
				grzx.putExtra("county", countyName);
				// The caller receives province, city and county as string extras under result code
				// 100.
				setResult(100,grzx);
				finish();

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_bt_left:
			onBackPressed();
			break;
		case R.id.name_province:
			selectPro();
			break;
		case R.id.name_city:
			changeCity();
			break;
		}
	}

	/**
	 * Reloads the cities of province pIndex so another city can be chosen. It empties the county
	 * and city lists and hides city_name until selectCounty shows it again.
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
			for (int j = 0; j < jsonArray.getJSONObject(pIndex)
					.getJSONArray("c").length(); j++) {
				cList.add(jsonArray.getJSONObject(pIndex).getJSONArray("c")
						.getJSONObject(j).getString("n"));
			}
			ArrayAdapter<String> cAdapt = new ArrayAdapter<String>(
					getApplicationContext(), R.layout.area_select_list_view,
					cList);
			city_list.setAdapter(cAdapt);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayAdapter<String> cAdapt = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.area_select_list_view, cList);
		city_list.setAdapter(cAdapt);
		selectCounty();
	}

}
