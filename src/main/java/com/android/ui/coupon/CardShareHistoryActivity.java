/*
 * Lists the coupons the logged-in user has shared and lets them cancel a share. Each onResume
 * starts a thread that fetches the share log into returnEntity and posts message 1. The
 * main-thread handler then parses the JSON into entities and binds them through
 * ShareHistoryAdapter, or shows the empty-state image. A row's cancel link opens a confirm dialog
 * that calls the cancel service on another thread, stores calEntity and posts message 3. The
 * handler then reports the outcome and reloads. Threads and handler share these two fields, so
 * each message is sent only after its field is assigned.
 */
package com.android.ui.coupon;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.common.util.Global;
import com.android.entity.CardShareHistoryEntity;
import com.android.entity.InfoReturnEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CardShareHistoryActivity extends BaseActivity {

	private ListView card_history_list;
	private Button card_history_back;

	private CarCoolWebServiceUtil mService;
	private InfoReturnEntity returnEntity;
	private InfoReturnEntity calEntity;
	private List<CardShareHistoryEntity> historyEntityList;
	private ImageView share_history_no;
	
	SweetAlertDialog calDialog;
	

	/**
	 * Built as a field initializer on the main thread, so handleMessage runs there and may update
	 * views; message 1 carries the share log and 3 the cancel result.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null result shows the placeholder; a nonzero error code falls through both
				// branches and leaves the screen as it was.
				if (returnEntity == null) {
					share_history_no.setVisibility(View.VISIBLE);
				} else if (returnEntity.getErrcode() == 0) {
					showHistory();
				}
				break;
				
			case 3:
				if (calEntity != null) {
					// Both outcomes reload the list, so a row whose share was cancelled is redrawn
					// with the server's new status.
					if (calEntity.getErrcode() == 0) {
						Toast toast = Toast.makeText(CardShareHistoryActivity.this, calEntity.getErrmsg(), Toast.LENGTH_LONG);
						toast.show();
						loadMyShare();
					}else {
						new SweetAlertDialog(CardShareHistoryActivity.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("取消失败")
						.setContentText(calEntity.getErrmsg())
						.show();
						loadMyShare();
					}
				}
				break;
				
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_share_history);
		// Must exist before onResume runs, because loadMyShare uses it on its worker thread.
		mService = new CarCoolWebServiceUtil();
		findView();
	}

	private void findView() {
		card_history_back = (Button) findViewById(R.id.card_history_back);
		card_history_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		share_history_no = (ImageView) findViewById(R.id.share_history_no);
		card_history_list = (ListView) findViewById(R.id.card_history_list);
	}

	// 显示记录
	private void showHistory() {
		// A fresh list on every load; a JSONException stops the loop at the bad element, but
		// entries parsed before it are still shown.
		historyEntityList = new ArrayList<CardShareHistoryEntity>();
		try {
			JSONArray resultArray = new JSONArray(returnEntity.getData()
					.toString());
			for (int i = 0; i < resultArray.length(); i++) {
				CardShareHistoryEntity entity = new CardShareHistoryEntity();
				entity.setIcouponid(resultArray.getJSONObject(i).getInt(
						"icouponid"));
				entity.setCsharecode(resultArray.getJSONObject(i).getString(
						"csharecode"));
				entity.setDsharedate(resultArray.getJSONObject(i).getString(
						"dsharedate"));
				entity.setIsharestatus(resultArray.getJSONObject(i).getInt(
						"isharestatus"));
				entity.setCshareto(resultArray.getJSONObject(i).getString(
						"cshareto"));
				historyEntityList.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Zero parsed entries, whether from an empty array or a parse failure at the first
		// element, shows the placeholder instead of the list.
		if (historyEntityList.size() > 0) {
			showAdapter();
		} else {
			share_history_no.setVisibility(View.VISIBLE);
		}
	}

	// 显示适配器
	private void showAdapter() {
		card_history_list.setAdapter(new ShareHistoryAdapter(this,
				historyEntityList));
	}

	// 加载分享记录
	private void loadMyShare() {
		// The network call runs off the main thread; if it throws, no message is posted and the
		// screen keeps its previous state.
		new Thread() {
			public void run() {
				try {
					InfoReturnEntity result = new InfoReturnEntity();
					result = mService.LoadCouponShareLog(Global.loginUserId);
					returnEntity = result;
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	//取消分享
	private void calShare(final int couponId) {
		// Nothing is sent until the user confirms; cancelling only dismisses the dialog.
		calDialog = new SweetAlertDialog(CardShareHistoryActivity.this, SweetAlertDialog.WARNING_TYPE);
		calDialog.setTitleText("是否取消分享？")
		.setConfirmText("确定")
		.setCancelText("取消!");
		calDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				calDialog.dismiss();
				new Thread(){
					public void run() {
						try {
							// calEntity is assigned before message 3 is posted, so the handler
							// always reads the result of this call.
							calEntity = new InfoReturnEntity();
							calEntity = mService.DoCancelCouponShare(Global.loginUserId, couponId);
							mHandler.sendEmptyMessage(3);
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
		calDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				calDialog.dismiss();
			}
		});
		calDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first display after onCreate and on every return to the foreground, so the
		// list is refetched each time.
		loadMyShare();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}

	// 分享记录适配器
	public class ShareHistoryAdapter extends BaseAdapter {
		private Context context;
		private List<CardShareHistoryEntity> historyEntityList;

		public ShareHistoryAdapter(Context context,
				List<CardShareHistoryEntity> historyEntityList) {
			this.context = context;
			this.historyEntityList = historyEntityList;
		}

		@Override
		public int getCount() {
			return historyEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return historyEntityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Row views are recycled, so every field, visibility and listener below is set again
			// on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_card_history, null);
			}

			TextView who = (TextView) convertView.findViewById(R.id.item_history_who);
			TextView time = (TextView) convertView.findViewById(R.id.item_history_time);
			TextView cals = (TextView) convertView.findViewById(R.id.item_history_cals);
					

			who.setText("受赠者:"+ historyEntityList.get(position).getCshareto());
			// Keeps only the first 11 characters of dsharedate, e.g. a value shaped like
			// YYYY-MM-DD hh:mm:ss shows its date and the space after it.
			time.setText("赠送时间:"
					+ historyEntityList.get(position).getDsharedate().substring(0, 11));
			
			// Visibility is set in both branches so a recycled row never keeps the previous row's
			// state; only status 2 hides the cancel link.
			if (historyEntityList.get(position).getIsharestatus() == 2) {
				cals.setVisibility(View.GONE);
			}else {
				cals.setVisibility(View.VISIBLE);
				cals.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is final so the listener cancels the row it was bound for.
						calShare((int)historyEntityList.get(position).getIcouponid());
					}
				});
			}
			return convertView;
		}

	}
}
