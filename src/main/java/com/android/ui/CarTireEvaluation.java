/*
 * Shows the comment list for one product whose id comes from the launching intent's extras. A
 * worker thread fetches pages of comments from the web service and posts the row count to a
 * handler. The handler then builds or updates the adapter, or shows the empty-state view. The page
 * counter and the comment list are written on worker threads, and each page is stored before its
 * message is sent.
 */
package com.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.adapter.AgentEvaluationAdapter;
import com.android.common.util.ListViewUtil;
import com.android.entity.EvaluationEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widght.XListView;

import java.util.List;

/**
 * 轮胎的评价
 */
public class CarTireEvaluation extends BaseActivity {
	private XListView xlistview;
	private Button backBtn;
	private TextView title;
	private LinearLayout meiyoupinglun;//没有评论时信息
	/** 记录页码 */
	private int mPageIndex;
	private AgentEvaluationAdapter mAdapter;
	
	/** 每页显示10条 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Holds every loaded comment; the first fetch replaces it and later pages are appended to it.
	 */
	private List<EvaluationEntity> mListEvaluation; 
	private CarCoolWebServiceUtil mService;
	private int goodsId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tyre_evaluation);
		mService = new CarCoolWebServiceUtil();
		Bundle bundle = getIntent().getExtras();
		goodsId = bundle.getInt("goodsId");
		
		xlistview = (XListView) findViewById(R.id.xlistview);
		backBtn = (Button)findViewById(R.id.title_bt_left);
		title = (TextView) findViewById(R.id.textView);
		meiyoupinglun = (LinearLayout) findViewById(R.id.meiyoupinglun);
		title.setText("商品评论");
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadEvaluation();
	}
	
	@Override
	public void init() {}
	
	@Override
	public void refresh(Object... param) {}
	
	private void loadEvaluation(){
		new Thread(){
			public void run() {
				try {
					// Post-increment requests page 0 on the first load and leaves the counter at 1
					// for the next page.
					mListEvaluation = mService.SearchGoodsEvaluation(goodsId, PAGE_SIZE, mPageIndex++, true);
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = mListEvaluation == null ? 0 : mListEvaluation.size();
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					// The handler only acts on what 1, so after this failure nothing is shown.
					mHandler.sendEmptyMessage(401);
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Created as a field while the activity is built, so its messages are handled on the UI thread
	 * where views may be changed.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {  
			switch (msg.what) {
			case 1:
				showEvaluation(msg.arg1);
				break;
			default:
				break;
			}
		}
	};
	
	private void showEvaluation(int size){
		// A count of zero hides the list and shows the no-comments layout instead.
		if (size ==0) {
			xlistview.setVisibility(View.GONE);
			meiyoupinglun.setVisibility(View.VISIBLE);
		}else {
			if (mAdapter == null) {
				mAdapter = new AgentEvaluationAdapter(CarTireEvaluation.this, mListEvaluation);
				xlistview.setAdapter(mAdapter);
			}else if(size > 0){
				mAdapter.setList(mListEvaluation);
				mAdapter.notifyDataSetChanged();
			}
			
			// A short page, such as 7 rows with a page size of 10, means there are no more pages,
			// so pull-to-load is turned off.
			if (size < PAGE_SIZE) {
				xlistview.setPullLoadEnable(false);
			}
			// 解决 Listview嵌套到ScrollView导致展示不全的问题
			ListViewUtil.setListHeight(xlistview);
			onLoad();
		}
	}
	
	public void onLoadMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					List<EvaluationEntity> result;
					// Arguments evaluate left to right, so the flag sees the already incremented
					// counter: with the counter at 1, page 1 is requested and the flag is false.
					result = mService.SearchGoodsEvaluation(goodsId, PAGE_SIZE,mPageIndex++, mPageIndex == 0);
					if (result != null && result.size() > 0) {
						mListEvaluation.addAll(result);
					}
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = result != null?result.size():0;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void onLoad() {
		// Ends both the refresh and load-more indicators once a non-empty page has been shown.
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
	}
	
}
