/*
 * Lists a service agent's past evaluations in pages of ten, adding more as the user pulls to load.
 * Each LoadDataThread run fetches page pageIndex for the agent id from the intent and posts the
 * result to mHandler. The handler appends the page to mListEvaluation and calls showData.
 * onLoadMore advances pageIndex and sets isLoad before starting a thread. onLoadEnd clears isLoad
 * and, on failure, steps pageIndex back so the same page is asked for next time.
 */
package com.android.ui;

import android.content.Intent;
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

/**
 * 代客洗车-服务商-历史评价
 */
public class WashCarAgentEvaluation extends BaseActivity implements
		View.OnClickListener,XListView.IXListViewListener {

	private TextView title_tv, null_pinglun;
	private Button back_btn;
	private XListView xlistview;
	private List<EvaluationEntity> mListEvaluation;
	private CarCoolWebServiceUtil mService;
	private AgentEvaluationAdapter mAdapter;
	/**
	 * isLoad marks a load-more request, so showData updates the existing adapter instead of
	 * creating a new one.
	 */
	private boolean isLoad = false, isRefresh = false;

	/**
	 * pageIndex is 1-based and names the page the next request fetches.
	 */
	private int pageSize = 10,pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_washcar_agent_evaluation);
		mService = new CarCoolWebServiceUtil();
		title_tv = (TextView) findViewById(R.id.textView);
		null_pinglun = (TextView)findViewById(R.id.null_pinglun);
		title_tv.setText("历史评价");
		back_btn = (Button) findViewById(R.id.title_bt_left);
		back_btn.setOnClickListener(this);
		xlistview = (XListView) findViewById(R.id.evalistview);
		// 不需要下拉刷新
		xlistview.setPullRefreshEnable(false);
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(this);
		mListEvaluation = new ArrayList<EvaluationEntity>();
		showDialogLoading("加载中");
		new LoadDataThread().start();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	private void showData() {
		// Full pages give exactly pageSize * pageIndex items, and any other count means the last
		// page was short, so loading more is switched off. With 17 items after page 2, 17 is not
		// 20, so load-more stops.
		if (mListEvaluation.size() != pageSize * pageIndex) {
			xlistview.setPullLoadEnable(false);
		}
		if (isLoad) {
			onLoadEnd(true);
			mAdapter.notifyDataSetChanged();
		} else{
			mAdapter = new AgentEvaluationAdapter(WashCarAgentEvaluation.this,
					mListEvaluation);
			xlistview.setAdapter(mAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		}
	}

	class LoadDataThread extends Thread {

    	@Override
    	public void run() {
    		try {
				Intent mintent = getIntent();
    			// A missing extras bundle throws here and is reported as message 2.
    			int id = mintent.getExtras().getInt("id");
    			List<EvaluationEntity> mList = mService.SearchAgentValuation(id, pageSize, pageIndex,true);
    			
    			// Only a null page counts as empty (1). An empty list still goes through message
    			// 0.
    			if(mList == null){
    				mHandler.sendEmptyMessage(1);
    			}else{
    				// The page is handed to the UI thread, which appends it to the list backing
    				// the adapter.
					mHandler.obtainMessage(0, mList).sendToTarget();
    			}
				
				
			} catch (Exception e) {
    			mHandler.sendEmptyMessage(2);
				e.printStackTrace();
			}
    		
    		super.run();
    	}

    }
    
    private Handler mHandler = new Handler() {
    	@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				 mListEvaluation.addAll((List<EvaluationEntity>) msg.obj);
				 showData();
				break;
			
			case 1://空
				if (isLoad) {
					onLoadEnd(false);
					Toast.makeText(WashCarAgentEvaluation.this, "暂无评价", 1000).show();
				} else {
					Toast.makeText(WashCarAgentEvaluation.this, "暂无评价", 1000).show();
					// On the first load an empty result replaces the list with the no-evaluation
					// text.
					xlistview.setVisibility(View.GONE);
					null_pinglun.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (isLoad) {
					onLoadEnd(false);
					Toast.makeText(WashCarAgentEvaluation.this, "网络异常", 1000).show();
				} else {
					Toast.makeText(WashCarAgentEvaluation.this, "网络异常", 1000).show();
				}
				break;
			default:
				break;
			}
    	
    }
	};

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
        pageIndex += 1;
        isLoad = true;
        new LoadDataThread().start();
	}
	
	private void onLoadEnd(boolean add) {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
        isLoad = false;
        if (!add) {
            // Undoes the increment from onLoadMore, so a failed or empty page is requested again
            // on the next pull.
            pageIndex -= 1;
        }
    }



}
