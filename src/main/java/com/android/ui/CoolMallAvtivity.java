/*
 * Shop screen where each ViewPager page shows one mall product. onCreate binds the views, wires
 * the cart panel, catalogue drawer and guide overlay, then loadGoods fetches up to 100 products on
 * a worker thread; message 1 makes showGoods attach the page and catalogue adapters and jump to
 * the product whose id matches "invId". The cart is kept as JSON in ProfileUtil under "list":
 * onResume reloads it, and every change goes through saveCart, which stores it and redraws the
 * panel via showCart. Each Fragment11 reads its product from goodsList by position and loads its
 * own detail images.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.adapter.FragmentAdapter;
import com.android.adapter.ListViewAdatper;
import com.android.adapter.MallListAdatper;
import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.common.util.StringUtil;
import com.android.entity.GoodsDetailEntity;
import com.android.entity.GoodsEntity;
import com.android.entity.MallGoodsEntity;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;
import com.android.widget.SlidingLayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 酷商城商品页：左右滑动翻看商城商品（每页一个 Fragment11），目录抽屉跳转，购物车（存于
 * ProfileUtil 的 "list"），下单进入 CoolMallOrderActivity。"invId" 指定先显示的商品。
 * Fields without a private modifier are assigned by CoolMallAvtivity_ViewBinding.
 */
public class CoolMallAvtivity extends FragmentActivity {

	ViewPager viewPager;
	ImageView gouwuche_img;
	LinearLayout excessive_layout;// 购物车商品行
	TextView gouwu_count_tv;// 购物车件数
	ListView goods_lv;// 目录
	TextView qingchuquanbu;// 清空
	TextView gouwuche_tv;// 合计
	RelativeLayout goods_parents_one_layout;
	RelativeLayout goods_grandparent_layout;// 购物车面板（含遮罩）
	RelativeLayout xiadan_layout;// 下单
	SlidingLayer sl_list;
	RelativeLayout rl_yindao;// 首次进入的引导
	TextView tv1200, tv1201;// 引导两步

