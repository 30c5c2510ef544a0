/*
 * Lists the extra maintenance items of one set, loaded on a worker thread, and lets the user tick
 * items, change their quantities and pick a brand for a row from a popup. Worker threads store
 * results in fields and post a code to mHandler, which does all view work on the main thread: 1
 * builds the list, 2 opens the brand popup, and 3 or -3 reports the order result. addOrder runs
 * parallel to descriptionEntity by index, and the adapter callbacks edit both by position. On add,
 * type 2 returns the checked items to the caller with result code 85, and any other type posts
 * them as order details for orderId.
 */
package com.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.CarCosmetologyGoodsAdapter;
import com.android.adapter.CarCosmetologyItemAdapter;
import com.android.common.util.ListViewUtil;
import com.android.entity.AddCosmetologyOrderEntity;
import com.android.entity.CosmetologyGoodsList;
import com.android.entity.DescriptionEntity;
import com.android.entity.OrderTypeEnum;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarCosmetologyItemOther extends Activity implements View.OnClickListener,CarCosmetologyItemAdapter.CarCosmetologyAdapterInterFace
{
	/**
	 * cosmetoloty_other_item shows the items; cosmetoloty_goods_list is only assigned when the
	 * brand popup is built.
	 */
	private ListView cosmetoloty_goods_list, cosmetoloty_other_item;

	private Button backBtn, cosmetoloty_other_add;

	private TextView title;

	private List<DescriptionEntity> descriptionEntity;

	private CarCosmetologyItemAdapter mealAdapter;

	private CarCosmetologyGoodsAdapter mAdapter;

	private CarCoolWebServiceUtil mService;

	private List<CosmetologyGoodsList> goodsList;

	/**
	 * Holds one order entry per descriptionEntity row at the same index; setList fills it, and the
	 * check, quantity and brand callbacks edit it by position.
	 */
	private List<AddCosmetologyOrderEntity> addOrder;

	/**
	 * Read from the "type" extra; 2 makes the add button hand the checked rows back instead of
	 * posting them, and a missing key reads as 0.
	 */
	private int type;

	private long orderId;

	/**
	 * Index of the row whose brand is being chosen; showPopupWindows stores it before its fetch
	 * starts and the popup's item click writes into that row.
	 */
	private int selectNum;

	/**
	 * Set id from the "select" extra, -1 when absent, in which case no items are loaded.
	 */
	private int select;

	/**
	 * Running total of prices: setList adds each must-select price once, and addNum or reduceNum
	 * add or subtract one unit price.
	 */
	private double itemSum;

	private String goods = null;

	/**
	 * Reply of the last add call, written on the worker thread and shown by the -3 toast.
	 */
	private String result;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cosmetology_other);
		findView();
		// findView must run first, since initData uses the title and buttons it looks up.
		initData();
		// Without a set id the list stays empty and addOrder stays empty too, so an add press
		// sends nothing checked.
		if (select != -1)
		{
			loadOtherItem();
		}

	}

	private void findView()
	{
		mService = new CarCoolWebServiceUtil();
		addOrder = new ArrayList<AddCosmetologyOrderEntity>();
		type = this.getIntent().getExtras().getInt("type");
		select = this.getIntent().getIntExtra("select", -1);
		// An absent "orderId" extra gives 1.
		orderId = this.getIntent().getLongExtra("orderId", 1);
		cosmetoloty_other_item = (ListView) findViewById(R.id.cosmetoloty_other_item);
		cosmetoloty_other_add = (Button) findViewById(R.id.cosmetoloty_other_add);
		backBtn = (Button) findViewById(R.id.title_bt_left);
		title = (TextView) findViewById(R.id.textView);

	}

	private void initData()
	{
		title.setText("保养项目");
		cosmetoloty_other_add.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	private void loadOtherItem()
	{
		// The web call runs off the main thread; only mHandler touches views. A null result or an
		// exception posts nothing, so the list stays empty.
		new Thread()
		{
			public void run()
			{
				try
				{
					descriptionEntity = mService.LoadMaintenanceOtherItemsBySet(select, false);
					if (descriptionEntity != null)
					{
						mHandler.sendEmptyMessage(1);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			};
		}.start();

	}

	/**
	 * Example: must-select rows priced 30 and 50 start checked with quantity 1 and sum equal to
	 * their price, making itemSum 80; every other row starts unchecked with quantity and sum 0.
	 */
	private void setList()
	{
		for (int i = 0; i < descriptionEntity.size(); i++)
		{
			// The flag is a string compared exactly with "TRUE", so any other spelling takes the
			// unchecked branch.
			if (descriptionEntity.get(i).isBmustsel().equals("TRUE"))
			{
				AddCosmetologyOrderEntity mEntity = new AddCosmetologyOrderEntity();
				mEntity.setExexpid(descriptionEntity.get(i).getIexpid());
				mEntity.setNum(1);
				mEntity.setChecked(true);
				mEntity.setSum(descriptionEntity.get(i).getDprice());
				mEntity.setIsgive(false);
				itemSum = itemSum + descriptionEntity.get(i).getDprice();
				addOrder.add(mEntity);
			}
			else
			{
				AddCosmetologyOrderEntity mEntity = new AddCosmetologyOrderEntity();
				mEntity.setExexpid(descriptionEntity.get(i).getIexpid());
				mEntity.setNum(0);
				mEntity.setChecked(false);
				mEntity.setSum(0);
				mEntity.setIsgive(false);
				addOrder.add(mEntity);
			}
		}
		mealAdapter = new CarCosmetologyItemAdapter(getApplicationContext(), this, descriptionEntity, addOrder);
		cosmetoloty_other_item.setAdapter(mealAdapter);
		ListViewUtil.setListHeight(cosmetoloty_other_item);
	}

	private void setSelectView()
	{
		View contentView = LayoutInflater.from(this).inflate(R.layout.cosmetology_goods, null);

		// -1 is MATCH_PARENT for both width and height, so the popup covers the screen; true makes
		// it focusable.
		final PopupWindow selTime = new PopupWindow(contentView, -1, -1, true);

		TextView gridview_title = (TextView) contentView.findViewById(R.id.gridview_title);
		LinearLayout kongbai = (LinearLayout) contentView.findViewById(R.id.kongbai);

		gridview_title.setText("请选择品牌");

		Button cancel = (Button) contentView.findViewById(R.id.cosmetoloty_goods_btn);
		cosmetoloty_goods_list = (ListView) contentView.findViewById(R.id.cosmetoloty_goods_list);
		// A transparent selector drops the default row highlight.
		cosmetoloty_goods_list.setSelector(new ColorDrawable(0));
		mAdapter = new CarCosmetologyGoodsAdapter(this, goodsList);
		cosmetoloty_goods_list.setAdapter(mAdapter);
		cosmetoloty_goods_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// The chosen goods entry replaces the row's name, memo, price and id, and the
				// order entry's id; quantity, check state and sum keep their values.
				descriptionEntity.get(selectNum).setCexpname(goodsList.get(arg2).getCexpname());
				descriptionEntity.get(selectNum).setCmemo(goodsList.get(arg2).getCmemo());
				descriptionEntity.get(selectNum).setDprice(goodsList.get(arg2).getDprice());
				descriptionEntity.get(selectNum).setIexpid(goodsList.get(arg2).getIexpid());

				addOrder.get(selectNum).setExexpid(goodsList.get(arg2).getIexpid());

				mealAdapter.notifyDataSetChanged();
				selTime.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selTime.dismiss();
			}
		});

		// Tapping the kongbai area closes the popup just like the cancel button.
		kongbai.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selTime.dismiss();
			}
		});

		LinearLayout popup = (LinearLayout) contentView.findViewById(R.id.popupwindow);
		// Centred over the activity's root view.
		selTime.showAtLocation((View) findViewById(R.id.activity_cosmetology), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_bt_left:
				this.finish();
				break;
			case R.id.cosmetoloty_other_add:
				// Both paths read the same check flags; only type 2 skips the web call.
				if (type == 2)
				{
					getSelect();
				}
				else
				{
					addInfo();
				}
				break;
		}

	}

	private void getSelect()
	{
		// Collects the descriptionEntity rows whose order entry is checked, matched by index, and
		// returns them in the "selItem" extra; ArrayList satisfies the Serializable cast.
		List<DescriptionEntity> sel = new ArrayList<DescriptionEntity>();
		for (int i = 0; i < addOrder.size(); i++)
		{
			if (addOrder.get(i).isChecked())
			{
				sel.add(descriptionEntity.get(i));
			}
		}

		Intent it = new Intent(CarCosmetologyItemOther.this, CarCosmetologyItem.class);
		it.putExtra("selItem", (Serializable) sel);
		setResult(85, it);
		this.finish();
	}

	private void addInfo()
	{
		List<DescriptionEntity> sel = new ArrayList<DescriptionEntity>();
		for (int i = 0; i < addOrder.size(); i++)
		{
			if (addOrder.get(i).isChecked())
			{
				sel.add(descriptionEntity.get(i));
			}
		}

		// Build "id,num|id,num" from the checked items
		goods = null;
		for (int i = 0; i < addOrder.size(); i++)
		{
			if (addOrder.get(i).isChecked())
			{
				// goods is reset before this loop, so each press builds the string afresh.
				if (goods == null)
				{
					// Example: checked entries with id 12 quantity 1 and id 15 quantity 2 give
					// "12,1" and then "12,1|15,2".
					goods = addOrder.get(i).getExexpid() + "," + addOrder.get(i).getNum();
				}
				else
				{
					if (goods.length() > 0)
					{
						goods = goods + "|" + addOrder.get(i).getExexpid() + "," + addOrder.get(i).getNum();
					}
					else
					{
						goods = goods + addOrder.get(i).getExexpid() + "," + addOrder.get(i).getNum();
					}
				}
			}
		}

		new Thread()
		{
			public void run()
			{
				try
				{
					// If no entry is checked, goods is still null when passed.
					result = mService.AddOrderDetail(orderId, OrderTypeEnum.MeiRong.getIndex(), goods);

					// A reply of a single space counts as success and posts 3; any other reply
					// posts -3 so it is shown as the toast text. An exception posts nothing.
					if (result.equals(" "))
					{
						mHandler.sendEmptyMessage(3);
					}
					else
					{
						mHandler.sendEmptyMessage(-3);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void showPopupWindows(final int item, int selectNum)
	{
		this.selectNum = selectNum;
		new Thread()
		{
			public void run()
			{
				try
				{
					goodsList = mService.LoadMaintenanceSubGoodsList(item);

					if (goodsList != null)
					{
						mHandler.sendEmptyMessage(2);
					}
					else
					{
						// mHandler has no case for -2, so a null goods list just does nothing.
						mHandler.sendEmptyMessage(-2);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void isChecked(int position, boolean checked)
	{
		// Only the check flag changes; quantity, sum and itemSum keep their values.
		addOrder.get(position).setChecked(checked);

	}

	@Override
	public void reduceNum(int position)
	{
		// Example: quantity 2, sum 100, unit price 50 becomes quantity 1, sum 50, and itemSum
		// drops by 50; the unit price is the row's current one, which a brand choice may have
		// replaced.
		addOrder.get(position).setNum(addOrder.get(position).getNum() - 1);
		addOrder.get(position).setSum(addOrder.get(position).getSum() - descriptionEntity.get(position).getDprice());
		itemSum = itemSum - descriptionEntity.get(position).getDprice();
		mealAdapter.notifyDataSetChanged();

	}

	@Override
	public void addNum(int position)
	{
		// Mirror of reduceNum: quantity 1, sum 50 at price 50 becomes quantity 2, sum 100, and
		// itemSum rises by 50.
		addOrder.get(position).setNum(addOrder.get(position).getNum() + 1);
		addOrder.get(position).setSum(addOrder.get(position).getSum() + descriptionEntity.get(position).getDprice());
		itemSum = itemSum + descriptionEntity.get(position).getDprice();
		mealAdapter.notifyDataSetChanged();

	}

	/**
	 * Created in a field initializer while the activity is built on the main thread, so the
	 * no-argument Handler binds to the main looper and its cases run there.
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
				case 2:
					setSelectView();
					break;
				case 3:
					Toast.makeText(CarCosmetologyItemOther.this, "添加项目成功", Toast.LENGTH_SHORT).show();
					// The screen closes after a successful add; on -3 it stays open.
					finish();
					break;
				case -3:
					Toast.makeText(CarCosmetologyItemOther.this, result, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

}
