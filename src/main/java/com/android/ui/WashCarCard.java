/*
 * Lists purchasable cards fetched in two stages and opens CardInfoActivity for the one tapped.
 * loadCards first requests the sale categories. It then requests the goods of each chosen category
 * one after another on the same worker thread and joins them into one list. Only then is cardList
 * replaced and message 1 posted, and the handler sets the empty hint and a fresh CardAdapter.
 * Message 0 means an exception was thrown anywhere in the chain.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.util.Global;
import com.android.entity.Card1Bean;
import com.android.entity.Card3Bean;
import com.android.entity.Card4Bean;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.coupon.CardInfoActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车卡：列出在售的洗车卡（售卡分类名含“洗车”的，没有这样的分类就列出全部），点一张进入卡详情购买
 */
public class WashCarCard extends BaseActivity {

	private Button backBtn;
	private TextView title;
	private ListView washcard_list;
	private TextView washcard_empty;
	private CarCoolWebServiceUtil mService;
	/**
	 * Starts empty so that the adapter and the click listener never see null. The loader replaces
	 * it whole and never modifies it.
	 */
	private List<Card4Bean> cardList = new ArrayList<Card4Bean>();

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				Toast.makeText(WashCarCard.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				washcard_empty.setVisibility(cardList.size() == 0 ? View.VISIBLE : View.GONE);
				washcard_list.setAdapter(new CardAdapter());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_washcar_card);
		mService = new CarCoolWebServiceUtil();
		title = (TextView) findViewById(R.id.textView);
		title.setText("洗车卡");
		backBtn = (Button) findViewById(R.id.title_bt_left);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		washcard_empty = (TextView) findViewById(R.id.washcard_empty);
		washcard_list = (ListView) findViewById(R.id.washcard_list);
		washcard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WashCarCard.this, CardInfoActivity.class);
				// position indexes cardList, which the CardAdapter reads directly, so the tapped
				// row and the extras always refer to the same card.
				intent.putExtra("orderId", cardList.get(position).icouponorderid);
				intent.putExtra("name", cardList.get(position).cinvname);
				startActivity(intent);
			}
		});
		loadCards();
	}

	private void loadCards() {
		showDialogLoading("加载中...");
		new Thread() {
			public void run() {
				try {
					Card1Bean classes = mService.LoadGoodsClassForSaleCard("Android.versionCode:89", Global.DeviceId);
					List<Card4Bean> list = new ArrayList<Card4Bean>();
					if (classes != null && classes.errcode == 0 && classes.data != null) {
						// The first pass only decides the filter. If any category name contains
						// the keyword, the second pass skips every category without it; if none
						// does, every category is kept. Example: categories A, B-with-keyword and
						// C yield only B's cards, while A and C alone yield both.
						boolean hasWash = false;
						for (int i = 0; i < classes.data.size(); i++) {
							if (classes.data.get(i).cinvcname != null && classes.data.get(i).cinvcname.contains("洗车")) {
								hasWash = true;
							}
						}
						for (int i = 0; i < classes.data.size(); i++) {
							if (hasWash && (classes.data.get(i).cinvcname == null || !classes.data.get(i).cinvcname.contains("洗车"))) {
								continue;
							}
							// One request is made per kept category, in sequence. A reply that is
							// null, has a non-zero errcode or has no data is skipped without
							// failing the whole load.
							Card3Bean cards = mService.LoadGoodsListForSaleCard("Android.versionCode:89", Global.DeviceId,
									"" + Global.loginUserId, classes.data.get(i).iinvcid);
							if (cards != null && cards.errcode == 0 && cards.data != null) {
								list.addAll(cards.data);
							}
						}
					}
					// If the category reply fails its check, an empty list is still published, so
					// message 1 shows the empty hint rather than the network toast.
					cardList = list;
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	private class CardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cardList.size();
		}

		@Override
		public Object getItem(int position) {
			return cardList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a view is inflated only when convertView is missing. Every field
			// is rebound, so a reused row never keeps another card's name, price or image.
			if (convertView == null) {
				convertView = LayoutInflater.from(WashCarCard.this).inflate(R.layout.item_washcar_card, parent, false);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.washcard_img);
			TextView name = (TextView) convertView.findViewById(R.id.washcard_name);
			TextView price = (TextView) convertView.findViewById(R.id.washcard_price);
			Card4Bean card = cardList.get(position);
			name.setText(card.cinvname);
			price.setText("￥" + card.dprice);
			Glide.with(WashCarCard.this).load(card.cinvimage).into(img);
			return convertView;
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {

	}
}
