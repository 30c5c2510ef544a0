/*
 * Lets the user pick an insurance settlement type and returns it to the caller. onCreate only
 * starts a worker thread that loads the types. Either message that thread posts runs initData,
 * which binds the views and attaches the list adapter, so the list and the back button work only
 * after loading ends. A tap sends the chosen type's id, name and rate back with result code 3 and
 * closes the screen.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.entity.LoadInsuranceSettlementTypeEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 理赔情况
 *
 */
public class ClaimsituationActivity extends BaseActivity implements View.OnClickListener{

	private ListView claimsituation_list;
	private Button title_bt_left;
	private CarCoolWebServiceUtil carCoolWebServiceUtil;

	private List<LoadInsuranceSettlementTypeEntity> mList;
	
	private MyAdapter myAdapter;
	
	/**
	 * Any message, success 0 or failure 1, runs initData on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			initData();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_claimsituation);
		getdata();
	}

	/**
	 * 初始化相关数据
	 */
	private void initData(){
		claimsituation_list = (ListView) findViewById(R.id.claimsituation_list);
		((TextView) findViewById(R.id.textView)).setText("理赔信息");
		title_bt_left = (Button) findViewById(R.id.title_bt_left);
		title_bt_left.setOnClickListener(this);
		
		myAdapter = new MyAdapter();
		claimsituation_list.setAdapter(myAdapter);
		claimsituation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The extras use the keys cIntent_id, cIntent_name and cIntent_drate, and the
				// caller must read the same keys for result code 3.
				int itypeid = mList.get(position).getItypeid();
				String ctypename = mList.get(position).getCtypename();
				String drate =  mList.get(position).getDrate();
				Intent i = new Intent();
				i.putExtra("cIntent_drate",drate);
				i.putExtra("cIntent_id",itypeid);
				i.putExtra("cIntent_name",ctypename);
				setResult(3, i);
				finish();
			}
		});
	}
	
	private void getdata(){
		carCoolWebServiceUtil = new CarCoolWebServiceUtil();
		// Starts as an empty list, and the loaded list replaces it when the call succeeds. If the
		// call throws, the empty list is shown.
		mList = new ArrayList<LoadInsuranceSettlementTypeEntity>();
		new Thread(){
			public void run() {
				try {
					mList = carCoolWebServiceUtil.LoadInsuranceSettlementTypeList();
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			};
		}.start();
		
	}

	@Override
	public void init() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void refresh(Object... params) {
		
	}
	
	/**
	 * Reads mList on every call, so it shows whichever list the loader left; item ids are just
	 * positions.
	 */
	class MyAdapter extends BaseAdapter{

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
			// Reuses a recycled row when one is given and inflates only for new rows.
			if (convertView==null) {
				convertView = LayoutInflater.from(ClaimsituationActivity.this).inflate(R.layout.list_item_claimsituation, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.list_item_claimsit_tv);
			tv.setText(mList.get(position).getCtypename());
			return convertView;
		}
		
	}

}
