/*
 * Shows a list of mall entries that is loaded by a background thread from the web service. The
 * thread passes its result or error code to a Handler, which stores the list and binds it to the
 * adapter. Tapping a row opens CoolMallAvtivity with that entry's invId. The activity loads once
 * in onCreate and again in onResume whenever the list is still empty.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.MallAdapter;
import com.android.entity.HomeEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class CoolMallListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private List<HomeEntity> homeEntityList;
	private ListView home_lv;
	private MallAdapter mAdapter;
	private CarCoolWebServiceUtil mService;
	/**
	 * This Handler is built while the activity is being created, so it runs on the main thread,
	 * and the list and adapter are only changed there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:// 网络异常
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(CoolMallListActivity.this, "网络异常", 0).show();
					break;
				case 1:// 数据加载完成
					// The list from the thread becomes the activity's list, and the adapter is
					// given the same object.
					homeEntityList = (List<HomeEntity>) msg.obj;
					Showdata();
					break;
				// An unknown host is reported like a network error; onResume loads again while the list is empty.
				case 2:// 不知名的域名
					Toast.makeText(CoolMallListActivity.this, "网络异常", 0).show();
					break;
				default:
					break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coolmalllist);
		// initdata must run first because it creates mService, which the load thread uses.
		initdata();
		LoadHomePageItems();
	}

	private void initdata(){
		homeEntityList = new ArrayList<HomeEntity>();
		home_lv = (ListView) findViewById(R.id.home_lv);
        home_lv.setOnItemClickListener(this);
		TextView title =(TextView)findViewById(R.id.textView);
		title.setText("酷商城");
		title.setTextSize(16);
		mService = new CarCoolWebServiceUtil();
	}

	/**
	 * The first result creates the adapter; later results swap the list into it and notify.
	 */
	private void Showdata() {
		if (mAdapter != null) {
			mAdapter.setList(homeEntityList);
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new MallAdapter(this, homeEntityList);
			home_lv.setAdapter(mAdapter);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, while the first load is still pending, so a second
		// load thread starts then too.
		if(homeEntityList==null||homeEntityList.size()<=0)
			LoadHomePageItems();
	}
	private void LoadHomePageItems() {
								new Thread() {
							public void run() {
								try {
									// The result is handed to the handler, which sets the field; a null result
									// sends no message, so the screen is not refreshed.
									List<HomeEntity> list = mService.LoadHomePageItems();
									if (list != null)
										mHandler.obtainMessage(1, list).sendToTarget();
								} catch (final UnknownHostException e) {
									mHandler.sendEmptyMessage(2);
								} catch (Exception e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(0);
								}

							};
						}.start();

	}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent(this, CoolMallAvtivity.class);
		// The position i indexes the same list the adapter shows, so the row and the entry match.
		intent.putExtra("invId",homeEntityList.get(i).getInvid());
		startActivity(intent);
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... params) {

    }

}