	private CarCoolWebServiceUtil mService;
	/** 商城商品，Fragment11 按页码从这里取 */
	List<MallGoodsEntity> goodsList;
	/**
	 * Rebuilt from stored JSON on every onResume, so a change not followed by saveCart is lost on
	 * the next resume.
	 */
	private List<GoodsEntity> cartList;
	/**
	 * 0 when not supplied, which matches no product unless one has that id, leaving the pager on
	 * its first page.
	 */
	private int invId;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:// 网络异常
					Toast.makeText(CoolMallAvtivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					break;
				case 1:// 商品加载完成
					showGoods();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coolmall);
		// Must run before any use of the bound fields below, which are null until then.
		ButterKnife.bind(this);
		mService = new CarCoolWebServiceUtil();
		invId = getIntent().getIntExtra("invId", 0);
		goodsList = new ArrayList<MallGoodsEntity>();
		goods_grandparent_layout.setVisibility(View.GONE);
		// 首次进入显示引导
		rl_yindao.setVisibility(ProfileUtil.getValue(this, "coolmallyindao") == null ? View.VISIBLE : View.GONE);
		tv1201.setVisibility(View.GONE);
		goods_grandparent_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goods_grandparent_layout.setVisibility(View.GONE);
			}
		});
		// 面板本身的点击不落到遮罩上
		goods_parents_one_layout.setOnClickListener(null);
		qingchuquanbu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing then saving writes an empty list, so the stored cart is emptied too.
				cartList.clear();
				saveCart();
			}
		});
		xiadan_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xiadan();
			}
		});
		goods_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Catalogue rows and pages come from the same goodsList in the same order, so a
				// row position is also the page index.
				viewPager.setCurrentItem(position);
				sl_list.closeLayer(true);
			}
		});
		loadGoods();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 下单成功后 CoolMallOrderActivity 清空了购物车，回来时重新读取
		loadCart();
	}

	private void loadGoods() {
		new Thread() {
			public void run() {
				try {
					// A null result keeps the empty list and sends no message, so the pages simply
					// stay empty.
					List<MallGoodsEntity> list = mService.LoadGoodsList(Global.loginUserId, 0, 100, 1);
					if (list != null) {
						goodsList = list;
						mHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	private void showGoods() {
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), goodsList));
		goods_lv.setAdapter(new MallListAdatper(this, goodsList));
		for (int i = 0; i < goodsList.size(); i++) {
			// Stops at the first match; with no match the pager stays on page 0.
			if (goodsList.get(i).getInvid() == invId) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	private void loadCart() {
		String json = ProfileUtil.getValue(this, "list");
		// Missing or empty stored text gives an empty cart; otherwise the JSON array is parsed
		// into GoodsEntity items.
		cartList = StringUtil.isEmpty(json) ? new ArrayList<GoodsEntity>() : JSON.parseArray(json, GoodsEntity.class);
		showCart();
	}

	private void saveCart() {
		ProfileUtil.SaveGoodsList(this, cartList, "list");
		showCart();
	}

	/**
	 * 购物车面板：每行 名称 单价 x数量，点击一行减一件
	 */
	private void showCart() {
		// count sums quantities, not lines, and sum adds price times quantity: two at 9.5 plus one
		// at 20 gives count 3 and sum 39.0.
		int count = 0;
		double sum = 0;
		// Rows are rebuilt from scratch on every call, so no old row or listener lingers.
		excessive_layout.removeAllViews();
		for (int i = 0; i < cartList.size(); i++) {
			final GoodsEntity goods = cartList.get(i);
			count += goods.getCount();
			sum += goods.getPrice() * goods.getCount();
			TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_coolmall_cart, excessive_layout, false);
			row.setText(goods.getTitle() + "  ￥" + goods.getPrice() + " x" + goods.getCount());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removing the last unit drops the line; saveCart then stores the list and
					// rebuilds every row, including this one.
					goods.setCount(goods.getCount() - 1);
					if (goods.getCount() <= 0) {
						cartList.remove(goods);
					}
					saveCart();
				}
			});
			excessive_layout.addView(row);
		}
		gouwu_count_tv.setText("" + count);
		// The badge is hidden while the cart is empty.
		gouwu_count_tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		gouwuche_tv.setText("合计：￥" + sum);
	}

	// 下单
	private void xiadan() {
		if (cartList.size() == 0) {
			Toast.makeText(this, "购物车是空的", Toast.LENGTH_SHORT).show();
			return;
		}
		// Rejects zero and negative ids; the cart is kept so the user can order after logging in.
		if (Global.loginUserId <= 0) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		goods_grandparent_layout.setVisibility(View.GONE);
		Intent intent = new Intent(this, CoolMallOrderActivity.class);
		Bundle bd = new Bundle();
		// The cast works because the new ArrayList is Serializable, which the List type alone
		// doesn't declare.
		bd.putSerializable("list", (Serializable) new ArrayList<GoodsEntity>(cartList));
		intent.putExtras(bd);
		// onActivityResult compares the result code, not this request code, against the same
		// constant.
		startActivityForResult(intent, Global.FINISHACTIVITY);
	}

	// 购物车图标：打开/关闭购物车面板
	public void aa() {
		goods_grandparent_layout.setVisibility(goods_grandparent_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	// 引导第一步
	public void ada() {
		tv1200.setVisibility(View.GONE);
		tv1201.setVisibility(View.VISIBLE);
	}

	// 引导第二步：关闭引导，以后不再显示
	public void ada2() {
		rl_yindao.setVisibility(View.GONE);
		ProfileUtil.updateValue(this, "coolmallyindao", "true");
	}

	// 返回
	public void lll() {
		finish();
	}

	// 目录
	public void muluclick() {
		if (sl_list.isOpened()) {
			sl_list.closeLayer(true);
		} else {
			sl_list.openLayer(true);
		}
	}

	// 加入购物车
	public void gouwuche() {
		if (goodsList.size() == 0) {
			return;
		}
		// The current page index picks the product, since pages follow goodsList order.
		MallGoodsEntity mall = goodsList.get(viewPager.getCurrentItem());
		GoodsEntity goods = null;
		// Matching by product id means adding the same product again raises its count instead of
		// adding another line.
		for (int i = 0; i < cartList.size(); i++) {
			if (cartList.get(i).getGoodsId() == mall.getInvid()) {
				goods = cartList.get(i);
			}
		}
		// A new line copies the product fields the cart and order need; the shared step below then
		// adds one to its count.
		if (goods == null) {
			goods = new GoodsEntity();
			goods.setGoodsId(mall.getInvid());
			goods.setTitle(mall.getCinvname());
			goods.setImageName(mall.getCinvimage());
			goods.setPrice(mall.getDprice());
			goods.setGoodsStyle(mall.getCinvstyle());
			goods.setBservice(mall.isBservice());
			goods.setBbindcarplate(mall.isBbindcarplate());
			cartList.add(goods);
		}
		goods.setCount(goods.getCount() + 1);
		saveCart();
		Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the order screen returns Global.FINISHACTIVITY as its result, this shop closes too.
		if (resultCode == Global.FINISHACTIVITY) {
			finish();
		}
	}

	/**
	 * 一个商品的页面：名称、价格、页码和商品详情图
	 */
	public static class Fragment11 extends Fragment {
		private List<GoodsDetailEntity> imageList;
		private ListView listView;

		/**
		 * position picks the product from the activity's goodsList; count is only used in the page
		 * label.
		 */
		public static Fragment newInstance(int position, int count) {
			Fragment11 fragment = new Fragment11();
			Bundle args = new Bundle();
			args.putInt("position", position);
			args.putInt("count", count);
			fragment.setArguments(args);
			return fragment;
		}

		private Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// The listView check drops images that arrive after the page's view was destroyed.
				if (msg.what == 1 && listView != null) {
					listView.setAdapter(new ListViewAdatper(getActivity(), imageList));
				}
			}
		};

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_coolmall_goods, container, false);
			int position = getArguments().getInt("position");
			int count = getArguments().getInt("count");
			// Reads the list through the host, so this fragment only works inside
			// CoolMallAvtivity.
			List<MallGoodsEntity> goodsList = ((CoolMallAvtivity) getActivity()).goodsList;
			// A position past the current list leaves the page blank instead of throwing.
			if (position >= goodsList.size()) {
				return view;
			}
			final MallGoodsEntity goods = goodsList.get(position);
			TextView name = (TextView) view.findViewById(R.id.goods_name);
			TextView price = (TextView) view.findViewById(R.id.goods_price);
			TextView retailprice = (TextView) view.findViewById(R.id.goods_retailprice);
			TextView page = (TextView) view.findViewById(R.id.goods_page);
			listView = (ListView) view.findViewById(R.id.goods_image_list);
			// Example: name "Wax" with style "500ml" shows "Wax(500ml)"; an empty style shows just
			// "Wax".
			name.setText(StringUtil.isEmpty(goods.getCinvstyle()) ? goods.getCinvname() : goods.getCinvname() + "(" + goods.getCinvstyle() + ")");
			price.setText("￥" + goods.getDprice());
			retailprice.setText("原价￥" + goods.getDretailprice());
			// The label is 1-based: position 0 of 5 shows "1/5".
			page.setText((position + 1) + "/" + count);
			new Thread() {
				public void run() {
					try {
						// Every view creation starts its own request; a failure only prints the
						// stack trace and leaves the image list empty.
						imageList = new CarCoolWebServiceUtil().LoadGoodsImageList(goods.getInvid());
						if (imageList != null) {
							mHandler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
			return view;
		}

		@Override
		public void onDestroyView() {
			// Cleared so the handler stops touching a view that no longer exists.
			listView = null;
			super.onDestroyView();
		}
	}
}
