/*
 * Fetches the list of maintenance sets on a worker thread and shows it; tapping a set opens
 * MainTainInfoActivity with that set's name, id, image file name and memo. The worker posts 1 on
 * success and -1 on a null result or exception, and mHandler either fills the list or retries. The
 * right title button opens the instructions screen.
 */
package com.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CarCosmetologyMealAdapter;
import com.android.entity.TenancListEntity;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.baoyang.MainTainInfoActivity;

import java.util.List;

public class CarCosmetologyMeal extends Activity implements View.OnClickListener
{
	private Button backBtn,rightBtn;

	private ListView cosmetoloty_meal_list;

	private TextView title;

	private List<TenancListEntity> tenancListEntity;

	private CarCosmetologyMealAdapter mealAdapter;

	private CarCoolWebServiceUtil cService;

	/**
	 * Count of failed loads, never reset: fails 1 to 3 raise it from 0 to 3 and reload, and the
	 * fourth fail shows the toast, so there are four attempts in all.
	 */
	private int shibai = 0;

	private String address;

	private double px, py;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cosmetoloty_meal);
		findView();
		initData();
		loadMeal();

	}

	private void findView()
	{
		cService = new CarCoolWebServiceUtil();
		cosmetoloty_meal_list = (ListView) findViewById(R.id.cosmetoloty_meal_list);
		backBtn = (Button) findViewById(R.id.title_bt_left);
        title = (TextView) findViewById(R.id.textView);
        rightBtn=(Button) findViewById(R.id.title_bt_right);
	}

	private void initData()
	{
		title.setText("保养套餐");
		backBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		rightBtn.setText("服务说明");
	}

	/**
	 * Each call starts a fresh thread; retries from mHandler come back here.
	 */
	private void loadMeal()
	{
		new Thread()
		{
			public void run()
			{
				try
				{
					tenancListEntity = cService.LoadMaintenanceSetList();
					if (tenancListEntity != null)
					{
						mHandler.sendEmptyMessage(1);

					}
					else
					{
						mHandler.sendEmptyMessage(-1);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
					mHandler.sendEmptyMessage(-1);
				}
			};
		}.start();

	}
	/**
	 * Runs on the main thread from message 1, after tenancListEntity is set.
	 */
	private void setList()
	{
		mealAdapter = new CarCosmetologyMealAdapter(getApplicationContext(), tenancListEntity);
		cosmetoloty_meal_list.setAdapter(mealAdapter);
		cosmetoloty_meal_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// arg2 is the tapped position, used directly as the index into tenancListEntity.
				Intent itt = new Intent(CarCosmetologyMeal.this, MainTainInfoActivity.class);
				itt.putExtra("mealName", tenancListEntity.get(arg2).getCsetname());
				itt.putExtra("mealId", tenancListEntity.get(arg2).getIsetid());
				itt.putExtra("mealImg", tenancListEntity.get(arg2).getCimgfilename());
				itt.putExtra("mealMemo", tenancListEntity.get(arg2).getCmemo());
				startActivity(itt);

			}
		});
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_bt_left:
				this.finish();
				break;

			case R.id.title_bt_right:
				startActivity(new Intent(this,CarCosmetologyKnow.class));
				break;
		}

	}
	/**
	 * Built while the activity is constructed on the main thread, so setList and the toast run
	 * there.
	 */
	private Handler mHandler = new Handler()
	{

		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case 1:
					setList();
					break;
				case -1:
					// Retry a few times before telling the user to check the network
					if (shibai < 3)
					{
						shibai++;
						loadMeal();
					}
					else
					{
						Toast.makeText(CarCosmetologyMeal.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		}
	};
}
