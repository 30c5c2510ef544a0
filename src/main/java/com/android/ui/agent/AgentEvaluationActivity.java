/*
 * Lists an agent's evaluations one page at a time. onCreate turns on load-more, shows a loading
 * dialog and starts LoadDataThread, which fetches page pageIndex of pageSize items for the "id"
 * extra. The thread posts 0 with the page, 1 when the service returns null, or 2 when it throws.
 * mHandler hides the dialog and then either appends and shows the data or reports the empty or
 * failed case. onLoadMore advances pageIndex and fetches again, and onLoadEnd rolls it back when
 * the new page fails.
 */
package com.android.ui.agent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.AgentEvaluationAdapter;
import com.android.entity.EvaluationEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.XListView;

import java.util.ArrayList;
import java.util.List;

public class AgentEvaluationActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private XListView xlistview;
	private boolean isLoad = false;
	private boolean isRefresh = false;
	private int pageSize = 10;
	private int pageIndex = 1;
	private Button back_btn;
	private List<EvaluationEntity> mListEvaluation;
	private CarCoolWebServiceUtil mService;
	private AgentEvaluationAdapter mAdapter;
	private TextView title_tv;
	private TextView null_pinglun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_washcar_agent_evaluation);
		mService = new CarCoolWebServiceUtil();
		title_tv = (TextView) findViewById(R.id.textView);
		null_pinglun = (TextView) findViewById(R.id.null_pinglun);
		title_tv.setText("历史评价");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);
		xlistview = (XListView) findViewById(R.id.evalistview);
		xlistview.setPullRefreshEnable(false);// 关闭刷新功能
		xlistview.setPullLoadEnable(true);// 开启加载更多功能
		xlistview.setXListViewListener(this);
		mListEvaluation = new ArrayList<EvaluationEntity>();
		showDialogLoading("加载中");
		new LoadDataThread().start();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Hidden for every message, including load-more results for which no dialog was shown.
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				// Pages are appended, so the list holds pages 1 through pageIndex in order.
				mListEvaluation.addAll((List<EvaluationEntity>) msg.obj);
				showData();
				break;
			case 1:
				if (isLoad) {					
					onLoadEnd(false);
					Toast.makeText(AgentEvaluationActivity.this, "暂无评价",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(AgentEvaluationActivity.this, "暂无评价",
							Toast.LENGTH_LONG).show();
					// On the first load an empty result swaps the list for the null_pinglun
					// placeholder; during load-more the list stays and the index is rolled back.
					xlistview.setVisibility(View.GONE);
					null_pinglun.setVisibility(View.VISIBLE);
				}
				break;

			case 2:
				if (isLoad) {
					onLoadEnd(false);
					Toast.makeText(AgentEvaluationActivity.this, "网络异常",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(AgentEvaluationActivity.this, "网络异常",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

	class LoadDataThread extends Thread {

		@Override
		public void run() {
			try {

				// Reads pageIndex and pageSize from the worker thread and hands the page to the
				// main thread in message 0, which appends it to the shared list.
				List<EvaluationEntity> list = mService.SearchAgentValuation(
						getIntent().getExtras().getInt("id"), pageSize,
						pageIndex, true);
				// A null list and an exception are reported separately, as 1 and 2.
				if (list == null) {
					mHandler.sendEmptyMessage(1);
				} else {
					mHandler.obtainMessage(0, list).sendToTarget();
				}

			} catch (Exception e) {
				mHandler.sendEmptyMessage(2);
				e.printStackTrace();
			}
			super.run();
		}
	}

	private void showData() {
		// Load-more stays on only while every page so far was full: with pageSize 10 and pageIndex
		// 2, 20 items keep it on and 17 turn it off.
		if (mListEvaluation.size() != pageSize * pageIndex) {
			xlistview.setPullLoadEnable(false);
		}
		if (isLoad) {
			onLoadEnd(true);
			mAdapter.notifyDataSetChanged();
		} else {
			// The adapter is made on the first load only; later pages are appended to the same
			// list, so a notify is enough.
			mAdapter = new AgentEvaluationAdapter(this, mListEvaluation);
			xlistview.setAdapter(mAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bt_left) {
			finish();
			overridePendingTransition(R.anim.pager_push_right_in,
					R.anim.pager_push_right_out);
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		isLoad = true;
		new LoadDataThread().start();
	}

	private void onLoadEnd(boolean isAll) {
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		isLoad = false;
		if (isAll == false) {
			pageIndex--;
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

}
